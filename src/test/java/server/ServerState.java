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
}
