/*
 * Plain mutable holder of one message record: twenty-one String fields, each read and replaced
 * through a getter and a setter with no checks or conversion. Fields have no initial values, so
 * every getter returns null until its setter runs. Times, codes and ids are all kept as text, so
 * any caller needing numbers or dates must parse them itself.
 */
package com.garrelor.evtenix.ui.mine.bean;

/**
 * 我的消息列表中的一条消息
 */
public class MessageDetailRespone {
    private String username;
    private String picname;
    private String depict;
    /**
     * Stored as text; nothing here parses or validates it, so its format is whatever the setter
     * was given.
     */
    private String time;
    /**
     * The code fields are plain strings, and no enum or range check ties them to a set of known
     * values.
     */
    private String modulecode;
    private String contentcode;
    /**
     * Kept as a String, so ids compare by text, not by numeric value.
     */
    private String dataid;
    private String title;
    private String content;
    /**
     * Nothing checks that this is a well-formed address before it is stored or returned.
     */
    private String url;
    private String thumb;
    private String sharepic;
    private String sharemark;
    /**
     * Independent of time; nothing in this class derives, compares or converts one from the other.
     */
    private String infotime1;
    private String kindcode;
    /**
     * userid, rolecode, usertypecode, studentcode and studentname are separate fields with no rule
     * here linking them, so setting one never updates another.
     */
    private String userid;
    private String rolecode;
    private String usertypecode;
    private String studentcode;
    private String studentname;
    private String coursethumb;

    /**
     * Each getter hands back the stored reference as is, with no default substituted for null.
     */
    public String getUsername() {
        return username;
    }

    /**
     * Each setter stores its argument unchanged, null included, and replaces any earlier value.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getDepict() {
        return depict;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getModulecode() {
        return modulecode;
    }

    public void setModulecode(String modulecode) {
        this.modulecode = modulecode;
    }

    public String getContentcode() {
        return contentcode;
    }

    public void setContentcode(String contentcode) {
        this.contentcode = contentcode;
    }

    public String getDataid() {
        return dataid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSharepic() {
        return sharepic;
    }

    public void setSharepic(String sharepic) {
        this.sharepic = sharepic;
    }

    public String getSharemark() {
        return sharemark;
    }

    public void setSharemark(String sharemark) {
        this.sharemark = sharemark;
    }

    public String getInfotime1() {
        return infotime1;
    }

    public void setInfotime1(String infotime1) {
        this.infotime1 = infotime1;
    }

    public String getKindcode() {
        return kindcode;
    }

    public void setKindcode(String kindcode) {
        this.kindcode = kindcode;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getCoursethumb() {
        return coursethumb;
    }

    public void setCoursethumb(String coursethumb) {
        this.coursethumb = coursethumb;
    }
}
