/*
 * Holds a class-level result: a student count, a mark, a list of DataEntity rows and a list of
 * RptidlistEntity entries. Each DataEntity pairs obsvtfield with bfb and mark Strings. Each
 * RptidlistEntity carries numeric bounds, a URL and a series of XEntity points. All types are
 * plain holders; getters return stored references and setters replace them without checks.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

public class ClassReportRspBean {

    private int studentnum;
    /**
     * The outer mark and each DataEntity.mark are separate fields, so setting one never changes
     * the other.
     */
    private String mark;
    private List<DataEntity> data;
    private List<RptidlistEntity> rptidlist;

    public int getStudentnum() {
        return studentnum;
    }

    public void setStudentnum(int studentnum) {
        this.studentnum = studentnum;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<RptidlistEntity> getRptidlist() {
        return rptidlist;
    }

    public void setRptidlist(List<RptidlistEntity> rptidlist) {
        this.rptidlist = rptidlist;
    }

    public static class DataEntity {

        private String obsvtfield;
        /**
         * bfb is a String, not a number, so a caller computing with it must parse it first.
         */
        private String bfb;
        private String mark;

        public String getObsvtfield() {
            return obsvtfield;
        }

        public void setObsvtfield(String obsvtfield) {
            this.obsvtfield = obsvtfield;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getBfb() {
            return bfb;
        }

        public void setBfb(String bfb) {
            this.bfb = bfb;
        }
    }

    public static class RptidlistEntity {

        /**
         * ymaxnum is an int here, while DevpTrendRspBean.AverageEntity stores a field of the same
         * name as a String.
         */
        int ymaxnum;
        /**
         * mingauge1 and maxgauge3 are floats that read 0.0 when never set, and nothing here keeps
         * mingauge1 at or below maxgauge3.
         */
        float mingauge1;
        float maxgauge3;
        String studsolutionurl;
        /**
         * Unlike the other fields, x is public, so any class can read or replace the list directly
         * without getX or setX.
         */
        public List<XEntity> x;

        public float getMingauge1() {
            return mingauge1;
        }

        public void setMingauge1(float mingauge1) {
            this.mingauge1 = mingauge1;
        }

        public float getMaxgauge3() {
            return maxgauge3;
        }

        public void setMaxgauge3(float maxgauge3) {
            this.maxgauge3 = maxgauge3;
        }

        public int getYmaxnum() {
            return ymaxnum;
        }

        public void setYmaxnum(int ymaxnum) {
            this.ymaxnum = ymaxnum;
        }

        public String getStudsolutionurl() {
            return studsolutionurl;
        }

        public void setStudsolutionurl(String studsolutionurl) {
            this.studsolutionurl = studsolutionurl;
        }

        public List<XEntity> getX() {
            return x;
        }

        public void setX(List<XEntity> x) {
            this.x = x;
        }

        /**
         * Each point pairs a date String with an rptid and an answernum; both ints read 0 if never
         * set.
         */
        public static class XEntity {

            int answernum;
            int rptid;
            String date;

            public int getRptid() {
                return rptid;
            }

            public void setRptid(int rptid) {
                this.rptid = rptid;
            }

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
        }
    }
}
