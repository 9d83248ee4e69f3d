/*
 * Status-and-message result; data nests another CheckImageCodeBean, or is null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class CheckImageCodeBean extends BaseBean {
    private CheckImageCodeBean data;

    public CheckImageCodeBean getData() {
        return data;
    }
}
