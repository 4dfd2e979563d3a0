/*
 * Serves both as the update check request, where only appType is set, and as its answer, with the
 * other fields filled. It implements Serializable, so an answer can be passed around whole.
 * Accessors are direct and unchecked.
 */
package com.garrelor.evtenix.net.bean.common;

import java.io.Serializable;

/**
 * Software update request (appType) and answer (503105): newest version, whether it is forced (isneed 1), change notes and APK URL.
 */
public class SoftUpdateDeal implements Serializable {
    private String appType;
    /**
     * A String, so comparing it with the installed version needs parsing, because plain text
     * comparison puts "1.10" before "1.9".
     */
    private String version;
    /**
     * Held as text, so the forced case is detected by comparing it with "1", not by a numeric
     * test.
     */
    private String isneed;
    private String message;
    private String url;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIsneed() {
        return isneed;
    }

    public void setIsneed(String isneed) {
        this.isneed = isneed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
