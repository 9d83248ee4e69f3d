/*
 * Draws two filled wave bands along the bottom of the view and slides them sideways with two
 * looping animators. startRunning starts a MyThread that polls until onSizeChanged has recorded a
 * size, then posts a message to WaveHandler. On the handler's thread, initPoint lays out the curve
 * points once, and startAnim builds the animators or restarts them. Each animator frame rebuilds
 * the end points and control points of one band and asks for a redraw, and onDraw turns those
 * points into four quadratic segments closed down to the bottom edge. stopRunning cancels the
 * animators and drops a pending start.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fenmetia.jozen.thenewdemo.R;

import java.lang.ref.WeakReference;

public class CustomWaveView extends View {

    /**
     * The x of this point is the first animator's start value, and a null value tells the handler
     * that initPoint has not run yet.
     */
    private PointF mFirstStart;
    /**
     * mFirst1 to mFirst5 are the points on the first band's curve, half a width apart; mFirst1 is
     * moved in place on each frame and the other four are rebuilt from it.
     */
    private PointF mFirst1;
    private PointF mFirst2;
    private PointF mFirst3;
    private PointF mFirst4;
    private PointF mFirst5;
    /**
     * Each control point sits a quarter width after the start of its segment. For odd segments it
     * is mWaveTop below the base line, and for even segments it is mWaveBottom above it, so each
     * width holds one trough and one crest.
     */
    private PointF mFirstControl1;
    private PointF mFirstControl2;
    private PointF mFirstControl3;
    private PointF mFirstControl4;
    private Path mFirstPath;
    private Paint mFirstPaint;

    /**
     * The second band copies the first, but every gap and control offset is widened by mDistance.
     */
    private PointF mSecondStart;
    private PointF mSecond1;
    private PointF mSecond2;
    private PointF mSecond3;
    private PointF mSecond4;
    private PointF mSecond5;
    private PointF mSecondControl1;
    private PointF mSecondControl2;
    private PointF mSecondControl3;
    private PointF mSecondControl4;
    private Path mSecondPath;
    private Paint mSecondPaint;

    /**
     * Offsets in pixels. Screen y grows downward, so mWaveTop pulls odd segments down, mWaveBottom
     * pulls even segments up, and mWaveHeight lifts the base line above the bottom edge.
     */
    private float mWaveTop = 40.0F;
    private float mWaveBottom = 35.0F;
    private float mWaveHeight = 50.0F;
    /**
     * Set once from the first onSizeChanged; every point and the bottom edge of the fill are
     * derived from these two values.
     */
    private float mHeight;
    private float mWidth;
    /**
     * Extra spacing added to each half period of the second band; it is also fixed into the second
     * animator's range when that animator is first built.
     */
    private float mDistance = 0.0F;
    private int mFirstColor;
    private int mSecondColor;

    /**
     * Set by the handler after the animators start; onDraw paints nothing before then. stopRunning
     * does not clear it, so the last computed waves stay drawn.
     */
    private boolean isRunning = false;
    /**
     * Volatile because MyThread reads it on its own thread while onSizeChanged writes it on the UI
     * thread.
     */
    private volatile boolean isMeasured = false;
    /**
     * Set by startRunning and cleared by stopRunning; WaveHandler starts only while it is set.
     */
    private boolean mStartRequested = false;
    /**
     * Created in mInit with the default constructor, so it is bound to the looper of the thread
     * that builds the view, and the start message and animator setup run there.
     */
    private WaveHandler mWaveHandler;
    /**
     * Same value as the literal 1 that MyThread sends and that the handler switches on.
     */
    private static final int ANIM_START = 1;

    public CustomWaveView(Context context) {
        this(context, null);
    }

    public CustomWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mInit();
    }

    /**
     * Both paints fill with anti-aliasing and dithering and start from the same colour resource;
     * setFirstLineColor and setSecondLineColor replace those colours later.
     */
    private void mInit() {
        this.mFirstColor = this.getResources().getColor(R.color.wave);
        this.mSecondColor = this.getResources().getColor(R.color.wave);
        this.mWaveHandler = new WaveHandler(this);
        this.mFirstPath = new Path();
        this.mSecondPath = new Path();
        this.mFirstPaint = new Paint();
        this.mSecondPaint = new Paint();
        this.mFirstPaint.setDither(true);
        this.mFirstPaint.setAntiAlias(true);
        this.mFirstPaint.setStyle(Paint.Style.FILL);
        this.mFirstPaint.setColor(this.mFirstColor);
        this.mSecondPaint.setDither(true);
        this.mSecondPaint.setAntiAlias(true);
        this.mSecondPaint.setStyle(Paint.Style.FILL);
        this.mSecondPaint.setColor(this.mSecondColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first size is stored, and later resizes leave mWidth and mHeight as they were.
        // Setting the flag ends MyThread's polling loop.
        if (!this.isMeasured) {
            this.mWidth = (float)w;
            this.mHeight = (float)h;
            this.isMeasured = true;
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The points exist only after the handler has run initPoint, and that happens before
        // isRunning is set, so this check keeps onDraw from reading null points.
        if (this.isRunning && this.isMeasured) {
            this.mFirstPath.reset();
            // The path runs through four quadratic segments from mFirst1 to mFirst5, drops to
            // mHeight, returns along the bottom edge and closes, so the area under the curve is
            // filled. Example with width 400 and mFirst1.x at -100: the points sit at -100, 100,
            // 300, 500 and 700. Because the path spans two widths, the visible range 0 to 400 is
            // always covered.
            this.mFirstPath.moveTo(this.mFirst1.x, this.mFirst1.y);
            this.mFirstPath.quadTo(this.mFirstControl1.x, this.mFirstControl1.y, this.mFirst2.x, this.mFirst2.y);
            this.mFirstPath.quadTo(this.mFirstControl2.x, this.mFirstControl2.y, this.mFirst3.x, this.mFirst3.y);
            this.mFirstPath.quadTo(this.mFirstControl3.x, this.mFirstControl3.y, this.mFirst4.x, this.mFirst4.y);
            this.mFirstPath.quadTo(this.mFirstControl4.x, this.mFirstControl4.y, this.mFirst5.x, this.mFirst5.y);
            this.mFirstPath.lineTo(this.mFirst5.x, this.mHeight);
            this.mFirstPath.lineTo(this.mFirst1.x, this.mHeight);
            this.mFirstPath.close();
            canvas.drawPath(this.mFirstPath, this.mFirstPaint);
            // The second band is drawn after the first, so it paints over the first where the two
            // overlap.
            this.mSecondPath.reset();
            this.mSecondPath.moveTo(this.mSecond1.x, this.mSecond1.y);
            this.mSecondPath.quadTo(this.mSecondControl1.x, this.mSecondControl1.y, this.mSecond2.x, this.mSecond2.y);
            this.mSecondPath.quadTo(this.mSecondControl2.x, this.mSecondControl2.y, this.mSecond3.x, this.mSecond3.y);
            this.mSecondPath.quadTo(this.mSecondControl3.x, this.mSecondControl3.y, this.mSecond4.x, this.mSecond4.y);
            this.mSecondPath.quadTo(this.mSecondControl4.x, this.mSecondControl4.y, this.mSecond5.x, this.mSecond5.y);
            this.mSecondPath.lineTo(this.mSecond5.x, this.mHeight);
            this.mSecondPath.lineTo(this.mSecond1.x, this.mHeight);
            this.mSecondPath.close();
            canvas.drawPath(this.mSecondPath, this.mSecondPaint);
        }

    }

    /**
     * Example with width 400, height 200 and the default offsets: the base line is at y 150,
     * mFirst1 to mFirst5 sit at x -400, -200, 0, 200 and 400, and the control points are
     * (-300,190), (-100,115), (100,190) and (300,115). The curve covers two full periods, starting
     * one width left of the view.
     */
    private void initPoint() {
        this.mFirstStart = new PointF(-this.mWidth, this.mHeight - this.mWaveHeight);
        this.mFirst1 = new PointF(-this.mWidth, this.mHeight - this.mWaveHeight);
        this.mFirst2 = new PointF(-this.mWidth / 2.0F, this.mHeight - this.mWaveHeight);
        this.mFirst3 = new PointF(0.0F, this.mHeight - this.mWaveHeight);
        this.mFirst4 = new PointF(this.mWidth / 2.0F, this.mHeight - this.mWaveHeight);
        this.mFirst5 = new PointF(this.mWidth, this.mHeight - this.mWaveHeight);
        this.mFirstControl1 = new PointF(this.mFirst1.x + this.mWidth / 4.0F, this.mFirst1.y + this.mWaveTop);
        this.mFirstControl2 = new PointF(this.mFirst2.x + this.mWidth / 4.0F, this.mFirst2.y - this.mWaveBottom);
        this.mFirstControl3 = new PointF(this.mFirst3.x + this.mWidth / 4.0F, this.mFirst3.y + this.mWaveTop);
        this.mFirstControl4 = new PointF(this.mFirst4.x + this.mWidth / 4.0F, this.mFirst4.y - this.mWaveBottom);
        // The second band's points are shifted right by mDistance. Its control points here are
        // built from the first band's points plus mDistance, and the second animator's frames
        // rebuild them from the mSecond points once its 500 ms delay has passed.
        this.mSecondStart = new PointF(-this.mWidth + this.mDistance, this.mHeight - this.mWaveHeight);
        this.mSecond1 = new PointF(-this.mWidth + this.mDistance, this.mHeight - this.mWaveHeight);
        this.mSecond2 = new PointF(-this.mWidth / 2.0F + this.mDistance, this.mHeight - this.mWaveHeight);
        this.mSecond3 = new PointF(0.0F + this.mDistance, this.mHeight - this.mWaveHeight);
        this.mSecond4 = new PointF(this.mWidth / 2.0F + this.mDistance, this.mHeight - this.mWaveHeight);
        this.mSecond5 = new PointF(this.mWidth + this.mDistance, this.mHeight - this.mWaveHeight);
        this.mSecondControl1 = new PointF(this.mFirst1.x + this.mWidth / 4.0F + this.mDistance, this.mFirst1.y + this.mWaveTop);
        this.mSecondControl2 = new PointF(this.mFirst2.x + this.mWidth / 4.0F + this.mDistance, this.mFirst2.y - this.mWaveBottom);
        this.mSecondControl3 = new PointF(this.mFirst3.x + this.mWidth / 4.0F + this.mDistance, this.mFirst3.y + this.mWaveTop);
        this.mSecondControl4 = new PointF(this.mFirst4.x + this.mWidth / 4.0F + this.mDistance, this.mFirst4.y - this.mWaveBottom);
    }

    /**
     * Each call sets the flag and starts a new polling thread, so repeated calls each post their
     * own start message.
     */
    public void startRunning() {
        this.mStartRequested = true;
        (new MyThread(this)).start();
    }

    /**
     * Drops a start message that has not run yet, including one a waiting worker posts later. The
     * animators are cancelled only when both exist.
     */
    public void stopRunning() {
        // The flag is cleared first so that a message the worker posts after this call is still
        // ignored by handleMessage, even though the removal below has already run.
        this.mStartRequested = false;
        if (this.mWaveHandler != null) {
            this.mWaveHandler.removeCallbacksAndMessages(null);
        }

        if (this.valueAnimator1 != null && this.valueAnimator2 != null) {
            this.valueAnimator1.cancel();
            this.valueAnimator2.cancel();
        }

    }

    private ValueAnimator valueAnimator1;
    private ValueAnimator valueAnimator2;

    /**
     * Both animators are built on the first start and reused after that, so their ranges keep the
     * width from that first start, and for the second animator also the mDistance. Every call
     * starts both again.
     */
    private void startAnim() {
        if (this.valueAnimator1 == null) {
            // Runs from -width to 0 over 3 s, which moves the first band right by exactly one
            // period. Each repeat therefore starts from a wave that looks the same, and the loop
            // shows no jump.
            this.valueAnimator1 = ValueAnimator.ofFloat(this.mFirstStart.x, 0.0F);
            this.valueAnimator1.setInterpolator(new LinearInterpolator());
            this.valueAnimator1.setDuration(3000L);
            // Repeats forever; the loop ends only through stopRunning.
            this.valueAnimator1.setRepeatCount(ValueAnimator.INFINITE);
            this.valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Only mFirst1's x changes in place; points 2 to 5 follow it at half-width
                    // steps. Example with width 400 and an animated value of -250: the points are
                    // at -250, -50, 150, 350 and 550. mWaveTop, mWaveBottom and mWaveHeight are
                    // read again on every frame, so setter changes show at once.
                    CustomWaveView.this.mFirst1.x = (Float)valueAnimator.getAnimatedValue();
                    CustomWaveView.this.mFirst2 = new PointF(CustomWaveView.this.mFirst1.x + CustomWaveView.this.mWidth / 2.0F, CustomWaveView.this.mHeight - CustomWaveView.this.mWaveHeight);
                    CustomWaveView.this.mFirst3 = new PointF(CustomWaveView.this.mFirst2.x + CustomWaveView.this.mWidth / 2.0F, CustomWaveView.this.mHeight - CustomWaveView.this.mWaveHeight);
                    CustomWaveView.this.mFirst4 = new PointF(CustomWaveView.this.mFirst3.x + CustomWaveView.this.mWidth / 2.0F, CustomWaveView.this.mHeight - CustomWaveView.this.mWaveHeight);
                    CustomWaveView.this.mFirst5 = new PointF(CustomWaveView.this.mFirst4.x + CustomWaveView.this.mWidth / 2.0F, CustomWaveView.this.mHeight - CustomWaveView.this.mWaveHeight);
                    CustomWaveView.this.mFirstControl1 = new PointF(CustomWaveView.this.mFirst1.x + CustomWaveView.this.mWidth / 4.0F, CustomWaveView.this.mFirst1.y + CustomWaveView.this.mWaveTop);
                    CustomWaveView.this.mFirstControl2 = new PointF(CustomWaveView.this.mFirst2.x + CustomWaveView.this.mWidth / 4.0F, CustomWaveView.this.mFirst2.y - CustomWaveView.this.mWaveBottom);
                    CustomWaveView.this.mFirstControl3 = new PointF(CustomWaveView.this.mFirst3.x + CustomWaveView.this.mWidth / 4.0F, CustomWaveView.this.mFirst3.y + CustomWaveView.this.mWaveTop);
                    CustomWaveView.this.mFirstControl4 = new PointF(CustomWaveView.this.mFirst4.x + CustomWaveView.this.mWidth / 4.0F, CustomWaveView.this.mFirst4.y - CustomWaveView.this.mWaveBottom);
                    // postInvalidate schedules onDraw; the second band's listener uses invalidate
                    // instead.
                    CustomWaveView.this.postInvalidate();
                }
            });
        }

        this.valueAnimator1.start();
        if (this.valueAnimator2 == null) {
            // Runs from 0 to -(width + 2 * mDistance), one period of the second wave, in the
            // opposite direction from the first wave, and starts 500 ms later so the two bands
            // stay out of step.
            this.valueAnimator2 = ValueAnimator.ofFloat(0.0F, -(this.mWidth + 2.0F * this.mDistance));
            this.valueAnimator2.setInterpolator(new LinearInterpolator());
            this.valueAnimator2.setDuration(3000L);
            this.valueAnimator2.setStartDelay(500L);
            this.valueAnimator2.setRepeatCount(ValueAnimator.INFINITE);
            this.valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Points are spaced width/2 + mDistance apart. Example with width 400,
                    // mDistance 20 and an animated value of -210: the points are at -210, 10, 230,
                    // 450 and 670. At the end value of -440 they are at -440, -220, 0, 220 and
                    // 440, which still cover 0 to 400.
                    CustomWaveView.this.mSecond1.x = (Float)valueAnimator.getAnimatedValue();
                    CustomWaveView.this.mSecond2 = new PointF(CustomWaveView.this.mSecond1.x + CustomWaveView.this.mWidth / 2.0F + CustomWaveView.this.mDistance, CustomWaveView.this.mHeight - CustomWaveView.this.mWaveHeight);
                    CustomWaveView.this.mSecond3 = new PointF(CustomWaveView.this.mSecond2.x + CustomWaveView.this.mWidth / 2.0F + CustomWaveView.this.mDistance, CustomWaveView.this.mHeight - CustomWaveView.this.mWaveHeight);
                    CustomWaveView.this.mSecond4 = new PointF(CustomWaveView.this.mSecond3.x + CustomWaveView.this.mWidth / 2.0F + CustomWaveView.this.mDistance, CustomWaveView.this.mHeight - CustomWaveView.this.mWaveHeight);
                    CustomWaveView.this.mSecond5 = new PointF(CustomWaveView.this.mSecond4.x + CustomWaveView.this.mWidth / 2.0F + CustomWaveView.this.mDistance, CustomWaveView.this.mHeight - CustomWaveView.this.mWaveHeight);
                    CustomWaveView.this.mSecondControl1 = new PointF(CustomWaveView.this.mSecond1.x + CustomWaveView.this.mWidth / 4.0F + CustomWaveView.this.mDistance, CustomWaveView.this.mSecond1.y + CustomWaveView.this.mWaveTop);
                    CustomWaveView.this.mSecondControl2 = new PointF(CustomWaveView.this.mSecond2.x + CustomWaveView.this.mWidth / 4.0F + CustomWaveView.this.mDistance, CustomWaveView.this.mSecond2.y - CustomWaveView.this.mWaveBottom);
                    CustomWaveView.this.mSecondControl3 = new PointF(CustomWaveView.this.mSecond3.x + CustomWaveView.this.mWidth / 4.0F + CustomWaveView.this.mDistance, CustomWaveView.this.mSecond3.y + CustomWaveView.this.mWaveTop);
                    CustomWaveView.this.mSecondControl4 = new PointF(CustomWaveView.this.mSecond4.x + CustomWaveView.this.mWidth / 4.0F + CustomWaveView.this.mDistance, CustomWaveView.this.mSecond4.y - CustomWaveView.this.mWaveBottom);
                    CustomWaveView.this.invalidate();
                }
            });
        }

        this.valueAnimator2.start();
    }

    /**
     * These setters return this for chaining. Because the offsets are read again on every animator
     * frame, changes show while the waves are running.
     */
    public CustomWaveView setLineTop(float wavetop) {
        this.mWaveTop = wavetop;
        return this;
    }

    public CustomWaveView setLineBottom(float wavebottom) {
        this.mWaveBottom = wavebottom;
        return this;
    }

    public CustomWaveView setLineHeight(float waveheight) {
        this.mWaveHeight = waveheight;
        return this;
    }

    /**
     * Has its full effect only before the first start, because initPoint runs once and the second
     * animator's range is fixed when that animator is built.
     */
    public CustomWaveView setDistance(float distance) {
        this.mDistance = distance;
        return this;
    }

    /**
     * Changes the paint directly, and the new colour appears on the next redraw.
     */
    public CustomWaveView setFirstLineColor(int color) {
        if (this.mFirstPaint != null) {
            this.mFirstPaint.setColor(color);
        }

        return this;
    }

    public CustomWaveView setSecondLineColor(int color) {
        if (this.mSecondPaint != null) {
            this.mSecondPaint.setColor(color);
        }

        return this;
    }

    /**
     * Holds the view only weakly, and ignores the message if the view has already been collected.
     */
    private static class WaveHandler extends Handler {
        private WeakReference<CustomWaveView> context;

        public WaveHandler(CustomWaveView activity) {
            this.context = new WeakReference<>(activity);
        }

        public void handleMessage(Message msg) {
            CustomWaveView waveView = this.context.get();
            super.handleMessage(msg);
            if (waveView != null) {
                switch (msg.what) {
                    case 1:
                        // Checking the flag here drops a start message that was posted before
                        // stopRunning was called.
                        if (!waveView.mStartRequested) {
                            break;
                        }
                        // initPoint runs only on the first start; later starts keep the points the
                        // animators left behind.
                        if (waveView.mFirstStart == null) {
                            waveView.initPoint();
                        }

                        waveView.startAnim();
                        waveView.isRunning = true;
                    // Falling through into the empty default does nothing more.
                    default:
                }
            }
        }
    }

    /**
     * Polls every 50 ms until the view has a size or is gone, then hands off to the handler. An interrupt is
     * only printed, and polling continues.
     */
    public static class MyThread extends Thread {
        /**
         * Because the thread holds only a weak reference, a view collected during polling ends the
         * loop, and nothing is posted.
         */
        private WeakReference<CustomWaveView> waveViewWeakReference;

        public MyThread(CustomWaveView waveView) {
            this.waveViewWeakReference = new WeakReference<>(waveView);
        }

        /**
         * True only while the view still exists and has no size yet.
         */
        private static boolean isWaiting(WeakReference<CustomWaveView> ref) {
            CustomWaveView view = ref.get();
            return view != null && !view.isMeasured;
        }

        @Override
        public void run() {
            super.run();

            // wait until onSizeChanged has supplied the view size
            while(isWaiting(this.waveViewWeakReference)) {
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The reference is read again after the loop. sendEmptyMessage passes the work to the
            // handler's looper, so the animators are built there and not on this worker thread.
            CustomWaveView waveView = this.waveViewWeakReference.get();
            if (waveView != null && waveView.isMeasured) {
                waveView.mWaveHandler.sendEmptyMessage(1);
            }

        }
    }
}
