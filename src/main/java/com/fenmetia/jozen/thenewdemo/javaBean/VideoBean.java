/*
 * Video device record with serialno, description, key, account and password as strings and getters
 * only; any missing value reads as null.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class VideoBean {
    private String serialno;
    private String description;
    private String key;
    private String account;
    private String password;

    public String getSerialno() {
        return serialno;
    }

    public String getDescription() {
        return description;
    }

    public String getKey() {
        return key;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
