// Replacement for com.haibin:calendarview's Calendar (not served here): one day of the month grid.
package com.haibin.calendarview;

import java.io.Serializable;

public final class Calendar implements Serializable {
    int year, month, day;
    boolean currentDay, currentMonth;

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    /** 1 to 12. */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    /**
     * Unlike the library, whose equals compares dates, equals here is identity.
     */
    boolean sameDay(Calendar c) {
        return c != null && c.year == year && c.month == month && c.day == day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
