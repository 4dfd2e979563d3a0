/*
 * Groups an infocode, three String values views, viewrate and totals, and a list of
 * XyzxClassDetail entries, each with a plain getter and setter.
 */
package com.garrelor.evtenix.net.bean.jyq.xyzx;

import java.util.List;

public class XyzxSeeWeightDeal {
    private String infocode;
    /**
     * views, viewrate and totals are Strings, so comparing totals with the size of data needs
     * parsing first.
     */
    private String views;
    private String viewrate;
    private String totals;//该信息下的班级数量
    /**
     * The list is kept by reference and is null until setData is called.
     */
    private List<XyzxClassDetail> data;


    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getViewrate() {
        return viewrate;
    }

    public void setViewrate(String viewrate) {
        this.viewrate = viewrate;
    }

    public String getTotals() {
        return totals;
    }

    public void setTotals(String totals) {
        this.totals = totals;
    }

    public List<XyzxClassDetail> getData() {
        return data;
    }

    public void setData(List<XyzxClassDetail> data) {
        this.data = data;
    }


}
