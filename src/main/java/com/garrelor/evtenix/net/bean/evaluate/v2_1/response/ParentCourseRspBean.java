package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

/**
 * 家长我的课程（按周）
 */
public class ParentCourseRspBean {
    private String year;
    private String month;
    private List<CoursemxlistEntity> coursemxlist;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<CoursemxlistEntity> getCoursemxlist() {
        return coursemxlist;
    }

    public void setCoursemxlist(List<CoursemxlistEntity> coursemxlist) {
        this.coursemxlist = coursemxlist;
    }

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

    public static class DataEntity {
        private String thumb;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
