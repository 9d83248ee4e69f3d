/*
 * Holds a single title string, read-only; it is null when not set.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class MovieBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
