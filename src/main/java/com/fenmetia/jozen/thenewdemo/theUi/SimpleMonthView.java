/*
 * Month grid for the calendar library's MonthView. It draws the selected day as a circle with the
 * selected paint and marks scheme days with an outlined circle. It writes the day number in each
 * cell, and shows 今 for today when the day has no scheme and is not selected. The radius is
 * computed once in onPreviewHook and shared by both circle drawers.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * 不需要 "明天" "昨天" 等文字描述的自定义月视图
 */

public class SimpleMonthView extends MonthView {
    @SuppressWarnings("all")
    private int mRadius;

    public SimpleMonthView(Context context) {
        super(context);

        /*兼容硬件加速无效的代码*/
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
    }

    @Override
    protected void onPreviewHook() {
        // Integer math gives half the shorter cell side, rounded down to a multiple of three:
        // cells 120 by 90 give 90/6=15, then 15*3=45.
        mRadius = Math.min(mItemWidth, mItemHeight) / 6*3;
        // Stroke style makes scheme markers rings rather than filled discs.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        // Returning false tells the base view not to also call onDrawScheme for this cell, so a
        // selected scheme day shows only the selection circle.
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // mTextBaseLine is measured from the cell top, so adding y places the text in this cell's
        // row.
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // A scheme day uses the scheme paint only inside the current month; today keeps the
            // current-day paint and days of adjacent months keep the other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            if (calendar.isCurrentDay()) {
                canvas.drawText("今", cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint :
                        calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            } else {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint :
                        calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            }
        }
    }

    @Override
    protected void onLoopStart(int x, int y) {

    }
}
