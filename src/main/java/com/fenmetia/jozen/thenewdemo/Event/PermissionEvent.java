/*
 * Event that holds one long field, read through getMessage.
 */
package com.fenmetia.jozen.thenewdemo.Event;

/**
 * 安装更新前的权限事件，message 为下载任务 id
 */
public class PermissionEvent {
    private long message;

    public long getMessage() {
        return message;
    }
}
