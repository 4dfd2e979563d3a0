/*
 * Shows observation details under three tabs (body, cognize and emotion), each backed by its own
 * fragment in a single frame. findViews wires the three tab labels to onClick and adds a body
 * fragment as the first content. Each tab click creates a new fragment and swaps it into the frame
 * without a back-stack entry. changeRadio2 then makes only that tab's indicator row visible.
 */
package com.garrelor.evtenix.ui.fzpg_new.hldirector;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.ui.fzpg_new.hldirector.observation.HLObservationBodyFragment;
import com.garrelor.evtenix.ui.fzpg_new.hldirector.observation.HLObservationCognizeFragment;
import com.garrelor.evtenix.ui.fzpg_new.hldirector.observation.HLObservationEmtionFramgent;

/**
 * 类观察点详情
 */
public class HLEvaluateObservationActivity extends TempTitleBarActivity implements View.OnClickListener {
    private TableRow subitmRadioGroup;
    private TextView bodyRadio;
    private TextView cognizeRadio;
    private TextView emotionRadio;

    private TableRow bodyTab;
    private TableRow cognizeTab;
    private TableRow emotionTab;
    private FragmentManager fmManager;
    private LinearLayout layout;
    private FrameLayout evaluationFrame;
    /**
     * Holds the fragment most recently created by a tab click. The first body fragment, added by
     * setFragment, is not stored here.
     */
    protected Fragment fragment;
    private int flag = 0;

    @Override
    protected void init() {
    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_evaluate_new_observation_layout);
    }

    @Override
    protected void findViews() {
        subitmRadioGroup = (TableRow) findViewById(R.id.evaluation_collect_select_radio_group);
        bodyRadio = (TextView) findViewById(R.id.evaluation_collect_body_radio);
        cognizeRadio = (TextView) findViewById(R.id.evaluation_collect_cognize_radio);
        emotionRadio = (TextView) findViewById(R.id.evaluation_collect_emotion_radio);
        bodyTab = (TableRow) findViewById(R.id.evaluation_collect_subitem_tab);
        cognizeTab = (TableRow) findViewById(R.id.evaluation_report_subitem_tab);
        emotionTab = (TableRow) findViewById(R.id.evaluation_introduce_subitem_tab);
        layout = (LinearLayout) findViewById(R.id.evaluation_layout);
        evaluationFrame = (FrameLayout) findViewById(R.id.evaluation_framelayout);
        bodyRadio.setOnClickListener(this);
        cognizeRadio.setOnClickListener(this);
        emotionRadio.setOnClickListener(this);
        // Adds the starting fragment as soon as the views exist, so the frame has content before
        // the first tab click.
        setFragment();
    }

    @Override
    protected void setListeners() {
    }

    /**
     * Gets the fragment manager lazily, then replaces whatever is in the frame. Every call in
     * onClick passes false for backStack, so Back does not return to the previous tab.
     */
    public void replaceFragment(Fragment fragment, boolean backStack) {

        if (fmManager == null) {
            fmManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fmManager.beginTransaction();
        transaction.replace(R.id.evaluation_framelayout, fragment);
        if (backStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    private void setFragment() {
        fmManager = getSupportFragmentManager();
        HLObservationBodyFragment fragment = new HLObservationBodyFragment();
        FragmentTransaction transaction = fmManager.beginTransaction();
        // Uses add rather than replace because no fragment has been put in the frame yet at this
        // point.
        transaction.add(R.id.evaluation_framelayout, fragment);
        transaction.commit();

    }

    protected void changeRadio2(TableRow tableRow) {
        // Hides all three indicator rows and then shows the chosen one, so exactly one is visible
        // after each call. INVISIBLE, unlike GONE, keeps their space, so the tab bar keeps its
        // height.
        bodyTab.setVisibility(View.INVISIBLE);
        emotionTab.setVisibility(View.INVISIBLE);
        cognizeTab.setVisibility(View.INVISIBLE);
        tableRow.setVisibility(View.VISIBLE);

    }

    @Override
    protected void findExtras() {
    }

    @Override
    protected void operationUI() {
    }

    @Override
    protected void clearMemory() {
    }

    /**
     * Not calling super keeps the fragment manager's state out of the bundle, so no fragment is
     * restored from it when the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // instance state is not saved
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().getTitleView().setText("评估指标");
    }

    @Override
    public void onClick(View v) {
        // Every click builds a new fragment, even for the tab already shown, so that tab's
        // fragment is recreated and its state is lost.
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

}
