// Replacement for com.haibin:calendarview's CalendarView (not served here): a month grid (the MonthView named by app:month_view, else a plain one) starting on today; tapping a day selects it, a day of another month turns to that month.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final MonthView mMonthView;
    private final Calendar mToday;
    private OnCalendarSelectListener mListener;
    Calendar mSelected;
    boolean mExpanded = true;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        mSelected = mToday;
        String monthViewClass = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "month_view");
        MonthView monthView;
        try {
            monthView = (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            monthView = new DefaultMonthView(context);
        }
        mMonthView = monthView;
        mMonthView.mParent = this;
        showMonth(mToday.year, mToday.month);
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getCurYear() {
        return mToday.year;
    }

    public int getCurMonth() {
        return mToday.month;
    }

    public int getCurDay() {
        return mToday.day;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    /** Fills the grid with whole weeks (Sunday first) around the given month. */
    private void showMonth(int year, int month) {
        mMonthView.mItems.clear();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int cells = (int) Math.ceil((lead + c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) / 7.0) * 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < cells; i++) {
            Calendar day = new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
            day.currentMonth = day.month == month;
            day.currentDay = day.sameDay(mToday);
            mMonthView.mItems.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        mMonthView.requestLayout();
        mMonthView.invalidate();
    }

    void select(Calendar calendar) {
        mSelected = calendar;
        if (!calendar.currentMonth) showMonth(calendar.year, calendar.month);
        mMonthView.requestLayout();
        mMonthView.invalidate();
        // Only taps reach onCalendarSelect in this stub, so isClick is always true and
        // onCalendarOutOfRange is never called; the library also reports selections it makes
        // itself with isClick false, and calls onCalendarOutOfRange for days outside its range.
        if (mListener != null) mListener.onCalendarSelect(calendar, true);
    }

    void setExpanded(boolean expanded) {
        mExpanded = expanded;
        mMonthView.requestLayout();
        mMonthView.invalidate();
    }

    /** The grid used when the layout names no month view. */
    private static class DefaultMonthView extends MonthView {
        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected void onPreviewHook() {
        }

        @Override
        protected void onLoopStart(int x, int y) {
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine + y,
                    isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
