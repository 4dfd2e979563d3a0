/*
 * Uses the same two-page layout as the posts screen, here for the user's notices. The two
 * NoticeListFragment pages share kind "1" and differ by flag: "3" on page 0 and "4" on page 1. The
 * radio group moves the pager, and the title-bar callback opens PublishNoticeActivity for a
 * result; the returned code decides which pages reload. Once any page has reloaded, leaving with
 * back sets result 1010 with the original intent.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.kindergarden;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.teacher.NoticeListFragment;
import com.garrelor.evtenix.ui.jyq.xyzx.teacher.PublishNoticeActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.xyzx_d_mynotice_activity)
public class DMyNoticeActivity extends TempTitleBarActivity implements RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.list_tab)
    private RadioGroup list_tab;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    /**
     * Holds the same fragment instances the adapter hands out, kept so onActivityResult can reload
     * them.
     */
    private List<NoticeListFragment> mFragments;
    private FragmentPagerAdapter mAdapter;
    /**
     * Becomes true only when a reload actually ran. It starts false, so an untouched screen sets
     * no result.
     */
    private boolean isChange=false;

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
        list_tab.setOnCheckedChangeListener(this);

    }

    @Override
    protected void operationUI() {
        mFragments = new ArrayList<>();
        // Every page gets kind "1", and only the flag tells the two lists apart. The loop always
        // builds two fragments, so the later get(0) and get(1) are in range.
        for (int i = 0; i < 2; i++) {
            NoticeListFragment noticeListFragment = new NoticeListFragment();
            noticeListFragment.setKind("1");
            if (i == 0) {
                noticeListFragment.setFlag("3");
            } else if (i == 1) {
                noticeListFragment.setFlag("4");
            }
            mFragments.add(noticeListFragment);
        }
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int arg0) {
                return mFragments.get(arg0);
            }
        };
        viewpager.setAdapter(mAdapter);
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
        // The builder sets the title, a menu drawable and a back drawable in one bind.
        getTitlebar().bindValue(new Titlebar.TitleBuilder(this)
                .title(getResources().getString(R.string.my_notice))
                .menuDrawable(getResources().getDrawable(R.mipmap.add_sample))
        .backDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_left_back)));
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checked ids map to pages: wait_check goes to 0 and has_published goes to 1.
        switch (checkedId) {
            case R.id.wait_check:
                setSelect(0);
                break;
            case R.id.has_published:
                setSelect(1);
                break;
            default:
                break;
        }
    }

    private void setSelect(int i) {
        viewpager.setCurrentItem(i, false);// 参数2为切换时是否采用滑动效果
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        Intent intent=new Intent(this, PublishNoticeActivity.class);
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is examined. Code 1 refreshes page 1, and 111 and 112 share a branch
        // that refreshes both pages. Each page is refreshed only while attached, and isChange is
        // set only for a refresh that ran; for example, with page 1 detached, code 1 leaves
        // isChange false.
        switch (resultCode){
            case 1:
                if (mFragments != null && mFragments.size() > 0 && mFragments.get(1) != null && mFragments.get(1).isAdded()) {
                    mFragments.get(1).loadData();
                    isChange=true;
                }
                break;
            case 111:
            case 112:
                if (mFragments != null && mFragments.size() > 0) {
                    if (mFragments.get(0) != null && mFragments.get(0).isAdded()) {
                        mFragments.get(0).loadData();
                        isChange=true;
                    }
                    if (mFragments.get(1) != null && mFragments.get(1).isAdded()) {
                        mFragments.get(1).loadData();
                        isChange=true;
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Result 1010 is set before super.onBackPressed runs, so it is already in place when the
        // screen closes.
        if (isChange){
            setResult(1010,getIntent());
        }
        super.onBackPressed();
    }
}
