// Plain stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare): lets the app adjust the
// content for one platform.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
