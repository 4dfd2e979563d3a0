/*
 * Joins two strings with a pipe and splits such a string back, e.g. "12","34" gives "12|34" and
 * then ["12","34"].
 */
package com.garrelor.evtenix.utils.quanzi;

/**
 * 评论帮助类
 * 
 */
public class ReviewsHelperUtil {
	public static String generateIDString(String huifuinfo,
			String beihuifuinfo) {
		String idstring = huifuinfo + "|" + beihuifuinfo;
		return idstring;
	}

	public static String[] getHuifuIDs(String idstring) {
		// The pipe is escaped because split takes a regex. Trailing empty parts are dropped, so
		// "12|" gives ["12"].
		return idstring.split("\\|");
	}

}
