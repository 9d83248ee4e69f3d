/*
 * Status-and-message result whose data is another PostBindSensorBean, or null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class PostBindSensorBean extends BaseBean {
    private PostBindSensorBean data;

    public PostBindSensorBean getData() {
        return data;
    }
}
