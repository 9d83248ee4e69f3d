/*
 * Declares the presenter and view for a control screen. The presenter loads a host list and saves
 * an action config, and the view gets the host entries or a save confirmation, with separate error
 * and fail message callbacks.
 */
package com.fenmetia.jozen.thenewdemo.contract;

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter;
import com.fenmetia.jozen.thenewdemo.Base.BaseView;
import com.fenmetia.jozen.thenewdemo.javaBean.HostListBean;

import java.util.ArrayList;

public interface ControlFragmentContract {

    interface Presenter extends BasePresenter {
        void getHostList(String userId, String token);
        void saveActConfig(String sn, String actName, String actType, String uid);
    }

    interface View extends BaseView<Presenter> {
        void getControlListSuccess(ArrayList<HostListBean.DataBean.SnlistBean> list);
        void saveConfigSuccess();
        void error(String msg);
        void fail(String msg);
    }
}
