/*
 * Draws a round base and a smaller knob, moves the knob with the finger and reports drag
 * directions to an OnShakeListener. ACTION_DOWN clears lastDirection and calls onStart. Each down
 * or move goes through move(), which clamps the knob, redraws and may report a direction. Up or
 * cancel puts the knob back in the centre and calls onFinish. rockerX and rockerY hold the knob
 * centre in view coordinates, and callBackMode decides whether a repeated direction is reported
 * again.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenmetia.jozen.thenewdemo.Utils.DensityUtils;

/**
 * 摇杆：一个圆形底盘和可拖动的摇杆头。按下回调 onStart，拖出中心区后按方向回调 direction，
 * 松开回调 onFinish 并回到中心。
 */
public class RockerView extends View {
    /**
     * Beyond this share of the base radius the knob counts as pointing somewhere.
     */
    private static final float DEAD_ZONE = 0.3f;
    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rockerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rockerX, rockerY;
    private CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    private OnShakeListener onShakeListener;
    /**
     * The last direction reported during this touch. It is compared only in STATE_CHANGE mode and
     * cleared on each ACTION_DOWN.
     */
    private Direction lastDirection;

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaint.setColor(Color.parseColor("#33000000"));
        rockerPaint.setColor(Color.parseColor("#99FFFFFF"));
    }

    /**
     * 120 dp square unless the layout gives a size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = DensityUtils.dip2px(getContext(), 120);
        // An exact size from the layout wins, an AT_MOST limit caps the 120 dp figure, and an
        // unspecified spec takes it as it is.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Centres the knob before the first touch; without this it would be drawn at the top-left
        // corner until touched.
        rockerX = w / 2f;
        rockerY = h / 2f;
    }

    private float baseRadius() {
        // Half the shorter side, so the base fits a view that is not square; 300 by 200 gives 100.
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, baseRadius(), basePaint);
        // The knob radius is a third of the base radius.
        canvas.drawCircle(rockerX, rockerY, baseRadius() / 3f, rockerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDirection = null;
                if (onShakeListener != null) {
                    onShakeListener.onStart();
                }
                move(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                move(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                rockerX = getWidth() / 2f;
                rockerY = getHeight() / 2f;
                invalidate();
                if (onShakeListener != null) {
                    onShakeListener.onFinish();
                }
                break;
        }
        // Every event is claimed, so the rest of the gesture keeps coming here after ACTION_DOWN.
        return true;
    }

    private void move(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float distance = (float) Math.hypot(dx, dy);
        // The knob centre may travel two thirds of the base radius, so the knob's edge, at a third
        // of the radius, just reaches the rim.
        float max = baseRadius() * 2f / 3f;
        // The knob stays inside the base, on the line towards the finger.
        if (distance > max) {
            // Scales the offset onto the same direction. With max 40 and a finger at dx 48, dy 64
            // (distance 80), the knob goes to 24, 32.
            dx = dx * max / distance;
            dy = dy * max / distance;
        }
        rockerX = getWidth() / 2f + dx;
        rockerY = getHeight() / 2f + dy;
        invalidate();
        // The test uses the finger's distance before clamping. With a base radius of 100, a finger
        // within 30 px moves the knob but reports nothing. Without a listener the direction work
        // is skipped.
        if (distance < baseRadius() * DEAD_ZONE || onShakeListener == null) {
            return;
        }
        // Four 90° sectors turned by 45°, so each direction is centred on its axis (screen y grows
        // downwards).
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        Direction direction;
        // atan2 gives angles in the range -180 to 180. A boundary angle takes the sector whose
        // test it meets first: -45 is RIGHT, 45 is DOWN, -135 is UP and 135 or 180 is LEFT.
        if (angle >= -45 && angle < 45) {
            direction = Direction.DIRECTION_RIGHT;
        } else if (angle >= 45 && angle < 135) {
            direction = Direction.DIRECTION_DOWN;
        } else if (angle >= -135 && angle < -45) {
            direction = Direction.DIRECTION_UP;
        } else {
            direction = Direction.DIRECTION_LEFT;
        }
        // In MOVE mode every move outside the dead zone reports, even when the direction is
        // unchanged.
        if (callBackMode == CallBackMode.CALL_BACK_MODE_STATE_CHANGE && direction == lastDirection) {
            return;
        }
        lastDirection = direction;
        onShakeListener.direction(direction);
    }

    /**
     * MOVE reports on every move out of the centre, STATE_CHANGE only when the direction changes.
     */
    public void setCallBackMode(CallBackMode callBackMode) {
        this.callBackMode = callBackMode;
    }

    public void setOnShakeListener(DirectionMode directionMode, OnShakeListener listener) {
        // Replaces any earlier listener; passing null turns off every callback.
        this.onShakeListener = listener;
    }

    public enum CallBackMode {
        CALL_BACK_MODE_MOVE,
        CALL_BACK_MODE_STATE_CHANGE
    }

    public enum DirectionMode {
        DIRECTION_4_ROTATE_45
    }

    public enum Direction {
        DIRECTION_LEFT,
        DIRECTION_RIGHT,
        DIRECTION_UP,
        DIRECTION_DOWN
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }
}
