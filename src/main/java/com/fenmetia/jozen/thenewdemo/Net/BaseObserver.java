package com.fenmetia.jozen.thenewdemo.Net;

import com.fenmetia.jozen.thenewdemo.Utils.CLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer whose callbacks do nothing but log errors; callers override what they need.
 */
public class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        CLog.e("BaseObserver", e.toString());
    }

    @Override
    public void onComplete() {
    }
}
