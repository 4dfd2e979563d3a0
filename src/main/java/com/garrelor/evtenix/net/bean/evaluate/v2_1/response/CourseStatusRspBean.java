package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

/**
 * 课程完成情况（起止日期与学生）
 */
public class CourseStatusRspBean {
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

    public static class StudentEntity {
        private String studentname;

        public String getStudentname() {
            return studentname;
        }

        public void setStudentname(String studentname) {
            this.studentname = studentname;
        }
    }
}
