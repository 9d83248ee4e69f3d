/*
 * Holds only a msg string and is separate from BaseBean, so it has no status.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class VideoTFCardInitialBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
