/*
 * Holds director report progress: report lists grouped by year, plus one completion share for each
 * progress item.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

/**
 * 园长报告进度：各学年报告与各项完成率
 */
public class DirReportCheckRspBean {
    /**
     * A top-level mark; ProgressEntity carries its own separate umark.
     */
    private String umark;
    private List<RptsEntity> rpts;
    private List<ProgressEntity> progress;

    public String getUmark() {
        return umark;
    }

    public void setUmark(String umark) {
        this.umark = umark;
    }

    public List<RptsEntity> getRpts() {
        return rpts;
    }

    public void setRpts(List<RptsEntity> rpts) {
        this.rpts = rpts;
    }

    public List<ProgressEntity> getProgress() {
        return progress;
    }

    public void setProgress(List<ProgressEntity> progress) {
        this.progress = progress;
    }

    /**
     * One year's reports; here the year is an int and defaults to 0 when unset.
     */
    public static class RptsEntity {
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
         * One report, with getters only; nothing in this class assigns its fields, so they read 0
         * or null unless filled elsewhere.
         */
        public static class RptsdealEntity {
            private int rptid;
            private String name;
            /**
             * Kept as the raw time string.
             */
            private String dpevlttime;

            public int getRptid() {
                return rptid;
            }

            public String getName() {
                return name;
            }

            public String getDpevlttime() {
                return dpevlttime;
            }
        }
    }

    /**
     * One progress item: a name, a percentage as text, an observation field and its own mark.
     */
    public static class ProgressEntity {
        private String name;
        /**
         * A String, so it must be parsed before numeric use; no format is enforced.
         */
        private String bfb;
        private String obsvtfield;
        private String umark;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBfb() {
            return bfb;
        }

        public void setBfb(String bfb) {
            this.bfb = bfb;
        }

        public String getObsvtfield() {
            return obsvtfield;
        }

        public void setObsvtfield(String obsvtfield) {
            this.obsvtfield = obsvtfield;
        }

        public String getUmark() {
            return umark;
        }

        public void setUmark(String umark) {
            this.umark = umark;
        }
    }
}
