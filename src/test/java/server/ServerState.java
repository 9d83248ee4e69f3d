package server;

import java.time.LocalDate;

/** Lets a test set the stand-in's state where no call of the app does. */
public final class ServerState {
    public static void serviceEnd(FarmServer s, String phone, LocalDate end) {
        synchronized (s.st) {
            s.st.users.get(phone).serviceEnd = end;
        }
    }
}
