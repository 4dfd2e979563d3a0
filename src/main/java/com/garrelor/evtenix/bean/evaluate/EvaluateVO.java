/*
 * Holds a class name with its total, male and female counts as strings, getters and setters only.
 * The counts are not checked against each other, so a total that differs from the sum of the two
 * is kept as given, and a caller doing arithmetic must parse them and handle null.
 */
package com.garrelor.evtenix.bean.evaluate;

/**
 * 班级评估人数：总人数、男生、女生
 */
public class EvaluateVO {
    private String totalNum;
    private String maleNum;
    private String femaleNum;
    private String className;

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getMaleNum() {
        return maleNum;
    }

    public void setMaleNum(String maleNum) {
        this.maleNum = maleNum;
    }

    public String getFemaleNum() {
        return femaleNum;
    }

    public void setFemaleNum(String femaleNum) {
        this.femaleNum = femaleNum;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
