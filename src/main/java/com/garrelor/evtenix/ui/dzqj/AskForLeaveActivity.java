/*
 * Hosts a two-page leave screen made of a ViewPager holding two fragments, two TextView buttons
 * that act as tabs, and a search box. Tapping a button or swiping to a page both lead to yes() or
 * no(), which record the selected side in which and move the theme-colour highlight from one
 * button to the other. Each change to the search text is sent to both fragments through send(). A
 * result code of 1 from a started activity clears both fragments with send(null) before the result
 * is passed on to them.
 */
package com.garrelor.evtenix.ui.dzqj;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixrorel.middleware.view.SearchEditTextView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.dzqj.AskForLeaveCheckedPagerAdapter;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 电子请假
 */
@ContentView(R.layout.activity_askforleave_new_layout)
public class AskForLeaveActivity extends TempTitleBarActivity implements View.OnClickListener {


    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void init() {
        // Starts with the yes button highlighted and which set to false; operationUI() applies the
        // same state again.
        yes();
    }

    @ViewInject(R.id.askforLeave_viewPager)
    private ViewPager mViewPager;


    @Override
    protected void setListeners() {
        // Both buttons share onClick(), which tells them apart by view id.
        button_yes.setOnClickListener(this);
        button_no.setOnClickListener(this);

        // yes() and no() call setListeners() each time, so a new listener object is registered on
        // every tab switch.
        searchEditTextView.setChangeListener(new SearchEditTextView.OnTextChangeListener() {

            @Override
            public void onTextChanged(String content) {
                String string=searchEditTextView.getText().toString();
                // Both fragments always receive the same text. which only sets the order, with the
                // yes fragment first while which is true.
                if(which){
                    mTab01.send(string);
                    mTab02.send(string);
                }else{
                    mTab02.send(string);
                    mTab01.send(string);
                }
            }
        });
    }


    private ArrayList<Fragment> mFragments;

    private AskForLeaveYesFragment mTab01;
    private AskForLeaveNoFragment mTab02;


    @Override
    protected void operationUI() {
        yes();
        mFragments = new ArrayList<Fragment>();
        mTab01 = new AskForLeaveYesFragment();
        mTab02 = new AskForLeaveNoFragment();
        // Page order is fixed here: index 0 holds mTab02 and index 1 holds mTab01.
        // onPageSelected() and onClick() map these indexes to yes() and no().
        mFragments.add(mTab02);
        mFragments.add(mTab01);


        mViewPager.setAdapter(new AskForLeaveCheckedPagerAdapter(getSupportFragmentManager(), mFragments));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {

                // Reads the pager's current item rather than arg0; an index other than 0 or 1
                // changes nothing.
                int index = mViewPager.getCurrentItem();
                if (0 == index) {
                    yes();
                } else if (1 == index) {
                    no();
                }

            }
        });
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }
    @ViewInject(R.id.buttom_no)
    private TextView button_no;
    @ViewInject(R.id.buttom_yes)
    private TextView button_yes;


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("电子请假");
    }

    @ViewInject(R.id.searchtxt_filter_edit)
    private SearchEditTextView searchEditTextView;

    // true while the "no" tab is selected, false for the "yes" tab
    private Boolean which=null;
    private void yes(){
        which=false;
        setListeners();
        button_yes.setTextColor(Color.parseColor("#ffffff"));
        button_yes.setBackgroundColor(getResources().getColor(R.color.theme_color));
        button_no.setTextColor(getResources().getColor(R.color.theme_color));
        button_no.setBackgroundColor(Color.parseColor("#ffffff"));
    }
    private void no(){
        which=true;
        setListeners();
        button_yes.setTextColor(getResources().getColor(R.color.theme_color));
        button_yes.setBackgroundColor(Color.parseColor("#ffffff"));
        button_no.setTextColor(Color.parseColor("#ffffff"));
        button_no.setBackgroundColor(getResources().getColor(R.color.theme_color));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttom_yes:
                // If the page actually changes, onPageSelected() also calls yes(), so the same
                // state may be applied more than once.
                mViewPager.setCurrentItem(0);
                yes();
                setListeners();
                break;
            case R.id.buttom_no:
                mViewPager.setCurrentItem(1);
                no();
                setListeners();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 triggers a refresh; all other codes go straight to the superclass.
        if (1 == resultCode) {
            // mFragments stays null until operationUI() has run, and this check covers that case.
            if (null != mFragments && mFragments.size() > 0) {
                // The fragments are cleared first, so each one receives the result after its data
                // has been reset.
                resh();
                for (Fragment mFragment : mFragments) {
                    if (null != mFragment) {
                        mFragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    private void resh(){
        // Passes null instead of the search box's current text, which is what a text change sends.
        mTab01.send(null);
        mTab02.send(null);
    }
}
