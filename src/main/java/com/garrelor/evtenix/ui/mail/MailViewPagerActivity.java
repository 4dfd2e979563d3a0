/*
 * Shows a swipeable set of mail pages built from the MailViewPageBean passed in the "bean" extra,
 * opening at the "index" extra. Each list entry becomes one fragment given its mailid as an
 * argument: a MailDetailsActivity for status 1 or a MailReplyActivity for status 0. The pager
 * adapter serves fragments from the items list. Activity results are passed on to the page
 * currently shown.
 */
package com.garrelor.evtenix.ui.mail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.mail.bean.MailListResponse;
import com.garrelor.evtenix.ui.mail.bean.MailViewPageBean;

import java.util.ArrayList;
import java.util.List;

public class MailViewPagerActivity extends CommonTitleActivity {
    ViewPager viewPager;
    MainAdapter mainAdapter;
    private List<Fragment> items=new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_evaluate_report_viewpager;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        Intent intent =getIntent();
        MailViewPageBean pageBean = (MailViewPageBean) intent.getSerializableExtra("bean");
        int index =intent.getIntExtra("index",0);

        List<MailListResponse> list =pageBean.getList();
        for (MailListResponse response:list) {
            int status =response.getStatus();
            Fragment fragment=null;
            if(status==1){
                fragment=new MailDetailsActivity();
            }else if(status==0){
                fragment=new MailReplyActivity();
            }
            Bundle bundle =new Bundle();
            // The mailid is turned into a string by concatenation before it is stored in the
            // bundle.
            bundle.putString("mailid",response.getMailid()+"");
            fragment.setArguments(bundle);
            items.add(fragment);
        }

        mainAdapter = new MainAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mainAdapter);
        // Index 0 is already the first page, so only positive indexes move the pager.
        if(index>0){
            viewPager.setCurrentItem(index);
        }

        setTtle("详情");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns when there is no adapter or pager, or when the current position is outside the
        // list.
        if (mainAdapter==null||viewPager==null|| mainAdapter.getCount() <= viewPager.getCurrentItem())
            return;
        // getItem returns the instance held in items, so the result goes to that stored fragment.
        Fragment fragment =mainAdapter.getItem(viewPager.getCurrentItem());
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Backed directly by items, and gives every page an empty title.
     */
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
            return "";
        }
    }
}
