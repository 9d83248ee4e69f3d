/*
 * Defines a presenter that calls postCreateVMBean with a user id and token, changes video or
 * sensor bindings from request maps, and loads a device list with no arguments. The view has
 * generic result callbacks.
 */
package com.fenmetia.jozen.thenewdemo.contract;

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter;
import com.fenmetia.jozen.thenewdemo.Base.BaseView;

import java.util.Map;

public interface DeviceVideoBindContract {
    interface Presenter extends BasePresenter {
        void postCreateVMBean(String userId, String userToken);
        void changeVideoBind(Map<String, String> map);
        void changeSensorBind(Map<String, String> map);
        void getDeviceList();
    }

    interface View<T> extends BaseView<Presenter> {
        void succeed(T response);
        void failed(T failed);
        void error(Throwable throwable);
    }
}
