/*
 * Holds a single classcode string that is null until set.
 */
package com.garrelor.evtenix.net.bean.cqjl;

public class AttendClassStudentRequstData {

	private String classcode;

	public String getClasscode() {
		return classcode;
	}

	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}

}
