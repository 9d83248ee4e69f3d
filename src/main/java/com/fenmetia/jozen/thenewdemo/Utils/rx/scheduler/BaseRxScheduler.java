/*
 * Transformer, applied with compose(), that moves subscription work onto subscribeOn and delivers
 * items on observeOn; subclasses only choose the two schedulers.
 */
package com.fenmetia.jozen.thenewdemo.Utils.rx.scheduler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

/**
 * 在 subscribeOn 线程订阅，在 observeOn 线程回调
 */
public abstract class BaseRxScheduler<T> implements ObservableTransformer<T, T> {
    private final Scheduler subscribeOn;
    private final Scheduler observeOn;

    protected BaseRxScheduler(Scheduler subscribeOn, Scheduler observeOn) {
        this.subscribeOn = subscribeOn;
        this.observeOn = observeOn;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // subscribeOn affects the whole upstream wherever it sits in the chain, while observeOn
        // only switches threads for what follows it.
        return upstream.subscribeOn(subscribeOn).observeOn(observeOn);
    }
}
