/*
 * Response wrapper extending BaseBean whose data field holds a nested PostCreateVMBean of the same
 * type.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class PostCreateVMBean extends BaseBean {
    private PostCreateVMBean data;

    public PostCreateVMBean getData() {
        return data;
    }

    public void setData(PostCreateVMBean data) {
        this.data = data;
    }
}
