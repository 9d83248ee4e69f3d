/*
 * Status-and-message result; data nests another RenameVideoBean, else null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class RenameVideoBean extends BaseBean {
    private RenameVideoBean data;

    public RenameVideoBean getData() {
        return data;
    }
}
