// Stand-in for the app's backend: login, registration, passwords, alarm contacts, alarm log and
// misc calls of FarmServer. The real server commands the farm's machines; this one keeps accounts
// in memory.
package server;

import java.nio.charset.StandardCharsets;
import java.util.*;

import server.FarmServer.*;
import server.State.*;

import static server.FarmServer.*;

final class Accounts {
    private static final String PHONE = "1\\d{10}";

    private Accounts() {
    }

    static void password(String p, String again) {
        if (p.length() < 6 || p.length() > 16) throw new Fail("密码长度应为6-16位");
        if (!p.equals(again)) throw new Fail("两次输入的密码不一致");
    }

    static void register(FarmServer s) {
        State st = s.st;
        s.route("login/login", RETRO, r -> {
            User u = st.users.get(r.get("username"));
            if (u == null) throw new Fail("用户不存在");
            if (!u.password.equals(r.get("password"))) throw new Fail("密码错误");
            String token = s.newToken();
            u.tokens.add(token);
            r.msg = "登录成功";
            return m("token", token, "realname", u.realname);
        });
        s.route("login/logout", RETRO, r -> {
            s.auth(r).tokens.remove(r.get("token"));
            return null;
        });
        s.route("register/captcha", RETRO, r -> {
            Session se = s.session(r);
            if (se.captcha == null || !se.captcha.equalsIgnoreCase(r.get("captchaCode"))) {
                se.captchaOk = false;
                throw new Fail("图片验证码错误");
            }
            se.captchaOk = true;
            return null;
        });
        s.route("register/captcha#GET", RAW, r -> s.captcha());
        s.route("register/isRegistered", RETRO, r -> {
            if (st.users.containsKey(r.need("phoneNumber"))) throw new Fail("该号码已被注册");
            return ok(r, "该号码未注册");
        });
        s.route("register/phoneCheck", RETRO, r -> {
            Session se = s.session(r);
            if (r.method.equals("GET")) {
                String phone = r.need("phoneNumber");
                if (!phone.matches(PHONE)) throw new Fail("手机号格式错误");
                if (!se.captchaOk) throw new Fail("请先输入图片验证码");
                s.sendSms(se, phone);
                return ok(r, "验证码已发送");
            }
            if (se.sms == null || !se.sms.equals(r.get("phoneCode"))) throw new Fail("短信验证码错误");
            se.smsOk = true;
            return ok(r, "验证成功");
        });
        s.route("register/register", RETRO, r -> {
            String phone = r.need("username");
            s.verified(r, phone);
            if (st.users.containsKey(phone)) throw new Fail("该号码已被注册");
            password(r.get("password"), r.get("password"));
            User u = new User();
            u.phone = phone;
            u.password = r.get("password");
            u.realname = r.need("realName");
            u.serviceStart = java.time.LocalDate.now();
            u.serviceEnd = u.serviceStart.plusMonths(1);
            st.users.put(phone, u);
            return ok(r, "注册成功");
        });
        s.route("register/forget", RETRO, r -> {
            String phone = r.need("username");
            User u = s.user(phone);
            Session se = s.verified(r, phone);
            password(r.get("passwd"), r.get("repeatedPasswd"));
            u.password = r.get("passwd");
            se.smsOk = false;
            return ok(r, "密码重置成功");
        });
        s.route("main/ChangePassword", RETRO, r -> {
            User u = s.auth(r);
            if (!u.password.equals(r.get("oldpasswd"))) throw new Fail("原密码错误");
            password(r.get("passwd"), r.get("repeatedPasswd"));
            u.password = r.get("passwd");
            return ok(r, "密码修改成功");
        });

        // ------------------------------------------------------------ alarm contacts, alarm log
        s.route("main/contact", RETRO, r -> {
            List<Object> l = new ArrayList<>();
            for (String[] c : s.auth(r).contacts) l.add(m("phonenumber", c[0], "type", c[1]));
            return m("list", l);
        });
        s.route("main/addcontact", RETRO, r -> {
            User u = s.auth(r);
            String[] c = contact(r);
            if (find(u, c[0]) >= 0) throw new Fail("该联系人已存在");
            if (u.contacts.size() >= 5) throw new Fail("最多添加5个联系人");
            u.contacts.add(c);
            return ok(r, "添加成功");
        });
        s.route("main/changecontact", RETRO, r -> {
            User u = s.auth(r);
            int i = find(u, r.need("oldphonenumber"));
            if (i < 0) throw new Fail("联系人不存在");
            String[] c = contact(r);
            int j = find(u, c[0]);
            if (j >= 0 && j != i) throw new Fail("该联系人已存在");
            u.contacts.set(i, c);
            return ok(r, "修改成功");
        });
        s.route("main/deletecontact", RETRO, r -> {
            User u = s.auth(r);
            int i = find(u, r.need("phonenumber"));
            if (i < 0) throw new Fail("联系人不存在");
            u.contacts.remove(i);
            return ok(r, "删除成功");
        });
        s.route("main/sortcontact", RETRO, r -> {
            User u = s.auth(r);
            int i = find(u, r.need("phonenumber")), to = r.num("index");
            if (i < 0) throw new Fail("联系人不存在");
            if (to < 0 || to >= u.contacts.size()) throw new Fail("位置错误");
            u.contacts.add(to, u.contacts.remove(i));
            return null;
        });
        s.route("main/GetLogWarn", RETRO, r -> page(s.auth(r).alarms, r, "idLogWarn", "startTime", 20));
        s.route("main/GetLogSystem", RETRO, r -> page(s.auth(r).history, r, "id", "controltiem", 10));
        s.route("device/GetLogsystem", RETRO, r -> page(s.auth(r).history, r, "id", "controltiem", 10));

        // ------------------------------------------------------------ misc
        s.route("Api/getAndroidLog", RETRO, r -> {
            st.crashLogs.add(r.get("AndroidLog"));
            System.out.println("[FarmServer] crash log: " + r.get("AndroidLog"));
            return null;
        });
        s.route("feedback/save", XU, r -> {
            s.user(r.need("userId")); // the app sends no token here
            st.feedback.add(r.need("content"));
            return m();
        });
        s.route("in_theaters", RAW, r -> m("title", "Farm day", "subjects", new ArrayList<>()));
        s.route("updateMsg", RAW, r -> {
            boolean key = Boolean.parseBoolean(r.need("key"));
            Build b = FarmServer.find(st.builds, x -> x.key == key && ("v" + x.code).equals(r.get("version")), "该版本没有介绍");
            return m("msg", "获取成功", "data", m("date", b.date, "name", b.name, "updateMessage", b.notes));
        });
        s.route("getUpdate", RAW, r -> {
            boolean key = Boolean.parseBoolean(r.need("key"));
            Build n = null;
            for (Build b : st.builds) if (b.key == key && (n == null || b.code > n.code)) n = b;
            if (n == null) return m();
            String file = "appversion" + n.name + "_v" + n.code + ".apk";
            return m("fileName", file, "beta", n.beta, "downloadAddr", "http://mdev.example/apk/" + file, "updateMessage", n.notes);
        });
        s.route("attach/protocol.pdf", RAW, r -> pdf("Service agreement"));
        s.route("attach/private.pdf", RAW, r -> pdf("Privacy policy"));
    }

    private static String[] contact(FarmServer.Req r) {
        String phone = r.need("phonenumber"), type = r.need("type");
        if (!phone.matches(PHONE)) throw new Fail("手机号格式错误");
        if (!type.matches("[0-3]")) throw new Fail("联系方式错误");
        return new String[]{phone, type};
    }

    private static int find(User u, String phone) {
        for (int i = 0; i < u.contacts.size(); i++) if (u.contacts.get(i)[0].equals(phone)) return i;
        return -1;
    }

    /** Newest first, `size` items older than the cursor `id` (none = from the newest). */
    private static Map<String, Object> page(List<Log> logs, FarmServer.Req r, String idKey, String timeKey, int def) {
        int size = r.get("size").isEmpty() ? def : r.num("size");
        int cursor = r.get("id").isEmpty() ? Integer.MAX_VALUE : r.num("id");
        List<Object> l = new ArrayList<>();
        for (int i = logs.size() - 1; i >= 0 && l.size() < size; i--) {
            Log g = logs.get(i);
            if (g.id < cursor) l.add(m(idKey, g.id, "content", g.content, timeKey, g.time));
        }
        return m("list", l);
    }

    private static Raw pdf(String title) {
        String text = "BT /F1 18 Tf 72 720 Td (" + title + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] at = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            at[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int a : at) b.append(String.format("%010d 00000 n \n", a));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return new Raw("application/pdf", b.toString().getBytes(StandardCharsets.US_ASCII));
    }
}
