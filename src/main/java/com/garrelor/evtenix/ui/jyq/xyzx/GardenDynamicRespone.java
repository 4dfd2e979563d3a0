/*
 * Holds one feed entry as text fields: code, type, title, thumbnail, pv, cn, time and school. It
 * also carries an int row type, and getItemType returns whatever setItemType last stored, letting
 * a multi-item adapter pick the row layout for each entry.
 */
package com.garrelor.evtenix.ui.jyq.xyzx;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 园所动态列表的一条：类型 2 无缩略图，类型 3 有缩略图
 */
public class GardenDynamicRespone implements MultiItemEntity {
    /**
     * Is 0 until setItemType runs, which matches neither described layout, so it must be set
     * before binding.
     */
    private int itemType;
    private String infocode;
    /**
     * The string type is separate from itemType, and nothing here derives one from the other.
     */
    private String type;
    private String title;
    private String thumb;
    private String pv;
    private String cn;
    private String infodatetime;
    private String schoolcode;
    private String schoolname;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getInfodatetime() {
        return infodatetime;
    }

    public void setInfodatetime(String infodatetime) {
        this.infodatetime = infodatetime;
    }

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }
}
