/*
 * Shows four video lists in a ViewPager and switches between them from a RadioGroup of tabs (all,
 * week, month, semester). operationUI builds the fragments and the adapter, and setSelect must
 * only run after that because it indexes mFragments. The title bar menu opens MyUploadActivity,
 * except for user type "3002", which never sees it.
 */
package com.garrelor.evtenix.ui.bbsp;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 宝贝视界主页视频列表Activity
 * 
 */
@ContentView(R.layout.activity_wonderful_video)
public class WonderfulVideoActivity extends TempTitleBarActivity implements RadioGroup.OnCheckedChangeListener{
	// 视频分组
	@ViewInject(value=R.id.video_list_tab)
	private RadioGroup video_list_tab;
	// 视频列表Viewpager
	@ViewInject(value=R.id.videolist_viewpager)
	private ViewPager videolist_viewpager;
	// Fragment集合
	private List<VideoListFragment> mFragments;
	// Fragment的适配器
	private FragmentPagerAdapter mAdapter;

	@Override
	protected void init() {
	}

	@Override
	protected void setLayoutView() {
	}

	@Override
	protected void findViews() {
	}

	@Override
	protected void setListeners() {
		video_list_tab.setOnCheckedChangeListener(this);
	}

	@Override
	protected void operationUI() {
		// Fragment集合初始化
		mFragments = new ArrayList<VideoListFragment>();
		// Indexes 0 to 3 match the four tab ids handled in onCheckedChanged, and each fragment's
		// flag equals its index.
		for (int i = 0; i < 4; i++) {
			mFragments.add(new VideoListFragment());
			mFragments.get(i).setFlag(i);
		}
		// Fragment适配器
		mAdapter = new FragmentPagerAdapter(
				this.getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int arg0) {
				// Returns the stored instances, so a flag set on a list entry reaches the page
				// that is actually shown.
				return mFragments.get(arg0);
			}

			@Override
			public int getCount() {
				return mFragments.size();
			}
		};
		videolist_viewpager.setAdapter(mAdapter);
		// Opens on the "all" tab.
		setSelect(0);
	}

	@Override
	protected void findExtras() {
		
	}

	@Override
	protected void clearMemory() {
		
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitlebar().setTitle(getResources().getString(R.string.baby_video_btn));
		getTitlebar().getMenuView().setText(getString(R.string.up_loading));
		// For user type code "3002" the upload menu is hidden, so onMenuBackTitleBarClick cannot
		// be triggered.
		if (UserInfoStatic.usertypecode.equals("3002")) {
			getTitlebar().getMenuView().setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onMenuBackTitleBarClick() {
		super.onMenuBackTitleBarClick();
		Intent intent = new Intent(this, MyUploadActivity.class);
		startActivity(intent);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Unknown ids fall through and leave the page unchanged.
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
		// Sets the flag again to the same index, then jumps straight to the page without a scroll
		// animation.
		mFragments.get(i).setFlag(i);
		videolist_viewpager.setCurrentItem(i, false);
	}
	
}
