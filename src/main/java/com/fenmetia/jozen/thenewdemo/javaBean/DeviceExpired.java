/*
 * Holds one device name that can be set and read; it is null until set.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class DeviceExpired {
    private String deviceName;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
