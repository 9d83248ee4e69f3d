/*
 * Passes lifecycle events to a WaitLoadingController, calling its onLifecycleDestroy only on
 * ON_DESTROY and ignoring every other event.
 */
package com.belvizo.yunyu.payservice.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class WaitLoadingController_LifecycleAdapter implements GeneratedAdapter {
    final WaitLoadingController mReceiver;

    WaitLoadingController_LifecycleAdapter(WaitLoadingController receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = false;
        if (logger != null) {
            hasLogger = true;
        }
        // The onAny pass does nothing, because the receiver has no handler for every event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // With a logger, the call runs only if approveCall allows it for this name and call
            // type 1; with no logger it always runs.
            if (!hasLogger || logger.approveCall("onLifecycleDestroy", 1)) {
                mReceiver.onLifecycleDestroy();
            }
            return;
        }
    }
}
