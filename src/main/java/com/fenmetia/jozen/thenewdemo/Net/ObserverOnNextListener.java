/*
 * Callback pair receiving either a parsed result or the error that ended the request.
 */
package com.fenmetia.jozen.thenewdemo.Net;

public interface ObserverOnNextListener<T> {
    void onNext(T t);
    void onError(Throwable throwable);
}
