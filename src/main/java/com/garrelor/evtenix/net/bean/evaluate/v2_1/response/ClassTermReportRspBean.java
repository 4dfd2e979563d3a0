/*
 * Holds one school year's term reports for a class, each with an id, a name and an evaluation
 * time.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

/**
 * 班级学期报告（按学年）
 */
public class ClassTermReportRspBean {
    /**
     * The year is a String here, while the director progress reply uses an int, so the two cannot
     * be compared directly.
     */
    private String year;
    private List<RptsEntity> rpts;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<RptsEntity> getRpts() {
        return rpts;
    }

    public void setRpts(List<RptsEntity> rpts) {
        this.rpts = rpts;
    }

    public static class RptsEntity {
        /**
         * Defaults to 0 when unset.
         */
        private int rptid;
        private String name;
        /**
         * Kept as the raw time string, without parsing.
         */
        private String dpevlttime;

        public int getRptid() {
            return rptid;
        }

        public void setRptid(int rptid) {
            this.rptid = rptid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDpevlttime() {
            return dpevlttime;
        }

        public void setDpevlttime(String dpevlttime) {
            this.dpevlttime = dpevlttime;
        }
    }
}
