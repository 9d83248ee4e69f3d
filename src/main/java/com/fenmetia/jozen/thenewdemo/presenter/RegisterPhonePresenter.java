/*
 * Drives the phone step of registration. There are four calls, and each sends one request through
 * ApiMethods in a fresh ProgressObserver built with false, with its own listener. Every listener
 * applies the same rule: status 0 goes to the view's succeed, any other status to failed, and a
 * thrown error to error. The view therefore receives all four bean types through those three
 * methods and must tell them apart by type. The constructor registers the presenter with the view,
 * and subscribe and unsubscribe do nothing, so no request is cancelled here.
 */
package com.fenmetia.jozen.thenewdemo.presenter;

import android.content.Context;

import com.fenmetia.jozen.thenewdemo.Net.ApiMethods;
import com.fenmetia.jozen.thenewdemo.Net.ObserverOnNextListener;
import com.fenmetia.jozen.thenewdemo.Net.ProgressObserver;
import com.fenmetia.jozen.thenewdemo.contract.RegisterPhoneContract;
import com.fenmetia.jozen.thenewdemo.javaBean.CheckImageCodeBean;
import com.fenmetia.jozen.thenewdemo.javaBean.CheckPhoneExistBean;
import com.fenmetia.jozen.thenewdemo.javaBean.CheckPhoneMessageBean;
import com.fenmetia.jozen.thenewdemo.javaBean.GetPhoneMessageBean;

import java.util.HashMap;
import java.util.Map;

public class RegisterPhonePresenter implements RegisterPhoneContract.Presenter {
    /**
     * Set once in the constructor and read by all four listeners on every response or error.
     */
    private RegisterPhoneContract.View mView;
    private Context mContext;
    //方法回调都为固定格式
    //注意，这里省略了ProgressObserver的泛型
    private ObserverOnNextListener<CheckImageCodeBean> checkIdentifyListener = new ObserverOnNextListener<CheckImageCodeBean>() {
        @Override
        public void onNext(CheckImageCodeBean checkImageCodeBean) {
            if (checkImageCodeBean.getStatus() == 0) {
                mView.succeed(checkImageCodeBean);
            } else {
                mView.failed(checkImageCodeBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };
    private ObserverOnNextListener<GetPhoneMessageBean> getMessageListener = new ObserverOnNextListener<GetPhoneMessageBean>() {
        @Override
        public void onNext(GetPhoneMessageBean getPhoneMessageBean) {
            if (getPhoneMessageBean.getStatus() == 0) {
                mView.succeed(getPhoneMessageBean);
            } else {
                mView.failed(getPhoneMessageBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };
    private ObserverOnNextListener<CheckPhoneMessageBean> checkMessageListener = new ObserverOnNextListener<CheckPhoneMessageBean>() {
        @Override
        public void onNext(CheckPhoneMessageBean checkImageCodeBean) {
            if (checkImageCodeBean.getStatus() == 0) {
                mView.succeed(checkImageCodeBean);
            } else {
                mView.failed(checkImageCodeBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };
    private ObserverOnNextListener<CheckPhoneExistBean> checkPhoneExistListener = new ObserverOnNextListener<CheckPhoneExistBean>() {
        @Override
        public void onNext(CheckPhoneExistBean checkPhoneExistBean) {
            if (checkPhoneExistBean.getStatus() == 0) {
                mView.succeed(checkPhoneExistBean);
            } else {
                mView.failed(checkPhoneExistBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            mView.error(e);
        }
    };


    /**
     * The presenter must be built before any request method is used, because the listeners read
     * the view assigned here.
     */
    public RegisterPhonePresenter(Context context, RegisterPhoneContract.View view) {
        this.mContext = context;

        this.mView = view;

        this.mView.setPresenter(this);

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    //进行图片验证码验证的方法
    @Override
    public void checkImageIdentify(String identifyCode) {
        Map<String, String> map = new HashMap<>();
        // The typed image code is the only entry in the map, under the key "captchaCode".
        map.put("captchaCode", identifyCode);
        ApiMethods.checkIdentifyCode(new ProgressObserver(mContext, checkIdentifyListener, false), map);
    }

    //获取验证码的方法
    @Override
    public void getMessageIdentify(String phone) {
        // The phone number is passed to ApiMethods as a plain string rather than in a map, unlike
        // the two check calls.
        ApiMethods.getMessageIdentify(new ProgressObserver(mContext, getMessageListener, false), phone);
    }

    //检测验证码的方法
    @Override
    public void checkMessageIdentify(String identify) {
        Map<String, String> map = new HashMap<>();
        // Only the "phoneCode" key is sent, so this class itself does not tie the check to the
        // number used in getMessageIdentify.
        map.put("phoneCode", identify);
        ApiMethods.checkMessageIdentify(new ProgressObserver(mContext, checkMessageListener, false), map);
    }

    //检测手机号码是否被注册
    @Override
    public void checkPhoneExist(String phoneNumber) {
        // Like getMessageIdentify, this passes the number directly; its result arrives as a
        // CheckPhoneExistBean through the shared succeed and failed methods.
        ApiMethods.checkPhoneExist(new ProgressObserver(mContext, checkPhoneExistListener, false), phoneNumber);
    }
}
