/*
 * Holds one comment row as read by CommentListAdapter: author name, avatar, time, content, and the
 * reply fields that switch the row to its reply layout. It implements MultiItemEntity, and
 * getItemType returns whatever setItemType stored. HEADER, ITEM and ITEM1 are the named values for
 * that field.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommentBean implements MultiItemEntity{

    public static final int HEADER = 1;
    public static final int ITEM = 2;
    public static final int ITEM1 = 3;
    private int cmid;
    /**
     * The adapter passes this text to TimeUtil.getFriendlyTime before display.
     */
    private String infotime;
    private String content;
    private String username;
    private String picname;
    /**
     * If this is null or empty the adapter shows the content alone; otherwise it adds the reply
     * label and rplusername in front.
     */
    private String rplreviewid;
    private String rplusername;
    private String rpluserid;
    private String rplusertypecode;

    public String getRplreviewid() {
        return rplreviewid;
    }

    public void setRplreviewid(String rplreviewid) {
        this.rplreviewid = rplreviewid;
    }

    public String getRplusername() {
        return rplusername;
    }

    public void setRplusername(String rplusername) {
        this.rplusername = rplusername;
    }

    public String getRpluserid() {
        return rpluserid;
    }

    public void setRpluserid(String rpluserid) {
        this.rpluserid = rpluserid;
    }

    public String getRplusertypecode() {
        return rplusertypecode;
    }

    public void setRplusertypecode(String rplusertypecode) {
        this.rplusertypecode = rplusertypecode;
    }

    public int getCmid() {
        return cmid;
    }

    public void setCmid(int cmid) {
        this.cmid = cmid;
    }

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }
    /**
     * Defaults to 0, which matches none of HEADER, ITEM or ITEM1 until setItemType is called.
     */
    private int itemType;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
