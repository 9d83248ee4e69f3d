/*
 * One message made of a msgtype string and a content string, read-only here.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class MQTTJsonBean {
    private String msgtype;
    private String content;

    public String getMsgtype() {
        return msgtype;
    }

    public String getContent() {
        return content;
    }
}
