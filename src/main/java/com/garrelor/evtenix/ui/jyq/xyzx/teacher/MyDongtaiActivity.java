/*
 * Hosts three DongtaiListFragment tabs in a ViewPager, one per status flag "3", "4" and "5",
 * switched by a RadioGroup. operationUI builds the fragments and a pager adapter over them. The
 * title bar menu opens PublishDongtaiActivity, and onActivityResult reloads tabs according to the
 * result code that comes back. No kind is set on these fragments, so their requests carry a null
 * infokind.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.teacher;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.xyzx_mynotice_activity)
public class MyDongtaiActivity extends TempTitleBarActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.list_tab)
    private RadioGroup list_tab;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    /**
     * Holds the same instances the pager shows so that onActivityResult can reach them. Index 0
     * has flag "3", 1 has "4" and 2 has "5".
     */
    private List<DongtaiListFragment> mFragments;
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
        list_tab.setOnCheckedChangeListener(this);
    }

    @Override
    protected void operationUI() {
        mFragments = new ArrayList<>();
        // Position i gets flag 3 + i as a string; for example, position 1 gets "4".
        for (int i = 0; i < 3; i++) {
            DongtaiListFragment noticeListFragment = new DongtaiListFragment();
            if (i == 0) {
                noticeListFragment.setFlag("3");//待审核
            } else if (i == 1) {
                noticeListFragment.setFlag("4");//已发布
            } else if (i == 2) {
                noticeListFragment.setFlag("5");//已驳回
            }
            mFragments.add(noticeListFragment);
        }
        // getItem returns the prebuilt fragment instead of creating one, so its flag is already
        // set.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

        };
        viewpager.setAdapter(mAdapter);
        // setSelect passes false for smooth scrolling, so the first tab shows without a page
        // animation.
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
        // Maps each radio button to its pager index; any other id changes nothing.
        switch (checkedId) {
            case R.id.wait_check:
                setSelect(0);
                break;
            case R.id.has_published:
                setSelect(1);
                break;
            case R.id.has_back:
                setSelect(2);
                break;
        }
    }

    private void setSelect(int i) {
        viewpager.setCurrentItem(i,false);
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        // The publish screen is opened for a result; its result code drives onActivityResult.
        Intent  intent = new Intent(this,PublishDongtaiActivity.class);
        startActivityForResult(intent,123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so any returning screen that sets 1, 111 or 112
        // triggers a reload. Result 1 reloads only tab 0.
        switch (resultCode){
            case 1://刷新待审核数据
                if(mFragments!=null&& mFragments.size()>0) {
                    mFragments.get(0).loadData();
                }
                break;
            case 112://刷新待审核、已驳回数据
            case 111://刷新待审核、已驳回数据
                // Tabs 0 and 2 reload only if already added. loadData keeps each fragment's
                // current page number.
                if(mFragments!=null&& mFragments.size()>0) {
                    if(mFragments.get(0)!=null&& mFragments.get(0).isAdded())
                    mFragments.get(0).loadData();
                    if(mFragments.get(2)!=null&& mFragments.get(2).isAdded())
                    mFragments.get(2).loadData();
                }
                break;
            default:
                break;

        }
    }
}
