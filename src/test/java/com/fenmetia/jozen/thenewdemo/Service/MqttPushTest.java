/*
 * Drives the app's push path end to end through a real MQTT broker. setUp stores a logged-in token
 * and phone, registers paho's own MqttService as the target of bindService, starts MainActivity,
 * and then creates MQTTService from the very intent MainActivity started, waiting until its client
 * is connected. Each test publishes with push, a short-lived client of its own, and then runs the
 * main looper until the effect shows: a notification read back by waitNote, the unread count kept
 * in preferences, a banner, a badge broadcast, a dialog or an EventBus refresh. tearDown destroys
 * both services and cancels the event dialog.
 */
package com.fenmetia.jozen.thenewdemo.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.AppTestSupport;
import com.fenmetia.jozen.thenewdemo.Event.RefreshChannel;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.ShowEventDialog;
import com.fenmetia.jozen.thenewdemo.activity.MainActivity;
import com.fenmetia.jozen.thenewdemo.activity.NotifyActivity;
import com.fenmetia.jozen.thenewdemo.activity.VideoWithChannelActivity;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/** Pushes from the farm's server through the real broker to the app's MQTT service. */
@RunWith(RobolectricTestRunner.class)
public class MqttPushTest {
    /**
     * The number personal pushes are sent to: WarnEvent and DataEvent use it as the bare topic,
     * and notices use "/user/" plus it. It is also the suffix of the unread key.
     */
    private static final String PHONE = AppTestSupport.PHONE;
    private Application app;
    private ActivityController<MainActivity> main;
    private ServiceController<MQTTService> service;
    /**
     * The library's service that really holds the broker connection; MQTTService's
     * MqttAndroidClient reaches it only through the binder registered in setUp.
     */
    private ServiceController<MqttService> paho;
    /**
     * Shadow of the system NotificationManager. Every check reads the notification with id 0, so
     * the tests expect each push to replace the one posted before it.
     */
    private ShadowNotificationManager notes;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.pointAppAtServer(app, true);
        notes = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
        // Robolectric does not bind services on its own, so the binder of a created MqttService is
        // registered under that component before MainActivity starts. Any bind the client makes
        // then gets paho's real service.
        paho = Robolectric.buildService(MqttService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), paho.get().onBind(new Intent()));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Pops the service intent MainActivity started during setup. The assertion fails at once
        // if something other than MQTTService was started first.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MQTTService.class.getName(), started.getComponent().getClassName());
        // Builds the service from that intent so it sees the same extras, then delivers
        // onStartCommand with flags 0 and startId 1.
        service = Robolectric.buildService(MQTTService.class, started).create().startCommand(0, 1);
        MqttAndroidClient c = client(service.get());
        // waitFor gives up without failing after about 10 s (500 rounds of 20 ms), so a connection
        // that never comes shows up in the later assertions.
        AppTestSupport.waitFor(c::isConnected);
        // Messages are published with retained false, so a push sent before the subscriptions are
        // in place would never reach the app.
        idle(1000); // the four subscriptions follow the connect
    }

    @After
    public void tearDown() {
        service.destroy();
        // the broker connection lives in paho's service; left open it would go on counting later tests' pushes
        paho.destroy();
        // The cancel is static, so a dialog opened by this test's pushes would otherwise outlive
        // it.
        ShowEventDialog.doCancel();
    }

    /**
     * Reads MQTTService's private client field by reflection; renaming that field makes this throw
     * NoSuchFieldException.
     */
    private static MqttAndroidClient client(MQTTService s) throws Exception {
        Field f = MQTTService.class.getDeclaredField("client");
        f.setAccessible(true);
        return (MqttAndroidClient) f.get(s);
    }

    /**
     * Unlike waitFor, this never stops early. It sleeps in 50 ms steps, so idle(1000) is 20 rounds
     * and idle(200) is 4, plus a final idle; use it where nothing is expected to change.
     */
    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Publishes as a separate client, the way the farm's server would. A client id taken from
     * nanoTime keeps two pushes from sharing an id. QoS 1 is not retained, and the client is
     * disconnected and closed after each push.
     */
    private void push(String topic, String payload) throws Exception {
        MqttClient farm = new MqttClient("tcp://127.0.0.1:1883", "farm-" + System.nanoTime(), new MemoryPersistence());
        farm.connect();
        farm.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
        farm.disconnect();
        farm.close();
    }

    /**
     * A missing notification gives null, so waitNote's equals keeps waiting. A missing EXTRA_TEXT
     * becomes the string "null".
     */
    private String text(Notification n) {
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /**
     * Returns the text actually read after the wait, so when the wait timed out the assertion
     * reports what was there instead of the wanted text.
     */
    private String waitNote(String want) {
        AppTestSupport.waitFor(() -> want.equals(text(notes.getNotification(0))));
        return text(notes.getNotification(0));
    }

    /**
     * The count is stored under the key with the phone appended, e.g.
     * the_notify_number13800000000.
     */
    private int unread() {
        return SharedPreferenceUtil.getInstance().getInteger("the_notify_number" + PHONE, app);
    }

    @Test
    public void warnEventNotifiesCountsAndShowsBanner() throws Exception {
        push(PHONE, "{\"msgtype\":\"WarnEvent\",\"content\":\"1号塘溶氧告警\"}");
        assertEquals("1号塘溶氧告警", waitNote("1号塘溶氧告警"));
        assertEquals(1, unread());
        Notification n = notes.getNotification(0);
        // Tapping the notification opens NotifyActivity; getSavedIntent reads the intent wrapped
        // in the PendingIntent.
        assertEquals(NotifyActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        View banner = main.get().findViewById(R.id.layout_red_line);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("1号塘溶氧告警", ((android.widget.TextView) banner.findViewById(R.id.tv_warn)).getText().toString());
    }

    @Test
    public void liveScreenShowsIntrusionBannerAndDismissHidesHomeBannerToo() throws Exception {
        // The live screen is opened for one device and carries its own copy of the warning banner
        // inside vv_this_activity.
        VideoWithChannelActivity<?> live = Robolectric.buildActivity(VideoWithChannelActivity.class, new Intent(app, VideoWithChannelActivity.class)
                .putExtra("device_sn", "000100000001").putExtra("device_name", "1号塘主机")).setup().get();
        View banner = live.findViewById(R.id.vv_this_activity).findViewById(R.id.layout_red_line), home = main.get().findViewById(R.id.layout_red_line);
        assertEquals(View.GONE, banner.getVisibility());
        push(PHONE, "{\"msgtype\":\"WarnEvent\",\"content\":\"围栏入侵\"}");
        AppTestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("围栏入侵", ((android.widget.TextView) banner.findViewById(R.id.tv_warn)).getText().toString());
        // Checks which drawable resource the banner icon was created from, not its pixels.
        assertEquals(R.drawable.safe_status_offline_small, shadowOf(((ImageView) banner.findViewById(R.id.iv_warn)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, home.getVisibility());
        // A dismiss on the live screen must hide the home screen's banner as well.
        banner.findViewById(R.id.iv_cancel).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, home.getVisibility());
    }

    @Test
    public void alarmsSetLauncherBadgeAndNotifyListClearsIt() throws Exception {
        // Registers a launcher that resolves the badge-count intent before any push is sent; the
        // counts below are then read from the broadcasts the app sent.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);
        push(PHONE, "{\"msgtype\":\"WarnEvent\",\"content\":\"1号塘告警\"}");
        waitNote("1号塘告警");
        push(PHONE, "{\"msgtype\":\"WarnEvent\",\"content\":\"2号塘告警\"}");
        waitNote("2号塘告警");
        // Two WarnEvents give badge 2; opening the notify list must send 0.
        assertEquals(2, badge());
        Robolectric.buildActivity(NotifyActivity.class).setup();
        assertEquals(0, badge());
    }

    /**
     * Scans sent broadcasts from newest to oldest and returns the latest badge_count; it returns
     * -1 when none carried one.
     */
    private int badge() {
        java.util.List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) if (sent.get(i).hasExtra("badge_count")) return sent.get(i).getIntExtra("badge_count", -1);
        return -1;
    }

    @Test
    public void noticesOnEveryTopicNotify() throws Exception {
        // Notices on each of the three topics notify, but only counted alarms raise the unread
        // number, which stays 0 here.
        push("/public/ad", "{\"msgtype\":\"NoticeAd\",\"content\":\"新品上市\"}");
        assertEquals("新品上市", waitNote("新品上市"));
        push("/public/artical", "{\"msgtype\":\"NoticeArtical\",\"content\":\"养殖技术\"}");
        assertEquals("养殖技术", waitNote("养殖技术"));
        push("/user/" + PHONE, "{\"msgtype\":\"NoticeCharge\",\"content\":\"服务将到期\"}");
        assertEquals("服务将到期", waitNote("服务将到期"));
        assertEquals(0, unread());
    }

    @Test
    public void warnWithoutAlarmWordIsNotCountedAndDataEventOnlyRefreshes() throws Exception {
        // The subscriber is registered on the default EventBus only for this test and unregistered
        // at its end.
        EventBus.getDefault().register(refreshes);
        push(PHONE, "{\"msgtype\":\"DataEvent\",\"content\":\"x\"}");
        // A DataEvent posts one RefreshChannel and no notification.
        AppTestSupport.waitFor(() -> refreshes.count == 1);
        assertEquals(1, refreshes.count);
        push(PHONE, "{\"msgtype\":\"WarnEvent\",\"content\":\"设备离线\"}");
        assertEquals("设备离线", waitNote("设备离线"));
        assertEquals(0, unread());
        // Only one notification with text exists, which shows the DataEvent posted none.
        assertEquals(1, notes.getAllNotifications().stream().filter(n -> n.extras.getCharSequence(Notification.EXTRA_TEXT) != null).count());
        // The WarnEvent refreshes too, bringing the count to 2.
        AppTestSupport.waitFor(() -> refreshes.count == 2);
        assertEquals(2, refreshes.count);
        EventBus.getDefault().unregister(refreshes);
    }

    public static class Refreshes {
        int count;

        @Subscribe
        public void onEvent(RefreshChannel e) {
            count++;
        }
    }

    /**
     * JUnit makes a new instance for each test, so the count starts at 0 every time.
     */
    private final Refreshes refreshes = new Refreshes();

    @Test
    public void notifyListShowsAlarmsAndClearsCount() throws Exception {
        push(PHONE, "{\"msgtype\":\"WarnEvent\",\"content\":\"2号塘告警\"}");
        waitNote("2号塘告警");
        assertEquals(1, unread());
        // Opens the list from the intent saved in the notification, as a tap would.
        NotifyActivity list = Robolectric.buildActivity(NotifyActivity.class, shadowOf(notes.getNotification(0).contentIntent).getSavedIntent()).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_notify_list);
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertTrue(rv.getAdapter().getItemCount() > 0 && rv.getAdapter().getItemCount() <= 21);
        assertEquals(0, unread());
    }

    @Test
    public void oldestAlarmLoadedShowsAboveTheFooter() {
        RecyclerView rv = Robolectric.buildActivity(NotifyActivity.class).setup().get().findViewById(R.id.rv_notify_list);
        AppTestSupport.waitFor(() -> AppTestSupport.row(rv, 0) != null && rv.getAdapter().getItemCount() >= 25); // the footer asks for page 2
        AppTestSupport.settle();
        View last = AppTestSupport.row(rv, 24); // the 25th of the seed's 25 alarms, the oldest
        assertEquals("2号塘主机离线", ((android.widget.TextView) last.findViewById(R.id.tv_notify_message)).getText().toString());
    }

    @Test
    public void bannerIsDismissed() throws Exception {
        push(PHONE, "{\"msgtype\":\"WarnEvent\",\"content\":\"围栏入侵\"}");
        View banner = main.get().findViewById(R.id.layout_red_line);
        AppTestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        banner.findViewById(R.id.iv_cancel).performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void onlineNoticeWithOtherTokenShowsOfflineDialog() throws Exception {
        // Pushes the app's own token first and expects no dialog after 1.5 s; a different token
        // must then raise the dialog.
        String mine = SharedPreferenceUtil.getInstance().getString("token", app);
        push("/user/" + PHONE, "{\"msgtype\":\"OnlineNotice\",\"content\":\"" + mine + "\"}");
        idle(1500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        push("/user/" + PHONE, "{\"msgtype\":\"OnlineNotice\",\"content\":\"another-login\"}");
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的账号已在其他设备登录，请重新登录", ((android.widget.TextView) d.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void notificationsOffPromptsForPermission() throws Exception {
        // With notifications turned off, a notice must raise the permission prompt instead.
        notes.setNotificationsEnabled(false);
        push("/public/ad", "{\"msgtype\":\"NoticeAd\",\"content\":\"促销\"}");
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(((android.widget.TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString().startsWith("通知权限未开启"));
    }

    @Test
    public void badMessagesAreSkippedAndLaterOnesArrive() throws Exception {
        // A non-JSON payload and one without msgtype come before a valid notice, which must still
        // arrive.
        push(PHONE, "not json");
        push(PHONE, "{\"content\":\"无类型\"}");
        push(PHONE, "{\"msgtype\":\"NoticeCharge\",\"content\":\"续费成功\"}");
        assertEquals("续费成功", waitNote("续费成功"));
    }

    @Test
    public void emptyMessageIsSkippedAndLaterOnesArrive() throws Exception {
        push(PHONE, "");
        push(PHONE, "{\"msgtype\":\"NoticeCharge\",\"content\":\"续费成功\"}");
        assertEquals("续费成功", waitNote("续费成功"));
        // An empty payload must not cost the connection.
        assertTrue(client(service.get()).isConnected());
    }

    @Test
    public void networkChangeReconnectsOrSaysNoNetwork() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The second service is created with no network and no intent, as startId 2; the first
        // broadcast must only show the no-network toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        ServiceController<MQTTService> offline = Robolectric.buildService(MQTTService.class).create().startCommand(0, 2);
        MqttAndroidClient c = client(offline.get());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(200);
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        // Restores the network info saved before, and the next broadcast must bring the client up.
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.waitFor(c::isConnected);
        assertTrue(c.isConnected());
        offline.destroy();
    }
}
