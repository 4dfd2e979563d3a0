package com.garrelor.evtenix.bean;

/**
 * One entry of the report-status menu: the status code sent, its name, and a count (null shows none).
 */
public class ReportTypeWithDeal {
    private int typeid;
    private String type;
    private Integer listmun;

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getListmun() {
        return listmun;
    }

    public void setListmun(Integer listmun) {
        this.listmun = listmun;
    }
}
