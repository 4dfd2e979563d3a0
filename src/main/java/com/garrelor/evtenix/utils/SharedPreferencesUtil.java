/*
 * Reads and writes string values in the private SharedPreferences file named by MAIL_DIALOG. The
 * two static accessors open that file from the caller's context on every call. They do not use the
 * lazily created singleton or the cached SharedPreferences that getSharedPreferencesUtil fills
 * from the application instance.
 */
package com.garrelor.evtenix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrelor.evtenix.global.AppFrameApplication;

public class SharedPreferencesUtil {
	public static final String MAIL_DIALOG = "mail_dialog";
	private static SharedPreferencesUtil sharedPreferencesUtil;
	private static SharedPreferences sharedPreferences;
	
	public static SharedPreferencesUtil getSharedPreferencesUtil(){
		if(sharedPreferencesUtil== null){
			sharedPreferencesUtil = new SharedPreferencesUtil();
		}
		if(sharedPreferences==null){
			Context context = AppFrameApplication.getInstance();
			sharedPreferences = context.getSharedPreferences("mail_dialog",
					context.MODE_PRIVATE);
		}
		return sharedPreferencesUtil;
	}

	public static void setEmailDialog(Context context, String key, String isShow) {
		SharedPreferences sp = context.getSharedPreferences(MAIL_DIALOG,
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit().putString(key, isShow);
		// commit() writes synchronously before returning.
		editor.commit();
	}

	public static String getMailDialog(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(MAIL_DIALOG,
				context.MODE_PRIVATE);
		// A key that was never stored yields an empty string.
		String isShow = sp.getString(key, "");
		return isShow;
	}
}
