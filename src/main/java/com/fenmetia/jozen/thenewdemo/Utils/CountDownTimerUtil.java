/*
 * Holds one shared 60-second countdown that ticks every second and forwards each tick and the
 * finish to a listener. initCountDownTimer creates and starts it on first use or restarts the
 * existing one. cancelCountDownTimer stops it and clears the field so the next init builds a fresh
 * timer.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import android.os.CountDownTimer;

import com.fenmetia.jozen.thenewdemo.Interface.ICountDownTimerListener;

public class CountDownTimerUtil {

    private static CountDownTimer countDownTimer;

    /**
     * The listener is captured only when the timer is created. A later call while the timer exists
     * restarts it from 60 seconds and keeps the first listener; to switch listeners, cancel first.
     */
    public static void initCountDownTimer(ICountDownTimerListener countDownTimerListener) {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                public void onTick(long millisUntilFinished) {
                    countDownTimerListener.onTick(millisUntilFinished);
                }

                public void onFinish() {
                    countDownTimerListener.onFinish();
                    if (countDownTimer == null) {
                        countDownTimer.cancel();
                    }
                }
            }.start();

        } else {
            countDownTimer.start();
        }

    }

    /**
     * Setting the field to null after cancel is what makes the next init create a new timer with
     * the new listener.
     */
    public static void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
