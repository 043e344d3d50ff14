package com.myapp.lemoncamera.watermark.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The app's time texts: "yyyy.MM.dd HH:mm", or "yyyy.MM.dd" without the time.
 */
public class DateFormatUtil {
    private static final String DATE_AND_TIME = "yyyy.MM.dd HH:mm";

    public static String longToString(long timestamp, boolean withTime) {
        return new SimpleDateFormat(withTime ? DATE_AND_TIME : "yyyy.MM.dd", Locale.CHINA).format(timestamp);
    }

    /** Milliseconds of a "yyyy.MM.dd HH:mm" text; IllegalArgumentException for any other text. */
    public static long stringToLong(String time) {
        try {
            return new SimpleDateFormat(DATE_AND_TIME, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }
}
