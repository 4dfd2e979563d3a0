// Plain stand-in for the VCamera SDK's device helper (com.yixia.camera.util.DeviceUtils): screen size
// from the display metrics.
package com.yixia.camera.util;

import android.content.Context;

public class DeviceUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
