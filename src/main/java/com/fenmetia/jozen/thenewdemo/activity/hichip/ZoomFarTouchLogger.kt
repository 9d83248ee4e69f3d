/*
 * Debug-logs whether starting a zoom-out on press succeeded, writing a success or failure line
 * under the VideoByHiChipActivity tag.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import android.util.Log

import io.reactivex.functions.Consumer

/**
 * 拉远操作，按住开始
 */
class ZoomFarTouchLogger: Consumer<Boolean> {

    override fun accept(isSuccess: Boolean) {
        if (isSuccess) {
            Log.d("VideoByHiChipActivity", "开始 => 拉远成功")
        } else {
            Log.d("VideoByHiChipActivity", "开始 => 拉远失败")
        }
    }
}
