/*
 * Holds one behaviour row with its id, name, page count and a mark telling whether more pages may
 * be added.
 */
package com.garrelor.evtenix.net.bean.footprint.response;

/**
 * One behaviour of a domain with its page count; umark "0" = more pages may be added, "1" = full.
 */
public class FootprintNewSelectBehaviorItemResponseBean {

    private String actionid;
    private String actionname;
    /**
     * The page count is text and must be parsed before use as a number.
     */
    private String pagenum;
    /**
     * The mark is a String, so test it with equals("0") rather than by reference; any other value,
     * or null, matches neither known case.
     */
    private String umark;

    public String getActionid() {
        return actionid;
    }

    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    public String getActionname() {
        return actionname;
    }

    public void setActionname(String actionname) {
        this.actionname = actionname;
    }

    public String getPagenum() {
        return pagenum;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public String getUmark() {
        return umark;
    }

    public void setUmark(String umark) {
        this.umark = umark;
    }
}
