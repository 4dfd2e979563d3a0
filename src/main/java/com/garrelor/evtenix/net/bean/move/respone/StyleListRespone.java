/*
 * Bundles a page style's layout (picture path, size, colours, font sizes and three lists of box
 * parameters) with the student, book, term and action data of the page being made, so one object
 * can travel from the style list into the add and edit screens. Every member is a plain field with
 * a getter and setter; nothing is computed or validated, and unset fields stay null, 0 or false.
 * Because the class is Serializable, serializing it writes out the whole graph, including the
 * ConPicObsDeal lists and the PageDetail.
 */
package com.garrelor.evtenix.net.bean.move.respone;

import com.garrelor.evtenix.ui.czzj_V1_2.PageDetail;
import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page style of the style list (background, picture, title and comment boxes), carried with the page's student, action and book data into the add and edit screens.
 */
public class StyleListRespone extends BaseMultiListViewItemBean implements Serializable {

    private String picpath;
    private String numcode;
    /**
     * Width and height are text, so any arithmetic on them needs parsing first and fails on null
     * or non-numeric values.
     */
    private String width;
    private String height;
    /**
     * Colours and font sizes are kept as the strings received; no colour or size format is checked
     * here.
     */
    private String titlecolor;
    private String titlesize;
    private String contentcolor;
    private String contentsize;
    /**
     * The three parameter lists share the ConPicObsDeal element type: one list for picture boxes,
     * one for content boxes and one for behaviour boxes. Each stays null until set, so callers
     * must check for null before iterating.
     */
    private List<ConPicObsDeal> picparam;
    private List<ConPicObsDeal> contentparam;
    private List<ConPicObsDeal> obsvtbehvsparam;
    /**
     * Defaults to false until setIsAuto is called.
     */
    private boolean isAuto;
    private String studentcode;
    private String studentname;
    private String nickname;
    private String bookcode;
    /**
     * Year and semester are free text; nothing here pairs them with bookcode or checks their
     * values.
     */
    private String year;
    private String semester;
    private String atid;
    private String ascid;
    /**
     * no and number are primitive ints, so an unset value reads as 0 and cannot be told apart from
     * a real 0.
     */
    private int no;
    private int number;
    /**
     * isAdd is a String, not a boolean, so its meaning depends on the text callers store and
     * compare against.
     */
    private String isAdd;
    private String actionid;
    private String actionname;
    private String obsvtfield;
    private String obsvtbehvcode;
    private String title;
    private String content;
    private String contentcode;
    private String contentflag;
    /**
     * Kept as a String here, whereas CommentLibRespone stores isPublicLib as an int; values moved
     * between the two need converting.
     */
    private String isPublicLib;
    private String dtailid;
    private String pageid;
    /**
     * The page detail is held by reference; serializing this object requires PageDetail and
     * everything it holds to be Serializable, otherwise a NotSerializableException is thrown.
     */
    private PageDetail pageDetail;

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getNumcode() {
        return numcode;
    }

    public void setNumcode(String numcode) {
        this.numcode = numcode;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getTitlecolor() {
        return titlecolor;
    }

    public void setTitlecolor(String titlecolor) {
        this.titlecolor = titlecolor;
    }

    public String getTitlesize() {
        return titlesize;
    }

    public void setTitlesize(String titlesize) {
        this.titlesize = titlesize;
    }

    public String getContentcolor() {
        return contentcolor;
    }

    public void setContentcolor(String contentcolor) {
        this.contentcolor = contentcolor;
    }

    public String getContentsize() {
        return contentsize;
    }

    public void setContentsize(String contentsize) {
        this.contentsize = contentsize;
    }

    /**
     * Returns the stored list itself, so any change made through it shows up in this object.
     */
    public List<ConPicObsDeal> getPicparam() {
        return picparam;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list also change this
     * bean.
     */
    public void setPicparam(List<ConPicObsDeal> picparam) {
        this.picparam = picparam;
    }

    public List<ConPicObsDeal> getContentparam() {
        return contentparam;
    }

    public void setContentparam(List<ConPicObsDeal> contentparam) {
        this.contentparam = contentparam;
    }

    public List<ConPicObsDeal> getObsvtbehvsparam() {
        return obsvtbehvsparam;
    }

    public void setObsvtbehvsparam(List<ConPicObsDeal> obsvtbehvsparam) {
        this.obsvtbehvsparam = obsvtbehvsparam;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public void setIsAuto(boolean isAuto) {
        this.isAuto = isAuto;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBookcode() {
        return bookcode;
    }

    public void setBookcode(String bookcode) {
        this.bookcode = bookcode;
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

    public String getAtid() {
        return atid;
    }

    public void setAtid(String atid) {
        this.atid = atid;
    }

    public String getAscid() {
        return ascid;
    }

    public void setAscid(String ascid) {
        this.ascid = ascid;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(String isAdd) {
        this.isAdd = isAdd;
    }

    public String getActionid() {
        return actionid;
    }

    /**
     * actionid is a String here, while CommentLibRequest uses an int under the same name.
     */
    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    public String getActionname() {
        return actionname;
    }

    public void setActionname(String actionname) {
        this.actionname = actionname;
    }

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentcode() {
        return contentcode;
    }

    public void setContentcode(String contentcode) {
        this.contentcode = contentcode;
    }

    public String getContentflag() {
        return contentflag;
    }

    public void setContentflag(String contentflag) {
        this.contentflag = contentflag;
    }

    public String getIsPublicLib() {
        return isPublicLib;
    }

    public void setIsPublicLib(String isPublicLib) {
        this.isPublicLib = isPublicLib;
    }

    public String getDtailid() {
        return dtailid;
    }

    public void setDtailid(String dtailid) {
        this.dtailid = dtailid;
    }

    public String getPageid() {
        return pageid;
    }

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    public PageDetail getPageDetail() {
        return pageDetail;
    }

    public void setPageDetail(PageDetail pageDetail) {
        this.pageDetail = pageDetail;
    }
}
