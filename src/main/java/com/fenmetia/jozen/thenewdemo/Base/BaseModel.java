package com.fenmetia.jozen.thenewdemo.Base;

/**
 * 以下是MVP架构
 */
public interface BaseModel<T> {
    /**
     * 注入Presenter，获取请求回调
     * @param presenter p
     */
    void setPresenter(T presenter);
}
