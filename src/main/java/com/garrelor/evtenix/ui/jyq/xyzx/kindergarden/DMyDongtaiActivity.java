/*
 * Shows the user's own posts as two DongtaiListFragment pages, with flags "3" and "4", switched by
 * a radio group without a slide animation. The title-bar callback opens PublishDongtaiActivity for
 * a result, and the returned result code decides which pages reload. Any reload makes back
 * navigation report result 1010 to the caller with its original intent.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.kindergarden;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.teacher.DongtaiListFragment;
import com.garrelor.evtenix.ui.jyq.xyzx.teacher.PublishDongtaiActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.xyzx_d_mynotice_activity)
public class DMyDongtaiActivity extends TempTitleBarActivity implements RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.list_tab)
    private RadioGroup list_tab;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    /**
     * Keeps the page fragments so onActivityResult can reach them for reloads; getItem hands out
     * these same instances.
     */
    private List<DongtaiListFragment> mFragments;
    private FragmentPagerAdapter mAdapter;
    /**
     * Set when any page reloads after another screen returns, and read by onBackPressed.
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
        // Page 0 uses flag "3" and page 1 uses flag "4". The list always holds exactly two
        // fragments, so the indexes 0 and 1 used later are in range.
        for (int i = 0; i < 2; i++) {
            DongtaiListFragment noticeListFragment = new DongtaiListFragment();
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
        getTitlebar().setTitle(getResources().getString(R.string.my_dongtai));
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // wait_check maps to page 0 and has_published to page 1; other ids are ignored.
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
        Intent intent=new Intent(this, PublishDongtaiActivity.class);
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code only; the request code is not checked, so any screen started
        // for a result is handled the same way. Result 1 reloads page 1 only, and 111 or 112
        // reload both pages. A fragment that is not attached is skipped and does not set isChange.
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
        // If nothing reloaded, no result is set here and the caller gets the default.
        if (isChange){
            setResult(1010,getIntent());
        }
        super.onBackPressed();
    }
}
