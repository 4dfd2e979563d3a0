/*
 * Turns a response header that reports a lost session into a one-button warning dialog. Confirming
 * it unregisters push, opens LoginActivity in a fresh task and finishes the given activity. The
 * type field picks the message, and src picks the device name used in the type "0" text; any other
 * type shows nothing. While builder is non-null, later calls show nothing, until the confirm
 * button resets it.
 */
package com.garrelor.evtenix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.garrelor.evtenix.ui.login.LoginActivity;
import com.garrelor.evtenix.view.dialog.OneButtonOneWarnDialog;

/**
 * 登陆的抽取
 */
public class SingleLoginUtil {
	private OneButtonOneWarnDialog builder;

	public void showDialog(final Context context, final Activity activity, ResponseBusinessHeader responseBusinessHeader) {
		// Stays empty when src is neither "510" nor "520", so the type "0" message then names no
		// device.
		String phoneType = "";
		if ("510".equals(responseBusinessHeader.getSrc())) {
			phoneType = "IOS手机";
		} else if ("520".equals(responseBusinessHeader.getSrc())) {
			phoneType = "Android手机";
		}
		String worningStr = null;
		if ("0".equals(responseBusinessHeader.getType())) {
			worningStr = "你的帐号于"
					+ responseBusinessHeader.getLoginTime() + "在另一台" + phoneType + "上登录";
			initDialog(context, activity, worningStr);
		} else if ("1".equals(responseBusinessHeader.getType())) {
			worningStr = "你的密码已修改，请重新登录";
			initDialog(context, activity, worningStr);
		} else if ("2".equals(responseBusinessHeader.getType())) {
			worningStr = "登录失效，请重新登录";
			initDialog(context, activity, worningStr);
		}
		else if ("3".equals(responseBusinessHeader.getType())) {
			worningStr = responseBusinessHeader.getInfo();
			initDialog(context, activity, worningStr);
		}else if ("4".equals(responseBusinessHeader.getType())) {
			worningStr = responseBusinessHeader.getInfo();
			initDialog(context, activity, worningStr);
		}
	}

	private void initDialog(final Context context, final Activity activity, String worningStr) {
		if (builder == null) {
			builder = new OneButtonOneWarnDialog(context, worningStr, false);
			builder.setOnClickBtListner(new OneButtonOneWarnDialog.OnClickBtListner() {

				@Override
				public void OnSure() {
					JPushHelperUtil.unregisterPush();
					builder = null;
					Intent toIntent = new Intent(context, LoginActivity.class);
					// CLEAR_TASK with NEW_TASK discards the existing back stack, so the user
					// cannot go back to screens from the ended session.
					toIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(toIntent);
					activity.finish();
				}
			});
			builder.setCanceledOnTouchOutside(false);
			builder.show();
		}
	}
}
