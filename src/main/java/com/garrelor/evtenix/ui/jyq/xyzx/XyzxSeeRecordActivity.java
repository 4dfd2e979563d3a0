/*
 * Hosts two swipeable XyzxRecordFrament pages for one item, the first with read flag "2" and the
 * second with "1". It keeps the two tab labels and their underlines in step with the visible page.
 * findExtras reads the item and class codes from the Intent, and operationUI then builds the
 * pages, each copying those codes into its arguments, so the extras must be read first. Tab clicks
 * and page swipes both go through changeTo, which recolors the tabs and moves the pager.
 */
package com.garrelor.evtenix.ui.jyq.xyzx;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述:查看记录
 */



@ContentView(R.layout.xyzx_record_activity)
public class XyzxSeeRecordActivity extends TempTitleBarActivity implements View.OnClickListener {


    @ViewInject(R.id.vp_list)
    ViewPager vp_list;

    /**
     * Given the fragment list before it is set on vp_list.
     */
    viewpageAdapter mViewpageAdapter;


    List<Fragment> framentList;


    @ViewInject(R.id.tv_see)
    TextView tv_see;

    @ViewInject(R.id.tv_notsee)
    TextView tv_notsee;


    @ViewInject(R.id.tv_seeing_line)
    TextView tv_seeing_line;

    @ViewInject(R.id.tv_notsee_line)
    TextView tv_notsee_line;

    private String infocode;
    private String classcode;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().getTitleView().setText("查看记录");
        tv_see.setOnClickListener(this);
        tv_notsee.setOnClickListener(this);
    }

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

    }

    @Override
    protected void operationUI() {
        // The order of flags sets the page order: index 0 is the not-viewed tab with flag "2", and
        // index 1 is the viewed tab with flag "1".
        initViewPage(new String[]{"2", "1"});
    }

    @Override
    protected void findExtras() {
        infocode=getIntent().getStringExtra("XYZX_ITEM_CODE");
        classcode=getIntent().getStringExtra("XYZX_CLASS_CODE");
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        // The tab-to-index mapping here must match the flag order passed to initViewPage.
        switch (v.getId()) {
            case R.id.tv_notsee: //未查看
                changeTo(0);
                break;
            case R.id.tv_see://已查看
                changeTo(1);
                break;

        }
    }

    /**
     * 初始化ViewPage
     */
    private void initViewPage(String[] arrayString) {

        framentList = new ArrayList<Fragment>();
        for (int i = 0; i < arrayString.length; i++) {
            Fragment fragmentItem = new XyzxRecordFrament();
            Bundle mBundle = new Bundle();
            // Each page gets its own Bundle holding the same codes, with only FLAG differing.
            mBundle.putString("FLAG", arrayString[i]);
            mBundle.putString("XYZX_ITEM_CODE",infocode);
            mBundle.putString("XYZX_CLASS_CODE",classcode);
            fragmentItem.setArguments(mBundle);
            framentList.add(fragmentItem);
        }

        // The adapter is given the fragment list before it is set on vp_list.
        mViewpageAdapter = new viewpageAdapter(getSupportFragmentManager());
        mViewpageAdapter.setframentList(framentList);
        vp_list.setAdapter(mViewpageAdapter);

        vp_list.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /**
             * 页面正在滑动中
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            /**
             * 页面被选择时
             * position代表哪个页面被选中
             */
            @Override
            public void onPageSelected(int position) {
                // Swipes reuse the click path, so tab colors and underlines follow the page.
                changeTo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * 切换ViewPage页
     */
    private void changeTo(int index) {
        // Any index other than 0 is treated as the viewed tab.
        if (index == 0) {
            tv_see.setTextColor(Color.parseColor("#000000"));
            tv_notsee.setTextColor(Color.parseColor("#79C500"));
            tv_seeing_line.setVisibility(View.INVISIBLE);
            tv_notsee_line.setVisibility(View.VISIBLE);

        } else {
            tv_seeing_line.setVisibility(View.VISIBLE);
            tv_notsee_line.setVisibility(View.INVISIBLE);
            tv_notsee.setTextColor(Color.parseColor("#000000"));
            tv_see.setTextColor(Color.parseColor("#79C500"));
        }
        // 切换到当前位置
        vp_list.setCurrentItem(index);
    }


}
