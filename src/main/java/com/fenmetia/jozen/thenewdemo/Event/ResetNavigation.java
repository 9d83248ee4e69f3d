package com.fenmetia.jozen.thenewdemo.Event;

/**
 * 函数名称 : ResetNavigation
 * 功能描述 : 重置导航栏选项状态
 */

public class ResetNavigation {
    /**
     * ControlFragment posts this from its back button right after removing itself.
     */
    public ResetNavigation() {
    }
}
