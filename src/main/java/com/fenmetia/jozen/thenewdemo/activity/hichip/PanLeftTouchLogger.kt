/*
 * Debug-logs the Boolean state it receives for a leftward camera move, tagged
 * VideoByHiChipActivity.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import android.util.Log

import io.reactivex.functions.Consumer

/**
 * 向左移动摄像头
 */
class PanLeftTouchLogger : Consumer<Boolean> {
    override fun accept(state: Boolean) {
        Log.d("VideoByHiChipActivity", "左 => 移动摄像头：$state")
    }
}
