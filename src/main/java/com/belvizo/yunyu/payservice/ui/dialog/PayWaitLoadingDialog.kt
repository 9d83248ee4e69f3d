/*
 * Shows a full-screen waiting screen with a message line that callers can change.
 */
package com.belvizo.yunyu.payservice.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceDialog

/**
 * 支付等待界面
 */
class PayWaitLoadingDialog(context: Context) : BasePayServiceDialog(context) {

    override fun onLayoutId(): Int {
        return R.layout.pay_service_wait_loading_dialog
    }

    private lateinit var vMsg: TextView

    override fun onBindView() {
        super.onBindView()
        // The message view is looked up here rather than in onFindView, so setMsg throws on the
        // lateinit field if it is called before onBindView has run.
        vMsg = contentView.findViewById(R.id.msg)
    }

    fun setMsg(msg: String) {
        vMsg.text = msg
    }

    override fun onSetupDialogFrameSize(screenWidth: Int, screenHeight: Int): IntArray {
        return intArrayOf(screenWidth, screenHeight)
    }

}
