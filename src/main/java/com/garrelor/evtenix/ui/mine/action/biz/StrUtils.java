/*
 * Static helpers that parse text to an int with 0 as the fallback, convert density-independent
 * pixels to whole pixels, and report the active network as a small int code. None of them keeps
 * state; each reads only its arguments or the system services reached through the given Context.
 */
package com.garrelor.evtenix.ui.mine.action.biz;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * String, size and network helpers.
 */
public class StrUtils {

    /**
     * A string that is not a number gives 0.
     */
    public static int string2Int(String str) {
        // Any parse failure, whether null, empty, non-numeric or out of int range, lands in the
        // catch and yields 0, so real "0" text and bad input can't be told apart.
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Current network: 0 none, 1 WiFi, 2 mobile data.
     */
    public static int getAPNType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return 0;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        // Any other connection type falls through to the same 0 as having no network at all.
        return 0;
    }
}
