package com.garrelor.evtenix.ui.mxy.mxy1_3.bean;

/**
 * One quiz question: its number and id, text, picture and explanation (mark). anno is the right
 * answer; correct and error are the values of the "right" and "wrong" buttons.
 */
public class ZuotiBean {

    private int no;
    private String quid;
    private String title;
    private String picpath;
    private String mark;
    private int anno;
    private int correct;
    private int error;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getQuid() {
        return quid;
    }

    public void setQuid(String quid) {
        this.quid = quid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getAnno() {
        return anno;
    }

    public void setAnno(int anno) {
        this.anno = anno;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}
