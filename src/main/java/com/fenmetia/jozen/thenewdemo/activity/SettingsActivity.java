/*
 * Drives the settings screen. Most rows open other screens, and the update row asks the presenter
 * to check for a new version. A needUpdate callback shows an UpdatePopupWindow and saves the
 * need_update flag, which is later used to show the update badge. After permission code 104 is
 * granted the update package is downloaded. A PermissionEvent then installs it, first sending the
 * user to the unknown-sources settings page on Android 8.0 and above if needed and installing on
 * return with code 103. Tapping the update row three times makes log-off open the admin screen
 * instead of the login screen.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Event.PermissionEvent;
import com.fenmetia.jozen.thenewdemo.MyApplication;
import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
import com.fenmetia.jozen.thenewdemo.contract.SettingContract;
import com.fenmetia.jozen.thenewdemo.presenter.SettingPresenter;
import com.fenmetia.jozen.thenewdemo.theUi.UpdatePopupWindow;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends BaseActivity implements SettingContract.View, View.OnClickListener {

    private TextView tvHasUpdate;
    private String token;
    private String thePhoneNumber;
    private SettingContract.Presenter mPresenter;
    private String mUrl;
    /**
     * Created in needUpdate. The permission, activity-result and event handlers all call it, so
     * they depend on an update having been offered first.
     */
    private UpdatePopupWindow updatePopupWindow;
    private long downloadId = 0;
    /**
     * Counts taps on the check-update row up to three; at three, log-off opens the admin screen
     * instead of the login screen.
     */
    private int adminFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initView();
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivRight = findViewById(R.id.iv_right);
        LinearLayout mLlChangePassword = findViewById(R.id.ll_change_password);
        LinearLayout mLlCheckUpdate = findViewById(R.id.ll_check_update);
        LinearLayout mLLAbout = findViewById(R.id.ll_about);
        LinearLayout mLLFont = findViewById(R.id.font_layout);
        Button btLogOff = findViewById(R.id.bt_logoff);
        tvHasUpdate = findViewById(R.id.tv_update);
        tvTitle.setText(R.string.setting);
        ivRight.setVisibility(View.GONE);
        ivBack.setImageResource(R.drawable.back);
        ivRight.setVisibility(View.INVISIBLE);
        ivBack.setOnClickListener(this);
        mLlChangePassword.setOnClickListener(this);
        mLlCheckUpdate.setOnClickListener(this);
        mLLAbout.setOnClickListener(this);
        mLLFont.setOnClickListener(this);
        btLogOff.setOnClickListener(this);
        View llNotifySet = findViewById(R.id.ll_warn_notify);
        View llHardwareInfo = findViewById(R.id.ll_hardware);
        View llRestart = findViewById(R.id.ll_restart);
        llNotifySet.setOnClickListener(this);
        llHardwareInfo.setOnClickListener(this);
        llRestart.setOnClickListener(this);
        // The update badge is restored from the need_update flag saved by needUpdate, before any
        // new check runs.
        boolean ifUpdate = SharedPreferenceUtil.getInstance().getBoolean("need_update", this);
        if (ifUpdate) {
            tvHasUpdate.setVisibility(View.VISIBLE);
        }
        initData();
    }

    protected void initData() {
        token = SharedPreferenceUtil.getInstance().getString("token", this);
        thePhoneNumber = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this);
        // the presenter registers itself through setPresenter
        new SettingPresenter(this,ApiStrategy.getApiService());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.ll_check_update:
                // Example: the first three taps raise the counter to 1, 2 and 3, and later taps
                // leave it at 3 because neither branch applies. Every tap also runs an update
                // check.
                if (adminFlag < 3) {
                    adminFlag++;
                } else if (adminFlag > 3) {
                    adminFlag = 0;
                }
                try {
                    // The check sends the installed version code, the beta flag and the app's
                    // display label. Results come back through needUpdate, isAlreadyLatest or
                    // error. The catch only handles the checked exception that getPackageInfo
                    // declares.
                    mPresenter.checkUpdate(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode, MyApplication.getInstance().isBeta(), getApplicationInfo().loadLabel(getPackageManager()).toString());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.font_layout:
                startActivity(new Intent(this, FontSizeActivity.class));
                break;
            case R.id.bt_logoff:
                if (adminFlag == 3) {
                    startActivity(new Intent(this, AdminActivity.class));
                    finish();
                } else {
                    // Ordinary log-off blanks the stored phone number and password before going to
                    // the login screen and closing settings.
                    startActivity(new Intent(this, LoginActivity.class));
                    SharedPreferenceUtil.getInstance().putString("thePhoneNumber", "", this);
                    SharedPreferenceUtil.getInstance().putString("password", "", this);
                    finish();
                }
                break;
            case R.id.ll_warn_notify:
                startActivity(new Intent(this, NotifySettingActivity.class));
                break;
            default:
        }
    }

    @Override
    public void needUpdate(String url, List<String> upTips, String version) {
        CLog.e("看看", url);
        // The URL is kept for the download that starts once permission is granted.
        mUrl = url;
        tvHasUpdate.setVisibility(View.VISIBLE);
        updatePopupWindow = new UpdatePopupWindow(this, url, upTips, version);
        updatePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Saving the flag keeps the badge visible on later visits.
        SharedPreferenceUtil.getInstance().putBoolean("need_update", true, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 104, each granted entry starts a download from the saved URL and each
        // denied entry shows a toast.
        if (requestCode == 104) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    showToast("权限已申请");
                    updatePopupWindow.downloadAPK(mUrl);
                } else {
                    showToast("权限已拒绝");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 is the code of the unknown-sources settings request below; the install is attempted
        // whatever result code comes back.
        if (requestCode == 103) {
            updatePopupWindow.installApk();
        }
    }

    @Override
    public void isAlreadyLatest() {
        ToastUtil.showToast("该版本已是最新版");
        tvHasUpdate.setVisibility(View.INVISIBLE);
    }

    @Override
    public void error(String msg) {
        ToastUtil.showToast(msg);
        tvHasUpdate.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionEvent event) {
        // The event carries the download id, which is stored here.
        downloadId = event.getMessage();
        // From Android 8.0, installing an APK needs the per-app unknown-sources permission. If it
        // is missing, the user is sent to that settings page and the install continues in
        // onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                updatePopupWindow.installApk();//安装应用
            } else {
                //请求安装未知应用来源的权限
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 103);
            }
        } else {
            updatePopupWindow.installApk();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls the presenter's unsubscribe as the screen is destroyed; mPresenter must already
        // have been set through setPresenter by the presenter created in initData.
        mPresenter.unsubscribe();
    }
}
