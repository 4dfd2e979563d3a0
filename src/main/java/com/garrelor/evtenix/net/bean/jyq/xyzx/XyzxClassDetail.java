package com.garrelor.evtenix.net.bean.jyq.xyzx;

/**
 * One class of a notice's reach: id, name, how many of its parents viewed it and how many there are.
 */
public class XyzxClassDetail {

    private String id;
    private String name;
    private String views;
    private String totals;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getTotals() {
        return totals;
    }

    public void setTotals(String totals) {
        this.totals = totals;
    }
}
