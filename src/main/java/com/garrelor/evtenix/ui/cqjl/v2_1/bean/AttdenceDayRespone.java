package com.garrelor.evtenix.ui.cqjl.v2_1.bean;

/**
 * One selectable period: a week by its begin and end dates (yyyy-MM-dd), a month or a term with
 * its year. All values are strings.
 */
public class AttdenceDayRespone {
    String begdate;
    String enddate;
    String year;
    String month;
    String term;

    public String getBegdate() {
        return begdate;
    }

    public void setBegdate(String begdate) {
        this.begdate = begdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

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

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
