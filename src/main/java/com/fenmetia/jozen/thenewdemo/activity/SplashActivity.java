/*
 * Shows a launch screen, clears the launcher badge, then waits out a fixed 3-second animation
 * before choosing where to go. With the stored isLogin flag set and both a stored phone number and
 * password present, it tries to log in through the presenter; otherwise it opens LoginActivity.
 * The presenter answers through succeed, failed or error, and each of them starts the next
 * activity and finishes this one. mPresenter is filled only by setPresenter, so the login call at
 * animation end depends on the presenter created in onCreate having handed itself over through it.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.contract.LoginContract;
import com.fenmetia.jozen.thenewdemo.javaBean.LoginBean;
import com.fenmetia.jozen.thenewdemo.presenter.LoginPresenter;

import me.leolin.shortcutbadger.ShortcutBadger;

public class SplashActivity extends AppCompatActivity implements LoginContract.View{
    private LoginContract.Presenter mPresenter;
    private ObjectAnimator mAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is picked by the app's display label: an exact match gets one splash layout,
        // and any other label gets the other.
        if (getApplicationInfo().loadLabel(getPackageManager()).toString().equals("卓振云渔")){
            setContentView(R.layout.activity_splash_yun_yu);
        }else {
            setContentView(R.layout.activity_splash_xiao_yu_non);
        }

        //启动时先清理角标
        ShortcutBadger.removeCount(this.getApplicationContext());

        new LoginPresenter(this,this);
        // Reset to false on every launch, before any login attempt.
        SharedPreferenceUtil.getInstance().putBoolean("can_show_offline",false,getApplicationContext());
        LinearLayout linearLayout = findViewById(R.id.ll_background);
        // Alpha runs from 1 to 1, so nothing visibly changes; the animator only serves as a 3000
        // ms timer whose end callback drives navigation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(linearLayout,"alpha",1f,1f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (SharedPreferenceUtil.getInstance().getBoolean("isLogin",SplashActivity.this)){
                    String phoneNumber =  SharedPreferenceUtil.getInstance().getString("thePhoneNumber",SplashActivity.this);
                    String passWord =  SharedPreferenceUtil.getInstance().getSecret("password",SplashActivity.this);
                    // Even with isLogin set, a null or empty phone number or password sends the
                    // user to the login screen instead of attempting a login.
                    if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(passWord)){
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        mPresenter.login(phoneNumber,passWord);
                    }
                }else {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        animator.setDuration(3000).start();
        // Kept in a field so onDestroy can reach it; a local alone would leave the timer running
        // after the activity is gone.
        mAnimator = animator;
    }

    @Override
    protected void onDestroy() {
        if (mAnimator != null){
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would otherwise start another activity from a destroyed screen.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void succeed(LoginBean loginBean) {
        // The real name is stored only when present, but the token is written on every success.
        if (loginBean.getData().getRealname() != null){
            SharedPreferenceUtil.getInstance().putString("user_name",loginBean.getData().getRealname(),this);
        }
        SharedPreferenceUtil.getInstance().putString("token",loginBean.getData().getToken(),this);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void failed(LoginBean loginBeanError) {
        startActivity(new Intent(this,LoginActivity.class));
        finish();
    }

    @Override
    public void error(Throwable throwable) {
        // Unlike failed, an error does not always return to login: the stored isLogin flag alone
        // decides between MainActivity and LoginActivity.
        if (SharedPreferenceUtil.getInstance().getBoolean("isLogin",getApplicationContext())){
            startActivity(new Intent(this,MainActivity.class));
        }else {
            startActivity(new Intent(this,LoginActivity.class));
        }
        finish();
    }


}
