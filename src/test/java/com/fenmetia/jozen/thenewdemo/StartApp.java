/*
 * Walks the app's screens one at a time. Each screen's main looper is run 4 seconds ahead so
 * delayed work fires; then the test waits for the activity it started, prints the screen's texts,
 * and builds that next activity from the same intent. The loop ends when nothing was started, or
 * at the login screen once there is nothing left to type in.
 */
package com.fenmetia.jozen.thenewdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmetia.jozen.thenewdemo.activity.LoginActivity;
import com.fenmetia.jozen.thenewdemo.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app (its application, then the launcher) against the server stand-in and prints each
 * screen it reaches. Without -Dphone/-Dpassword it stops at the login screen; with them it logs in there.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Points the payservice.base_url system property at the same server.
        System.setProperty("payservice.base_url", "http://127.0.0.1:" + AppTestSupport.server().port());
        // Not logged in: no token, phone or password is stored.
        AppTestSupport.pointAppAtServer(app, false);
        String phone = System.getProperty("phone"), password = System.getProperty("password");
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (a != null) {
            // Runs the work posted on the main looper up to 4 seconds ahead.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            if (a instanceof LoginActivity && phone != null) {
                ((TextView) a.findViewById(R.id.et_number).findViewById(R.id.edittext)).setText(phone);
                ((TextView) a.findViewById(R.id.et_password).findViewById(R.id.edittext)).setText(password);
                // Cleared after one try, so a second login screen is printed and ends the run
                // instead of logging in again.
                phone = null;
                a.findViewById(R.id.btn_login).performClick();
            } else if (a instanceof LoginActivity) {
                print(a);
                return;
            }
            // If nothing starts within about 10 s, next below is null and the loop ends.
            AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            print(a);
            Intent next = shadowOf(app).getNextStartedActivity();
            // Loads the started component's class by name and builds it with the intent as
            // started.
            a = next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(Activity a) {
        System.out.println("== " + a.getClass().getName());
        print(a.getWindow().getDecorView());
    }

    /**
     * Depth-first, so the texts print in layout order; EditTexts and Buttons count as TextViews.
     */
    private static void print(View v) {
        if (v instanceof TextView && ((TextView) v).length() > 0) System.out.println("   " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
