/*
 * Shows a full-screen prompt for a successful charge, with a close button and the remaining day
 * count as text. The count is kept in mCurrentRemainingDayNumber and copied into the text view
 * each time onBindView runs.
 */
package com.belvizo.yunyu.payservice.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceDialog

/**
 * 充值成功界面
 */
class ChargeSuccessDialog(context: Context) : BasePayServiceDialog(context) {

    override fun onLayoutId(): Int {
        return R.layout.pay_service_charge_success_dialog
    }

    private lateinit var vClose: ImageView
    private lateinit var vCurrentRemainingDayNumber: TextView

    override fun onFindView(view: View) {
        super.onFindView(view)
        vClose = view.findViewById(R.id.close)
        vCurrentRemainingDayNumber = view.findViewById(R.id.current_remaining_day_number)
    }

    /**
     * Starts as "0", so the view shows 0 until bindData supplies a value.
     */
    private var mCurrentRemainingDayNumber = "0"

    override fun onBindView() {
        super.onBindView()
        vClose.setOnClickListener { dismiss() }
        vCurrentRemainingDayNumber.text = mCurrentRemainingDayNumber
    }

    /**
     * Calls onBindView again to push the new value, which also re-runs super.onBindView and resets
     * the close listener. The views must already have been found, or the lateinit fields throw.
     */
    fun bindData(currentRemainingDayNumber: String): ChargeSuccessDialog {
        this.mCurrentRemainingDayNumber = currentRemainingDayNumber
        onBindView()
        return this
    }

    override fun onSetupDialogFrameSize(screenWidth: Int, screenHeight: Int): IntArray {
        return intArrayOf(screenWidth, screenHeight)
    }

}
