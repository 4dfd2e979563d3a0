/*
 * Holds one class from the login reply as four Strings, including a schoolcode field like the one
 * in SchoolInfo.
 */
package com.garrelor.evtenix.net.bean.login;

/**
 * 登录返回的班级信息
 */
public class ClassInfo {
	private String classcode;
	private String classname;
	/**
	 * Grade type is text; nothing here limits it to known values.
	 */
	private String gradetype;
	private String schoolcode;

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

	public String getGradetype() {
		return gradetype;
	}

	public void setGradetype(String gradetype) {
		this.gradetype = gradetype;
	}

	public String getSchoolcode() {
		return schoolcode;
	}

	public void setSchoolcode(String schoolcode) {
		this.schoolcode = schoolcode;
	}
}
