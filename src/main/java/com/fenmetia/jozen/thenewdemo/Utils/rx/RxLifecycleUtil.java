/*
 * Wraps AutoDispose so that an Observable passed through as(bindLifecycle(owner)) is disposed when
 * the owner reaches the end event paired with the event it was subscribed in.
 */
package com.fenmetia.jozen.thenewdemo.Utils.rx;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 订阅随生命周期自动解除（在对应的结束事件时 dispose）
 */
public class RxLifecycleUtil {
    private RxLifecycleUtil() {
    }

    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner lifecycleOwner) {
        // For example, subscribing in onStart disposes at onStop, and subscribing in onResume
        // disposes at onPause.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner));
    }
}
