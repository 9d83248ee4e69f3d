/*
 * Thin static wrappers around the shared API service from ApiStrategy, each returning that
 * service's Observable for one camera or channel request. The first four methods pass their
 * arguments straight through, while getChannelData and changeChannelStatus first collect their
 * fields into a string map and turn it into a body with OkhttpUtil.generateRequestBody. The
 * private constructor leaves the companion as the only entry point.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip.http

import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy
import com.fenmetia.jozen.thenewdemo.Utils.OkhttpUtil
import com.fenmetia.jozen.thenewdemo.javaBean.AddPresetDataBean
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeChannelStatusBean
import com.fenmetia.jozen.thenewdemo.javaBean.ChannelDataBean
import com.fenmetia.jozen.thenewdemo.javaBean.PostBindVideoBean
import com.fenmetia.jozen.thenewdemo.javaBean.VideoInfoDataBean

import io.reactivex.Observable

import kotlin.jvm.JvmStatic

import retrofit2.http.Field

class VideoByHiChipRequester private constructor() {

    companion object {
        /**
         * Nothing in these wrappers subscribes or picks a scheduler, so when and on which thread
         * each request runs is up to the caller.
         */
        @JvmStatic
        fun bindVideoHaixin(userId: String, token: String, serialNo: String, videoSerialNo: String, videoDesc: String): Observable<PostBindVideoBean> {
            return ApiStrategy.getApiService().bindVideoHaixin(userId, token, serialNo, videoSerialNo, videoDesc)
        }

        @JvmStatic
        fun getVideoInfo(userId: String, token: String, serialNo: String): Observable<VideoInfoDataBean> {
            return ApiStrategy.getApiService().getVideoInfo(userId, token, serialNo)
        }

        @JvmStatic
        fun addPresetHaixin(userId: String, token: String, videoSn: String, @Field("index") index: Int): Observable<AddPresetDataBean> {
            return ApiStrategy.getApiService().addPresetHaixin(userId, token, videoSn, index)
        }

        @JvmStatic
        fun deletePresetHaixin(userId: String, token: String, serialNo: String, index: Int): Observable<AddPresetDataBean> {
            return ApiStrategy.getApiService().deletePresetHaixin(userId, token, serialNo, index)
        }


        /**
         * 获取通道数据
         */
        @JvmStatic
        fun getChannelData(token: String, userId: String, sn: String): Observable<ChannelDataBean> {
            // Note that token comes before userId here, the reverse of the methods above; the map
            // keys, not the argument order, decide which body field gets each value.
            val map = mutableMapOf("token" to token, "userId" to userId, "sn" to sn)
            return ApiStrategy.getApiService().getChannelData(OkhttpUtil.generateRequestBody(map))
        }

        /**
         * 更改通道数据
         */
        @JvmStatic
        fun changeChannelStatus(token: String, userId: String, msgtype: String, idRtNodeValue: String, isOn: Boolean): Observable<ChangeChannelStatusBean> {
            // The node id is sent under "object" and the switch state under "content". For
            // example, isOn = true with node id N sends token, userId, msgtype, object = N and
            // content = "1".
            val map = mutableMapOf("token" to token, "userId" to userId, "msgtype" to msgtype, "object" to idRtNodeValue)
            if (isOn) {
                map["content"] = "1"
            } else {
                map["content"] = "0"
            }
            return ApiStrategy.getApiService().changeChannelStatus(OkhttpUtil.generateRequestBody(map))
        }
    }
}
