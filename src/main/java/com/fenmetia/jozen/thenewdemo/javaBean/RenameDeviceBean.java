/*
 * Status-and-message result whose data is another RenameDeviceBean, or null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class RenameDeviceBean extends BaseBean {
    private RenameDeviceBean data;

    public RenameDeviceBean getData() {
        return data;
    }
}
