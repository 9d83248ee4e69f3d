/*
 * Covers binding a name at three levels (device, sensor and video) and changing each level's
 * config. Presenter methods take separate string arguments, while Model methods take a single map
 * for the same operation, so the arguments must be gathered into a map between the two. Each
 * deeper level adds the identifiers of the levels above it: a sensor bind adds deviceSerialno, and
 * a video bind adds deviceSerialno and sensorSn.
 */
package com.fenmetia.jozen.thenewdemo.contract;

import android.app.Activity;

import com.fenmetia.jozen.thenewdemo.Base.BaseModel;
import com.fenmetia.jozen.thenewdemo.Base.BasePresenter;
import com.fenmetia.jozen.thenewdemo.Base.BaseView;

import java.util.Map;

public interface DeviceNameContract {
    interface Presenter<T> extends BasePresenter {
        void succeed(T response);
        void failed(T failed);
        void error(Throwable throwable);
        void postBindDevice(String userId, String userToken, String name, String remark, String type);
        void postBindSensor(String userId, String userToken, String name, String remark, String type, String deviceSerialno);
        void postBindVideo(String userId, String userToken, String name, String remark, String type, String deviceSerialno, String sensorSn);
        /**
         * Each change method takes the current serial, its edited value, functionId and id; the
         * sensor and video forms add parent identifiers, as the bind methods do.
         */
        void changeDeviceConfig(String userId, String userToken, String deviceSerialNo, String deviceSerialNoEdit, String functionId, String id);
        void changeSensorConfig(String userId, String userToken, String sensorSn, String sensorSnEdit, String functionId, String id, String deviceSerialno);
        void changeVideoConfig(String userId, String userToken, String videoSerialNo, String videoSerialNoEdit, String functionId, String id, String deviceSerialno, String sensorSn);
        /**
         * Both dialog methods receive the Activity to show on, along with flags and a default
         * text.
         */
        void showSuccessDialog(Activity activity, boolean cancellable, boolean isRebindDevice, String defaultText);
        void showErrorDialog(Activity activity, boolean isFormat, int type, String defaultText);
    }

    interface View<T> extends BaseView<Presenter> {
        void succeed(T response);
        void failed(T failed);
        void error(Throwable throwable);
    }

    /**
     * Model's BaseModel is typed on Presenter, whose succeed, failed and error callbacks are
     * declared above.
     */
    interface Model extends BaseModel<Presenter> {
        void postBindDevice(Map<String, String> bindDeviceMap);
        void postBindSensor(Map<String, String> bindSensorMap);
        void postBindVideo(Map<String, String> bindVideoMap);
        void changeDeviceConfig(Map<String, String> changeMap);
        void changeSensorConfig(Map<String, String> changeSensorMap);
        void changeVideoConfig(Map<String, String> changeMap);
    }
}
