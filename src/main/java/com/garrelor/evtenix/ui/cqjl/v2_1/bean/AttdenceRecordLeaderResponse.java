/*
 * Plain holder for one statistics row: eighteen package-private fields, each with a getter and
 * setter, and no logic, so every value is exactly what was parsed or set.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.bean;

/**
 * One row of attendance statistics for a school or class. The codes are ints (0 when unset); the
 * rates (sattend/tattend, percents) and the counts of students (s) and teachers (t) expected
 * (arrnum), present (realnum) and absent (dutynum) are strings. busidate, begdate/enddate,
 * year/month and term name the period of the row.
 */
public class AttdenceRecordLeaderResponse {
    /**
     * The fields have no access modifier, so other classes in this package can read and write them
     * without the setters.
     */
    int schoolcode;
    String schoolname;
    /**
     * An int code of 0 can mean a real 0 or a missing value; the class doesn't tell them apart.
     */
    int classcode;
    String classname;
    /**
     * The rates are strings, so any comparison or chart value needs parsing, and a null rate must
     * be handled first.
     */
    String sattend;
    String tattend;
    /**
     * The counts are strings too, so adding them directly concatenates: srealnum "12" + sdutynum
     * "3" gives "123", while Integer.parseInt on each gives 15.
     */
    String sarrnum;
    String srealnum;
    String sdutynum;
    String tarrnum;
    String trealnum;
    String tdutynum;
    /**
     * The period fields are independent strings; nothing here ties busidate, begdate/enddate,
     * year/month or term together or requires any of them.
     */
    String busidate;
    String begdate;
    String enddate;
    String year;
    String month;
    String term;

    public int getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(int schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public int getClasscode() {
        return classcode;
    }

    public void setClasscode(int classcode) {
        this.classcode = classcode;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getSattend() {
        return sattend;
    }

    public void setSattend(String sattend) {
        this.sattend = sattend;
    }

    public String getTattend() {
        return tattend;
    }

    public void setTattend(String tattend) {
        this.tattend = tattend;
    }

    public String getSarrnum() {
        return sarrnum;
    }

    public void setSarrnum(String sarrnum) {
        this.sarrnum = sarrnum;
    }

    public String getSrealnum() {
        return srealnum;
    }

    public void setSrealnum(String srealnum) {
        this.srealnum = srealnum;
    }

    public String getSdutynum() {
        return sdutynum;
    }

    public void setSdutynum(String sdutynum) {
        this.sdutynum = sdutynum;
    }

    public String getTarrnum() {
        return tarrnum;
    }

    public void setTarrnum(String tarrnum) {
        this.tarrnum = tarrnum;
    }

    public String getTrealnum() {
        return trealnum;
    }

    public void setTrealnum(String trealnum) {
        this.trealnum = trealnum;
    }

    public String getTdutynum() {
        return tdutynum;
    }

    public void setTdutynum(String tdutynum) {
        this.tdutynum = tdutynum;
    }

    public String getBusidate() {
        return busidate;
    }

    public void setBusidate(String busidate) {
        this.busidate = busidate;
    }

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
