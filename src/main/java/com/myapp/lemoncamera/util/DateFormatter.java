package com.myapp.lemoncamera.util;

import com.myapp.lemoncamera.watermark.datepicker.DateFormatUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Parts of a "yyyy.MM.dd HH:mm" time for the watermarks.
 */
public class DateFormatter {

    /** The weekday in the app's language, 星期一…星期日. */
    public static String getWeek(String time) {
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(DateFormatUtil.stringToLong(time));
    }

    /** "yyyy.MM.dd" */
    public static String getDate(String time) {
        return DateFormatUtil.longToString(DateFormatUtil.stringToLong(time), false);
    }

    /** "HH:mm" */
    public static String getTime(String time) {
        return DateFormatUtil.longToString(DateFormatUtil.stringToLong(time), true).substring(11);
    }
}
