/*
 * Shows two list fragments in a ViewPager that the user switches between by swiping or by tapping
 * one of two tabs built into the title bar. An underline under the active tab follows the page.
 * initTitleBar inflates the tabs and wires their clicks, setListeners attaches the page listener,
 * and operationUI creates the fragments and the adapter that serves them. Activity results with
 * one specific result code are passed on to whichever fragment is on screen.
 */
package com.garrelor.evtenix.ui.community;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import evtenix.analysis.manager.EvtenixAnalysis;

/**
 * Description:  与我相关
 */
@ContentView(R.layout.com_aboutme_activity)
public class CirCleAboutMeActivity extends TempTitleBarActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * 组件
     */
    private View right_line, left_line;
    /**
     * Left and right tap areas for pages 0 and 1; the two line views are their underlines, and
     * setTag keeps exactly one of them visible.
     */
    private RelativeLayout left_rl, right_rl;
    //fragment ViewPager
    @ViewInject(R.id.message_viewpager)
    private ViewPager mViewPager;

    /**
     * 数据
     */
    //fragment
    private List<Fragment> mFragments;
    /**
     * Written on every scroll callback with the page index ViewPager reports.
     */
    private int mCurrPage = 0;
    private FragmentPagerAdapter mFragmentPagerAdapter;

    @Override
    protected void setLayoutView() {
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setListeners() {
        // Underline updates come from onPageScrolled, not onPageSelected, so they follow the drag
        // itself.
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void init() {
    }

    @Override
    protected void operationUI() {
        // The list is built only once, so a repeated operationUI call reuses the same fragment
        // instances; index 0 pairs with the left tab and index 1 with the right tab.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            ComAboutMeListFragment comBBsListFragment = new ComAboutMeListFragment();
            ComMyPublishListFragment comBBsListFragment1 = new ComMyPublishListFragment();
            mFragments.add(comBBsListFragment);
            mFragments.add(comBBsListFragment1);
        }
        // The adapter looks fragments up by position in mFragments, so the page count always
        // equals the list size, which is 2 here.
        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }
            @Override
            public Fragment getItem(int arg0) {
                return mFragments.get(arg0);
            }
        };
        mViewPager.setAdapter(mFragmentPagerAdapter);
    }

    @Override
    protected void findExtras() {
    }

    @Override
    protected void clearMemory() {
    }
    // ********************************TitleBar***********************
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The tab views live inside this inflated title view rather than the content layout, so
        // they must be looked up on rootView.
        View rootView = LayoutInflater.from(this).inflate(R.layout.com_aboutme_type_selector_title, null);
        getTitlebar().setTitle(rootView);
        right_line = rootView.findViewById(R.id.right_line);
        left_line = rootView.findViewById(R.id.left_line);
        left_rl = (RelativeLayout) rootView.findViewById(R.id.left_rl);
        right_rl = (RelativeLayout) rootView.findViewById(R.id.right_rl);
        left_rl.setOnClickListener(this);
        right_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_rl:
                // Records the tap with the analytics helper before switching pages.
                EvtenixAnalysis.recordFunction("312121007");
                setSelect(0);
                break;
            case R.id.right_rl:
                EvtenixAnalysis.recordFunction("312121008");
                setSelect(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost page that is even partly visible. When dragging from page 1
        // back toward 0, it becomes 0 as soon as page 0 appears, so the underline flips before the
        // swipe settles.
        mCurrPage = position;
        setTag(position);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    private void setSelect(int i) {
        setTag(i);
        // Passing false jumps straight to the page without animating the scroll.
        mViewPager.setCurrentItem(i,false);
    }
    private void setTag(int i) {

        // Any index other than 0 or 1 leaves both underlines as they are.
        switch (i) {
            case 0:
                left_line.setVisibility(View.VISIBLE);
                right_line.setVisibility(View.GONE);
                break;
            case 1:
                left_line.setVisibility(View.GONE);
                right_line.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 10001:
                // The fragment's own onActivityResult is called by hand with the unchanged
                // arguments, and only for the page currently shown.
                if (mFragments.get(mViewPager.getCurrentItem())!=null) {
                    mFragments.get(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }
}
