package com.myapp.lemoncamera.util;

import com.myapp.lemoncamera.watermark.datepicker.DateFormatUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Parts of a "yyyy.MM.dd HH:mm" time for the watermarks.
 */
public class DateFormatter {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getWeek(String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateFormatUtil.stringToLong(time));
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** "yyyy.MM.dd" */
    public static String getDate(String time) {
        return format(time, "yyyy.MM.dd");
    }

    /** "HH:mm" */
    public static String getTime(String time) {
        return format(time, "HH:mm");
    }

    private static String format(String time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(DateFormatUtil.stringToLong(time));
    }
}
