package com.garrelor.evtenix.net.bean.evaluate.response;

/**
 * 学期接口返回: one term of the school: school year, term code and term name.
 */
public class SemesterResponse {

    private String schoolyear;
    private String term;
    private String termname;

    public String getSchoolyear() {
        return schoolyear;
    }

    public void setSchoolyear(String schoolyear) {
        this.schoolyear = schoolyear;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getTermname() {
        return termname;
    }

    public void setTermname(String termname) {
        this.termname = termname;
    }
}
