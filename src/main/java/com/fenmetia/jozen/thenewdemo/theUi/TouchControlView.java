/*
 * Text view that reports press and release to an optional ITouchCallback: ACTION_DOWN calls
 * onTouch and ACTION_UP calls onCancel, and each is also logged.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenmetia.jozen.thenewdemo.Interface.ITouchCallback;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;

/**
 * 按下/抬起时回调的自定义视图
 */
public class TouchControlView extends AppCompatTextView {
    private ITouchCallback iTouchCallback;

    public TouchControlView(Context context) {
        this(context,null);
    }

    public TouchControlView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TouchControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action=event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                CLog.e(this.getClass().getName(),"按下");
                if(iTouchCallback!=null)
                    iTouchCallback.onTouch();
                break;
            case MotionEvent.ACTION_UP:
                if(iTouchCallback!=null)
                    iTouchCallback.onCancel();
                CLog.e(this.getClass().getName(),"抬起");
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
        }
        // Returning true for every event, including ACTION_DOWN, claims the whole gesture. This
        // lets the later UP reach this view, and because the superclass is never called, its
        // normal click handling does not run.
        return true;
    }

    /**
     * Returns this for chaining; a null callback stops the calls but the view still consumes every
     * event.
     */
    public TouchControlView setiTouchCallback(ITouchCallback iTouchCallback) {
        this.iTouchCallback = iTouchCallback;
        return this;
    }
}
