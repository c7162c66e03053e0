/*
 * Date helpers built on java.util.Calendar in the default time zone.
 */
package com.cybetec.ytbt.util;

import java.util.Calendar;

/**
 * 时间工具。
 */
public class Tool {

    /** 两个时刻是否在本地时区的同一天。 */
    public static boolean isSameDayOfMillis(long ms1, long ms2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTimeInMillis(ms1);
        c2.setTimeInMillis(ms2);
        // Both year and day-of-year must match, so the same day-of-year in different years gives
        // false.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
