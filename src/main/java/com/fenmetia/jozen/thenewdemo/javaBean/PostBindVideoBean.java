/*
 * Result with status and msg; data is a nested PostBindVideoBean, or null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class PostBindVideoBean extends BaseBean {
    private PostBindVideoBean data;

    public PostBindVideoBean getData() {
        return data;
    }
}
