/*
 * Lets a presenter request notification messages with a map of parameters, and a view receive the
 * response, a failure value or a Throwable.
 */
package com.fenmetia.jozen.thenewdemo.contract;

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter;
import com.fenmetia.jozen.thenewdemo.Base.BaseView;

import java.util.Map;

public interface NotifyContract {
    interface Presenter extends BasePresenter {
        void getNotifyMessage(Map<String, String> notifyNeedMap);
    }

    interface View<T> extends BaseView<Presenter> {
        void succeed(T response);
        void failed(T failed);
        void error(Throwable throwable);
    }
}
