/*
 * Mutable holder for three strings, vediosn, vfcode and vdopwd, each null until set.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class BindVideoBean {
    private String vediosn;
    private String vfcode;
    private String vdopwd;

    public String getVediosn() {
        return vediosn;
    }

    public void setVediosn(String vediosn) {
        this.vediosn = vediosn;
    }

    public String getVfcode() {
        return vfcode;
    }

    public void setVfcode(String vfcode) {
        this.vfcode = vfcode;
    }

    /**
     * This getter and setVideoKey read and write the vdopwd field, so code working by field name
     * sees vdopwd, not videoKey.
     */
    public String getVideoKey() {
        return vdopwd;
    }

    public void setVideoKey(String serKey) {
        this.vdopwd = serKey;
    }
}
