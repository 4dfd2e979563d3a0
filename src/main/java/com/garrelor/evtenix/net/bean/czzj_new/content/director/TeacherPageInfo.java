/*
 * List item for one teacher; it extends BaseMultiListViewItemBean and adds a name, a code and a
 * total page count.
 */
package com.garrelor.evtenix.net.bean.czzj_new.content.director;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

/**
 * 描述: 老师页面信息
 */

public class TeacherPageInfo extends BaseMultiListViewItemBean {
    private String teachname;
    private String teachcode;
    /**
     * The page count is kept as a string that defaults to "", so any numeric use needs parsing,
     * and Integer.parseInt on "" throws NumberFormatException.
     */
    private String pagesize = ""; // 分页总页数

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getTeachcode() {
        return teachcode;
    }

    public void setTeachcode(String teachcode) {
        this.teachcode = teachcode;
    }

    public String getTeachname() {
        return teachname;
    }

    public void setTeachname(String teachname) {
        this.teachname = teachname;
    }
}
