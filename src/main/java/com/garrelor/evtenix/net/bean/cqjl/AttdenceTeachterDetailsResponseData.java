/*
 * Holds four string figures, reals, totals, realrate and realcls, together with two lists of
 * TeachterAttendceDetail, nosign and signed. All fields are null until set. The class computes
 * nothing, so the figures and the lists are not checked against each other.
 */
package com.garrelor.evtenix.net.bean.cqjl;

import java.util.List;

public class AttdenceTeachterDetailsResponseData {

	private String reals;

	private String totals;

	private String realrate;

	private String realcls;

	/**
	 * nosign and signed share one element type, and nothing stops a single entry from appearing in
	 * both lists.
	 */
	private List<TeachterAttendceDetail> nosign;

	private List<TeachterAttendceDetail> signed;

	public String getReals() {
		return reals;
	}

	public void setReals(String reals) {
		this.reals = reals;
	}

	public String getTotals() {
		return totals;
	}

	public void setTotals(String totals) {
		this.totals = totals;
	}

	public String getRealrate() {
		return realrate;
	}

	public void setRealrate(String realrate) {
		this.realrate = realrate;
	}

	public String getRealcls() {
		return realcls;
	}

	public void setRealcls(String realcls) {
		this.realcls = realcls;
	}

	public List<TeachterAttendceDetail> getNosign() {
		return nosign;
	}

	/**
	 * Each list setter keeps the reference it is given rather than a copy, so changes to that list
	 * show through the getter.
	 */
	public void setNosign(List<TeachterAttendceDetail> nosign) {
		this.nosign = nosign;
	}

	public List<TeachterAttendceDetail> getSigned() {
		return signed;
	}

	public void setSigned(List<TeachterAttendceDetail> signed) {
		this.signed = signed;
	}

}
