/*
 * Compares "HH:mm" clock times and checks strings with simple character tests. Every time string
 * is parsed with SimpleDateFormat("HH:mm"), so all of them fall on the same base day and only hour
 * and minute matter. isTimeTrue combines isEffectiveDate, isAfterTime and isTotallyEqual to judge
 * a time and an opening time against a start-to-end window.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CompareUtil {

    /**
     * Returns true when firstTime is strictly inside the start–end window. If firstTime is after
     * the end, returns true only if the open time lies in the closed window. If firstTime equals
     * the end, returns false. Otherwise returns true if the open time is inside, at the end of, or
     * after the window. Worked with start 09:00 and end 18:00: time 10:00 gives true. Time 19:00
     * with open 08:00 gives false. Time 07:00 with open 19:00 gives true. Any unparsable string
     * gives false.
     */
    public static boolean isTimeTrue(String firstTime, String doorOpenTime, String doorCloseStartTime, String dopeEndTime) {
        try {
            boolean b = false;
            Date time = new SimpleDateFormat("HH:mm").parse(firstTime);
            Date openTime = new SimpleDateFormat("HH:mm").parse(doorOpenTime);//获取开门时间
            Date startTime = new SimpleDateFormat("HH:mm").parse(doorCloseStartTime);
            Date endTime = new SimpleDateFormat("HH:mm").parse(dopeEndTime);//获取门禁设置时间

            b = isEffectiveDate(time, startTime, endTime);
            if (b) {//如果当前时间在门磁关的时间之内
                return true;
            }

            if (isAfterTime(time, endTime)) {//如果当前时间在当前日期结束时间之后
                if (isTotallyEqual(openTime, startTime, endTime)) {//如果开门时间在门禁的关门时间之内
                    return true;
                } else {
                    return false;
                }
            } else if (time.getTime() == endTime.getTime()) {//如果当前时间等于当前日期结束时间
                return false;
            } else {//如果不满足判断，判断开门时间是否在门磁关闭时间范围内
                if (isEffectiveDate(openTime, startTime, endTime)) {//如果开门时间在门禁的时间之内
                    return true;
                } else {
                    if (openTime.getTime() == endTime.getTime()) {//如果开门时间等于门禁的结束时间
                        return true;
                    } else {
                        if (isAfterTime(openTime, endTime)) {//如果开门时间在门禁的时间之后
                            return true;
                        } else {
                            return false;
                        }
                    }

                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

    }
    // 当前时间是否在bTime之后

    public static boolean isAfterTime(Date date, Date bTime) {
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        Calendar bTimeCal = Calendar.getInstance();
        bTimeCal.setTime(bTime);
        // 判断在bTime之后
        if (dateCal.after(bTimeCal)) {
            return true;
        }

        return false;
    }

    // bTime是否在date之后
    public static boolean isAfterTime(String date, String bTime) {
        Calendar dateCal = Calendar.getInstance();
        Calendar bTimeCal = Calendar.getInstance();
        try {
            dateCal.setTime(new SimpleDateFormat("HH:mm").parse(bTime));
            bTimeCal.setTime(new SimpleDateFormat("HH:mm").parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dateCal.after(bTimeCal)) {
            return true;
        }

        return false;
    }

    //当前时间是否在开始时间与当前日期结束时间完全相等（判断给定的一个时间是否在一个闭区间之内）
    public static boolean isTotallyEqual(Date date, Date beginTime, Date endTime) {
        if (date.getTime() == beginTime.getTime()
                || date.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (calendar.after(begin) && calendar.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    //判断开门日志生成时间是否等于核心传过来的开始时间或者结束时间
    public static boolean isEqualTime(Date logCreatDate, Date beginTime, Date endTime) {
        if (logCreatDate.getTime() == beginTime.getTime()
                || logCreatDate.getTime() == endTime.getTime()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断时间是否在时间段内
     */
    public static boolean isEffectiveDate(Date nowTime, Date beginTime, Date endTime) {
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    /***
     * 比较两个字符串是否相似
     */
    public static boolean isSimilar(String str1, String str2) {
        String COMMA = ",";
        str1=str1.replaceAll(COMMA,"");
        str2=str2.replaceAll(COMMA,"");

        for (int i = 0; i < str1.length(); i++) {
            for (int j = 0; j < str2.length(); j++) {
                if (str1.charAt(i) == str2.charAt(j)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 检查字符串是否为空格
     */
    public static boolean isEmptySpace(String pwd) {
        if (pwd == null) {
            return true;
        } else if ("".equals(pwd)) {
            return true;
        }
        for (int i = 0; i < pwd.length(); i++) {
            if (pwd.charAt(i) != 32 && pwd.charAt(i) != 9) {
                return false;
            }
        }
        return true;
    }


}
