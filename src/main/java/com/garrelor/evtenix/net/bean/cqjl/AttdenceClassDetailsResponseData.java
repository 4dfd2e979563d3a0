/*
 * Pairs five string figures, reals, totals, realrate, realcls and count, with a list of
 * ClassAtteanceDetail rows. The numbers are held as text and are not derived from the list. Every
 * field is null until its setter runs.
 */
package com.garrelor.evtenix.net.bean.cqjl;

import java.util.List;

public class AttdenceClassDetailsResponseData {

	/**
	 * The figures are strings, so any arithmetic on them, for example a ratio of reals to totals,
	 * needs parsing first.
	 */
	private String reals;

	private String totals;

	private String realrate;

	private String realcls;

	/**
	 * Nothing ties count to the size of data, so the two can disagree.
	 */
	private String count;

	private List<ClassAtteanceDetail> data;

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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<ClassAtteanceDetail> getData() {
		return data;
	}

	public void setData(List<ClassAtteanceDetail> data) {
		this.data = data;
	}
}
