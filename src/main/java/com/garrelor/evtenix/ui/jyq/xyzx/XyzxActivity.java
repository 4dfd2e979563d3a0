/*
 * Builds the campus news screen, with a layout chosen by UserInfoStatic.usertypecode. Code "3001"
 * gets a plain title and one XyzxListFrament page with FLAG "4". Code "3002" gets pages with FLAG
 * "3" and "4", switched by 待审核 and 已发布 title buttons or by swiping. Any other code gets only the
 * title text and no pages. The menu opens XyzxAboutUserActivity, and a result code of 1001 from it
 * is passed on to every page fragment as 1103. Button taps and page changes both go through
 * changeTo, which uses the two buttons that exist only in the "3002" layout.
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
import com.garrelor.evtenix.cache.UserInfoStatic;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.xyzx_activity)
public class XyzxActivity extends TempTitleBarActivity implements
		View.OnClickListener {

	@ViewInject(R.id.vp_list)
	ViewPager vp_list;
	viewpageAdapter mViewpageAdapter;
	List<Fragment> framentList;

	private int mPageNum = 1;
	private final String PAGE_SIZE = "15";
	/**
	 * These are assigned only in the "3002" branch of initTitleBar; for other user types they stay
	 * null.
	 */
	Button btn_mysh, btn_myfb;

	@Override
	protected void findViews() {
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		Titlebar titlebar = getTitlebar();

		if (UserInfoStatic.usertypecode.equals("3001")) {

			titlebar.bindValue(new Titlebar.TitleBuilder(this)
					.title("校园资讯")
					.menuDrawable(
							getResources().getDrawable(R.mipmap.jyq_add))
					.backDrawable(
							getResources()
									.getDrawable(R.mipmap.ic_left_back)));

		} else if (UserInfoStatic.usertypecode.equals("3002")) {

			View titView = LayoutInflater.from(this).inflate(
					R.layout.new_type_selector_title, null);
			btn_mysh = (Button) titView.findViewById(R.id.btn_left);
			btn_mysh.setOnClickListener(this);
			btn_myfb = (Button) titView.findViewById(R.id.btn_right);
			btn_myfb.setOnClickListener(this);

			btn_mysh.setText("待审核");
			btn_myfb.setText("已发布");
			titlebar.bindValue(new Titlebar.TitleBuilder(this).title(titView)
					.menuDrawable(
							getResources().getDrawable(R.mipmap.jyq_add))
					.backDrawable(
							getResources()
									.getDrawable(R.mipmap.ic_left_back)));
		} else {
			// Other user types get title text only. operationUI builds no pages for them, so
			// vp_list never gets an adapter.
			titlebar.getTitleView().setText("校园资讯");
		}
	}

	@Override
	protected void onMenuBackTitleBarClick() {
		super.onMenuBackTitleBarClick();

		// Disabling the menu blocks further launches until onResume re-enables it.
		getTitlebar().getMenuView().setClickable(false);
		Intent intent = new Intent(XyzxActivity.this,
				XyzxAboutUserActivity.class);
		// XyzxAboutUserActivity returns 1001 through onBackPressed once its own child reports an
		// add or update, which the check in onActivityResult below picks up.
		startActivityForResult(intent, 1001);
	}

	@Override
	protected void operationUI() {
		if (UserInfoStatic.usertypecode.equals("3001")) {
			// A single page uses FLAG "4", the same flag as the 已发布 page shown to "3002" users.
			initViewPage(new String[] { "4" });

		} else if (UserInfoStatic.usertypecode.equals("3002")) {

			// Index 0 (FLAG "3") pairs with the left 待审核 button, and index 1 (FLAG "4") pairs with
			// the right 已发布 button.
			initViewPage(new String[] { "3", "4" });

		}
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
		// with the result code replaced by 1103, which differs from the 1101 that
		// XyzxAboutUserActivity sends.
		if (1001 == resultCode) {
			if (framentList != null && framentList.size() > 0) {
				for (Fragment mFragment : framentList) {
					if (mFragment != null) {
						mFragment.onActivityResult(requestCode, 1103, data);
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initViewPage(String[] arrayString) {

		// The list is rebuilt on each call, and fragment i receives FLAG arrayString[i] in its
		// arguments.
		framentList = new ArrayList<>();
		for (int i = 0; i < arrayString.length; i++) {

			Fragment fragmentItem = new XyzxListFrament();

			Bundle mBundle = new Bundle();
			mBundle.putString("FLAG", arrayString[i]);
			fragmentItem.setArguments(mBundle);

			framentList.add(fragmentItem);
		}

		mViewpageAdapter = new viewpageAdapter(getSupportFragmentManager());
		mViewpageAdapter.setframentList(framentList);
		vp_list.setAdapter(mViewpageAdapter);
		vp_list.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				// the title buttons only exist when there are two pages
				if (framentList != null && framentList.size() == 2) {
					changeTo(position);
				}
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Reached only through the "3002" layout, where both buttons exist. Position 0 styles 待审核 as
	 * selected, and any other value selects 已发布. The pager then moves to that page.
	 */
	private void changeTo(int position) {
		if (position == 0) {// 待审核
			btn_mysh.setBackgroundResource(R.drawable.titlebar_public_style);
			btn_mysh.setTextColor(Color.parseColor("#78C500"));
			btn_myfb.setTextColor(Color.parseColor("#ffffff"));
			btn_myfb.setBackgroundResource(R.drawable.titlebar_public_style_on);
		} else {// 已发布
			btn_myfb.setBackgroundResource(R.drawable.titlebar_public_style_on_white);
			btn_myfb.setTextColor(Color.parseColor("#78C500"));
			btn_mysh.setTextColor(Color.parseColor("#ffffff"));
			btn_mysh.setBackgroundResource(R.drawable.titlebar_public_style_thr);
		}
		vp_list.setCurrentItem(position);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the menu click that onMenuBackTitleBarClick disabled before launching
		// XyzxAboutUserActivity.
		getTitlebar().getMenuView().setClickable(true);
	}
}
