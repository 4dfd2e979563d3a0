/*
 * Shows a student's observable behaviors in an expandable list and enables a next button once one
 * is chosen. operationUI stores the "item" extra as request, and every onResume reloads the list
 * for that request's student code. A successful load builds a new adapter, expands all groups and
 * disables the next button. The adapter reports name taps back through onViewClicked, which
 * enables the button. The screen is registered on EventBus from init to clearMemory and closes on
 * matching String events.
 */
package com.garrelor.evtenix.ui.czzj_V1_2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.footprint.FootprintNewObservationAdapter;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.footprint.request.FootprintSelectBehaviorResquestBean;
import com.garrelor.evtenix.net.bean.footprint.response.FootprintNewSelectBehaviorResponseBean;
import com.garrelor.evtenix.net.bean.move.request.PublicParamRequest;
import com.garrelor.evtenix.ui.fzpg.interfaces.ViewOnClickListener;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import evtenix.analysis.manager.EvtenixAnalysis;

/**
 * @desc：选择行为
 */

@ContentView(R.layout.activity_footprint_select_behavior_layout)
public class FootprintNewSelectBehaviorActivity extends TempTitleBarActivity implements View.OnClickListener, ViewOnClickListener {

    /**
     * Overlay that is hidden as soon as it is tapped.
     */
    @ViewInject(R.id.footprint_select_behavior_nav_layout)
    private RelativeLayout navLayout;
    @ViewInject(R.id.expendlist)
    private ExpandableListView listView;
    @ViewInject(R.id.evaluate_child_data_collect_layout)
    private LinearLayout collectLayout;
    @ViewInject(R.id.evaluate_child_data_collect_btn)
    private Button nextBtn;

    /**
     * Replaced on every successful load and null before the first one; the next button treats null
     * as no selection.
     */
    private FootprintNewObservationAdapter footprintObservationAdapter;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    @Override
    protected void init() {
        // Paired with the unregister call in clearMemory.
        EventBus.getDefault().register(this);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    /**
     * Closes the screen on "-300" or on the string "FootprintNewSelectBehaviorActivity". Empty
     * strings and any other strings are ignored.
     */
    @Subscribe
    public void onEventMainThread(String flagStr) {
        if (!TextUtils.isEmpty(flagStr)) {
            if ("-300".equals(flagStr) || "FootprintNewSelectBehaviorActivity".equals(flagStr)) {
                finish();
            }
        }
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {
        nextBtn.setOnClickListener(this);
        navLayout.setOnClickListener(this);
        collectLayout.setVisibility(View.GONE);
    }

    @Override
    protected void findExtras() {
        setFragmentPageCode("31141067");
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        setFragmentPageCode("31141067");
        // The student code from this extra is used by every load in onResume.
        request = (PublicParamRequest) getIntent().getSerializableExtra("item");
    }

    @Override
    protected void clearMemory() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloading on each resume replaces the adapter, which drops any earlier selection and
     * disables the next button again. The request field must already be set at this point.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getRequestBehavior(request.getStudentcode());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tap records the analytics event. It warns when no behavior is chosen; a chosen
            // behavior causes no further action in this method.
            case R.id.evaluate_child_data_collect_btn:
                EvtenixAnalysis.recordFunction("311421037");
                if (footprintObservationAdapter == null || TextUtils.isEmpty(footprintObservationAdapter.getActionID())) {
                    MyToast.makeMyText(this,"请选择行为");
                }
                break;
            case R.id.footprint_select_behavior_nav_layout:
                navLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends a single request bean holding only the student code and shows a wait dialog. Each
     * callback closes the dialog.
     */
    private void getRequestBehavior(String studentcode) {
        showWaitProgressDialog(false);
        List<FootprintSelectBehaviorResquestBean> dealList = new ArrayList<>();
        FootprintSelectBehaviorResquestBean requestBean = new FootprintSelectBehaviorResquestBean();
        requestBean.setStudentcode(studentcode);
        dealList.add(requestBean);
        Map<String, String> params = getRequestMessage(dealList, "514027", null, "07", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.Footprint.selectNewBehaviorUrl, params, "选择行为页列表接口：", new AsyncHttpManagerMiddle.ResultCallback<List<FootprintNewSelectBehaviorResponseBean>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(FootprintNewSelectBehaviorActivity.this, getResources().getString(R
                        .string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader
                    responseHeader, List<FootprintNewSelectBehaviorResponseBean> collectReturnBeans) {
                dismissWaitDialog();
                if (collectReturnBeans != null && collectReturnBeans.size() > 0) {
                    footprintObservationAdapter = new FootprintNewObservationAdapter(FootprintNewSelectBehaviorActivity.this, collectReturnBeans,
                            FootprintNewSelectBehaviorActivity.this,request);
                    listView.setAdapter(footprintObservationAdapter);
                    // Read right after setAdapter, before any group is expanded, so the flat count
                    // equals the number of groups.
                    int groupCount = listView.getCount();
                    for (int i = 0; i < groupCount; i++) {
                        listView.expandGroup(i);
                    }

                    // The button starts disabled; onViewClicked enables it when the adapter
                    // reports a name tap.
                    nextBtn.setBackgroundResource(R.drawable.evaluate_bottom_gray_btn1);
                    nextBtn.setEnabled(false);
                } else {
                    // A null or empty result shows the empty-state image instead of the list.
                    showEmptyImage(0, 1);
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<FootprintNewSelectBehaviorResponseBean>>>() {
                }.getType();
            }
        });

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().getTitleView().setText("选择行为");
    }

    /**
     * True once any object is stored under "behavior_is_used"; signUsed stores Boolean.TRUE there.
     */
    private boolean isUsed() {
        Object object = ACache.get(this).getAsObject("behavior_is_used");
        if (null == object) {    //没有使用
            return false;
        } else {
            return true;
        }
    }

    private void signUsed() {
        ACache.get(this).put("behavior_is_used", Boolean.valueOf(true));
    }

    @Override
    public void transmitView(View view, Object msg) {

    }

    /**
     * Set in operationUI from the "item" extra and passed to each new adapter.
     */
    PublicParamRequest request;

    @Override
    public void onViewClicked(int widgetId, Object msg, View view) {

    }

    @Override
    public void onViewClicked(int widgetId, Object msg, boolean flag) {
        // A tap on either name view enables the next button. A left-name tap with msg "1" also
        // records an analytics event.
        switch (widgetId) {
            case R.id.evaluate_collect_observation_left_name_view:
                nextBtn.setBackgroundResource(R.drawable.evaluate_bottom_btn);
                nextBtn.setEnabled(true);
                String flag2 = (String) msg;
                if (!TextUtils.isEmpty(flag2) && flag2.equals("1")) {
                    EvtenixAnalysis.recordFunction("311422085");
                }
                break;
            case R.id.evaluate_collect_observation_right_name_view:
                nextBtn.setBackgroundResource(R.drawable.evaluate_bottom_btn);
                nextBtn.setEnabled(true);
                break;
        }
    }
}
