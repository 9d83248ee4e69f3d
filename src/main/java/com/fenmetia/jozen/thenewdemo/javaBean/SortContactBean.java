/*
 * Status-and-message result; data is another SortContactBean, or null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class SortContactBean extends BaseBean {
    private SortContactBean data;

    public SortContactBean getData() {
        return data;
    }
}
