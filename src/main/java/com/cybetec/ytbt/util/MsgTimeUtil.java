/*
 * Turns a millisecond timestamp into a short display string for a message list or a task, or into
 * a weekday name. Each method compares a Calendar for the timestamp with one for the current
 * moment. Both use the device's default time zone, and each result stays fixed to the hour and
 * minute pattern used.
 */
package com.cybetec.ytbt.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/***
 *    展示消息列表时间
 */

public class MsgTimeUtil {
	/**
	 * 展示消息列表时间
	 * @param timestamp
	 *@param lastTimeStamp
	 * @return
	 */
	public static String getShowMsgTime(long timestamp,long lastTimeStamp) {
		Calendar mCalendar = Calendar.getInstance();
		Calendar calendar = Calendar.getInstance();
		java.util.Date date = new Date( timestamp);
		calendar.setTime(date);
		Calendar yesterday = Calendar.getInstance();
		// Rolling back one day on a Calendar handles month and year borders, so a message from the
		// last day of the old year still reads as yesterday.
		yesterday.add(Calendar.DATE, -1); // 昨天也可在上个月或上一年
		// A match needs both the year and the day of year to be equal; the day of year alone would
		// repeat every year.
		if (yesterday.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && yesterday.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
			return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		}

			// Any other year gets the full date. A past or future message in another year shows
			// year, month, day and time.
			if(mCalendar.get(Calendar.YEAR)!= calendar.get(Calendar.YEAR)){
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
				return simpleDateFormat.format(date);
			}

			if(mCalendar.get(Calendar.MONTH)!= calendar.get(Calendar.MONTH)){
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
				return simpleDateFormat.format(date);
			}

			// By this point the year and month are the same as now, so a plain day-of-month
			// difference is enough.
			if (mCalendar.get(Calendar.DATE) != calendar.get(Calendar.DATE)) {

				int day = mCalendar.get(Calendar.DATE) - calendar.get(Calendar.DATE);

				// Yesterday was already caught above, so in practice this branch is hardly
				// reached. A message from 10 days ago this month falls to the month-day-plus-time
				// form below.
				if (day == 1) {
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
					return "昨天 " + simpleDateFormat.format(date);
				}else{
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
					return simpleDateFormat.format(date);
				}
			}else{
				// Same calendar day as now, so only the hour and minute are shown.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
				return simpleDateFormat.format(date);
			}
	}
	//任务时间
	public static String getTaskTime(long timestamp) {
		Calendar mCalendar = Calendar.getInstance();
		Calendar calendar = Calendar.getInstance();
		java.util.Date date = new Date( timestamp);
		calendar.setTime(date);
		// This mirrors the yesterday check in getShowMsgTime, but looks one day ahead for task due
		// dates.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1); // 明天也可在下一年
		if (tomorrow.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && tomorrow.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
			return "明天";
		}
		if(mCalendar.get(Calendar.YEAR)!= calendar.get(Calendar.YEAR)){
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			return simpleDateFormat.format(date);
		}
		if(mCalendar.get(Calendar.MONTH)!= calendar.get(Calendar.MONTH)){
			// A day-of-year difference of 1 across a month border also counts as tomorrow.
			if(calendar.get(Calendar.DAY_OF_YEAR)-mCalendar.get(Calendar.DAY_OF_YEAR)==1){
				return "明天";
			}
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
			return simpleDateFormat.format(date);
		}
		// Within the same month, today or the next day gets a word and any other day gets
		// month-day. Past days of this month are shown as month-day too.
		if(calendar.get(Calendar.DAY_OF_YEAR)== mCalendar.get(Calendar.DAY_OF_YEAR)||calendar.get(Calendar.DAY_OF_YEAR)-mCalendar.get(Calendar.DAY_OF_YEAR)==1){
			if(calendar.get(Calendar.DAY_OF_YEAR)-mCalendar.get(Calendar.DAY_OF_YEAR)==1){
				return "明天";
			}else{
				return "今天";
			}
		}else{
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
			return simpleDateFormat.format(date);
		}

	}
	//获取星期
	public static String getWeekTime(long timestamp) {
		Calendar calendar = Calendar.getInstance();
		java.util.Date date = new Date( timestamp);
		calendar.setTime(date);
		String weekday=null;
		int dayOfWeek=calendar.get(Calendar.DAY_OF_WEEK);
		// 获取当前日期是一周的第几天
		switch (dayOfWeek) {
			case Calendar.SUNDAY:
				weekday="星期日";
				break;
			case Calendar.MONDAY:
				weekday="星期一";
				break;
			case Calendar.TUESDAY:
				weekday="星期二";
				break;
			case Calendar.WEDNESDAY:
				weekday="星期三";
				break;
			case Calendar.THURSDAY:
				weekday="星期四";
				break;
			case Calendar.FRIDAY:
				weekday="星期五";
				break;
			case Calendar.SATURDAY:
				weekday="星期六";
				break;
		}
		return weekday;
	}
}
