/*
 * Starts MainActivity under Robolectric against the test server that AppTestSupport sets up, then
 * checks two behaviours. The settings tab's log-off button clears the stored phone and password
 * and opens LoginActivity. The back key exits only when it is pressed a second time within two
 * seconds.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.fenmetia.jozen.thenewdemo.AppTestSupport;
import com.fenmetia.jozen.thenewdemo.NoExit;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** Log off from the settings tab; exit by back twice. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity m;

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer(app, true);
        m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition never holds, so this returns only once waitFor stops waiting, which gives
        // the home screen's startup work time to finish before each test.
        AppTestSupport.waitFor(() -> false);
    }

    /**
     * Sends one back key-down to the activity through NoExit, which reports true when that press
     * makes the app exit.
     */
    private boolean back() {
        return NoExit.exits(() -> m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void logOffClearsCredentialsAndOpensLogin() {
        m.findViewById(R.id.mine_btn).performClick();
        ShadowLooper.idleMainLooper();
        // Drains every intent started so far, so the next read sees only the one the log-off click
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        m.findViewById(R.id.bt_logoff).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", app));
        assertEquals("", SharedPreferenceUtil.getInstance().getString("password", app));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        assertFalse(back());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(back());
    }

    @Test
    public void backTwiceSlowlyStays() throws InterruptedException {
        assertFalse(back());
        Thread.sleep(2100); // the screen reads the wall clock
        assertFalse(back());
    }
}
