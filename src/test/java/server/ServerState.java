package server;

import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;

/** Lets a test set the stand-in's state where no call of the app does. */
public final class ServerState {
    public static void serviceEnd(FarmServer s, String phone, LocalDate end) {
        synchronized (s.st) {
            s.st.users.get(phone).serviceEnd = end;
        }
    }

    /** A token for the user, as a login would give. */
    public static String token(FarmServer s, String phone) {
        synchronized (s.st) {
            String t = s.newToken();
            s.st.users.get(phone).tokens.add(t);
            return t;
        }
    }

    /** The next call of path is refused with msg and no data object, as the real server refuses some calls. */
    @SuppressWarnings("unchecked")
    public static void refuseOnceWithoutData(FarmServer s, String path, String msg) throws ReflectiveOperationException {
        java.lang.reflect.Field f = FarmServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        Map<String, Object[]> routes = (Map<String, Object[]>) f.get(s);
        Object[] was = routes.get(path);
        s.route(path, FarmServer.RAW, r -> {
            routes.put(path, was);
            throw new FarmServer.Fail(msg);
        });
    }

    public static String password(FarmServer s, String phone) {
        synchronized (s.st) {
            return s.st.users.get(phone).password;
        }
    }

    public static void password(FarmServer s, String phone, String password) {
        synchronized (s.st) {
            s.st.users.get(phone).password = password;
        }
    }

    /** The user's alarm contacts as "phone:type". */
    public static java.util.List<String> contacts(FarmServer s, String phone) {
        synchronized (s.st) {
            java.util.List<String> l = new java.util.ArrayList<>();
            for (String[] c : s.st.users.get(phone).contacts) l.add(c[0] + ":" + c[1]);
            return l;
        }
    }

    /** Puts back contacts given as "phone:type". */
    public static void contacts(FarmServer s, String phone, java.util.List<String> l) {
        synchronized (s.st) {
            s.st.users.get(phone).contacts.clear();
            for (String c : l) s.st.users.get(phone).contacts.add(c.split(":"));
        }
    }

    public static java.util.List<String> feedback(FarmServer s) {
        synchronized (s.st) {
            return new java.util.ArrayList<>(s.st.feedback);
        }
    }

    /** The live task lines of a host, by idRtDevice. */
    public static java.util.List<String> tasks(FarmServer s, String hostId) {
        synchronized (s.st) {
            for (State.Host h : s.st.users.get("13800000000").hosts) if (h.id.equals(hostId)) return h.tasks;
            return null;
        }
    }

    /** A channel's stored settings, as "desc type power backup[ids] leak disabled fault". */
    public static String channel(FarmServer s, String id) {
        synchronized (s.st) {
            State.Node n = (State.Node) Devices.node(s.st.users.get("13800000000"), id)[1];
            return n.desc + " " + n.aeratorType + " " + n.power + " " + n.openBackup + n.backups + " " + n.motorleak + " " + n.disabled + " " + n.fault + " " + n.ival;
        }
    }

    public static void fault(FarmServer s, String id, int fault, String desc) {
        synchronized (s.st) {
            State.Node n = (State.Node) Devices.node(s.st.users.get("13800000000"), id)[1];
            n.fault = fault;
            n.faultDesc = desc;
        }
    }

    /** An output switched on or off as another client or the host itself would. */
    public static void power(FarmServer s, String id, int on) {
        synchronized (s.st) {
            ((State.Node) Devices.node(s.st.users.get("13800000000"), id)[1]).set(on, System.currentTimeMillis());
        }
    }

    /** How many control-log lines end with the text. */
    public static int logged(FarmServer s, String end) {
        synchronized (s.st) {
            int n = 0;
            for (State.Log g : s.st.users.get("13800000000").history) if (g.content.endsWith(end)) n++;
            return n;
        }
    }

    /** Sets a host's paid-until date (undoes a test's paid order). */
    public static void hostEnd(FarmServer s, String phone, String serial, LocalDate end) {
        synchronized (s.st) {
            for (State.Host h : s.st.users.get(phone).hosts) if (h.serial.equals(serial)) h.end = end;
        }
    }

    /** {order number, status} of the user's latest order. */
    public static String[] lastOrder(FarmServer s, String phone) {
        synchronized (s.st) {
            java.util.List<State.Order> l = s.st.users.get(phone).orders;
            State.Order o = l.get(l.size() - 1);
            return new String[]{o.orderNo, String.valueOf(o.status)};
        }
    }

    public static java.util.List<String> crashLogs(FarmServer s) {
        synchronized (s.st) {
            return new java.util.ArrayList<>(s.st.crashLogs);
        }
    }

    /** Puts a build of the app (key true, beta 公测) with its notes on the update server. */
    public static void build(FarmServer s, int code, String name, String... notes) {
        synchronized (s.st) {
            s.st.builds.add(State.build(true, code, name, "2024-06-01", notes));
        }
    }

    public static void dropBuild(FarmServer s, int code) {
        synchronized (s.st) {
            s.st.builds.removeIf(b -> b.code == code);
        }
    }

    /** Back to the seed data (tests that change devices start from it). */
    public static void reseed(FarmServer s) {
        synchronized (s.st) {
            s.st.users.clear();
            s.st.vfcodes.clear();
            s.st.seed();
        }
    }

    /** The user's devices: serial -> "host serial/name" (hosts, cameras, sensors). */
    public static Map<String, String> devices(FarmServer s, String phone) {
        synchronized (s.st) {
            Map<String, String> m = new TreeMap<>();
            for (State.Host h : s.st.users.get(phone).hosts) {
                m.put(h.serial, h.serial + "/" + h.desc);
                for (State.Camera c : h.cams) m.put(c.serial, h.serial + "/" + c.desc);
                for (State.Sensor x : h.sensors) m.put(x.serial, h.serial + "/" + x.desc);
            }
            return m;
        }
    }

    /** Leaves the user with no hosts, or the first host with only its first camera. */
    public static void trim(FarmServer s, String phone, boolean allHosts) {
        synchronized (s.st) {
            State.User u = s.st.users.get(phone);
            if (allHosts) u.hosts.clear();
            else u.hosts.get(0).cams.subList(1, u.hosts.get(0).cams.size()).clear();
        }
    }

    /** Commands the user's host was sent (restart, reset, updateHardware). */
    public static String commands(FarmServer s, String phone, int host) {
        synchronized (s.st) {
            return String.join(",", s.st.users.get(phone).hosts.get(host).commands);
        }
    }

    /** Brings every host of the user online. */
    public static void online(FarmServer s, String phone) {
        synchronized (s.st) {
            for (State.Host h : s.st.users.get(phone).hosts) h.linkCut = 0;
        }
    }

    /** A camera's TF card state: "0" normal, "1" abnormal, "2" unformatted. */
    public static String disk(FarmServer s, String serial) {
        synchronized (s.st) {
            return Devices.anyCam(s.st, serial).disk;
        }
    }

    public static void disk(FarmServer s, String serial, String state) {
        synchronized (s.st) {
            Devices.anyCam(s.st, serial).disk = state;
        }
    }

    /** The reading the server gives of the analog channel so named at time t. */
    public static Double reading(FarmServer s, String desc, long t) {
        synchronized (s.st) {
            for (State.Host h : s.st.users.get("13800000000").hosts) for (State.Node n : h.allNodes()) if (n.desc.equals(desc)) return Devices.readings(h, n, t, t + 1).get(t);
            return null;
        }
    }

    /** Takes the channel so named off the user's hosts, as on a host without that sensor. */
    public static void drop(FarmServer s, String desc) {
        synchronized (s.st) {
            for (State.Host h : s.st.users.get("13800000000").hosts) h.nodes.removeIf(n -> n.desc.equals(desc));
        }
    }

    /** An on period of an output, as a past switching would leave it. */
    public static void run(FarmServer s, String id, long start, long end) {
        synchronized (s.st) {
            ((State.Node) Devices.node(s.st.users.get("13800000000"), id)[1]).runs.add(0, new long[]{start, end});
        }
    }

    /** A camera's preset indexes as the server keeps them. */
    public static String presets(FarmServer s, String phone, String camera) {
        synchronized (s.st) {
            for (State.Host h : s.st.users.get(phone).hosts) for (State.Camera c : h.cams) if (c.serial.equals(camera)) return String.join(",", c.presets);
            return null;
        }
    }

    /** Binds another camera, paid for a month, to the user's first host. */
    public static void camera(FarmServer s, String phone, String serial, String desc, String key) {
        synchronized (s.st) {
            s.st.users.get(phone).hosts.get(0).cams.add(State.camera(serial, desc, key, System.currentTimeMillis(), LocalDate.now().plusDays(30)));
        }
    }

    /** The user's first host as if bound at time t: nothing kept from before it. */
    public static void boundAt(FarmServer s, long t) {
        synchronized (s.st) {
            State.Host h = s.st.users.get("13800000000").hosts.get(0);
            h.bindtime = t;
        }
    }

    /** Adds n paid orders after the user's own; returns how many the user has. */
    public static int addOrders(FarmServer s, String phone, int n) {
        synchronized (s.st) {
            java.util.List<State.Order> l = s.st.users.get(phone).orders;
            for (int i = 0; i < n; i++) {
                State.Order o = new State.Order();
                o.orderId = 1000 + l.size();
                o.orderNo = "T" + o.orderId;
                o.status = o.payWay = 1;
                l.add(o);
            }
            return l.size();
        }
    }
}
