/*
 * Converts dp to pixels by the display density, adding 0.5 so positive results round: 10dp at
 * density 2.75 gives 27.5 + 0.5, cast to 28.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtils {
    private DensityUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
