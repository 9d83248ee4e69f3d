// Stands in for the OnePay wrapper's com.zh.android.onepay.IPayCallback (not served here).
package com.zh.android.onepay;

public interface IPayCallback {
    void onPaySuccess();

    void onPayFailure(Throwable e, String message);

    void onPayCancel();
}
