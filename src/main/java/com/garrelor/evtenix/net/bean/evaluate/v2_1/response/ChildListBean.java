/*
 * Holds one child's name, picture, code, stuNamePingYin and rptId values, and implements
 * Comparable so that a list of these beans sorts by stuNamePingYin alone.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import android.support.annotation.NonNull;

/**
 * Description: 孩子列表
 */
public class ChildListBean implements Comparable<ChildListBean> {
    String stuName;
    String stuPic;
    String stuCode;
    String stuNamePingYin;
    String rptId;

    public String getStuPic() {
        return stuPic;
    }

    public void setStuPic(String stuPic) {
        this.stuPic = stuPic;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getStuCode() {
        return stuCode;
    }

    public void setStuCode(String stuCode) {
        this.stuCode = stuCode;
    }

    public String getRptId() {
        return rptId;
    }

    public void setRptId(String rptId) {
        this.rptId = rptId;
    }

    public String getStuNamePingYin() {
        return stuNamePingYin;
    }

    public void setStuNamePingYin(String stuNamePingYin) {
        this.stuNamePingYin = stuNamePingYin;
    }

    /**
     * Delegates to String.compareTo, which compares UTF-16 code units and is case-sensitive, so
     * "Zhang" sorts before "li" because 'Z' is 90 and 'l' is 108. A null stuNamePingYin on either
     * side throws NullPointerException, so the field must be set on every element before sorting.
     */
    @Override
    public int compareTo(@NonNull ChildListBean another) {
        return this.stuNamePingYin.compareTo(another.stuNamePingYin);
    }
}
