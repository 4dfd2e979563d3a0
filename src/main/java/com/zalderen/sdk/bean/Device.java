/*
 * Mutable holder for one device's hardware type, serial number and three int status flags, set and
 * read only through plain accessors.
 */
package com.zalderen.sdk.bean;

public class Device {
	private int HardwareType = 0;
	private String SerialNumber = "";
	/**
	 * The three status flags start at -1, while HardwareType starts at 0 and SerialNumber at an
	 * empty string.
	 */
	private int IsExist = -1;
	private int IsEnable = -1;
	private int IsOnline = -1;

	public int getHardwareType() {
		return HardwareType;
	}

	public void setHardwareType(int hardwareType) {
		HardwareType = hardwareType;
	}

	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}

	public int getIsExist() {
		return IsExist;
	}

	public void setIsExist(int isExist) {
		IsExist = isExist;
	}

	public int getIsEnable() {
		return IsEnable;
	}

	public void setIsEnable(int isEnable) {
		IsEnable = isEnable;
	}

	public int getIsOnline() {
		return IsOnline;
	}

	public void setIsOnline(int isOnline) {
		IsOnline = isOnline;
	}
}
