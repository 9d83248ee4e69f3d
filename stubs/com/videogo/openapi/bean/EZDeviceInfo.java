// Stand-in for the EZVIZ SDK's EZDeviceInfo (vendor SDK, not served here): a camera as the account knows it.
package com.videogo.openapi.bean;

public class EZDeviceInfo {
    private final String deviceSerial;
    private final boolean online;
    private final boolean supportPTZ;
    private final boolean supportZoom;

    public EZDeviceInfo(String deviceSerial, boolean online, boolean supportPTZ, boolean supportZoom) {
        this.deviceSerial = deviceSerial;
        this.online = online;
        this.supportPTZ = supportPTZ;
        this.supportZoom = supportZoom;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    /** 1 online, 2 offline. */
    public int getStatus() {
        return online ? 1 : 2;
    }

    public boolean isSupportPTZ() {
        return supportPTZ;
    }

    public boolean isSupportZoom() {
        return supportZoom;
    }
}
