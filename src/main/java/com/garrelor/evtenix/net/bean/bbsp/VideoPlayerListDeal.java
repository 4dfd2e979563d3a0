package com.garrelor.evtenix.net.bean.bbsp;

/**
 * Live-camera list request: the student whose cameras are asked for (empty for all).
 */
public class VideoPlayerListDeal {
    private String studentcode;

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }
}
