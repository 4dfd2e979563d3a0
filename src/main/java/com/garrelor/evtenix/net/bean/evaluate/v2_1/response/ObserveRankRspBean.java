/*
 * Holds a ranking chart response: ymaxnum and x, a list of XEntity points. Each point carries
 * classcode, name, type, rptid, umark and schoolcode. ymaxnum is a String, so a caller that needs
 * a number must parse it, and Integer.parseInt throws NumberFormatException on null or non-numeric
 * text.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

/**
 * 班级观察问题排行
 */
public class ObserveRankRspBean {


    /**
     * x : [{"classcode":3,"name":"大1班B组","type":"1","rptid":"125721"},{"classcode":3,"name":"大1班B组","type":"1","rptid":"109902"},{"classcode":3,"name":"大1班b组","type":"1","rptid":"109889"}]
     * ymaxnum : 2
     */

    private String ymaxnum;
    /**
     * Null until setX runs; the list keeps the order it was given, and nothing here sorts it.
     */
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
     * classcode is an int and every other field is a String. umark and schoolcode do not appear in
     * the sample above, and like all these strings they stay null until set.
     */
    public static class XEntity {
        /**
         * classcode : 3
         * name : 大1班B组
         * type : 1
         * rptid : 125721
         */

        private int classcode;
        private String name;
        /**
         * A String even though the sample holds a digit, so test it with equals rather than as a
         * number.
         */
        private String type;
        /**
         * A String here, matching rptid in the other chart beans in this package.
         */
        private String rptid;
        private String umark;
        private String schoolcode;

        public String getSchoolcode() {
            return schoolcode;
        }

        public void setSchoolcode(String schoolcode) {
            this.schoolcode = schoolcode;
        }

        public String getUmark() {
            return umark;
        }

        public void setUmark(String umark) {
            this.umark = umark;
        }

        public int getClasscode() {
            return classcode;
        }

        public void setClasscode(int classcode) {
            this.classcode = classcode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRptid() {
            return rptid;
        }

        public void setRptid(String rptid) {
            this.rptid = rptid;
        }
    }
}
