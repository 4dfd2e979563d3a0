/*
 * Pairs a task-dynamic type id with its name, both Strings and null until set;
 * GrowthFootprintEditData carries fields of the same two names.
 */
package com.garrelor.evtenix.net.bean.czzj;

public class Conttype {
	/** 任务动态类型*/
	private String conttypeid;
	/** 任务动态名称*/
	private String conttypename;
	public String getConttypename() {
		return conttypename;
	}
	public void setConttypename(String conttypename) {
		this.conttypename = conttypename;
	}
	public String getConttypeid() {
		return conttypeid;
	}
	public void setConttypeid(String conttypeid) {
		this.conttypeid = conttypeid;
	}
	
}
