/*
 * Carries four String fields sent with the registration report; none is checked or defaulted here,
 * so any field left unset stays null.
 */
package com.garrelor.evtenix.net.bean.jpush;

/**
 * Request row that reports this device's push registration (503104).
 */
public class JpushInfoDeal {
    private String alias;
    private String tags;
    private String type;
    /**
     * A plain String slot; whatever text is put here is passed on unchanged.
     */
    private String returninfo;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReturninfo() {
        return returninfo;
    }

    public void setReturninfo(String returninfo) {
        this.returninfo = returninfo;
    }
}
