/*
 * Event that carries a token string given at construction and read only through getToken.
 */
package com.fenmetia.jozen.thenewdemo.Event;

/**
 * 下线通知，带着推送来的当前登录 token
 */
public class ForceOffline {
    private String token;

    public ForceOffline(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
