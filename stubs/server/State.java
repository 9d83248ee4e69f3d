// Stand-in for the app's backend (in-memory state of FarmServer and its seed data). The real server
// commands the farm's machines; this one only remembers what the app's calls tell it.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {
    static final int RELAY = 32769, RELAY2 = 32780, ZONE = 5, INFRARED = 6;
    static final String LATEST_FW = "1.0.5";

    final Map<String, User> users = new LinkedHashMap<>();
    /** Factory list of every device the server knows: serial -> verification code on its label. */
    final Map<String, String> vfcodes = new HashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    /** Order numbers / ids the payment provider reports as paid. */
    final Set<String> providerPaid = new HashSet<>();
    /** Trades of the old WeChat pay calls: tradeId -> phone. */
    final Map<String, String> trades = new HashMap<>();
    final List<String> crashLogs = new ArrayList<>(), feedback = new ArrayList<>();
    String ezToken = "ez-at-1", ezAppKey = "ez-appkey-0001";
    int seq = 1000;
    /** The app's builds on the update server (mdev.example), with the notes of each version. */
    final List<Build> builds = new ArrayList<>(List.of(build(true, 1, "1.0", "2024-01-01", "新增设备缴费", "修复已知问题")));

    /** key is the flag the app sends: true for every app label but 智慧云渔. Beta "公测" is offered to release installs too. */
    static final class Build {
        boolean key;
        int code;
        String name, date, beta = "公测";
        final List<String> notes = new ArrayList<>();
    }

    static Build build(boolean key, int code, String name, String date, String... notes) {
        Build b = new Build();
        b.key = key;
        b.code = code;
        b.name = name;
        b.date = date;
        b.notes.addAll(Arrays.asList(notes));
        return b;
    }

    static final class Session {
        String id, captcha, phone, sms;
        boolean captchaOk, smsOk;
    }

    static final class User {
        String phone, password, realname;
        final Set<String> tokens = new HashSet<>();
        final List<Host> hosts = new ArrayList<>();
        final List<String[]> contacts = new ArrayList<>(); // {phonenumber, type}
        final List<Log> alarms = new ArrayList<>(), history = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final List<PayOrder> payOrders = new ArrayList<>();
        LocalDate serviceStart, serviceEnd;
    }

    static final class Log {
        final int id;
        final String content;
        final long time;

        Log(int id, String content, long time) {
            this.id = id;
            this.content = content;
            this.time = time;
        }
    }

    static final class Host {
        String id, serial, desc, devtype = "01", fw = "1.0.3", lastPay = "";
        int linkCut;
        long bindtime;
        LocalDate end;
        final List<String> tasks = new ArrayList<>(), commands = new ArrayList<>();
        final List<Node> nodes = new ArrayList<>();
        final List<Sensor> sensors = new ArrayList<>();
        final List<Camera> cams = new ArrayList<>();

        List<Node> allNodes() {
            List<Node> l = new ArrayList<>(nodes);
            for (Sensor s : sensors) l.addAll(s.nodes);
            return l;
        }
    }

    static final class Sensor {
        String serial, desc;
        long bindtime;
        final List<Node> nodes = new ArrayList<>();
    }

    static final class Camera {
        String serial, desc, key, account, password, disk = "0", lastPay = "";
        long bindtime;
        LocalDate end;
        final List<String> presets = new ArrayList<>();
    }

    static final class Node {
        String id, owner, type, desc, power = "", faultDesc = "";
        int cat, idx, ival, disabled, linkcut, fault, aeratorType, openBackup, motorleak;
        double fval;
        long recv, overEnd;
        final List<String> backups = new ArrayList<>();
        /** On periods of an output: {start, end}, end 0 while still on. */
        final List<long[]> runs = new ArrayList<>();

        boolean output() {
            return cat == RELAY || cat == RELAY2;
        }

        boolean analog() {
            return type.equals("01");
        }

        void set(int on, long now) {
            if (on == ival) return;
            ival = on;
            if (output() && on == 1) runs.add(new long[]{now, 0});
            if (output() && on == 0 && !runs.isEmpty() && runs.get(runs.size() - 1)[1] == 0) runs.get(runs.size() - 1)[1] = now;
            if (on == 0) overEnd = 0;
            recv = now;
        }

        /** Ends a timed run whose time is up. */
        void tick(long now) {
            if (overEnd > 0 && overEnd <= now) {
                long end = overEnd;
                set(0, end);
                recv = now;
            }
        }
    }

    static final class Order {
        int orderId, amount, payWay, status;
        String orderNo, payTime = "";
        final List<Detail> details = new ArrayList<>();
    }

    static final class Detail {
        String deviceId, deviceNo, deviceName, useEndTime = "";
        int deviceType, months, price, totalFee;
    }

    static final class PayOrder {
        String id, orderId, orderName, createTime, paymentTime = "";
        int months, totalFee, orderStatus, paymentChanel;
    }

    static String nodeId(String serial, String type, int idx) {
        return serial + "0001" + type + String.format("00%02d", idx);
    }

    static Node node(String owner, String type, int cat, int idx, String desc, double fval, int ival, long now) {
        Node n = new Node();
        n.owner = owner;
        n.type = type;
        n.cat = cat;
        n.idx = idx;
        n.id = nodeId(owner, type, idx);
        n.desc = desc;
        n.fval = fval;
        n.ival = ival;
        n.recv = now;
        return n;
    }

    /** A newly made host's channels: four aerator outputs and its alarm zone. */
    static void factoryChannels(Host h, long now) {
        for (int i = 1; i <= 4; i++) h.nodes.add(node(h.serial, "03", RELAY, i, "通用继电器输出", 0, 0, now));
        h.nodes.add(node(h.serial, "07", ZONE, 1, "防区1", 0, 0, now));
    }

    static Sensor sensor(String serial, String desc, long now, double o2, double temp) {
        Sensor s = new Sensor();
        s.serial = serial;
        s.desc = desc;
        s.bindtime = now;
        s.nodes.add(node(serial, "01", 47, 1, "溶解氧", o2, 0, now));
        s.nodes.add(node(serial, "01", 45, 2, "水温", temp, 0, now));
        return s;
    }

    static Camera camera(String serial, String desc, String key, long now, LocalDate end) {
        Camera c = new Camera();
        c.serial = serial;
        c.desc = desc;
        c.key = key;
        c.bindtime = now;
        c.end = end;
        return c;
    }

    /** Test user 13800000000 / 123456 with two hosts, sensors, cameras, tasks, alarms, contacts and orders. */
    void seed() {
        long now = System.currentTimeMillis(), hour = 3_600_000L;
        LocalDate today = LocalDate.now();
        vfcodes.put("000100000001", "A1B2");
        vfcodes.put("000100000002", "C3D4");
        vfcodes.put("000100000003", "1234");
        vfcodes.put("200100000001", "E5F6");
        vfcodes.put("200100000002", "5678");
        vfcodes.put("D12345678", "ABCDEF");
        vfcodes.put("D87654321", "QWERTY");
        vfcodes.put("D24681357", "ZXCVBN");
        vfcodes.put("4M01234567A", "DH1234");

        User u = new User();
        u.phone = "13800000000";
        u.password = "123456";
        u.realname = "Test User";
        u.serviceStart = today.minusMonths(11);
        u.serviceEnd = today.plusDays(5);
        users.put(u.phone, u);

        Host a = new Host();
        a.id = "10001";
        a.serial = "000100000001";
        a.desc = "1号塘主机";
        a.bindtime = now - 90 * 24 * hour;
        a.end = today.plusDays(90);
        a.lastPay = today.minusMonths(9).toString();
        factoryChannels(a, now);
        a.nodes.get(0).set(1, now - 2 * hour);
        a.nodes.get(0).runs.add(0, new long[]{now - 26 * hour, now - 24 * hour});
        a.nodes.get(1).runs.add(new long[]{now - 5 * hour, now - 3 * hour});
        a.nodes.get(2).fault = 1;
        a.nodes.get(2).faultDesc = "缺相";
        a.nodes.get(3).cat = RELAY2;
        a.nodes.add(node(a.serial, "07", INFRARED, 2, "红外报警", 0, 0, now));
        a.nodes.add(node(a.serial, "01", 31, 1, "气温", 24.5, 0, now));
        a.nodes.add(node(a.serial, "01", 32, 2, "湿度", 65, 0, now));
        a.nodes.add(node(a.serial, "01", 37, 3, "气压", 101.3, 0, now));
        Sensor s = sensor("200100000001", "溶氧传感器1", now, 6.8, 26.5);
        s.nodes.add(node(s.serial, "01", 49, 3, "pH", 7.2, 0, now));
        a.sensors.add(s);
        a.cams.add(camera("D12345678", "塘口摄像头", "ABCDEF", now, today.plusDays(30)));
        Camera hi = camera("ABCD-123456-EFGHI", "仓库摄像头", "", now, today.plusDays(200));
        hi.account = "admin";
        hi.password = "admin";
        hi.presets.add("1");
        a.cams.add(hi);
        a.cams.get(0).presets.addAll(Arrays.asList("1", "2"));
        a.tasks.addAll(Arrays.asList("CtrlTime=06:00,08:00,<1,2>", "CtrlWaterO2=4.5,6.5,<1>", "EnDefence=22:00,06:00"));
        u.hosts.add(a);

        Host b = new Host();
        b.id = "10002";
        b.serial = "000100000002";
        b.desc = "2号塘主机";
        b.linkCut = 1;
        b.bindtime = now - 400 * 24 * hour;
        b.end = today.minusDays(10);
        b.lastPay = today.minusYears(1).minusDays(10).toString();
        b.fw = LATEST_FW;
        for (int i = 1; i <= 2; i++) b.nodes.add(node(b.serial, "03", RELAY, i, "通用继电器输出", 0, 0, now - 48 * hour));
        for (Node n : b.nodes) n.linkcut = 1;
        u.hosts.add(b);

        String[] kinds = {"1号塘溶氧过低", "2号塘主机离线", "1号塘增氧机3缺相", "1号塘水温过高"};
        for (int i = 1; i <= 25; i++) u.alarms.add(new Log(i, kinds[i % 4], now - (26 - i) * hour));
        for (int i = 1; i <= 12; i++) u.history.add(new Log(i, "1号塘主机 增氧机" + (i % 4 + 1) + (i % 2 == 0 ? " 关闭" : " 开启"), now - (13 - i) * hour));
        u.contacts.add(new String[]{"13800000001", "1"});
        u.contacts.add(new String[]{"13800000002", "3"});

        Order o = new Order();
        o.orderId = 1;
        o.orderNo = "P" + today.minusMonths(9).toString().replace("-", "") + "0001";
        o.amount = 12000;
        o.payWay = 1;
        o.status = 1;
        o.payTime = today.minusMonths(9) + " 10:00:00";
        Detail d = new Detail();
        d.deviceId = a.id;
        d.deviceNo = a.serial;
        d.deviceName = a.desc;
        d.months = 12;
        d.price = 1200;
        d.totalFee = 12000;
        d.useEndTime = a.end + " 00:00:00";
        o.details.add(d);
        u.orders.add(o);

        PayOrder p = new PayOrder();
        p.id = "1";
        p.orderId = "S" + today.minusMonths(11).toString().replace("-", "") + "0001";
        p.months = 12;
        p.totalFee = 23040;
        p.orderName = "服务续费";
        p.createTime = today.minusMonths(11) + " 09:00:00";
        p.paymentTime = p.createTime;
        p.orderStatus = 1;
        p.paymentChanel = 1;
        u.payOrders.add(p);
    }
}
