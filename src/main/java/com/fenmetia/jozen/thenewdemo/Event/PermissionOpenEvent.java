/*
 * Has only an empty public constructor; an instance carries no data, only its type.
 */
package com.fenmetia.jozen.thenewdemo.Event;

/**
 * 函数名称 : 是否已经申领并开通了相关权限
 */

public class PermissionOpenEvent {

    public PermissionOpenEvent() {
    }
}
