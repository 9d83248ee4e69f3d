/*
 * Status-and-message result whose data is another ChangeSensorConfigBean, or null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class ChangeSensorConfigBean extends BaseBean {
    private ChangeSensorConfigBean data;

    public ChangeSensorConfigBean getData() {
        return data;
    }
}
