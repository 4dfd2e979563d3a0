/*
 * Holds an evaluation chart response: ymaxnum as a String, the boxed Doubles mingauge1 and
 * maxgauge3, and x, a list of points. Each point carries obsvpointcode, obsvpointname, answernum,
 * rptid and umark. Because the two Doubles are boxed, they are null until set. Unboxing a null one
 * into a double throws NullPointerException.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

public class PanertEvReportRspBean {


    /**
     * x : [{"obsvpointcode":"51","obsvpointname":"尊重同伴","answernum":1,"rptid":"118217"},{"obsvpointcode":"52","obsvpointname":"分享玩具或物品","answernum":1,"rptid":"118217"},{"obsvpointcode":"55","obsvpointname":"和睦与友好","answernum":1,"rptid":"118224"},{"obsvpointcode":"56","obsvpointname":"分享生活经历、玩具或物品","answernum":3,"rptid":"118224"}]
     * ymaxnum : 3
     * mingauge1 : 90.5
     * maxgauge3 : 85.5
     */

    private String ymaxnum;
    /**
     * Boxed Double, unlike a primitive, so a missing value stays null instead of becoming 0.0.
     */
    private Double mingauge1;
    private Double maxgauge3;
    private List<XEntity> x;

    public Double getMingauge1() {
        return mingauge1;
    }

    public void setMingauge1(Double mingauge1) {
        this.mingauge1 = mingauge1;
    }

    public Double getMaxgauge3() {
        return maxgauge3;
    }

    public void setMaxgauge3(Double maxgauge3) {
        this.maxgauge3 = maxgauge3;
    }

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

    public static class XEntity {
        /**
         * obsvpointcode : 51
         * obsvpointname : 尊重同伴
         * answernum : 1
         * rptid : 118217
         */

        private String obsvpointcode;
        private String obsvpointname;
        /**
         * An int here, while ObserverChildListRspBean keeps an answernum of the same name as a
         * String.
         */
        private int answernum;
        private String rptid;
        /**
         * Not in the sample above; it stays null until setUmark runs.
         */
        private String umark;



        public String getObsvpointname() {
            return obsvpointname;
        }

        public void setObsvpointname(String obsvpointname) {
            this.obsvpointname = obsvpointname;
        }

        public String getUmark() {
            return umark;
        }

        public void setUmark(String umark) {
            this.umark = umark;
        }

        public String getObsvpointcode() {
            return obsvpointcode;
        }

        public void setObsvpointcode(String obsvpointcode) {
            this.obsvpointcode = obsvpointcode;
        }

        public int getAnswernum() {
            return answernum;
        }

        public void setAnswernum(int answernum) {
            this.answernum = answernum;
        }

        public String getRptid() {
            return rptid;
        }

        public void setRptid(String rptid) {
            this.rptid = rptid;
        }
    }
}
