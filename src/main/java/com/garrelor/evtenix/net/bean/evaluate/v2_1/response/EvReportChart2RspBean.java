/*
 * Holds several String scalars and a list of XEntity entries, each with an int rptid, a String
 * date and an int answernum. Every getter and setter is a pass-through, so no value here is
 * parsed, checked or derived.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

public class EvReportChart2RspBean {

    private String studsolutionurl;
    /**
     * mingauge1, maxgauge3 and ymaxnum are Strings, so numeric use requires parsing by the caller,
     * while EvHomeParentBean.RptidlistEntity holds the first two as doubles.
     */
    private String mingauge1;
    private String maxgauge3;
    private String ymaxnum;
    /**
     * Null until setX is called; getX returns the stored reference rather than a copy.
     */
    private List<XEntity> x;

    public String getStudsolutionurl() {
        return studsolutionurl;
    }

    public void setStudsolutionurl(String studsolutionurl) {
        this.studsolutionurl = studsolutionurl;
    }

    public String getMingauge1() {
        return mingauge1;
    }

    public void setMingauge1(String mingauge1) {
        this.mingauge1 = mingauge1;
    }

    public String getYmaxnum() {
        return ymaxnum;
    }

    public void setYmaxnum(String ymaxnum) {
        this.ymaxnum = ymaxnum;
    }

    public String getMaxgauge3() {
        return maxgauge3;
    }

    public void setMaxgauge3(String maxgauge3) {
        this.maxgauge3 = maxgauge3;
    }

    public List<XEntity> getX() {
        return x;
    }

    public void setX(List<XEntity> x) {
        this.x = x;
    }

    public static class XEntity {

        private int rptid;
        private String date;
        private int answernum;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getAnswernum() {
            return answernum;
        }

        public void setAnswernum(int answernum) {
            this.answernum = answernum;
        }

        public int getRptid() {
            return rptid;
        }

        public void setRptid(int rptid) {
            this.rptid = rptid;
        }
    }
}
