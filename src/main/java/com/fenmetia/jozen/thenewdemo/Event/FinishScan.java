package com.fenmetia.jozen.thenewdemo.Event;

/**
 * 函数名称 : FinishScan
 * 功能描述 : 关闭ScanActivity
 */

public class FinishScan {
    /**
     * Carries no data; an instance signals only through its type.
     */
    public FinishScan() {
    }
}
