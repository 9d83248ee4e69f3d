/*
 * Static wrappers over android.util.Log that pass each message through String.valueOf; log without
 * a level behaves the same as d.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import android.util.Log;

/**
 * Log wrapper; a null message is logged as "null".
 */
public class CLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * level is an android.util.Log priority such as Log.WARN.
     */
    public static void log(String tag, String msg, int level) {
        Log.println(level, tag, String.valueOf(msg));
    }
}
