/*
 * Sizes its window every time it starts: onStart passes the screen's pixel width and height to
 * onSetupDialogFrameSize, and subclasses override that hook to replace the wrap-content default.
 */
package com.belvizo.yunyu.payservice.base;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

/**
 * 描述：Dialog的根基类，显示时按onSetupDialogFrameSize设置窗口宽高
 */
public abstract class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            // Index 0 is the width and index 1 the height, each in pixels or a LayoutParams
            // constant such as MATCH_PARENT.
            int[] size = onSetupDialogFrameSize(metrics.widthPixels, metrics.heightPixels);
            window.setLayout(size[0], size[1]);
        }
    }

    /**
     * 返回窗口的宽和高，默认都包裹内容
     */
    protected int[] onSetupDialogFrameSize(int screenWidth, int screenHeight) {
        return new int[]{WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT};
    }

    /**
     * 全屏显示，隐藏状态栏
     */
    protected void setFullScreen() {
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // onStart sets the layout again from onSetupDialogFrameSize, so this size lasts only
            // if set after start or if that hook also returns MATCH_PARENT.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
