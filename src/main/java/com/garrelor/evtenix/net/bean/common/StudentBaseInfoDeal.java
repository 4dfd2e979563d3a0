/*
 * Holds twelve string attributes of one person as a serializable mutable bean, with a getter and
 * setter for each. Every field starts as an empty string rather than null, so a fresh instance
 * never returns null from a getter. Once a setter is given null, however, that getter returns null
 * from then on. Numeric-looking values such as age and year are kept as text.
 */
package com.garrelor.evtenix.net.bean.common;

import java.io.Serializable;

/**
 * Every field is a non-static, non-transient instance field, so Java serialization writes all
 * twelve strings with the object.
 */
public class StudentBaseInfoDeal implements Serializable {
	// / 学号
	private String studentcode = "";
	// 花名
	private String studentname = "";
	// 姓名
	private String studentsname = "";
	// 昵称
	private String nickname = "";
	/**
	 * picname has no comment and is stored as given, starting as an empty string.
	 */
	private String picname = "";
	private String birthday = "";// 出生日期
	private String zjpagesize = "";// 短信在家显示列表页长
	private String zjmaxpagesize = "";// 短信在家达能搜索的最大日期
	/**
	 * The code is stored as text, so comparisons must be done on strings, for example
	 * "1".equals(getType()), and not with ==.
	 */
	private String type = "";// // 类型编码(1:家长学生,2:教师,3:局长)
	/**
	 * An age such as "7" must be parsed before any arithmetic, and an unset age is "" rather than
	 * a number.
	 */
	private String age = "";// 年龄
	private String year = "";// 年份
	private String semestercon = "";// 学期

	public String getZjmaxpagesize() {
		return zjmaxpagesize;
	}

	public void setZjmaxpagesize(String zjmaxpagesize) {
		this.zjmaxpagesize = zjmaxpagesize;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getSemestercon() {
		return semestercon;
	}

	public void setSemestercon(String semestercon) {
		this.semestercon = semestercon;
	}

	public String getStudentsname() {
		return studentsname;
	}

	/**
	 * The setters copy no defaults back in, so passing null replaces the empty-string default with
	 * null.
	 */
	public void setStudentsname(String studentsname) {
		this.studentsname = studentsname;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getZjpagesize() {
		return zjpagesize;
	}

	public void setZjpagesize(String zjpagesize) {
		this.zjpagesize = zjpagesize;
	}

	public String getPicname() {
		return picname;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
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
}
