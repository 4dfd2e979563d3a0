/*
 * Holds obsvtfield, obsvtfieldname and picnum strings plus two lists, actionlist of
 * FootprintSelectBehaviorItemResponseBean and baselist of FootprintSelectBehaviorBaseResponseBean.
 * Compared with FootprintNewSelectBehaviorResponseBean it adds the field name and the base list,
 * and has picnum where that class has pagenum.
 */
package com.garrelor.evtenix.net.bean.footprint.response;

import java.util.List;

public class FootprintSelectBehaviorResponseBean {

    private String obsvtfield;
    private String obsvtfieldname;
    /**
     * picnum is a String, so numeric use needs parsing first; both lists read as null until their
     * setters run.
     */
    private String picnum;
    private List<FootprintSelectBehaviorItemResponseBean> actionlist;
    private List<FootprintSelectBehaviorBaseResponseBean> baselist;

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

    public String getObsvtfieldname() {
        return obsvtfieldname;
    }

    public void setObsvtfieldname(String obsvtfieldname) {
        this.obsvtfieldname = obsvtfieldname;
    }

    public List<FootprintSelectBehaviorItemResponseBean> getActionlist() {
        return actionlist;
    }

    public void setActionlist(List<FootprintSelectBehaviorItemResponseBean> actionlist) {
        this.actionlist = actionlist;
    }

    public String getPicnum() {
        return picnum;
    }

    public void setPicnum(String picnum) {
        this.picnum = picnum;
    }

    public List<FootprintSelectBehaviorBaseResponseBean> getBaselist() {
        return baselist;
    }

    public void setBaselist(List<FootprintSelectBehaviorBaseResponseBean> baselist) {
        this.baselist = baselist;
    }


}
