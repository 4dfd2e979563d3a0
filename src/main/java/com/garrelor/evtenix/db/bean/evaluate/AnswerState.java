/*
 * Persists one answer record through the xUtils ORM, which maps this class to the runm_answerState
 * table and each annotated field to the column of the same name. Besides the key, it stores the
 * sequence number, observation point code and type, answer, student code, dpevltid and batchno.
 * All of these are reached only through plain getters and setters.
 */
package com.garrelor.evtenix.db.bean.evaluate;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "runm_answerState")
public class AnswerState {

    /**
     * isId marks this int as the table's primary key column.
     */
    @Column(name = "id", isId = true)
    private int id;
    /**
     * 顺序号
     */
    @Column(name = "no")
    private Integer no;
    /**
     * 评测项ID
     */
    @Column(name = "obsvpointcode")
    private String obsvpointcode;

    /**
     * 答案选项
     */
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
     * no is a boxed Integer, so it returns null when unset, and unboxing it to int would throw.
     */
    public Integer getNo() {
        return no;
    }

    public void setNo(Integer no) {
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
}
