/*
 * Eight String flags in pairs, one authority value and one availability value for each of add,
 * update, delete and template mode; all start as the empty string, so a fresh object returns ""
 * rather than null.
 */
package com.garrelor.evtenix.net.bean.czzj;

import java.io.Serializable;

/**
 * GrowthFootprintEditData holds this type in its auth field, and serializing that object with a
 * non-null auth would throw NotSerializableException if this class were not Serializable.
 */
public class AuthorityDeal implements Serializable{
	/** 增加权限*/
	private String addAuth = "";
	/** 增加可用*/
	private String addAvailable = "";
	/** 修改权限*/
	private String updateAuth = "";
	/** 修改可用*/
	private String updateAvailable = "";
	/** 删除权限*/
	private String deleteAuth = "";
	/** 删除可用*/
	private String deleteAvailable = "";
	/** 模板模式权限*/
	private String temAuth = "";
	/** 模板模式可用性*/
	private String temAvailable = "";
	
	public String getAddAuth() {
		return addAuth;
	}
	/**
	 * Each setter stores whatever it is passed, null included, which replaces the empty-string
	 * default; nothing limits what text a flag may hold.
	 */
	public void setAddAuth(String addAuth) {
		this.addAuth = addAuth;
	}
	public String getAddAvailable() {
		return addAvailable;
	}
	public void setAddAvailable(String addAvailable) {
		this.addAvailable = addAvailable;
	}
	public String getUpdateAuth() {
		return updateAuth;
	}
	public void setUpdateAuth(String updateAuth) {
		this.updateAuth = updateAuth;
	}
	public String getUpdateAvailable() {
		return updateAvailable;
	}
	public void setUpdateAvailable(String updateAvailable) {
		this.updateAvailable = updateAvailable;
	}
	public String getDeleteAuth() {
		return deleteAuth;
	}
	public void setDeleteAuth(String deleteAuth) {
		this.deleteAuth = deleteAuth;
	}
	public String getDeleteAvailable() {
		return deleteAvailable;
	}
	public void setDeleteAvailable(String deleteAvailable) {
		this.deleteAvailable = deleteAvailable;
	}
	public String getTemAuth() {
		return temAuth;
	}
	public void setTemAuth(String temAuth) {
		this.temAuth = temAuth;
	}
	public String getTemAvailable() {
		return temAvailable;
	}
	public void setTemAvailable(String temAvailable) {
		this.temAvailable = temAvailable;
	}
	
}
