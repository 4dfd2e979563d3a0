/*
 * Represents one class entry with name, gradetype, and int classcode and schoolcode. It implements
 * Comparable on the public pinyin field, so Collections.sort or a sorted collection orders entries
 * by that string.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.bean;

import android.support.annotation.NonNull;

public class ClassListRspBean implements Comparable<ClassListRspBean> {
    private String classname;
    private String gradetype;
    private int classcode;
    private int schoolcode;
    //拼音
    public String pinyin;

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getGradetype() {
        return gradetype;
    }

    public void setGradetype(String gradetype) {
        this.gradetype = gradetype;
    }

    public int getClasscode() {
        return classcode;
    }

    public void setClasscode(int classcode) {
        this.classcode = classcode;
    }

    public int getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(int schoolcode) {
        this.schoolcode = schoolcode;
    }

    /**
     * Uses String.compareTo, which is case-sensitive and compares character codes, e.g. "abc"
     * sorts before "abd" and "Z" before "a"; pinyin must be non-null on both objects.
     */
    @Override
    public int compareTo(@NonNull ClassListRspBean another) {
        return this.pinyin.compareTo(another.pinyin);
    }
}
