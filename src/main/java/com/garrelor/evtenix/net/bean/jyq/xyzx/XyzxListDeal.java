/*
 * Holds one list item as Strings and two int counters and implements Serializable, so an instance
 * can be passed whole through Java serialization; each field has a plain getter and setter.
 */
package com.garrelor.evtenix.net.bean.jyq.xyzx;

import java.io.Serializable;

/**
 * Function:校园资讯 通知公告列表
 */
public class XyzxListDeal implements Serializable {

    /**
     * infocode and infodatetime have no initializer, so they start as null, while most String
     * fields below start as "" and their getters return an empty string, not null, until set.
     */
    private String infocode;//资讯编号
    private String infodatetime;//最后修改时间
    /**
     * The "" defaults hold only until a setter runs; a setter given null stores null, so callers
     * reading these fields can still see null.
     */
    private String status = "";//信息状态
    private String title = "";//标题
    private String thumb = "";//缩略图地址
    private String content = "";//内容
    /**
     * vnum and pushcounts are ints that default to 0, while viewrate is a separate String, so no
     * code here computes a rate from the two counts.
     */
    private int vnum;//查看数
    private int pushcounts;//推送数
    private String viewrate = "";//查看率
    private String infotype = "";//分类
    private String scope = "";//范围
    /**
     * editable is a String, not a boolean, so its values are whatever the setter receives.
     */
    private String editable = "";//本人是否可以修改
    private String userid = "";//创建用户编号
    private String username = "";//创建用户名称
    private String classname = "";//所属班级名称
    /**
     * isread has no initializer, so unlike classname just above it, it starts as null.
     */
    private String isread;

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public String getInfodatetime() {
        return infodatetime;
    }

    public void setInfodatetime(String infodatetime) {
        this.infodatetime = infodatetime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getVnum() {
        return vnum;
    }

    public void setVnum(int vnum) {
        this.vnum = vnum;
    }

    public int getPushcounts() {
        return pushcounts;
    }

    public void setPushcounts(int pushcounts) {
        this.pushcounts = pushcounts;
    }

    public String getViewrate() {
        return viewrate;
    }

    public void setViewrate(String viewrate) {
        this.viewrate = viewrate;
    }

    public String getInfotype() {
        return infotype;
    }

    public void setInfotype(String infotype) {
        this.infotype = infotype;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getEditable() {
        return editable;
    }

    public void setEditable(String editable) {
        this.editable = editable;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
