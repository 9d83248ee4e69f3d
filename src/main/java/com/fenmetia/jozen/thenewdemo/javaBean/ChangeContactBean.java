/*
 * Status-and-message result whose data field is another ChangeContactBean, else null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class ChangeContactBean extends BaseBean {
    private ChangeContactBean data;

    public ChangeContactBean getData() {
        return data;
    }
}
