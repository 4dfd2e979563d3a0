/*
 * Mutable holder for one frame's byte array and its metadata: length, rate, number, timestamp,
 * ticks, type and a FRAME_I value. Width and height have getters only, and no code in this class
 * writes them, so they read 0.
 */
package com.zalderen.sdk.bean;

public class Frame {
	private int FRAME_I = 0;
	private int dataLen = 0;

	private int frameRate = 0;
	private int frameNum = 0;

	private int width = 0;
	private int height = 0;

	/**
	 * setData keeps the given array reference and leaves dataLen untouched, so callers set the two
	 * separately and keep them matching.
	 */
	private byte[] data;
	private int timestamp;
	private int ticks;
	private int type;

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public int getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public int getTicks() {
		return ticks;
	}

	public void setTicks(int ticks) {
		this.ticks = ticks;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFRAME_I() {
		return FRAME_I;
	}

	public void setFRAME_I(int fRAME_I) {
		FRAME_I = fRAME_I;
	}

	public int getDataLen() {
		return dataLen;
	}

	public void setDataLen(int dataLen) {
		this.dataLen = dataLen;
	}

	public void setFrameRate(int rate) {
		frameRate = rate;
	}

	public int getFrameRate() {
		return frameRate;
	}

	public void setFrameNum(int num) {
		frameNum = num;
	}

	public int getFrameNum() {
		return frameNum;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
