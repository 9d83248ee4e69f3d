/*
 * Main container shown after login. init records the login flags, starts MQTTService, and shows a
 * pay notice dialog until the user cancels it. initView loads the home fragment and swaps
 * fragments as the bottom radio group changes. Pressing back twice within 2 seconds posts ExitApp
 * and exits. onResume and every completed pay-notify request rerun DeviceExpiredModel.doSearch,
 * and FontSizeEvent values are saved to shared preferences.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Event.ExitApp;
import com.fenmetia.jozen.thenewdemo.Event.FontSizeEvent;
import com.fenmetia.jozen.thenewdemo.Event.ReloadCharge;
import com.fenmetia.jozen.thenewdemo.Fragment.ControlsFragment;
import com.fenmetia.jozen.thenewdemo.Fragment.DevicesFragment;
import com.fenmetia.jozen.thenewdemo.Fragment.MainFragment;
import com.fenmetia.jozen.thenewdemo.Fragment.SettingFragment;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Service.MQTTService;
import com.fenmetia.jozen.thenewdemo.Utils.HttpUtils;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.SimpleCallback;
import com.fenmetia.jozen.thenewdemo.model.DeviceExpiredModel;
import com.belvizo.yunyu.payservice.ui.dialog.NoticeDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {

    private RadioGroup radioGroup;

    /**
     * Created once with the activity and reused on every replace. onTabItemSelected maps main_btn
     * to index 0, control_btn to index 1 and mine_btn to index 3. device_btn maps to none.
     */
    private Fragment[] mFragments = {new MainFragment(), // 首页
            new DevicesFragment(), // 设备页面
            new ControlsFragment(), // 控制页面
            new SettingFragment()  // 我的页面
    };
    /**
     * Time of the last back press in milliseconds. The starting value 0 makes the first press
     * always show the toast.
     */
    private long preTime = 0;

    /**
     * Kept so onDestroy stops the same service that init started.
     */
    private Intent mqttService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        initView();
    }

    /**
     * 初始化一些数据
     */
    private void init() {
        // 将登录状态保存下来
        SharedPreferenceUtil.getInstance().putBoolean("isLogin", true, this);
        // Set true here. LoginActivity sets it false.
        SharedPreferenceUtil.getInstance().putBoolean("can_show_offline", true, this);
        SharedPreferenceUtil.getInstance().putBoolean("need_update", false, this);
        mqttService = new Intent(getApplicationContext(), MQTTService.class);
        try {
            // On API 26 and above the service is started as a foreground service. Any exception is
            // swallowed, so a failed start leaves the screen running without the service.
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(mqttService);
            } else {
                startService(mqttService);
            }
        } catch (Exception e) {
        }

        // The notice shows on each launch until its cancel callback sets SHOW_PAY_NOTICE. The
        // confirm callback only opens ChargeServiceActivity and leaves the flag unset.
        if (!SharedPreferenceUtil.getInstance().getBoolean("SHOW_PAY_NOTICE", this)) {
            NoticeDialog noticeDialog = new NoticeDialog(MainActivity.this);
            noticeDialog.bindCallback(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Intent intent = new Intent(MainActivity.this, ChargeServiceActivity.class);
                    startActivity(intent);
                    // Function0 must return Unit, and from Java the callback returns null.
                    return null;
                }
            }).bindCancelCallback(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    SharedPreferenceUtil.getInstance().putBoolean("SHOW_PAY_NOTICE", true, MainActivity.this);
                    return null;
                }
            }).show();
        }
    }

    private void initView() {
        radioGroup = findViewById(R.id.group);
        // Called before the listener is attached, so the home fragment loads directly rather than
        // through a check-change event.
        onTabItemSelected(R.id.main_btn);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onTabItemSelected(checkedId);
            }
        });
    }

    // 切换ui
    private void onTabItemSelected(int checkedId) {
        Fragment fragment = null;
        switch (checkedId) {
            case R.id.main_btn:
                fragment = mFragments[0];
                break;
            case R.id.device_btn:
                // 暂不做处理
                break;
            case R.id.control_btn:
                fragment = mFragments[1];
                break;
            case R.id.mine_btn:
                fragment = mFragments[3];
                break;
        }
        // Stays null for device_btn or any unlisted id, so the current fragment remains.
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragmentContainer, fragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Example: with preTime 0, a press at 10000 ms shows the toast and stores 10000. A
            // press at 11500 gives a gap of 1500, which is at most 2000, so the app exits. A press
            // at 12500 would show the toast again. The repeat-count check ignores auto-repeat from
            // a held key.
            if (System.currentTimeMillis() - preTime > 2000) {
                showToast("再按一次退出程序");
                preTime = System.currentTimeMillis();
            } else {
                EventBus.getDefault().post(new ExitApp());
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Expiry data is refreshed each time this screen returns to the foreground.
        DeviceExpiredModel.doSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(mqttService);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FontSizeEvent fontSizeEvent) {
        // 缩放了字体大小就会走这个方法,把变更的fontScale保存到本地
        SharedPreferenceUtil.getInstance().putFloat("FONT_SCALE", fontSizeEvent.getFontScale(), x.app());
        SharedPreferenceUtil.getInstance().putFloat("FONT_SIZE", fontSizeEvent.getFontSize(), x.app());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadCharge reloadCharge) {

        // The flag selects the payment notify endpoint, and any other flag does nothing. In both
        // branches the expiry search reruns in onFinished, after the request completes.
        if ("ALI".equals(reloadCharge.getFlag())) {
            // 构造请求参数
            RequestParams requestParams = new RequestParams(HttpUtils.ALI_NOTIFY_ORDER);
            requestParams.addQueryStringParameter("orderNo", reloadCharge.getOrderNo());
            HttpUtils.get(requestParams, new SimpleCallback() {
                @Override
                public void onFinished() {
                    super.onFinished();
                    DeviceExpiredModel.doSearch();
                }
            });
        } else if ("WX".equals(reloadCharge.getFlag())) {
            // 构造请求参数
            RequestParams requestParams = new RequestParams(HttpUtils.WX_NOTIFY_ORDER);
            requestParams.addQueryStringParameter("orderNo", reloadCharge.getOrderNo());
            HttpUtils.get(requestParams, new SimpleCallback() {
                @Override
                public void onFinished() {
                    super.onFinished();
                    DeviceExpiredModel.doSearch();
                }
            });
        }


    }
}
