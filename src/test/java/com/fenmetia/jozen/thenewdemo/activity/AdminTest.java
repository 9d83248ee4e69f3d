/*
 * Drives AdminActivity under Robolectric and reads back what its buttons write to shared
 * preferences. It also runs the Dagger test screen against the test server. setUp points the app
 * at the server with the flag false and builds a fresh admin screen for each test. Both button
 * tests assert that NoExit.exits reports true for the click, so the button's handler ends by
 * trying to exit and the test survives that call.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import static org.junit.Assert.*;

import android.app.Application;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

/** Switch the server (AdminActivity, data binding); the Dagger screen asks the server for a list. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The singleton is used only to read back the keys the admin screen wrote, against the same
     * Application.
     */
    private final SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance();
    private AdminActivity<?> a;

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer(app, false);
        a = Robolectric.buildActivity(AdminActivity.class).setup().get();
    }

    @Test
    public void customServerSaved() {
        ((RadioGroup) a.findViewById(R.id.radioGroup)).check(R.id.rb_custom);
        ((TextView) a.findViewById(R.id.et_address)).setText("10.1.2.3");
        ((TextView) a.findViewById(R.id.et_port)).setText("8080");
        assertTrue(NoExit.exits(() -> a.findViewById(R.id.textView14).performClick()));
        assertEquals("3", sp.getString("base_url_type", app));
        assertEquals("http://10.1.2.3:8080/", sp.getString("base_url_custom", app));
    }

    @Test
    public void resetClears() {
        // The reset button is found by position, as the sibling right after the OK view in the
        // same parent, so reordering that row of the layout breaks this test.
        android.view.View ok = a.findViewById(R.id.textView14);
        android.view.ViewGroup row = (android.view.ViewGroup) ok.getParent();
        assertTrue(NoExit.exits(() -> row.getChildAt(row.indexOfChild(ok) + 1).performClick())); // "重置"
        // After reset both keys read back as the empty string, not as missing values.
        assertEquals("", sp.getString("base_url_type", app));
        assertEquals("", sp.getString("base_url_custom", app));
    }

    @Test
    public void daggerPresenterGetsMovieList() {
        TestDaggerActivity d = Robolectric.buildActivity(TestDaggerActivity.class).setup().get();
        // start(null) triggers the presenter's request; the toast of the first title in the
        // returned list is what the server answers.
        d.start(null);
        AppTestSupport.waitFor(() -> "Farm day".equals(ShadowToast.getTextOfLatestToast()));
        // The condition is asserted again after waiting, so the verdict rests on an assert rather
        // than on the wait.
        assertEquals("Farm day", ShadowToast.getTextOfLatestToast());
    }
}
