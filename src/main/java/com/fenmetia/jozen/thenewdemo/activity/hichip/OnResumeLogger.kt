/*
 * Logs the Boolean passed with each video resume callback under the VideoByHiChipActivity debug
 * tag.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import android.util.Log

import io.reactivex.functions.Consumer

/**
 * 监听视频恢复回调
 */
class OnResumeLogger: Consumer<Boolean> {

    override fun accept(state: Boolean) {
        Log.d("VideoByHiChipActivity", "Video => onResume() = $state")
    }
}
