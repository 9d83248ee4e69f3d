/*
 * Adds a preset point on click: a server request runs first, PresetPointSaver sets the camera
 * point only if it succeeded, and the Boolean outcome reaches PresetPointAddedConsumer; errors
 * reach PresetPointFailureLogger.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import android.view.View

import androidx.lifecycle.Lifecycle

import com.fenmetia.jozen.thenewdemo.activity.hichip.http.VideoByHiChipRequester
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 增加预置点
 */
class PresetPointClickListener(private val activity: VideoByHiChipActivity) : View.OnClickListener {

    /**
     * nextIndex, e.g. mLastPoint 3 gives 4, is shared by saver and consumer. The request
     * subscribes on io, the flatMap runs on main after observeOn, and AutoDispose disposes at
     * ON_DESTROY.
     */
    override fun onClick(view: View) {
        // 获取新预置点编号
        val nextIndex: Int = activity.mLastPoint + 1

        // 请求服务器保存相关信息
        VideoByHiChipRequester.addPresetHaixin(activity.phoneNumber, activity.token, activity.mCameraId, nextIndex)

                // 请求指定成功后发出增加预置点，返回是否成功添加结果数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(PresetPointSaver(activity, nextIndex))

                // 处理返回结果
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(PresetPointAddedConsumer(activity, nextIndex), PresetPointFailureLogger)
    }
}
