/*
 * Holds one family entry of the growth record in fourteen String fields: the same student, term,
 * type, template and library keys as GrowthAdmireInfoDeal, plus a home address, a home phone, one
 * photo and one parent name. Each field is null until set and kept exactly as given.
 */
package com.garrelor.evtenix.net.bean.czzj;

public class GrowthFamilyInfoDeal {
	/** 动态内容id*/
	private String contentid;
	/** 学生id */
	private String studentid;
	/** 任务动态类型*/
	private String conttypeid;
	/** 任务动态模板Id*/
	private String temptypeid;
	/** 真是的openId*/
	private String uid;
	/** 年份*/
	private String year;
	/** 学期*/
	private String semester;
	/** 家庭住址*/
	private String homeaddr;
	/** 家庭电话*/
	private String hometel;
	/** 照片*/
	private String photo1;
	/** 家长姓名*/
	private String ptitle1;
	/** 任务动态内容编号*/
	private String elegrowid;
	/** Id*/
	private String id;
	/** 模板库Id*/
	private String templibcode;
	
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
	public String getConttypeid() {
		return conttypeid;
	}
	public void setConttypeid(String conttypeid) {
		this.conttypeid = conttypeid;
	}
	public String getTemptypeid() {
		return temptypeid;
	}
	public void setTemptypeid(String temptypeid) {
		this.temptypeid = temptypeid;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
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
	public String getHomeaddr() {
		return homeaddr;
	}
	public void setHomeaddr(String homeaddr) {
		this.homeaddr = homeaddr;
	}
	/**
	 * hometel stays a String, so leading zeros and separators survive; held as a number, "0123"
	 * would become 123.
	 */
	public String getHometel() {
		return hometel;
	}
	public void setHometel(String hometel) {
		this.hometel = hometel;
	}
	/**
	 * photo1 and ptitle1 are separate fields with no link, so replacing the photo leaves the name
	 * as it was unless that is set too.
	 */
	public String getPhoto1() {
		return photo1;
	}
	public void setPhoto1(String photo1) {
		this.photo1 = photo1;
	}
	public String getPtitle1() {
		return ptitle1;
	}
	public void setPtitle1(String ptitle1) {
		this.ptitle1 = ptitle1;
	}
	public String getElegrowid() {
		return elegrowid;
	}
	public void setElegrowid(String elegrowid) {
		this.elegrowid = elegrowid;
	}
	/**
	 * id and elegrowid are distinct from contentid; each is set on its own and none is derived
	 * from another.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
