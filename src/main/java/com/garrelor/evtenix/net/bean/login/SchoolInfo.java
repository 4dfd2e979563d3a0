/*
 * Holds one school from the login reply: its code, its name and its own class list.
 */
package com.garrelor.evtenix.net.bean.login;

import java.util.List;

/**
 * 登录返回的学校信息，含该校的班级
 */
public class SchoolInfo {
	private String schoolcode;
	private String schoolname;
	/**
	 * Null until set; the setter stores the caller's list itself rather than a copy.
	 */
	private List<ClassInfo> classlist;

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

	public List<ClassInfo> getClasslist() {
		return classlist;
	}

	public void setClasslist(List<ClassInfo> classlist) {
		this.classlist = classlist;
	}
}
