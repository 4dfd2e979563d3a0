/*
 * Plain bean holding eight string values under the names loadtype, ipaddr, systemver, screensize,
 * devid, model, location and clientver. Each value is null until set, and each setter stores
 * whatever it is given, with no checks or trimming.
 */
package com.garrelor.evtenix.net.bean.user.request;

/**
 * The class has only the implicit no-argument constructor, so callers fill the values one at a
 * time through the setters.
 */
public class LogInfoRequestDeal {

	private String loadtype;
	private String ipaddr;
	private String systemver;
	private String screensize;
	private String devid;
	private String model;
	private String location;
	private String clientver;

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
