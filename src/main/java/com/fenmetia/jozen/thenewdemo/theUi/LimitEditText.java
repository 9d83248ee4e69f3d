/*
 * Provides an EditText that hands the keyboard a mInputConnection built around the default input
 * connection, with false as its second argument. It also carries an integer textType, default 0,
 * exposed through a getter and a setter.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * @描述: 限制 edittext的输入功能
 */
public class LimitEditText extends EditText {
    private int textType = 0;

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public LimitEditText(Context context) {
        super(context);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // The default connection is created first, so outAttrs is filled by EditText before the
        // wrapper is returned.
        return new mInputConnection(connection, false);
    }

}
