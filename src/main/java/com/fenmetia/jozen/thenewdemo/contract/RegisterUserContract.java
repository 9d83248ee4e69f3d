/*
 * Combines posting a registration map, a login check with phone and password, and alerts shown on
 * a given Activity, with the error alert built from a RegisterUserBean. The view reports results
 * through generic succeed, failed and error callbacks.
 */
package com.fenmetia.jozen.thenewdemo.contract;

import android.app.Activity;

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter;
import com.fenmetia.jozen.thenewdemo.Base.BaseView;
import com.fenmetia.jozen.thenewdemo.javaBean.RegisterUserBean;

import java.util.Map;

public interface RegisterUserContract {
    interface Presenter extends BasePresenter {
        void postUserRegister(Map<String, String> map);
        void postLoginCheck(String phone, String password);
        void showSuccessAlert(Activity activity, String phone, String password, String buttonText);
        void showErrorAlert(Activity activity, RegisterUserBean errorBean);
    }

    interface View<T> extends BaseView<Presenter> {
        void succeed(T response);
        void failed(T failed);
        void error(Throwable throwable);
    }
}
