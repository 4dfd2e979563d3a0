package com.garrelor.evtenix.net.bean.dzqj;

/**
 * Request body for the leave list: the student name to search for and the status filter.
 */
public class AskForLeaveListRequestDeal {

    private String studentname;
    private String status;

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
