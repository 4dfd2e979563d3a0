/*
 * Mutable value holder for one class row: a code, a name, and two pairs of count and percentage,
 * all kept as strings; EvaluateClassSelectorResponse groups these rows into two lists.
 */
package com.garrelor.evtenix.net.bean.evaluate.response;

public class ClassSelectorVO {
    private String classcode;//	编码
    private String classname;//	班级
    /**
     * Counts and percentages are held as text, so any arithmetic or numeric sorting on them needs
     * parsing first; no parsing happens here.
     */
    private String mbfb;//	抽样百分比
    private String mnum;//	幼儿人数
    private String wbfb;//	百分比
    private String wnum;//	抽样人数

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getMbfb() {
        return mbfb;
    }

    public void setMbfb(String mbfb) {
        this.mbfb = mbfb;
    }

    public String getMnum() {
        return mnum;
    }

    public void setMnum(String mnum) {
        this.mnum = mnum;
    }

    public String getWbfb() {
        return wbfb;
    }

    public void setWbfb(String wbfb) {
        this.wbfb = wbfb;
    }

    public String getWnum() {
        return wnum;
    }

    public void setWnum(String wnum) {
        this.wnum = wnum;
    }
}
