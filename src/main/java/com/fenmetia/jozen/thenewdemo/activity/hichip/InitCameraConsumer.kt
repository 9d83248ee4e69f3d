/*
 * Runs at subscription time and posts to the UI thread to show the activity's progress dialog and
 * set its cancel behaviour.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class InitCameraConsumer(private val activity: VideoByHiChipActivity) : Consumer<Disposable> {
    override fun accept(d: Disposable) {
        activity.runOnUiThread {
            activity.showProgressDialog(true)
            activity.setProgressDialogCancelFinishSelf()
        }
    }
}
