/*
 * Holds a response with an int maxno, batchcode and studentcode strings, and a list of
 * ObsvpointcodesEntity items. Each item nests its own list of GaugelistEntity entries, giving a
 * three-level tree of response, items and gauge entries. Every getter returns the stored
 * reference, so lists handed out are the same objects held here.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

public class SignleCollectRspBean {

    private int maxno;
    /**
     * batchcode has no access modifier, unlike its neighbours, so classes in this package can read
     * or write it directly.
     */
    String batchcode;
    private String studentcode;
    private List<ObsvpointcodesEntity> obsvpointcodes;

    public int getMaxno() {
        return maxno;
    }

    public void setMaxno(int maxno) {
        this.maxno = maxno;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public List<ObsvpointcodesEntity> getObsvpointcodes() {
        return obsvpointcodes;
    }

    public void setObsvpointcodes(List<ObsvpointcodesEntity> obsvpointcodes) {
        this.obsvpointcodes = obsvpointcodes;
    }

    /**
     * Static nested, so items can be built without an outer SignleCollectRspBean; flag reads as 0
     * and answernum as null until set.
     */
    public static class ObsvpointcodesEntity {
        private int flag;
        /**
         * newAnswernum starts as the string "-2" rather than null, so getNewAnswernum returns "-2"
         * for an item whose setter was never called, while answernum in the same item returns
         * null.
         */
        private String newAnswernum = "-2";
        private String answernum;
        private String obsvpointname;
        private String helpurl;
        private String obsvpointcode;
        //某个采集内容的档位集合
        List<GaugelistEntity> gaugelist;

        public List<GaugelistEntity> getGaugelist() {
            return gaugelist;
        }

        public void setGaugelist(List<GaugelistEntity> gaugelist) {
            this.gaugelist = gaugelist;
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

        public String getAnswernum() {
            return answernum;
        }

        public void setAnswernum(String answernum) {
            this.answernum = answernum;
        }

        public String getObsvpointname() {
            return obsvpointname;
        }

        public void setObsvpointname(String obsvpointname) {
            this.obsvpointname = obsvpointname;
        }

        public String getHelpurl() {
            return helpurl;
        }

        public void setHelpurl(String helpurl) {
            this.helpurl = helpurl;
        }

        public String getObsvpointcode() {
            return obsvpointcode;
        }

        public void setObsvpointcode(String obsvpointcode) {
            this.obsvpointcode = obsvpointcode;
        }

        /**
         * Referenced from outside as SignleCollectRspBean.ObsvpointcodesEntity.GaugelistEntity;
         * its no and content fields have package access, like gaugelist above.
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
}
