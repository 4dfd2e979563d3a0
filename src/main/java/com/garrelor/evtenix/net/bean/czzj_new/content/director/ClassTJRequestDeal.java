package com.garrelor.evtenix.net.bean.czzj_new.content.director;

/**
 * Request of the class growth-record statistics: school year and term.
 */
public class ClassTJRequestDeal {

    private String year;
    private String semestercon;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSemestercon() {
        return semestercon;
    }

    public void setSemestercon(String semestercon) {
        this.semestercon = semestercon;
    }
}
