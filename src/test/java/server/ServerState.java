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
}
