/*
 * Builds, but does not show, a loading Dialog from the dialog_loading layout. It holds an icon
 * spinning with the rotate animation and a message that falls back to a default text when msg is
 * null or empty. The back key always cancels the dialog, while closeable decides whether a touch
 * outside it does too.
 */
package com.ixrorel.middleware.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrorel.middleware.R;

public class LoadingDialogHelperUtil {
	/**
	 * 得到自定义的progressDialog
	 * 
	 * @param context
	 * @param msg
	 * @param closeable
	 *            点击加载框以外的区域是否可以消失
	 * @return
	 */
	@SuppressLint("InflateParams")
	public static Dialog createLoadingDialog(Context context, String msg, boolean closeable) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_loading, null);// 得到加载view
		LinearLayout dialogLayout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局

		ImageView iv = (ImageView) v.findViewById(R.id.img);// 提示图标
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		// 加载动画
		Animation rotation = AnimationUtils.loadAnimation(context, R.anim.rotate);
		// Because it starts here, the animation is already running when the dialog's view is first
		// drawn.
		iv.startAnimation(rotation);

		AnimationUtils.loadAnimation(context, R.anim.reverse_rotation);
		// 设置加载信息
		if (msg != null && !"".equals(msg)) {
			tipTextView.setText(msg);
		} else {
			tipTextView.setText("请稍候...");
		}

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		loadingDialog.setCancelable(true);// 是否可以按“返回键”消失
		loadingDialog.setCanceledOnTouchOutside(closeable);// 点击加载框以外的区域是否可以消失
		// Only dialog_view from the inflated tree is used as the content, and it is stretched to
		// match the dialog window in both directions.
		loadingDialog.setContentView(dialogLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return loadingDialog;
	}
}
