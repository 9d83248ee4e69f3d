/*
 * Holds the serial numbers and names of one sensor and its device.
 */
package com.fenmetia.jozen.thenewdemo.model

class SensorSettingModel(
        var sensorSn:String,
        var deviceSn:String,
        var deviceName:String,
        var sensorName:String
) {
}
