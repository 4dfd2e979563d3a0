/*
 * Opens a swipeable set of evaluation reports, one page per ReprotTitleIDBean in the "urls" extra,
 * and keeps the screen title in step with the visible page. onActivityCreate builds one
 * EvaluateReportItemFragment per entry into items and then hands items to MainAdapter, so pager
 * position i and urlList index i always refer to the same report. A non-empty "name" extra fixes
 * the first title and leaves the pager on page 0. Otherwise the pager jumps to "index" and shows
 * that entry's title.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixrorel.appframe.utils.StringUtils;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ReprotTitleIDBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.EvaluateReportItemFragment;

import java.util.ArrayList;
import java.util.List;

public class EvaluateReportViewPagerActivity extends CommonTitleActivity {
	/**
	 * Filled once in onActivityCreate before the adapter is attached, in urlList order;
	 * MainAdapter reads it directly.
	 */
	private List<Fragment> items = new ArrayList<>();

	@Override
	protected int setLayout() {
		return R.layout.activity_evaluate_report_viewpager;
	}

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		Intent intent = getIntent();
		// The "urls" extra must be present: the loop below dereferences urlList without a null
		// check.
		final ArrayList<ReprotTitleIDBean> urlList = (ArrayList<ReprotTitleIDBean>) intent.getSerializableExtra("urls");
		int index = intent.getIntExtra("index", 0);
		int type = intent.getIntExtra("type", 0);
		for (ReprotTitleIDBean url : urlList) {
			EvaluateReportItemFragment fragment = new EvaluateReportItemFragment();
			Bundle bundle = new Bundle();
			bundle.putString("title", url.getTitle());
			// The report id travels under the key "url", and every page gets the same "type".
			bundle.putString("url", url.getRptid());
			bundle.putInt("type", type);
			fragment.setArguments(bundle);
			items.add(fragment);
		}
		viewPager.setAdapter(new MainAdapter(getSupportFragmentManager()));
		String name = intent.getStringExtra("name");
		if (StringUtils.isNotEmpty(name)) {
			setTtle(name);
		} else {
			setTtle("评估报告");
			// The loop only matches when index < urlList.size(); for example, index 1 with three
			// entries shows the second entry's title, while an index past the end keeps "评估报告".
			if (index >= 0) {
				viewPager.setCurrentItem(index);
				for (int i = 0; i < urlList.size(); i++) {
					if (index == i) {
						ReprotTitleIDBean bean = urlList.get(i);
						setTtle(bean.getTitle());
					}
				}
			}
		}

		// Attached whatever "name" was, so after the first swipe the title becomes the page's
		// report title even when "name" set it initially.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < urlList.size(); i++) {
					if (position == i) {
						ReprotTitleIDBean bean = urlList.get(i);
						setTtle(bean.getTitle());
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class MainAdapter extends FragmentPagerAdapter {
		MainAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return items.get(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Every page reports an empty title, so any tab strip bound to this pager shows no
			// labels.
			return "";
		}
	}
}
