/*
 * Groups a class report's chart entries with an overall maximum and low and high standard values,
 * all ints that read zero until set.
 */
package com.garrelor.evtenix.bean;

import java.util.List;

public class ClassReportChartsVO{

    private int maxnum;
    private int lowStandard;
    private int highStandard;
    private List<ClassReportChartVO> charts;

    public int getMaxnum() {
        return maxnum;
    }

    public void setMaxnum(int maxnum) {
        this.maxnum = maxnum;
    }

    public int getLowStandard() {
        return lowStandard;
    }

    public void setLowStandard(int lowStandard) {
        this.lowStandard = lowStandard;
    }

    public int getHighStandard() {
        return highStandard;
    }

    public void setHighStandard(int highStandard) {
        this.highStandard = highStandard;
    }

    /**
     * Returns the stored list itself, so changes made through it reach this object; it is null
     * until setCharts is called.
     */
    public List<ClassReportChartVO> getCharts() {
        return charts;
    }

    public void setCharts(List<ClassReportChartVO> charts) {
        this.charts = charts;
    }
}
