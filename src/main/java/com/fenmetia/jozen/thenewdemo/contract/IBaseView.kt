/*
 * Declares a view that is handed its model through setModel.
 */
package com.fenmetia.jozen.thenewdemo.contract

interface IBaseView<T> {
    /*设置Model*/
    fun setModel(model:T)
}
