/*
 * Serializable record of one saved item: module and content codes, a dataid, title, picture path,
 * content, share and info times, a url, umark, sharepic, sharemark, an lnum count, a colid and a
 * brief. It is pure data with getters and setters; the only rules are the field defaults, which
 * differ by group.
 */
package com.garrelor.evtenix.net.bean.mine;

import java.io.Serializable;

/**
 * 我的收藏接口响应数据
 * 
 *
 */
public class MineMyFavorteReponstDeal implements Serializable {
//	"modulecode": "23",
//			"contentcode": "DXGGTZXXTZ",
//			"dataid": "2360_1",
//			"title": "公告1",
//			"picpath": "picpath",
//			"content": "1",
//			"sharetime": "2015-07-15 15:54:22",
//			"infotime": "2015-07-15 16:18:42",
//			"colid": 1605

	
	private String modulecode="";
	/**
	 * modulecode through url start as "", so their getters return an empty string rather than null
	 * when the source leaves them out.
	 */
	private String contentcode="";
	private String dataid="";
	private String title="";
	private String picpath="";
	private String content="";
	private String sharetime="";
	private String infotime="";
	private String url="";
	/**
	 * umark, sharepic, sharemark and brief have no initializer and read as null when unset, unlike
	 * the strings above.
	 */
	private String umark;
	private String sharepic;
	private int lnum;
	private String sharemark;
	/**
	 * colid and lnum are ints that default to 0; the sample above shows colid as a number such as
	 * 1605, while MineMyFavorteDeleteResquestDeal stores it as a String.
	 */
	private int colid;
	private String brief;

	public String getSharemark() {
		return sharemark;
	}

	public void setSharemark(String sharemark) {
		this.sharemark = sharemark;
	}

	public int getLnum() {
		return lnum;
	}

	public void setLnum(int lnum) {
		this.lnum = lnum;
	}

	public String getSharepic() {
		return sharepic;
	}

	public void setSharepic(String sharepic) {
		this.sharepic = sharepic;
	}

	public String getUmark() {
		return umark;
	}

	public void setUmark(String umark) {
		this.umark = umark;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getModulecode() {
		return modulecode;
	}

	public void setModulecode(String modulecode) {
		this.modulecode = modulecode;
	}

	public String getContentcode() {
		return contentcode;
	}

	public void setContentcode(String contentcode) {
		this.contentcode = contentcode;
	}

	public String getDataid() {
		return dataid;
	}

	public void setDataid(String dataid) {
		this.dataid = dataid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getSharetime() {
		return sharetime;
	}

	public void setSharetime(String sharetime) {
		this.sharetime = sharetime;
	}

	public String getInfotime() {
		return infotime;
	}

	public void setInfotime(String infotime) {
		this.infotime = infotime;
	}

	public int getColid() {
		return colid;
	}

	public void setColid(int colid) {
		this.colid = colid;
	}



	
	
	public String getBrief() {
		return brief;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}


	
	
}
