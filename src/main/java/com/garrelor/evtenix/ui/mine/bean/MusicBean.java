/*
 * Holds one music item as five String fields with plain getters and setters. It extends
 * BaseMultiListViewItemBean, so it can be passed wherever that list item type is expected.
 */
package com.garrelor.evtenix.ui.mine.bean;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

/**
 * A resource-pack music track: id, name, issue month and file path. As a request it carries only
 * the age group.
 */
public class MusicBean extends BaseMultiListViewItemBean {

    private String musicid;
    private String musicname;
    /**
     * Kept as text; no month format or range is enforced.
     */
    private String month;
    /**
     * Stored as given; nothing here checks that it points to an existing file.
     */
    private String path;
    /**
     * Like every field, it stays null until its setter is called.
     */
    private String age;

    public String getMusicid() {
        return musicid;
    }

    public void setMusicid(String musicid) {
        this.musicid = musicid;
    }

    public String getMusicname() {
        return musicname;
    }

    public void setMusicname(String musicname) {
        this.musicname = musicname;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
