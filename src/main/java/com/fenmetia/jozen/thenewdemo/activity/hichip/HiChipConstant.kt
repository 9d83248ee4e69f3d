package com.fenmetia.jozen.thenewdemo.activity.hichip

/**
 * HiChip SDK 相关常量
 *
 * [Key] HiChip SDK 相关传参 Key
 */
class HiChipConstant private constructor(){

    /**
     * HiChip SDK 相关传参 Key
     */
    class Key private constructor(){
        /**
         * These values are the extra names written by HiChipUIHelper; changing one changes the key
         * the video activities receive their arguments under.
         */
        companion object{
            /**
             * 监控主机 SN
             */
            const val HOST_SN = "host_sn"

            /**
             * 监控ID
             */
            const val CAMERA_ID = "camera_id"

            /**
             * HiChipSDK 用户名
             */
            const val USER_NAME = "user_name"

            /**
             * HiChipSDK 密码
             */
            const val PASSWORD = "password"
        }
    }
}
