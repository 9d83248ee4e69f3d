/*
 * Shows a full-screen prompt that the device has expired, with a message and two buttons, and
 * calls setFullScreen again in onStart. Each button dismisses the dialog first and then calls its
 * own optional callback, so with none bound a tap only closes it.
 */
package com.belvizo.yunyu.payservice.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceDialog

class DeviceExpiredDialog(context: Context) : BasePayServiceDialog(context) {

    /**
     * Runs after a go_now tap, and mCancelCallback runs after a hide tap. Both are read at tap
     * time, so they can be bound after onBindView, and binding again replaces the earlier one.
     */
    private var mCallback: (() -> Unit)? = null
    private var mCancelCallback: (() -> Unit)? = null

    override fun onLayoutId(): Int {
        return R.layout.pay_service_device_expired_dialog
    }

    override fun onStart() {
        super.onStart()
        setFullScreen()
    }

    private lateinit var vGoNow: TextView
    private lateinit var vHide: TextView
    private lateinit var info: TextView

    override fun onFindView(view: View) {
        super.onFindView(view)
        vGoNow = view.findViewById(R.id.go_now)
        vHide = view.findViewById(R.id.hide)
        info = view.findViewById(R.id.text)
    }

    override fun onBindView() {
        super.onBindView()
        vGoNow.setOnClickListener {
            dismiss()
            mCallback?.invoke()
        }
        vHide.setOnClickListener {
            dismiss()
            mCancelCallback?.invoke()
        }
    }

    /**
     * Writes straight into the view, so onFindView must have run already; if called earlier, the
     * lateinit info field throws.
     */
    fun textView(str: String):DeviceExpiredDialog{
        info.text = str
        return this
    }

    fun bindCallback(onGoNowBlock: () -> Unit): DeviceExpiredDialog {
        this.mCallback = onGoNowBlock
        return this
    }

    fun bindCancelCallback(onGoNowBlock: () -> Unit): DeviceExpiredDialog {
        this.mCancelCallback = onGoNowBlock
        return this
    }

    override fun onSetupDialogFrameSize(screenWidth: Int, screenHeight: Int): IntArray {
        return intArrayOf(screenWidth, screenHeight)
    }

}
