/*
 * Holds an int flag given at construction, so the field's zero initializer is always overwritten;
 * setFlag returns this for chaining.
 */
package com.fenmetia.jozen.thenewdemo.Event;

/**
 * 函数名称 : RefreshDeviceList
 * 功能描述 : 重新刷新设备列表
 */

public class RefreshDeviceList {
    private int flag = 0;

    public RefreshDeviceList(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public RefreshDeviceList setFlag(int flag) {
        this.flag = flag;
        return this;
    }
}
