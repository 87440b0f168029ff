/*
 * Formats timestamps and durations for display. It compares timestamps with the current time in
 * the default time zone, gives relative or explicit date text, formats second or millisecond
 * durations as clock strings, and counts whole days elapsed.
 */
package com.solrotec.mbyy.im.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
	
	
	/**
	 * 兼容多种时间显示
	 * @param milliseconds
	 * @return
	 */
	public static String parseTimeSketchy(long milliseconds) {
		String time = "";
		Calendar now = Calendar.getInstance();
		Calendar target = Calendar.getInstance();
		target.setTimeInMillis(milliseconds);
		String pattern = "";
		// A different year gives the full date, including the year.
		if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
			pattern = "yyyy年MM月dd日";
		} else if (now.get(Calendar.WEEK_OF_YEAR) != target.get(Calendar.WEEK_OF_YEAR)
				|| Math.abs(now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR)) >= 7) {
			// Reached when the target falls in another calendar week or lies at least 7 days of
			// the year away; gives month and day.
			pattern = "MM月dd日";
		} else if (now.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)) {
			// Same day: a morning or afternoon prefix, then 24-hour HH:mm, so 15:30 shows the
			// afternoon prefix and "15:30".
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);
			time = target.get(Calendar.AM_PM) == Calendar.AM ? "上午 " : "下午 ";
			time += formatter.format(target.getTime());
			return time;
		} else if (now.get(Calendar.DAY_OF_YEAR) == (target.get(Calendar.DAY_OF_YEAR) + 1)) {
		    // Previous day within the same week gives a fixed word for yesterday.
		    time = "昨天";
		    return time;
        } else {
			// Other days in the same week show the weekday name in the Chinese locale.
			pattern = "E";
		}
		SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
		time = formatter.format(target.getTime());
		return time;
	}

	/**
	 * 直接显示时间
	 * @param milliseconds
	 * @return
	 */
	public static String parseTimeExplicit(long milliseconds) {
		String time = null;
		String pattern = "";
        Calendar now = Calendar.getInstance();
		Calendar target = Calendar.getInstance();
		target.setTimeInMillis(milliseconds);
		// A different year shows the full date and time, another day in the same year shows month,
		// day and time, and the same day shows only the time.
		if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
			pattern = "yyyy-MM-dd HH:mm";
		} else if (now.get(Calendar.DAY_OF_YEAR) != target.get(Calendar.DAY_OF_YEAR)) {
			pattern = "MM-dd HH:mm";
		} else {
			pattern = "HH:mm";
		}
		SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
		time = formatter.format(target.getTime());
		return time;
	}
	
	
	public static boolean isDateInOneDay(long time) {
		Date outDate = new Date(time);

        Date now = new Date(System.currentTimeMillis());
        long dif = now.getTime() - outDate.getTime();
        // True when the time is not in the future and is at most 24 hours old; exactly 24 hours
        // gives 24.0, which is not greater than 24, so it returns true.
        return !(dif < 0 || (dif * 1.0 / (60 * 60 * 1000)) > 24);   //24小时以内
	}
	
	public static String getTimeFromSec(long second){
		long hour = 0;
		long minu = 0;
		long sec = 0;
		String text = "";
		// Under 3600 seconds gives mm:ss, otherwise hh:mm:ss, each field padded to two digits.
		// Example: 3725 gives 62 minutes, so 1 hour, 2 minutes and 5 seconds, which is "01:02:05".
		minu = second/60;
		if (minu < 60) {
			sec = second%60;
			
			if (minu < 10) {
				text += "0" + minu;
			} else {
				text += minu;
			}
			text+=":";
			if (sec<10) {
				text += "0" + sec;
			} else {
				text += sec;
			}
			
			
		} else {
			
			hour = minu/60;
			minu = minu%60;
			sec = second%60;
			
			if (hour < 10) {
				text += "0" +hour;
			} else {
				text += hour;
			}
			text += ":";
			if (minu < 10) {
				text += "0" + minu;
			} else {
				text += minu;
			}
			text += ":";
			if (sec < 10) {
				text += "0" + sec;
			} else {
				text += sec;
			}
		}
		
		return text;
	}
	
	public static String getMinAndSec(long time){
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.CHINA);
		// Formatting in GMT makes the epoch offset a pure duration. Minutes wrap at 60, so
		// 3,723,000 ms gives "02:03".
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date date = new Date(time);
		String result = sdf.format(date);

		return result;
    } 
	
	/**
	 * 获取距离今天几天
	 * @param time
	 * @return
	 */
	public static int getTimeFromNowInDay(long time) {
		Date outDate = new Date(time);
		
		Date now = new Date(System.currentTimeMillis());
        double dif = now.getTime() - outDate.getTime();
        
        // The cast truncates toward zero, so 36 hours gives 1 and a future time gives a negative
        // or zero count.
        return (int) (1.0 * dif/ (24 * 60 * 60 * 1000));   //24小时
		
	}
	
}
