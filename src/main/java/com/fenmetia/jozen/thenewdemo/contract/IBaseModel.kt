package com.fenmetia.jozen.thenewdemo.contract

/**
 * Base for Models in the IBaseView contracts, such as INotifySettingContract.
 */
interface IBaseModel {

    // Implement this interface to subscribe the Model
    fun subscribe()

    // Implement this interface to unSubscribe the Model
    fun unSubscribe()
}
