package com.fenmetia.jozen.thenewdemo.javaBean

/** The DaHua play address that `device/GetDhinfo` sends as a JSON string in `data.msginfo`. */
data class DaHuaUrlBean(val result: Result?) {
    data class Result(val data: Data?)
    data class Data(val streams: List<Stream>?)
    data class Stream(val hls: String?)
}
