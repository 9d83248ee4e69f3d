/*
 * A NumberPicker subclass with only the two-argument constructor, which is what XML layout
 * inflation calls; it adds no behaviour of its own.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 时间弹窗里的数字选择器
 */
public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
