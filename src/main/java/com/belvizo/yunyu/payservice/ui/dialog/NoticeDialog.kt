/*
 * Shows a full-screen notice with a go_now button and a hide button. It follows the same flow as
 * DeviceExpiredDialog but has no message text. Each tap dismisses the dialog first and then runs
 * the matching optional lambda.
 */
package com.belvizo.yunyu.payservice.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceDialog

/**
 * 支付通用提示界面
 */
class NoticeDialog(context: Context) : BasePayServiceDialog(context) {

    /**
     * Both lambdas are read at tap time, so binding after onBindView still takes effect and a
     * second bind replaces the first. While a lambda is null, its button only dismisses the
     * dialog.
     */
    private var mCallback: (() -> Unit)? = null
    private var mCancelCallback: (() -> Unit)? = null

    override fun onLayoutId(): Int {
        return R.layout.pay_service_notice_dialog
    }

    private lateinit var vGoNow: TextView
    private lateinit var vHide: TextView

    override fun onFindView(view: View) {
        super.onFindView(view)
        vGoNow = view.findViewById(R.id.go_now)
        vHide = view.findViewById(R.id.hide)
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

    fun bindCallback(onGoNowBlock: () -> Unit): NoticeDialog {
        this.mCallback = onGoNowBlock
        return this
    }

    fun bindCancelCallback(onGoNowBlock: () -> Unit): NoticeDialog {
        this.mCancelCallback = onGoNowBlock
        return this
    }

    /**
     * Reports the full screen width and height as the frame size.
     */
    override fun onSetupDialogFrameSize(screenWidth: Int, screenHeight: Int): IntArray {
        return intArrayOf(screenWidth, screenHeight)
    }

}
