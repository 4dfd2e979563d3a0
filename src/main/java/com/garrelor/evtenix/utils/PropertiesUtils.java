/*
 * Loads the build settings kept in the app's assets, and checks whether the payment client named
 * by its package id is installed.
 */
package com.garrelor.evtenix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 assets/config.properties 中的打包配置
 */
public class PropertiesUtils {

    public static Properties getProperties(Context context) {
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open("config.properties");
            properties.load(in);
            in.close();
        } catch (Exception e) {
            // A missing or unreadable file is only logged; the caller then gets an empty
            // Properties, never null.
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * 是否安装了支付宝客户端
     */
    public static boolean checkAliPayInstalled(Context context) {
        try {
            // The package lookup throws NameNotFoundException when that package is not installed,
            // which gives false.
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
