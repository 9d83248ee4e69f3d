/*
 * Logs the Boolean passed with each video pause callback under the VideoByHiChipActivity debug
 * tag.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import android.util.Log

import io.reactivex.functions.Consumer

/**
 * 监听视频暂停回调
 */
class OnPauseLogger: Consumer<Boolean> {

    override fun accept(state: Boolean) {
        Log.d("VideoByHiChipActivity", "Video => onPause() = $state")
    }
}
