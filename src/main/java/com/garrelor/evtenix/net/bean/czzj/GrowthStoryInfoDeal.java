/*
 * Carries seventeen String fields through matching getter and setter pairs, with no validation and
 * no derived values. Each field starts as null, and each setter overwrites its field with the
 * given reference, null included. Most keys share names with the other record classes of this
 * package, while bhvrecd, scenerep, observername and obsdate appear in no other class here.
 */
package com.garrelor.evtenix.net.bean.czzj;

/**
 * 描述：感悟一次
 */
public class GrowthStoryInfoDeal {

    private String temptypeid;
    private String conttypeid;
    private String id;
    private String addr;
    private String elegrowid;
    private String bhvrecd;
    private String contentid;
    private String scenerep;
    private String title;
    private String year;
    private String uid;
    private String semester;
    /**
     * obsdate plays the part that recorddate plays in GrowthSeeMeInfoDeal and
     * GrowthWonderfulInfoDeal, but under a different name, and no date format is enforced on it.
     */
    private String obsdate;
    /**
     * The only photo field here is photo1, so callers must use getPhoto1 and setPhoto1, because
     * this class declares no getPhoto.
     */
    private String photo1;
    private String observername;
    private String studentid;
    private String templibcode;

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getObservername() {
        return observername;
    }

    public void setObservername(String observername) {
        this.observername = observername;
    }

    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public String getObsdate() {
        return obsdate;
    }

    /**
     * The string is stored exactly as given, so two callers writing the same date in different
     * formats leave different values behind.
     */
    public void setObsdate(String obsdate) {
        this.obsdate = obsdate;
    }

    public String getScenerep() {
        return scenerep;
    }

    public void setScenerep(String scenerep) {
        this.scenerep = scenerep;
    }

    public String getBhvrecd() {
        return bhvrecd;
    }

    /**
     * bhvrecd, like scenerep, is unbounded free text with no length limit or trimming.
     */
    public void setBhvrecd(String bhvrecd) {
        this.bhvrecd = bhvrecd;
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

    /**
     * elegrowid is stored alongside id and contentid, and setting one of them never changes the
     * others.
     */
    public void setElegrowid(String elegrowid) {
        this.elegrowid = elegrowid;
    }

    public String getTemplibcode() {
        return templibcode;
    }

    public void setTemplibcode(String templibcode) {
        this.templibcode = templibcode;
    }
}
