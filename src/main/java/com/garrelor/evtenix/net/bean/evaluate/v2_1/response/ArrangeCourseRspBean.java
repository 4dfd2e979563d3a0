/*
 * Holds a scheduling reply: a flag for whether courses are laid out, plus week groups that each
 * hold course entries.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

/**
 * 排课：是否已排课与按周的课程
 */
public class ArrangeCourseRspBean {
    /**
     * Java gives a boolean field the value false, so a reply that never sets this reads as not
     * laid out.
     */
    private boolean layout;
    /**
     * Stays null until set, so callers must check for null before iterating; an empty list and a
     * missing list are different cases.
     */
    private List<CoursemxlistEntity> coursemxlist;

    public boolean isLayout() {
        return layout;
    }

    public void setLayout(boolean layout) {
        this.layout = layout;
    }

    public List<CoursemxlistEntity> getCoursemxlist() {
        return coursemxlist;
    }

    public void setCoursemxlist(List<CoursemxlistEntity> coursemxlist) {
        this.coursemxlist = coursemxlist;
    }

    /**
     * One week group: the weeks label kept as raw text, with its course entries in the order they
     * were set.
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
     * One scheduled course; it has the same fields as the course entry in the status-check reply
     * but no finishtype or looktype.
     */
    public static class DataEntity {
        private String thumb;
        private String title;
        private String duration;
        /**
         * An int field, so an unset id reads as 0 rather than null.
         */
        private int courseid;
        private String link;
        /**
         * The start and end dates are kept as strings; nothing here parses them or checks their
         * order.
         */
        private String sdate;
        private String edate;
        /**
         * Defaults to 0 when unset, so 0 cannot be told apart from a missing value.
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
