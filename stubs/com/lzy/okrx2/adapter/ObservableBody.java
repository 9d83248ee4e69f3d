// Stands in for okrx2's com.lzy.okrx2.adapter.ObservableBody (not served here): each subscription
// sends the request and emits the converted body, or the error.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {
    @Override
    public Observable<T> adapt(Request<T> request) {
        return Observable.create(emitter -> {
            try {
                T body = request.execute();
                emitter.onNext(body);
                emitter.onComplete();
            } catch (Throwable t) {
                emitter.tryOnError(t);
            }
        });
    }
}
