/*
 * Checks MsgTimeUtil's labels against SimpleDateFormat output in the Chinese locale and the
 * default time zone, for today, tomorrow, yesterday, this year and earlier years, plus one weekday
 * name.
 */
package com.cybetec.ytbt.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class MsgTimeUtilTest {

    private static final long DAY = 24L * 3600 * 1000;

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    @Test
    public void taskLabelsAreTodayTomorrowOrTheDate() {
        long now = System.currentTimeMillis();
        assertEquals("今天", MsgTimeUtil.getTaskTime(now));
        assertEquals("明天", MsgTimeUtil.getTaskTime(now + DAY));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -2);
        assertEquals(format("yyyy-MM-dd", c.getTimeInMillis()), MsgTimeUtil.getTaskTime(c.getTimeInMillis()));
        c = Calendar.getInstance();
        // Picks a day in the current year at least about half a year from today, so it is neither
        // today, tomorrow, nor another year; on day 50 it picks day 300.
        c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) > 180 ? 10 : 300);
        assertEquals(format("MM-dd", c.getTimeInMillis()), MsgTimeUtil.getTaskTime(c.getTimeInMillis()));
    }

    @Test
    public void messageTimesAreTheTimeYesterdayOrTheDate() {
        long now = System.currentTimeMillis();
        assertEquals(format("HH:mm", now), MsgTimeUtil.getShowMsgTime(now, 0));
        assertEquals("昨天 " + format("HH:mm", now - DAY), MsgTimeUtil.getShowMsgTime(now - DAY, 0));
        // 800 days back is always in an earlier year, so the full date with year is expected.
        long old = now - 800 * DAY;
        assertEquals(format("yyyy-MM-dd HH:mm", old), MsgTimeUtil.getShowMsgTime(old, 0));
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.JANUARY, 1);
        assertEquals("星期一", MsgTimeUtil.getWeekTime(c.getTimeInMillis()));
    }
}
