// Stand-in for the EZVIZ SDK's LogUtil (vendor SDK, not served here).
package com.videogo.util;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
