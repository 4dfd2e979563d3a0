/*
 * Describes one day's record: string times and sources, an int status, a description, a list of
 * IodetailData entries and an int attenid. It is a plain mutable bean with no logic.
 * TeacherDaysDetailData repeats the same fields without sharing a base class, so a field added
 * here does not appear there automatically.
 */
package com.garrelor.evtenix.net.bean.cqjl;

import java.util.List;

public class DaysDetailData {

	private String day;

	private String leaveSchtime;

	private String toSchltime;

	/**
	 * status is an int that defaults to 0, so an unset status reads as 0.
	 */
	private int status;

	private String description;

	private String tosource;

	private String lesource;

	/**
	 * The list stays null until set, so readers must check it before iterating.
	 */
	private List<IodetailData> iodetail;

	private int attenid;// 考勤id

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getLeaveSchtime() {
		return leaveSchtime;
	}

	public void setLeaveSchtime(String leaveSchtime) {
		this.leaveSchtime = leaveSchtime;
	}

	public String getToSchltime() {
		return toSchltime;
	}

	public void setToSchltime(String toSchltime) {
		this.toSchltime = toSchltime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTosource() {
		return tosource;
	}

	public void setTosource(String tosource) {
		this.tosource = tosource;
	}

	public String getLesource() {
		return lesource;
	}

	public void setLesource(String lesource) {
		this.lesource = lesource;
	}

	public List<IodetailData> getIodetail() {
		return iodetail;
	}

	/**
	 * The setter keeps the caller's list reference rather than a copy.
	 */
	public void setIodetail(List<IodetailData> iodetail) {
		this.iodetail = iodetail;
	}

	public int getAttenid() {
		return attenid;
	}

	public void setAttenid(int attenid) {
		this.attenid = attenid;
	}

}
