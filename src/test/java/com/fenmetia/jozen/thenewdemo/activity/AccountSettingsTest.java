/*
 * Opens the mine tab from MainActivity and checks where each row leads, along with the password
 * change, font scale, about, update and feedback screens, all against the test server. setUp
 * stores a logged-in user. tearDown writes the original password back on the server, because a
 * successful change would otherwise leave the other tests unable to log in. opened pops the next
 * started activity, so each call sees only the activity its own click started.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.AppTestSupport;
import com.fenmetia.jozen.thenewdemo.Fragment.MainFragment;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.ServerState;

/** The "mine" tab's rows and the screens they open: password, font, about, update, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.pointAppAtServer(app, true);
        SharedPreferenceUtil.getInstance().putBoolean("SHOW_PAY_NOTICE", true, app);
        ToastUtil.destroyToast();
    }

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so the server's password is always restored.
        ServerState.password(AppTestSupport.server(), AppTestSupport.PHONE, AppTestSupport.PASSWORD);
    }

    private Activity mineTab() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_btn).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Returns null when the click started no activity.
     */
    private String opened(Activity main, int row) {
        main.findViewById(row).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void settingsRowsOpenWhatTheyName() {
        Activity main = mineTab();
        assertEquals(NotifySettingActivity.class.getName(), opened(main, R.id.ll_warn_notify));
        assertEquals(ChangePasswordActivity.class.getName(), opened(main, R.id.ll_change_password));
        assertEquals(AboutActivity.class.getName(), opened(main, R.id.ll_about));
        assertEquals(RestartActivity.class.getName(), opened(main, R.id.ll_restart));
        assertEquals(FontSizeActivity.class.getName(), opened(main, R.id.font_layout));
        assertEquals(FeedbackActivity.class.getName(), opened(main, R.id.ll_feedback));
        // Log off both returns to the login screen and clears the stored phone.
        assertEquals(LoginActivity.class.getName(), opened(main, R.id.bt_logoff));
        assertEquals("", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", app));
    }

    @Test
    public void backArrowOnTheMineTabLeadsToTheHomeTab() {
        MainActivity main = (MainActivity) mineTab();
        main.findViewById(R.id.iv_left).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((RadioButton) main.findViewById(R.id.main_btn)).isChecked());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MainFragment);
    }

    /**
     * Waits for any toast at all, because success and each refusal all end with one.
     */
    private Activity changePassword(String old, String p, String again) {
        Activity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) a.findViewById(R.id.et_new_password)).setText(p);
        ((EditText) a.findViewById(R.id.et_again_password)).setText(again);
        a.findViewById(R.id.bt_next).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return a;
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        Activity a = changePassword(AppTestSupport.PASSWORD, "654321", "654321");
        assertTrue(a.isFinishing());
        assertEquals("654321", ServerState.password(AppTestSupport.server(), AppTestSupport.PHONE));
        // The stored value must differ from the plain password; getSecret reads it back decrypted.
        assertNotEquals("654321", SharedPreferenceUtil.getInstance().getString("password", app)); // kept encrypted
        assertEquals("654321", SharedPreferenceUtil.getInstance().getSecret("password", app));
        // A splash with isLogin set logs in with the stored password; reaching MainActivity shows
        // the new password works.
        SharedPreferenceUtil.getInstance().putBoolean("isLogin", true, app);
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        Activity a = changePassword("000000", "654321", "654321");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // A refused change keeps the screen open and the server's password unchanged.
        assertTrue(!a.isFinishing());
        assertEquals(AppTestSupport.PASSWORD, ServerState.password(AppTestSupport.server(), AppTestSupport.PHONE));
    }

    @Test
    public void differingNewPasswordsAreRefused() {
        changePassword(AppTestSupport.PASSWORD, "654321", "654322");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(AppTestSupport.PASSWORD, ServerState.password(AppTestSupport.server(), AppTestSupport.PHONE));
    }

    /** Taps the font slider at x (of 1000), leaves the screen and returns the scale the app stored. */
    private float pickFont(float x) {
        // The slider is laid out 1000 wide, so x is also the pixel position; a down and an up at
        // the same point make a tap.
        ActivityController<FontSizeActivity> c = Robolectric.buildActivity(FontSizeActivity.class).setup();
        View slider = c.get().findViewById(R.id.font_resize_view);
        slider.layout(0, 0, 1000, 200);
        long t = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        c.pause().stop();
        // the app and BaseActivity keep the scale in x.app()'s preferences (the first app of this JVM)
        return SharedPreferenceUtil.getInstance().getFloat("FONT_SCALE", org.xutils.x.app());
    }

    @Test
    public void chosenFontScaleIsStoredAndUsedByTheNextScreen() {
        mineTab();
        // The right end of the slider must store a scale above 1.
        float scale = pickFont(1000);
        assertTrue(scale > 1f);
        Activity next = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The next screen built must apply the stored scale to its configuration.
        assertEquals(scale, next.getResources().getConfiguration().fontScale, 1e-6);
        // Writes 0 back so the scale does not carry into later tests sharing x.app().
        SharedPreferenceUtil.getInstance().putFloat("FONT_SCALE", 0f, org.xutils.x.app());
    }

    @Test
    public void fontStepStoresOneScaleWhateverTheCurrentOne() {
        mineTab();
        float fromDefault = pickFont(150); // grade 2
        SharedPreferenceUtil.getInstance().putFloat("FONT_SCALE", 1.157895f, org.xutils.x.app()); // grade 7, 22/19
        // The same tap must store the same scale whatever scale was current before it.
        assertEquals(fromDefault, pickFont(150), 0f);
        SharedPreferenceUtil.getInstance().putFloat("FONT_SCALE", 0f, org.xutils.x.app());
    }

    @Test
    public void aboutShowsTheServersNotesForThisVersion() {
        Activity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.lv_msg);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1);
        // Three rows; rows 1 and 2 hold this version's notes.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("新增设备缴费", note(AppTestSupport.row(list, 1)));
        assertEquals("修复已知问题", note(AppTestSupport.row(list, 2)));
    }

    private static String note(View row) {
        return String.valueOf(((TextView) row.findViewById(R.id.item_update)).getText());
    }

    @Test
    public void checkUpdateOffersTheNewerBuildAndDownloadsIt() {
        // Adds a newer build 2, version 1.1, to the server; finally removes it so later checks see
        // no newer build.
        ServerState.build(AppTestSupport.server(), 2, "1.1", "水质曲线更清晰");
        try {
            Activity main = mineTab();
            // Checking for updates starts no activity; the answer comes as a marker and a popup.
            assertEquals(null, opened(main, R.id.ll_check_update));
            assertNotEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
            AppTestSupport.waitFor(() -> main.findViewById(R.id.tv_update).getVisibility() == View.VISIBLE);
            View pop = shadowOf(app).getLatestPopupWindow().getContentView();
            assertEquals("发现新版本，V1.1来啦！", String.valueOf(((TextView) pop.findViewById(R.id.textView)).getText()));
            assertEquals("水质曲线更清晰", note(AppTestSupport.row(pop.findViewById(R.id.rv_changes), 0)));
            pop.findViewById(R.id.btn_update).performClick();
            DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            // Update queues exactly one download, for the new build's file.
            assertEquals(1, shadowOf(dm).getRequestCount());
            assertEquals("http://mdev.example/apk/appversion1.1_v2.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        } finally {
            ServerState.dropBuild(AppTestSupport.server(), 2);
        }
    }

    @Test
    public void checkUpdateWithNoNewerBuildSaysLatest() {
        Activity main = mineTab();
        main.findViewById(R.id.ll_check_update).performClick();
        // With no newer build, only the toast appears: no marker and no popup.
        AppTestSupport.waitFor(() -> "该版本已是最新版".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该版本已是最新版", ShadowToast.getTextOfLatestToast());
        assertNotEquals(View.VISIBLE, main.findViewById(R.id.tv_update).getVisibility());
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void feedbackReachesTheServer() {
        Activity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // An empty submit shows no toast and keeps the screen open.
        a.findViewById(R.id.iv_right).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.et_feed_back)).setText("增氧机太吵");
        a.findViewById(R.id.iv_right).performClick();
        // A filled submit closes the screen once the server answers, and the server must hold the
        // text.
        AppTestSupport.waitFor(a::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(ServerState.feedback(AppTestSupport.server()).contains("增氧机太吵"));
    }
}
