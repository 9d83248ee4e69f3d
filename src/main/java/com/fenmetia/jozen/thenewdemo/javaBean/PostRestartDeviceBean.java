/*
 * Response wrapper extending BaseBean whose data field holds a nested PostRestartDeviceBean of the
 * same type.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class PostRestartDeviceBean extends BaseBean {
    private PostRestartDeviceBean data;

    public PostRestartDeviceBean getData() {
        return data;
    }

    public void setData(PostRestartDeviceBean data) {
        this.data = data;
    }
}
