package com.fenmetia.jozen.thenewdemo.Utils;

import com.fenmetia.jozen.thenewdemo.Interface.IDoTimerTaskRun;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One timer shared by all callers; a new initTimerTask replaces the running one. The task runs on
 * the timer's own thread.
 */
public class TimerTaskUtil {
    private static final TimerTaskUtil instance = new TimerTaskUtil();
    private Timer timer;

    private TimerTaskUtil() {
    }

    public static TimerTaskUtil getInstance() {
        return instance;
    }

    public synchronized void initTimerTask(long delay, long period, final IDoTimerTaskRun run) {
        destroyTimerTask();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                run.run();
            }
        }, delay, period);
    }

    public synchronized void destroyTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
