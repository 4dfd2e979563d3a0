/*
 * Maps one row of the common_studentBaseInfo table through xUtils annotations, with each annotated
 * field stored in the column of the same name. The ORM and callers fill and read the row through
 * the plain getters and setters. Student, school and class codes are kept as Strings, so comparing
 * or querying them is done as text, not as numbers.
 */
package com.garrelor.evtenix.db.bean.common;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A child of the class kept on the device for the growth-record child lists (searched by name within the class).
 */
@Table(name = "common_studentBaseInfo")
public class StudentBaseInfo {
    /**
     * Marked isId, so this int is the row's primary key. No other column here declares a
     * uniqueness rule, so this mapping does not stop two rows from sharing a studentcode.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "studentcode")
    private String studentcode;
    @Column(name = "studentname")
    private String studentname;
    /**
     * Kept in its own column beside studentname, so a row can have a name with no nickname (null).
     */
    @Column(name = "nickname")
    private String nickname;
    /**
     * A picture reference stored as plain text; nothing here checks its form.
     */
    @Column(name = "thumb")
    private String thumb;
    /**
     * School and class codes scope the child to one class. Both are free text and may be null in a
     * row that was saved without them.
     */
    @Column(name = "schoolcode")
    private String schoolcode;
    @Column(name = "classcode")
    private String classcode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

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
}
