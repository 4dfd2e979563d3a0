/*
 * Shows the evaluation-standard topics for one observation point and lets the user switch to
 * another point from a drop-down in the title bar. operationUI reads the starting point and a
 * field value from the Intent, shows the point in the custom title view built by initTitleBar, and
 * requests its topics. The first entry of that reply decides which of two adapters fills the
 * ListView. Tapping the title either closes the open pop-up, or requests the point list for the
 * field value and opens a CollectObservationPopWindow. Choosing a point there replaces the shared
 * observation field, reloads the topics and closes the pop-up, while the title text and arrow icon
 * follow that state.
 */
package com.garrelor.evtenix.ui.fzpg_new.hldirector;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.evaluate.EvaluateSingleTopicNormAdapter;
import com.garrelor.evtenix.adapter.evaluate.EvaluateTopicNormAdapter;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.request.EvaluateCollectTopicResquest;
import com.garrelor.evtenix.net.bean.evaluate.request.EvaluateObservationResquest;
import com.garrelor.evtenix.net.bean.evaluate.response.EvaluateCollectTopicResponse;
import com.garrelor.evtenix.net.bean.evaluate.response.EvaluateObservationItemResponse;
import com.garrelor.evtenix.net.bean.evaluate.response.EvaluateObservationResponse;
import com.garrelor.evtenix.ui.fzpg.interfaces.ViewOnClickListener;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.evaluate.CollectObservationPopWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 评估标准
 */
public class HLEvaluateCollectTopicActivity extends TempTitleBarActivity implements View.OnClickListener {

    /**
     * Custom title view that holds the point name and the arrow icon. It is also the anchor the
     * pop-up is shown under.
     */
    private View observationView;
    private TextView observationTextView, observationIconView;
    /**
     * Created in init with the application context and reused for both requests, so init must run
     * before operationUI.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Replaced by a new instance on each successful point-list reply, and null until the first
     * one.
     */
    private CollectObservationPopWindow observationPopWindow;

    private ListView listView;

    /**
     * The point whose topics are shown. It is set from the Intent and then from pop-up selections,
     * and getRequestTopicList reads it to build its request.
     */
    private EvaluateObservationItemResponse observation;
    private EvaluateSingleTopicNormAdapter singleTopicAdapter;
    private EvaluateTopicNormAdapter topicAdapter;
    /**
     * Field value sent with every point-list request; taken once from the Intent.
     */
    private String obsvtfield;
    private LinearLayout titleLayout;


    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(
                getApplicationContext());
    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_evaluate_hldirector_main_layout);

    }

    @Override
    protected void findViews() {

        listView = (ListView) findViewById(R.id.evaluate_collect_topic_listview);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void operationUI() {

        // Both extras are required. If the parcelable point is missing or the field value is
        // empty, the activity shows a toast and closes. observationTextView must already exist
        // here, so initTitleBar has to run before this method.
        if (getIntent().getParcelableExtra("obervation") != null && !TextUtils.isEmpty(getIntent().getStringExtra("obsvtfield"))) {
            observation = (EvaluateObservationItemResponse) getIntent().getParcelableExtra("obervation");
            obsvtfield = getIntent().getStringExtra("obsvtfield");
            observationTextView.setText(observation.getObsvpointcode() + " " + observation.getObsvpointname());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager
                    .setOrientation(LinearLayoutManager.HORIZONTAL);
            getRequestTopicList();
        } else {
            MyToast.makeMyText(this, "获取数据失败，请稍后重试");
            finish();
        }
    }

    @Override
    protected void clearMemory() {


    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Inflated with a null parent, so the layout_ attributes on the layout's root element are
        // not applied here.
        observationView = LayoutInflater
                .from(this)
                .inflate(
                        R.layout.activity_evaluate_hldiector_collect_main_title_layout,
                        null);
        observationTextView = (TextView) observationView
                .findViewById(R.id.evaluate_collect_title_name_view);
        observationIconView = (TextView) observationView
                .findViewById(R.id.evaluate_collect_title_icon_view);
        // Toggles the pop-up. If it is showing, the arrow is set to point down and the pop-up is
        // closed. Otherwise a new point list is requested, and the pop-up opens only if that
        // request returns data.
        observationView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (observationPopWindow != null
                        && observationPopWindow.isShowing()) {
                    observationIconView.setBackgroundResource(R.mipmap.evaluate_collect_title_arrows_down_icon);
                    observationPopWindow.dismiss();
                } else {
                    getRequestCollect(obsvtfield);

                }

            }
        });
        getTitlebar().bindValue(
                new Titlebar.TitleBuilder(this).title(observationView)
                        .menuDrawable(null).backDrawable(R.mipmap.ic_left_back));
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        getTitlebar().getSpareView().setTextColor(-1);
        // Back closes the activity; the spare and menu buttons do nothing.
        getTitlebar().setOnTitleBarListener(new Titlebar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSpareClick() {


            }

            @Override
            public void onMenuClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Uses the same toggle as the title view's own listener, for clicks that arrive with the
        // id of the name view or the icon view.
        switch (v.getId()) {

            case R.id.evaluate_collect_title_name_view:
                if (observationPopWindow != null
                        && observationPopWindow.isShowing()) {
                    observationIconView.setBackgroundResource(R.mipmap.evaluate_collect_title_arrows_down_icon);
                    observationPopWindow.dismiss();
                } else {
                    getRequestCollect(obsvtfield);
                }
                break;
            case R.id.evaluate_collect_title_icon_view:
                if (observationPopWindow != null
                        && observationPopWindow.isShowing()) {
                    observationIconView.setBackgroundResource(R.mipmap.evaluate_collect_title_arrows_down_icon);
                    observationPopWindow.dismiss();
                } else {
                    getRequestCollect(obsvtfield);
                }
                break;

            default:
                break;
        }
    }

    private void getRequestTopicList() {
        // The loading image shown here is hidden on success, on error and on cancellation.
        showLoadingImage();
        List<EvaluateCollectTopicResquest> dealList = new ArrayList<EvaluateCollectTopicResquest>();
        EvaluateCollectTopicResquest requestBean = new EvaluateCollectTopicResquest();
        // Only the point code is sent, so observation must be set before each call.
        requestBean.setObsvpointcode(observation.getObsvpointcode());
        dealList.add(requestBean);
        Map<String, String> mDataParsMap = getRequestMessage(dealList, "510034",
                null, "07", null, null, null, null, null,
                null, null, null);
        mAsyncHttpManagerMiddle.getHttp(
                NetConstants.Evaluate.evaluateNormUrl, mDataParsMap,
                "采集详情接口：", new AsyncHttpManagerMiddle.ResultCallback<List<EvaluateCollectTopicResponse>>() {

                    @Override
                    public void onError(Throwable ex) {
                        MyToast.makeMyText(getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
                        hideLoadingImage();
                        // After the error toast, the empty image is shown with the same arguments
                        // as for an empty reply.
                        showEmptyImage(2, 1);
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<EvaluateCollectTopicResponse> returnBeans) {
                        hideLoadingImage();
                        if (returnBeans != null && returnBeans.size() > 0) {
                            // Only the first entry is used. An obsvpointtype of "0" picks
                            // EvaluateTopicNormAdapter and "1" picks
                            // EvaluateSingleTopicNormAdapter, and each is fed that entry's
                            // obsvpointcodes. Any other type leaves the ListView's current adapter
                            // in place.
                            if ("0".equals(returnBeans.get(0).getObsvpointtype())) {
                                topicAdapter = null;
                                topicAdapter = new EvaluateTopicNormAdapter(
                                        getApplicationContext(), returnBeans.get(0).getObsvpointcodes());
                                listView.setAdapter(topicAdapter);
                            }
                            if ("1".equals(returnBeans.get(0).getObsvpointtype())) {
                                singleTopicAdapter = null;
                                singleTopicAdapter = new EvaluateSingleTopicNormAdapter(
                                        getApplicationContext(), returnBeans.get(0).getObsvpointcodes());
                                listView.setAdapter(singleTopicAdapter);
                            }

                        } else {
                            showEmptyImage(2, 1);
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {
                        hideLoadingImage();
                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<EvaluateCollectTopicResponse>>>() {
                        }.getType();
                    }
                });
    }

    private void getRequestCollect(String obsvtfield) {
        // The wait dialog is dismissed in both onSuccess and onError.
        showWaitProgressDialog(false);
        List<EvaluateObservationResquest> dealList = new ArrayList<EvaluateObservationResquest>();
        EvaluateObservationResquest requestBean = new EvaluateObservationResquest();
        requestBean.setObsvtfield(obsvtfield);
        dealList.add(requestBean);
        // Sends only the field value, with "510035" as the request code.
        Map<String, String> mDataParsMap = getRequestMessage(dealList, "510035",
                null, "07", null, null, null, null, null,
                null, null, null);
        mAsyncHttpManagerMiddle.getHttp(
                NetConstants.Evaluate.evaluateNormObsUrl, mDataParsMap,
                "观察点列表接口：", new AsyncHttpManagerMiddle.ResultCallback<List<EvaluateObservationResponse>>() {

                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                        MyToast.makeMyText(HLEvaluateCollectTopicActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<EvaluateObservationResponse> collectReturnBeans) {
                        dismissWaitDialog();
                        if (collectReturnBeans != null && collectReturnBeans.size() > 0) {

                            // The new pop-up receives the current point and viewItemListeners,
                            // which reports the user's choice back to this activity. The arrow is
                            // flipped up once the pop-up is shown.
                            observationPopWindow = new CollectObservationPopWindow(
                                    HLEvaluateCollectTopicActivity.this, collectReturnBeans,
                                    observation, viewItemListeners);
                            observationPopWindow
                                    .showPopupWindow(observationView);
                            observationIconView.setBackgroundResource(R.mipmap.evaluate_collect_title_arrows_up_icon);
                        } else {
                            // An empty point list shows the empty image instead of a pop-up.
                            showEmptyImage(2, 1);

                        }
                    }

                    @Override
                    public void onCancelled(String ex) {
                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<EvaluateObservationResponse>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * Receives clicks from the pop-up. Only the onViewClicked variant with a boolean acts, and
     * only for the left and right name views.
     */
    private ViewOnClickListener viewItemListeners = new ViewOnClickListener() {

        @Override
        public void transmitView(View view, Object item) {

        }

        @Override
        public void onViewClicked(int viewID, Object item, boolean flag) {
            switch (viewID) {
                case R.id.evaluate_collect_observation_left_name_view:
                    // Assigned before getRequestTopicList because that method reads this field to
                    // build its request. item must be an EvaluateObservationItemResponse, or the
                    // cast throws.
                    observation = (EvaluateObservationItemResponse) item;
                    getRequestTopicList();
                    observationTextView.setText(observation.getObsvpointcode() + " " + observation.getObsvpointname());
                    observationIconView.setBackgroundResource(R.mipmap.evaluate_collect_title_arrows_down_icon);
                    // Closes the pop-up after the choice; the arrow has already been set to point
                    // down just above.
                    if (observationPopWindow != null && observationPopWindow.isShowing()) {
                        observationPopWindow.dismiss();
                    }
                    break;
                case R.id.evaluate_collect_observation_right_name_view:
                    // The right name view is handled exactly like the left one.
                    observation = (EvaluateObservationItemResponse) item;
                    getRequestTopicList();
                    observationTextView.setText(observation.getObsvpointcode() + " " + observation.getObsvpointname());
                    observationIconView.setBackgroundResource(R.mipmap.evaluate_collect_title_arrows_down_icon);
                    if (observationPopWindow != null && observationPopWindow.isShowing()) {
                        observationPopWindow.dismiss();
                    }
                    break;
            }

        }

        @Override
        public void onViewClicked(int viewID, Object item, View view) {

        }
    };
}
