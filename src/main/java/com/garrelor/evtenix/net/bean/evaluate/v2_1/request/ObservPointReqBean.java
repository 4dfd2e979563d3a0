/*
 * Groups a batchcode with a list of CollectBean rows, each giving a studentcode, answernum,
 * obsvpointcode and flag. The outer object only stores the list it is given.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

import java.util.List;

public class ObservPointReqBean {

    String batchcode;
    /**
     * The setter keeps the caller's list reference and the getter returns that same reference, so
     * edits made through either are shared; the list is null until set.
     */
    List<CollectBean> collect;

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public List<CollectBean> getCollect() {
        return collect;
    }

    public void setCollect(List<CollectBean> collect) {
        this.collect = collect;
    }

    /**
     * Static nested, so rows can be built on their own and added to the list; the int fields,
     * including flag, read 0 when unset.
     */
    public static class CollectBean {

        int studentcode;
        int answernum;
        String obsvpointcode;
        int flag;

        public int getStudentcode() {
            return studentcode;
        }

        public void setStudentcode(int studentcode) {
            this.studentcode = studentcode;
        }

        public int getAnswernum() {
            return answernum;
        }

        public void setAnswernum(int answernum) {
            this.answernum = answernum;
        }

        public String getObsvpointcode() {
            return obsvpointcode;
        }

        public void setObsvpointcode(String obsvpointcode) {
            this.obsvpointcode = obsvpointcode;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
