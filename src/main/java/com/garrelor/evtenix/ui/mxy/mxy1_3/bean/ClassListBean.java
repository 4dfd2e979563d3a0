/*
 * Holds three string properties: a class type code, its display name, and a selected value.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.bean;

public class ClassListBean {

    private String classtype;
    private String classtypename;
    /**
     * Selected is stored as text, not a boolean, so callers have to compare it as a string.
     */
    private String selected;

    public String getClasstype() {
        return classtype;
    }

    public void setClasstype(String classtype) {
        this.classtype = classtype;
    }

    public String getClasstypename() {
        return classtypename;
    }

    public void setClasstypename(String classtypename) {
        this.classtypename = classtypename;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
