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
}
