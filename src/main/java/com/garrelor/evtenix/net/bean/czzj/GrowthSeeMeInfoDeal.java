/*
 * Holds one record of twenty-four String fields, each read and written through its own getter and
 * setter pair, with no logic between them. Every field starts as null and keeps whatever reference
 * its setter last received, so a getter returns null until the matching setter has run. Nothing
 * checks format, length or emptiness, so the date, year, mobile and photo values are free text.
 * The keys contentid, studentid, conttypeid, temptypeid, templibcode, year, semester, elegrowid
 * and id recur with the same names in the other record classes of this package.
 */
package com.garrelor.evtenix.net.bean.czzj;

/**
 * 描述：  模板封面
 */
public class GrowthSeeMeInfoDeal {

    /**
     * sexflag is stored as a String, not a boolean or enum, so any text is accepted and readers
     * must compare against the exact string they expect.
     */
    private String sexflag;
    private String zodiac;
    private String conttypeid;
    private String studentid;
    private String id;
    private String mobile;
    private String addr;
    private String temptypeid;
    private String contentid;
    private String favorite;
    private String uid;
    /**
     * year is text rather than a number: setYear("2019") stores the string, and getYear returns
     * "2019", which a reader must parse before doing any arithmetic with it.
     */
    private String year;
    private String likecolor;
    private String likefood;
    private String semester;
    private String classname;
    private String elegrowid;
    private String templibcode;
    private String studentname;
    private String xiaoming;
    /**
     * birthday, like recorddate, is kept as raw text with no date parsing, so a malformed value is
     * stored and returned unchanged.
     */
    private String birthday;
    /**
     * This record has a single photo field, while GrowthStoryInfoDeal and GrowthWonderfulInfoDeal
     * name theirs photo1, so code copying between these classes must map the two names.
     */
    private String photo;
    private String likeplace;
    private String recorddate;

    public String getContentid() {
        return contentid;
    }

    /**
     * Setters take the argument as is, null included, so getContentid after setContentid(null)
     * returns null rather than any default.
     */
    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getConttypeid() {
        return conttypeid;
    }

    public void setConttypeid(String conttypeid) {
        this.conttypeid = conttypeid;
    }

    public String getTemptypeid() {
        return temptypeid;
    }

    public void setTemptypeid(String temptypeid) {
        this.temptypeid = temptypeid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getRecorddate() {
        return recorddate;
    }

    public void setRecorddate(String recorddate) {
        this.recorddate = recorddate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getElegrowid() {
        return elegrowid;
    }

    public void setElegrowid(String elegrowid) {
        this.elegrowid = elegrowid;
    }

    public String getTemplibcode() {
        return templibcode;
    }

    public void setTemplibcode(String templibcode) {
        this.templibcode = templibcode;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getXiaoming() {
        return xiaoming;
    }

    public void setXiaoming(String xiaoming) {
        this.xiaoming = xiaoming;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSexflag() {
        return sexflag;
    }

    public void setSexflag(String sexflag) {
        this.sexflag = sexflag;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * No pattern or length check is made on the mobile value, so an empty string is kept like any
     * other.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getLikecolor() {
        return likecolor;
    }

    public void setLikecolor(String likecolor) {
        this.likecolor = likecolor;
    }

    public String getLikefood() {
        return likefood;
    }

    public void setLikefood(String likefood) {
        this.likefood = likefood;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public String getLikeplace() {
        return likeplace;
    }

    public void setLikeplace(String likeplace) {
        this.likeplace = likeplace;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
