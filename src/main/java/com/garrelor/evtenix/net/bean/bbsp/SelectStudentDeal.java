/*
 * Holds one selectable student row: code, name and thumbnail as text, plus a boolean marking
 * whether the row is chosen. The getter isSelected and the setter setIsSelected read and write
 * that boolean directly.
 */
package com.garrelor.evtenix.net.bean.bbsp;

/**
 * One student of the class list a video is tagged with; isSelected is kept on the client.
 */
public class SelectStudentDeal {
    private String studentcode;
    private String studentname;
    private String thumb;
    /**
     * A primitive boolean, so it starts false for each new instance and a freshly built list has
     * nothing selected.
     */
    private boolean isSelected;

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
