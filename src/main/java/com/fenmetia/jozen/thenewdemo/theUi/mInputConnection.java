/*
 * Wraps an InputConnection so that committed text passes only when it is entirely CJK ideographs
 * or entirely ASCII letters, spaces and slashes.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

class mInputConnection extends InputConnectionWrapper implements InputConnection {
    public mInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {//只允许输入中文,或字母、空格、斜杠
        // Each regex must match the whole string, so "ab c" passes while "中a" and "" fail.
        // Rejected text is never forwarded.
        if (text.toString().matches("[\u4e00-\u9fa5]+") || text.toString().matches("[a-zA-Z /]+")) {
            return super.commitText(text, newCursorPosition);
        }

        return false;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        return super.sendKeyEvent(event);
    }


    @Override
    public boolean setSelection(int start, int end) {
        return super.setSelection(start, end);
    }
}
