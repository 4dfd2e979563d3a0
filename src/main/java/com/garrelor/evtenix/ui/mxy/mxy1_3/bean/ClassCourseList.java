/*
 * Holds a list of ClassListBean and a list of CourseListBean side by side as plain properties;
 * either list is null until its setter is called.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.bean;

import java.util.List;

public class ClassCourseList {

    private List<ClassListBean> classlist;
    private List<CourseListBean> kindlist;

    public List<ClassListBean> getClasslist() {
        return classlist;
    }

    public void setClasslist(List<ClassListBean> classlist) {
        this.classlist = classlist;
    }

    public List<CourseListBean> getKindlist() {
        return kindlist;
    }

    public void setKindlist(List<CourseListBean> kindlist) {
        this.kindlist = kindlist;
    }
}
