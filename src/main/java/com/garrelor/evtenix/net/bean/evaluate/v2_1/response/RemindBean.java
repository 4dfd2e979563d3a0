/*
 * Holds a serializable reminder with a class code, a time and a title, all as strings.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.io.Serializable;

/**
 * 提醒
 */
public class RemindBean implements Serializable {
    /**
     * The name is camelCase here, unlike classcode elsewhere, and a mapper that goes by field name
     * needs the key spelled this way.
     */
    private String classCode;
    private String time;
    private String title;

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
