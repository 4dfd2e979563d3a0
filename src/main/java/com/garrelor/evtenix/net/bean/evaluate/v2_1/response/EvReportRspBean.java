/*
 * Holds three int counters and a list of ObsvtlistEntity entries. Each entry is Serializable and
 * Comparable by its pinyin text, so a list of them can be put in natural order by any standard
 * sort. All other members store and return values unchanged.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class EvReportRspBean {

    private int qgobsvtnum;
    private int rzobsvtnum;
    private int stobsvtnum;
    /**
     * Null until setObsvtlist runs. The getter returns this reference, so sorting the returned
     * list reorders the bean's own list.
     */
    private List<ObsvtlistEntity> obsvtlist;

    public int getQgobsvtnum() {
        return qgobsvtnum;
    }

    public void setQgobsvtnum(int qgobsvtnum) {
        this.qgobsvtnum = qgobsvtnum;
    }

    public int getRzobsvtnum() {
        return rzobsvtnum;
    }

    public void setRzobsvtnum(int rzobsvtnum) {
        this.rzobsvtnum = rzobsvtnum;
    }

    public int getStobsvtnum() {
        return stobsvtnum;
    }

    public void setStobsvtnum(int stobsvtnum) {
        this.stobsvtnum = stobsvtnum;
    }

    public List<ObsvtlistEntity> getObsvtlist() {
        return obsvtlist;
    }

    public void setObsvtlist(List<ObsvtlistEntity> obsvtlist) {
        this.obsvtlist = obsvtlist;
    }

    public static class ObsvtlistEntity implements Serializable,Comparable<ObsvtlistEntity> {

        private int studentcode;
        private String studentname;
        private int batchcode;
        /**
         * pinyin is public, unlike its sibling fields, so it can be assigned directly as well as
         * through setPinyin. It is the only field the ordering reads.
         */
        public String pinyin;
        private String picname;

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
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

        public int getBatchcode() {
            return batchcode;
        }

        public void setBatchcode(int batchcode) {
            this.batchcode = batchcode;
        }

        @Override
        public int compareTo(@NonNull EvReportRspBean.ObsvtlistEntity another) {
            // Delegates to String.compareTo, so the order is case-sensitive by UTF-16 code unit:
            // "Li" sorts before "li" because 'L' (76) is less than 'l' (108). Entries with equal
            // pinyin compare as 0 whatever their studentcode. Both pinyin values must be non-null
            // before sorting, since this dereferences them; @NonNull only marks that the argument
            // itself is expected non-null.
            return this.pinyin.compareTo(another.pinyin);
        }
    }
}
