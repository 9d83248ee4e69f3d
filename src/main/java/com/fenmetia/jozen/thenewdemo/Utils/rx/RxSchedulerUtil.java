/*
 * Static helper whose only method returns a new IoMainScheduler, typed as BaseRxScheduler, on
 * every call, and whose private constructor blocks instances.
 */
package com.fenmetia.jozen.thenewdemo.Utils.rx;

import com.fenmetia.jozen.thenewdemo.Utils.rx.scheduler.BaseRxScheduler;
import com.fenmetia.jozen.thenewdemo.Utils.rx.scheduler.IoMainScheduler;

public class RxSchedulerUtil {
    /**
     * 避免使用
     */
    private RxSchedulerUtil() {
    }

    /**
     * IO切换主线程
     */
    public static <T> BaseRxScheduler<T> ioToMain() {
        return new IoMainScheduler<>();
    }
}
