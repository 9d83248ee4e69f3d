/*
 * Splits device-list handling into three roles over three levels (device, sensor and video), each
 * level having list, unbind and rename operations. Model repeats the presenter's request methods,
 * and its BaseModel is typed on Presenter, which also declares succeed, failed and error like the
 * view does. doChangeClick takes a type code and a DeviceListConfigBuilder. The view's three
 * doChange*Config methods take one, two or three identifiers, adding device, then sensor, then
 * video.
 */
package com.fenmetia.jozen.thenewdemo.contract;

import com.fenmetia.jozen.thenewdemo.Base.BaseModel;
import com.fenmetia.jozen.thenewdemo.Base.BasePresenter;
import com.fenmetia.jozen.thenewdemo.Base.BaseView;
import com.fenmetia.jozen.thenewdemo.builder.DeviceListConfigBuilder;

import java.util.Map;

public interface DeviceListContract {
    interface Presenter<T> extends BasePresenter {
        void succeed(T response);
        void failed(T failed);
        void error(Throwable throwable);
        void getDeviceList(String userId, String userToken);
        void getSensorList(String userId, String userToken);
        void getVideoList(String userId, String userToken);
        void removeDeviceBind(Map<String, String> unBindDeviceMap);
        void removeSensorBind(Map<String, String> unBindSensorMap);
        void removeVideoBind(Map<String, String> unBindVideoMap);
        void postRenameDevice(Map<String, String> renameDeviceMap);
        void postRenameSensor(Map<String, String> renameSensorMap);
        void postRenameVideo(Map<String, String> renameVideoMap);
        /**
         * These click handlers take a request map plus an int type, giving one entry point with a
         * selector alongside the separate per-level remove and rename methods above.
         */
        void doDeleteClick(Map<String, String> map, int type);
        void doRenameClick(Map<String, String> map, int type);
        void doChangeClick(int type, DeviceListConfigBuilder configBuilder);
    }

    interface View<T> extends BaseView<Presenter> {
        void succeed(T response);
        void failed(T failed);
        void error(Throwable throwable);
        /**
         * Each deeper level also needs the identifiers of the levels above it, so the video form
         * takes the device, sensor and video serials.
         */
        void doChangeDeviceConfig(String deviceSerialNo);
        void doChangeSensorConfig(String deviceSerialNo, String sensorSn);
        void doChangeVideoConfig(String deviceSerialNo, String sensorSn, String videoSerialNo);
    }

    /**
     * Declares the same nine request methods as Presenter, without its callbacks or click
     * handlers.
     */
    interface Model extends BaseModel<Presenter> {
        void getDeviceList(String userId, String userToken);
        void getSensorList(String userId, String userToken);
        void getVideoList(String userId, String userToken);
        void removeDeviceBind(Map<String, String> unBindDeviceMap);
        void removeSensorBind(Map<String, String> unBindSensorMap);
        void removeVideoBind(Map<String, String> unBindVideoMap);
        void postRenameDevice(Map<String, String> renameDeviceMap);
        void postRenameSensor(Map<String, String> renameSensorMap);
        void postRenameVideo(Map<String, String> renameVideoMap);
    }

}
