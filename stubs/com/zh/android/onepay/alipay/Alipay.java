// Stands in for the OnePay wrapper's com.zh.android.onepay.alipay.Alipay (not served here).
// Billing: no payment is made here; the handler gets Alipay's result map with resultStatus 4000
// (order not paid), never 9000.
package com.zh.android.onepay.alipay;

import android.app.Activity;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class Alipay {
    public static void pay(Activity activity, String orderInfo, Handler handler) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "订单支付失败");
        result.put("result", "");
        handler.obtainMessage(1, result).sendToTarget();
    }
}
