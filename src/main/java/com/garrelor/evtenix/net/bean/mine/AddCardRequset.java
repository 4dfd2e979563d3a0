/*
 * Plain holder for the values of a card binding: an rfid string, a role type, school, class,
 * student and teacher numbers, a linkid and the student and teacher names.
 */
package com.garrelor.evtenix.net.bean.mine;

public class AddCardRequset {

	// rfid唯一编码
	private String rfid;
	// 角色类型
	private String roletype;
	// 学校编号
	private int schoolcode;
	// 班级编号
	private int classcode;
	// 学生编号
	private int studentcode;
	// 学生姓名
	private String studentname;
	// 教师编号
	private int teachcode;

	public String getRfid() {
		return rfid;
	}

	public void setRfid(String rfid) {
		this.rfid = rfid;
	}

	public String getRoletype() {
		return roletype;
	}

	public void setRoletype(String roletype) {
		this.roletype = roletype;
	}

	/**
	 * Numeric codes are primitive ints, so one that was never set reads as 0 and cannot be told
	 * apart from a real code of 0.
	 */
	public int getSchoolcode() {
		return schoolcode;
	}

	public void setSchoolcode(int schoolcode) {
		this.schoolcode = schoolcode;
	}

	public int getClasscode() {
		return classcode;
	}

	public void setClasscode(int classcode) {
		this.classcode = classcode;
	}

	public int getStudentcode() {
		return studentcode;
	}

	public void setStudentcode(int studentcode) {
		this.studentcode = studentcode;
	}

	public String getStudentname() {
		return studentname;
	}

	public void setStudentname(String studentname) {
		this.studentname = studentname;
	}

	/**
	 * linkid and teachname are declared at the bottom, after these accessors, which Java accepts.
	 */
	public int getLinkid() {
		return linkid;
	}

	public void setLinkid(int linkid) {
		this.linkid = linkid;
	}

	public int getTeachcode() {
		return teachcode;
	}

	public void setTeachcode(int teachcode) {
		this.teachcode = teachcode;
	}

	public String getTeachname() {
		return teachname;
	}

	public void setTeachname(String teachname) {
		this.teachname = teachname;
	}

	// 家长关系表编号
	private int linkid;
	private String teachname;

}
