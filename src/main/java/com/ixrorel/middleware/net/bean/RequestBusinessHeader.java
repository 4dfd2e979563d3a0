/*
 * Holds the fields of a business request header as plain strings, each with a getter and setter.
 * There is no validation, defaulting or conversion, so every field stays null until its setter is
 * called, and any value, empty or null included, is stored as given.
 */
package com.ixrorel.middleware.net.bean;

public class RequestBusinessHeader {

    /**
     * Every field is a String, numeric-looking ones included, so callers turn numbers into text
     * themselves and nothing here checks their form.
     */
    private String modulenum;
    private String contentnum;
    private String listnum;
    private String listflag;
    private String userid;
    private String username;
    private String usertypecode;
    private String schoolcode;
    private String schoolname;
    private String teachcode;
    private String teachname;
    private String classcode;
    private String classname;
    private String studentcode;
    private String studentname;
    private String parentcode;
    private String parentname;
    private String rolecode;
    private String rolename;
    /**
     * The paging fields are strings as well; nothing here relates pagecode, perpage and pagesize
     * to each other or checks that they hold digits.
     */
    private String pagecode;
    private String perpage;
    private String pagesize;
    private String imwidth;
    private String imheight;
    private String subtype;
    private String schoolyear;
    private String term;
    private String weeknum;
    private String showflag;
    private String itemcode;
    /**
     * schoolcode1 and classcode1 are separate fields from schoolcode and classcode; setting one
     * pair leaves the other unchanged.
     */
    private String schoolcode1;
    private String classcode1;

    public String getModulenum() {
        return modulenum;
    }

    public void setModulenum(String modulenum) {
        this.modulenum = modulenum;
    }

    public String getContentnum() {
        return contentnum;
    }

    public void setContentnum(String contentnum) {
        this.contentnum = contentnum;
    }

    public String getListnum() {
        return listnum;
    }

    public void setListnum(String listnum) {
        this.listnum = listnum;
    }

    public String getListflag() {
        return listflag;
    }

    public void setListflag(String listflag) {
        this.listflag = listflag;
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

    public String getUsertypecode() {
        return usertypecode;
    }

    public void setUsertypecode(String usertypecode) {
        this.usertypecode = usertypecode;
    }

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getTeachcode() {
        return teachcode;
    }

    public void setTeachcode(String teachcode) {
        this.teachcode = teachcode;
    }

    public String getTeachname() {
        return teachname;
    }

    public void setTeachname(String teachname) {
        this.teachname = teachname;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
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

    public String getParentcode() {
        return parentcode;
    }

    public void setParentcode(String parentcode) {
        this.parentcode = parentcode;
    }

    public String getParentname() {
        return parentname;
    }

    public void setParentname(String parentname) {
        this.parentname = parentname;
    }

    public String getRolecode() {
        return rolecode;
    }

    public void setRolecode(String rolecode) {
        this.rolecode = rolecode;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getPagecode() {
        return pagecode;
    }

    public void setPagecode(String pagecode) {
        this.pagecode = pagecode;
    }

    public String getPerpage() {
        return perpage;
    }

    public void setPerpage(String perpage) {
        this.perpage = perpage;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getImwidth() {
        return imwidth;
    }

    public void setImwidth(String imwidth) {
        this.imwidth = imwidth;
    }

    public String getImheight() {
        return imheight;
    }

    public void setImheight(String imheight) {
        this.imheight = imheight;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getSchoolyear() {
        return schoolyear;
    }

    public void setSchoolyear(String schoolyear) {
        this.schoolyear = schoolyear;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getWeeknum() {
        return weeknum;
    }

    public void setWeeknum(String weeknum) {
        this.weeknum = weeknum;
    }

    public String getShowflag() {
        return showflag;
    }

    public void setShowflag(String showflag) {
        this.showflag = showflag;
    }

    public String getItemcode() {
        return itemcode;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }

    public String getSchoolcode1() {
        return schoolcode1;
    }

    public void setSchoolcode1(String schoolcode1) {
        this.schoolcode1 = schoolcode1;
    }

    public String getClasscode1() {
        return classcode1;
    }

    public void setClasscode1(String classcode1) {
        this.classcode1 = classcode1;
    }
}
