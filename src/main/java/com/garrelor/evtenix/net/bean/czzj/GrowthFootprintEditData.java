/*
 * Carries one editing state: the entry, student, class, school and term it targets, its content
 * type and template, the page being edited, an add-only flag and a permission set. It is
 * Serializable, and its only non-String fields are a boolean and an AuthorityDeal, which is
 * Serializable too, so the whole object can be serialized.
 */
package com.garrelor.evtenix.net.bean.czzj;

import java.io.Serializable;

public class GrowthFootprintEditData implements Serializable{
	/**
	 * Keep this value fixed when adding or removing fields, so copies serialized before the change
	 * still deserialize instead of throwing InvalidClassException.
	 */
	private static final long serialVersionUID = 4428490620948712341L;
	/** 任务动态Id*/
	private String contentid;
	/** 年份*/
	private String year;
	/** 学期*/
	private String semester;
	/** 班级id*/
	private String classcode;
	/** 学生id*/
	private String studentid;
	/** 学校code*/
	private String schoolcode;
	/** 任务动态类型*/
	private String conttypeid;
	/** 任务动态类型名称*/
	private String conttypename;
	/** 任务动态模板Id*/
	private String temptypeid;
	/** 模板库id*/
	private String templibcode;
	/** 学期名字*/
	private String semestername;
	/** 当前编辑进行的第几页的id*/
	private String currentpage;
	/** 是否只新增*/
	private boolean isOnlyAdd;
	/** 所有的权限按钮*/
	private AuthorityDeal auth;
	
	
	/**
	 * auth is null until set, so code reading its flags must check it first; a fresh AuthorityDeal
	 * would instead give empty strings.
	 */
	public AuthorityDeal getAuth() {
		return auth;
	}
	public void setAuth(AuthorityDeal auth) {
		this.auth = auth;
	}
	public String getCurrentpage() {
		return currentpage;
	}
	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}
	/**
	 * isOnlyAdd starts as false; the accessor pair isOnlyAdd and setOnlyAdd exposes it as a bean
	 * property named onlyAdd.
	 */
	public boolean isOnlyAdd() {
		return isOnlyAdd;
	}
	public void setOnlyAdd(boolean isOnlyAdd) {
		this.isOnlyAdd = isOnlyAdd;
	}
	public String getTemptypeid() {
		return temptypeid;
	}
	public void setTemptypeid(String temptypeid) {
		this.temptypeid = temptypeid;
	}
	public String getConttypeid() {
		return conttypeid;
	}
	public void setConttypeid(String conttypeid) {
		this.conttypeid = conttypeid;
	}
	
	public String getTemplibcode() {
		return templibcode;
	}
	public void setTemplibcode(String templibcode) {
		this.templibcode = templibcode;
	}
	public String getContentid() {
		return contentid;
	}
	public void setContentid(String contentid) {
		this.contentid = contentid;
	}
	public String getStudentid() {
		return studentid;
	}
	public void setStudentid(String studentid) {
		this.studentid = studentid;
	}
	public String getClasscode() {
		return classcode;
	}
	public void setClasscode(String classcode) {
		this.classcode = classcode;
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
	public String getSchoolcode() {
		return schoolcode;
	}
	public void setSchoolcode(String schoolcode) {
		this.schoolcode = schoolcode;
	}
	public String getConttypename() {
		return conttypename;
	}
	public void setConttypename(String conttypename) {
		this.conttypename = conttypename;
	}
	public String getSemestername() {
		return semestername;
	}
	public void setSemestername(String semestername) {
		this.semestername = semestername;
	}
}
