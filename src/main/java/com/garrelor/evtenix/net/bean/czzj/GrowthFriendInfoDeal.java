/*
 * Holds one friend entry of the growth record in twelve String fields: the shared student, term,
 * type, template, library and entry keys, plus one classmate name and photo. Every field is null
 * until set and stored as given, and the accessors appear in a different order than the fields.
 */
package com.garrelor.evtenix.net.bean.czzj;

/**好朋友页面信息Deal*/
public class GrowthFriendInfoDeal {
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
	/** 同学名字*/
	private String pic1title;
	/** 同学照片*/
	private String pic1;
	/** Id*/
	private String id;
	/** 任务动态内容编号*/
	private String elegrowid;
	/** 模板库Id*/
	private String templibcode;
	
	public String getStudentid() {
		return studentid;
	}
	public void setStudentid(String studentid) {
		this.studentid = studentid;
	}
	public String getContentid() {
		return contentid;
	}
	public void setContentid(String contentid) {
		this.contentid = contentid;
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
	/**
	 * uid is an identifier separate from studentid; this class never derives one from the other.
	 */
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	/**
	 * pic1 and pic1title are set separately, so nothing keeps the photo and the name paired;
	 * change both together.
	 */
	public String getPic1() {
		return pic1;
	}
	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}
	public String getPic1title() {
		return pic1title;
	}
	public void setPic1title(String pic1title) {
		this.pic1title = pic1title;
	}
	/**
	 * id, elegrowid and contentid are three independent identifiers here; none is filled from
	 * another.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getElegrowid() {
		return elegrowid;
	}
	public void setElegrowid(String elegrowid) {
		this.elegrowid = elegrowid;
	}
	public String getTemplibcode() {
		return templibcode;
	}
	public void setTemplibcode(String templibcode) {
		this.templibcode = templibcode;
	}

}
