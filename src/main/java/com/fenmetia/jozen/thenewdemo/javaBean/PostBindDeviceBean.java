/*
 * Result with status and msg; data nests a PostBindDeviceBean or is null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class PostBindDeviceBean extends BaseBean {
    private PostBindDeviceBean data;

    public PostBindDeviceBean getData() {
        return data;
    }
}
