/*
 * Declares the phone-registration requests (get a message code, check an image code, check a
 * message code, check whether a phone exists) and a view whose generic callbacks report each
 * result.
 */
package com.fenmetia.jozen.thenewdemo.contract;

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter;
import com.fenmetia.jozen.thenewdemo.Base.BaseView;

public interface RegisterPhoneContract {
    interface Presenter extends BasePresenter {
        void getMessageIdentify(String phone);
        void checkImageIdentify(String identifyCode);
        void checkMessageIdentify(String checkCode);
        void checkPhoneExist(String phone);
    }

    interface View<T> extends BaseView<Presenter> {
        void succeed(T s);
        void failed(T failed);
        void error(Throwable throwable);
    }
}
