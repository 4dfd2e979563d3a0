/*
 * Holds one class row for a list view: its code and name as text, plus a picked flag kept in
 * memory.
 */
package com.garrelor.evtenix.net.bean.jyq.xyzx.xyzx_new;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

/**
 * 班级: code, name and whether it is picked in the class chooser.
 */
public class ClassInfoBean extends BaseMultiListViewItemBean {

    private String classcode;
    private String classname;
    /**
     * A primitive boolean, so every new or parsed instance starts unpicked until setIsChoose(true)
     * is called.
     */
    private boolean isChoose;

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

    public boolean isChoose() {
        return isChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
