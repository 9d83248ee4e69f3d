/*
 * Login presenter. login builds a form from the user name, the password, the app version code
 * prefixed with android and the fixed version string 1.1. It then sends the form through
 * ApiMethods with a ProgressObserver. loginListener sends a LoginBean with status 0 to succeed,
 * any other status to failed and errors to error.
 */
package com.fenmetia.jozen.thenewdemo.presenter;

import android.app.Activity;
import android.util.Log;

import com.fenmetia.jozen.thenewdemo.Net.ApiMethods;
import com.fenmetia.jozen.thenewdemo.Net.ObserverOnNextListener;
import com.fenmetia.jozen.thenewdemo.Net.ProgressObserver;
import com.fenmetia.jozen.thenewdemo.Utils.APKVersionCodeUtils;
import com.fenmetia.jozen.thenewdemo.contract.LoginContract;
import com.fenmetia.jozen.thenewdemo.javaBean.LoginBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆Presener
 */

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View mView;
    private Activity mContext;

    public LoginPresenter(Activity mContext,LoginContract.View mView){
        this.mView=mView;
        this.mContext=mContext;
        mView.setPresenter(this);
    }
    /**
     * The bean is logged only after the view call, so an exception thrown in succeed or failed
     * skips the log.
     */
    private ObserverOnNextListener<LoginBean> loginListener=new ObserverOnNextListener<LoginBean>() {
        @Override
        public void onNext(LoginBean result) {
            if (result.getStatus()==0){
                mView.succeed(result);
            } else {
                mView.failed(result);
            }
            Log.e("登陆了吗",result.toString());
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);

        }
    };

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void login(String userName, String pwd) {
        Map<String,String> map=new HashMap<>();
        map.put("username",userName);
        map.put("password",pwd);
        // For example, a version code of 12 gives appVersion android12.
        map.put("appVersion","android"+ APKVersionCodeUtils.getVersionCode(mContext));
        map.put("version","1.1");
        // A new observer is made per call and nothing keeps it, so unsubscribe has nothing to
        // dismiss.
        ProgressObserver loginPo = new ProgressObserver<LoginBean>(mContext,loginListener,true);
        ApiMethods.login(loginPo,map);
    }
}
