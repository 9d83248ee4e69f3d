/*
 * Robolectric tests of the EZVIZ live screen, reached the way a user reaches it: home list, host
 * picker, then VideoWithChannelActivity. setUp reseeds the server with a second camera (CAM2,
 * verify code QWERTY) and a host end date 30 days ahead. It then resets EZOpenSDK's token and
 * recorded PTZ commands and sets each camera's online and PTZ flags. The tests read back what the
 * SDK played, through getPlayers, and what it sent, through getPtzCommands, and also check the
 * screen's status text and toasts. The controller in c is kept so tearDown can pause and stop it.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import static com.fenmetia.jozen.thenewdemo.AppTestSupport.PHONE;
import static com.fenmetia.jozen.thenewdemo.AppTestSupport.row;
import static com.fenmetia.jozen.thenewdemo.AppTestSupport.server;
import static com.fenmetia.jozen.thenewdemo.AppTestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.AppTestSupport;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.TimerTaskUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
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

/** EZVIZ live view of host 10001's cameras, one added through the app, and the overdue refusal. */
@RunWith(RobolectricTestRunner.class)
public class EzvizVideoTest {
    /**
     * CAM is played first by the picker; CAM2 is the second row of the camera list.
     */
    private static final String CAM = "D12345678", CAM2 = "D87654321";
    private final Application app = RuntimeEnvironment.getApplication();
    private final EZOpenSDK sdk = EZOpenSDK.getInstance();
    /**
     * Set by open(); tearDown uses it to pause and stop the screen.
     */
    private ActivityController<VideoWithChannelActivity> c;
    private VideoWithChannelActivity<?> a;

    @Before
    public void setUp() {
        ServerState.reseed(server());
        ServerState.trim(server(), PHONE, false);
        // Adds CAM2 for this phone with verify code QWERTY, which the switch test expects the
        // player to use.
        ServerState.camera(server(), PHONE, CAM2, "网箱摄像头", "QWERTY");
        // An end date 30 days ahead; the overdue test moves it 10 days into the past.
        ServerState.hostEnd(server(), PHONE, "000100000002", LocalDate.now().plusDays(30));
        AppTestSupport.pointAppAtServer(app, true);
        SharedPreferenceUtil.getInstance().putBoolean("SHOW_PAY_NOTICE", true, app);
        EZOpenSDK.initLib(app, null);
        // Each test starts with no token, so the screen must fetch one from the server.
        sdk.setAccessToken(null);
        // Cleared so PTZ command counts start at zero in each test.
        sdk.getPtzCommands().clear();
        camera(CAM, true, true);
        // CAM2 is online with no PTZ support and no recording files.
        EZOpenSDK.setDevice(new EZDeviceInfo(CAM2, true, false, false), Collections.emptyList());
    }

    @After
    public void tearDown() {
        if (c != null) c.pause().stop(); // destroy releases the surface, which Robolectric's holder lacks
        TimerTaskUtil.getInstance().destroyTimerTask();
    }

    private static void camera(String sn, boolean online, boolean ptz) {
        // The same flag is used for both PTZ flags, so a PTZ camera also gets zoom.
        EZOpenSDK.setDevice(new EZDeviceInfo(sn, online, ptz, ptz), Collections.emptyList());
    }

    /** Home list, host 10001, first camera of the picker: the screen the app opens. */
    private void open() {
        // A marker value: the wait below passes only after the home screen has rewritten
        // DEVICE_EXPIRED, that is, after its load finished.
        SharedPreferenceUtil.getInstance().putString("DEVICE_EXPIRED", "?", app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = main.findViewById(R.id.rv_device_list);
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && !"?".equals(SharedPreferenceUtil.getInstance().getString("DEVICE_EXPIRED", app)));
        // Tapping the first host opens a picker dialog, and choosing its first entry starts the
        // live screen.
        row(rv, 0).findViewById(R.id.cl_device_item).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent i = shadowOf(app).getNextStartedActivity();
        c = Robolectric.buildActivity(VideoWithChannelActivity.class, i).setup();
        a = c.get();
    }

    private EZPlayer playing() {
        // The first SDK player that is live playing, or null when none is.
        for (EZPlayer p : sdk.getPlayers()) if (p.isRealPlaying()) return p;
        return null;
    }

    private void openPlaying() {
        open();
        waitFor(() -> a.vv_this_activity.canClickFullScreen);
        // CAM is first in the picker, so it is the camera playing when the screen settles.
        assertEquals(CAM, playing().getDeviceSerial());
    }

    private String status() {
        return a.vv_this_activity.tv_status.getText().toString();
    }

    /** Idles the main looper in real time (the idle timer is a java Timer) until done; the ms taken. */
    private static long until(BooleanSupplier done, int seconds) {
        // Polls in real time every 50 ms, idling the main looper between checks so that work
        // posted by another thread runs. It returns the elapsed time even when the limit is
        // reached, so callers check the condition on its own.
        long t0 = System.currentTimeMillis();
        while (!done.getAsBoolean() && System.currentTimeMillis() - t0 < seconds * 1000L) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        return System.currentTimeMillis() - t0;
    }

    private void pickCamera(int i) {
        // Opens the camera list and taps row i, where 0 is CAM, 1 is CAM2 and 2 is a camera added
        // during the test.
        a.vv_this_activity.cl_multi_video.performClick();
        row(a.vv_this_activity.rv_video_list, i).findViewById(R.id.cl_item).performClick();
    }

    @Test
    public void liveViewGetsPlainTokenAndKeyAndSwitchesCameras() {
        openPlaying();
        // Both key and token come from the server, with the token value plain rather than wrapped.
        assertEquals("ez-appkey-0001", EZOpenSDK.getAppKey());
        assertTrue(sdk.getAccessToken().startsWith("ez-at-"));
        assertEquals("ABCDEF", playing().getPlayVerifyCode());
        pickCamera(1);
        waitFor(() -> playing() != null && playing().getDeviceSerial().equals(CAM2));
        assertEquals(CAM2, playing().getDeviceSerial());
        assertEquals("QWERTY", playing().getPlayVerifyCode());
        // The screen's currentPosition follows the picked row.
        assertEquals(1, a.currentPosition);
    }

    @Test
    public void cameraAddedThroughTheAddFlowPlays() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScanQRCodeActivity s = Robolectric.buildActivity(ScanQRCodeActivity.class, new Intent(app, ScanQRCodeActivity.class)).setup().get();
        // The scanned QR text carries the new camera's serial and verify code, and the bind flow
        // starts from it.
        s.barcodeResult(new BarcodeResult(new Result("{\"vediosn\":\"D24681357\",\"vfcode\":\"ZXCVBN\",\"vdopwd\":\"\"}", null, null, BarcodeFormat.QR_CODE), null));
        RecyclerView hosts = Robolectric.buildActivity(DeviceBindVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().findViewById(R.id.rl_master_list);
        waitFor(() -> hosts.getAdapter().getItemCount() == 2);
        // Binds to the first host, then the name screen sends the new camera to the server.
        row(hosts, 0).performClick();
        DeviceNameActivity<?> n = Robolectric.buildActivity(DeviceNameActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) n.findViewById(R.id.et_device_name)).setText("新摄像头");
        n.findViewById(R.id.bt_confirm).performClick();
        waitFor(() -> ServerState.devices(server(), PHONE).containsKey("D24681357"));
        openPlaying();
        pickCamera(2); // the EZVIZ SDK was told nothing of this camera
        waitFor(() -> playing() != null && playing().getDeviceSerial().equals("D24681357"));
        assertEquals("D24681357", playing().getDeviceSerial());
        assertEquals("ZXCVBN", playing().getPlayVerifyCode());
    }

    @Test
    public void tokenErrorFetchesNewTokenAndPlays() {
        openPlaying();
        String old = sdk.getAccessToken();
        sdk.setAccessToken(""); // the SDK no longer holds a valid token: play fails with 400902
        pickCamera(1);
        // A play error on the token makes the screen fetch a new token and play again.
        waitFor(() -> playing() != null);
        assertEquals(CAM2, playing().getDeviceSerial());
        assertTrue(sdk.getAccessToken().startsWith("ez-at-"));
        // The new token must differ from the one fetched when the screen opened.
        assertNotEquals(old, sdk.getAccessToken());
    }

    @Test
    public void idleLiveViewStopsAfterAMinuteAndPlaysAgain() {
        openPlaying();
        // Waits up to 80 seconds; the live view must stop after more than 55 seconds and show the
        // replay status.
        long ms = until(() -> playing() == null, 80);
        assertNull(playing());
        assertTrue(ms > 55000);
        assertEquals("点击可再次播放", status());
        a.findViewById(R.id.btn_play).performClick();
        // Checked right after the click, so play restarts without any wait.
        assertEquals(CAM, playing().getDeviceSerial());
    }

    private void touch(int id, int release) {
        View v = a.findViewById(id);
        // Command count before the press; the press must add a START and the release a STOP.
        int n = sdk.getPtzCommands().size();
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state.
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitFor(() -> sdk.getPtzCommands().size() > n);
        v.onTouchEvent(MotionEvent.obtain(0, 0, release, 0, 0, 0));
        waitFor(() -> sdk.getPtzCommands().size() > n + 1);
    }

    @Test
    public void panTiltZoomAndSpinReachTheCamera() {
        openPlaying();
        // The wait on isSupportZoom lets the zoom controls show once the panel is opened.
        waitFor(() -> a.vv_this_activity.isSupportZoom);
        a.vv_this_activity.cl_video_control.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_zoom).getVisibility());
        touch(R.id.iv_control_up, MotionEvent.ACTION_UP);
        // a press the parent takes over ends in CANCEL, which stops the camera too
        touch(R.id.iv_zoom_large, MotionEvent.ACTION_CANCEL);
        a.findViewById(R.id.iv_spin).performClick();
        // The spin button sends only a START for Left, which makes five commands in all.
        waitFor(() -> sdk.getPtzCommands().size() == 5);
        assertEquals(Arrays.asList(CAM + " EZPTZCommandUp EZPTZActionSTART", CAM + " EZPTZCommandUp EZPTZActionSTOP",
                CAM + " EZPTZCommandZoomIn EZPTZActionSTART", CAM + " EZPTZCommandZoomIn EZPTZActionSTOP",
                CAM + " EZPTZCommandLeft EZPTZActionSTART"), sdk.getPtzCommands());
    }

    @Test
    public void cameraWithoutPtzHidesTheControls() {
        // CAM is set without PTZ before the screen opens.
        camera(CAM, true, false);
        openPlaying();
        waitFor(() -> a.vv_this_activity.cl_video_control.getVisibility() == View.GONE);
        assertEquals(View.GONE, a.vv_this_activity.cl_video_control.getVisibility());
        // No command reached the camera while the controls were hidden.
        assertTrue(sdk.getPtzCommands().isEmpty());
    }

    @Test
    public void fullScreenPlaysTheSameCamera() {
        openPlaying();
        waitFor(() -> a.vv_this_activity.isSupportZoom);
        a.vv_this_activity.cl_full_screen.performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(FullscreenVideoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("video_type", -1)); // PTZ with zoom
        ActivityController<FullscreenVideoActivity> fc = Robolectric.buildActivity(FullscreenVideoActivity.class, i).setup();
        // The hidden loading spinner marks that full-screen play has started.
        waitFor(() -> fc.get().pb_loading.getVisibility() == View.GONE);
        EZPlayer p = fc.get().ezPlayer;
        assertTrue(p.isRealPlaying());
        assertEquals(CAM, p.getDeviceSerial());
        assertEquals("ABCDEF", p.getPlayVerifyCode());
        // This controller is not kept in c, so it is stopped here.
        fc.pause().stop();
    }

    @Test
    public void overdueRefusesPlayAndFullScreenAndCutsLiveViewSooner() {
        // A host end date 10 days past makes the host overdue.
        ServerState.hostEnd(server(), PHONE, "000100000002", LocalDate.now().minusDays(10));
        openPlaying();
        // Play still starts, but it is cut within 30 seconds, against more than 55 seconds when
        // not overdue.
        long ms = until(() -> playing() == null, 40);
        assertNull(playing());
        assertTrue(ms < 30000);
        assertEquals("视频欠费，不能再播放", status());
        a.findViewById(R.id.btn_play).performClick();
        // The play button shows the overdue toast and starts no player.
        assertEquals("视频欠费，请及时充值", ShadowToast.getTextOfLatestToast());
        assertNull(playing());
        // Drains every intent started so far, so the check below sees only what the full-screen
        // tap starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        a.vv_this_activity.cl_full_screen.performClick();
        assertEquals("视频欠费，请及时充值", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void offlineCameraShowsTheErrorState() {
        // CAM is reported offline, so open() is used instead of openPlaying, which expects a
        // player.
        camera(CAM, false, true);
        open();
        waitFor(() -> "设备不在线，请检查网络".equals(status()));
        assertEquals("设备不在线，请检查网络", status());
        assertEquals(View.VISIBLE, a.vv_this_activity.tv_status.getVisibility());
        // Full screen stays disabled while the camera is offline.
        assertFalse(a.vv_this_activity.canClickFullScreen);
    }
}
