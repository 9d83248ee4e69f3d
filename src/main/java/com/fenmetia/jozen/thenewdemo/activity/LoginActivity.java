/*
 * Login screen. It checks the phone number and password locally, passes them to the presenter, and
 * on success stores the token, name, phone, password and login flag in shared preferences before
 * opening MainActivity. Other buttons open RegisterPhoneActivity in forget-password or register
 * mode, or open PdfActivity on a document. A long press with an empty number and the password
 * admin opens AdminActivity. The back key posts ExitApp and ends the process, and a FinishActivity
 * event with flag 0 or 1 closes the page.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Event.ExitApp;
import com.fenmetia.jozen.thenewdemo.Event.FinishActivity;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
import com.fenmetia.jozen.thenewdemo.contract.LoginContract;
import com.fenmetia.jozen.thenewdemo.javaBean.LoginBean;
import com.fenmetia.jozen.thenewdemo.presenter.LoginPresenter;
import com.fenmetia.jozen.thenewdemo.theUi.MyEditTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.View {
    /**
     * Assigned only in setPresenter. onCreate builds a LoginPresenter with this view but keeps no
     * reference to it, so login clicks rely on setPresenter having been called.
     */
    private LoginContract.Presenter mPresenter;
    private MyEditTextView mEtNumber;
    private MyEditTextView mEtPassword;
    private TextView privateelc;
    private TextView protocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login1);
        // The background depends on the app label: one exact label match gets splash_bg, and any
        // other label gets the alternate drawable.
        String appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        if (appName.equals("卓振云渔")) {
            findViewById(R.id.cl_splash).setBackground(getResources().getDrawable(R.drawable.splash_bg));
        } else {
            findViewById(R.id.cl_splash).setBackground(getResources().getDrawable(R.drawable.splash_bg_xiaoyunong));
        }
        initView();
        new LoginPresenter(this, this);
        // Cleared on the login screen. MainActivity.init sets it back to true once the user is
        // logged in.
        SharedPreferenceUtil.getInstance().putBoolean("can_show_offline", false, x.app());
        CLog.e(getClass().getName(), "能否展示下线" + SharedPreferenceUtil.getInstance().getBoolean("can_show_offline", x.app()));
    }

    private void initView() {
        mEtNumber = findViewById(R.id.et_number);
        mEtPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_forget_pwd).setOnClickListener(this);
        findViewById(R.id.btn_regester).setOnClickListener(this);
        //进入测试页面
        findViewById(R.id.btn_login).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Both conditions must hold. Returning false leaves the long click unconsumed.
                if(TextUtils.isEmpty(mEtNumber.getText()) && TextUtils.equals(mEtPassword.getText(), "admin")){
                    Intent intent = new Intent(LoginActivity.this, AdminActivity.class);
                    startActivity(intent);
                    finish();
                }
                return false;
            }
        });
        findViewById(R.id.protocol).setOnClickListener(this);
        findViewById(R.id.privateelc).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The braces scope each case's intent variable, so the two cases can both use the name
            // intent.
            case R.id.btn_forget_pwd: {
                Intent intent = new Intent(LoginActivity.this, RegisterPhoneActivity.class);
                intent.putExtra("to_forget_password", true);
                startActivity(intent);
            }
            break;
            case R.id.btn_regester: {
                Intent intent = new Intent(LoginActivity.this, RegisterPhoneActivity.class);
                intent.putExtra("to_register_user", true);
                startActivity(intent);
            }
            break;

            case R.id.btn_login:
                // Checks run in order: either field empty, then a number length other than exactly
                // 11 characters, and only then the presenter. For example, a 10-digit number gets
                // the format toast and no request is sent. The keyboard is hidden in every branch.
                if (TextUtils.isEmpty(mEtNumber.getText()) || TextUtils.isEmpty(mEtPassword.getText())) {
                    ToastUtil.showToast(getResources().getString(R.string.login_username_or_password_empty));
                } else if (mEtNumber.getText().toString().length() != 11) {
                    ToastUtil.showToast(getResources().getString(R.string.login_username_format_wrong));
                } else {
                    mPresenter.login(mEtNumber.getText().toString(), mEtPassword.getText().toString());
                }
                hideSoftKeyboard();
                break;
            case R.id.privateelc:
                // Each document button opens PdfActivity with a fixed url extra.
                Intent intent = new Intent(LoginActivity.this, PdfActivity.class);
                intent.putExtra("url", "http://docs.example/attach/private.pdf");
                startActivity(intent);
                break;
            case R.id.protocol:
                Intent intentprotocol = new Intent(LoginActivity.this, PdfActivity.class);
                intentprotocol.putExtra("url", "http://docs.example/attach/protocol.pdf");
                startActivity(intentprotocol);
                break;
            default:
                break;
        }
    }

    @Override
    public void error(Throwable ex) {

    }

    @Override
    public void succeed(LoginBean data) {
        // Marks the login request as finished before handling its result. The failed callback does
        // the same.
        syncFinished = true;
        ToastUtil.showToast(getResources().getString(R.string.login_success));
        //把token保存到共享参数里面
        SharedPreferenceUtil.getInstance().putString("token", data.getData().getToken(), this);
        //把用户名保存到共享参数里面
        if (data.getData().getRealname() != null) {
            SharedPreferenceUtil.getInstance().putString("user_name", data.getData().getRealname(), this);
        }
        //把电话号码保存下来
        SharedPreferenceUtil.getInstance().putString("thePhoneNumber", mEtNumber.getText().toString(), this);
        //把密码保存下来
        SharedPreferenceUtil.getInstance().putSecret("password", mEtPassword.getText().toString(), this);
        //把是否登录这个开关打开
        SharedPreferenceUtil.getInstance().putBoolean("isLogin", true, this);
        // Credentials and flags are saved before navigating. finish removes the login page from
        // the back stack.
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void failed(LoginBean data) {
        //登录失败，同步结束
        syncFinished = true;
        // The toast text comes from the response data's msg.
        ToastUtil.showToast(data.getData().getMsg());
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 收到关闭页面的事件时结束当前页面
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivity event) {
        // Only flags 0 and 1 close this page. Any other flag is ignored here.
        if (event.getFlag() == 0 || event.getFlag() == 1) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // ExitApp is posted to other subscribers, then the process is ended. Returning true
            // consumes the key.
            EventBus.getDefault().post(new ExitApp());
            System.exit(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
