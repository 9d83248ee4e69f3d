package com.fenmetia.jozen.thenewdemo.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：欠费时长、图表日期与时刻、历史记录时间
 */
public class DateUtils {
    private DateUtils() {
    }

    /**
     * Whole months from endTime to today, both "yyyy-MM-dd" (anything after the date is ignored).
     * A month counts only once today's day of month reaches endTime's: 2024-01-15 to 2024-03-10
     * gives 1, to 2024-03-15 gives 2. Negative while endTime is ahead; 0 when a date is unreadable.
     */
    public static int days(String endTime, String today) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar end = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        try {
            end.setTime(sdf.parse(endTime));
            now.setTime(sdf.parse(today));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
        int months = (now.get(Calendar.YEAR) - end.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - end.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < end.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return months;
    }

    /**
     * "yyyy-M-d" 补零为 "yyyy-MM-dd"，读不出时原样返回
     */
    public static String formatTime(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(day));
        } catch (ParseException e) {
            return day;
        }
    }

    /**
     * 毫秒时间戳在当天的时刻，以小时计，如 13:30 为 13.5
     */
    public static float timestampToHourFloat(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) / 60f;
    }

    /**
     * 毫秒时间戳字符串转 "yyyy-MM-dd HH:mm:ss"
     */
    public static String timedate(String time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(time)));
    }
}
