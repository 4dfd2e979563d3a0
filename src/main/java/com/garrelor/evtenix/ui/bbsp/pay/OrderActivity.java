/*
 * Shows a four-tab order list: all, waiting, paid and expired. findViews adds an AllOrderFragment
 * to the order container at startup. Each tab click creates a fresh fragment, swaps it in with
 * replaceFragment, and then moves the underline row and the text highlight to that tab. The paid
 * and expired tabs reuse AlreadyFragment and differ only in their "status" argument, "1" or "5".
 */
package com.garrelor.evtenix.ui.bbsp.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.ui.bbsp.pay.order.AllOrderFragment;
import com.garrelor.evtenix.ui.bbsp.pay.order.AlreadyFragment;
import com.garrelor.evtenix.ui.bbsp.pay.order.WaitFragment;

/**
 * 订单
 */
public class OrderActivity extends TempTitleBarActivity implements View.OnClickListener {


    private TextView allView, waitView, alreadyView, expiredView;
    private TableRow allTab, waitTab, alreadyTab, expiredTab;
    private FragmentManager fmManager;
    /**
     * Fragment for the most recent tab click. A new instance is made on every click, so fragment
     * state is not kept between tab switches.
     */
    protected Fragment fragment;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_for_order_all_view:
                fragment = new AllOrderFragment();
                replaceFragment(fragment, false);
                changeTab(allTab);
                changColor(allView);
                break;
            case R.id.pay_for_order_no_view:
                fragment = new WaitFragment();
                replaceFragment(fragment, false);
                changeTab(waitTab);
                changColor(waitView);
                break;
            case R.id.pay_for_order_yes_view:
                fragment = new AlreadyFragment();
                // AlreadyFragment receives which orders to show through its "status" argument;
                // this tab sets "1".
                Bundle bundle = new Bundle();
                bundle.putString("status", "1");
                fragment.setArguments(bundle);
                replaceFragment(fragment, false);
                changeTab(alreadyTab);
                changColor(alreadyView);
                break;
            case R.id.pay_for_order_expired_view:
                // Same fragment class as the paid tab, given status "5".
                fragment = new AlreadyFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("status", "5");
                fragment.setArguments(bundle1);
                replaceFragment(fragment, false);
                changeTab(expiredTab);
                changColor(expiredView);
                break;
        }
    }

    @Override
    protected void init() {

    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_pay_order_list_layout);
    }

    @Override
    protected void findViews() {
        allView = (TextView) findViewById(R.id.pay_for_order_all_view);
        waitView = (TextView) findViewById(R.id.pay_for_order_no_view);
        alreadyView = (TextView) findViewById(R.id.pay_for_order_yes_view);
        expiredView = (TextView) findViewById(R.id.pay_for_order_expired_view);
        allTab = (TableRow) findViewById(R.id.pay_for_order_all_tab);
        waitTab = (TableRow) findViewById(R.id.pay_for_order_no_tab);
        alreadyTab = (TableRow) findViewById(R.id.pay_for_order_yes_tab);
        expiredTab = (TableRow) findViewById(R.id.pay_for_order_expired_tab);
        allView.setOnClickListener(this);
        waitView.setOnClickListener(this);
        alreadyView.setOnClickListener(this);
        expiredView.setOnClickListener(this);
        // Initial content is added here, during view lookup, so the container is filled before any
        // tab is tapped.
        setFragment();
    }

    @Override
    protected void setListeners() {

    }

    /**
     * 切换Fragment的方法
     *
     * @param newFragment
     * @param addStarck
     */
    public void replaceFragment(Fragment newFragment, boolean addStarck) {
        // The manager is fetched here if setFragment hasn't already stored it.
        if (fmManager == null) {
            fmManager = getSupportFragmentManager();
        }
        FragmentTransaction fmTransact = fmManager.beginTransaction();
        fmTransact.replace(R.id.order_framelayout, newFragment);
        // The swap goes on the back stack only when addStarck is true. Every caller here passes
        // false, so back presses do not step through earlier tabs.
        if (addStarck) {
            fmTransact.addToBackStack(null);
        }
        fmTransact.commit();
    }

    /**
     * 设置Fragment的显示
     */
    private void setFragment() {
        fmManager = getSupportFragmentManager();
        // Uses add rather than replace because the container starts empty; later tab switches
        // replace this fragment.
        AllOrderFragment fragment = new AllOrderFragment();
        FragmentTransaction fmTransact = fmManager.beginTransaction();
        fmTransact.add(R.id.order_framelayout, fragment);
        fmTransact.commit();
    }

    /**
     * 改变选项卡的状态
     *
     * @param lines
     */
    protected void changeTab(TableRow lines) {
        // All four underline rows are hidden first and then the chosen one is shown, so exactly
        // one stays visible. INVISIBLE keeps each row's space so the tab bar doesn't shift.
        allTab.setVisibility(View.INVISIBLE);
        waitTab.setVisibility(View.INVISIBLE);
        alreadyTab.setVisibility(View.INVISIBLE);
        expiredTab.setVisibility(View.INVISIBLE);
        lines.setVisibility(View.VISIBLE);
    }

    /**
     * 改变选中项颜色的状态
     *
     * @param textView
     */
    protected void changColor(TextView textView) {
        // Same reset-then-highlight order for text color: all four tabs are set to black, then the
        // chosen one gets the highlight color.
        waitView.setTextColor(getResources().getColor(R.color.black));
        allView.setTextColor(getResources().getColor(R.color.black));
        alreadyView.setTextColor(getResources().getColor(R.color.black));
        expiredView.setTextColor(getResources().getColor(R.color.black));
        textView.setTextColor(getResources().getColor(R.color.evaluation_color_2));
    }

    @Override
    protected void operationUI() {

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
        getTitlebar().getTitleView().setText("订单");
    }
}
