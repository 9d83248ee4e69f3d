/*
 * Robolectric tests that drive the camera screens of host 000100000001 against the local test
 * server. setUp reseeds the server and points the app at it. It then overwrites ApiStrategy's
 * static apiService field with a Retrofit service that logs every call bound for open.ys7.com into
 * cloud and reroutes it to the local server. Each test first tells EZOpenSDK which device flags
 * and recording files to report, then opens the live screen or the recording screen through open()
 * and acts on the views. tearDown pauses and stops every opened controller, restores the field to
 * null and cancels the shared timer task.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.AppTestSupport;
import com.fenmetia.jozen.thenewdemo.Net.ApiService;
import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.OkhttpUtil;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.TimerTaskUtil;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import server.ServerState;

/** Cameras of host 000100000001: EZVIZ D12345678's presets, card playback and TF card, a DaHua camera's live page. */
@RunWith(RobolectricTestRunner.class)
public class EzvizRecordTest {
    /** Requests the app sent to the camera maker's cloud, as "path body". */
    private static final List<String> cloud = new CopyOnWriteArrayList<>();
    /**
     * Every controller built by open(), kept so tearDown can pause and stop each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server is reseeded before the app is pointed at it, so each test starts from the
        // same presets, disks and bindings.
        app = RuntimeEnvironment.getApplication();
        ServerState.reseed(AppTestSupport.server());
        AppTestSupport.pointAppAtServer(app, true);
        // Cleared here so cloud.get(0) and cloud.get(1) in the tests are this test's first and
        // second cloud calls.
        cloud.clear();
        // The receiver is null because apiService is a static field; the replacement service
        // routes cloud paths to the local server.
        service().set(null, cloudToServer());
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : opened) c.pause().stop(); // no player left running for later tests
        service().set(null, null); // later tests get the app's own service
        // Cancels the singleton's timer task so a progress timer started by a recording screen
        // does not tick into the next test.
        TimerTaskUtil.getInstance().destroyTimerTask();
    }

    /**
     * setup() runs the activity through create, start and resume, so the returned screen is
     * already loading.
     */
    private <T extends Activity> T open(Class<T> type, Intent i) {
        ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
        opened.add(c);
        return c.get();
    }

    private static Field service() throws Exception {
        // Looked up by name and made accessible, so setUp and tearDown can overwrite it directly.
        Field f = ApiStrategy.class.getDeclaredField("apiService");
        f.setAccessible(true);
        return f;
    }

    /** The app's fixed cloud address cannot be set: its service gets a client that sends those calls to the stand-in. */
    private static ApiService cloudToServer() {
        // Only scheme, host and port are used; each rerouted request keeps its own encoded path.
        HttpUrl local = HttpUrl.get("http://127.0.0.1:" + AppTestSupport.server().port() + "/");
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ch -> {
            Request r = ch.request();
            // Requests to any other host, such as the app's own server, go out unchanged and are
            // not logged.
            if (!r.url().host().equals("open.ys7.com")) return ch.proceed(r);
            Buffer b = new Buffer();
            // The body is written into a buffer so its text can be logged while the request is
            // still sent on. A preset move is logged as "/api/lapp/device/preset/move
            // deviceSerial=D12345678&channelNo=1&index=2".
            r.body().writeTo(b);
            cloud.add(r.url().encodedPath() + " " + b.readUtf8());
            return ch.proceed(r.newBuilder().url(local.newBuilder().encodedPath(r.url().encodedPath()).build()).build());
        }).build();
        // Built on the app's own baseUrl with Gson and RxJava2 adapters, so calls made through
        // ApiStrategy resolve and return Observables as they would in the app.
        return new Retrofit.Builder().baseUrl(ApiStrategy.baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    /**
     * A ten-minute recording that starts at 10:00 plus minute on the day daysAgo days back, in the
     * default time zone. For example, file(2, 10) runs from 10:10 to 10:20 two days ago.
     */
    private static EZDeviceRecordFile file(int daysAgo, int minute) {
        Calendar a = Calendar.getInstance(), b;
        a.add(Calendar.DAY_OF_MONTH, -daysAgo);
        a.set(Calendar.HOUR_OF_DAY, 10);
        a.set(Calendar.MINUTE, minute);
        b = (Calendar) a.clone();
        b.add(Calendar.MINUTE, 10);
        return new EZDeviceRecordFile(a, b);
    }

    /** The live screen with the extras the home list gives it for one camera. */
    private VideoWithChannelActivity<?> live(String serial, String key) {
        // The camera list is a one-element JSON array, so the screen has a single camera to play.
        Intent i = new Intent(app, VideoWithChannelActivity.class).putExtra("device_sn", "000100000001")
                .putExtra("device_name", "1号塘主机").putExtra("VIDEO_SN", serial)
                .putExtra("video_list", "[{\"serialno\":\"" + serial + "\",\"key\":\"" + key + "\"}]");
        return open(VideoWithChannelActivity.class, i);
    }

    private VideoWithChannelActivity<?> ezviz() {
        VideoWithChannelActivity<?> a = live("D12345678", "ABCDEF");
        // The tests treat canClickFullScreen becoming true as the point where the EZVIZ live play
        // is ready.
        AppTestSupport.waitFor(() -> a.vv_this_activity.canClickFullScreen);
        return a;
    }

    private static int count(View root, int id) {
        // Throws if the id is not a RecyclerView with an adapter set.
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    private static String presets() {
        // The server's saved preset indexes for this phone and camera, comma-joined, for example
        // "1,2,3".
        return ServerState.presets(AppTestSupport.server(), AppTestSupport.PHONE, "D12345678");
    }

    @Test
    public void presetsListedAddedDeletedAndMovedTo() {
        // Reports the camera online with PTZ support but with the last flag off; no recording
        // files are given.
        EZOpenSDK.setDevice(new EZDeviceInfo("D12345678", true, true, false), Arrays.asList());
        VideoWithChannelActivity<?> a = ezviz();
        AppTestSupport.waitFor(() -> a.vv_this_activity.cl_video_control.getVisibility() == View.VISIBLE);
        a.vv_this_activity.cl_video_control.performClick();
        // The server is seeded with two presets for this camera, so the list shows 2 rows before
        // the add and 3 after.
        AppTestSupport.waitFor(() -> count(a.vv_this_activity, R.id.rv_point) == 2);
        a.findViewById(R.id.tv_add_point).performClick();
        AppTestSupport.waitFor(() -> count(a.vv_this_activity, R.id.rv_point) == 3);
        assertEquals("1,2,3", presets());

        RecyclerView rv = a.findViewById(R.id.rv_point);
        // A long press on the first row (preset 1) asks for confirmation, and the positive button
        // deletes it, leaving "2,3".
        AppTestSupport.row(rv, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> count(a.vv_this_activity, R.id.rv_point) == 2);
        assertEquals("2,3", presets());

        // The first row is now preset 2. Because cloud was still empty up to here, adding and
        // deleting never reached the cloud, and the move is its first call.
        AppTestSupport.row(rv, 0).performClick();
        AppTestSupport.waitFor(() -> !cloud.isEmpty());
        assertTrue(cloud.get(0), cloud.get(0).startsWith("/api/lapp/device/preset/move "));
        assertTrue(cloud.get(0), cloud.get(0).contains("deviceSerial=D12345678&channelNo=1&index=2"));
    }
    /** The live screen's history button opens the card's recordings. */
    private VideoRecordActivity record() {
        ezviz().vv_this_activity.cl_history.performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        return open(VideoRecordActivity.class, i);
    }

    /** Picks a start or stop date (the picker's field, days ago) and searches again. */
    private static void search(VideoRecordActivity r, int field, int daysAgo) {
        // Opens the date picker bound to the start or stop field.
        r.findViewById(field).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog's positive click before the filter button reads the
        // dates.
        shadowOf(Looper.getMainLooper()).idle();
        // Searches again with the new range.
        r.findViewById(R.id.tv_filter).performClick();
    }

    /** Drags the seek bar to 40 % of the file playing; the progress the player reports comes back to 40. */
    private static void seekToFortyPercent(VideoRecordActivity r) {
        SeekBar bar = r.findViewById(R.id.seek_bar);
        bar.setProgress(40);
        // Calls the listener directly, as the end of a user drag would, with the bar at 40.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Resetting to 0 makes the wait below pass only when the player's own progress report sets
        // the bar back to 40.
        bar.setProgress(0);
        AppTestSupport.waitFor(() -> bar.getProgress() == 40);
        assertEquals(40, bar.getProgress());
    }

    @Test
    public void cardRecordingsPlayForDateRangeWithSeekAndFullScreen() {
        // Two files are two days old and one is 40 days old. The default range shows only the two
        // recent ones, so its start lies between those ages.
        EZOpenSDK.setDevice(new EZDeviceInfo("D12345678", true, false, false), Arrays.asList(file(40, 0), file(2, 0), file(2, 10)));
        VideoRecordActivity r = record();
        AppTestSupport.waitFor(() -> count(r.getWindow().getDecorView(), R.id.rv_record) == 2);
        assertEquals(2, count(r.getWindow().getDecorView(), R.id.rv_record));

        // A start date 45 days back takes in the 40-day-old file as well, giving 3 rows.
        search(r, R.id.tv_start, 45);
        AppTestSupport.waitFor(() -> count(r.getWindow().getDecorView(), R.id.rv_record) == 3);
        assertEquals(3, count(r.getWindow().getDecorView(), R.id.rv_record));

        seekToFortyPercent(r);

        // Once a file is playing, the full-screen button starts RecordFullScreenActivity.
        r.findViewById(R.id.iv_src).performClick();
        Intent full = shadowOf(app).getNextStartedActivity();
        open(RecordFullScreenActivity.class, full);
        AppTestSupport.settle();
        assertEquals("播放成功", ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void emptySearchAfterPlaybackStopsIt() {
        // A single file two days old; the hidden loading spinner marks that its playback has
        // started.
        EZOpenSDK.setDevice(new EZDeviceInfo("D12345678", true, false, false), Arrays.asList(file(2, 0)));
        VideoRecordActivity r = record();
        AppTestSupport.waitFor(() -> r.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        // A stop date 20 days back, with the default start, leaves no file in range.
        search(r, R.id.tv_stop, 20);
        AppTestSupport.waitFor(() -> "未获取到录像信息".equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.settle();
        AppTestSupport.settle(); // the progress timer ticked each second
        // After the empty search the list is empty, and the seek and full-screen actions below
        // must do nothing but show the not-ready toast.
        assertEquals(0, count(r.getWindow().getDecorView(), R.id.rv_record));
        SeekBar bar = r.findViewById(R.id.seek_bar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        r.findViewById(R.id.iv_src).performClick();
        assertEquals("视频尚未准备完毕", ShadowToast.getTextOfLatestToast());
        // No activity was started by the full-screen tap.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
    @Test
    public void aNarrowerSearchStartsFromItsFirstFile() {
        // Files 10 days and two days old all fall in the default range, giving 3 rows; the third
        // row is picked to play.
        EZOpenSDK.setDevice(new EZDeviceInfo("D12345678", true, false, false), Arrays.asList(file(10, 0), file(2, 0), file(2, 10)));
        VideoRecordActivity r = record();
        AppTestSupport.waitFor(() -> count(r.getWindow().getDecorView(), R.id.rv_record) == 3);
        AppTestSupport.row(r.findViewById(R.id.rv_record), 2).performClick();
        // A stop date 5 days back keeps only the 10-day-old file, and seeking must work on that
        // file rather than the one picked before.
        search(r, R.id.tv_stop, 5);
        AppTestSupport.waitFor(() -> count(r.getWindow().getDecorView(), R.id.rv_record) == 1);
        seekToFortyPercent(r);
    }
    @Test
    public void searchErrorHidesTheListSpinner() {
        EZOpenSDK.setDevice(new EZDeviceInfo("D12345678", true, false, false), Arrays.asList(file(2, 0)));
        VideoRecordActivity r = record();
        AppTestSupport.waitFor(() -> count(r.getWindow().getDecorView(), R.id.rv_record) == 1);
        // The camera is reported offline before the filter is tapped again, so the search fails;
        // the list spinner must still end up hidden.
        EZOpenSDK.setDevice(new EZDeviceInfo("D12345678", false, false, false), Arrays.asList(file(2, 0)));
        r.findViewById(R.id.tv_filter).performClick();
        AppTestSupport.waitFor(() -> r.findViewById(R.id.pb_list).getVisibility() == View.GONE);
        assertEquals(View.GONE, r.findViewById(R.id.pb_list).getVisibility());
    }
    @Test
    public void noRecordingsCheckTheCardAndOfferToFormatIt() {
        // The only file is 40 days old, outside the default range, so the screen finds no
        // recordings.
        EZOpenSDK.setDevice(new EZDeviceInfo("D12345678", true, false, false), Arrays.asList(file(40, 0)));
        // The server reports disk status "2" for this camera; the app reads it through the cloud
        // status call and then offers to format.
        ServerState.disk(AppTestSupport.server(), "D12345678", "2");
        record();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否格式化TF卡", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog sends the format call, after which the server's disk status is
        // "0".
        AppTestSupport.waitFor(() -> ServerState.disk(AppTestSupport.server(), "D12345678").equals("0"));
        assertEquals("0", ServerState.disk(AppTestSupport.server(), "D12345678"));
        // Cloud calls arrive in order: status first, then storage format.
        assertTrue(cloud.get(0), cloud.get(0).startsWith("/api/lapp/device/status/get ") && cloud.get(0).contains("D12345678"));
        assertTrue(cloud.get(1), cloud.get(1).startsWith("/api/lapp/building/device/storage/format "));
    }
    @Test
    public void longSerialIsDaHuaAndPlaysItsHlsAddressInTheWebView() {
        Map<String, String> bind = new HashMap<>();
        bind.put("userId", AppTestSupport.PHONE);
        // The token saved by pointAppAtServer, sent with the bind request as the app does.
        bind.put("token", SharedPreferenceUtil.getInstance().getString("token", app));
        bind.put("serialno", "000100000001");
        bind.put("videoserialno", "4M01234567A");
        bind.put("vfcode", "DH1234");
        bind.put("videodesc", "大华摄像头");
        bind.put("key", "");
        // The bind goes through the service set in setUp; its host is not open.ys7.com, so it
        // reaches the server unchanged, and status 0 marks success.
        assertEquals(0, ApiStrategy.getApiService().postBindVideo(OkhttpUtil.generateRequestBody(bind)).blockingFirst().getStatus());

        VideoWithChannelActivity<?> a = live("4M01234567A", "DH1234");
        // The page is loaded asynchronously, so the wait needs both the web view and its first
        // loaded page.
        AppTestSupport.waitFor(() -> a.vv_this_activity.mX5WebView != null && page(a) != null);
        // The HTML page built for this camera plays the server's HLS address /live/<serial>/0.m3u8
        // in a video tag.
        assertTrue(page(a), page(a).contains("<video src='http://127.0.0.1:" + AppTestSupport.server().port() + "/live/4M01234567A/0.m3u8'"));
    }

    private static String page(VideoWithChannelActivity<?> a) {
        // Returns the data of the first WebView's last loadDataWithBaseURL call, or null before
        // any load.
        WebView w = (WebView) AppTestSupport.find(a.vv_this_activity.mX5WebView, v -> v instanceof WebView);
        return shadowOf(w).getLastLoadDataWithBaseURL() == null ? null : shadowOf(w).getLastLoadDataWithBaseURL().data;
    }
}
