/*
 * Groups two lists of ClassAtteanceDetail, absence and presence, in one bean, and both stay null
 * until set. Nothing keeps the lists disjoint or non-null.
 */
package com.garrelor.evtenix.net.bean.cqjl;

import java.util.List;

public class AbsenceAndpresenceRsponsetData {

	private List<ClassAtteanceDetail> absence;

	private List<ClassAtteanceDetail> presence;

	public List<ClassAtteanceDetail> getAbsence() {
		return absence;
	}

	/**
	 * The setter stores the caller's list reference itself, so later changes to that list show
	 * through the getter.
	 */
	public void setAbsence(List<ClassAtteanceDetail> absence) {
		this.absence = absence;
	}

	public List<ClassAtteanceDetail> getPresence() {
		return presence;
	}

	public void setPresence(List<ClassAtteanceDetail> presence) {
		this.presence = presence;
	}
}
