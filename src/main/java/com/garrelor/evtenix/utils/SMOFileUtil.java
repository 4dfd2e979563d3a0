/*
 * Reads at most the first three lines of a text file and splits the last line read into
 * comma-separated parts. The getters return either the first or the second part, with its first
 * three characters removed. Each getter rereads the file, so mUrlLineStr always reflects the
 * latest read.
 */
package com.garrelor.evtenix.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class SMOFileUtil {
	private String mFileName;
	private String mUrlLineStr;

	public SMOFileUtil(String fileName) {
		this.mFileName = fileName;
	}

	/**
	 * 以行为单位读取文件，最多读到第三行，最后读到的行保存在mUrlLineStr中
	 */
	private void readFileByLines() {
		File file = new File(mFileName);
		BufferedReader reader = null;
		try {
			System.out.println("以行为单位读取文件内容，一次读一整行：");
			reader = new BufferedReader(new FileReader(file));
			int line = 1;
			// 一次读入一行，直到读入null为文件结束
			while ((mUrlLineStr = reader.readLine()) != null) {
				// 显示行号
				System.out.println("line " + line + ": " + mUrlLineStr);

				// Stopping here leaves the third line in mUrlLineStr. A file with fewer lines ends
				// the loop on null, and both getters then return null.
				if (line == 3) {
					break;
				}
				line++;

			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		}
	}

	/**
	 * 截取到标清和高清地址
	 */
	public String getHDVPath() {
		readFileByLines();
		String hdvPath = null;
		if (mUrlLineStr != null) {
			// Keeps the text from index 10 up to, but not including, the last character. The line
			// must therefore have at least 11 characters.
			hdvPath = mUrlLineStr.substring(10, mUrlLineStr.length() - 1);
			System.out.println("截取的地址：" + hdvPath);

			String hdvPathStr[] = hdvPath.split(",");
			hdvPath = hdvPathStr[0];
			// The first part must have at least three characters; the rest of it, from index 3, is
			// returned.
			hdvPath = hdvPath.substring(3, hdvPath.length());
		}
		return hdvPath;
	}

	public String getSDTVPath() {
		readFileByLines();
		String sdvPath = null;
		if (mUrlLineStr != null) {
			sdvPath = mUrlLineStr.substring(10, mUrlLineStr.length() - 1);
			System.out.println("截取的地址：" + sdvPath);

			String sdvPathStr[] = sdvPath.split(",");
			// Needs a second comma-separated part of at least three characters, or the index or
			// substring call throws.
			sdvPath = sdvPathStr[1];
			sdvPath = sdvPath.substring(3, sdvPath.length());
		}
		return sdvPath;
	}

}
