package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

/**
 * 园长报告进度
 */
public class DirReportCheckRspBean {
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

    public static class RptsEntity {
        private int year;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }

    public static class ProgressEntity {
        private String obsvtfield;
        private String umark;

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
