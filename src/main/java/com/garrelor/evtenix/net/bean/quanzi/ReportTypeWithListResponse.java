/*
 * Describes one report entry that a multi-type list view can show, holding ids, user and operator
 * details, text, a video path and a list of pictures. Each field is read and written through a
 * plain getter and setter with no checks. The class and its nested PicPath both extend
 * BaseMultiListViewItemBean and implement Serializable, so an entry and the pictures it holds can
 * go through Java serialization.
 */
package com.garrelor.evtenix.net.bean.quanzi;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.io.Serializable;
import java.util.List;

public class ReportTypeWithListResponse extends BaseMultiListViewItemBean implements Serializable {
    /**
     * The fixed UID lets Java serialization read back instances written before compatible field
     * changes; changing it makes earlier serialized entries fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -5809782578272943999L;

    /**
     * Every String field starts as "", so getters return an empty string rather than null unless a
     * setter stores null.
     */
    private String opusertypecode = "";
    private String contentid = "";

    private String reportid = "";
    private String rolecode = "";

    private String usertypecode = "";
    private String username = "";
    private String picname = "";
    private String infotime = "";

    private String setflag = "";

    private String opusername = "";

    private String content = "";
    private String videopath = "";
    private String rpttypename = "";

    /**
     * Unlike the string fields, picpath has no initializer and is null until setPicpath runs, so
     * callers must check it before iterating.
     */
    private List<PicPath> picpath;

    public String getOpusertypecode() {
        return opusertypecode;
    }

    public void setOpusertypecode(String opusertypecode) {
        this.opusertypecode = opusertypecode;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;
    }

    public String getRolecode() {
        return rolecode;
    }

    public void setRolecode(String rolecode) {
        this.rolecode = rolecode;
    }

    public String getUsertypecode() {
        return usertypecode;
    }

    public void setUsertypecode(String usertypecode) {
        this.usertypecode = usertypecode;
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

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public String getSetflag() {
        return setflag;
    }

    public void setSetflag(String setflag) {
        this.setflag = setflag;
    }

    public String getOpusername() {
        return opusername;
    }

    public void setOpusername(String opusername) {
        this.opusername = opusername;
    }

    public List<PicPath> getPicpath() {
        return picpath;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getPicpath.
     */
    public void setPicpath(List<PicPath> picpath) {
        this.picpath = picpath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getRpttypename() {
        return rpttypename;
    }

    public void setRpttypename(String rpttypename) {
        this.rpttypename = rpttypename;
    }

    /**
     * Static, so a PicPath is built without an outer response; each holds a picture path and a
     * second path in picpath_big, both starting as "".
     */
    public static class PicPath extends BaseMultiListViewItemBean implements Serializable {
        private String picpath = "";
        private String picpath_big = "";

        public String getPicpath() {
            return picpath;
        }

        public void setPicpath(String picpath) {
            this.picpath = picpath;
        }

        public String getPicpath_big() {
            return picpath_big;
        }

        public void setPicpath_big(String picpath_big) {
            this.picpath_big = picpath_big;
        }
    }
}
