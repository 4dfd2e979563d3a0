/*
 * Holds chart data: the String values mingauge1, yname and maxgauge3, an int ymaxnum, and a list x
 * of XEntity rows. Each XEntity carries its own no, classname, classcode, answernum, type and
 * maxtime. Nothing is computed; every getter returns the stored value as set.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

public class RpChartRspBean {

    private String mingauge1;
    private String yname;
    private int ymaxnum;
    private String maxgauge3;
    /**
     * getX hands back this same list reference, so changes a caller makes to it show up here; it
     * stays null until setX runs.
     */
    private List<XEntity> x;

    public String getMingauge1() {
        return mingauge1;
    }

    public void setMingauge1(String mingauge1) {
        this.mingauge1 = mingauge1;
    }

    public String getYname() {
        return yname;
    }

    public void setYname(String yname) {
        this.yname = yname;
    }

    public int getYmaxnum() {
        return ymaxnum;
    }

    public void setYmaxnum(int ymaxnum) {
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

    /**
     * Static nested class, so an XEntity can be created with no enclosing RpChartRspBean instance.
     */
    public static class XEntity {

        private int no;
        private String classname;
        /**
         * classcode is an int here but a String in VideolistBean and
         * FootprintSelectChildResquestBean, so moving a value between them needs a conversion.
         */
        private int classcode;
        private int answernum;
        private String type;
        private String maxtime;

        public int getNo() {
            return no;
        }

        public void setNo(int no) {
            this.no = no;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public int getClasscode() {
            return classcode;
        }

        public void setClasscode(int classcode) {
            this.classcode = classcode;
        }

        public int getAnswernum() {
            return answernum;
        }

        public void setAnswernum(int answernum) {
            this.answernum = answernum;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMaxtime() {
            return maxtime;
        }

        public void setMaxtime(String maxtime) {
            this.maxtime = maxtime;
        }
    }
}
