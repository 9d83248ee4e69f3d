/*
 * Response wrapper extending BaseBean whose data field holds a nested LogoutBean of the same type.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class LogoutBean extends BaseBean {
    private LogoutBean data;

    public LogoutBean getData() {
        return data;
    }

    public void setData(LogoutBean data) {
        this.data = data;
    }
}
