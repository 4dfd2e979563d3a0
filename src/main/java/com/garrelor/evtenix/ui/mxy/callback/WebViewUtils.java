package com.garrelor.evtenix.ui.mxy.callback;

import android.content.Context;

import java.lang.reflect.Field;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Web page helpers: share a page (title, text, link, picture) and drop the WebView's static callback
 * when a web screen closes.
 */
public class WebViewUtils {

    public static void showShare(Context context, String title, String text, String url, String imageUrl) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setUrl(url);
        oks.setSiteUrl(url);
        oks.setImageUrl(imageUrl);
        oks.show(context);
    }

    /**
     * The old WebView kept its last config callback in a static field of BrowserFrame, holding the
     * closed screen; clearing it lets the screen go. Where that field doesn't exist nothing happens.
     */
    public static void releaseAllWebViewCallback() {
        try {
            Field field = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            field.set(null, null);
        } catch (Exception e) {
        }
    }
}
