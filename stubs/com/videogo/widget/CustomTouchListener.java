// Stand-in for the EZVIZ SDK's CustomTouchListener (vendor SDK, not served here): turns touches on a video view into taps, double taps and pinch zoom.
package com.videogo.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Only pinch zoom, taps and double taps are handled. This stub never calls canDrag or onDrag, so a
 * one-finger move on a zoomed picture pans nothing, unlike the SDK's listener, which reports such
 * drags.
 */
public abstract class CustomTouchListener implements View.OnTouchListener {
    private static final long TAP_TIMEOUT = 300;

    private float maxScale = 1;
    private final CustomRect oRect = new CustomRect();
    private float scale = 1;
    private float pinchStart;
    private float scaleStart;
    private long downTime;
    private long lastTapTime;
    private boolean zooming;

    public abstract boolean canZoom(float scale);

    public abstract boolean canDrag(int direction);

    public abstract void onZoom(float scale);

    public abstract void onDrag(int direction, float offsetX, float offsetY);

    public abstract void onEnd(int mode);

    public abstract void onSingleClick();

    public abstract void onDoubleClick(MotionEvent event);

    public abstract void onZoomChange(float scale, CustomRect oRect, CustomRect curRect);

    /** The picture's rectangle at scale 1 and how far it may be enlarged. */
    public void setSacaleRect(float maxScale, int left, int top, int right, int bottom) {
        this.maxScale = maxScale;
        oRect.setValue(left, top, right, bottom);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return touch(event);
    }

    public boolean touch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTime = event.getEventTime();
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                zooming = true;
                pinchStart = spacing(event);
                scaleStart = scale;
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming && event.getPointerCount() > 1 && pinchStart > 0) {
                    float s = Math.max(1, Math.min(maxScale, scaleStart * spacing(event) / pinchStart));
                    if (canZoom(s)) {
                        scale = s;
                        onZoom(s);
                        onZoomChange(s, oRect, zoomedRect(event, s));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!zooming && event.getEventTime() - downTime < TAP_TIMEOUT) {
                    if (event.getEventTime() - lastTapTime < TAP_TIMEOUT) {
                        lastTapTime = 0;
                        onDoubleClick(event);
                    } else {
                        lastTapTime = event.getEventTime();
                        onSingleClick();
                    }
                }
                onEnd(zooming ? 1 : 0);
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /** oRect enlarged by scale around the midpoint of the two fingers. */
    private CustomRect zoomedRect(MotionEvent event, float s) {
        float cx = (event.getX(0) + event.getX(1)) / 2, cy = (event.getY(0) + event.getY(1)) / 2;
        CustomRect r = new CustomRect();
        r.setValue(cx - (cx - oRect.getLeft()) * s, cy - (cy - oRect.getTop()) * s,
                cx + (oRect.getRight() - cx) * s, cy + (oRect.getBottom() - cy) * s);
        return r;
    }
}
