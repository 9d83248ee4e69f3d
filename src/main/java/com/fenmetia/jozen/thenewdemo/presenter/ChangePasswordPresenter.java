/*
 * Sends a password-change request with the caller's map through ApiMethods.checkChangePassword and
 * reports the reply to the view. Status 0 goes to succeed, any other status to failed, and thrown
 * errors to error. The constructor registers this presenter with the view.
 */
package com.fenmetia.jozen.thenewdemo.presenter;

import android.app.Activity;

import com.fenmetia.jozen.thenewdemo.Net.ApiMethods;
import com.fenmetia.jozen.thenewdemo.Net.ObserverOnNextListener;
import com.fenmetia.jozen.thenewdemo.Net.ProgressObserver;
import com.fenmetia.jozen.thenewdemo.contract.ChangePasswordContract;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangePasswordBean;

import java.util.Map;

public class ChangePasswordPresenter implements ChangePasswordContract.Presenter {

    private ChangePasswordContract.View view;
    private Activity context;

    public ChangePasswordPresenter(ChangePasswordContract.View view,Activity activity) {
        this.view=view;
        this.context=activity;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void postChangePassword(Map<String, String> map) {
        // The map goes through without change, so the caller has to supply every request field.
        ApiMethods.checkChangePassword(new ProgressObserver<ChangePasswordBean>(context,changePasswordListener,true),map);
    }

    private ObserverOnNextListener<ChangePasswordBean> changePasswordListener=new ObserverOnNextListener<ChangePasswordBean>() {
        @Override
        public void onNext(ChangePasswordBean bean) {
            // Only status 0 counts as success. The whole bean reaches the view on both paths.
            if(bean.getStatus()==0){
                view.succeed(bean);
            }else {
                view.failed(bean);
            }
        }

        @Override
        public void onError(Throwable e) {
            view.error(e);
        }
    };
}
