/*
 * Provides a video surface that sends every touch to the SDK's CustomTouchListener and turns its
 * pinch-zoom results into display-region calls on an EZPlayer. setEzPlayer must be called before
 * zooming has any effect on the picture. setScale must run after layout because it uses the view's
 * size. Single taps reach the ISurfaceClick callback only after setCanSingleClick(true).
 * mPlayScale is shared state: onZoomChange and setPlayScaleUI write it, and canDrag reads it.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.fenmetia.jozen.thenewdemo.Interface.ISurfaceClick;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZPlayer;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;

/**
 * @描述: 自定义播放示图，实现操作放大缩小和单击
 */

public class MySurfaceView extends SurfaceView {

    private EZPlayer ezPlayer;
    private ISurfaceClick iSurfaceClick;

    /**
     * Of these callbacks, only canDrag, onSingleClick and onZoomChange do any work.
     */
    private CustomTouchListener customTouchListener = new CustomTouchListener() {
        @Override
        public boolean canZoom(float scale) {
            return true;
        }

        @Override
        public boolean canDrag(int direction) {
            // Drag is allowed only while zoomed: an mPlayScale of exactly 1.0 disables it, and any
            // other value, even 1.05, enables it.
            return mPlayScale == 1.0f ? false : true;
        }

        @Override
        public void onZoom(float scale) {
        }

        @Override
        public void onDrag(int direction, float offsetX, float offsetY) {

        }

        @Override
        public void onEnd(int mode) {
        }

        @Override
        public void onSingleClick() {

            if (iSurfaceClick != null && canSingleClick)
                iSurfaceClick.doSingleClick();
            CLog.e(getClass().getName(), "onSingleClick");
        }

        @Override
        public void onDoubleClick(MotionEvent event) {

            CLog.e(getClass().getName(), "onDoubleClick");

        }

        @Override
        public void onZoomChange(float scale, CustomRect oRect, CustomRect curRect) {
            // The raw scale is kept before any adjustment and stored once the region is applied;
            // canDrag reads it.
            final float rawScale = scale;
            CLog.e(getClass().getName(), "onZoomChange:" + scale);
            // Example: a pinch reporting 1.05 is raised to 1.1 for the region call, while
            // mPlayScale ends at 1.05. Scales at or below 1.0, or at 1.1 and above, pass through
            // unchanged.
            if (scale > 1.0f && scale < 1.1f) {
                scale = 1.1f;
            }
            // Without a player, no region is set but the scale is still stored, so canDrag follows
            // the gesture even before setEzPlayer.
            if (ezPlayer != null)
                setPlayScaleUI(scale, oRect, curRect);
            mPlayScale = rawScale;

        }
    };
    /**
     * 1 means not zoomed; setPlayScaleUI compares against this value to skip a repeated reset.
     */
    private float mPlayScale = 1;
    /**
     * Single taps are ignored until setCanSingleClick(true).
     */
    private boolean canSingleClick = false;


    public MySurfaceView(Context context) {
        super(context);

    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture listener before the normal SurfaceView handling.
        customTouchListener.touch(event);
        return super.onTouchEvent(event);
    }

    public MySurfaceView setEzPlayer(EZPlayer ezPlayer) {
        this.ezPlayer = ezPlayer;

        return this;
    }

    public MySurfaceView setiSurfaceClick(ISurfaceClick iSurfaceClick) {
        this.iSurfaceClick = iSurfaceClick;

        return this;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setListener() {
        this.setOnTouchListener(customTouchListener);
    }

    private void setPlayScaleUI(float scale,
                                CustomRect oRect, CustomRect curRect) {
        // On a return to 1, the full picture is restored only when the stored scale was different;
        // going from 1 to 1 returns early.
        if (scale == 1) {
            if (mPlayScale == scale)
                return;
            try {
                ezPlayer.setDisplayRegion(false, null, null);
            } catch (BaseException e) {
                e.printStackTrace();
            }
        } else {
            // While zoomed, the region is set on every call whether or not the scale changed; only
            // the unchanged case returns before storing.
            if (mPlayScale == scale) {
                try {
                    ezPlayer.setDisplayRegion(true, oRect, curRect);
                } catch (BaseException e) {
                    e.printStackTrace();
                }
                return;
            }
            try {
                ezPlayer.setDisplayRegion(true, oRect, curRect);
            } catch (BaseException e) {
                e.printStackTrace();
            }
        }

        // onZoomChange overwrites this right afterwards with the unadjusted scale.
        mPlayScale = scale;
    }

    /**
     * 设置播放视频最大放大倍数
     */
    public void setScale() {
        // Needs the laid-out size; before layout, getWidth and getHeight return 0.
        customTouchListener.setSacaleRect(4, 0, 0, getWidth(), getHeight());
    }

    /**
     * 设置是否可以单击
     *
     * @param canSingleClick
     */
    public void setCanSingleClick(boolean canSingleClick) {
        this.canSingleClick = canSingleClick;
    }
}
