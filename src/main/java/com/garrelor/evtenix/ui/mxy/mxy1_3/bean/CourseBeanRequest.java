package com.garrelor.evtenix.ui.mxy.mxy1_3.bean;

/**
 * Request body for a course list: the kind, and the class type (left null for parents).
 */
public class CourseBeanRequest {

    private Integer kindcode;
    private String classtype;

    public Integer getKindcode() {
        return kindcode;
    }

    public void setKindcode(Integer kindcode) {
        this.kindcode = kindcode;
    }

    public String getClasstype() {
        return classtype;
    }

    public void setClasstype(String classtype) {
        this.classtype = classtype;
    }
}
