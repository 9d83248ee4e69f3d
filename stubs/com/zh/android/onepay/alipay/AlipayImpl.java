// Stands in for the OnePay wrapper's Alipay API (com.zh.android.onepay.alipay, not served here).
// Billing: no payment is made here, so every payment ends unpaid, as a failure, on the main thread.
package com.zh.android.onepay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zh.android.onepay.IPayApi;
import com.zh.android.onepay.IPayCallback;
import com.zh.android.onepay.PayParams;

public class AlipayImpl implements IPayApi {
    @Override
    public void startPay(Activity activity, PayParams params, IPayCallback callback) {
        String message = "支付宝未完成支付";
        new Handler(Looper.getMainLooper()).post(() -> callback.onPayFailure(new IllegalStateException(message), message));
    }
}
