/*
 * Shows a swipeable series of full-screen guide images and, on the last page only, a start button
 * that opens the login screen and closes this activity. onCreate injects the annotated views, then
 * runs findViews, init and operationUI in that order. init builds one page ImageView and one
 * indicator dot per image resource, adding each dot to the centred container. operationUI attaches
 * an adapter that hands out those prebuilt views by position, and registers the page and click
 * listeners. onPageSelected records the current page and toggles the button's visibility.
 */
package com.garrelor.evtenix.ui.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixrorel.middleware.utils.BitmapUtils;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.login.LoginActivity;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import evtenix.analysis.manager.EvtenixAnalysis;

/**
 * 引导界面
 */
@ContentView(R.layout.guid_activity)
public class GuideUIActivity extends Activity
		implements ViewPager.OnPageChangeListener, View.OnClickListener {

	@ViewInject(R.id.vp_guide)
	private ViewPager vp_guide;
	private List<ImageView> mImageViewList;
	private int currentPosition = 0;

	@ViewInject(R.id.rl_group_point)
	private LinearLayout rl_group_point;
	private List<ImageView> mPointList;
	private int offset = DensityUtil.dip2px(14);

	@ViewInject(R.id.btn_guide_start_experience)
	private Button btn_guide_start_experience;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to come first, because the steps below dereference the injected pager,
		// button and container.
		x.view().inject(this);

		// 设置布局
		setLayoutView();

		// 找View
		findViews();

		// 初始化数据
		init();

		// 操作UI
		operationUI();
	}

	/**
	 * Must run before operationUI, because the adapter's getCount reads mImageViewList as soon as
	 * it is attached.
	 */
	protected void init() {
		initData();
	}

	protected void setLayoutView() {

	}

	protected void findViews() {
		// 引导栏的容器对象
		rl_group_point = (LinearLayout) findViewById(R.id.rl_group_point);
		rl_group_point.setGravity(Gravity.CENTER_HORIZONTAL);

	}

	protected void operationUI() {
		GuideAdapter mAdapter = new GuideAdapter();
		vp_guide.setAdapter(mAdapter);
		vp_guide.setOnPageChangeListener(this);
		btn_guide_start_experience.setOnClickListener(this);
		// 记录功能点
		EvtenixAnalysis.recordFunction("310122001");
		
		// The cast only holds while the button sits directly in a RelativeLayout; the new bottom
		// margin of 120dp is written into the button's existing params object.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_guide_start_experience
				.getLayoutParams();
		params.bottomMargin = StrUtils.dip2px(this, 120);
	}

	private void initData() {
		int[] imageResIDs = { R.mipmap.one_guid, R.mipmap.two_guid,
				R.mipmap.tree_guid};
		// 初始化数据，填充
		mImageViewList = new ArrayList<ImageView>();
		// Builds one page view per resource id, three here; the dot loop below uses the same
		// length, so each page gets one dot.
		for (int i = 0; i < imageResIDs.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setBackgroundDrawable(BitmapUtils.getDrawable(imageResIDs[i], this));
			mImageViewList.add(iv);
		}

		// 初始化布局
		mPointList = new ArrayList<ImageView>();
		for (int j = 0; j < imageResIDs.length; j++) {
			ImageView iv_point = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					DensityUtil.dip2px(14), DensityUtil.dip2px(20)); 
			params.rightMargin = DensityUtil.dip2px(14);
			iv_point.setLayoutParams(params);
            rl_group_point.addView(iv_point); 
            mPointList.add(iv_point);
		}

	}

	/**
	 * 动画
	 * 
	 * @param position
	 */
	private void moveCursorTo(int position, ImageView curDot) {
		AnimationSet animationSet = new AnimationSet(true);
		// Slides horizontally from offset*currentPosition to offset*position pixels; e.g. going
		// from page 0 to page 2 moves from 0 to 2*14dp. FillAfter keeps the dot at its end point.
		TranslateAnimation tAnim = new TranslateAnimation(offset
				* currentPosition, offset * position, 0, 0);
		animationSet.addAnimation(tAnim);
		animationSet.setDuration(300);
		animationSet.setFillAfter(true);
		curDot.startAnimation(animationSet);
	}

	class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImageViewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// This works because instantiateItem returns the page view itself as the key object.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view lets instantiateItem add the same instance again later without it
			// still having a parent.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same prebuilt instance is returned for a given position every time it is
			// created.
			ImageView iv = mImageViewList.get(position);
			container.addView(iv);
			return iv;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// With three pages, position is 0 to 2, so the modulo leaves it unchanged.
		int newPosition = position % mImageViewList.size();

		currentPosition = newPosition;
		// 最后一页就显示进去按钮
		if (position == mImageViewList.size() - 1) {
			btn_guide_start_experience.setVisibility(View.VISIBLE);
		} else {
			btn_guide_start_experience.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent(GuideUIActivity.this,
				LoginActivity.class);
		startActivity(mIntent);
		// Finishing means Back from the login screen does not return to the guide.
		finish();
	}
}
