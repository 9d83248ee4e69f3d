/*
 * Mutable event with three string fields, all null until their setters run; the class does no
 * checking, so a receiver must handle any of them being null.
 */
package com.fenmetia.jozen.thenewdemo.Event;

/**
 * 页面间传结果：type 说明用途，content 为内容，tag 为条目序号（字符串）
 */
public class MsgOfActivity {
    private String type;
    private String content;
    private String tag;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
