/*
 * Defines a presenter that requests the control history for one device serial number using a user
 * id and token, and a view that gets the list entries, a Throwable on error, or a message on fail.
 */
package com.fenmetia.jozen.thenewdemo.contract;

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter;
import com.fenmetia.jozen.thenewdemo.Base.BaseView;
import com.fenmetia.jozen.thenewdemo.javaBean.ControlHistoryListBean;

import java.util.List;

public interface ControlHistoryContract {

    interface Presenter extends BasePresenter {
        void getControlHistoryList(String mUserId, String mUserToken, String deviceSerialno);
    }

    interface View extends BaseView<Presenter> {
        void getControlHistoryListSuccess(List<ControlHistoryListBean.DataBean.ListBean> list);
        void error(Throwable throwable);
        void fail(String msg);
    }
}
