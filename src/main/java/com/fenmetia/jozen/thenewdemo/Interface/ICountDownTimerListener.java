/*
 * Countdown callbacks: each tick with the remaining milliseconds, then one finish.
 */
package com.fenmetia.jozen.thenewdemo.Interface;

public interface ICountDownTimerListener {
    void onTick(long millisUntilFinished);
    void onFinish();
}
