/*
 * Holds a date range and per-student completion rates; the students can be sorted by rate through
 * their natural order.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

/**
 * 课程完成情况（起止日期与学生）
 */
public class CourseStatusRspBean {
    /**
     * Range bounds are kept as raw strings.
     */
    private String sdate;
    private String edate;
    private List<StudentEntity> list;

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

    public List<StudentEntity> getList() {
        return list;
    }

    public void setList(List<StudentEntity> list) {
        this.list = list;
    }

    /** 按完成率升序排列 */
    public static class StudentEntity implements Comparable<StudentEntity> {
        /**
         * Only studentname has a setter; studentcode, picname and rate are never assigned by this
         * class and default to 0 or null.
         */
        private int studentcode;
        private String studentname;
        private String picname;
        private int rate;

        public int getStudentcode() {
            return studentcode;
        }

        public String getPicname() {
            return picname;
        }

        public int getRate() {
            return rate;
        }

        @Override
        public int compareTo(StudentEntity o) {
            return rate - o.rate;
        }

        public String getStudentname() {
            return studentname;
        }

        public void setStudentname(String studentname) {
            this.studentname = studentname;
        }
    }
}
