/*
 * Mutable response holder for one chart: a list of ClassReportChartVO entries, string values for
 * the Y-axis name and maximum, and two summary values; fields are interleaved with accessors in no
 * particular order.
 */
package com.garrelor.evtenix.net.bean.evaluate.response;

import com.garrelor.evtenix.bean.ClassReportChartVO;

import java.util.List;

/**
 * 班级与全园详情返回类
 */
public class EvaluateClassDetailRespone {
    private String maxgauge3;//		X轴取值过高3个属性的值
    private String mingauge1;//		X轴取值最低1个属性的值
    /**
     * The getter and setter return and store this list reference directly; a response without the
     * list leaves it null.
     */
    private List<ClassReportChartVO> x;//		列表
    public String getYmaxnum() {
        return ymaxnum;
    }

    public void setYmaxnum(String ymaxnum) {
        this.ymaxnum = ymaxnum;
    }

    private String ymaxnum;//		Y轴儿童人数
    public List<ClassReportChartVO> getX() {
        return x;
    }

    public void setX(List<ClassReportChartVO> x) {
        this.x = x;
    }

    public String getYname() {
        return yname;
    }

    public void setYname(String yname) {
        this.yname = yname;
    }

    private String yname;//		Y轴纵坐标名称：儿童人数

    public String getMingauge1() {
        return mingauge1;
    }

    public void setMingauge1(String mingauge1) {
        this.mingauge1 = mingauge1;
    }

    public String getMaxgauge3() {
        return maxgauge3;
    }

    public void setMaxgauge3(String maxgauge3) {
        this.maxgauge3 = maxgauge3;
    }

}
