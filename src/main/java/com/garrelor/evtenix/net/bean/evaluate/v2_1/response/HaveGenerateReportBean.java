/*
 * Holds a report-list response: four int counts and obsvtlist, a list of per-student entries. Each
 * entry carries a report id, published and unpublished counts, mark, status, time and pinyin. The
 * counts and the list are separate fields, and nothing here checks that they agree.
 * ObsvtlistEntity sorts by its pinyin string, so pinyin must be filled on every entry before the
 * list is sorted.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

public class HaveGenerateReportBean {
    private int qgobsvtnum;//全观察数
    private int rzobsvtnum;
    private int stobsvtnum;
    private List<ObsvtlistEntity> obsvtlist;

    public int getQgobsvtnum() {
        return qgobsvtnum;
    }

    public void setQgobsvtnum(int qgobsvtnum) {
        this.qgobsvtnum = qgobsvtnum;
    }

    public int getTimenum() {
        return timenum;
    }

    public void setTimenum(int timenum) {
        this.timenum = timenum;
    }

    /**
     * Declared after its accessors; field position has no effect in Java, and the field still
     * starts at 0.
     */
    private int timenum;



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



    /**
     * Each entry is one student row. Sorting a list of them relies on compareTo, which reads
     * pinyin and none of the other fields.
     */
    public static class ObsvtlistEntity implements Comparable<ObsvtlistEntity>{
        private String picname;
        private int studentcode;
        private String studentname;
        private int batchcode;
        private String rptid;//报告ID
        private int published;//已发布数
        private int unpublished;//未发布数
        private int mark;//卷数
        private String status;
        /**
         * Starts at -1 rather than the int default, so getTime returns -1 until setTime is called.
         */
        private long time=-1;
        /**
         * Public, unlike the other fields, so it can be set directly as well as through setPinyin;
         * compareTo reads it straight from both objects.
         */
        public String pinyin;//全拼

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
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

        public String getRptid() {
            return rptid;
        }

        public void setRptid(String rptid) {
            this.rptid = rptid;
        }

        public int getPublished() {
            return published;
        }

        public void setPublished(int published) {
            this.published = published;
        }

        public int getUnpublished() {
            return unpublished;
        }

        public void setUnpublished(int unpublished) {
            this.unpublished = unpublished;
        }

        public int getMark() {
            return mark;
        }

        public void setMark(int mark) {
            this.mark = mark;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public int compareTo(ObsvtlistEntity another) {
            // Uses String.compareTo, which compares UTF-16 char values and is case-sensitive. For
            // example, "chen" sorts before "wang", and "Wang" sorts before "chen" because
            // uppercase letters have lower codes. A null pinyin on either side throws
            // NullPointerException.
            return pinyin.compareTo(another.pinyin);
        }
    }
}
