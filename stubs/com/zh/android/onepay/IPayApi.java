// Stands in for the OnePay wrapper's pay API type (com.zh.android.onepay, not served here).
package com.zh.android.onepay;

import android.app.Activity;

public interface IPayApi {
    void startPay(Activity activity, PayParams params, IPayCallback callback);
}
