/*
 * Checks where SplashActivity leads: with no saved login it opens LoginActivity, and with saved
 * credentials and the isLogin flag it logs in in the background and opens MainActivity.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenmetia.jozen.thenewdemo.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void withoutCredentialsSplashOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper four seconds so any start the splash posts within that time
        // runs before the queue is read.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedCredentialsLogInSilentlyAndOpenHome() {
        // Overrides setUp's call with true, the flag under which the splash is expected to log in
        // on its own.
        AppTestSupport.pointAppAtServer(RuntimeEnvironment.getApplication(), true);
        com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil.getInstance().putBoolean("isLogin", true, RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        Application app = RuntimeEnvironment.getApplication();
        // Home opens only after the login reply arrives, so the looper advance above is not enough
        // on its own.
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
