/*
 * Formats epoch milliseconds in the default time zone, building a new SimpleDateFormat per call so
 * no formatter is shared between threads.
 */
package com.qh.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static String getDateOnlyHour(long time) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
    }

    public static String getDateMDhhmm(long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
