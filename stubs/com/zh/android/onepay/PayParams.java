// Stands in for the OnePay wrapper's com.zh.android.onepay.PayParams (not served here): the order
// string the server made for the payment provider.
package com.zh.android.onepay;

public class PayParams {
    private final String orderInfo;

    public PayParams(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
