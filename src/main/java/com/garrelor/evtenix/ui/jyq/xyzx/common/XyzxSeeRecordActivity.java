/*
 * Shows one item's records for one class as two swipeable pages of XyzxRecordFrament, with a FLAG
 * argument telling each page which list to load, and two text tabs above the pager. findExtras
 * reads the item code, class code and class name from the launching intent. operationUI then
 * copies both codes into every page's arguments, so the extras must be read first or the pages get
 * null codes. Tab taps and page swipes both go through changeTo, which keeps the tab colours,
 * underlines and current page in step.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.common;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.XyzxRecordFrament;
import com.garrelor.evtenix.ui.jyq.xyzx.viewpageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 *查看记录
 */
@ContentView(R.layout.xyzx_record_activity)
public class XyzxSeeRecordActivity extends TempTitleBarActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_notsee)
    TextView tv_notsee;
    @ViewInject(R.id.tv_notsee_line)
    TextView tv_notsee_line;
    @ViewInject(R.id.tv_see)
    TextView tv_see;
    @ViewInject(R.id.tv_seeing_line)
    TextView tv_seeing_line;
    @ViewInject(R.id.vp_list)
    ViewPager vp_list;
    /**
     * Item and class codes from the launching intent, copied into each page's Bundle.
     */
    private String infocode;
    private String classcode;

    List<Fragment> framentList;
    viewpageAdapter mViewpageAdapter;

    @Override
    protected void init() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        tv_see.setOnClickListener(this);
        tv_notsee.setOnClickListener(this);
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
        // Page 0 gets FLAG "2" and is reached by the tv_notsee tab, and page 1 gets FLAG "1" and
        // is reached by tv_see, so the array order must match the indexes used in onClick.
        initViewPage(new String[]{"2", "1"});
    }

    @Override
    protected void findExtras() {
        infocode=getIntent().getStringExtra("XYZX_ITEM_CODE");
        classcode=getIntent().getStringExtra("XYZX_CLASS_CODE");
        String classname=getIntent().getStringExtra("XYZX_CLASS_NAME");
        // An empty or missing class name falls back to a fixed title; otherwise the class name
        // passed by the previous screen becomes the title.
        if (TextUtils.isEmpty(classname)){
            getTitlebar().getTitleView().setText("查看记录");
        }else {
            getTitlebar().getTitleView().setText(classname);
        }
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_notsee:
                changeTo(0);
                break;
            case R.id.tv_see:
                changeTo(1);
                break;
        }
    }

    /**
     * Builds one fragment per flag in array order, so the array length sets the page count and
     * each array index is a page position.
     */
    private void initViewPage(String[] arrayString) {
        framentList = new ArrayList<Fragment>();
        for (int i = 0; i < arrayString.length; i++) {
            XyzxRecordFrament fragmentItem = new XyzxRecordFrament();
            Bundle mBundle = new Bundle();
            mBundle.putString("FLAG", arrayString[i]);
            mBundle.putString("XYZX_ITEM_CODE", infocode);
            mBundle.putString("XYZX_CLASS_CODE",classcode);
            fragmentItem.setArguments(mBundle);// 绑定数据
            framentList.add(fragmentItem);
        }
        mViewpageAdapter = new viewpageAdapter(getSupportFragmentManager());
        mViewpageAdapter.setframentList(framentList);
        vp_list.setAdapter(mViewpageAdapter);

        // Swipes route back into changeTo so the tab styling follows the page. When a tap starts
        // the change, changeTo runs from onClick and may run again from onPageSelected; the second
        // run repeats the same styling for the same index.
        vp_list.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Index 0 highlights the not-seen tab; any other index highlights the seen tab, so only 0 and
     * 1 map to real pages. Example: changeTo(1) turns tv_see #79C500 and tv_notsee black, shows
     * tv_seeing_line, makes tv_notsee_line invisible while keeping its space, then moves the pager
     * to page 1.
     */
    private void changeTo(int index) {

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
        vp_list.setCurrentItem(index);
    }
}
