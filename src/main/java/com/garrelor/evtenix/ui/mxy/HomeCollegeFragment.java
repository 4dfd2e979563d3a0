/*
 * Shows a tabbed pager of content fragments whose tab list depends on the user type held in
 * UserInfoStatic. init fills the items list of title and fragment pairs. CollegeAdapter then reads
 * the titles, fragments and count from that list, and TabLayout mirrors the pager.
 */
package com.garrelor.evtenix.ui.mxy;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.cache.UserInfoStatic;

import java.util.ArrayList;
import java.util.List;

public class HomeCollegeFragment extends TempSupportFragment {
	private TabLayout tabLayout;
	private ViewPager mViewPage;

	private List<Pair<String, Fragment>> items;


	@Override
	protected void init() {
		items = new ArrayList<>();
		// Type codes 2001 and 2002 get an extra first tab, for three tabs in all; any other code,
		// null included, gives two.
		if ("2001".equals(UserInfoStatic.usertypecode) || "2002".equals(UserInfoStatic.usertypecode)) {
			String tag = "育儿乐园";
			ParentingEncyclopediaFragment fragment1 = new ParentingEncyclopediaFragment();
			items.add(new Pair<>(tag, fragment1));
		}

		String tag = "润萌微课";
		SmallCourseFragment fragment = new SmallCourseFragment();
		items.add(new Pair<>(tag, fragment));

		String tag2 = "萌咖说";
		MengSayFragment fragment3 = new MengSayFragment();
		items.add(new Pair<>(tag2, fragment3));

		// Uses mViewPage and tabLayout, so findViews must already have run. The child fragment
		// manager ties the pages to this fragment.
		mViewPage.setAdapter(new CollegeAdapter(getChildFragmentManager()));
		tabLayout.setupWithViewPager(mViewPage);
	}

	private class CollegeAdapter extends FragmentPagerAdapter {

		CollegeAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instance created in init. The adapter calls this only when the manager
			// does not already hold a fragment for that position.
			return items.get(position).second;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return items.get(position).first;
		}
	}

	@Override
	protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.fragment_home_college_layout, container, false);

		return rootView;
	}

	@Override
	protected void findViews(View view) {
		tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
		mViewPage = (ViewPager) view.findViewById(R.id.college_viewpage);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void operationUI() {

	}

	@Override
	protected void findExtras(Bundle savedInstanceState) {

	}

	@Override
	protected void clearMemory() {

	}
}
