/*
 * Hosts three NoticeListFragment tabs in a ViewPager, each given kind "1" and one of the status
 * flags "3", "4" and "5", switched by a RadioGroup. operationUI builds the fragments and a pager
 * adapter over them. initTitleBar builds a title bar with a title, an add icon and a back icon.
 * The menu opens PublishNoticeActivity, and onActivityResult reloads tabs according to the result
 * code.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.teacher;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.xyzx_mynotice_activity)
public class MyNoticeActivity extends TempTitleBarActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.list_tab)
    private RadioGroup list_tab;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    /**
     * Holds the same instances the pager shows so that onActivityResult can call loadData on them
     * by index.
     */
    private List<NoticeListFragment> mFragments;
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
        for (int i = 0; i < 3; i++) {
            NoticeListFragment noticeListFragment = new NoticeListFragment();
            // Every tab shares kind "1"; only the flag differs between positions.
            noticeListFragment.setKind("1");
            if (i == 0) {
                // Position i gets flag 3 + i as a string; position 2 gets "5".
                noticeListFragment.setFlag("3");//待审核
            } else if (i == 1) {
                noticeListFragment.setFlag("4");//已发布
            } else if (i == 2) {
                noticeListFragment.setFlag("5");//已驳回
            }
            mFragments.add(noticeListFragment);
        }
        // getItem returns the prebuilt fragments, so the kind and flag set above are the ones in
        // use.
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
        // setSelect passes false for smooth scrolling, so the first tab appears without animation.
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
        // The title, a menu drawable and a back drawable are supplied together through one
        // TitleBuilder.
        getTitlebar().bindValue(new Titlebar.TitleBuilder(this)
                .title(getResources().getString(R.string.my_notice))
                .menuDrawable(getResources().getDrawable(R.mipmap.add_sample))
                .backDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_left_back)));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id maps to a pager index; any other id is ignored.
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
        Intent  intent = new Intent(this,PublishNoticeActivity.class);
        // Request code 11 is sent, but onActivityResult reads only the result code.
        startActivityForResult(intent,11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 reloads tab 0 alone, without an isAdded check. Results 111 and 112 reload tabs
        // 0 and 2, each only when added.
        switch (resultCode){
            case 1://刷新待审核数据
                if(mFragments!=null&& mFragments.size()>0) {
                    mFragments.get(0).loadData();
                }
                break;
            case 112://刷新待审核、已驳回数据
            case 111://刷新待审核、已驳回数据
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
