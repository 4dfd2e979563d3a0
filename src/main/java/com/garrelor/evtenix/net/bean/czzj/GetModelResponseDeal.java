/*
 * Seven String fields for one template of a template library, tied to a task-dynamic type by
 * conttypeid and temptypeid; every value is stored and returned exactly as given.
 */
package com.garrelor.evtenix.net.bean.czzj;

public class GetModelResponseDeal {
	/** 任务动态类型*/
	private String conttypeid;
	/** 任务动态模板Id*/
	private String temptypeid;
	/** 模版库Id*/
	private String templibcode;
	/** 模板的名称*/
	private String templibname;
	/** 缩略图*/
	private String thumb;
	/**  模版路径*/
	private String tempath;
	/** 模板序号*/
	private String setnum;
	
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
	public String getTemplibcode() {
		return templibcode;
	}
	public void setTemplibcode(String templibcode) {
		this.templibcode = templibcode;
	}
	public String getTemplibname() {
		return templibname;
	}
	public void setTemplibname(String templibname) {
		this.templibname = templibname;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getTempath() {
		return tempath;
	}
	public void setTempath(String tempath) {
		this.tempath = tempath;
	}
	/**
	 * setnum is a String, so sorting templates by it compares text, not numbers: "10" sorts before
	 * "9" unless the value is parsed first.
	 */
	public String getSetnum() {
		return setnum;
	}
	public void setSetnum(String setnum) {
		this.setnum = setnum;
	}

}
