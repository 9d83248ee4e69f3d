/*
 * Response wrapper extending BaseBean whose data field holds a nested SetActConfigBean of the same
 * type.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class SetActConfigBean extends BaseBean {
    private SetActConfigBean data;

    public SetActConfigBean getData() {
        return data;
    }

    public void setData(SetActConfigBean data) {
        this.data = data;
    }
}
