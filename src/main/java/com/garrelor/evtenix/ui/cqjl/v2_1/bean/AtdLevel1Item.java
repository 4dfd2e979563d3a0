/*
 * Entry type for a multi-type BaseQuickAdapter list, carrying a schtime string, a picname string,
 * an isBu flag and an int num, all set through setters. getItemType always returns 1, so every
 * instance is drawn with the layout registered for type 1.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AtdLevel1Item implements MultiItemEntity {
    String schtime;
    String picname;
    boolean isBu;
    int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getSchtime() {
        return schtime;
    }

    public void setSchtime(String schtime) {
        this.schtime = schtime;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public boolean isBu() {
        return isBu;
    }

    public void setBu(boolean bu) {
        isBu = bu;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
