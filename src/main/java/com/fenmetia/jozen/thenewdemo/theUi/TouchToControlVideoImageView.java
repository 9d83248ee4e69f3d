/*
 * Image view that turns a touch gesture into one onTouch and one onCancel call on its
 * ITouchCallback. The isTouching flag keeps the two calls strictly paired. Like the text variant,
 * it consumes every event.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenmetia.jozen.thenewdemo.Interface.ITouchCallback;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;

public class TouchToControlVideoImageView extends AppCompatImageView {
    public TouchToControlVideoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchToControlVideoImageView(Context context) {
        this(context, null);
    }

    public TouchToControlVideoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ITouchCallback iTouchCallback;

    public TouchToControlVideoImageView setiTouchCallback(ITouchCallback iTouchCallback) {
        this.iTouchCallback = iTouchCallback;
        return this;
    }

    /**
     * True between a delivered onTouch and its matching onCancel; it blocks a second onTouch and
     * any onCancel that has no earlier onTouch.
     */
    private boolean isTouching = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                CLog.e(this.getClass().getName(), "按下");
                // If no callback is set at press time the flag stays false, so a callback attached
                // during the gesture gets no onCancel on release.
                if (iTouchCallback != null && !isTouching) {
                    iTouchCallback.onTouch();
                    isTouching = true;
                }
                break;
            // CANCEL is handled like UP, so a gesture taken away by a parent view still ends the
            // press.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (iTouchCallback != null && isTouching) {
                    iTouchCallback.onCancel();
                    isTouching=false;
                }
                CLog.e(this.getClass().getName(), "抬起");
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
        }
        return true;
    }

    public ITouchCallback getiTouchCallback() {
        return iTouchCallback;
    }
}
