/*
 * Static helpers for empty checks, date formatting in the default locale, and byte sizes shown in
 * B, K, M or G.
 */
package com.ixrorel.appframe.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串与日期工具类
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		// Only null or zero length counts as empty; a string of spaces does not.
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** 按 pattern 格式化日期 */
	public static String formatDate(Date date, String pattern) {
		// A new SimpleDateFormat is made on each call, so no formatter instance is shared between
		// threads.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/** yyyy-MM-dd */
	public static String formatDate(Date date) {
		return formatDate(date, "yyyy-MM-dd");
	}

	/**
	 * 把 fromPattern 格式的日期串转成 toPattern 格式；解析不了时原样返回
	 */
	public static String formatDate(String date, String fromPattern, String toPattern) {
		try {
			return formatDate(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date), toPattern);
		} catch (ParseException e) {
			// Only ParseException is caught. An invalid pattern still throws.
			return date;
		}
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String formatDateTime(long millis) {
		return formatDate(new Date(millis), "yyyy-MM-dd HH:mm:ss");
	}

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getDateTime() {
		return formatDateTime(System.currentTimeMillis());
	}

	/** 当前日期 yyyy-MM-dd */
	public static String getDate() {
		return formatDate(new Date());
	}

	/**
	 * 字节数转成带单位的大小，如 1.50M
	 */
	public static String generateFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Picks the largest unit the size reaches. For example, 1572864 bytes reaches 1024*1024,
		// and 1572864/1048576 formats as 1.50M. Sizes under 1024 get no decimals, as in 512B.
		if (size >= 1024L * 1024 * 1024) {
			return df.format(size / (1024f * 1024 * 1024)) + "G";
		} else if (size >= 1024L * 1024) {
			return df.format(size / (1024f * 1024)) + "M";
		} else if (size >= 1024) {
			return df.format(size / 1024f) + "K";
		}
		return size + "B";
	}
}
