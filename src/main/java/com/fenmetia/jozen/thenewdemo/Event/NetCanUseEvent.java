package com.fenmetia.jozen.thenewdemo.Event;

/**
 * 函数名称 : NetCanUseEvent
 * 功能描述 : 断网重连
 */

public class NetCanUseEvent {
    /**
     * Field-less marker; an instance signals only through its type.
     */
    public NetCanUseEvent() {
    }
}
