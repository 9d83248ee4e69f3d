/*
 * Status-and-message result; data is a nested RemoveSensorBean or stays null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class RemoveSensorBean extends BaseBean {
    private RemoveSensorBean data;

    public RemoveSensorBean getData() {
        return data;
    }
}
