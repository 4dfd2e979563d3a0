/*
 * Static helpers log messages to Android logcat at info or error level under one fixed tag.
 */
package evtenix.analysis.utils;

import android.util.Log;

public class LogUtil {

    public static void ilog(String log) {
        Log.i("数据采集系统", log);
    }

    public static void elog(String log) {
        Log.e("数据采集系统", log);
    }
}
