/*
 * Status-and-message result; data nests another PostTimeTaskBean or is null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class PostTimeTaskBean extends BaseBean {
    private PostTimeTaskBean data;

    public PostTimeTaskBean getData() {
        return data;
    }
}
