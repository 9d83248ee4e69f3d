/*
 * Shared base for the app's activities. It picks a theme for each activity before creation,
 * applies a stored font scale, and ties each instance to app-wide services. onCreate registers the
 * activity with ActivityCollector, EventBus and a network-change receiver. destroy and onDestroy
 * undo these, and a flag makes destroy do its work once whether finishing is seen in onPause or in
 * onDestroy. Exit, forced-logout and permission events are handled here, and their dialogs are
 * hosted by the last activity in ActivityCollector's list. It also tracks fragments placed through
 * replaceFragment and owns one lazily created progress dialog.
 */
package com.fenmetia.jozen.thenewdemo.Base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenmetia.jozen.thenewdemo.BroadcasterReceiver.NetworkChangeReceiver;
import com.fenmetia.jozen.thenewdemo.Event.ExitApp;
import com.fenmetia.jozen.thenewdemo.Event.ForceOffline;
import com.fenmetia.jozen.thenewdemo.Event.PermissionOpenEvent;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.ActivityCollector;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.ShowEventDialog;
import com.fenmetia.jozen.thenewdemo.theUi.CustomProgressDialog;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

public class BaseActivity extends AppCompatActivity {
    /**
     * Activity中持有的fragment
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Activity中持有的fragment的名字
     */
    private ArrayList<String> mFragmentNameList = new ArrayList<>();

    /**
     * 用于启动时界面
     */
    protected boolean syncFinished = false;


    /**
     * 根据应用名称和当前Activity设置主题，并注册EventBus和网络变化监听
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops everything up to the first dot of the package-relative class name, so
        // "ui.SplashActivity" becomes "SplashActivity" and
        // "ui.hichip.FullScreenVideoByHiChipActivity" becomes
        // "hichip.FullScreenVideoByHiChipActivity". With no dot, indexOf gives -1 and the whole
        // name is kept. The result must match a case label exactly, or the default style is used.
        String activity = this.getLocalClassName().substring(getLocalClassName().indexOf(".") + 1);
        CLog.e(getClass().getName(), "当前Activity是：" + activity);
        // The app's display label selects between two sets of styles: the first when it equals the
        // fixed label, the XiaoYuNong set otherwise. AdminActivity and the hichip activity get the
        // same style in both sets.
        CharSequence label = getApplicationInfo().loadLabel(getPackageManager());
        if (label.toString().equals("蓝湾养殖")) {
            switch (activity) {
                case "SplashActivity":
                    setTheme(R.style.TransparentTheme);
                    break;
                case "AfterLoginActivity":
                    setTheme(R.style.MyActivityTheme);
                    break;
                case "RecordFullScreenActivity":
                    setTheme(R.style.TransparentTheme2);
                    break;
                case "FullscreenVideoActivity":
                    setTheme(R.style.TransparentTheme2);
                    break;
                case "AdminActivity":
                    setTheme(R.style.TransparentTheme2);
                    break;
                case "hichip.FullScreenVideoByHiChipActivity":
                    setTheme(R.style.FullscreenTheme2);
                    break;
                default:
                    setTheme(R.style.AppTheme);
                    break;
            }
        } else {
            switch (activity) {
                case "SplashActivity":
                    setTheme(R.style.TransparentThemeXiaoYuNong);
                    break;
                case "AfterLoginActivity":
                    setTheme(R.style.MyActivityThemeXiaoYuNong);
                    break;
                case "RecordFullScreenActivity":
                    setTheme(R.style.TransparentTheme2XiaoYuNong);
                    break;
                case "FullscreenVideoActivity":
                    setTheme(R.style.TransparentTheme2XiaoYuNong);
                    break;
                case "AdminActivity":
                    setTheme(R.style.TransparentTheme2);
                    break;
                case "hichip.FullScreenVideoByHiChipActivity":
                    setTheme(R.style.FullscreenTheme2);
                    break;
                default:
                    setTheme(R.style.AppThemeXiaoYuNong);
                    break;
            }
        }
        // setTheme runs above, before super.onCreate, so the chosen style is in place when the
        // window and views are built.
        super.onCreate(savedInstanceState);
        CLog.e(getClass().getName(), "onCreate");
        // Each registration here has a matching undo: removeActivity in destroy, and EventBus
        // unregister and unregisterReceiver in onDestroy.
        ActivityCollector.addActivity(this);
        EventBus.getDefault().register(this);//注册
        // Resets the guard so destroy can run again for this instance.
        isDestroyed = false;
        //动态注册网络变化监听广播
        IntentFilter intentFilter = new IntentFilter();
        // The receiver gets connectivity changes plus the two Wi-Fi state actions. It is
        // registered dynamically, so it only receives them between this onCreate and onDestroy.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    /**
     * Both onPause (when finishing) and onDestroy call destroy, so this flag limits its work to
     * once per onCreate.
     */
    private boolean isDestroyed;//调用方法的标志位，避免无意义的重复销毁

    public void destroy() {
        CLog.e(getClass().getName(), "做destroy");
        // Second and later calls return here, so removeActivity is not repeated.
        if (isDestroyed) {
            return;
        }
        isDestroyed = true;
        ActivityCollector.removeActivity(this);
    }

    /**
     * 生命周期回调
     */
    @Override
    protected void onPause() {
        super.onPause();
        CLog.e(getClass().getName(), "onPause");
        // isFinishing is true once finish() has been called, so the activity leaves
        // ActivityCollector at pause instead of waiting for onDestroy. A pause without finishing,
        // such as another screen opening on top, keeps it registered.
        if (isFinishing()) {//若调用了finish()方法，调用一下析构(onPause执行，Activity存在)
            destroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        CLog.e(getClass().getName(), "onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CLog.e(getClass().getName(), "onRestart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers destruction where isFinishing was false at pause, such as a configuration change.
        // If onPause already ran destroy, the flag makes this call do nothing.
        destroy();//防御性编程
        CLog.e(getClass().getName(), "onDestroy");
        ShowEventDialog.doCancel();
        // EventBus keeps every registered subscriber reachable until it is unregistered, so this
        // pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);//用完之后，需要将它消灭掉
        // Null only if onCreate never reached the line that creates the receiver.
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
        // Dismisses a still-showing dialog so it is not left attached to a destroyed window.
        dismissProgressDialog();//收尾内存（如果加载条还在的话）
    }

    /**
     * 接收EventBus
     *
     * @param exitApp 入参
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitApp exitApp) {
        // Every registered BaseActivity receives ExitApp, so each one finishes itself, and
        // together all registered screens close.
        CLog.e(getClass().getName(), "要退出APP咯");
        finish();
    }

    /**
     * 接收EventBus,显示是否需要退出登录
     *
     * @param forceOffline 入参
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForceOffline forceOffline) {
        // The dialog appears only if the stored token differs from the event's token
        // (TextUtils.equals treats two nulls as equal) and a phone number is stored. Example:
        // stored "abc" and event "xyz" with a phone stored shows it, while event "abc" shows
        // nothing.
        String token_now = SharedPreferenceUtil.getInstance().getString("token", getApplicationContext());
        boolean bl = SharedPreferenceUtil.getInstance().getBoolean("can_show_offline", getApplicationContext());
        CLog.e(getClass().getName(), "能否展示下线" + SharedPreferenceUtil.getInstance().getBoolean("can_show_offline", getApplicationContext()));
        // A false flag ends handling before any token is compared.
        if (!bl) {//未登录、点过之后，不再弹出
            return;
        }
        if (!TextUtils.equals(token_now, forceOffline.getToken())) {
            if (!TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", getApplicationContext()))) {
                // The dialog is hosted by the last activity in ActivityCollector's list, not by
                // this instance, which may be in the background.
                ShowEventDialog.showOfflineDialog(ActivityCollector.getActivities().get(ActivityCollector.getActivities().size() - 1));
            }
        }
    }

    /**
     * 接收EventBus，权限
     ***/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionOpenEvent permissionOpenEvent) {
        // Same flag gate as forced logout, but without a token or phone check.
        boolean bl = SharedPreferenceUtil.getInstance().getBoolean("can_show_offline", getApplicationContext());
        if (!bl) {//未登录、点过之后，不再弹出
            return;
        }
        ShowEventDialog.showPermissionDialog(ActivityCollector.getActivities().get(ActivityCollector.getActivities().size() - 1));
    }

    /**
     * @param cFragment        删除的Fragment
     * @param withTransitionAni 是否操作时带有动画
     */
    public void removeCommonFragmentAndData(Fragment cFragment, boolean withTransitionAni) {
        // Removes the fragment from the FragmentManager first, then from the tracking lists. Any
        // exception is printed and swallowed, so the caller gets no failure signal.
        try {
            //移除该Fragment
            removeCommonFragment(cFragment, withTransitionAni);
            //如果列表中有此Fragment
            if (mFragmentList.contains(cFragment)) {
                //移出列表中的此Fragment
                mFragmentList.remove(cFragment);
                // Removes the first name equal to this class name. Names are not tied to a
                // particular instance.
                mFragmentNameList.remove(cFragment.getClass().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除Fragment
     *
     * @param cFragment         删除的Fragment
     * @param withTransitionAni 是否操作时带有动画
     */
    private void removeCommonFragment(Fragment cFragment, boolean withTransitionAni) {
        try {
            FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (withTransitionAni) {
                // The close animation is applied only when the caller asks for it.
                localFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            }
            //移除此Fragment
            localFragmentTransaction.remove(cFragment);
            // commitAllowingStateLoss lets the removal go through even after the activity's state
            // is saved, where commit would throw IllegalStateException. In that case the removal
            // is not kept in the saved state.
            localFragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param taFragment 覆盖的Fragment
     */
    public void replaceFragment(Fragment taFragment) {
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        localFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);//覆盖时的转变
        // Swaps out whatever the fl_replace container holds, so any layout that uses this method
        // needs a view with that ID.
        localFragmentTransaction.replace(R.id.fl_replace, taFragment);
        // Both tracking lists are reset to hold just the new fragment, matching the container,
        // which now shows only it.
        mFragmentList.clear();
        mFragmentNameList.clear();
        mFragmentList.add(taFragment);
        mFragmentNameList.add(taFragment.getClass().getName());
        localFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 弹出Toast
     *
     * @param message 入参
     */
    public void showToast(final String message) {
        //切换到主线程显示
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted through runOnUiThread, so background threads may call showToast. On the
                // main thread it runs at once.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 隐藏editText键盘
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no view has focus, because the window token comes from the focused
        // view.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public ArrayList<Fragment> getFragmentList() {
        // Returns the tracked list itself, not a copy, so changes made by callers alter what this
        // activity tracks.
        return mFragmentList;
    }


    /**
     * 获取token
     *
     * @return 本地值
     */
    public String getToken() {
        // Maps a null stored token to "", so callers can compare or concatenate without null
        // checks.
        return SharedPreferenceUtil.getInstance().getString("token", this) == null ? "" : SharedPreferenceUtil.getInstance().getString("token", this);
    }

    /**
     * 获取登录的号码
     *
     * @return 本地值
     */
    public String getPhoneNumber() {
        // Same null-to-empty rule, for the stored phone number.
        return SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this) == null ? "" : SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this);
    }

    /**
     * 验证手机号是否正确
     *
     * @param cellphone 入参
     * @return 布尔值
     */
    public boolean isCellphone(String cellphone) {
        // Accepts exactly 11 digits: a 3-digit prefix from the listed groups, then 8 digits.
        // "13812345678" matches through 13[0-9], "14612345678" fails because only 145 and 147 are
        // allowed after 14, and a 10-digit string fails. A null argument makes matcher throw
        // NullPointerException.
        Pattern regex = Pattern.compile("^((13[0-9])|(14[57])|(15[0-35-9])|(17[035-8])|(18[0-9])|166|198|199|(147))\\d{8}$");
        return regex.matcher(cellphone).matches();
    }

    /**
     * 获取登录及应用数据活动是否完成状态（判断启动界面是否消失）
     *
     * @return 布尔值
     */
    public boolean isSyncFinished() {
        // syncFinished starts false and is protected, so only subclasses set it.
        return syncFinished;
    }

    /**
     * 输出日志
     */
    public void doLog(String string) {
        CLog.e(getLocalClassName(), string);
    }

    /**
     * Shared by the show, dismiss and cancel-finish methods below. It is null whenever no dialog
     * is active.
     */
    private CustomProgressDialog pd;

    protected void showProgressDialog() {
        // By default the user cannot cancel the dialog.
        showProgressDialog(false);
    }

    public void showProgressDialog(boolean isUILock) {
        // Created on first use and reused until dismissProgressDialog clears it. The empty
        // listener means a cancel only closes the dialog.
        if (pd == null) {
            pd = new CustomProgressDialog(this);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        }
        // The flag goes straight to setCancelable, so true allows back-key cancel and false blocks
        // it. It is reapplied on every call, even to an existing dialog.
        pd.setCancelable(isUILock);
        // Repeated calls during overlapping loads keep a single dialog on screen.
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    protected void dismissProgressDialog() {
        if (pd != null) {
            pd.dismiss();
            // Clearing the field means the next show builds a new dialog, dropping any listener
            // set by setProgressDialogCancelFinishSelf.
            pd = null;
            Log.e(getClass().getName(), "隐藏");
        }
    }

    /**
     * 加载条点击取消，关闭本Activity
     */
    public void setProgressDialogCancelFinishSelf() {
        // Acts only on an existing dialog, so call it after showProgressDialog. A back-key cancel
        // then finishes the activity, while outside touches do not cancel.
        if (pd != null) {
            pd.setCancelable(true);
            pd.setCanceledOnTouchOutside(false);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Skips finish when the activity is already closing.
                    if (!BaseActivity.this.isFinishing()) {
                        BaseActivity.this.finish();
                    }
                }
            });
        }
    }

    /**
     * 网络监听
     */
    private NetworkChangeReceiver networkChangeReceiver;


    /**
     * 按本地保存的字体缩放比例设置字体大小
     * @return 资源
     */
    @Override
    public Resources getResources() {
        // The font scale for API 24 and below is applied here. Above 24, attachBaseContext applies
        // it instead, so each API level goes through exactly one path.
        float fontScale = SharedPreferenceUtil.getInstance().getFloat("FONT_SCALE", x.app());
        Resources resources = super.getResources();
        Configuration configuration;
        if (Build.VERSION.SDK_INT <= 24) {
            // 0.0 is treated as no stored scale and leaves the system setting; a stored 1.2, for
            // example, makes text 20% larger. updateConfiguration changes the Resources object in
            // place on every call.
            if (fontScale != 0.0F) {  // 非默认值
                configuration = resources.getConfiguration();
                configuration.fontScale = fontScale;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before the activity has a base context, so the preference is read through
        // x.app(), which depends on x.Ext.init in MyApplication.onCreate.
        float fontScale = SharedPreferenceUtil.getInstance().getFloat("FONT_SCALE", x.app());
        Configuration configuration;
        if (Build.VERSION.SDK_INT > 24) {
            if (fontScale != 0.0F) {  // 非默认值
                configuration = newBase.getResources().getConfiguration();
                configuration.fontScale = fontScale;
                // On newer API levels the activity attaches to a context built from a
                // configuration that carries the stored fontScale, instead of to newBase itself.
                newBase = newBase.createConfigurationContext(configuration);
            }
            super.attachBaseContext(newBase);
        } else {
            super.attachBaseContext(newBase);
        }
    }
}
