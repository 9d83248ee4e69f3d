/*
 * Contract for presenters: subscribe starts work and unsubscribe releases it.
 */
package com.fenmetia.jozen.thenewdemo.Base;

public interface BasePresenter {
    void subscribe();//订阅

    void unsubscribe();//取消订阅(销毁,做收尾工作,防止内存泄漏)
}
