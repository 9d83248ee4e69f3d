// Stands in for the OnePay wrapper (com.zh.android.onepay, not served here; the real one hands
// payments to Alipay and WeChat Pay): keeps the pay APIs registered under their names.
package com.zh.android.onepay;

import java.util.HashMap;
import java.util.Map;

public class OnePay {
    private static final OnePay INSTANCE = new OnePay();

    private final Map<String, IPayApi> payApis = new HashMap<>();

    public static OnePay getInstance() {
        return INSTANCE;
    }

    public synchronized void registerPayApi(String name, IPayApi api) {
        payApis.put(name, api);
    }

    public synchronized IPayApi getPayApi(String name) {
        return payApis.get(name);
    }

    /** No payment app runs here, so there is nothing to come back from. */
    public void onUIResume() {
    }

    public void onUIStop() {
    }

    public void onUIDestroy() {
    }
}
