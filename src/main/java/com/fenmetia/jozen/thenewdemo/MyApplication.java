/*
 * Process-wide startup. It keeps static references to the application, then in onCreate sets up
 * xUtils, the camera SDK, an indexed default EventBus, Bugly and the crash handler. In the
 * LeakCanary analyzer process onCreate returns early, so the monitor SDK and PayServiceUIHelper
 * start only in other processes. BaseActivity relies on this setup through x.app() and
 * EventBus.getDefault().
 */
package com.fenmetia.jozen.thenewdemo;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.fenmetia.jozen.thenewdemo.Config.MyEventBusIndex;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.CrashHandler;
import com.fenmetia.jozen.thenewdemo.di.components.AppComponent;
import com.fenmetia.jozen.thenewdemo.di.components.DaggerAppComponent;
import com.fenmetia.jozen.thenewdemo.di.modules.AppModule;
import com.fenmetia.jozen.thenewdemo.di.modules.NetModule;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.Bugly;
import com.belvizo.camera.monitor.CameraMonitorApi;
import com.belvizo.camera.monitor.CameraMonitorProxy;
import com.belvizo.yunyu.payservice.PayServiceUIHelper;
import com.videogo.openapi.EZOpenSDK;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

/**
 * 程序的入口
 *
 */
public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    /**
     * Drives the xUtils debug flag and the Bugly flag, and is also readable through isBeta().
     */
    private boolean isBeta = false;//是否是Beta版本,正式上线打包前注意修改成false
    private static Context mContext;
    private static MyApplication instance;

    /**
     * 获取全局的context
     */
    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before any SDK setup, so getContext and getInstance return this object during it.
        // Both are null before onCreate.
        mContext = this;
        instance = this;

        //初始化UI框架
        x.Ext.init(this);
        x.Ext.setDebug(isBeta); // 输出debug日志

        initSDK();//萤石初始化
        //全局 使用 EventBus 注解索引（apt注解处理后生成的类）
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        //初始化Bugly
        Bugly.init(this, "YOUR_BUGLY_APP_ID", isBeta);
        //全局异常处理设置
        CrashHandler.getInstance().init(this);
        //初始化内存泄漏侦测
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // Returning here skips LeakCanary.install, initMonitorSdk and PayServiceUIHelper in
            // the analyzer process. Everything above this point runs in every process.
            return;
        }
        LeakCanary.install(this);
        //初始化海芯威视sdk
        initMonitorSdk();
        PayServiceUIHelper.initModule(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        System.exit(0);
    }

    /**
     * 在Application实例化的时候初始化multi dex支持。
     *
     * @param base 入参
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, before onCreate, so classes in secondary dex files can
        // load during startup.
        MultiDex.install(base);
    }

    /**
     * 初始化海芯威视sdk
     */
    private void initMonitorSdk() {
        CameraMonitorProxy.get().init(this, new CameraMonitorApi.ActionCallback() {
            @Override
            public void onSuccess() {
                CLog.d(TAG, "海芯威视sdk初始化成功");
            }

            @Override
            public void onFail() {
                CLog.d(TAG, "海芯威视sdk初始化失败");
            }
        });
    }

    /**
     * 初始化萤石
     */
    private void initSDK() {
        //显示日志
        EZOpenSDK.showSDKLog(true);
        //设置是否支持P2P取流
        EZOpenSDK.enableP2P(true);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static EZOpenSDK getEzOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    public AppComponent getAppComponent() {
        // Each call builds a new component with a fresh AppModule and NetModule, so callers do not
        // share one instance.
        return DaggerAppComponent
                .builder()
                .appModule(new AppModule(this))
                .netModule(new NetModule())
                .build();
    }

    public boolean isBeta() {
        return isBeta;
    }

    /**
     * Static map shared across the process. It is filled and read by code outside this class.
     */
    public static final Map<String, String> wxOrderKey = new HashMap<>();//微信订单键值对
}
