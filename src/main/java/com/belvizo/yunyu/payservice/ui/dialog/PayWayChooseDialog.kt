/*
 * Shows a bottom sheet for choosing alipay, wxpay or cancel, at full width and only as tall as its
 * content. bindCallback wraps the caller's lambdas in a Callback. onBindView finds the three views
 * and makes each one dismiss the sheet and then call the matching Callback method.
 */
package com.belvizo.yunyu.payservice.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BaseBottomSheetDialog

/**
 * 支付方式选择弹窗
 */
class PayWayChooseDialog(context: Context) : BaseBottomSheetDialog(context) {

    interface Callback {
        fun onChooseAlipay()
        fun onChooseWxpay()
        fun onCancel()
    }

    override fun onCreateContentView(inflater: LayoutInflater?, parent: ViewGroup?): View {
        // Throws NullPointerException if the inflater is null.
        return inflater!!.inflate(R.layout.pay_service_pay_way_choose_dialog, parent, false)
    }

    private lateinit var vAlipay: View
    private lateinit var vWxpay: View
    private lateinit var vCancel: View

    override fun onBindView() {
        super.onBindView()
        vAlipay = contentView.findViewById(R.id.alipay)
        vWxpay = contentView.findViewById(R.id.wxpay)
        vCancel = contentView.findViewById(R.id.cancel)

        vAlipay.setOnClickListener {
            dismiss()
            mCallback?.onChooseAlipay()
        }
        vWxpay.setOnClickListener {
            dismiss()
            mCallback?.onChooseWxpay()
        }
        vCancel.setOnClickListener {
            dismiss()
            mCallback?.onCancel()
        }
    }

    /**
     * Read at each tap, so binding before or after onBindView both work; while it is null, taps
     * only dismiss the sheet.
     */
    private var mCallback: Callback? = null

    /**
     * onCancel defaults to null, in which case the cancel button only dismisses. Each call
     * replaces any earlier Callback.
     */
    fun bindCallback(onChooseAlipay: () -> Unit, onChooseWxpay: () -> Unit, onCancel: (() -> Unit)? = null): PayWayChooseDialog {

        this.mCallback = object : Callback {
            override fun onChooseAlipay() {
                onChooseAlipay.invoke()
            }

            override fun onChooseWxpay() {
                onChooseWxpay.invoke()
            }

            override fun onCancel() {
                onCancel?.invoke()
            }
        }

        return this
    }

    override fun onSetupDialogFrameSize(screenWidth: Int, screenHeight: Int): IntArray {
        // Uses full screen width but WRAP_CONTENT height, so the sheet is only as tall as its
        // layout.
        return intArrayOf(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
