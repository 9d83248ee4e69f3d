/*
 * Result with status and msg; data nests another ChangeChannelStatusBean or is null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class ChangeChannelStatusBean extends BaseBean {
    private ChangeChannelStatusBean data;

    public ChangeChannelStatusBean getData() {
        return data;
    }
}
