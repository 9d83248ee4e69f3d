/*
 * Holds four string identifiers in a mutable object whose setters return the same instance, so
 * calls can be chained; DeviceListContract.Presenter.doChangeClick receives one of these together
 * with an int type.
 */
package com.fenmetia.jozen.thenewdemo.builder;

public class DeviceListConfigBuilder {
    private String videoSerialno;
    private String deviceSerialno;
    private String videoKey;
    private String sensorSn;

    public String getVideoSerialno() {
        return videoSerialno;
    }

    /**
     * Each setter stores its argument unchecked and returns this, so any field that is never set
     * reads back as null.
     */
    public DeviceListConfigBuilder setVideoSerialno(String videoSerialno) {
        this.videoSerialno = videoSerialno;
        return this;
    }

    public String getDeviceSerialno() {
        return deviceSerialno;
    }

    public DeviceListConfigBuilder setDeviceSerialno(String deviceSerialno) {
        this.deviceSerialno = deviceSerialno;
        return this;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public DeviceListConfigBuilder setVideoKey(String videoKey) {
        this.videoKey = videoKey;
        return this;
    }

    public String getSensorSn() {
        return sensorSn;
    }

    public DeviceListConfigBuilder setSensorSn(String sensorSn) {
        this.sensorSn = sensorSn;
        return this;
    }
}
