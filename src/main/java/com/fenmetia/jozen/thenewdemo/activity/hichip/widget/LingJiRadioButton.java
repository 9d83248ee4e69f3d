package com.fenmetia.jozen.thenewdemo.activity.hichip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A button of LingJiRadioGroup that holds any child views (an icon, for example). It keeps a
 * checked state and reports each change of it.
 */
public class LingJiRadioButton extends FrameLayout {
    private boolean checked;
    private OnCheckedStatusChangeListener onCheckedStatusChangeListener;

    public LingJiRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        if (onCheckedStatusChangeListener != null) {
            onCheckedStatusChangeListener.onCheckedStatusChangeListener(this, checked);
        }
    }

    public void setOnCheckedStatusChangeListener(OnCheckedStatusChangeListener listener) {
        this.onCheckedStatusChangeListener = listener;
    }

    public interface OnCheckedStatusChangeListener {
        void onCheckedStatusChangeListener(LingJiRadioButton radioButton, boolean isChecked);
    }
}
