/*
 * Static helpers for dp-to-pixel conversion, checking for a navigation bar, and placing one view
 * over another in the same parent.
 */
package com.ixrorel.appframe.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 屏幕工具类
 */
public class ScreenUtil {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 是否有虚拟按键：屏幕实际高度大于应用可用高度
	 */
	public static boolean hasNavBar(Context context) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics real = new DisplayMetrics();
		DisplayMetrics usable = new DisplayMetrics();
		display.getRealMetrics(real);
		display.getMetrics(usable);
		// Either dimension counts, so a bar on the side of the screen is also detected.
		return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
	}

	/**
	 * 把 cover 放到 target 的父布局中 target 之上（同样的布局参数）；已放过则不再放
	 */
	public static void coverView(View target, View cover) {
		// Stops early if cover already has any parent, so calling this again does nothing.
		if (cover.getParent() != null) {
			return;
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		// Adding at the index after target makes cover draw over it. Sharing target's layout
		// params gives cover the same size and position rules. target must have a ViewGroup
		// parent.
		parent.addView(cover, parent.indexOfChild(target) + 1, target.getLayoutParams());
	}
}
