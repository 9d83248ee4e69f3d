/*
 * Fixes the schedulers to Schedulers.io() for the work and the Android main thread for results,
 * used through compose(new IoMainScheduler<>()).
 */
package com.fenmetia.jozen.thenewdemo.Utils.rx.scheduler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * IO 线程订阅，主线程回调
 */
public class IoMainScheduler<T> extends BaseRxScheduler<T> {
    public IoMainScheduler() {
        super(Schedulers.io(), AndroidSchedulers.mainThread());
    }
}
