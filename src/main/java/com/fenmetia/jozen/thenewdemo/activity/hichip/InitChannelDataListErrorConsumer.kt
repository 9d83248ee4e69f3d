/*
 * Handles failure of the channel device list load by printing the stack trace and logging a debug
 * message.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import com.fenmetia.jozen.thenewdemo.Utils.CLog
import io.reactivex.functions.Consumer

internal object InitChannelDataListErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        CLog.d("VideoByHiChipActivity", "获取增氧机线路设备失败")
    }
}
