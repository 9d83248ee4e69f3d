/*
 * Pairs a presenter with its view for per-channel device settings, each call naming the channel by
 * idRtNodeValue plus user id and token: rename, clear warning, backup channel, leakage monitoring,
 * node type and power, data fetch and disable. Each action has its own success callback, only the
 * fetch and disable ones carry a bean, and all failures share failed(obj).
 */
package com.fenmetia.jozen.thenewdemo.contract

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter
import com.fenmetia.jozen.thenewdemo.Base.BaseView
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceDataBean
import com.fenmetia.jozen.thenewdemo.javaBean.NoteValueDisableBean

interface DeviceChannelSettingContract {

    interface Presenter : BasePresenter {
        fun renameChannel(
            userId: String, token: String, idRtNodeValue: String, description: String
        )

        /**
         * clearWarning and disableDevice take token before userId, unlike the other calls, so
         * arguments must be passed in this order.
         */
        fun clearWarning(
            token: String, userId: String, idRtNodeValue: String
        )

        fun setDeviceBak(
            userId: String, token: String, idRtNodeValue: String, openBackup: Int, backupIdRtNodeValue: String
        )

        fun setLeakageMonitor(
            userId: String, token: String, idRtNodeValue: String,motorleak:Int
        )

        fun setDeviceNodeTypeAndPower(
            userId: String, token: String, idRtNodeValue: String, type:Int, power: String
        )

        fun getDeviceData(
            userId: String, token: String, idRtNodeValue: String
        )

        fun disableDevice(
            token: String, userId: String, idRtNodeValue: String, disable: String
        )
    }

    interface View<T> : BaseView<Presenter> {
        fun renameChannelSucceed()
        fun clearWarningSucceed()
        fun setDeviceBakSucceed()
        fun setLeakageMonitorSucceed()
        fun setDeviceNodeTypeAndPowerSucceed()
        fun disableDeviceSucceed(noteValueDisableBean: NoteValueDisableBean)
        fun getDeviceDataSucceed(deviceDataBean: DeviceDataBean)
        fun failed(obj: Any)
    }
}
