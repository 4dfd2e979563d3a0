/*
 * Holds growth records and badges: two counts, a link and two lists whose entries have different
 * shapes.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

/**
 * 成长经历/小达人勋章
 */
public class GrowthRspBean {
    /**
     * Both counts are kept as strings and must be parsed before any arithmetic.
     */
    private String count1;
    private String count2;
    private String url;
    /**
     * The first list holds dated entries of name, picture path and date; it is null until set.
     */
    private List<GrowcodesEntity> growcodes;
    /**
     * The second list holds entries with two picture paths, a flag and a memo; it has no date
     * field.
     */
    private List<Growcodes1Entity> growcodes1;

    public String getCount1() {
        return count1;
    }

    public void setCount1(String count1) {
        this.count1 = count1;
    }

    public String getCount2() {
        return count2;
    }

    public void setCount2(String count2) {
        this.count2 = count2;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<GrowcodesEntity> getGrowcodes() {
        return growcodes;
    }

    public void setGrowcodes(List<GrowcodesEntity> growcodes) {
        this.growcodes = growcodes;
    }

    public List<Growcodes1Entity> getGrowcodes1() {
        return growcodes1;
    }

    public void setGrowcodes1(List<Growcodes1Entity> growcodes1) {
        this.growcodes1 = growcodes1;
    }

    /**
     * One dated entry; its date is raw text and is not parsed.
     */
    public static class GrowcodesEntity {
        private String growname;
        private String picpath;
        private String date;

        public String getGrowname() {
            return growname;
        }

        public void setGrowname(String growname) {
            this.growname = growname;
        }

        public String getPicpath() {
            return picpath;
        }

        public void setPicpath(String picpath) {
            this.picpath = picpath;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /**
     * One entry with two image paths, likely for different states selected by flag, plus a memo
     * text.
     */
    public static class Growcodes1Entity {
        private String growname;
        private String picpath;
        private String picpath1;
        /**
         * The flag is a String, so tests must use equals on its text; nothing here restricts its
         * values.
         */
        private String flag;
        private String memo;

        public String getGrowname() {
            return growname;
        }

        public void setGrowname(String growname) {
            this.growname = growname;
        }

        public String getPicpath() {
            return picpath;
        }

        public void setPicpath(String picpath) {
            this.picpath = picpath;
        }

        public String getPicpath1() {
            return picpath1;
        }

        public void setPicpath1(String picpath1) {
            this.picpath1 = picpath1;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }
    }
}
