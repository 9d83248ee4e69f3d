package com.fenmetia.jozen.thenewdemo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.FarmServer;
import server.ServerState;

/**
 * What the screen tests share: one server stand-in for the test JVM (the app reads its address
 * once; it also answers the app's named hosts on port 80), the app pointed at it by its own server
 * setting, and a wait for the server's answers.
 */
public final class AppTestSupport {
    public static final String PHONE = "13800000000", PASSWORD = "123456";
    private static FarmServer server;

    public static synchronized FarmServer server() {
        if (server == null) server = FarmServer.start(0).named(80);
        return server;
    }

    /** The server setting as AdminActivity writes it; with a token, a logged-in user. */
    public static void pointAppAtServer(Context c, boolean loggedIn) {
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance();
        sp.putString("base_url_type", "3", c);
        sp.putString("base_url_custom", "http://127.0.0.1:" + server().port() + "/", c);
        if (loggedIn) {
            sp.putString("token", ServerState.token(server(), PHONE), c);
            sp.putString("thePhoneNumber", PHONE, c);
            sp.putString("password", PASSWORD, c);
        }
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles about a second, for answers a test expects not to change anything. */
    public static void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Row i of a list, laid out as on a phone screen. */
    public static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /** The first view under root that matches. */
    public static View find(View root, Predicate<View> p) {
        if (p.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), p);
                if (v != null) return v;
            }
        }
        return null;
    }
}
