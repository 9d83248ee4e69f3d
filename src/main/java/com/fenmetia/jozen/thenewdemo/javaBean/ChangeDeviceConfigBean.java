/*
 * Result with status and msg, plus an optional nested ChangeDeviceConfigBean as data.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class ChangeDeviceConfigBean extends BaseBean {
    private ChangeDeviceConfigBean data;

    public ChangeDeviceConfigBean getData() {
        return data;
    }
}
