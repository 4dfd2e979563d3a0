/*
 * Holds a single name string in one mutable field, read and written through a plain getter and
 * setter with no checks.
 */
package com.garrelor.evtenix.bean.registeration;

/**
 * 园领导
 */
public class RegisterationRateLeadInfoBean {
    private String teachname;

    public String getTeachname() {
        return teachname;
    }

    public void setTeachname(String teachname) {
        this.teachname = teachname;
    }
}
