/*
 * Per-device order line with a name, number, months and useEndTime, each with a setter. useEndTime
 * stays a string, so it is neither parsed nor checked as a date here, and months defaults to 0.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class OrderDetail {
    private String deviceName;
    private String deviceNo;
    private int months;
    private String useEndTime;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }
}
