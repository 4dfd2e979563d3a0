/*
 * Groups one student's pictures under one obsvtfield: the student code, the obsvtfield and its
 * name, a picture-count string and a list of ActionBean entries. Each ActionBean holds its own
 * WeiDuPicInfo list, so the data nests from student and obsvtfield, to actions, to pictures.
 */
package com.garrelor.evtenix.net.bean.sczp;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.io.Serializable;
import java.util.List;

public class WeiduPicManagerBean extends BaseMultiListViewItemBean implements Serializable {
    private String studentcode;
    private String obsvtfield;
    private String obsvtfieldname;
    /**
     * picnum is a string with no default, so it reads null when unset, unlike the "0" default that
     * ActionBean uses for its counts.
     */
    private String picnum;
    private List<ActionBean> actionlist;

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

    public String getObsvtfieldname() {
        return obsvtfieldname;
    }

    public void setObsvtfieldname(String obsvtfieldname) {
        this.obsvtfieldname = obsvtfieldname;
    }

    public String getPicnum() {
        return picnum;
    }

    public void setPicnum(String picnum) {
        this.picnum = picnum;
    }

    public List<ActionBean> getActionlist() {
        return actionlist;
    }

    public void setActionlist(List<ActionBean> actionlist) {
        this.actionlist = actionlist;
    }
}
