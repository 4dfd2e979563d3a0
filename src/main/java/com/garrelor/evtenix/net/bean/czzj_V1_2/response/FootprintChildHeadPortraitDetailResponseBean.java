/*
 * Holds one detail entry of a response: styling strings, text, picture references and three lists
 * of ConPicObsDeal elements, all read and written through plain getters and setters. It is
 * Serializable and is the element type of the details list in
 * FootprintChildHeadPortraitResponseBean. Apart from width and height, every field starts as null.
 * No method checks or converts a value, so numeric-looking fields stay strings that callers must
 * parse themselves.
 */
package com.garrelor.evtenix.net.bean.czzj_V1_2.response;

import com.garrelor.evtenix.net.bean.move.respone.ConPicObsDeal;

import java.io.Serializable;
import java.util.List;

public class FootprintChildHeadPortraitDetailResponseBean implements Serializable{
	/**
	 * The setter stores any string; nothing in this class limits dataedit to the two codes noted
	 * beside the field, so callers comparing it should also expect other values, including null.
	 */
	private String dataedit;//是否可以编辑（E可编辑/D不可编辑）
	private String id;
	private String autopicpath;
	private String titlecolor;
	private String titlesize;
	private String contentcolor;
	private String contentsize;
	private String title;
	private String obsvtfield;
	private String obsvtbehvcode;
	private String picids;
	private String picpath;
	private String content;
	private String no;
	private String numcode;
	private String stylepicpath;
	/**
	 * Width and height default to the strings "1000" and "1340", so an instance whose size setters
	 * are never called still reports that size; Integer.parseInt turns them into 1000 and 1340.
	 */
	private String width="1000";
	private String height="1340";
	private String phototype;
	/**
	 * These three lists start as null and are never created here, so code that iterates them needs
	 * a null check first.
	 */
	private List<ConPicObsDeal> obsvtbehvsparam;
	private List<ConPicObsDeal> contentparam;
	private List<ConPicObsDeal> picparam;

	private String actionid;

	public String getDataedit() {
		return dataedit;
	}

	public void setDataedit(String dataedit) {
		this.dataedit = dataedit;
	}

	public String getAutopicpath() {
		return autopicpath;
	}

	public void setAutopicpath(String autopicpath) {
		this.autopicpath = autopicpath;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getObsvtfield() {
		return obsvtfield;
	}

	public void setObsvtfield(String obsvtfield) {
		this.obsvtfield = obsvtfield;
	}

	public String getObsvtbehvcode() {
		return obsvtbehvcode;
	}

	public void setObsvtbehvcode(String obsvtbehvcode) {
		this.obsvtbehvcode = obsvtbehvcode;
	}

	public String getPicids() {
		return picids;
	}

	public void setPicids(String picids) {
		this.picids = picids;
	}

	public String getPicpath() {
		return picpath;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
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

	/**
	 * Any string is accepted, including non-numeric text, which would make a later
	 * Integer.parseInt call throw NumberFormatException.
	 */
	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getPhototype() {
		return phototype;
	}

	public void setPhototype(String phototype) {
		this.phototype = phototype;
	}

	public List<ConPicObsDeal> getObsvtbehvsparam() {
		return obsvtbehvsparam;
	}

	/**
	 * The list reference is stored as given, not copied, so later changes made through the
	 * caller's list or through the getter show up in this bean.
	 */
	public void setObsvtbehvsparam(List<ConPicObsDeal> obsvtbehvsparam) {
		this.obsvtbehvsparam = obsvtbehvsparam;
	}

	public List<ConPicObsDeal> getContentparam() {
		return contentparam;
	}

	public void setContentparam(List<ConPicObsDeal> contentparam) {
		this.contentparam = contentparam;
	}

	public List<ConPicObsDeal> getPicparam() {
		return picparam;
	}

	public void setPicparam(List<ConPicObsDeal> picparam) {
		this.picparam = picparam;
	}

	public String getActionid() {
		return actionid;
	}

	public void setActionid(String actionid) {
		this.actionid = actionid;
	}
}
