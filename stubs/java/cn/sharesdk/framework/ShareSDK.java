// Plain stand-in for ShareSDK (cn.sharesdk.framework): no share service is reachable here. Start and
// stop do nothing; platforms are handed out by name with no valid client.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static void logDemoEvent(int type, Platform platform) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
