/*
 * Holds seven string fields of an about response, funInfo, cltSPhone, cltSQQ1, cltSQQ2, webURL,
 * businessHs and disclaimer, each reached through its own getter and setter.
 */
package com.garrelor.evtenix.net.bean.mine;

/**
 * 关于我们接口响应数据
 */
public class MineAboutReponstDeal {
	
	/**
	 * No field has an initializer, so any value the response leaves out reads as null and callers
	 * must check before showing it.
	 */
	private String funInfo;
	private String cltSPhone;
	private String cltSQQ1;
	private String cltSQQ2;
	private String webURL;
	private String businessHs;
	private String disclaimer;

	public String getFunInfo() {
		return funInfo;
	}

	public void setFunInfo(String funInfo) {
		this.funInfo = funInfo;
	}

	public String getCltSPhone() {
		return cltSPhone;
	}

	public void setCltSPhone(String cltSPhone) {
		this.cltSPhone = cltSPhone;
	}

	public String getCltSQQ1() {
		return cltSQQ1;
	}

	public void setCltSQQ1(String cltSQQ1) {
		this.cltSQQ1 = cltSQQ1;
	}

	public String getCltSQQ2() {
		return cltSQQ2;
	}

	public void setCltSQQ2(String cltSQQ2) {
		this.cltSQQ2 = cltSQQ2;
	}

	/**
	 * webURL is returned exactly as stored; nothing here checks its form.
	 */
	public String getWebURL() {
		return webURL;
	}

	public void setWebURL(String webURL) {
		this.webURL = webURL;
	}

	public String getBusinessHs() {
		return businessHs;
	}

	public void setBusinessHs(String businessHs) {
		this.businessHs = businessHs;
	}

	public String getDisclaimer() {
		return disclaimer;
	}

	public void setDisclaimer(String disclaimer) {
		this.disclaimer = disclaimer;
	}
	
	
}
