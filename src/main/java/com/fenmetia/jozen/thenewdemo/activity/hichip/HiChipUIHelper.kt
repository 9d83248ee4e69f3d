package com.fenmetia.jozen.thenewdemo.activity.hichip

import android.app.Activity
import android.content.Intent

/**
 * HiChip 相关入口
 */
class HiChipUIHelper private constructor(){

    companion object{

        /**
         * 跳转至 HiChipSDK 直播预览页
         *
         * @param activity 跳转 activity
         * @param hostSn 设备序列号
         * @param cameraId 监控ID
         * @param username 用户名
         * @param password 密码
         */
        @JvmStatic
        fun goVideoByHiChip(activity: Activity, hostSn:String, cameraId: String, username:String, password:String){
            // A blank camera ID, user name or password makes this return silently, with no
            // navigation and no error. hostSn is not checked and may be empty.
            if(cameraId.isNullOrBlank() || username.isNullOrBlank() || password.isNullOrBlank()){
                return
            }

            activity.startActivity(Intent(activity, VideoByHiChipActivity::class.java).apply {
                putExtra(HiChipConstant.Key.HOST_SN, hostSn)
                putExtra(HiChipConstant.Key.CAMERA_ID, cameraId)
                putExtra(HiChipConstant.Key.USER_NAME, username)
                putExtra(HiChipConstant.Key.PASSWORD, password)
            })
        }

        /**
         * 跳转至 HiChipSDK 全屏直播预览页
         *
         * @param activity 跳转 activity
         * @param cameraId 监控ID
         * @param username 用户名
         * @param password 密码
         */
        @JvmStatic
        fun goFullScreenVideoByHiChip(activity: Activity, cameraId: String, username:String, password:String){
            if(cameraId.isNullOrBlank() || username.isNullOrBlank() || password.isNullOrBlank()){
                return
            }

            // Unlike goVideoByHiChip, no host SN extra is added, so this screen gets only the
            // camera ID and credentials.
            activity.startActivity(Intent(activity, FullScreenVideoByHiChipActivity::class.java).apply {
                putExtra(HiChipConstant.Key.CAMERA_ID, cameraId)
                putExtra(HiChipConstant.Key.USER_NAME, username)
                putExtra(HiChipConstant.Key.PASSWORD, password)
            })
        }
    }

}
