/*
 * One progress row naming a school or class by code, with a text description, a type and a share
 * value.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

/**
 * Director home: one collection-progress row (school/class, percentage).
 */
public class CollectRspBean {
    private String schoolcode;
    private String classcode;
    private String info;
    /**
     * The type is free text; this class does not restrict its values.
     */
    private String type;
    /**
     * The percentage arrives as a String with no format enforced, so it must be parsed before any
     * arithmetic or numeric sort.
     */
    private String bfb;
    private String name;

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBfb() {
        return bfb;
    }

    public void setBfb(String bfb) {
        this.bfb = bfb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
