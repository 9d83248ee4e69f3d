package com.fenmetia.jozen.thenewdemo;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app as it starts (MyApplication.onCreate runs whole). Robolectric makes a new app for each
 * test in one process: the default EventBus, xutils' app and the leak watcher that the app installs once per
 * process are cleared first, and onTerminate, which a device never calls but Robolectric calls after each test, does
 * not end the test JVM. The device's Android Keystore, which Robolectric lacks, is stood in for by an in-memory one.
 */
public class TestApplication extends MyApplication {
    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        LeakCanaryInternals.installedRefWatcher = null;
        ReflectionHelpers.setStaticField(org.xutils.x.Ext.class, "app", null); // xutils keeps its first app
        java.security.Security.removeProvider("AndroidKeyStore"); // one of this test's class loader
        java.security.Security.addProvider(new AndroidKeyStoreStandIn());
        super.onCreate();
    }

    @Override
    public void onTerminate() {
    }
}
