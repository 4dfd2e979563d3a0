/*
 * Holds an observation response for one batch: batchcode, helpurl and maxno as strings, a list of
 * StudentcodesEntity rows and a list of GaugelistEntity items keyed by no. Each student row keeps
 * answernum next to newAnswernum and an int flag. This lets a new choice and a selection mark be
 * stored without overwriting answernum. The sample above shows a row with studentcode -1 standing
 * for the whole group.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

public class ObserverChildListRspBean {
    private String batchcode;
    private String helpurl;
    /**
     * A String, so a caller that compares it with no in GaugelistEntity must parse it first.
     */
    private String maxno;
    /**
     * studentcode : -1
     * studentname : 全体
     * answernum : 3
     */

    private List<StudentcodesEntity> studentcodes;
    /**
     * no : 1
     * content : 1.孤独倾向。
     */

    List<GaugelistEntity> gaugelist;


    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public String getHelpurl() {
        return helpurl;
    }

    public void setHelpurl(String helpurl) {
        this.helpurl = helpurl;
    }

    public String getMaxno() {
        return maxno;
    }

    public void setMaxno(String maxno) {
        this.maxno = maxno;
    }

    public List<StudentcodesEntity> getStudentcodes() {
        return studentcodes;
    }

    public void setStudentcodes(List<StudentcodesEntity> studentcodes) {
        this.studentcodes = studentcodes;
    }

    public List<GaugelistEntity> getGaugelist() {
        return gaugelist;
    }

    public void setGaugelist(List<GaugelistEntity> gaugelist) {
        this.gaugelist = gaugelist;
    }

    /**
     * One row per student. answernum and newAnswernum are Strings, so compare them with equals,
     * because == on strings compares identity, not text.
     */
    public static class StudentcodesEntity {
        private int studentcode;
        private String studentname;//学生名
        private String answernum;//所选问题编号,-1全体
        /**
         * A String here, while the bfb of the same name in EvTeacherHomeBean is a float, so the
         * two are not interchangeable.
         */
        private String bfb;
        /**
         * An int, 0 until setFlag runs; no setter check limits its values.
         */
        private int flag;//是否选中标记
        String picname;//图片url
        /**
         * The "-2" start value is set by the field initializer, so it holds for every new row
         * until setNewAnswernum replaces it.
         */
        private String newAnswernum="-2";//-2 无修改

        public String getBfb() {
            return bfb;
        }

        public void setBfb(String bfb) {
            this.bfb = bfb;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getNewAnswernum() {
            return newAnswernum;
        }

        public void setNewAnswernum(String newAnswernum) {
            this.newAnswernum = newAnswernum;
        }

        public String getPicname() {
            return picname;
        }

        public void setPicname(String picname) {
            this.picname = picname;
        }

        public int getStudentcode() {
            return studentcode;
        }

        public void setStudentcode(int studentcode) {
            this.studentcode = studentcode;
        }

        public String getStudentname() {
            return studentname;
        }

        public void setStudentname(String studentname) {
            this.studentname = studentname;
        }

        public String getAnswernum() {
            return answernum;
        }

        public void setAnswernum(String answernum) {
            this.answernum = answernum;
        }
    }

    /**
     * One numbered item: no is an int and content is its text. Both fields are package-private, so
     * they can also be read directly.
     */
    public static class GaugelistEntity {
        int no;
        String content;

        public int getNo() {
            return no;
        }

        public void setNo(int no) {
            this.no = no;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
