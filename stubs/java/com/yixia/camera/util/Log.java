// Plain stand-in for the VCamera SDK's log helper (com.yixia.camera.util.Log): passes to android.util.Log.
package com.yixia.camera.util;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
