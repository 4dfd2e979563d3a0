/*
 * Holds one student's record: identity strings, a nullable linkid, a hasschmodule flag and three
 * nested lists of classes, schools and school menus, each reached through a plain getter and
 * setter pair. The only mapping rule is the SerializedName annotation on nickname, which makes
 * Gson read and write that field under the JSON key studentsname instead of its own name.
 */
package com.garrelor.evtenix.net.bean.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentInfo {

	private String studentcode;
	private String studentname;
	private String picname;
	/**
	 * Without this annotation Gson would match the key nickname, so a payload carrying
	 * studentsname would leave this field null.
	 */
	@SerializedName("studentsname")
	private String nickname;
	private String parentcode;
	private String idno;
	private String sexflag;
	private String birthday;
	private String age;
	/**
	 * Boxed Integer, so an absent value stays null rather than becoming 0 as the int hasschmodule
	 * does.
	 */
	private Integer linkid;

	private List<ClassInfo> classlist;
	private List<SchoolInfo> schoollist;
	private  List<Schoolmenus> schoolmenus;
	private  int hasschmodule;

	public int getHasschmodule() {
		return hasschmodule;
	}

	public void setHasschmodule(int hasschmodule) {
		this.hasschmodule = hasschmodule;
	}

	public Integer getLinkid() {
		return linkid;
	}

	public void setLinkid(Integer linkid) {
		this.linkid = linkid;
	}

	/**
	 * Each list getter returns the stored reference itself, so changes a caller makes to the list
	 * are visible through this object.
	 */
	public List<Schoolmenus> getSchoolmenus() {
		return schoolmenus;
	}

	public void setSchoolmenus(List<Schoolmenus> schoolmenus) {
		this.schoolmenus = schoolmenus;
	}

	public List<SchoolInfo> getSchoollist() {
		return schoollist;
	}

	public void setSchoollist(List<SchoolInfo> schoollist) {
		this.schoollist = schoollist;
	}

	public List<ClassInfo> getClasslist() {
		return classlist;
	}

	public void setClasslist(List<ClassInfo> classlist) {
		this.classlist = classlist;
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

	public String getPicname() {
		return picname;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getParentcode() {
		return parentcode;
	}

	public void setParentcode(String parentcode) {
		this.parentcode = parentcode;
	}

	public String getIdno() {
		return idno;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	public String getSexflag() {
		return sexflag;
	}

	public void setSexflag(String sexflag) {
		this.sexflag = sexflag;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}
}
