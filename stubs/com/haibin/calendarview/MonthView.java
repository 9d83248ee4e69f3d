// Replacement for com.haibin:calendarview's MonthView (not served here): draws a month as a 7-column grid through the hooks subclasses override; a tap selects a day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MonthView extends View {
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFE1E1E1);
    protected Paint mSchemeTextPaint = textPaint(0xFF333333);
    protected Paint mSelectTextPaint = textPaint(0xFF333333);
    protected Paint mCurDayTextPaint = textPaint(Color.RED);
    protected Paint mSchemePaint = fillPaint(0xFFEFEFEF);
    protected Paint mSelectedPaint = fillPaint(0x50CFCFCF);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    CalendarView mParent;
    final List<Calendar> mItems = new ArrayList<>();
    private float mDownX, mDownY;

    public MonthView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mItemHeight = (int) (56 * density);
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint}) {
            p.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        }
    }

    private static Paint textPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    private static Paint fillPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);
        return p;
    }

    protected abstract void onPreviewHook();

    protected abstract void onLoopStart(int x, int y);

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** The first row shown: all rows when expanded, else only the selected day's row. */
    private int firstRow() {
        if (mParent.mExpanded) return 0;
        for (int i = 0; i < mItems.size(); i++) if (mItems.get(i).sameDay(mParent.mSelected)) return i / 7;
        return 0;
    }

    private int rows() {
        return mParent.mExpanded ? mItems.size() / 7 : 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows() * mItemHeight);
        mItemWidth = getMeasuredWidth() / 7;
        Paint.FontMetrics m = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - m.descent + (m.descent - m.ascent) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onPreviewHook();
        int first = firstRow() * 7;
        for (int i = first; i < first + rows() * 7; i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7 - first / 7) * mItemHeight;
            onLoopStart(x, y);
            // The library passes each day's hasScheme, calls onDrawScheme for days that have a
            // scheme and uses onDrawSelected's result in that choice. This stub has no schemes, so
            // hasScheme is always false, onDrawScheme is never called and the result is ignored.
            boolean selected = calendar.sameDay(mParent.mSelected);
            if (selected) onDrawSelected(canvas, calendar, x, y, false);
            onDrawText(canvas, calendar, x, y, false, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0
                && Math.abs(event.getX() - mDownX) < mItemWidth && Math.abs(event.getY() - mDownY) < mItemHeight) {
            int column = Math.min(6, (int) (event.getX() / mItemWidth));
            int index = (firstRow() + (int) (event.getY() / mItemHeight)) * 7 + column;
            if (index >= 0 && index < mItems.size()) mParent.select(mItems.get(index));
        }
        return true;
    }
}
