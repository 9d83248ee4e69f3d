/*
 * Passes lifecycle events to RxPay: ON_RESUME, ON_STOP and ON_DESTROY each call the handler with
 * the matching name, while other events and the onAny pass do nothing.
 */
package com.belvizo.yunyu.payservice.util.pay;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RxPay_LifecycleAdapter implements GeneratedAdapter {
    final RxPay mReceiver;

    RxPay_LifecycleAdapter(RxPay receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = false;
        if (logger != null) {
            hasLogger = true;
        }
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // A logger, when present, must approve each call by the handler's name; without one
            // the handler runs directly. Each branch returns, so at most one handler runs per
            // event.
            if (!hasLogger || logger.approveCall("onLifecycleResume", 1)) {
                mReceiver.onLifecycleResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onLifecycleStop", 1)) {
                mReceiver.onLifecycleStop();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onLifecycleDestroy", 1)) {
                mReceiver.onLifecycleDestroy();
            }
            return;
        }
    }
}
