/*
 * One no-argument action for a timer task to run.
 */
package com.fenmetia.jozen.thenewdemo.Interface;

public interface IDoTimerTaskRun {
    void run();
}
