/*
 * Callback for adding a contact from a popup window and phone number.
 */
package com.fenmetia.jozen.thenewdemo.Interface

import android.widget.PopupWindow

interface IAddContacts {

    fun doAddOperator(popupWindow: PopupWindow, phoneNumber: String)

}
