/*
 * Builds a fixed lookup table from subscriber classes to the EventBus handler methods they
 * declare, so EventBus can find handlers without scanning each class by reflection. The static
 * block fills the map once when the class loads, and getSubscriberInfo is the only read path;
 * EventBus calls it when an object registers. Each entry pairs a method name with the event type
 * it takes, and optionally the thread it must run on. The table takes effect only after an
 * instance is added to an EventBus builder, and it must be kept in step with the handler methods
 * of the listed classes.
 */
package com.fenmetia.jozen.thenewdemo.Config;

import com.fenmetia.jozen.thenewdemo.Event.ExitApp;
import com.fenmetia.jozen.thenewdemo.Event.FinishActivity;
import com.fenmetia.jozen.thenewdemo.Event.FinishBindVideoActivity;
import com.fenmetia.jozen.thenewdemo.Event.FinishScan;
import com.fenmetia.jozen.thenewdemo.Event.FinishSettingActivity;
import com.fenmetia.jozen.thenewdemo.Event.FontSizeEvent;
import com.fenmetia.jozen.thenewdemo.Event.ForceOffline;
import com.fenmetia.jozen.thenewdemo.Event.HideRedLineWarnEvent;
import com.fenmetia.jozen.thenewdemo.Event.MsgOfActivity;
import com.fenmetia.jozen.thenewdemo.Event.NetCanUseEvent;
import com.fenmetia.jozen.thenewdemo.Event.PermissionEvent;
import com.fenmetia.jozen.thenewdemo.Event.PermissionOpenEvent;
import com.fenmetia.jozen.thenewdemo.Event.RefreshChannel;
import com.fenmetia.jozen.thenewdemo.Event.RefreshContacts;
import com.fenmetia.jozen.thenewdemo.Event.RefreshDeviceList;
import com.fenmetia.jozen.thenewdemo.Event.ReloadCharge;
import com.fenmetia.jozen.thenewdemo.Event.ResetNavigation;
import com.fenmetia.jozen.thenewdemo.Event.ShowNotifyIcon;
import com.fenmetia.jozen.thenewdemo.Event.ShowRedLineWarnEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Written only by putIndex during class initialization, which the JVM completes before other
     * threads can read the map. Keyed by the exact subscriber class.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag tells EventBus to keep walking up the class hierarchy, so a listed parent
        // such as BaseActivity also adds its handlers. Entries built without a ThreadMode, as
        // here, default to POSTING and run on whichever thread posted the event.
        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.activity.NewTimeControlActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMsgOfActivity", MsgOfActivity.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.Fragment.SettingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PermissionEvent.class, ThreadMode.MAIN),
        }));

        // All six handlers share the name onEvent and differ only by parameter type. EventBus
        // looks each one up by name and event class, so every pair must match a declared method or
        // registration fails.
        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.Fragment.MainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshDeviceList.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ShowNotifyIcon.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ResetNavigation.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ShowRedLineWarnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", HideRedLineWarnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PermissionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.activity.DeviceBindVideoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishActivity.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FinishBindVideoActivity.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.activity.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FontSizeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ReloadCharge.class, ThreadMode.MAIN),
        }));

        // Lists the same six handlers as MainFragment plus ReloadCharge and FontSizeEvent. One
        // posted RefreshDeviceList therefore reaches this activity and MainFragment whenever both
        // are registered.
        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.activity.AfterLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshDeviceList.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ShowNotifyIcon.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ResetNavigation.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ShowRedLineWarnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", HideRedLineWarnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ReloadCharge.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FontSizeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PermissionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.activity.SettingsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PermissionEvent.class, ThreadMode.MAIN),
        }));

        // Receives the NetCanUseEvent that NetworkChangeReceiver posts when the active network
        // becomes available. With MAIN, delivery happens on the Android main thread, so the
        // handler must not block.
        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.Service.MQTTService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", NetCanUseEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.activity.VideoWithChannelActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshChannel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ShowRedLineWarnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", HideRedLineWarnEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.activity.RegisterPhoneActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishActivity.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.activity.VideoSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishSettingActivity.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.activity.ScanQRCodeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishScan.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.activity.NotifySettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshContacts.class, ThreadMode.MAIN),
        }));

        // Like the other getMsgOfActivity entries, this one has no ThreadMode and runs on the
        // posting thread. If MsgOfActivity is posted off the main thread, the handler must not
        // touch views directly.
        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.activity.DeviceChannelSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMsgOfActivity", MsgOfActivity.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.activity.DeviceLinkageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMsgOfActivity", MsgOfActivity.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.activity.ChargeServiceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ReloadCharge.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.activity.LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishActivity.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.activity.SensorSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishSettingActivity.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.Fragment.DevicesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshDeviceList.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.activity.hichip.VideoByHiChipActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshChannel.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.Fragment.DeviceListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshDeviceList.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.activity.NewControlWaterO2Activity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMsgOfActivity", MsgOfActivity.class),
        }));

        // Handlers declared on the shared base activity. Because these entries set the superclass
        // flag, any registered subclass also receives ExitApp, ForceOffline and
        // PermissionOpenEvent without listing them again.
        putIndex(new SimpleSubscriberInfo(com.fenmetia.jozen.thenewdemo.Base.BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ExitApp.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ForceOffline.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PermissionOpenEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys each entry by the class the info object reports. A second entry for the same class
     * replaces the first instead of merging with it, so all of a class's handlers belong in one
     * array.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns the stored info, or null for a class not in the table; EventBus treats null as a
     * miss, uses reflection for that class and then moves on to its superclass. Both branches
     * return the looked-up value, so this equals returning the map result directly.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
