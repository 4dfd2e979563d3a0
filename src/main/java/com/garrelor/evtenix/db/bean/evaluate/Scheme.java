/*
 * Maps one row of the evaluate_scheme table through xUtils annotations, with one column per
 * annotated field. Callers fill a row with the plan id, type, category, child code, time and page
 * url, and the ORM reads them back through the getters. Every value except the key is text.
 */
package com.garrelor.evtenix.db.bean.evaluate;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A child's evaluation report plan (solution) kept on the device: its id, type, category, time and the report page url.
 */
@Table(name = "evaluate_scheme")
public class Scheme {
    /**
     * isId makes this local int the primary key, separate from the server's solutionid below.
     */
    @Column(name = "id", isId = true)
    private int id;
    /**
     * The plan's own id kept as text. No uniqueness is declared, so the same solution may be
     * stored in more than one row.
     */
    @Column(name = "solutionid")
    private String solutionid;
    @Column(name = "type")
    private String type;
    @Column(name = "category")
    private String category;
    @Column(name = "studentcode")
    private String studentcode;
    /**
     * The time is text, so it sorts lexically and is not parsed here.
     */
    @Column(name = "time")
    private String time;
    /**
     * The url is stored as given, with no format check.
     */
    @Column(name = "url")
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSolutionid() {
        return solutionid;
    }

    public void setSolutionid(String solutionid) {
        this.solutionid = solutionid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
