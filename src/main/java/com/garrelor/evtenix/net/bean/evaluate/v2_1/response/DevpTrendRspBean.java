/*
 * Holds two lists. In rpts, each RptsEntity carries a year and a list of RptsdealEntity records.
 * In average, each AverageEntity carries a ymaxnum and a list of XEntity points. The rptid field
 * appears in both RptsdealEntity and XEntity and is the only field name the two branches share.
 * There is no logic: every getter returns the stored reference or value and every setter replaces
 * it.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

public class DevpTrendRspBean {

    private List<RptsEntity> rpts;
    private List<AverageEntity> average;

    public List<AverageEntity> getAverage() {
        return average;
    }

    public void setAverage(List<AverageEntity> average) {
        this.average = average;
    }

    public List<RptsEntity> getRpts() {
        return rpts;
    }

    public void setRpts(List<RptsEntity> rpts) {
        this.rpts = rpts;
    }

    public static class RptsEntity {

        /**
         * year, and each record's num and semester, are ints that read 0 when never set, so 0
         * cannot be told apart from a missing value.
         */
        private int year;
        private List<RptsdealEntity> rptsdeal;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public List<RptsdealEntity> getRptsdeal() {
            return rptsdeal;
        }

        public void setRptsdeal(List<RptsdealEntity> rptsdeal) {
            this.rptsdeal = rptsdeal;
        }

        /**
         * dpevlttime and type are Strings stored exactly as given; nothing here parses or checks
         * them.
         */
        public static class RptsdealEntity {
            private int num;
            private String name;
            private String dpevlttime;
            private int rptid;
            private int semester;
            private String type;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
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

            public int getRptid() {
                return rptid;
            }

            public void setRptid(int rptid) {
                this.rptid = rptid;
            }

            public int getSemester() {
                return semester;
            }

            public void setSemester(int semester) {
                this.semester = semester;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

    public static class AverageEntity {

        /**
         * ymaxnum is a String here but an int in ClassReportRspBean.RptidlistEntity, so code
         * shared between the two must convert it; for example, Integer.parseInt("120") gives 120.
         */
        private String ymaxnum;
        private List<XEntity> x;

        public String getYmaxnum() {
            return ymaxnum;
        }

        public void setYmaxnum(String ymaxnum) {
            this.ymaxnum = ymaxnum;
        }

        public List<XEntity> getX() {
            return x;
        }

        public void setX(List<XEntity> x) {
            this.x = x;
        }

        /**
         * This XEntity is a separate class from ClassReportRspBean.RptidlistEntity.XEntity and
         * holds umark instead of answernum, so the two cannot be swapped.
         */
        public static class XEntity {

            private int rptid;
            private String date;
            private String umark;
            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getUmark() {
                return umark;
            }

            public void setUmark(String umark) {
                this.umark = umark;
            }
            public int getRptid() {
                return rptid;
            }

            public void setRptid(int rptid) {
                this.rptid = rptid;
            }
        }
    }
}
