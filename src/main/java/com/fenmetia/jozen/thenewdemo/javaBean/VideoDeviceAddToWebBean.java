/*
 * Carries only a code string, kept as text, with no BaseBean status.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class VideoDeviceAddToWebBean {
    private String code;

    public String getCode() {
        return code;
    }
}
