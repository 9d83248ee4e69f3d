/*
 * Wraps a list of OrderHistory under data. It is null until set, and the setter keeps the very
 * list passed in.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

import java.util.List;

public class OrderListPage {
    private List<OrderHistory> data;

    public List<OrderHistory> getData() {
        return data;
    }

    public void setData(List<OrderHistory> data) {
        this.data = data;
    }
}
