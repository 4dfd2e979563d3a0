/*
 * Fragment form of the four-tab video list screen: it inflates the same layout, finds the
 * RadioGroup and pager by hand, fills a ViewPager with four VideoListFragment pages flagged 0 to
 * 3, and moves to the page that matches the checked tab. The pages are attached through the host
 * activity's fragment manager rather than this fragment's child manager. setSelect needs
 * operationUI to have run first, because it indexes mFragments.
 */
package com.garrelor.evtenix.ui.bbsp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.ixrorel.middleware.view.CustomViewPager;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;

import java.util.ArrayList;
import java.util.List;

public class WonderfulVideoFragment extends TempSupportFragment implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup video_list_tab;
	// 视频列表Viewpager
	private ViewPager videolist_viewpager;
	// Fragment集合
	private List<VideoListFragment> mFragments;
	// Fragment的适配器
	private FragmentPagerAdapter mAdapter;
	
	
	@Override
	protected void init() {

	}

	@Override
	protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
		// Inflated with no parent, so the root's layout params are not resolved against the
		// container.
		return inflater.inflate(R.layout.activity_wonderful_video, null);
	}

	@Override
	protected void findViews(View view) {
		video_list_tab = (RadioGroup) view.findViewById(R.id.video_list_tab);
		// The cast requires the layout's pager to be a CustomViewPager; it is kept as a plain
		// ViewPager.
		videolist_viewpager = (CustomViewPager) view.findViewById(R.id.videolist_viewpager);
	}

	@Override
	protected void setListeners() {
		video_list_tab.setOnCheckedChangeListener(this);
	}

	@Override
	protected void operationUI() {
		// Fragment集合初始化
		mFragments = new ArrayList<VideoListFragment>();
		for (int i = 0; i < 4; i++) {
			mFragments.add(new VideoListFragment());
			mFragments.get(i).setFlag(i);
		}
		// Fragment适配器
		mAdapter = new FragmentPagerAdapter(
				getActivity().getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int arg0) {
				// Returns the stored instances, so setSelect's flag reaches the visible page.
				return mFragments.get(arg0);
			}

			@Override
			public int getCount() {
				return mFragments.size();
			}
		};
		videolist_viewpager.setAdapter(mAdapter);
		// Opens on the first ("all") tab.
		setSelect(0);
	}

	@Override
	protected void findExtras(Bundle savedInstanceState) {
		
	}

	@Override
	protected void clearMemory() {
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ids 0 to 3 follow the order all, week, month, semester; other ids are ignored.
		switch (checkedId) {
		case R.id.video_all:
			setSelect(0);
			break;
		case R.id.video_week:
			setSelect(1);
			break;
		case R.id.video_month:
			setSelect(2);
			break;
		case R.id.video_semester:
			setSelect(3);
			break;
		}
	}
	
	private void setSelect(int i) {
		// Sets the flag to the index again, then switches page without animation.
		mFragments.get(i).setFlag(i);
		videolist_viewpager.setCurrentItem(i, false);
	}
	
}
