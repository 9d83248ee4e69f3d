/*
 * Reads its size, text, colour and length settings once from styled attributes, then draws a track
 * with evenly spaced ticks and a round slider that moves between them. gradeX maps a grade from 1
 * to totalGrade onto an x inside the track that lineStart bounds, and onTouchEvent maps a finger's
 * x back to the nearest grade with the inverse formula. sliderGrade is the only state that
 * changes. downGrade records where a gesture began, so the listener hears the new size only when
 * the finger lifts on a different grade.
 */
package com.syrerex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Font-size slider: a line with one tick per grade, small and large sample letters at its ends,
 * the standard label over the standard grade, and a round slider the user drags or taps onto a
 * grade. Grade 1 is minSize, grade totalGrade is maxSize, evenly spaced between.
 */
public class FontResizeView extends View {

    public interface OnFontChangeListener {
        /** fontSize in sp. */
        void onFontChange(float fontSize);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** In sp, as the attributes give them: the grades' sizes, whatever the current font scale. */
    private final float minSize, maxSize;
    /**
     * totalGrade is at least 2, so the divisor totalGrade - 1 in fontSize, gradeX and onTouchEvent
     * is never zero. standardGrade is not clamped, and its label is drawn only when it lies within
     * 1..totalGrade.
     */
    private final int totalGrade, standardGrade;
    private final String leftText, middleText, rightText;
    private final int leftTextColor, middleTextColor, rightTextColor, lineColor, sliderColor, sliderShadowColor;
    private final float lineStrokeWidth, horizontalLineLength, verticalLineLength, sliderRadius;
    private int sliderGrade;
    /** The grade the slider stood on when the finger went down. */
    private int downGrade;
    private OnFontChangeListener onFontChangeListener;

    public FontResizeView(Context context) {
        this(context, null);
    }

    public FontResizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontResizeView);
        // Takes the attribute's bare number rather than pixels, so "18sp" gives 18.
        minSize = spFigure(a, R.styleable.FontResizeView_minSize, 16);
        maxSize = spFigure(a, R.styleable.FontResizeView_maxSize, 24);
        totalGrade = Math.max(2, a.getInt(R.styleable.FontResizeView_totalGrade, 9));
        standardGrade = a.getInt(R.styleable.FontResizeView_standardGrade, 4);
        leftText = text(a, R.styleable.FontResizeView_leftText, "A");
        middleText = text(a, R.styleable.FontResizeView_middleText, context.getString(R.string.font_resize_standard));
        rightText = text(a, R.styleable.FontResizeView_rightText, "A");
        leftTextColor = a.getColor(R.styleable.FontResizeView_leftTextColor, 0xFF222222);
        middleTextColor = a.getColor(R.styleable.FontResizeView_middleTextColor, 0xFF222222);
        rightTextColor = a.getColor(R.styleable.FontResizeView_rightTextColor, 0xFF222222);
        lineColor = a.getColor(R.styleable.FontResizeView_lineColor, 0xFF999999);
        lineStrokeWidth = a.getDimension(R.styleable.FontResizeView_lineStrokeWidth, dp(1));
        horizontalLineLength = a.getDimension(R.styleable.FontResizeView_horizontalLineLength, 0);
        verticalLineLength = a.getDimension(R.styleable.FontResizeView_verticalLineLength, dp(8));
        sliderColor = a.getColor(R.styleable.FontResizeView_sliderColor, 0xFFFFFFFF);
        sliderRadius = a.getDimension(R.styleable.FontResizeView_sliderRadius, dp(12));
        sliderShadowColor = a.getColor(R.styleable.FontResizeView_sliderShadowColor, 0x66000000);
        a.recycle();
        // Starts on the standard grade clamped into range; a standardGrade of 0 starts on grade 1.
        sliderGrade = Math.min(totalGrade, Math.max(1, standardGrade));
        // The slider's shadow layer needs a software layer, because hardware-accelerated canvases
        // on older Android versions draw shadow layers only for text.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    private static String text(TypedArray a, int index, String fallback) {
        String s = a.getString(index);
        return s == null ? fallback : s;
    }

    private static float spFigure(TypedArray a, int index, float fallback) {
        TypedValue v = a.peekValue(index);
        // Strips the unit and returns the number that fontSize and sp() treat as sp.
        return v == null ? fallback : TypedValue.complexToFloat(v.data);
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setOnFontChangeListener(OnFontChangeListener listener) {
        onFontChangeListener = listener;
    }

    /** Moves the slider to grade (1 to totalGrade) without telling the listener. */
    public void setSliderGrade(int grade) {
        sliderGrade = Math.min(totalGrade, Math.max(1, grade));
        invalidate();
    }

    /** The font size of a grade in sp. */
    private float fontSize(int grade) {
        // Linear between the ends: with 16, 24 and 9 grades, grade 4 gives 16 + 8 * 3 / 8 = 19.
        return minSize + (maxSize - minSize) * (grade - 1) / (totalGrade - 1);
    }

    private float lineStart() {
        // Without a length attribute, the track spans the padded width less four slider radii, two
        // at each end, so an end slider stays inside. The track is then centred in the full width.
        float length = horizontalLineLength > 0 ? horizontalLineLength : getWidth() - getPaddingLeft() - getPaddingRight() - 4 * sliderRadius;
        return (getWidth() - length) / 2;
    }

    private float gradeX(int grade) {
        // The track length is the width less both margins. With lineStart 40, width 400 and 9
        // grades, the step is 40, so grade 1 is at 40 and grade 9 at 360.
        return lineStart() + (getWidth() - 2 * lineStart()) * (grade - 1) / (totalGrade - 1);
    }

    private float lineY() {
        // The track sits two slider radii above the bottom padding, which leaves room below for
        // the slider and its shadow.
        return getHeight() - getPaddingBottom() - 2 * sliderRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the largest sample letter at 1.5 times its size, plus four slider radii
        // and the padding; the width takes what the parent offers.
        int height = (int) (getPaddingTop() + getPaddingBottom() + sp(maxSize) * 1.5f + 4 * sliderRadius);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = lineY();
        paint.setStrokeWidth(lineStrokeWidth);
        paint.setColor(lineColor);
        canvas.drawLine(gradeX(1), y, gradeX(totalGrade), y, paint);
        for (int g = 1; g <= totalGrade; g++) {
            canvas.drawLine(gradeX(g), y - verticalLineLength / 2, gradeX(g), y + verticalLineLength / 2, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        // Every label is centred on its tick, with its baseline above the track by the slider
        // radius plus the tick length.
        float textY = y - sliderRadius - verticalLineLength;
        drawText(canvas, leftText, leftTextColor, sp(minSize), gradeX(1), textY);
        drawText(canvas, rightText, rightTextColor, sp(maxSize), gradeX(totalGrade), textY);
        if (standardGrade >= 1 && standardGrade <= totalGrade) {
            // The standard label uses the small size.
            drawText(canvas, middleText, middleTextColor, sp(minSize), gradeX(standardGrade), textY);
        }
        paint.setColor(sliderColor);
        paint.setShadowLayer(sliderRadius / 4, 0, 0, sliderShadowColor);
        canvas.drawCircle(gradeX(sliderGrade), y, sliderRadius, paint);
        // The paint is shared, so the shadow must be cleared or the next frame's lines and text
        // would draw with it.
        paint.clearShadowLayer();
    }

    private void drawText(Canvas canvas, String text, int color, float size, float x, float y) {
        paint.setColor(color);
        paint.setTextSize(size);
        canvas.drawText(text, x, y, paint);
    }

    /** The slider follows the finger from grade to grade; lifting it on a new grade reports the size. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Other actions, including ACTION_CANCEL, go to View; the slider keeps the grade set by
        // the last move, and nothing is reported.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float step = (getWidth() - 2 * lineStart()) / (totalGrade - 1);
        // Rounds to the nearest tick. With lineStart 40 and step 40, x = 130 gives 90 / 40 = 2.25,
        // which rounds to 2 and gives grade 3. A finger past either end is then clamped to 1 or
        // totalGrade.
        int grade = Math.round((event.getX() - lineStart()) / step) + 1;
        grade = Math.min(totalGrade, Math.max(1, grade));
        if (action == MotionEvent.ACTION_DOWN) {
            // Keeps a scrolling parent from taking over the horizontal drag.
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            downGrade = sliderGrade;
        }
        sliderGrade = grade;
        invalidate();
        // Lifting on the grade where the gesture began reports nothing, even after dragging away
        // and back.
        if (action == MotionEvent.ACTION_UP && grade != downGrade && onFontChangeListener != null) {
            onFontChangeListener.onFontChange(fontSize(grade));
        }
        return true;
    }
}
