/*
 * Persists one collected-topic record through the xUtils ORM into the runm_collectTopicState
 * table, one column per annotated field with matching names. It carries the same columns as
 * AnswerState plus versionnumber and obsvtfield, but stores no as a String rather than an Integer.
 * Fields are read and written only through plain getters and setters.
 */
package com.garrelor.evtenix.db.bean.evaluate;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "runm_collectTopicState")
public class EvaluateCollectTopic {
    /**
     * Primary key column, flagged by isId.
     */
    @Column(name = "id", isId = true)
    private int id;
    /**
     * Because no is a String, it sorts as text in queries, so "10" orders before "9".
     */
    @Column(name = "no")
    private String no;
    @Column(name = "obsvpointcode")
    private String obsvpointcode;
    @Column(name = "answernum")
    private String answernum;
    @Column(name = "studentcode")
    private String studentcode;
    @Column(name = "dpevltid")
    private String dpevltid;
    @Column(name = "obsvpointtype")
    private String obsvpointtype;
    @Column(name = "batchno")
    private String batchno;
    /**
     * versionnumber and obsvtfield have no counterpart in AnswerState, so copying a record between
     * the two loses them.
     */
    @Column(name = "versionnumber")
    private String versionnumber;
    @Column(name = "obsvtfield")
    private String obsvtfield;

    public String getBatchno() {
        return batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getObsvpointcode() {
        return obsvpointcode;
    }

    public void setObsvpointcode(String obsvpointcode) {
        this.obsvpointcode = obsvpointcode;
    }

    /**
     * Returns text, so converting this value to AnswerState's Integer no needs parsing and a null
     * check.
     */
    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getAnswernum() {
        return answernum;
    }

    public void setAnswernum(String answernum) {
        this.answernum = answernum;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getDpevltid() {
        return dpevltid;
    }

    public void setDpevltid(String dpevltid) {
        this.dpevltid = dpevltid;
    }

    public String getObsvpointtype() {
        return obsvpointtype;
    }

    public void setObsvpointtype(String obsvpointtype) {
        this.obsvpointtype = obsvpointtype;
    }

    public String getVersionnumber() {
        return versionnumber;
    }

    public void setVersionnumber(String versionnumber) {
        this.versionnumber = versionnumber;
    }

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }
}
