/*
 * Represents one student row in a selection list. It holds the name, code, avatar name and umark
 * from the data, plus a local selection flag, and its base class makes it an adapter item.
 */
package com.garrelor.evtenix.net.bean.sczp;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

public class CopySelectStudentBean extends BaseMultiListViewItemBean {

    /**
     * studentname :
     * studentcode : 10B75C5EAEAE
     * picname :
     * umark : 002
     */

    private String studentname;//学生姓名
    private String studentcode;//学生code
    private String picname;//学生头像
    private String umark;//学生userMark
    /**
     * isSelected starts false and is not part of the sample data above. Each new instance
     * therefore shows as unselected until setIsSelected(true) is called.
     */
    private boolean isSelected = false;

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getUmark() {
        return umark;
    }

    public void setUmark(String umark) {
        this.umark = umark;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
