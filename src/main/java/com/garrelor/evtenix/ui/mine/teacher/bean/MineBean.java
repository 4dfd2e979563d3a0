/*
 * Mutable data for one cell of a multi-type list. getItemType returns the stored itemType to
 * satisfy MultiItemEntity, the interface the adapter library reads to choose a layout, while
 * spanSize is a separate value a grid can read for how many columns the cell takes. The other
 * fields carry text, an image id, a count string, a red-point flag, a student code and a medal
 * list; which of them a cell fills is left to the code that builds it. It implements Serializable,
 * and so does MedalBean, so the list's contents can travel with it.
 */
package com.garrelor.evtenix.ui.mine.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One cell of the mine page: type 1 icon tile, 2 menu row (count badge, red point), 3 child card (head, school, medals).
 */
public class MineBean implements MultiItemEntity, Serializable {
    /**
     * Defaults to 0 when never set, so a cell built without setItemType reports type 0.
     */
    private int itemType;
    /**
     * Also 0 by default; a grid reading it unset would get a zero span.
     */
    private int spanSize;
    /**
     * An int, unlike headUrl, which holds its picture as a String.
     */
    private int imageId;
    private String label;
    /**
     * Held as text, so it can be shown without parsing and may be null or empty.
     */
    private String count;
    private boolean showRedPoint;
    private String info;
    private String tag;
    private String sexflag;
    private String headUrl;
    private String studentcode;
    /**
     * Null until set; readers must check it before iterating.
     */
    private List<MedalBean> medallist;

    /**
     * Returns only the stored field; nothing else about the cell affects the type reported.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSexflag() {
        return sexflag;
    }

    public void setSexflag(String sexflag) {
        this.sexflag = sexflag;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public List<MedalBean> getMedallist() {
        return medallist;
    }

    public void setMedallist(List<MedalBean> medallist) {
        this.medallist = medallist;
    }
}
