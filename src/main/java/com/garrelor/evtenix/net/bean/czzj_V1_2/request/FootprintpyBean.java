/*
 * Holds the request for saving a back cover comment. The school, class and student codes, year and
 * semester pick the book, and content_spe carries the text. All six fields are Strings that start
 * null, and the setters store values unchecked.
 */
package com.garrelor.evtenix.net.bean.czzj_V1_2.request;

/**
 * Request saving the comment of a child's growth book back cover for a school year and term.
 */
public class FootprintpyBean {

    private String schoolcode;
    private String classcode;
    private String studentcode;
    /**
     * Year and semester are free text, and their format must match the one used for the same
     * fields in FootprintAddBean.
     */
    private String year;
    private String semester;
    /**
     * Uses the same field name as FootprintAddBean, so both requests carry the comment text under
     * content_spe.
     */
    private String content_spe;

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getContent_spe() {
        return content_spe;
    }

    public void setContent_spe(String content_spe) {
        this.content_spe = content_spe;
    }
}
