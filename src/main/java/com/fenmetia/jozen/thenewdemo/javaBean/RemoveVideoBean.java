/*
 * Result with status and msg; data nests a RemoveVideoBean, or null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class RemoveVideoBean extends BaseBean {
    private RemoveVideoBean data;

    public RemoveVideoBean getData() {
        return data;
    }
}
