/*
 * Carries semester and type as strings and year as an int. An unset year is 0 rather than null.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * 园长查看评价故事请求（学年、学期）
 */
public class EvStoryDirReqBean {
    private String semester;
    private String type;
    private int year;

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
