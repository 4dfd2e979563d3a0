/*
 * List item for a report type, holding its code, display name and a flag that starts false. The
 * flag's accessors are isHava and setIsHava, so bean introspection derives different property
 * names for the getter and the setter.
 */
package com.garrelor.evtenix.bean;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

public class ReportBeans extends BaseMultiListViewItemBean {
    private String rpttype;
    private String rpttypename;
    private boolean isHava = false;

    public String getRpttype() {
        return rpttype;
    }

    public void setRpttype(String rpttype) {
        this.rpttype = rpttype;
    }

    public String getRpttypename() {
        return rpttypename;
    }

    public void setRpttypename(String rpttypename) {
        this.rpttypename = rpttypename;
    }

    public boolean isHava() {
        return isHava;
    }

    public void setIsHava(boolean isHava) {
        this.isHava = isHava;
    }
}
