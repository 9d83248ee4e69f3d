/*
 * Handles a stream error by printing its stack trace and showing an add-failed retry toast.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil

import io.reactivex.functions.Consumer

object PresetPointFailureLogger : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        ToastUtil.showToast("添加失败，请重试")
    }
}
