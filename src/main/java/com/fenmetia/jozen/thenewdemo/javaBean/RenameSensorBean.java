/*
 * Result with status and msg; data is a nested RenameSensorBean or null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class RenameSensorBean extends BaseBean {
    private RenameSensorBean data;

    public RenameSensorBean getData() {
        return data;
    }
}
