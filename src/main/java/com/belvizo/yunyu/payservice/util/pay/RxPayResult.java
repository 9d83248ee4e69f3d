/*
 * Holds one of three private state codes plus an optional error; instances come only from the
 * three factory methods, and the is methods compare the stored code.
 */
package com.belvizo.yunyu.payservice.util.pay;

/**
 * The outcome of one payment: success, failure (with its error) or cancel.
 */
public class RxPayResult {
    private static final int SUCCESS = 0;
    private static final int FAILURE = 1;
    private static final int CANCEL = 2;

    private final int mState;
    private final Throwable mError;

    private RxPayResult(int state, Throwable error) {
        mState = state;
        mError = error;
    }

    public static RxPayResult success() {
        return new RxPayResult(SUCCESS, null);
    }

    /**
     * Without an error, the message becomes one.
     */
    public static RxPayResult failure(Throwable e, String message) {
        // A null e with a null message still gives a non-null Exception, so getError is never null
        // for a failure.
        return new RxPayResult(FAILURE, e != null ? e : new Exception(message));
    }

    public static RxPayResult cancel() {
        return new RxPayResult(CANCEL, null);
    }

    public boolean isSuccess() {
        return mState == SUCCESS;
    }

    public boolean isFailture() {
        return mState == FAILURE;
    }

    public boolean isCancel() {
        return mState == CANCEL;
    }

    /**
     * Null for success and cancel.
     */
    public Throwable getError() {
        return mError;
    }
}
