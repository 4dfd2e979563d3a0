/*
 * Pages a list of fragments supplied by the caller through FragmentPagerAdapter. The count is 0
 * until setframentList is called, and getItem reads the list directly, so the pager must only ask
 * for positions below the list's size.
 */
package com.garrelor.evtenix.ui.jyq.xyzx;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class viewpageAdapter extends FragmentPagerAdapter {

	List<Fragment> framentList;

	public void setframentList(List<Fragment> list) {
		this.framentList = list;
	}
	public List<Fragment> getFramentList(){
		return framentList;
	}
	
	public viewpageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return (framentList != null) ? framentList.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {

		return framentList.get(position);
	}

}
