/*
 * Holds one admiration entry of the growth record in fourteen String fields: keys naming its
 * student, term, content type, template and library, plus its text, background picture, note text
 * and record date. Every field is null until set and stored as given. Its contentid, conttypeid,
 * temptypeid and templibcode share names with fields in GrowthFamilyInfoDeal, GrowthFriendInfoDeal
 * and GrowthFootprintEditData, so values can be copied across field by field.
 */
package com.garrelor.evtenix.net.bean.czzj;

public class GrowthAdmireInfoDeal {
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
	/** 背景图*/
	private String backgrdpic;
	/** 赞赏文本*/
	private String content;
	/** 记录时间*/
	private String recorddate;
	/** Id*/
	private String id;
	/** 任务动态内容编号*/
	private String elegrowid;
	/** 过程图文文本文字*/
	private String notecont;
	/** 模板库Id*/
	private String templibcode;
	
	public String getTemplibcode() {
		return templibcode;
	}
	public void setTemplibcode(String templibcode) {
		this.templibcode = templibcode;
	}
	public String getNotecont() {
		return notecont;
	}
	public void setNotecont(String notecont) {
		this.notecont = notecont;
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
	public String getBackgrdpic() {
		return backgrdpic;
	}
	public void setBackgrdpic(String backgrdpic) {
		this.backgrdpic = backgrdpic;
	}
	/**
	 * content holds the text while contentid identifies the entry; the similar names are easy to
	 * swap when filling the object.
	 */
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * recorddate is plain text, so its format and ordering are whatever the source supplies;
	 * nothing here parses it.
	 */
	public String getRecorddate() {
		return recorddate;
	}
	public void setRecorddate(String recorddate) {
		this.recorddate = recorddate;
	}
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
	
}
