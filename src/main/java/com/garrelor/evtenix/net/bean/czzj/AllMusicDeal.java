/*
 * Carries a list of music id strings and an ArrayList of MyMusicResponseDeal details.
 */
package com.garrelor.evtenix.net.bean.czzj;

import com.garrelor.evtenix.net.bean.czzj_new.content.MyMusicResponseDeal;

import java.util.ArrayList;
import java.util.List;

public class AllMusicDeal {
	/**音乐Id*/
	private List<String> mymusicid;
	/**音乐的具体信息*/
	private ArrayList<MyMusicResponseDeal> musiccon;
	
	public List<String> getMymusicid() {
		return mymusicid;
	}
	public void setMymusicid(List<String> mymusicid) {
		this.mymusicid = mymusicid;
	}
	/**
	 * Nothing links the two lists by length or order; each getter returns the stored list itself,
	 * so edits through it change this object.
	 */
	public ArrayList<MyMusicResponseDeal> getMusiccon() {
		return musiccon;
	}
	public void setMusiccon(ArrayList<MyMusicResponseDeal> musiccon) {
		this.musiccon = musiccon;
	}

}
