/*
 * Shows a full-screen question prompt whose only control is the question_cancel image, and a tap
 * on it closes the prompt.
 */
package com.belvizo.yunyu.payservice.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceDialog

class NoticeQuestionDialog(context: Context) : BasePayServiceDialog(context) {

    override fun onLayoutId(): Int {
        return R.layout.pay_service_question_dialog
    }

    private var mCallback: (() -> Unit)? = null

    private lateinit var vGoNow: ImageView

    override fun onFindView(view: View) {
        super.onFindView(view)
        vGoNow = view.findViewById(R.id.question_cancel)
    }

    override fun onBindView() {
        super.onBindView()
        // Dismisses before running mCallback, which is read at tap time, so bindCallback may come
        // after binding. With nothing bound, the tap only closes the dialog.
        vGoNow.setOnClickListener {
            dismiss()
            mCallback?.invoke()
        }
    }

    fun bindCallback(onGoNowBlock: () -> Unit): NoticeQuestionDialog {
        this.mCallback = onGoNowBlock
        return this
    }

    override fun onSetupDialogFrameSize(screenWidth: Int, screenHeight: Int): IntArray {
        return intArrayOf(screenWidth, screenHeight)
    }
}
