/*
 * Holds one report type choice, with its type code, display name, content id, selection marker and
 * flag, through plain accessors.
 */
package com.garrelor.evtenix.net.bean.quanzi;

public class reportbean {

    /**
     * Fields other than isSelect have no initializer and read as null until set.
     */
    private String rpttype;
    private String rpttypename;
    private String contentid;
    /**
     * Starts as "1", so a new instance returns that value from getIsSelect until setIsSelect
     * changes it.
     */
    private String isSelect="1";//是否选择
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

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
}
