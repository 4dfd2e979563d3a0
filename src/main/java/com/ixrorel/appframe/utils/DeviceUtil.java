/*
 * Static helpers that read the screen size, density, status bar height, device id, OS version,
 * model and a local IPv4 address from the system.
 */
package com.ixrorel.appframe.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息工具类
 */
public class DeviceUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dipToPX(Context context, float dip) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Adding 0.5 before the cast rounds to the nearest pixel. For example, 3dp at density 1.5
		// is 4.5 and becomes 5, not 4.
		return (int) (dip * dm.density + 0.5f);
	}

	public static int getStatusBarHeight(Context context) {
		// Looks up the framework's own dimen by name. Returns 0 when that resource cannot be
		// found.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * 设备标识 (ANDROID_ID)
	 */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** 系统版本号 */
	public static String getReleaseVersion() {
		return Build.VERSION.RELEASE;
	}

	/** 设备型号 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static boolean hasJellyBean() {
		// True on API level 16 or higher.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * 本机第一个非回环的IPv4地址，没有时为空串
	 */
	public static String getIpAddress(Context context) {
		try {
			// Walks interfaces and their addresses in the order the system lists them and returns
			// the first IPv4 address that is not loopback. IPv6 addresses are skipped.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including none being listed, ends in the empty string.
			e.printStackTrace();
		}
		return "";
	}
}
