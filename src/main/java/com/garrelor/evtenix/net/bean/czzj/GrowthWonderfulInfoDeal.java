/*
 * Holds fifteen String fields through getter and setter pairs, with no logic, validation or
 * defaults, so each field is null until set. It shares title, addr, photo1 and uid with
 * GrowthStoryInfoDeal, but names its date recorddate, as GrowthSeeMeInfoDeal does, and it is the
 * only class here to declare evaluation.
 */
package com.garrelor.evtenix.net.bean.czzj;

/**
 * 描述：  精彩一刻模版
 */
public class GrowthWonderfulInfoDeal {

    private String templibcode;
    private String studentid;
    private String conttypeid;
    private String id;
    private String contentid;
    private String semester;
    private String photo1;
    private String addr;
    /**
     * recorddate is free text with no date parsing, so any ordering or comparison must be done by
     * the reader.
     */
    private String recorddate;
    /**
     * evaluation is an unbounded String, and an empty value is stored just like a non-empty one.
     */
    private String evaluation;
    private String year;
    private String uid;
    private String temptypeid;
    private String elegrowid;
    private String title;


    public String getTemplibcode() {
        return templibcode;
    }

    public void setTemplibcode(String templibcode) {
        this.templibcode = templibcode;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getConttypeid() {
        return conttypeid;
    }

    public void setConttypeid(String conttypeid) {
        this.conttypeid = conttypeid;
    }

    public String getTemptypeid() {
        return temptypeid;
    }

    public void setTemptypeid(String temptypeid) {
        this.temptypeid = temptypeid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        // The photo field is spelt photo1, the same as in GrowthStoryInfoDeal, so values can move
        // between those two classes without renaming.
        this.photo1 = photo1;
    }

    public String getRecorddate() {
        return recorddate;
    }

    public void setRecorddate(String recorddate) {
        this.recorddate = recorddate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getElegrowid() {
        return elegrowid;
    }

    /**
     * elegrowid stays independent of id and contentid, and setting any one of them leaves the
     * others untouched.
     */
    public void setElegrowid(String elegrowid) {
        this.elegrowid = elegrowid;
    }
}
