package com.fenmetia.jozen.thenewdemo.contract

/**
 * 告警联系人设置
 */
interface INotifySettingContract {

    /**
     * 处理 Model 和 Presenter的交互
     */
    interface Model:IBaseModel {

        /**
         * 获取联系人
         * @param token
         * @param userId
         */
        fun  getContact(token:String,userId:String)

        /**
         *  删除联系人
         * @param token
         * @param userId
         * @param phoneNumber
         */
        fun  deleteContact(token:String,userId:String,phoneNumber:String)

        /**
         * 联系人排序
         * @param token
         * @param userId
         * @param phoneNumber
         * @param index
         */
        fun  sortContact(token:String,userId:String,phoneNumber:String,index:String)
    }

    /**
     * 处理 Presenter 和 View的交互
     */
    interface View<T> : IBaseView<Model>{
        /**
         * The same succeed and failed serve getContact, deleteContact and sortContact, so the
         * object passed is all that tells them apart.
         */
        fun succeed(obj:Any)
        fun failed(obj:Any)

    }
}
