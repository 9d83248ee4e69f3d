/*
 * Result with status and msg whose data is another RemoveDeviceBean, or null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class RemoveDeviceBean extends BaseBean {
    private RemoveDeviceBean data;

    public RemoveDeviceBean getData() {
        return data;
    }
}
