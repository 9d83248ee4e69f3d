package server;

import java.time.LocalDate;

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
}
