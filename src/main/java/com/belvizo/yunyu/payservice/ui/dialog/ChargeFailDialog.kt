/*
 * Shows a full-screen prompt for a failed charge, with close and retry buttons. onFindView must
 * run before onBindView, because both buttons are lateinit and reading one before it is set
 * throws. Close dismisses the dialog, while retry calls the registered callback and leaves the
 * dialog open.
 */
package com.belvizo.yunyu.payservice.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceDialog

/**
 * 充值失败界面
 */
class ChargeFailDialog(context: Context) : BasePayServiceDialog(context) {

    interface OnRetryCallback {
        fun onRetry()
    }

    override fun onLayoutId(): Int {
        return R.layout.pay_service_charge_fail_dialog
    }

    private lateinit var vClose: ImageView
    private lateinit var vRetry: TextView

    override fun onFindView(view: View) {
        super.onFindView(view)
        vClose = view.findViewById(R.id.close)
        vRetry = view.findViewById(R.id.retry)
    }

    override fun onBindView() {
        super.onBindView()
        vClose.setOnClickListener { dismiss() }
        // mOnRetryCallback is read at each tap, so setCallback works before or after binding; with
        // no callback set, a retry tap does nothing.
        vRetry.setOnClickListener { mOnRetryCallback?.onRetry() }
    }

    private var mOnRetryCallback: OnRetryCallback? = null

    fun setCallback(callback: OnRetryCallback): ChargeFailDialog {
        this.mOnRetryCallback = callback
        return this
    }

    /**
     * Reports the full screen width and height as the frame size.
     */
    override fun onSetupDialogFrameSize(screenWidth: Int, screenHeight: Int): IntArray {
        return intArrayOf(screenWidth, screenHeight)
    }

}
