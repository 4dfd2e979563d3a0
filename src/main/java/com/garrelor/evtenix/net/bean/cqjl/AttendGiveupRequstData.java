/*
 * Holds two int fields, attenid and type, which both default to 0 when unset.
 */
package com.garrelor.evtenix.net.bean.cqjl;

public class AttendGiveupRequstData {

	private int attenid;

	private int type;

	public int getAttenid() {
		return attenid;
	}

	public void setAttenid(int attenid) {
		this.attenid = attenid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
