/*
 * Holds the current login's user, role and selected school, class and student as plain fields with
 * one getter and setter each and no other logic. Every value except schoolIndex is a string, so
 * codes and ids stay text exactly as set, and each reads null until its setter runs. No setter
 * checks or converts its input, so empty strings, nulls and mixed combinations, such as a class
 * code from another school, are kept as given.
 */
package com.garrelor.evtenix.bean;

/**
 * 当前用户：登录数据中当前选中的学校、班级、学生
 */
public class CurrentUserBean {
	/**
	 * Kept as text; a caller that needs a number must parse it and handle null.
	 */
	private String userid;
	private String mobile;
	private String idno;
	private String passwd;
	private String username;
	private String nickname;
	private String nicknamereal;
	private String rolecode;
	private String usertypecode;
	private String picname;
	private String sexflag;
	private String age;
	private String token;
	/**
	 * Each code and its name (teach, parent, school, class, student) are separate fields; nothing
	 * keeps a pair in step, so set both together.
	 */
	private String teachcode;
	private String teachname;
	private String parentcode;
	private String parentname;
	/**
	 * School, class and student form one selection, and changing the school alone leaves the
	 * earlier class and student in place.
	 */
	private String schoolcode;
	private String schoolname;
	private String classcode;
	private String classname;
	private String gradetype;
	private String studentcode;
	private String studentname;
	/**
	 * The only primitive field: it reads 0 before setSchoolIndex runs, which looks the same as an
	 * explicit 0, and nothing ties it to schoolcode.
	 */
	private int schoolIndex;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIdno() {
		return idno;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNicknamereal() {
		return nicknamereal;
	}

	public void setNicknamereal(String nicknamereal) {
		this.nicknamereal = nicknamereal;
	}

	public String getRolecode() {
		return rolecode;
	}

	public void setRolecode(String rolecode) {
		this.rolecode = rolecode;
	}

	public String getUsertypecode() {
		return usertypecode;
	}

	public void setUsertypecode(String usertypecode) {
		this.usertypecode = usertypecode;
	}

	public String getPicname() {
		return picname;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public String getSexflag() {
		return sexflag;
	}

	public void setSexflag(String sexflag) {
		this.sexflag = sexflag;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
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

	public int getSchoolIndex() {
		return schoolIndex;
	}

	public void setSchoolIndex(int schoolIndex) {
		this.schoolIndex = schoolIndex;
	}
}
