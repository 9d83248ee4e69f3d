/*
 * Pair of strings, tradeId and userId, with getters only; both are null if absent.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class OradeCreateBean {
    private String tradeId;
    private String userId;

    public String getTradeId() {
        return tradeId;
    }

    public String getUserId() {
        return userId;
    }
}
