/*
 * Context extensions that show a short or long toast from either text or a string resource id.
 */
package com.belvizo.yunyu.payservice.ext

import android.content.Context
import android.widget.Toast

/**
 * 统一的Toast的封装
 *
 */

fun Context.toast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

/**
 * The Int overload treats its value as a string resource id.
 */
fun Context.toast(resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

fun Context.toastLong(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
}

fun Context.toastLong(resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_LONG).show()
}
