/*
 * Debug-logs whether ending a zoom-in on release succeeded, writing a separate success or failure
 * line under the VideoByHiChipActivity tag.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import android.util.Log

import io.reactivex.functions.Consumer

/**
 * 拉近操作，抬起取消
 */
class ZoomNearCancelLogger : Consumer<Boolean> {

    override fun accept(isSuccess: Boolean) {
        if (isSuccess) {
            Log.d("VideoByHiChipActivity", "结束 => 拉近成功")
        } else {
            Log.d("VideoByHiChipActivity", "结束 => 拉近失败")
        }
    }
}
