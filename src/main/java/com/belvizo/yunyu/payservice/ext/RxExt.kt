/*
 * Kotlin extensions that move an Observable's work to the IO scheduler, run UI code when it is
 * subscribed, and tie the subscription to a lifecycle owner through AutoDispose.
 */
package com.belvizo.yunyu.payservice.ext

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * RxJava的扩展
 */

// 在IO线程订阅，在主线程接收结果
fun <T> Observable<T>.ioToMain(): Observable<T> {
    return subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

// 订阅时在主线程执行block，例如弹出等待框
fun <T> Observable<T>.doOnSubscribeUi(activity: Activity, block: () -> Unit): Observable<T> {
    // runOnUiThread runs block at once when subscription happens on the main thread, and posts it
    // otherwise.
    return doOnSubscribe { activity.runOnUiThread { block() } }
}

// 绑定生命周期，页面销毁时自动取消订阅
fun <T> Observable<T>.lifecycle(owner: LifecycleOwner): ObservableSubscribeProxy<T> {
    // AutoDispose disposes on the lifecycle event that matches the one current at subscription,
    // such as ON_DESTROY for a subscription made in onCreate.
    return `as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
}

fun <T> ObservableSubscribeProxy<T>.subscribeBy(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable {
    return subscribe({ onNext(it) }, { onError(it) })
}
