/*
 * Holds one block of text and styling: title, content, stylepicpath, numcode, titlecolor,
 * titlesize, contentcolor, contentsize and two lists of ConPicObsDeal entries. It mirrors a subset
 * of the fields in FootprintChildHeadPortraitDetailResponseBean, including the same "1000" by
 * "1340" default size, and is the type of the contents field in
 * FootprintChildHeadPortraitResponseBean. It is Serializable and has no logic beyond its getters
 * and setters.
 */
package com.garrelor.evtenix.net.bean.czzj_V1_2.response;

import com.garrelor.evtenix.net.bean.move.respone.ConPicObsDeal;

import java.io.Serializable;
import java.util.List;

public class FootprintContentsBean implements Serializable {

    /**
     * 特殊行为（首页）
     */

	private String content;
	private String title;
	private String stylepicpath;
	private String numcode;
	/**
	 * Both defaults are strings, so a bean whose size setters are never called still reports
	 * "1000" and "1340"; passing null to a setter replaces the default rather than restoring it.
	 */
	private String width="1000";
	private String height="1340";
	private String titlecolor;
	private String titlesize;
	private String contentcolor;
	private String contentsize;
	/**
	 * These lists start as null and the setters keep the caller's reference, so iterate them only
	 * after a null check.
	 */
	private List<ConPicObsDeal> obsvtbehvsparam;
	private List<ConPicObsDeal> contentparam;

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getNumcode() {
		return numcode;
	}
	public void setNumcode(String numcode) {
		this.numcode = numcode;
	}
	public String getStylepicpath() {
		return stylepicpath;
	}
	public void setStylepicpath(String stylepicpath) {
		this.stylepicpath = stylepicpath;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getTitlecolor() {
		return titlecolor;
	}
	public void setTitlecolor(String titlecolor) {
		this.titlecolor = titlecolor;
	}

	public String getTitlesize() {
		return titlesize;
	}
	public void setTitlesize(String titlesize) {
		this.titlesize = titlesize;
	}

	public String getContentcolor() {
		return contentcolor;
	}
	public void setContentcolor(String contentcolor) {
		this.contentcolor = contentcolor;
	}

	public String getContentsize() {
		return contentsize;
	}
	public void setContentsize(String contentsize) {
		this.contentsize = contentsize;
	}

	public List<ConPicObsDeal> getObsvtbehvsparam() {
		return obsvtbehvsparam;
	}

	public void setObsvtbehvsparam(List<ConPicObsDeal> obsvtbehvsparam) {
		this.obsvtbehvsparam = obsvtbehvsparam;
	}

	public List<ConPicObsDeal> getContentparam() {
		return contentparam;
	}

	public void setContentparam(List<ConPicObsDeal> contentparam) {
		this.contentparam = contentparam;
	}
}
