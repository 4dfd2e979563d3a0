// Plain stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare): no share platform is
// reachable here, so show() offers no platform to pick and the content the app hands over goes nowhere.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {
    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setUrl(String url) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    }

    public void setLatitude(float latitude) {
    }

    public void setLongitude(float longitude) {
    }

    public void setSilent(boolean silent) {
    }

    public void setDialogMode() {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void show(Context context) {
    }
}
