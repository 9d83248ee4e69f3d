/*
 * Links a password-change presenter, which posts a map of request fields, to a view that learns
 * the outcome through succeed, failed or error.
 */
package com.fenmetia.jozen.thenewdemo.contract;

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter;
import com.fenmetia.jozen.thenewdemo.Base.BaseView;

import java.util.Map;

public interface ChangePasswordContract {
    interface Presenter extends BasePresenter{
        void postChangePassword(Map<String, String> changePasswordMap);
    }

    interface View<T> extends BaseView<Presenter>{
        void succeed(T response);
        void failed(T failed);
        void error(Throwable throwable);
    }
}
