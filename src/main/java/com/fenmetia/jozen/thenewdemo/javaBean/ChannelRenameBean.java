/*
 * Result with status and msg whose data is another ChannelRenameBean, or null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class ChannelRenameBean extends BaseBean {
    private ChannelRenameBean data;

    public ChannelRenameBean getData() {
        return data;
    }
}
