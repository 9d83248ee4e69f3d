/*
 * Mutable holder for two strings, serialno and vfcode, with plain getters and setters; both stay
 * null until set.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class BindDeviceBean {
    private String serialno;
    private String vfcode;

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getVfcode() {
        return vfcode;
    }

    public void setVfcode(String vfcode) {
        this.vfcode = vfcode;
    }
}
