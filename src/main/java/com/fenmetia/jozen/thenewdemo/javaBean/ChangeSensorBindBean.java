/*
 * Result with status and msg; data holds a nested ChangeSensorBindBean, or null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class ChangeSensorBindBean extends BaseBean {
    private ChangeSensorBindBean data;

    public ChangeSensorBindBean getData() {
        return data;
    }
}
