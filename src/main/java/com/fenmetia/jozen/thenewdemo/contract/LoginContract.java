/*
 * Declares login, where the presenter takes two strings and the view gets the resulting LoginBean
 * through succeed or failed, or a Throwable through error.
 */
package com.fenmetia.jozen.thenewdemo.contract;

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter;
import com.fenmetia.jozen.thenewdemo.Base.BaseView;
import com.fenmetia.jozen.thenewdemo.javaBean.LoginBean;

/**
 * This specifies the contract between the view and the user presenter.
 */
public interface LoginContract {
    interface Presenter extends BasePresenter {
        /**
         * The argument order puts israwPassword before phone.
         */
        void login(String israwPassword, String phone);
    }
    interface View extends BaseView<Presenter> {
        void succeed(LoginBean response);
        void failed(LoginBean failed);
        void error(Throwable throwable);
    }
}
