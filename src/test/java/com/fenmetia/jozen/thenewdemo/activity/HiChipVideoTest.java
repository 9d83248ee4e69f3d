/*
 * Robolectric tests of the HiChip camera screen, opened through HiChipUIHelper.goVideoByHiChip
 * from a bare Activity as the home list would. Each test reads the camera's state from the
 * HiCamera behind the screen's HiGLMonitor: connection, live showing, PTZ command and mode, and
 * presets. Each test also reads the server's saved presets and channel states through ServerState.
 * The row and count helpers come from LinkageTest.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import static com.fenmetia.jozen.thenewdemo.activity.LinkageTest.count;
import static com.fenmetia.jozen.thenewdemo.activity.LinkageTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenmetia.jozen.thenewdemo.AppTestSupport;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.activity.hichip.FullScreenVideoByHiChipActivity;
import com.fenmetia.jozen.thenewdemo.activity.hichip.HiChipUIHelper;
import com.fenmetia.jozen.thenewdemo.activity.hichip.VideoByHiChipActivity;
import com.hichip.control.HiCamera;
import com.hichip.control.HiGLMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerState;

/** HiChip camera ABCD-123456-EFGHI of host 000100000001: live view, PTZ, presets, aerators. */
@RunWith(RobolectricTestRunner.class)
public class HiChipVideoTest {
    /**
     * CAM is the UID the server knows; HOST is the host the camera belongs to.
     */
    private static final String CAM = "ABCD-123456-EFGHI", HOST = "000100000001";
    /**
     * A plain activity used only to start the camera screen, so its next started intent can be
     * read.
     */
    private Activity home;
    private ActivityController<VideoByHiChipActivity> c;
    private VideoByHiChipActivity a;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Reseeded first, so each test starts with one preset and four channel rows.
        ServerState.reseed(AppTestSupport.server());
        AppTestSupport.pointAppAtServer(app, true);
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen as the home list does for a HiChip camera. */
    private void open(String cam, String password) {
        // The user name is always "admin"; the tests pass the password.
        HiChipUIHelper.goVideoByHiChip(home, HOST, cam, "admin", password);
        c = Robolectric.buildActivity(VideoByHiChipActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        a = c.get();
    }

    private static HiCamera camera(Activity a) {
        HiCamera cam = ((HiGLMonitor) a.findViewById(R.id.monitor_live_view)).getCamera();
        // Null unless the camera is live showing, so waiting on it also waits for live view to
        // start.
        return cam != null && cam.isLiveShowing() ? cam : null;
    }

    private void openLive() {
        open(CAM, "admin");
        // The screen is ready once live view runs, the one seeded preset is listed and all four
        // channel rows are shown.
        AppTestSupport.waitFor(() -> camera(a) != null && count(a, R.id.rv_point) == 1 && count(a, R.id.channel_control_list) == 4);
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Dispatching sends the event through the view's full touch handling, touch listeners
        // included; down time and event time are equal.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void liveViewConnectsAndFollowsTheScreen() {
        openLive();
        HiCamera cam = camera(a);
        // The screen connects with the UID, user name and password it was given.
        assertEquals(CAM + " admin admin", cam.getUid() + " " + cam.getUsername() + " " + cam.getPassword());
        c.pause();
        assertTrue(!cam.isLiveShowing());
        c.resume();
        // Live view stops on pause and starts again on resume.
        assertTrue(cam.isLiveShowing());
        c.pause().stop().destroy();
        // Destroying the screen disconnects the camera.
        assertEquals(HiCamera.STATE_DISCONNECTED, cam.getConnectState());
    }

    @Test
    public void failedConnectionClosesTheScreen() {
        // This UID has a five-digit middle group, unlike CAM, so the connection fails and the
        // screen closes with a toast.
        open("ABCD-12345-EFGHI", "admin");
        AppTestSupport.waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals("连接摄像头失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void directionZoomAndRockerReachTheCamera() {
        openLive();
        HiCamera cam = camera(a);
        touch(a.findViewById(R.id.iv_control_up), MotionEvent.ACTION_DOWN, 1, 1);
        // A press on a direction arrow sends a single step.
        assertEquals(HiCamera.PTZ_UP + "/" + HiCamera.MODE_STEP, cam.getPtzCtrl() + "/" + cam.getPtzMode());
        View zoom = a.findViewById(R.id.iv_zoom_small);
        touch(zoom, MotionEvent.ACTION_DOWN, 1, 1);
        // Zoom runs while held and stops on release.
        assertEquals(HiCamera.PTZ_ZOOM_OUT + "/" + HiCamera.MODE_RUN, cam.getPtzCtrl() + "/" + cam.getPtzMode());
        touch(zoom, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(HiCamera.PTZ_ZOOM_OUT + "/" + HiCamera.MODE_STOP, cam.getPtzCtrl() + "/" + cam.getPtzMode());
        View rocker = a.findViewById(R.id.rv_rocker);
        // A press at the rocker's left edge and mid-height steps the camera left.
        touch(rocker, MotionEvent.ACTION_DOWN, 0, rocker.getHeight() / 2f);
        assertEquals(HiCamera.PTZ_LEFT + "/" + HiCamera.MODE_STEP, cam.getPtzCtrl() + "/" + cam.getPtzMode());
    }

    @Test
    public void presetsListAddMoveAndDelete() {
        openLive();
        HiCamera cam = camera(a);
        assertEquals("1", ((TextView) row(a, R.id.rv_point, 0).findViewById(R.id.tv_point)).getText().toString());
        a.findViewById(R.id.tv_add_point).performClick();
        AppTestSupport.waitFor(() -> count(a, R.id.rv_point) == 2);
        // The new preset is numbered 2, one above the seeded preset 1, and is set on the camera
        // and on the server.
        assertEquals("[2]", cam.getPresets().toString());
        assertEquals("1,2", ServerState.presets(AppTestSupport.server(), AppTestSupport.PHONE, CAM));
        row(a, R.id.rv_point, 1).performClick();
        // Tapping the second row calls preset 2 on the camera.
        AppTestSupport.waitFor(() -> cam.getPresetCalled() == 2);
        assertEquals(2, cam.getPresetCalled());
        // A long press on the first row, confirmed, deletes preset 1 and leaves "2".
        row(a, R.id.rv_point, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> count(a, R.id.rv_point) == 1);
        assertEquals("2", ServerState.presets(AppTestSupport.server(), AppTestSupport.PHONE, CAM));
        a.findViewById(R.id.tv_add_point).performClick(); // after deleting a lower point, the next one is still new
        AppTestSupport.waitFor(() -> count(a, R.id.rv_point) == 2);
        assertEquals("2,3", ServerState.presets(AppTestSupport.server(), AppTestSupport.PHONE, CAM));
    }

    @Test
    public void aeratorSwitchOnThisScreen() {
        openLive();
        View sw = row(a, R.id.channel_control_list, 1).findViewById(R.id.sw_switch);
        // The switch is pressed around the click, as it would be under a user's touch.
        sw.setPressed(true);
        sw.performClick();
        sw.setPressed(false);
        // The channel id of the second row; the server's channel state ends in " 1" once the
        // aerator is on.
        AppTestSupport.waitFor(() -> ServerState.channel(AppTestSupport.server(), "0001000000010001030002").endsWith(" 1"));
        assertTrue(ServerState.channel(AppTestSupport.server(), "0001000000010001030002").endsWith(" 1"));
        View r = row(a, R.id.channel_control_list, 1);
        // The row is redrawn from the server's answer: the switch is checked and the status shows
        // running.
        assertTrue(((CompoundButton) r.findViewById(R.id.sw_switch)).isChecked());
        assertEquals("运行", ((TextView) r.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void aeratorRowLeavesLoadingOnceTheServerAnswers() {
        openLive();
        View sw = row(a, R.id.channel_control_list, 1).findViewById(R.id.sw_switch);
        sw.setPressed(true);
        sw.performClick();
        sw.setPressed(false);
        AppTestSupport.waitFor(() -> "运行".equals(((TextView) row(a, R.id.channel_control_list, 1).findViewById(R.id.tv_status)).getText().toString()));
        View r = row(a, R.id.channel_control_list, 1);
        assertEquals("运行", ((TextView) r.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_status).getVisibility());
        // Once the server answers, the row's spinner is no longer visible and its status text is
        // shown.
        assertTrue(r.findViewById(R.id.pb_loading).getVisibility() != View.VISIBLE);
    }

    @Test
    public void fullScreenOpensTheSameCamera() {
        openLive();
        a.findViewById(R.id.iv_full_screen).performClick();
        // The full-screen intent is read from the camera screen, which started it.
        Intent i = shadowOf(a).getNextStartedActivity();
        Activity f = Robolectric.buildActivity(FullScreenVideoByHiChipActivity.class, i).setup().get();
        AppTestSupport.waitFor(() -> camera(f) != null);
        HiCamera cam = camera(f);
        // The full-screen screen connects to the same camera with the same credentials.
        assertEquals(CAM + " admin admin", cam.getUid() + " " + cam.getUsername() + " " + cam.getPassword());
    }
}
