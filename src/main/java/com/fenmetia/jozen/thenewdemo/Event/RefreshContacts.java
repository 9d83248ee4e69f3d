package com.fenmetia.jozen.thenewdemo.Event;

/**
 * 函数名称 : RefreshContacts
 * 功能描述 : 刷新联系人
 */

public class RefreshContacts {
    /**
     * Field-less marker; an instance signals only through its type.
     */
    public RefreshContacts() {
    }
}
