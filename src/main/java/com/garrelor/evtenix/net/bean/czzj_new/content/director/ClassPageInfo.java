/*
 * Holds one class's row of the statistics list, with the rows nested under it in teachers. Because
 * it extends BaseMultiListViewItemBean, it can be placed in that multi-type list. Counts arrive as
 * strings, so any sum or comparison needs parsing first.
 */
package com.garrelor.evtenix.net.bean.czzj_new.content.director;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;
import java.util.List;

/**
 * A class in the growth-record statistics with its number of students, its growth-record pages and its teachers' pages.
 */
public class ClassPageInfo extends BaseMultiListViewItemBean {

    private String classcode;
    private String classname;
    private String studentnum;
    private String totalpage;
    /**
     * teachers stays null until it is set, so code that walks it should check for null before
     * looping.
     */
    private List<TeacherPageInfo> teachers;

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getStudentnum() {
        return studentnum;
    }

    public void setStudentnum(String studentnum) {
        this.studentnum = studentnum;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public List<TeacherPageInfo> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<TeacherPageInfo> teachers) {
        this.teachers = teachers;
    }
}
