/*
 * Status-and-message result; data is another ChangePasswordBean or null when absent.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class ChangePasswordBean extends BaseBean {
    private ChangePasswordBean data;

    public ChangePasswordBean getData() {
        return data;
    }
}
