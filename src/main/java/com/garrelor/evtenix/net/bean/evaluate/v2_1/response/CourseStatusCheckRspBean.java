/*
 * Holds a child's course status grouped by week: each week label maps to course entries with
 * finish and look state.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

/**
 * 孩子的课程完成情况（按周）
 */
public class CourseStatusCheckRspBean {
    /**
     * Null until set, so an absent list must be handled separately from an empty one.
     */
    private List<CoursemxlistEntity> coursemxlist;

    public List<CoursemxlistEntity> getCoursemxlist() {
        return coursemxlist;
    }

    public void setCoursemxlist(List<CoursemxlistEntity> coursemxlist) {
        this.coursemxlist = coursemxlist;
    }

    /**
     * One week group; its label is raw text and its entries keep the order in which they were set.
     */
    public static class CoursemxlistEntity {
        private String weeks;
        private List<DataEntity> data;

        public String getWeeks() {
            return weeks;
        }

        public void setWeeks(String weeks) {
            this.weeks = weeks;
        }

        public List<DataEntity> getData() {
            return data;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }
    }

    /**
     * One course entry: it adds finishtype and looktype to the schedule entry fields.
     */
    public static class DataEntity {
        private String thumb;
        private String title;
        private String duration;
        /**
         * Both states are kept as text, so checks must compare strings with equals, not numbers;
         * nothing here limits their values.
         */
        private String finishtype;
        private String looktype;
        /**
         * An int that reads 0 when unset, so 0 cannot be told apart from a missing course id.
         */
        private int courseid;
        private String link;
        /**
         * Start and end dates are kept as strings and are not parsed or checked.
         */
        private String sdate;
        private String edate;
        /**
         * Defaults to 0 when unset.
         */
        private int type;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getFinishtype() {
            return finishtype;
        }

        public void setFinishtype(String finishtype) {
            this.finishtype = finishtype;
        }

        public String getLooktype() {
            return looktype;
        }

        public void setLooktype(String looktype) {
            this.looktype = looktype;
        }

        public int getCourseid() {
            return courseid;
        }

        public void setCourseid(int courseid) {
            this.courseid = courseid;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getSdate() {
            return sdate;
        }

        public void setSdate(String sdate) {
            this.sdate = sdate;
        }

        public String getEdate() {
            return edate;
        }

        public void setEdate(String edate) {
            this.edate = edate;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
