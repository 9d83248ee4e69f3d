/*
 * Pairs a presenter that has a single no-argument getDeviceList request with a view that gets its
 * outcome through generic succeed, failed and error callbacks.
 */
package com.fenmetia.jozen.thenewdemo.contract;

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter;
import com.fenmetia.jozen.thenewdemo.Base.BaseView;

public interface VideoSettingContract {
    interface Presenter extends BasePresenter {
        void getDeviceList();
    }

    interface View<T> extends BaseView<Presenter> {
        void succeed(T response);
        void failed(T failed);
        void error(Throwable throwable);
    }
}
