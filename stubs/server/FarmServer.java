// Stand-in for the app's backend server. The real server commands the farm's machines (hosts,
// aerators, sensors, cameras); this one keeps users and devices in memory and answers every call of
// the app from that state, changing it as each call asks. Plain JDK (com.sun.net.httpserver).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import server.State.Session;
import server.State.User;

public final class FarmServer {
    /** Envelopes: RETRO {status,msg,data}, XU {status,msg,data} with the bare payload, PAY {code,msg,data}, RAW as is. */
    static final int RETRO = 0, XU = 1, PAY = 2, RAW = 3;

    interface H {
        Object handle(Req r) throws Exception;
    }

    /** A refused call: the message goes to msg / data.msg / data.info. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String m) {
            super(m);
        }
    }

    /** A body that is not a JSON envelope (images, PDFs, cloud-style JSON). */
    static final class Raw {
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static final class Req {
        String method, path, cookie, msg = "操作成功";
        final Map<String, String> p = new HashMap<>();
        Map<String, Object> json;

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k) {
            String v = get(k);
            if (v.isEmpty()) throw new Fail("缺少参数" + k);
            return v;
        }

        int num(String k) {
            try {
                return Integer.parseInt(need(k));
            } catch (NumberFormatException e) {
                throw new Fail("参数错误" + k);
            }
        }
    }

    private static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private static volatile String lastCaptcha;
    private static final int[] FONT = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};

    final State st = new State();
    final Random rnd = new Random();
    private final Map<String, Object[]> routes = new HashMap<>();
    private final HttpServer http;
    private HttpServer named;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "farm-server");
        t.setDaemon(true);
        return t;
    });

    private FarmServer(int port) throws IOException {
        st.seed();
        Accounts.register(this);
        Devices.register(this);
        Payments.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed data. */
    public static FarmServer start(int port) {
        try {
            return new FarmServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * Also answers on 127.0.0.1:port, where the hosts file sends the app's named hosts
     * (docs.example, mdev.example on 80). A port another process holds is left to it, with a note.
     */
    public FarmServer named(int port) {
        try {
            named = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            named.createContext("/", this::serve);
            named.setExecutor(pool);
            named.start();
        } catch (IOException e) {
            System.err.println("[FarmServer] named hosts not answered, port " + port + ": " + e);
        }
        return this;
    }

    public void stop() {
        http.stop(0);
        if (named != null) named.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to this phone (also printed on stdout). */
    public static String smsCode(String phone) {
        return SMS.get(phone);
    }

    /** The text of the last captcha picture handed out. */
    public static String captchaCode() {
        return lastCaptcha;
    }

    /** The payment provider reports this order (app order number or pay-module order id) as paid. */
    public void providerPaid(String orderNo) {
        synchronized (st) {
            st.providerPaid.add(orderNo);
        }
    }

    public static void main(String[] args) {
        FarmServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.port());
        System.out.flush();
    }

    void route(String path, int style, H h) {
        routes.put(path, new Object[]{style, h});
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> T find(Iterable<T> l, Predicate<T> p, String err) {
        for (T t : l) if (p.test(t)) return t;
        throw new Fail(err);
    }

    /** Success with this message and no payload of its own. */
    static Object ok(Req r, String msg) {
        r.msg = msg;
        return null;
    }

    User auth(Req r) {
        User u = st.users.get(r.get("userId"));
        if (u == null || !u.tokens.contains(r.get("token"))) throw new Fail("登录已失效，请重新登录");
        return u;
    }

    User user(String phone) {
        User u = st.users.get(phone);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    int nextId() {
        return ++st.seq;
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------- sessions, captcha, SMS

    Session newSession() {
        Session s = new Session();
        s.id = newToken();
        st.sessions.put(s.id, s);
        return s;
    }

    /** The caller's session, by its JSESSIONID cookie: each keeps its own captcha and SMS code. */
    Session session(Req r) {
        Session s = r.cookie == null ? null : st.sessions.get(r.cookie);
        if (s == null) throw new Fail("请先获取图片验证码");
        return s;
    }

    /** The caller's session, if its SMS check passed for this phone. */
    Session verified(Req r, String phone) {
        Session s = r.cookie == null ? null : st.sessions.get(r.cookie);
        if (s != null && s.smsOk && phone.equals(s.phone)) return s;
        throw new Fail("请先验证手机号");
    }

    Raw captcha() {
        Session s = newSession();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(rnd.nextInt(10));
        s.captcha = code.toString();
        lastCaptcha = s.captcha;
        Raw raw = new Raw("image/png", png(s.captcha));
        raw.headers.put("Set-Cookie", "JSESSIONID=" + s.id + "; Path=/; HttpOnly");
        return raw;
    }

    String sendSms(Session s, String phone) {
        s.phone = phone;
        s.sms = String.format("%06d", rnd.nextInt(1_000_000));
        s.smsOk = false;
        SMS.put(phone, s.sms);
        System.out.println("[FarmServer] SMS to " + phone + ": " + s.sms);
        return s.sms;
    }

    /** 80x30 grey PNG with the digits drawn from a 3x5 font, scaled 4x, on a noisy background. */
    private byte[] png(String code) {
        int w = 80, h = 30;
        byte[] raw = new byte[(w + 1) * h];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) raw[y * (w + 1) + 1 + x] = (byte) (190 + rnd.nextInt(66));
        for (int k = 0; k < code.length(); k++) {
            int g = FONT[code.charAt(k) - '0'], ox = 6 + k * 18, oy = 3 + rnd.nextInt(6);
            for (int i = 0; i < 15; i++) {
                if ((g >> (14 - i) & 1) == 0) continue;
                for (int d = 0; d < 16; d++) raw[(oy + i / 3 * 4 + d / 4) * (w + 1) + 1 + ox + i % 3 * 4 + d % 4] = 40;
            }
        }
        try {
            ByteArrayOutputStream o = new ByteArrayOutputStream(), z = new ByteArrayOutputStream();
            o.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(o, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).array());
            try (DeflaterOutputStream dz = new DeflaterOutputStream(z)) {
                dz.write(raw);
            }
            chunk(o, "IDAT", z.toByteArray());
            chunk(o, "IEND", new byte[0]);
            return o.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream o, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 c = new CRC32();
        c.update(t);
        c.update(data);
        o.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        o.writeBytes(t);
        o.writeBytes(data);
        o.writeBytes(ByteBuffer.allocate(4).putInt((int) c.getValue()).array());
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        int code = 200;
        try {
            Req r = parse(ex);
            String key = r.path.equals("pay/createPayOrder") && r.json != null ? "pay/createPayOrder#json" : r.path;
            if (routes.containsKey(key + "#" + r.method)) key += "#" + r.method;
            Object[] rt = routes.get(key);
            if (rt == null) {
                code = 404;
                out = m("status", 404, "msg", "no such call: " + r.path);
            } else {
                int style = (Integer) rt[0];
                try {
                    Object data;
                    synchronized (st) {
                        data = ((H) rt[1]).handle(r);
                    }
                    out = wrap(style, 0, r.msg, data);
                } catch (Fail f) {
                    out = wrap(style, 1, f.getMessage(), null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = m("status", 500, "msg", String.valueOf(e));
        }
        byte[] body;
        String type = "application/json;charset=utf-8";
        if (out instanceof Raw) {
            Raw raw = (Raw) out;
            raw.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
            body = raw.body;
            type = raw.type;
        } else {
            body = Json.write(out).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object wrap(int style, int status, String msg, Object data) {
        if (style == RAW) return status == 0 ? data : m("status", status, "code", "400", "msg", msg);
        if (style == XU) return m("status", status, "msg", msg, "data", data);
        if (style == PAY) return m("code", status, "msg", msg, "data", data);
        if (data == null) data = new LinkedHashMap<String, Object>();
        if (data instanceof Map) {
            Map<String, Object> d = (Map<String, Object>) data;
            d.putIfAbsent("msg", msg);
            d.putIfAbsent("info", msg);
            d.putIfAbsent("status", status);
        }
        return m("status", status, "msg", msg, "data", data);
    }

    @SuppressWarnings("unchecked")
    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        form(r, ex.getRequestURI().getRawQuery());
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        Matcher cm = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(cookies == null ? "" : cookies);
        if (cm.find()) r.cookie = cm.group(1);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (ct.startsWith("multipart/") && bm.find()) {
            String s = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : s.split(Pattern.quote("--" + bm.group(1)))) {
                int he = part.indexOf("\r\n\r\n");
                Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(he < 0 ? "" : part.substring(0, he));
                if (!nm.find()) continue;
                String v = part.substring(he + 4);
                if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
                r.p.put(nm.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.startsWith("{")) {
                try {
                    r.json = (Map<String, Object>) Json.parse(s);
                } catch (RuntimeException e) {
                    throw new Fail("JSON格式错误");
                }
            } else {
                form(r, s);
            }
        }
        return r;
    }

    private static void form(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            r.p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
