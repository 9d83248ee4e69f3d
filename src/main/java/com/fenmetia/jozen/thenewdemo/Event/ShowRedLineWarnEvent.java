/*
 * Holds one string, null until set; setContent returns this, so creation and assignment chain.
 */
package com.fenmetia.jozen.thenewdemo.Event;

public class ShowRedLineWarnEvent {
    private String content;

    public String getContent() {
        return content;
    }

    public ShowRedLineWarnEvent setContent(String content) {
        this.content = content;
        return this;
    }
}
