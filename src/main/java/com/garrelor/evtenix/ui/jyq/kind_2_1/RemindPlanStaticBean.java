/*
 * Holds a school's code, name and rate as text, plus an int row type. getItemType implements
 * MultiItemEntity, so a multi-item adapter can ask each bean which layout to use.
 */
package com.garrelor.evtenix.ui.jyq.kind_2_1;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One school's recipe or weekly-plan upload rate; itemType is set on the client to pick the row layout.
 */
public class RemindPlanStaticBean implements MultiItemEntity {
    private String schoolcode;

    private String schoolname;

    /**
     * The rate is a string and is passed on exactly as it was set.
     */
    private String rate;

    /**
     * Stays 0 until setItemType is called, so the client must set it before the adapter binds the
     * row.
     */
    private int itemType;

    public void setSchoolcode(String schoolcode){
        this.schoolcode = schoolcode;
    }
    public String getSchoolcode(){
        return this.schoolcode;
    }
    public void setSchoolname(String schoolname){
        this.schoolname = schoolname;
    }
    public String getSchoolname(){
        return this.schoolname;
    }
    public void setRate(String rate){
        this.rate = rate;
    }
    public String getRate(){
        return this.rate;
    }
    public void setItemType(int itemType){
        this.itemType = itemType;
    }
    @Override
    public int getItemType(){
        return this.itemType;
    }

}
