// Plain stand-in for the Umeng analytics SDK (com.umeng.analytics): no analytics service is reachable
// here, so page and session reports are dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
