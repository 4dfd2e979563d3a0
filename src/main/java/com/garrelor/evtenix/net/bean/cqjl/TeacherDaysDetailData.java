/*
 * Describes one day's record with the same fields as DaysDetailData plus two extra strings, topic
 * and leavepic. There is no shared base class, so changes to either class must be copied into the
 * other by hand. Every string field and the list start as null, and status and attenid start as 0.
 */
package com.garrelor.evtenix.net.bean.cqjl;

import java.util.List;

public class TeacherDaysDetailData {

	private String day;

	private String leaveSchtime;

	private String toSchltime;

	private int status;

	private String description;

	private String tosource;

	private String lesource;

	private List<IodetailData> iodetail;

	private int attenid;// 考勤id

	/**
	 * topic and leavepic exist only in this class, not in DaysDetailData.
	 */
	private String topic;

	private String leavepic;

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

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getLeavepic() {
		return leavepic;
	}

	public void setLeavepic(String leavepic) {
		this.leavepic = leavepic;
	}

}
