/*
 * Turns the server's add-preset reply into a Boolean stream, calling the camera only when the
 * reply reports success.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import com.fenmetia.jozen.thenewdemo.javaBean.AddPresetDataBean
import com.belvizo.camera.monitor.CameraMonitorProxy

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * PresetPointSaver 增加预置点结果，转换为 Observable<Boolean>，作为是否成功的依据
 */
class PresetPointSaver(
        private val activity: VideoByHiChipActivity,
        private val nextIndex: Int) : Function<AddPresetDataBean, Observable<Boolean>> {

    override fun apply(result: AddPresetDataBean): Observable<Boolean> {
        // Any nonzero status short-circuits to false without touching the camera; status 0 returns
        // the camera's Boolean stream for nextIndex.
        return if (result.status != 0) { // 接口返回失败
            Observable.just(false)
        } else { // 接口返回成功
            CameraMonitorProxy.get().setupPresetPoint(activity.mHostId, activity.mCameraId, nextIndex)
        }
    }
}
