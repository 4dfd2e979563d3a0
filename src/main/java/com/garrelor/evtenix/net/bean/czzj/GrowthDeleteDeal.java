/*
 * Carries three keys, contentid, conttypeid and temptypeid, that name one task-dynamic entry;
 * same-named fields in the growth info classes can be copied straight in.
 */
package com.garrelor.evtenix.net.bean.czzj;

public class GrowthDeleteDeal {
	/** 任务动态id*/
	private String contentid;
	/** 任务动态类型*/
	private String conttypeid;
	/** 任务动态模板Id*/
	private String temptypeid;
	public String getContentid() {
		return contentid;
	}
	public void setContentid(String contentid) {
		this.contentid = contentid;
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
}
