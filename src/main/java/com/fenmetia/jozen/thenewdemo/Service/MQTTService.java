/*
 * Runs a background MQTT client that keeps a session with the broker and turns incoming messages
 * into app events and system notifications. Each start command calls init, which builds the client
 * and connection options once and then connects when offline with an active network; a
 * NetCanUseEvent retries the same connection. After a successful connect, four topics are
 * subscribed at QoS 1, and every message goes through showData, which parses JSON and branches on
 * its msgtype. onDestroy disconnects, releases the client's resources and clears both fields.
 */
package com.fenmetia.jozen.thenewdemo.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fenmetia.jozen.thenewdemo.Event.ForceOffline;
import com.fenmetia.jozen.thenewdemo.Event.NetCanUseEvent;
import com.fenmetia.jozen.thenewdemo.Event.PermissionOpenEvent;
import com.fenmetia.jozen.thenewdemo.Event.RefreshChannel;
import com.fenmetia.jozen.thenewdemo.Event.ShowNotifyIcon;
import com.fenmetia.jozen.thenewdemo.Event.ShowRedLineWarnEvent;
import com.fenmetia.jozen.thenewdemo.MyApplication;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.MQTTUtil;
import com.fenmetia.jozen.thenewdemo.Utils.NotificationsUtils;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.activity.NotifyActivity;
import com.fenmetia.jozen.thenewdemo.javaBean.MQTTJsonBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MQTTService extends Service {
    public final static String TAG = MQTTService.class.getSimpleName();

    /**
     * Created lazily by init and reused by later start commands; set back to null in onDestroy.
     */
    private MqttAndroidClient client;
    private MqttConnectOptions conOpt;

    private String account = "userapp";
    private String passWord = "YOUR_MQTT_PASSWORD";

    /**
     * Evaluated once, when the service object is constructed: the stored phone number, a dash, and
     * a random value from 0 to 9999 (Math.random() of 0.4821 gives 4821). A phone number changed
     * later only takes effect on a new service instance, while the topics below read it again on
     * every connect.
     */
    private String clientId = getPhoneNumber() + "-" + (int) (Math.random() * 10000);

    /**
     * These type codes choose which topic MQTTUtil.getTopic returns; only USER_NUMBER is passed
     * the phone number as its second argument.
     */
    private int PUBLIC_AD = 1;
    private int PUBLIC_ARTICLE = 2;
    private int USER_NUMBER = 3;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets onEvent receive NetCanUseEvent; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        startForeground();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Safe to repeat on every start: init reuses an existing client and options, and
        // doClientConnection does nothing while already connected.
        init();
        return super.onStartCommand(intent, flags, startId);
    }

    //设置8.0适配
    private void startForeground() {
        // Below Android O no foreground notification is posted, and the service runs as an
        // ordinary background service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "com.snail.labaffinity";
            String CHANNEL_ONE_NAME = "Channel One";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                    .build();
            int NOTIFICATION_ID = 1;
            // The ID must be non-zero for startForeground to accept it.
            startForeground(NOTIFICATION_ID, notification);
        }
    }


    private String getPhoneNumber() {
        // The same stored value supplies the client id prefix, the direct topic name and the
        // per-user counter key.
        return SharedPreferenceUtil.getInstance().getString("thePhoneNumber", MyApplication.getContext());
    }

    /**
     * 初始化
     */
    private void init() {
        CLog.e(getClass().getName(), "客户端标识" + clientId);
        String uri = MQTTUtil.getInstance().getHost();
        if (client == null) {
            // Messages are persisted in files under the app-private "mqtt" directory. AUTO_ACK
            // lets the library acknowledge each delivered message itself.
            client = new MqttAndroidClient(this, uri, clientId, new MqttDefaultFilePersistence(getDir("mqtt", Context.MODE_PRIVATE).getAbsolutePath()), MqttAndroidClient.Ack.AUTO_ACK);
            client.setCallback(mqttCallback);
        }

        if (conOpt == null) {
            // 连接的配置参数
            conOpt = new MqttConnectOptions();
            // With a non-clean session the broker keeps the subscriptions and queued QoS 1
            // messages across reconnects. The connection times out after 10 s, keep-alive pings
            // run every 20 s, and the library reconnects by itself after a loss.
            conOpt.setCleanSession(false);
            conOpt.setConnectionTimeout(10);
            conOpt.setKeepAliveInterval(20);
            conOpt.setAutomaticReconnect(true);
            conOpt.setUserName(account);
            conOpt.setPassword(passWord.toCharArray());
        }

        doClientConnection();

    }

    @Override
    public void onDestroy() {
        stopSelf();
        EventBus.getDefault().unregister(this);
        try {
            // Disconnect happens only while connected; resources are released whenever a client
            // exists. The fields are cleared in every case, so the next start builds a fresh client.
            if (client != null) {
                if (client.isConnected()) {
                    client.disconnect();
                }
                client.unregisterResources();
            }
            client = null;
            conOpt = null;
        } catch (MqttException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 连接MQTT服务器
     */
    private void doClientConnection() {
        // init must already have set client. Without an active network nothing is attempted here;
        // the NetCanUseEvent handler calls this method again later.
        if (!client.isConnected() && isConnectIsNormal()) {
            try {
                // The connect is asynchronous; success or failure arrives at iMqttActionListener.
                client.connect(conOpt, null, iMqttActionListener);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

    }

    // MQTT是否连接成功
    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {

        // Subscriptions are made only after the connect succeeds, because subscribing needs a live
        // connection.
        @Override
        public void onSuccess(IMqttToken token) {
            CLog.i(TAG, "连接成功 ");
            try {
                // client is null if the service was destroyed before the connect completed, and
                // the subscriptions are then skipped.
                if (client != null) {
                    // The first topic is the bare phone number. Each of the four listeners logs
                    // the payload and hands the message to showData, so all topics share one
                    // dispatch path.
                    client.subscribe(getPhoneNumber(), 1, new IMqttMessageListener() {
                        @Override
                        public void messageArrived(String topic, MqttMessage message) throws Exception {
                            CLog.i(TAG, "主题：" + getPhoneNumber() + "来数据了:" + new String(message.getPayload()));
                            showData(topic, message);
                        }
                    });
                    client.subscribe(MQTTUtil.getInstance().getTopic(PUBLIC_AD, null), 1, new IMqttMessageListener() {
                        @Override
                        public void messageArrived(String topic, MqttMessage message) throws Exception {
                            CLog.i(TAG, "主题：" + MQTTUtil.getInstance().getTopic(PUBLIC_AD, null) + "来数据了:" + new String(message.getPayload()));
                            showData(topic, message);
                        }
                    });
                    client.subscribe(MQTTUtil.getInstance().getTopic(PUBLIC_ARTICLE, null), 1, new IMqttMessageListener() {
                        @Override
                        public void messageArrived(String topic, MqttMessage message) throws Exception {
                            CLog.i(TAG, "主题：" + MQTTUtil.getInstance().getTopic(PUBLIC_ARTICLE, null) + "来数据了:" + new String(message.getPayload()));
                            showData(topic, message);
                        }
                    });
                    client.subscribe(MQTTUtil.getInstance().getTopic(USER_NUMBER, getPhoneNumber()), 1, new IMqttMessageListener() {
                        @Override
                        public void messageArrived(String topic, MqttMessage message) throws Exception {
                            CLog.i(TAG, "主题：" + MQTTUtil.getInstance().getTopic(USER_NUMBER, getPhoneNumber()) + "来数据了:" + new String(message.getPayload()));
                            showData(topic, message);
                        }
                    });
                    CLog.i(TAG, "订阅主题："
                            + MQTTUtil.getInstance().getTopic(PUBLIC_AD, null)+"--"
                            + MQTTUtil.getInstance().getTopic(PUBLIC_ARTICLE, null) + "--"
                            + MQTTUtil.getInstance().getTopic(USER_NUMBER, getPhoneNumber()));
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }

        }

        // A failed connect is only logged; the next attempt comes from a network event or a new
        // start command.
        @Override
        public void onFailure(IMqttToken token, Throwable e) {
            e.printStackTrace();
        }
    };

    // MQTT监听并且接受消息
    private MqttCallback mqttCallback = new MqttCallback() {
        // All three callbacks are empty: incoming messages are handled by the per-subscription
        // listeners, and reconnects by the automatic-reconnect option.
        @Override
        public void connectionLost(Throwable throwable) {

        }

        @Override
        public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {

        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

        }
    };


    /**
     * The payload must be JSON with a msgtype field. Anything else is skipped (an exception leaving
     * messageArrived would drop the connection, and the unacknowledged message would come back).
     */
    private void showData(String topic, MqttMessage message) {
        // The payload bytes are decoded with the platform default charset.
        String messageArrived = new String(message.getPayload());
        MQTTJsonBean mqttJsonBean;
        try {
            // Gson returns null rather than throwing for empty input, which the null check below
            // catches.
            mqttJsonBean = new Gson().fromJson(messageArrived, MQTTJsonBean.class);
        } catch (JsonSyntaxException e) {
            return;
        }
        if (mqttJsonBean == null) {
            return;
        }
        // String.valueOf turns a missing msgtype into the text "null", which matches no case and
        // falls to default, instead of a switch on null throwing.
        String msgType = String.valueOf(mqttJsonBean.getMsgtype());
        CLog.e(getClass().getName(), "获取MQTT的数据刷新：" + message.toString());
        switch (msgType) {
            case "DataEvent":
                EventBus.getDefault().post(new RefreshChannel());
                break;
            case "WarnEvent":
                // A WarnEvent with empty content triggers no badge, notification or refresh.
                if (mqttJsonBean.getContent() == null || TextUtils.isEmpty(mqttJsonBean.getContent())) {
                    break;
                }
                // Only warnings whose text contains the alarm keyword bump the per-phone counter.
                // A stored value of 4 becomes 5, which is written back and shown as the launcher
                // badge count.
                if (mqttJsonBean.getContent().contains("告警")) {
                    int number = (SharedPreferenceUtil.getInstance().getInteger("the_notify_number" + getPhoneNumber(), getApplicationContext())) + 1;
                    SharedPreferenceUtil.getInstance().putInteger("the_notify_number" + getPhoneNumber(), number, getApplicationContext());
                    ShortcutBadger.applyCount(getApplicationContext(), number);
                    //发送事件，触发跟新小圆点
                    EventBus.getDefault().post(new ShowNotifyIcon());
                }
                // Every non-empty warning produces a notification, and both pages are refreshed
                // whether or not the counter changed.
                toCreateNotification(mqttJsonBean.getContent());
                EventBus.getDefault().post(new ShowRedLineWarnEvent().setContent(mqttJsonBean.getContent()));//刷新通道实时信息页面告警监测部分
                EventBus.getDefault().post(new RefreshChannel());//刷新通道实时信息页面图部分，刷新最新一条数据记录
                break;
            // These three notice types differ only in their msgtype; each shows a notification
            // when the content is present.
            case "NoticeCharge":
                if (mqttJsonBean.getContent() != null) {
                    toCreateNotification(mqttJsonBean.getContent());
                }
                break;
            case "NoticeAd":
                if (mqttJsonBean.getContent() != null) {
                    toCreateNotification(mqttJsonBean.getContent());
                }
                break;
            case "NoticeArtical":
                if (mqttJsonBean.getContent() != null) {
                    toCreateNotification(mqttJsonBean.getContent());
                }
                break;
            case "OnlineNotice":
                if (mqttJsonBean.getContent() != null) {
                    // The content text travels with the ForceOffline event to whichever subscriber
                    // handles it.
                    EventBus.getDefault().post(new ForceOffline(mqttJsonBean.getContent()));
                }
                break;
            default:
                break;
        }
        // The topic, QoS and retained flag are logged after dispatch for every message, including
        // unknown types.
        String info = topic + ";qos:" + message.getQos() + ";retained:" + message.isRetained();

        CLog.i(TAG, "messageArrived:" + messageArrived);
        CLog.i(TAG, info);
    }

    /**
     * 判断网络是否连接
     */
    private boolean isConnectIsNormal() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (connectivityManager != null) {
            info = connectivityManager.getActiveNetworkInfo();
        }
        // Only the availability of the active network is checked; the type name is only logged.
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            CLog.i(TAG, "MQTT当前网络名称：" + name);
            return true;
        } else {
            CLog.i(TAG, "MQTT 没有可用网络");
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(getClass().getName(), "onBind");
        return null;
    }

    /**
     * Content that contains the text WarnEvent or DataEvent is not shown. Both builders use
     * notification ID 0, so each new notification replaces the previous one. Request code 1 with
     * FLAG_UPDATE_CURRENT reuses a single PendingIntent that opens NotifyActivity.
     */
    public void toCreateNotification(String content) {
        CLog.e(getClass().getName(), "创建一个notification");
        if (content.contains("WarnEvent") || content.contains("DataEvent")) {
            return;
        }
        Intent intent = new Intent(this, NotifyActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created again on every call; Android leaves an existing channel
                // with the same ID unchanged apart from its name and description.
                notificationManager.createNotificationChannel(initNotificationChannel());

                // The channel ID given here must equal the one built in initNotificationChannel.
                Notification build = new Notification.Builder(this).setTicker("")
                        .setSmallIcon(R.drawable.warn)
                        .setContentTitle("通知")
                        .setContentText(content)
                        .setChannelId("ChannelId")
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .build();
                notificationManager.notify(0, build);
            } else {
                Notification notification = new NotificationCompat.Builder(this).setTicker("")
                        .setSmallIcon(R.drawable.warn)
                        .setContentTitle("通知")
                        .setContentText(content)
                        .setContentInfo("")
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .build();
                notificationManager.notify(0, notification);
            }
        }

        // After posting, a PermissionOpenEvent reports that notifications are disabled for the
        // app. From Android N the system check is used, and older versions use NotificationsUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (notificationManager != null && !notificationManager.areNotificationsEnabled()) {
                EventBus.getDefault().post(new PermissionOpenEvent());
            }
        } else {
            if (!NotificationsUtils.isNotificationEnabled(this)) {
                EventBus.getDefault().post(new PermissionOpenEvent());
            }
        }
    }

    /**
     * Returns a channel only on Android O and later and null otherwise; toCreateNotification calls
     * it only on O and later.
     */
    public NotificationChannel initNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("ChannelId", "Channel", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            CLog.i(getClass().getName(), "返回channel不为空");
            return notificationChannel;
        }
        CLog.i(getClass().getName(), "返回channel不为空");
        return null;
    }


    /**
     * Runs on the main thread whenever a NetCanUseEvent is posted and retries the connection,
     * which is skipped if the client is already connected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetCanUseEvent netCanUseEvent) {
        doClientConnection();
    }

}
