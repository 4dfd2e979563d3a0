/*
 * Shows a three-tab observation screen: tapping a tab label swaps one of three list pages into a
 * shared frame and makes only that tab's underline row visible. findViews looks up the views,
 * wires the three labels to onClick and adds the body page at once as the default. Each later tap
 * goes through replaceFragment, which puts a fresh page instance into the frame, and then
 * changeRadio2 updates the underline rows. All transactions go through the host activity's
 * fragment manager, cached in fmManager.
 */
package com.garrelor.evtenix.ui.fzpg_new.hldirector;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.ui.fzpg_new.hldirector.observation.HLObservationBodyFragment;
import com.garrelor.evtenix.ui.fzpg_new.hldirector.observation.HLObservationCognizeFragment;
import com.garrelor.evtenix.ui.fzpg_new.hldirector.observation.HLObservationEmtionFramgent;
import com.garrelor.evtenix.ui.mxy.viewPagerLazy.LazyFragmentPagerAdapter;

/**
 * Implements the pager's Laziable marker and handles its own tab clicks as a View.OnClickListener.
 */
public class HLEvaluateObservationFragment extends TempSupportFragment implements LazyFragmentPagerAdapter.Laziable, View.OnClickListener {
    private ViewGroup rootView;
    private TableRow subitmRadioGroup;
    private TextView bodyRadio, cognizeRadio, emotionRadio;
    private TableRow bodyTab, cognizeTab, emotionTab;
    private LinearLayout layout;
    private int flag = 0;
    private FrameLayout evaluationFrame;//主界面
    /**
     * Activity-level fragment manager; setFragment always assigns it, and replaceFragment fetches
     * it only if it is still null.
     */
    private FragmentManager fmManager;
    protected Fragment fragment;

    /**
     * Maps the clicked label id to a new page. Tapping the tab already shown still replaces that
     * page with a new instance. Passing false keeps the switch off the back stack, so Back does
     * not step through earlier tabs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.evaluation_collect_body_radio:
                fragment = new HLObservationBodyFragment();
                replaceFragment(fragment, false);
                changeRadio2(bodyTab);
                break;
            case R.id.evaluation_collect_cognize_radio:
                fragment = new HLObservationCognizeFragment();
                replaceFragment(fragment, false);
                changeRadio2(cognizeTab);
                break;
            case R.id.evaluation_collect_emotion_radio:
                fragment = new HLObservationEmtionFramgent();
                replaceFragment(fragment, false);
                changeRadio2(emotionTab);
                break;
            default:
                break;
        }
    }

    @Override
    protected void init() {

    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {

        rootView = (ViewGroup) inflater.inflate(R.layout.activity_evaluate_new_observation_layout, null);
        return rootView;
    }

    @Override
    protected void findViews(View view) {
        subitmRadioGroup = (TableRow) view.findViewById(R.id.evaluation_collect_select_radio_group);
        bodyRadio = (TextView) view.findViewById(R.id.evaluation_collect_body_radio);
        cognizeRadio = (TextView) view.findViewById(R.id.evaluation_collect_cognize_radio);
        emotionRadio = (TextView) view.findViewById(R.id.evaluation_collect_emotion_radio);
        bodyTab = (TableRow) view.findViewById(R.id.evaluation_collect_subitem_tab);
        cognizeTab = (TableRow) view.findViewById(R.id.evaluation_report_subitem_tab);
        emotionTab = (TableRow) view.findViewById(R.id.evaluation_introduce_subitem_tab);
        layout = (LinearLayout) view.findViewById(R.id.evaluation_layout);
        evaluationFrame = (FrameLayout) view.findViewById(R.id.evaluation_framelayout);
        // Only the three labels take clicks; the underline rows change only through changeRadio2.
        bodyRadio.setOnClickListener(this);
        cognizeRadio.setOnClickListener(this);
        emotionRadio.setOnClickListener(this);

        //设置进去时默认fragemnt--身形观察
        setFragment();


    }




    /**
     * Puts newFragment into evaluation_framelayout and removes any fragment this manager has in
     * that container. When addStarck is true the transaction goes on the back stack, so Back
     * restores the previous page. getActivity() must be non-null on first use, because the manager
     * comes from the activity.
     */
    public void replaceFragment(Fragment newFragment, boolean addStarck) {
        if (fmManager == null) {
            fmManager =getActivity().getSupportFragmentManager();
        }
        FragmentTransaction transaction = fmManager.beginTransaction();
        transaction.replace(R.id.evaluation_framelayout, newFragment);
        if (addStarck) {
            transaction.addToBackStack(null);
        }
        // commit() only schedules the transaction, so the swap happens on a later main-thread
        // pass, not before this method returns.
        transaction.commit();

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {

    }

    /**
     * Uses add, not replace, so the body page is placed alongside anything already in the frame.
     * It also reassigns fmManager, so later replaceFragment calls reuse this manager.
     */
    private void setFragment() {
        //默认启动首页
        fmManager = getActivity().getSupportFragmentManager();
        HLObservationBodyFragment fragment = new HLObservationBodyFragment();
        FragmentTransaction transaction = fmManager.beginTransaction();
        transaction.add(R.id.evaluation_framelayout, fragment);
        transaction.commit();
    }
    /**
     * Hides all three underline rows and then shows the one passed in, so afterwards only lines is
     * visible among them whatever the previous state. lines must be non-null.
     */
    protected void changeRadio2(TableRow lines) {
        bodyTab.setVisibility(View.INVISIBLE);
        emotionTab.setVisibility(View.INVISIBLE);
        cognizeTab.setVisibility(View.INVISIBLE);
        lines.setVisibility(View.VISIBLE);
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void clearMemory() {

    }
}
