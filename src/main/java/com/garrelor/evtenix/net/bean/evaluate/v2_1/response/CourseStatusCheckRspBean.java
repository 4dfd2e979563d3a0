package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

/**
 * 课程完成情况（按周）
 */
public class CourseStatusCheckRspBean {
    private List<CoursemxlistEntity> coursemxlist;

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
