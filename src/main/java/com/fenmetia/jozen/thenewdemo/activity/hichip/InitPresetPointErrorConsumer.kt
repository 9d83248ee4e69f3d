/*
 * Handles errors from the preset point load by only printing the stack trace.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import io.reactivex.functions.Consumer

internal object InitPresetPointErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
