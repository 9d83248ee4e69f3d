/*
 * Joins a control presenter and a view. The presenter loads a device's control entries, loads the
 * host list and saves an action config. The view receives each result, an error message, and calls
 * to show or dismiss a progress indicator.
 */
package com.fenmetia.jozen.thenewdemo.contract;

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter;
import com.fenmetia.jozen.thenewdemo.Base.BaseView;
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceInformationBean;
import com.fenmetia.jozen.thenewdemo.javaBean.HostListBean;

import java.util.List;

public interface NewControlContract {

    interface Presenter extends BasePresenter {
        void getControlDevice(String userId, String token, String deviceSerialno);
        /**
         * Takes mRef in the first position, where the other methods take a user id.
         */
        void getHost(String mRef, String mUserToken);
        void saveActConfig(String sn, String actName, String actType, String uid);
    }

    interface View<T> extends BaseView<Presenter> {
        void getControlDeviceSuccess(List<DeviceInformationBean.DataBean.ListBean> list);
        void getHostSuccess(HostListBean list);
        void saveActConfigSuccess();
        void error(String msg);
        void showProgress();
        void dismissProgress();
    }
}
