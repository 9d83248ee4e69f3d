/*
 * Provides a ProgressBar that carries a loading flag, false by default. The view itself never
 * reads the flag; callers set it with setLoading and query it with isLoading.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * @描述: 自定义进度条
 */
public class MyProgress extends ProgressBar {
    private boolean isLoading = false;

    public MyProgress(Context context) {
        super(context);
    }

    public MyProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }
}
