/*
 * Holds one string, studentcode; the Gson SerializedName annotation fixes its JSON key as
 * studentcode even if the field is renamed.
 */
package com.garrelor.evtenix.net.bean.evaluate.request;

import com.google.gson.annotations.SerializedName;

public class EvaluateReportTimerShaftRequest {
    /** 儿童id **/
    @SerializedName("studentcode")
    private String studentcode;

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }
}
