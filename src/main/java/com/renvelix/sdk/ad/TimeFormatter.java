/*
 * Converts between milliseconds and a two-digit seconds string.
 */
package com.renvelix.sdk.ad;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.renvelix.sdk.AdLogger;

public class TimeFormatter {
    /**
     * Keeps only the seconds field in the device time zone, so 65000 gives "05".
     */
    public static String formatSeconds(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("ss", Locale.CHINA);
        return sdf.format(new Date(millis));
    }

    /**
     * Parses in UTC from the epoch, so "05" gives "5000". Unparseable text gives null.
     */
    public static String parseSecondsToMillis(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("ss", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d;
        try {
            d = sdf.parse(time);
        } catch (ParseException e) {
            AdLogger.logError("ParseException:" + e.toString());
            e.printStackTrace();
            d = null;
        }
        return d == null ? null : String.valueOf(d.getTime());
    }
}
