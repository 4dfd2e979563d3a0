/*
 * Holds obsvtfield and pagenum strings and a list actionlist of
 * FootprintNewSelectBehaviorItemResponseBean entries, all stored and returned as given.
 */
package com.garrelor.evtenix.net.bean.footprint.response;

import java.util.List;

public class FootprintNewSelectBehaviorResponseBean {

    private String obsvtfield;
    /**
     * pagenum is a String, so any numeric use needs parsing first.
     */
    private String pagenum;
    private List<FootprintNewSelectBehaviorItemResponseBean> actionlist;

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

    public String getPagenum() {
        return pagenum;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public List<FootprintNewSelectBehaviorItemResponseBean> getActionlist() {
        return actionlist;
    }

    public void setActionlist(List<FootprintNewSelectBehaviorItemResponseBean> actionlist) {
        this.actionlist = actionlist;
    }




}
