package com.belvizo.yunyu.payservice.util

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.belvizo.yunyu.payservice.ui.dialog.PayWaitLoadingDialog

/**
 * 等待框控制器，页面销毁时自动关闭
 *
 * show and hide both go through the main thread in call order, so a hide from a worker thread
 * never overtakes the show before it.
 */
class WaitLoadingController(private val activity: Activity, owner: LifecycleOwner) : LifecycleObserver {

    private var mDialog: PayWaitLoadingDialog? = null

    init {
        owner.lifecycle.addObserver(this)
    }

    private fun dialog() = mDialog ?: PayWaitLoadingDialog(activity).also { mDialog = it }

    fun showWait() {
        activity.runOnUiThread {
            if (!activity.isFinishing) dialog().show()
        }
    }

    fun showWait(msgResId: Int) {
        activity.runOnUiThread { dialog().setMsg(activity.getString(msgResId)) }
        showWait()
    }

    fun hideWait() {
        activity.runOnUiThread { mDialog?.dismiss() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifecycleDestroy() {
        mDialog?.dismiss()
        mDialog = null
    }
}
