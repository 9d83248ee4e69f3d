/*
 * Settings screen. initView finds the rows, routes their clicks to onClick and shows an update
 * marker when a stored flag says an update exists; then initData reads the token and phone number,
 * creates the presenter and registers with EventBus. onClick sends each row to an activity or a
 * presenter call, and update checks come back through needUpdate, isAlreadyLatest or error. An
 * update popup then handles download and install, with permission steps returning through
 * onRequestPermissionsResult, PermissionEvent and onActivityResult. Taps on the update row also
 * count toward switching the logoff button to an admin screen.
 */
package com.fenmetia.jozen.thenewdemo.Fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenmetia.jozen.thenewdemo.Event.PermissionEvent;
import com.fenmetia.jozen.thenewdemo.Event.ResetNavigation;
import com.fenmetia.jozen.thenewdemo.MyApplication;
import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
import com.fenmetia.jozen.thenewdemo.activity.AboutActivity;
import com.fenmetia.jozen.thenewdemo.activity.AdminActivity;
import com.fenmetia.jozen.thenewdemo.activity.ChangePasswordActivity;
import com.fenmetia.jozen.thenewdemo.activity.FeedbackActivity;
import com.fenmetia.jozen.thenewdemo.activity.FontSizeActivity;
import com.fenmetia.jozen.thenewdemo.activity.LoginActivity;
import com.fenmetia.jozen.thenewdemo.activity.MainActivity;
import com.fenmetia.jozen.thenewdemo.activity.NotifySettingActivity;
import com.fenmetia.jozen.thenewdemo.activity.RestartActivity;
import com.fenmetia.jozen.thenewdemo.contract.SettingContract;
import com.fenmetia.jozen.thenewdemo.model.DeviceExpiredModel;
import com.fenmetia.jozen.thenewdemo.presenter.SettingPresenter;
import com.fenmetia.jozen.thenewdemo.theUi.UpdatePopupWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends com.fenmetia.jozen.thenewdemo.Base.BaseFragment implements SettingContract.View, View.OnClickListener {
    private SettingContract.Presenter mPresenter;
    private TextView tvHasUpdate;
    /**
     * Created only by needUpdate. The permission and install callbacks call it directly, so they
     * assume a popup has been shown.
     */
    private UpdatePopupWindow updatePopupWindow;
    private long downloadId = 0;
    private String mUrl;
    /**
     * Counts taps on the check-update row, capped at 3: 0→1→2→3, then it stays at 3. At 3, logoff
     * opens the admin screen instead of logging out; the count lives only in this fragment
     * instance.
     */
    private int adminFlag = 0;
    /**
     * Read once in initData and passed to the hardware update check.
     */
    private String token;
    private String thePhoneNumber;

    @Override
    protected int getLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    protected View initView(View view) {
        ImageView ivLeft = (ImageView) view.findViewById(R.id.iv_left);
        TextView top_text = (TextView) view.findViewById(R.id.tv_title);

        ImageView ivRight = (ImageView) view.findViewById(R.id.iv_right);

        LinearLayout llChangePwd = (LinearLayout) view.findViewById(R.id.ll_change_password);
        LinearLayout llCheckUpdate = (LinearLayout) view.findViewById(R.id.ll_check_update);
        LinearLayout llAbout = (LinearLayout) view.findViewById(R.id.ll_about);
        LinearLayout ll_font_layout = (LinearLayout) view.findViewById(R.id.font_layout);

        Button btLogoff = (Button) view.findViewById(R.id.bt_logoff);
        // Kept as a field because needUpdate, isAlreadyLatest and error change its visibility.
        tvHasUpdate = (TextView) view.findViewById(R.id.tv_update);

        top_text.setText(R.string.setting);
        ivRight.setVisibility(View.GONE);
        ivLeft.setImageResource(R.drawable.back);
        ivRight.setVisibility(View.INVISIBLE);
        ivLeft.setOnClickListener(this);
        llChangePwd.setOnClickListener(this);
        llCheckUpdate.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        ll_font_layout.setOnClickListener(this);
        btLogoff.setOnClickListener(this);
        view.findViewById(R.id.ll_warn_notify).setOnClickListener(this);

        view.findViewById(R.id.ll_hardware).setOnClickListener(this);
        view.findViewById(R.id.ll_restart).setOnClickListener(this);
        view.findViewById(R.id.ll_feedback).setOnClickListener(this);
        // need_update may have been set here or by the home screen, so the marker appears without
        // a new check.
        if (SharedPreferenceUtil.getInstance().getBoolean("need_update", context)) {
            tvHasUpdate.setVisibility(View.VISIBLE);
        }
        initData();
        return view;
    }

    @Override
    protected void showClassName() {

    }

    protected void initData() {
        token = SharedPreferenceUtil.getInstance().getString("token", getContext());
        thePhoneNumber = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", getContext());
        // SettingPresenter is expected to pass itself to setPresenter, because the click handlers
        // and onDestroy use mPresenter without a null check.
        new SettingPresenter(this, ApiStrategy.getApiService());
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_warn_notify:
                startActivity(new Intent(activity, NotifySettingActivity.class));
                break;
            case R.id.iv_left:
                // On MainActivity's "mine" tab the arrow leads back to the home tab.
                if (activity instanceof MainActivity) {
                    ((RadioGroup) activity.findViewById(R.id.group)).check(R.id.main_btn);
                    break;
                }
                // Outside MainActivity the fragment removes itself and posts ResetNavigation; the
                // home fragment restarts its wave animation on that event.
                removeSelf();
                EventBus.getDefault().post(new ResetNavigation());
                break;
            case R.id.ll_change_password:
                startActivity(new Intent(context, ChangePasswordActivity.class));
                break;
            case R.id.ll_check_update:
                if (adminFlag < 3)
                    adminFlag++;
                else if (adminFlag > 3) {
                    adminFlag = 0;
                }
                try {
                    // The integer versionCode, the beta flag and the app's display label are
                    // passed to the update check. If this app's own package is not found, the
                    // error is only printed.
                    int currentVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                    mPresenter.checkUpdate(currentVersion, MyApplication.getInstance().isBeta(), activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_about:
                startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.ll_restart:
                startActivity(new Intent(context, RestartActivity.class));
                break;
            case R.id.font_layout:
                startActivity(new Intent(context, FontSizeActivity.class));
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(context, FeedbackActivity.class));
                break;
            case R.id.ll_hardware:
                // No hardware update check is made for an expired device; the model decides this
                // from the activity.
                if (DeviceExpiredModel.isExpired(activity)){
                    break;
                }
                mPresenter.checkDeviceUpdate(token, thePhoneNumber, activity);
                break;
            case R.id.bt_logoff:
                if (adminFlag == 3) {
                    startActivity(new Intent(activity, AdminActivity.class));
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                    // The stored phone number and password are blanked before this screen
                    // finishes; the token preference is not touched here.
                    SharedPreferenceUtil.getInstance().putString("thePhoneNumber", "", activity);
                    SharedPreferenceUtil.getInstance().putString("password", "", activity);
                    activity.finish();
                }
                break;
        }
    }

    @Override
    public void needUpdate(String url, List<String> description, String versionName) {
        CLog.e("看看", url);
        mUrl = url;
        // The marker is shown now, and need_update is persisted below so later visits show it too.
        tvHasUpdate.setVisibility(View.VISIBLE);
        updatePopupWindow = new UpdatePopupWindow(activity, url, description, versionName);
        updatePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        SharedPreferenceUtil.getInstance().putBoolean("need_update", true, context);
    }

    /**
     * 处理权限请求
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 104 is handled. Each granted entry starts the download of the stored
        // mUrl through the popup.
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
        // Returning from the unknown-sources settings page with code 103 retries the install,
        // whatever resultCode is.
        if (requestCode == 103) {
            updatePopupWindow.installApk();
        }
    }

    @Override
    public void isAlreadyLatest() {
        ToastUtil.showToast("该版本已是最新版");
        // The marker is hidden, but need_update is left as stored, so initView can show it again
        // next time.
        tvHasUpdate.setVisibility(View.INVISIBLE);
    }

    @Override
    public void error(String errorMessage) {
        ToastUtil.showToast(errorMessage);
        tvHasUpdate.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionEvent message) {
        downloadId = message.getMessage();
        // From Android 8.0 (O) the app needs the unknown-sources permission to install. Without
        // it, settings opens with code 103 and onActivityResult retries; older versions install
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isGranted = context.getPackageManager().canRequestPackageInstalls();
            if (isGranted) {
                updatePopupWindow.installApk();
            } else {
                //请求权限
                Uri packageUri = Uri.parse("package:" + context.getPackageName());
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
        // Releases the presenter's subscriptions and undoes the EventBus registration made in
        // initData.
        mPresenter.unsubscribe();
        EventBus.getDefault().unregister(this);
    }
}
