/*
 * Couples a channel screen's presenter, which loads device information, posts a channel rename map
 * and handles item clicks, with a view that has generic succeed, failed and error callbacks.
 */
package com.fenmetia.jozen.thenewdemo.contract;

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter;
import com.fenmetia.jozen.thenewdemo.Base.BaseView;
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceInformationBean;

import java.util.List;
import java.util.Map;

public interface DeviceChannelContract {
    interface Presenter extends BasePresenter {
        void getDeviceInformation(String deviceSerialno, String userId, String deviceSn);
        void postChannelRename(Map<String, String> map);
        /**
         * Receives both the position and the entry list, so the presenter can find the clicked
         * entry itself.
         */
        void doItemClick(String userId, int position, String deviceSerialno, List<DeviceInformationBean.DataBean.ListBean> controlDeviceList);
    }

    interface View<T> extends BaseView<Presenter> {
        void succeed(T response);
        void failed(T failed);
        void error(Throwable throwable);
        /**
         * Delivers two lists of the same entry type in one call, one for channels and one for all
         * devices.
         */
        void getDeviceInformationSucceed(List<DeviceInformationBean.DataBean.ListBean> channelList, List<DeviceInformationBean.DataBean.ListBean> allDevicesList);
    }
}
