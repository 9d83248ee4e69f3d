/*
 * Helpers that toggle strike-through on a TextView and read the status bar height.
 */
package com.belvizo.yunyu.payservice.ext

import android.content.Context
import android.graphics.Paint
import android.widget.TextView

// 设置或清除文字删除线
fun TextView.setDeleteLine(hasDeleteLine : Boolean) {
    if (hasDeleteLine) {
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        // Clears only that bit, leaving the other paint flags unchanged.
        paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}

fun Context.getStatusBarHeight(): Int {
    // A missing dimen yields id 0, which getDimensionPixelSize rejects with an exception.
    val resourceId = this.resources.getIdentifier(
        "status_bar_height",
        "dimen", "android"
    )
    return this.resources.getDimensionPixelSize(resourceId)
}
