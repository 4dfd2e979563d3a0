// Plain stand-in for the VCamera recording SDK (com.yixia.camera): the camera is a device this host
// does not have, so the settings the application start hands over are taken and not used.
package com.yixia.camera;

import android.content.Context;

public class VCamera {
    public static void setVideoCachePath(String path) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void initialize(Context context) {
    }
}
