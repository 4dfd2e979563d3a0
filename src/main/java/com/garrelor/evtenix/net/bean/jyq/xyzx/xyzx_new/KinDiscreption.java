/*
 * Holds two Strings returned for the intro, a page address and a text; both stay null until set
 * and are not checked.
 */
package com.garrelor.evtenix.net.bean.jyq.xyzx.xyzx_new;

/**
 * 园所介绍：介绍页面地址和分享用的文字
 */
public class KinDiscreption {
    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
