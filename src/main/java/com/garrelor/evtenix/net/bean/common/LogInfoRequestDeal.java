/*
 * Gathers eight descriptive strings about a client and its device into one mutable bean. Each
 * value is set and read through its own getter and setter pair, with no checks or conversion.
 * Every field starts as null, so a caller that fills only some of them leaves the others null.
 */
package com.garrelor.evtenix.net.bean.common;

/**
 * There are no defaults and no constructor logic, so a partly filled instance carries nulls in the
 * remaining fields.
 */
public class LogInfoRequestDeal {
	private String loadtype;// 操作类型
	/**
	 * The address is kept as text, and nothing checks its format.
	 */
	private String ipaddr;// 操作时的client-ip
	private String systemver;// 终端操作系统
	/**
	 * The screen size is one string rather than separate width and height numbers, so a reader
	 * must split it.
	 */
	private String screensize;// 分辨率
	private String devid;// 终端id
	private String model;// 机型
	private String location;// 定位信息
	private String clientver;// 客户端版本

	public String getLoadtype() {
		return loadtype;
	}

	public void setLoadtype(String loadtype) {
		this.loadtype = loadtype;
	}

	public String getIpaddr() {
		return ipaddr;
	}

	public void setIpaddr(String ipaddr) {
		this.ipaddr = ipaddr;
	}

	public String getSystemver() {
		return systemver;
	}

	public void setSystemver(String systemver) {
		this.systemver = systemver;
	}

	public String getScreensize() {
		return screensize;
	}

	public void setScreensize(String screensize) {
		this.screensize = screensize;
	}

	public String getDevid() {
		return devid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getClientver() {
		return clientver;
	}

	public void setClientver(String clientver) {
		this.clientver = clientver;
	}

}
