/*
 * Shows the user's mengdou balance with avatar and name, plus three tabbed history lists.
 * onActivityCreate takes the balance text passed by the previous screen and fills the header from
 * UserInfoStatic. It then builds three ChargeDetailFragment pages that differ only in their
 * adapter.type argument. These go to a ViewPager whose tabs come from the same list, and the
 * recharge label opens RechargeActivity.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixrorel.middleware.view.CircleImageView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;

import java.util.ArrayList;
import java.util.List;

public class MengdouChargeDetailActivity extends CommonTitleActivity {
    @Bind(R.id.tab)
    TabLayout tab;
    @Bind(R.id.iv_header_image)
    CircleImageView mHeaderView;
    @Bind(R.id.mengdou_value)
    TextView mengdou_value;
    @Bind(R.id.tv_label)
    TextView tv_label;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.view_pager)
    ViewPager viewpager;
    /**
     * Holds the title and fragment for each page in tab order. MainAdapter reads it, so it must be
     * filled before setAdapter.
     */
    private List<Pair<String, Fragment>> items;

    @OnClick(R.id.tv_label)
    public void toIntegralMall() {
        Intent intent = new Intent(this, RechargeActivity.class);
        startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_charge_mengdou_detail;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // CharSequence extra that MyFortuneActivity sets from its value1 text; if absent it is
        // null and the label shows nothing.
        CharSequence mengdou = getIntent().getCharSequenceExtra("mengdou");
        mengdou_value.setText(mengdou);
        tv_label.setText("充值");
        tv_label.setTextColor(ContextCompat.getColor(this, R.color.fuse_6fe172));
        tv_label.setBackgroundResource(R.drawable.pay_for_order_btn2);
        tv_name.setText(UserInfoStatic.username);
        ImageDisplay.displayUserImage(UserInfoStatic.picname, mHeaderView);
        items = new ArrayList<>();
        ChargeDetailFragment fragment1 = new ChargeDetailFragment();
        Bundle bundle1 = new Bundle();
        // The type codes run 2, 3, 1 in page order, not ascending; each fragment receives its code
        // through its arguments Bundle.
        bundle1.putInt("adapter.type", 2);
        fragment1.setArguments(bundle1);
        items.add(new Pair<String, Fragment>("余额明细", fragment1));
        Bundle bundle2 = new Bundle();
        ChargeDetailFragment fragment2 = new ChargeDetailFragment();
        bundle2.putInt("adapter.type", 3);
        fragment2.setArguments(bundle2);
        items.add(new Pair<String, Fragment>("过期明细", fragment2));
        ChargeDetailFragment fragment3 = new ChargeDetailFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("adapter.type", 1);
        fragment3.setArguments(bundle3);
        items.add(new Pair<String, Fragment>("使用明细", fragment3));
        // A limit of 2 keeps both neighbours of any page alive, so with three pages all three
        // fragments stay created.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new MainAdapter(getSupportFragmentManager()));
        // setupWithViewPager builds the tabs from getPageTitle, so the tab labels are the Pair
        // titles.
        tab.setupWithViewPager(viewpager);
        setTtle("萌豆明细");
    }

    /**
     * Serves fragments and titles straight from items by position. FragmentPagerAdapter keeps
     * created fragments in the FragmentManager, so getItem is only asked for a position whose
     * fragment is not already there.
     */
    private class MainAdapter extends FragmentPagerAdapter {
        MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return items.get(position).second;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).first;
        }
    }
}
