/*
 * Status-and-message result; data is a nested ChangeVideoConfigBean or null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class ChangeVideoConfigBean extends BaseBean {
    private ChangeVideoConfigBean data;

    public ChangeVideoConfigBean getData() {
        return data;
    }
}
