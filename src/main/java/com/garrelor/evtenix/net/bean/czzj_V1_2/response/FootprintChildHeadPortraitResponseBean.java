/*
 * Groups a full response: a FootprintChildHeadPortraitStudentResponseBean, one
 * FootprintContentsBean and a list of FootprintChildHeadPortraitDetailResponseBean entries, plus
 * string identifiers, page and size fields. Data comes in only through the setters and goes out
 * through the getters, and the class runs no logic of its own. Its own width and height start as
 * null, while the nested contents and detail beans default to "1000" and "1340". The outer and
 * inner sizes can therefore differ unless callers set them.
 */
package com.garrelor.evtenix.net.bean.czzj_V1_2.response;

import java.io.Serializable;
import java.util.List;

public class FootprintChildHeadPortraitResponseBean implements Serializable {
	
	private String studentcode;
	private FootprintChildHeadPortraitStudentResponseBean students;
	private String semestercon;
	private String atid;
	private String shareurl;
	private FootprintContentsBean contents;
	private String ascid;
	private String year;
	private String music;
	private String width;
	private String height;
	
	/**
	 * pagenum is a separate string and nothing ties it to details.size(), so a value of "3" can
	 * sit beside a list holding any number of entries.
	 */
	private String pagenum;
	private List<FootprintChildHeadPortraitDetailResponseBean> details;

	public String getStudentcode() {
		return studentcode;
	}
	public void setStudentcode(String studentcode) {
		this.studentcode = studentcode;
	}
	public FootprintChildHeadPortraitStudentResponseBean getStudents() {
		return students;
	}
	public void setStudents(FootprintChildHeadPortraitStudentResponseBean students) {
		this.students = students;
	}
	public String getSemestercon() {
		return semestercon;
	}
	public void setSemestercon(String semestercon) {
		this.semestercon = semestercon;
	}
	public String getAtid() {
		return atid;
	}
	public void setAtid(String atid) {
		this.atid = atid;
	}
	public String getShareurl() {
		return shareurl;
	}
	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}
	public FootprintContentsBean getContents() {
		return contents;
	}
	public void setContents(FootprintContentsBean contents) {
		this.contents = contents;
	}
	public String getAscid() {
		return ascid;
	}
	public void setAscid(String ascid) {
		this.ascid = ascid;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getPagenum() {
		return pagenum;
	}
	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}
	public String getMusic() {
		return music;
	}
	
	public void setMusic(String music) {
		this.music = music;
	}
	public List<FootprintChildHeadPortraitDetailResponseBean> getDetails() {
		return details;
	}
	/**
	 * Stores the caller's list reference directly, so the bean and the caller share one list.
	 */
	public void setDetails(
			List<FootprintChildHeadPortraitDetailResponseBean> details) {
		this.details = details;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	
}
