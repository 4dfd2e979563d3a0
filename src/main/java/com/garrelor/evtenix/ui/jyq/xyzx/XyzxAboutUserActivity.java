/*
 * Shows two XyzxMyListFrament pages, 我的发布 and 我的草稿, that the user switches with two title-bar
 * buttons or by swiping. Both routes go through changeTo, which restyles the buttons and moves the
 * ViewPager so they stay in step. The title-bar menu opens XyzxToAddOrUpdateActivity in add mode.
 * When that screen returns result code 1001, each page fragment is notified with code 1101, and
 * 1001 is stored so that onBackPressed hands it back to this screen's caller.
 */
package com.garrelor.evtenix.ui.jyq.xyzx;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.xyzx_activity)
public class XyzxAboutUserActivity extends TempTitleBarActivity implements
		View.OnClickListener {

	@ViewInject(R.id.vp_list)
	ViewPager vp_list;
	viewpageAdapter mViewpageAdapter;
	List<Fragment> framentList;

	/**
	 * Result code given to the caller on back. It stays 0 unless a child screen reports 1001 in
	 * onActivityResult.
	 */
	private int isUpdateOrAdd = 0;

	private int mPageNum = 1;
	private final String PAGE_SIZE = "15";
	Button btn_mycg, btn_myfb;

	@Override
	protected void findViews() {
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		Titlebar titlebar = getTitlebar();

		View titView = LayoutInflater.from(this).inflate(
				R.layout.new_type_selector_title, null);

		btn_myfb = (Button) titView.findViewById(R.id.btn_left);
		btn_myfb.setOnClickListener(this);
		btn_mycg = (Button) titView.findViewById(R.id.btn_right);
		btn_mycg.setOnClickListener(this);

		btn_myfb.setText("我的发布");
		btn_mycg.setText("我的草稿");

		titlebar.bindValue(new Titlebar.TitleBuilder(this).title(titView)
				.menuDrawable(getResources().getDrawable(R.mipmap.jyq_add))
				.backDrawable(
						getResources().getDrawable(R.mipmap.ic_left_back)));
	}

	@Override
	public void onBackPressed() {
		// setResult must come before finish, or the caller would not receive 0 or 1001.
		setResult(isUpdateOrAdd);
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onMenuBackTitleBarClick() {
		super.onMenuBackTitleBarClick();

		// Disabling the menu blocks further launches until onResume re-enables it when this screen
		// is back in the foreground.
		getTitlebar().getMenuView().setClickable(false);

		Intent intent = new Intent(XyzxAboutUserActivity.this,
				XyzxToAddOrUpdateActivity.class);
		intent.putExtra("TYPE", "add");
		startActivityForResult(intent, 1001);
	}

	@Override
	protected void operationUI() {
		// There are two pages: FLAG "" for page 0 (我的发布, the left button) and FLAG "0" for page 1
		// (我的草稿, the right button).
		initViewPage(new String[] { "", "0" });
	}

	@Override
	protected void findExtras() {
	}

	@Override
	protected void init() {
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void clearMemory() {
	}

	@Override
	protected void setLayoutView() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			changeTo(0);
			break;

		case R.id.btn_right:
			changeTo(1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The check is on resultCode, not requestCode. Fragments receive the original requestCode
		// with the result code replaced by 1101.
		if (1001 == resultCode) {
			if (framentList != null && framentList.size() > 0) {
				for (Fragment mFragment : framentList) {
					if (mFragment != null) {
						mFragment.onActivityResult(requestCode, 1101, data);
					}
				}
			}
			// Remembered so the caller, XyzxActivity, learns via onBackPressed that something was
			// added or changed.
			isUpdateOrAdd = 1001;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initViewPage(String[] arrayString) {

		// The list is rebuilt on each call, and fragment i receives FLAG arrayString[i] in its
		// arguments.
		framentList = new ArrayList<>();
		for (int i = 0; i < arrayString.length; i++) {

			Fragment fragmentItem = new XyzxMyListFrament();

			Bundle mBundle = new Bundle();
			mBundle.putString("FLAG", arrayString[i]);
			fragmentItem.setArguments(mBundle);

			framentList.add(fragmentItem);
		}

		mViewpageAdapter = new viewpageAdapter(getSupportFragmentManager());
		mViewpageAdapter.setframentList(framentList);
		vp_list.setAdapter(mViewpageAdapter);
		// Swipes go through changeTo so the button styling follows the page. The setCurrentItem
		// call inside changeTo then targets the page that is already selected.
		vp_list.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				changeTo(position);
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Position 0 highlights the left button, and any other value highlights the right. The buttons
	 * come from initTitleBar, which must run first.
	 */
	private void changeTo(int position) {
		if (position == 0) {// 我的发布
			btn_myfb.setBackgroundResource(R.drawable.titlebar_public_style);
			btn_myfb.setTextColor(Color.parseColor("#78C500"));
			btn_mycg.setTextColor(Color.parseColor("#ffffff"));
			btn_mycg.setBackgroundResource(R.drawable.titlebar_public_style_on);
		} else {// 我的草稿
			btn_mycg.setBackgroundResource(R.drawable.titlebar_public_style_on_white);
			btn_mycg.setTextColor(Color.parseColor("#78C500"));
			btn_myfb.setTextColor(Color.parseColor("#ffffff"));
			btn_myfb.setBackgroundResource(R.drawable.titlebar_public_style_thr);
		}
		vp_list.setCurrentItem(position);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the menu click that onMenuBackTitleBarClick disabled.
		getTitlebar().getMenuView().setClickable(true);
	}
}
