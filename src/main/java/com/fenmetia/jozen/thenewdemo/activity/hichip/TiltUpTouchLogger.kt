/*
 * Debug-logs the Boolean state it receives for an upward camera move, tagged
 * VideoByHiChipActivity.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import android.util.Log

import io.reactivex.functions.Consumer

/**
 * 向上移动摄像头
 */
class TiltUpTouchLogger : Consumer<Boolean> {
    override fun accept(state: Boolean) {
        Log.d("VideoByHiChipActivity", "上 => 移动摄像头：$state")
    }
}
