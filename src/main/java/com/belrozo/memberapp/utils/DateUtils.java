package com.belrozo.memberapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belrozo.memberapp.config.UrlConfig;

import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期帮助类
 *
 */
public class DateUtils {

	/** ISO 8601 UTC时间（带秒） */
	public static final String ISO_UTC_SECONDS_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	/** ISO 8601 UTC时间（带毫秒） */
	public static final String ISO_UTC_MILLIS_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	/** ISO 8601 本地时间格式 */
	public static final String ISO_LOCAL_SECONDS_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
	/** 日期时间格式（毫秒） */
	public static final String DATETIME_MILLIS_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
	/** 日期时间格式 */
	public static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	/** 日期时间格式（分钟） */
	public static final String DATETIME_MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
	/** 月日时间格式 */
	public static final String MONTH_DAY_TIME_PATTERN = "MM-dd HH:mm";
	/** 日期格式 */
	public static final String DATE_PATTERN = "yyyy-MM-dd";
	/** 年月格式 */
	public static final String YEAR_MONTH_PATTERN = "yyyy-MM";
	/** 月日时格式 */
	public static final String MONTH_DAY_HOUR_PATTERN = "MMddHH";
	/** 月日格式 */
	public static final String MONTH_DAY_PATTERN = "MM-dd";
	/** 时间格式 */
	public static final String TIME_PATTERN = "HH:mm:ss";
	/** 时间格式（分钟） */
	public static final String HOUR_MINUTE_PATTERN = "HH:mm";
	/** 日期时分格式（中文） */
	public static final String DATE_AM_PM_PATTERN = "yyyy-MM-dd ahh:mm";
	/** 时分格式（中文） */
	public static final String AM_PM_TIME_PATTERN = "ahh:mm";
	/** 中文年月格式 */
	public static final String CHINESE_YEAR_MONTH_PATTERN = "yyyy年MM月";
	/** 中文完整日期格式 */
	public static final String CHINESE_FULL_DATE_PATTERN = "yyyy年MM月dd日";
	/** 中文年份格式 */
	public static final String CHINESE_YEAR_PATTERN = "yyyy年";
	/** 中文月份格式 */
	public static final String CHINESE_MONTH_PATTERN = "MM月";
	/** 月份格式 */
	public static final String MONTH_PATTERN = "MM";
	/** 年份格式 */
	public static final String YEAR_PATTERN = "yyyy";
	/** 点号分隔年月格式 */
	public static final String DOT_YEAR_MONTH_PATTERN = "yyyy.MM";
	/** 点号分隔日期格式 */
	public static final String DOT_DATE_PATTERN = "yyyy.MM.dd";
	/** 点号分隔月日格式 */
	public static final String DOT_MONTH_DAY_PATTERN = "MM.dd";
	/** 一天的毫秒数 */
	public static final int MILLIS_PER_DAY = 24 * 60 * 60 * 1000;

	/** 共享的格式化对象，使用时需同步 */
	private static SimpleDateFormat sharedFormat = new SimpleDateFormat("", Locale.US);

	/**
	 * 异步获取百度服务器时间，失败时返回本地当前时间
	 * @param onDateFetchDone 结果回调
	 */
	public static void fetchNetworkTime(@NonNull final Utils.ResultCallback<Date> onDateFetchDone) {
		Utils.runAsync(new Utils.DateFetchTask<Date>(onDateFetchDone) {
			@Override
			Date doInBackground() {
				try {
					// 使用百度服务器响应头中的时间
					URL url = new URL(UrlConfig.url("http://www.baidu.com/"));
					URLConnection con = url.openConnection();
					con.setReadTimeout(5 * 1000);
					con.setConnectTimeout(5 * 1000);
					con.connect();
					// getDate returns the Date response header in millis, or 0 if the header is
					// absent, which gives the 1970 epoch.
					long date = con.getDate();
					return new Date(date);
				} catch (Exception e) {
					e.printStackTrace();
					// Any network failure falls back to the device clock, so callers cannot tell
					// the two sources apart.
					return new Date();
				}
			}
		});
	}

	/**
	 * 给日期追加月份
	 * @param date 日期
	 * @param amount 月份数（负数为减）
	 * @return 字符串格式结果
	 */
	public static String formatDateAddMonths(Date date, int amount) {
		// The output is in GMT+08, but Calendar.add uses the device zone. On devices outside
		// GMT+08 the formatted day can differ by one near midnight.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		Calendar time = Calendar.getInstance();
		time.setTime(date);
		time.add(Calendar.MONTH, amount);
		return sdf.format(time.getTime());
	}

	/**
	 * 根据样式解析当前时间
	 * @param pattern 时间样式（SimpleDateFormat）
	 * @return 解析后的时间
	 */
	public static Date parseNowWithPattern(String pattern) {
		Date now = new Date();
		// 同一时间只允许一个线程访问SimpleDateFormat
		synchronized (sharedFormat) {
			sharedFormat.applyPattern(pattern);
			String formatted = sharedFormat.format(now);
			ParsePosition pos = new ParsePosition(0);
			return sharedFormat.parse(formatted, pos);
		}
	}

	/**
	 * 获取当前时间的字符串格式
	 * @param pattern 时间样式（SimpleDateFormat）
	 * @return 格式化后的字符串
	 */
	public static String formatNowWithPattern(String pattern) {
		Date now = new Date();
		synchronized (sharedFormat) {
			sharedFormat.applyPattern(pattern);
			return sharedFormat.format(now);
		}
	}

	/**
	 * 获取最近6个月的首日字符串列表（从早到晚）
	 * @return 字符串列表
	 */
	public static List<String> getRecentMonthStarts() {
		List<String> result = new ArrayList<String>();
		// The current month start is added first. Five earlier starts follow, then the list is
		// reversed, giving six entries from oldest to newest. In March the result is Oct, Nov,
		// Dec, Jan, Feb, Mar.
		result.add(formatYearMonth(getNow()) + "-01");
		for (int i = 0; i < 5; i++) {
			// The month start is rebuilt on every pass rather than reused. formatDateAddMonths
			// always starts from the first of the month, so no day overflow occurs when
			// subtracting months.
			Date date = parseDate(formatYearMonth(getNow()) + "-01");
			String startDate = formatDateAddMonths(date, -(i + 1));
			result.add(startDate);
		}
		Collections.reverse(result);
		return result;
	}

	/**
	 * 获取上个月的当前日期字符串
	 * @return 字符串格式
	 */
	public static String getLastMonthDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		Calendar ca = Calendar.getInstance();
		ca.add(Calendar.MONTH, -1);// 月份减1
		return sdf.format(ca.getTime());
	}

	/**
	 * 解析时分字符串
	 * @param time 时间字符串（HH:mm）
	 * @return 时间
	 */
	public static Date parseHourMinute(String time) {
		return parseWithPattern(time, HOUR_MINUTE_PATTERN);
	}

	/**
	 * 获取7天前的日期字符串（yyyy-MM-dd格式）
	 * @return 字符串格式
	 */
	public static String getWeekAgoDate() {
		Date date = new Date();
		Date lastDate = addDays(date, -7);
		return formatDateIso(lastDate);
	}

	/**
	 * 获取当前日期时间（时间格式：yyyy-MM-dd HH:mm:ss）
	 *
	 * @return 日期
	 */
	public static Date getNow() {
		return parseNowWithPattern(DATETIME_PATTERN);
	}

	/**
	 * 获取精确到毫秒级的当前日期时间
	 * @return 日期
	 */
	public static Date getNowWithMillis() {
		return parseNowWithPattern(DATETIME_MILLIS_PATTERN);
	}

	/**
	 * 获取今天的日期（yyyy-MM-dd格式）
	 * @return 日期
	 */
	public static Date getToday() {
		return parseNowWithPattern(DATE_PATTERN);
	}

	/**
	 * 解析ISO UTC时间（毫秒）
	 * @param date 时间字符串
	 * @return 解析后的时间
	 */
	public static Date parseIsoUtcMillisDate(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date result = null;
		try {
			result = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取当前时分秒
	 * @return 时间
	 */
	public static Date getNowClockTime() {
		return parseNowWithPattern(TIME_PATTERN);
	}

	/**
	 * 格式化点号分隔的月日（MM.dd）
	 * @param date 格式如：yyyy-MM-dd或yyyy-MM-ddTHH:mm:ss
	 * @return 字符串形式
	 */
	public static String formatMonthDotDay(String date) {
		// A date-only string gets a midnight time appended so that parseIsoDateTime, tried third
		// in parseFlexibleDate, can match it.
		if (!date.contains("T")) {
			date = date + "T00:00:00";
		}
		return formatWithPattern(parseFlexibleDate(date), "MM.dd");
	}

	/**
	 * 获取当前日期时间字符串（时间格式：yyyy-MM-dd HH:mm:ss）
	 * @return 字符串格式
	 */
	public static String getNowDateTimeString() {
		return formatNowWithPattern(DATETIME_PATTERN);
	}

	/**
	 * 获取精确到毫秒级的当前日期时间字符串
	 * @return 字符串格式
	 */
	public static String getNowDateTimeMillisString() {
		return formatNowWithPattern(DATETIME_MILLIS_PATTERN);
	}

	/**
	 * 获取今天的日期（yyyy-MM-dd格式）
	 * @return 字符串格式
	 */
	public static String getTodayString() {
		return formatNowWithPattern(DATE_PATTERN);
	}

	/**
	 * 获取当前年份
	 * @return 字符串格式
	 */
	public static String getCurrentYear() {
		return formatNowWithPattern(YEAR_PATTERN);
	}

	/**
	 * 获取当前时分秒字符串（时间格式：HH:mm:ss）
	 * @return 字符串格式
	 */
	public static String getNowTimeString() {
		return formatNowWithPattern(TIME_PATTERN);
	}

	/**
	 * 格式化为日期字符串（yyyy-MM-dd）
	 * @param date 原始日期（支持ISO或yyyy-MM-dd HH:mm:ss等格式）
	 * @return 字符串格式
	 */
	public static String formatAsDate(String date) {
		return formatWithPattern(parseFlexibleDate(date), "yyyy-MM-dd");
	}

	/**
	 * 解析中文日期（yyyy年MM月dd日格式）
	 * @param date 日期字符串
	 * @return 解析后的日期
	 */
	public static Date parseChineseDate(String date) {
		return parseWithPattern(date, CHINESE_FULL_DATE_PATTERN);
	}

	/**
	 * 判断今天是否为季度初（每年1/4/7/10月的1号）
	 * @return true：是季度初，false：不是季度初
	 */
	public static boolean isQuarterFirstDay() {
		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int month = calendar.get(Calendar.MONTH);
		return 1 == day && (month == 0 || 3 == month || 6 == month || 9 == month);
	}

	/**
	 * 日期加减指定天数
	 * @param date 原始日期
	 * @param day 天数（正数为加，负数为减）
	 * @return 计算后的日期
	 */
	public static Date addDays(Date date, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, day);
		return calendar.getTime();
	}

	/**
	 * 格式化为点号分隔的年月（yyyy.MM格式）
	 * @param date 原始日期
	 * @return 字符串格式
	 */
	public static String formatYearMonthDot(Date date) {
		return formatWithPattern(date, "yyyy.MM");
	}

	/**
	 * 解析日期时间字符串（yyyy-MM-dd HH:mm:ss格式）
	 * @param date 日期字符串
	 * @return 解析后的日期
	 */
	public static Date parseDateTime(String date) {
		return parseWithPattern(date, DATETIME_PATTERN);
	}

	/**
	 * 解析精确到毫秒的日期字符串（yyyy-MM-dd HH:mm:ss.SSS格式）
	 * @param date 日期字符串
	 * @return 解析后的日期
	 */
	public static Date parseDateTimeMillis(String date) {
		return parseWithPattern(date, DATETIME_MILLIS_PATTERN);
	}

	/**
	 * 解析ISO格式本地时间字符串（yyyy-MM-ddTHH:mm:ss格式）
	 * @param date 日期字符串
	 * @return 解析后的日期
	 */
	public static Date parseIsoDateTime(String date) {
		return parseWithPattern(date, ISO_LOCAL_SECONDS_PATTERN);
	}

	/**
	 * 解析ISO UTC时间字符串（yyyy-MM-dd'T'HH:mm:ss'Z'格式）
	 * @param date 日期字符串
	 * @return 解析后的日期
	 */
	public static Date parseIsoUtcDateTime(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date result = null;
		try {
			result = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 格式化为月日字符串（MM-dd格式）
	 * @param date 格式如：yyyy-MM-dd或yyyy-MM-ddTHH:mm:ss
	 * @return 字符串格式
	 */
	public static String formatMonthDay(String date) {
		// This is the same padding as in formatMonthDotDay. Without the time part, none of the
		// four formats in parseFlexibleDate accept "yyyy-MM-dd".
		if (!date.contains("T")) {
			date = date + "T00:00:00";
		}
		return formatWithPattern(parseFlexibleDate(date), MONTH_DAY_PATTERN);
	}

	/**
	 * 解析日期字符串（无时间，yyyy-MM-dd格式）
	 * @param date 日期字符串
	 * @return 解析后的日期
	 */
	public static Date parseDate(String date) {
		return parseWithPattern(date, DATE_PATTERN);
	}

	/**
	 * 解析年月字符串（yyyy-MM格式）
	 * @param date 日期字符串
	 * @return 解析后的日期
	 */
	public static Date parseYearMonth(String date) {
		return parseWithPattern(date, YEAR_MONTH_PATTERN);
	}

	/**
	 * 解析时分秒字符串（HH:mm:ss格式）
	 * @param time 时间字符串
	 * @return 时间
	 */
	public static Date parseTimeOfDay(String time) {
		return parseWithPattern(time, TIME_PATTERN);
	}

	/**
	 * 格式化日期时间（yyyy-MM-dd HH:mm:ss格式）
	 * @param date 原始日期（支持ISO或yyyy-MM-dd HH:mm:ss等格式）
	 * @return 字符串格式
	 */
	public static String formatDateTime(String date) {
		return formatWithPattern(parseFlexibleDate(date), DATETIME_PATTERN);
	}

	/**
	 * 获取当前年月（数组：[年, 月]）
	 * @return 年月数组
	 */
	public static int[] getCurrentYearMonth() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		return new int[]{year, month};
	}

	/**
	 * 判断今天是否为月初（每月1号）
	 * @return true：是月初，false：不是月初
	 */
	public static boolean isFirstDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return 1 == day;
	}

	/**
	 * 格式化时间戳为月日时分（MM-dd HH:mm格式）
	 * @param time 毫秒级时间戳
	 * @return 字符串格式
	 */
	public static String formatMonthDayTime(long time) {
		return formatMillisWithPattern(time, MONTH_DAY_TIME_PATTERN);
	}

	/**
	 * 灵活解析日期字符串（尝试多种格式）
	 * @param date 日期字符串（支持ISO UTC、yyyy-MM-ddTHH:mm:ss、yyyy-MM-dd HH:mm:ss）
	 * @return 解析后的日期（失败返回null）
	 */
	public static Date parseFlexibleDate(String date) {
		// The formats are tried from most to least specific. The UTC parsers catch ParseException
		// and return null, so the next format is tried. The last two use the local zone, while the
		// first two read the trailing Z as UTC. If nothing matches, the result is null.
		Date result = null;
		try {
			result = parseIsoUtcMillisDate(date);
			if (null == result) {
				result = parseIsoUtcDateTime(date);
			}
			if (null == result) {
				result = parseIsoDateTime(date);
			}
			if (null == result) {
				result = parseDateTime(date);
			}
		} catch (Exception e) {
			System.out.println(e.getStackTrace());
		}
		return result;
	}

	/**
	 * 格式化为时分秒字符串（HH:mm:ss格式）
	 * @param date 原始日期
	 * @return 字符串格式
	 */
	public static String formatTimeOfDay(Date date) {
		return formatWithPattern(date, TIME_PATTERN);
	}

	/**
	 * 格式化为点号分隔的日期（yyyy.MM.dd格式）
	 * @param date 原始日期
	 * @return 字符串格式
	 */
	public static String formatDotDate(Date date) {
		return DateUtils.formatWithPattern(date, "yyyy.MM.dd");
	}

	/**
	 * 格式化为年份字符串（yyyy格式）
	 * @param date 原始日期
	 * @return 字符串格式
	 */
	public static String formatYear(Date date) {
		return formatWithPattern(date, YEAR_PATTERN);
	}

	/**
	 * 格式化时间戳为中文年份（yyyy年格式）
	 * @param time 毫秒级时间戳
	 * @return 字符串格式
	 */
	public static String formatYearChinese(long time) {
		return formatMillisWithPattern(time, CHINESE_YEAR_PATTERN);
	}

	/**
	 * 获取三个月前所在季度的开始日期（格式：yyyy-01-01、yyyy-04-01、yyyy-07-01、yyyy-10-01）
	 * @return 字符串格式
	 */
	public static String getQuarterStartDate() {
		int[] yearMonthDay = getCurrentYearMonthDay();
		int year = yearMonthDay[0];
		int month = yearMonthDay[1] - 3;
		// 回退三个月，跨年时年份减1
		if (month <= 0) {
			month = 12 + month;
			year--;
		}
		String startDate;
		if (month < 4) {
			startDate = year + "-01-01";
		} else if (4 <= month && month < 7) {
			startDate = year + "-04-01";
		} else if (7 <= month && month < 10) {
			startDate = year + "-07-01";
		} else if (10 <= month && month <= 12) {
			startDate = year + "-10-01";
		} else {
			startDate = "";
		}
		return startDate;
	}

	/**
	 * 格式化时间戳为中文季度（yyyy年1季度/2季度/3季度/4季度格式）
	 * @param time 毫秒级时间戳
	 * @return 字符串格式
	 */
	public static String formatQuarterLabel(long time) {
		String result = "";
		result += formatYearChinese(time);
		String monthStr = formatMillisWithPattern(time, MONTH_PATTERN);
		if (!TextUtils.isEmpty(monthStr)) {
			int month = Integer.valueOf(monthStr);
			if (month < 4) {
				result += "1季度";
			} else if (4 <= month && month < 7) {
				result += "2季度";
			} else if (7 <= month && month < 10) {
				result += "3季度";
			} else if (10 <= month && month <= 12) {
				result += "4季度";
			}
		}
		return result;
	}

	/**
	 * 格式化时间戳为日期字符串（yyyy-MM-dd格式）
	 * @param time 毫秒级时间戳
	 * @return 字符串格式
	 */
	public static String formatDateMillis(long time) {
		return formatMillisWithPattern(time, DATE_PATTERN);
	}

	/**
	 * 格式化时间戳为月日时格式（MMddHH格式）
	 * @param time 毫秒级时间戳
	 * @return 字符串格式
	 */
	public static String formatMonthDayHour(long time) {
		return formatMillisWithPattern(time, MONTH_DAY_HOUR_PATTERN);
	}

	/**
	 * 格式化时间戳为中文年月（yyyy年MM月格式）
	 * @param time 毫秒级时间戳
	 * @return 字符串格式
	 */
	public static String formatYearMonthChinese(long time) {
		return formatMillisWithPattern(time, CHINESE_YEAR_MONTH_PATTERN);
	}

	/**
	 * 格式化为短月日字符串（MM-dd格式）
	 * @param date 原始日期
	 * @return 字符串格式
	 */
	public static String formatMonthDayShort(Date date) {
		return formatWithPattern(date, MONTH_DAY_PATTERN);
	}

	/**
	 * 格式化时间戳为GMT+8时区日期时间（yyyy-MM-dd HH:mm:ss格式）
	 * @param time 毫秒级时间戳
	 * @return 字符串格式
	 */
	public static String formatDateTimeGmt8(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		return sdf.format(new Date(time));
	}

	/**
	 * 获取当前毫秒级时间戳（字符串形式）
	 * @return 毫秒级时间戳
	 */
	public static String getCurrentTimestampMillis() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * 格式化时间戳为中文完整日期（yyyy年MM月dd日格式）
	 * @param time 毫秒级时间戳
	 * @return 字符串格式
	 */
	public static String formatChineseDate(long time) {
		return formatMillisWithPattern(time, CHINESE_FULL_DATE_PATTERN);
	}

	/**
	 * 获取最近n天的日期字符串（从早到晚）
	 * @param day 天数
	 * @return 字符串列表（yyyy-MM-dd格式）
	 */
	public static List<String> getRecentDateStrings(int day) {
		List<String> result = new ArrayList<String>();
		if (day <= 0) {
			result.add(formatDateIso(getNow()));
		} else {
			for (int i = 0; i < day; i++) {
				Date startDate = addDays(getNow(), -(i + 1));
				result.add(formatDateIso(startDate));
			}
		}
		Collections.reverse(result);
		return result;
	}

	/**
	 * 格式化为点号分隔的月日（MM.dd格式）
	 * @param date 原始日期
	 * @return 字符串格式
	 */
	public static String formatMonthDotDayDate(Date date) {
		return formatWithPattern(date, DOT_MONTH_DAY_PATTERN);
	}

	/**
	 * 格式化时间戳为中文月份（MM月格式）
	 * @param time 毫秒级时间戳
	 * @return 字符串格式
	 */
	public static String formatMonthChinese(long time) {
		return formatMillisWithPattern(time, CHINESE_MONTH_PATTERN);
	}

	/**
	 * 格式化为ISO日期字符串（yyyy-MM-dd格式）
	 * @param date 原始日期
	 * @return 字符串格式
	 */
	public static String formatDateIso(Date date) {
		return formatWithPattern(date, DATE_PATTERN);
	}

	/**
	 * 格式化时间戳为时分字符串（HH:mm格式）
	 * @param time 毫秒级时间戳
	 * @return 字符串格式
	 */
	public static String formatHourMinuteMillis(long time) {
		return formatMillisWithPattern(time, HOUR_MINUTE_PATTERN);
	}

	/**
	 * 判断日期是否在当前时间之后
	 * @param date 待判断日期
	 * @return true：在当前时间之后，false：不在
	 */
	public static boolean isAfterNow(Date date) {
		return date.compareTo(DateUtils.getNow()) > 0;
	}

	/**
	 * 判断日期是否在最近两天内（当前时间前48小时）
	 * @param date 待判断日期
	 * @return true：在两天内，false：不在
	 */
	public static boolean isWithinLastTwoDays(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -2);
		Date beforeTwoDays = calendar.getTime();
		// This compares against the current instant minus two calendar days, not midnight. Any
		// future date also returns true.
		return date.compareTo(beforeTwoDays) >= 0;
	}

	/**
	 * 获取当前日期的年月前缀（yyyy-MM）
	 * @return 年月前缀字符串
	 */
	public static String getCurrentYearMonthPrefix() {
		String nowStr = DateUtils.getTodayString();
		// getTodayString always yields "yyyy-MM-dd", so the first 7 characters are the year and
		// month.
		return nowStr.substring(0, 7);
	}

	/**
	 * 获取当前GMT时间字符串
	 * @return GMT时间字符串
	 */
	public static String getGmtNowString() {
		Date time = new Date();
		return time.toGMTString();
	}

	/**
	 * 格式化毫秒级时间戳字符串为GMT+8时区日期时间（yyyy-MM-dd  HH:mm:ss格式）
	 * @param time 毫秒级时间戳字符串
	 * @return 字符串格式（为空时返回null）
	 */
	public static String formatMillisString(String time) {
		String result = null;
		if (!TextUtils.isEmpty(time)) {
			// This pattern has two spaces between the date and the time, unlike DATETIME_PATTERN.
			// A non-numeric time string throws NumberFormatException.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
			result = sdf.format(new Date(Long.valueOf(time)));
		}
		return result;
	}

	/**
	 * 格式化时间戳为月份字符串（MM格式，如01）
	 * @param time 毫秒级时间戳
	 * @return 字符串格式
	 */
	public static String formatMonth(long time) {
		return formatMillisWithPattern(time, MONTH_PATTERN);
	}

	/**
	 * 获取两组年月（数组：[两年前加一个月的年, 月, 一年前的年, 月]）
	 * @param date 基准日期（为null时取当前时间）
	 * @return 年月数组
	 */
	public static int[] getYearMonthPair(Date date) {
		// The layout is [year, month] two years back plus one month, then [year, month] one year
		// back. Months are 1-based. For 2024-03, the result is {2022, 4, 2023, 3}.
		int[] result = new int[4];
		date = null == date ? new Date() : date;
		// 基准日期往前一年
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.YEAR, -1);
		result[2] = calendar.get(Calendar.YEAR);
		result[3] = calendar.get(Calendar.MONTH) + 1;
		// 再往前一年，并加一个月
		calendar.add(Calendar.YEAR, -1);
		calendar.add(Calendar.MONTH, 1);
		result[0] = calendar.get(Calendar.YEAR);
		result[1] = calendar.get(Calendar.MONTH) + 1;
		return result;
	}

	/**
	 * 格式化为精确到毫秒的日期时间字符串（yyyy-MM-dd HH:mm:ss.SSS格式）
	 * @param date 原始日期
	 * @return 字符串格式
	 */
	public static String formatMillisDateTime(Date date) {
		return formatWithPattern(date, DATETIME_MILLIS_PATTERN);
	}

	/**
	 * 格式化时间字符串为本地时区时间字符串（精确到秒）
	 * 支持毫秒级时间戳字符串或GMT+8时区的yyyy-MM-dd HH:mm:ss格式字符串
	 * @param time 原始时间字符串（如"1609459200000"或"2021-01-01 00:00:00"）
	 * @return 本地时区时间字符串（失败返回空字符串）
	 */
	public static String formatLocaleDateTime(String time) {
		String result;
		try {
			// A numeric string is treated as epoch millis. Anything else throws
			// NumberFormatException and falls back to parsing as GMT+08 wall-clock text.
			Date date = new Date(Long.valueOf(time));
			result = date.toLocaleString();
		} catch (Exception e) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
			Date utcTime;
			try {
				utcTime = sdf.parse(time);
				Date date = new Date(Long.valueOf(utcTime.getTime()));
				result = date.toLocaleString();
			} catch (ParseException ex) {
				ex.printStackTrace();
				result = "";
			}
		}
		return result;
	}

	/**
	 * 格式化为年月字符串（yyyy-MM格式）
	 * @param date 原始日期
	 * @return 字符串格式
	 */
	public static String formatYearMonth(Date date) {
		return formatWithPattern(date, YEAR_MONTH_PATTERN);
	}

	/**
	 * 日期时间转字符串（可为null，yyyy-MM-dd HH:mm:ss格式）
	 * @param date 原始日期（可为null）
	 * @return 字符串格式（null返回null）
	 */
	public static String formatDateTimeOrNull(Date date) {
		return null == date ? null : formatWithPattern(date, DATETIME_PATTERN);
	}

	/**
	 * 获取当前年月日（数组：[年, 月, 日]）
	 * @return 年月日数组
	 */
	public static int[] getCurrentYearMonthDay() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return new int[]{year, month, day};
	}

	/**
	 * 格式化时间戳为友好时间字符串（如：10分钟前、1小时前、昨天 上午08:30、2021-01-01 上午08:30）
	 * @param time 毫秒级时间戳
	 * @return 友好时间字符串
	 */
	public static String formatFriendlyTime(long time) {
		String result;
		Date today = getToday();
		// Yesterday is taken as exactly 24 hours before today's local midnight. The lower bound is
		// strict, so a time exactly at that instant falls through to the full date format.
		Date yesterday = new Date(today.getTime() - MILLIS_PER_DAY);
		// Future timestamps also land here and give a negative interval, which shows as a negative
		// or zero "分钟前" value.
		if (time >= today.getTime()) {
			long intervalMillis = System.currentTimeMillis() - time;
			if (intervalMillis < 60 * 60 * 1000) {
				// 1小时内显示分钟
				long minute = intervalMillis / 60000;
				result = minute + "分钟前";
			} else {
				// 1小时外显示小时
				long hour = intervalMillis / 3600000;
				result = hour + "小时前";
			}
		} else if (time < today.getTime() && time > yesterday.getTime()) {
			result = "昨天 " + formatAmPmHourMinute(time);
		} else {
			result = formatChineseAmPmTime(time);
		}
		return result;
	}

	/**
	 * 格式化时间戳为日期时间（yyyy-MM-dd HH:mm格式）
	 * @param time 毫秒级时间戳
	 * @return 字符串格式
	 */
	public static String formatDateTimeMinute(long time) {
		return formatMillisWithPattern(time, DATETIME_MINUTE_PATTERN);
	}

	/**
	 * 获取紧凑格式的当前时间戳（yyyyMMddHHmmss）
	 * @return 时间戳字符串
	 */
	public static String getCompactTimestamp() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		return sdf.format(new Date());
	}

	/**
	 * 获取当月首日日期字符串（yyyy-MM-dd格式）
	 * @return 日期字符串
	 */
	public static String getMonthFirstDay() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		Calendar ca = Calendar.getInstance();
		ca.add(Calendar.MONTH, 0);
		ca.set(Calendar.DAY_OF_MONTH, 1);
		return sdf.format(ca.getTime());
	}

	/**
	 * 获取当前星期名称（如：星期一、Monday）
	 * @param context 上下文
	 * @return 星期名称
	 */
	public static String getTodayWeekdayName(Context context) {
		return getWeekdayName(context, new Date());
	}

	/**
	 * 数字补零（如：1→01，10→10）
	 * @param i 数字
	 * @return 补零后的字符串
	 */
	public static String padTwoDigits(int i) {
		return i < 10 ? "0" + i : i + "";
	}

	/**
	 * 格式化为相对日期描述（如：今天、昨天、前天、3天前、1周前、1个月前）
	 * @param date 原始日期
	 * @return 相对日期描述
	 */
	public static String formatRelativeDay(Date date) {
		if (null == date) {
			return "";
		}

		Date now = DateUtils.getNow();

		// A future date is shown as a plain date instead of a relative label.
		if (date.after(now)) {
			return formatDateIso(date);
		}
		// Zero days means the same calendar day. Only the day-of-year and year fields are
		// compared, not elapsed hours, so 23:59 yesterday counts as one day ago.
		int days = daysBetween(DateUtils.getNow(), date);
		if (days == 0) {
			return "今天";
		} else if (daysBetween(date, DateUtils.getNow()) == 1) {
			return "昨天";
		} else if (daysBetween(date, DateUtils.getNow()) == 2) {
			return "前天";
		} else if (daysBetween(date, DateUtils.getNow()) > 2 && daysBetween(date, DateUtils.getNow()) < 7) {
			return daysBetween(date, DateUtils.getNow()) + "天前";
		} else if (daysBetween(date, DateUtils.getNow()) >= 7 && daysBetween(date, DateUtils.getNow()) < 30) {
			// Integer division is used here. For example, 20 days gives 2 weeks, and 45 days gives
			// 1 month.
			return daysBetween(date, DateUtils.getNow()) / 7 + "周前";
		} else if (daysBetween(date, DateUtils.getNow()) >= 30 && daysBetween(date, DateUtils.getNow()) < 365) {
			return daysBetween(date, DateUtils.getNow()) / 30 + "个月前";
		} else {
			return daysBetween(date, DateUtils.getNow()) / 365 + "年前";
		}
	}

	/**
	 * 格式化时间戳为中文上午/下午的日期时间（如：2021-01-01 上午08:30）
	 * @param time 毫秒级时间戳
	 * @return 字符串格式
	 */
	public static String formatChineseAmPmTime(long time) {
		String result;
		synchronized (sharedFormat) {
			sharedFormat.applyPattern(DATE_AM_PM_PATTERN);
			result = sharedFormat.format(new Date(time));
		}
		// The AM/PM markers are replaced after formatting.
		result = result.replace("AM", "上午").replace("PM", "下午");
		return result;
	}

	/**
	 * 按样式（GMT+8时区）解析字符串为毫秒级时间戳
	 * @param pattern 样式
	 * @param dateString 日期字符串
	 * @return 毫秒级时间戳（解析失败返回0）
	 */
	@SuppressLint("SimpleDateFormat")
	public static long parseToMillis(String pattern, String dateString) {
		long result = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
			// A pattern that does not match still returns 0. A null dateString is not caught by
			// this handler.
			result = sdf.parse(dateString).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据样式解析时间字符串
	 * @param date 时间字符串
	 * @param pattern 样式
	 * @return 解析后的时间
	 */
	public static Date parseWithPattern(String date, String pattern) {
		// Every parse and format that goes through sharedFormat must hold this lock, because
		// applyPattern changes state shared by all callers. The result is parsed in the device
		// default time zone. Parsing with a ParsePosition returns null instead of throwing when
		// the text does not match.
		synchronized (sharedFormat) {
			sharedFormat.applyPattern(pattern);
			ParsePosition pos = new ParsePosition(0);
			return sharedFormat.parse(date, pos);
		}
	}

	/**
	 * 格式化时间戳为中文时分（如：上午08:30）
	 * @param time 毫秒级时间戳
	 * @return 字符串格式
	 */
	public static String formatAmPmHourMinute(long time) {
		String result;
		synchronized (sharedFormat) {
			sharedFormat.applyPattern(AM_PM_TIME_PATTERN);
			result = sharedFormat.format(new Date(time));
		}
		result = result.replace("AM", "上午").replace("PM", "下午");
		return result;
	}

	/**
	 * 格式化日期为指定样式字符串
	 * @param  date 日期
	 * @param pattern 样式（SimpleDateFormat）
	 * @return 格式化后的字符串
	 */
	public static String formatWithPattern(Date date, String pattern) {
		String result = null;
		if (null != date) {
			// 同一时间只允许一个线程访问SimpleDateFormat
			synchronized (sharedFormat) {
				sharedFormat.applyPattern(pattern);
				result = sharedFormat.format(date);
			}
		}
		return result;
	}

	/**
	 * 格式化毫秒级时间戳为指定样式字符串
	 * @param time 毫秒级时间戳
	 * @param pattern 目标样式
	 * @return 格式化后的字符串
	 */
	public static String formatMillisWithPattern(long time, String pattern) {
		String result = null;
		try {
			// A failing pattern is caught and the method returns null rather than throwing.
			synchronized (sharedFormat) {
				sharedFormat.applyPattern(pattern);
				result = sharedFormat.format(new Date(time));
			}
		} catch (Exception e) {
			System.out.println(e.getStackTrace());
		}
		return result;
	}

	/**
	 * 比较目标日期与今天的大小
	 * @param date 目标日期（yyyy-MM-dd或yyyy-MM-ddTHH:mm:ss）
	 * @return -1：目标日期在今天之前，0：相等，1：目标日期在今天之后
	 */
	public static int compareWithToday(String date) {
		// Padding to midnight makes a date-only input compare equal to getToday, which is also
		// midnight local time. Unparseable input makes target null and throws here.
		if (!date.contains("T")) {
			date = date + "T00:00:00";
		}
		Date target = DateUtils.parseIsoDateTime(date);
		Date now = getToday();

		if (target.before(now)) {
			return -1;
		}

		if (target.after(now)) {
			return 1;
		}

		return 0;
	}

	/**
	 * 获取星期名称（如：星期一、Monday）
	 * @param context 上下文
	 * @param date 日期
	 * @return 星期名称
	 */
	public static String getWeekdayName(Context context, Date date) {
		if (null == date) {
			return "";
		}
		final String[] weekCNDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
		final String[] weekENDays = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 1 gives an index into
		// arrays that start at Sunday.
		int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (week < 0) {
			week = 0;
		}

		// Only an exact match with Locale.CHINA or TRADITIONAL_CHINESE gives Chinese names. Other
		// Chinese variants get English.
		if (context.getResources().getConfiguration().locale.equals(Locale.CHINA)
				|| context.getResources().getConfiguration().locale.equals(Locale.TRADITIONAL_CHINESE)) {
			return weekCNDays[week];
		}

		return weekENDays[week];
	}

	/**
	 * 获取当前月份名称（如：1月、January）
	 * @param context 上下文
	 * @return 月份名称
	 */
	public static String getCurrentMonthName(Context context) {
		int[] yearMonthDay = getCurrentYearMonthDay();

		// 中文环境
		if (context.getResources().getConfiguration().locale.equals(Locale.CHINA)
				|| context.getResources().getConfiguration().locale.equals(Locale.TRADITIONAL_CHINESE)) {
			return String.valueOf(yearMonthDay[1]) + "月";
		}

		// 其他环境
		final String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
		return String.valueOf(months[yearMonthDay[1] - 1]);
	}

	/**
	 * 格式化为年月字符串（yyyy-MM格式）
	 * @param date 可被Date解析的日期字符串
	 * @return 年月字符串
	 */
	@SuppressWarnings("deprecation")
	public static String formatYearMonthFromString(String date) {
		// The Date(String) constructor throws IllegalArgumentException when the text cannot be
		// parsed.
		Date d = new Date(date);
		// getYear()返回的是减去1900后的年份
		return (d.getYear() + 1900) + "-" + padTwoDigits(d.getMonth() + 1);
	}

	/**
	 * 格式化为年月字符串（yyyy-MM格式）
	 * @param date 原始日期
	 * @return 字符串格式
	 */
	public static String formatYearMonthDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		return year + "-" + padTwoDigits(month);
	}

	/**
	 * 格式化时间戳为紧凑格式（yyyyMMddHHmmss）
	 * @param time 毫秒级时间戳
	 * @return 字符串格式
	 */
	public static String formatCompactTimestamp(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		return sdf.format(new Date(time));
	}

	/**
	 * 计算两个日期之间的天数差（取绝对值）
	 * @param startDate 开始日期
	 * @param endDate 结束日期
	 * @return 天数差（非负数）
	 */
	public static int daysBetween(Date startDate, Date endDate) {

		Calendar start = Calendar.getInstance();
		start.setTime(startDate);
		Calendar end = Calendar.getInstance();
		end.setTime(endDate);
		int count = 0;
		// The count is the sum of full year lengths from the earlier year up to the later year,
		// plus the difference in day of year. For example, Dec 31 2023 (day 365) to Jan 1 2024
		// (day 1) gives 365 + 1 - 365 = 1.
		int s = start.get(Calendar.DAY_OF_YEAR);
		int e = end.get(Calendar.DAY_OF_YEAR);
		int tempYear = start.get(Calendar.YEAR);
		int endYear = end.get(Calendar.YEAR);

		if (tempYear < endYear) {//相差多年
			while (tempYear < endYear) {

				// This is the Gregorian leap-year rule. With && binding tighter than ||, it reads
				// as (divisible by 4 and not by 100) or divisible by 400.
				if ((tempYear % 4 == 0) && (tempYear % 100 != 0) || (tempYear % 400 == 0)) {
					//闰年366天
					count += 366;
				} else {
					count += 365;
				}
				tempYear++;

			}
			count += e - s;
			return Math.abs(count);
		} else if (tempYear > endYear) {
			while (endYear < tempYear) {

				if ((endYear % 4 == 0) && (endYear % 100 != 0) || (endYear % 400 == 0)) {
					//闰年366天
					count += 366;
				} else {
					count += 365;
				}
				endYear++;

			}
			count += s - e;
			return Math.abs(count);
		} else {
			return Math.abs(e - s);
		}
	}

	// The callers' names of the formats above.

	public static List<String> getRecentDays(int day) {
		return getRecentDateStrings(day);
	}

	public static List<String> getRecentMonths() {
		return getRecentMonthStarts();
	}

	/** Default start of the order query: the same day last month. */
	public static String getQueryStartDate() {
		return getLastMonthDate();
	}

	/** Default end of the order query: today. */
	public static String getQueryEndDate() {
		return getTodayString();
	}

	public static String formatDate(Date date) {
		return formatDateIso(date);
	}

	public static String formatTime(long time) {
		return formatHourMinuteMillis(time);
	}

	public static String formatQuarter(long time) {
		return formatQuarterLabel(time);
	}

	public static String getYear(Date date) {
		return formatYear(date);
	}
}
