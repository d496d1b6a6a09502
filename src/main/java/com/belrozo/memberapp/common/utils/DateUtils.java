/*
 * Converts between Date objects and the app's date strings, and computes month boundaries, recent
 * days and day differences. Each method builds its own SimpleDateFormat per call, since that class
 * holds parse state and is not thread-safe. Parse failures are swallowed. Depending on the method,
 * the result then falls back to the current time, an empty string, the raw input, null, zero or
 * "expired".
 */
package com.belrozo.memberapp.common.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.springframework.util.StringUtils;

import roboguice.inject.ContextSingleton;

@ContextSingleton
@SuppressLint({"SimpleDateFormat"})
public class DateUtils {
	// One day in milliseconds, 86,400,000.
	public static final long DAY = 24 * 60 * 60 * 1000;
	private static final String dayFormat = "yyyy-MM-dd";
	private static final String dayFormatChinese = "yyyy年MM月dd日";
	private static final String monthFormatChinese = "yyyy年M月";

	private static final String dayTimeFormat = "yyyy-MM-dd HH:mm";
	private static final String dayTimeFormatPre = "yyyy-MM-dd HH:mm:ss";

	private static final String homeChardayTimeFormat = "yyyy/MM/dd";

	/**获取上个月第一天*/
	public static String getFirstDateOfLastMonth(Date selDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

		Calendar c = Calendar.getInstance();
		c.setTime(selDate);//设置日历时间
		// Subtracting the month first can clamp a 31st to the shorter month's last day; setting
		// the day to 1 afterward makes that clamp harmless.
		c.add(Calendar.MONTH, -1);//在日历的月份上减1
		c.set(Calendar.DAY_OF_MONTH, 1);
		//上个月第一天
		String first = sdf.format(c.getTime());

		return first;
	}

	/**获取当月第一天*/
	public static String getFirstDateOfMonth(Date selDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

		Calendar c = Calendar.getInstance();
		c.setTime(selDate);//设置日历时间
		c.add(Calendar.MONTH, 0);
		c.set(Calendar.DAY_OF_MONTH, 1);
		//当月第一天
		String first = sdf.format(c.getTime());

		return first;
	}

	/**获取当月最后一天*/
	public static String getLastDateOfMonth(Date selDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

		Calendar c = Calendar.getInstance();
		c.setTime(selDate); //设置日历时间
		// getActualMaximum gives 28 to 31 depending on month and leap year, so February and 30-day
		// months get their real last day.
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		//当月最后一天
		String last = sdf.format(c.getTime());

		return last;
	}

	/**根据中文型日期获取当月第一天*/
	public static String getFirstDateOfMonth(String selMonth) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		SimpleDateFormat mfc = new SimpleDateFormat(monthFormatChinese);

		Calendar c = Calendar.getInstance();
		try {
			// If the text doesn't match the "yyyy年M月" pattern, the calendar keeps the current
			// time, so the result is the first day of the current month.
			c.setTime(mfc.parse(selMonth));//设置日历时间为传入的中文型月份
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.add(Calendar.MONTH, 0);
		c.set(Calendar.DAY_OF_MONTH, 1);
		//当月第一天
		String first = sdf.format(c.getTime());

		return first;
	}

	/**根据中文型日期获取当月最后一天*/
	public static String getLastDateOfMonth(String selMonth) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		SimpleDateFormat mfc = new SimpleDateFormat(monthFormatChinese);

		Calendar c = Calendar.getInstance();
		try {
			c.setTime(mfc.parse(selMonth));//设置日历时间为传入的中文型月份
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// As above, a parse failure falls back to the current month.
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		//当月最后一天
		String last = sdf.format(c.getTime());

		return last;
	}

	/**获取一年的月份*/
	public static List<String> getLastyearMonthArray() {
		return DateUtils.getLastyearMonthArray("");
	}
	/**自定义格式返回一年内的月份*/
	public static List<String> getLastyearMonthArray(String format) {
		String base_format = format;
		// A blank or null format falls back to the Chinese year-month pattern.
		if(!StringUtils.hasText(base_format))
		{
			base_format = monthFormatChinese;
		}
		SimpleDateFormat mfc = new SimpleDateFormat(base_format);

		List<String> months = new ArrayList<String> ();

		Calendar c = Calendar.getInstance();
		months.add(mfc.format(c.getTime()));

		// Twelve entries in total, newest first: the current month, then eleven steps back.
		for(int i=0;i<11;i++) {
			c.add(Calendar.MONTH, -1);
			months.add(mfc.format(c.getTime()));
		}

		return months;
	}

	/**获取当天日期*/
	public static String getTodayDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		Calendar c = Calendar.getInstance();
		return sdf.format(c.getTime());
	}

	/**获取昨日日期*/
	public static String getYesterdayDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -1);
		return sdf.format(c.getTime());
	}

	/**获取最近七日日期*/
	public static String getLastSevenDate() {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

		Calendar c = Calendar.getInstance();
		// Minus six rather than seven, because today counts as one of the seven days.
		c.add(Calendar.DATE, -6);

		return sdf.format(c.getTime());
	}

	/**格式化日期(包含时间)*/
	public static String getFormatDateTime(String dateTime) {

		SimpleDateFormat dtf = new SimpleDateFormat(dayTimeFormat);
		SimpleDateFormat dtfp = new SimpleDateFormat(dayTimeFormatPre);

		String result = "";
		try {
			if(StringUtils.hasText(dateTime))
			{
				// Reads input with seconds and writes it without them; blank or unparsable input
				// yields an empty string.
				result = dtf.format(dtfp.parse(dateTime));
			}

		} catch (ParseException e) {
		}

		return result;
	}
	/**按格式转换日期字符串，解析失败时返回原字符串*/
	public static String getFormatDateString(String dateTime, String dayTimeFormatAfter, String dayTimeFormatPre) {

		SimpleDateFormat dtf = new SimpleDateFormat(dayTimeFormatAfter);
		SimpleDateFormat dtfp = new SimpleDateFormat(dayTimeFormatPre);

		if(StringUtils.hasText(dateTime))
		{
			try {
				// On a parse failure dateTime keeps its original value and is returned unchanged.
				dateTime = dtf.format(dtfp.parse(dateTime));
			} catch (ParseException e) {
			}
		}
		else
		{
			dateTime = "";
		}

		return dateTime;
	}

	/**中国型日期格式化*/
	public static String getFormatChinaDateTime(String dateTime) {

		SimpleDateFormat dfc = new SimpleDateFormat(dayFormatChinese);
		SimpleDateFormat dtfp = new SimpleDateFormat(dayTimeFormatPre);

		String result = "";
		try {
			if(StringUtils.hasText(dateTime))
			{
				result = dfc.format(dtfp.parse(dateTime));
			}

		} catch (ParseException e) {
		}

		return result;
	}

	public static String dateFormat(Date dateTime) {
		SimpleDateFormat sdf = new SimpleDateFormat(dayFormat);

		// A null date gives an empty string instead of an exception.
		return dateTime != null ? sdf.format(dateTime) : "";

	}

	public static String homeCharDateFormat(Date dateTime) {

		SimpleDateFormat htf = new SimpleDateFormat(homeChardayTimeFormat);
		String result = "";
		if (dateTime != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(dateTime);
			// The chart date is the day before the given one.
			cal.add(Calendar.DATE, -1);
			result = htf.format(cal.getTime());
		}

		return result;
	}

	public static Date StringToDate(String dateStr) {
		SimpleDateFormat sdf = new SimpleDateFormat(dayFormat);
		Date date = null;
		try {
			// An unparsable string leaves date null.
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static int dayDiff(Date date1, Date date2) {

		// Integer division truncates toward zero, so a gap of 36 hours gives 1 and a gap of minus
		// 36 hours gives -1.
		return (int) ((date1.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24));
	}

	public static int dayDiff(String date1, String date2) {
		long diff = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// If either parse fails, diff stays 0 and the method returns 0.
			diff = sdf.parse(date1).getTime() - sdf.parse(date2).getTime() ;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return (int) (diff/(1000 * 60 * 60 * 24));
	}

	public static String UploadDateFormate(Date dateTime) {

		SimpleDateFormat sdf = new SimpleDateFormat(dayTimeFormatPre, Locale.US);

		return dateTime != null ? sdf.format(dateTime) : "";

	}
	//日期是否过期,不晚于当前系统时间或无法解析为过期
	public static boolean hasExpired(String endTime) {
		// Starts as expired so that an unparsable end time counts as expired; only an end strictly
		// after now clears it.
		boolean hasExpired = true;
		SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.dayTimeFormatPre);
		try {
			Date dateEnd = sdf.parse(endTime);
			if(new Date().before(dateEnd)) {
				hasExpired = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return hasExpired;
	}



}
