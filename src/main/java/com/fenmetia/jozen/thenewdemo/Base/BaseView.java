/*
 * Contract letting a view receive a presenter of type T.
 */
package com.fenmetia.jozen.thenewdemo.Base;

public interface BaseView<T> {
    /**
     *  注入Presenter，方便调用Presenter的服务方法
     */
    void setPresenter(T presenter);
}
