/*
 * Status code and message shared by the result beans that extend it; unset values stay 0 and null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class BaseBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
