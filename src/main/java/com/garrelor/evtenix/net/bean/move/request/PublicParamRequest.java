/*
 * Gathers string, int and list parameters into one mutable, Serializable object. Every String
 * field starts null, and the int fields number and no start at 0, so an unset number cannot be
 * told apart from a real zero. Java serialization writes the whole graph reachable from it,
 * including each ConPicObsDeal in picparam, which is itself Serializable. A non-null PageDetail
 * must also be Serializable, or writing the object throws NotSerializableException.
 */
package com.garrelor.evtenix.net.bean.move.request;

import com.garrelor.evtenix.net.bean.move.respone.ConPicObsDeal;
import com.garrelor.evtenix.ui.czzj_V1_2.PageDetail;

import java.io.Serializable;
import java.util.List;

public class PublicParamRequest  implements Serializable{

    private String nickname;
    private String semestercon;
    private String year;
    private String bookcode;
    private String studentcode;
    private String studentname;
    private String numcode;
    private String pageid;
    private String actionid;
    private String obsvtbehvcode;
    private String dtailid;
    private String content;
    private String atid;
    private String ascid;
    private String actionname;

    /**
     * A primitive int, so it reads 0 until setNumber is called.
     */
    private int number;
    /**
     * Stored as text, not as a boolean; nothing in this class gives its values a meaning.
     */
    private String isAdd;

    private String title;
    private String obsvtfield;//印象标签

  /**
   * The field has exactly the same name as its type; the accessors spell the type out in full with
   * its package.
   */
  private PageDetail PageDetail;

  private String contentflag;

    /**
     * Holds whatever List the setter was given, by reference, so later changes to that list show
     * through getPicparam.
     */
    private List<ConPicObsDeal> picparam;

    public String getObsvtbehvcode() {
        return obsvtbehvcode;
    }

    public void setObsvtbehvcode(String obsvtbehvcode) {
        this.obsvtbehvcode = obsvtbehvcode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPageid() {
        return pageid;
    }

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    public com.garrelor.evtenix.ui.czzj_V1_2.PageDetail getPageDetail() {
        return PageDetail;
    }

    /**
     * Assigns to the field PageDetail; no this. prefix is needed because the parameter pageDetail
     * differs from it in case.
     */
    public void setPageDetail(com.garrelor.evtenix.ui.czzj_V1_2.PageDetail pageDetail) {
        PageDetail = pageDetail;
    }

    public String getContentflag() {
        return contentflag;
    }

    public void setContentflag(String contentflag) {
        this.contentflag = contentflag;
    }

    public List<ConPicObsDeal> getPicparam() {
        return picparam;
    }

    /**
     * Stores the caller's list itself, not a copy; passing null clears it.
     */
    public void setPicparam(List<ConPicObsDeal> picparam) {
        this.picparam = picparam;
    }

    public String getNumcode() {
        return numcode;
    }

    public void setNumcode(String numcode) {
        this.numcode = numcode;
    }
    public String getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(String isAdd) {
        this.isAdd = isAdd;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
    public String getActionname() {
        return actionname;
    }

    public void setActionname(String actionname) {
        this.actionname = actionname;
    }

    /**
     * Declared among the methods, this second int also defaults to 0 and is kept separate from
     * number.
     */
    private int  no;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getSemestercon() {
        return semestercon;
    }

    public void setSemestercon(String semestercon) {
        this.semestercon = semestercon;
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

    public String getActionid() {
        return actionid;
    }

    /**
     * actionid is a String here, while PageMoveRequest keeps its actionid as an Integer.
     */
    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

    public String getAtid() {
        return atid;
    }

    public void setAtid(String atid) {
        this.atid = atid;
    }

    public String getAscid() {
        return ascid;
    }

    /**
     * ascid is likewise a String here but an Integer in PageMoveRequest.
     */
    public void setAscid(String ascid) {
        this.ascid = ascid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getBookcode() {
        return bookcode;
    }

    public void setBookcode(String bookcode) {
        this.bookcode = bookcode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDtailid() {
        return dtailid;
    }

    public void setDtailid(String dtailid) {
        this.dtailid = dtailid;
    }
}
