/*
 * Loads a student's behaviors (observation points) from the server on every resume and shows them
 * in an expandable list with every group expanded. The next button starts disabled and is enabled
 * once the adapter reports a click on a behavior's left or right name view. Pressing next works
 * out how many more pictures may be picked: a cap minus the adapter's current picture count,
 * floored at zero. It then opens the cloud photo selector with the student and behavior. The two
 * caps start at 72 and 6 and are replaced by server values on each load. The screen registers with
 * EventBus in init, unregisters in clearMemory, and finishes when its own class name is posted as
 * a String event.
 */
package com.garrelor.evtenix.ui.sczp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.footprint.FootprintObservationAdapter;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.footprint.request.FootprintSelectBehaviorResquestBean;
import com.garrelor.evtenix.net.bean.footprint.response.FootprintSelectBehaviorResponseBean;
import com.garrelor.evtenix.ui.fzpg.interfaces.ViewOnClickListener;
import com.garrelor.evtenix.view.MyToast;
import com.yancy.imageselector.CloudPhotoImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;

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
 * 功能：过程性评价——选择行为
 */
@ContentView(R.layout.activity_footprint_select_behavior_layout)
public class FootprintSelectBehaviorActivity extends TempTitleBarActivity implements View.OnClickListener, ViewOnClickListener {

    @ViewInject(R.id.expendlist)
    private ExpandableListView listView;
    /**
     * Null until the first successful load, which is why onClick checks it; a new instance
     * replaces it on every successful load.
     */
    private FootprintObservationAdapter footprintObservationAdapter;
    @ViewInject(R.id.evaluate_child_data_collect_btn)
    private Button nextBtn;
    /**
     * Set only when the intent extra is non-empty; otherwise it stays null and onResume sends the
     * request with a null code.
     */
    private String studentcode;
    private String mStudentname;
    @ViewInject(R.id.footprint_select_behavior_nav_layout)
    private RelativeLayout navLayout;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * 默认总图片个数
     */
    private int defaultPicNumPool = 4 * 18;
    /**
     * Cap used by onClick when the selected obsvtfield is anything other than "9"; like
     * defaultPicNumPool it can be overwritten by picmaxnum from the response.
     */
    private int defaultPicNumWeidu = 6;


    @Override
    protected void setLayoutView() {
    }

    /**
     * The EventBus registration here is paired with the unregister in clearMemory, so the
     * subscriber below only receives events between those two calls.
     */
    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Another screen can close this one by posting exactly the string
     * "FootprintSelectBehaviorActivity"; any other String event is ignored.
     */
    @Subscribe
    public void onEventMainThread(String action) {
        if ("FootprintSelectBehaviorActivity".equals(action)) {
            finish();
        }
    }

    @Override
    protected void findViews() {
        nextBtn.setOnClickListener(this);
        navLayout.setOnClickListener(this);
    }

    @Override
    protected void setListeners() {
    }

    /**
     * A missing studentcode only shows a toast; the screen stays open and still requests data in
     * onResume.
     */
    @Override
    protected void operationUI() {
        // 设置Fragment页面代码
        setFragmentPageCode("31141067");
        if (TextUtils.isEmpty(getIntent().getStringExtra("studentcode"))) {
            MyToast.makeMyText(this, "获取数据失败，请稍后重试");
        } else {
            studentcode = getIntent().getStringExtra("studentcode");
        }
    }

    @Override
    protected void findExtras() {
        mStudentname = getIntent().getStringExtra("studentname");
    }

    @Override
    protected void clearMemory() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on every resume, including a return from the photo selector, so the list is rebuilt,
     * any selection is lost and next is disabled again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getRequestBehavior(studentcode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.evaluate_child_data_collect_btn:

                // Both a loaded adapter and a selected action ID are required; otherwise the user
                // is asked to choose a behavior.
                if (footprintObservationAdapter != null && !TextUtils.isEmpty(footprintObservationAdapter.getActionID())) {

                    String tempPicNum = footprintObservationAdapter.getPicNum();
                    // If the adapter reports no picture count, nothing is opened and no message is
                    // shown.
                    if (!TextUtils.isEmpty(tempPicNum)) {
                        int tempPicNumValue = Integer.parseInt(tempPicNum);
                        int pickMaxNumber = 0;
                        // Example: with obsvtfield "9", a pool of 72 and 10 pictures already
                        // taken, 62 more may be picked. With another field, a cap of 6 and 8
                        // taken, the result is -2, which is clamped to 0.
                        if ("9".equals(footprintObservationAdapter.getObsvtfield())) {
                            pickMaxNumber = defaultPicNumPool - tempPicNumValue;
                        } else {
                            pickMaxNumber = defaultPicNumWeidu - tempPicNumValue;
                        }
                        if (pickMaxNumber < 0) {
                            pickMaxNumber = 0;
                        }

                        // 打开图片选择页
                        imgChoose(false, footprintObservationAdapter.getActionID(), pickMaxNumber, 0, footprintObservationAdapter.getObsvtfield());
                        // Recorded only when the selector is actually launched.
                        EvtenixAnalysis.recordFunction("311421037");
                    }
                } else {
                    MyToast.makeMyText(this, "请选择行为");
                }

                break;
            // Tapping the guide overlay hides it for this activity instance only.
            case R.id.footprint_select_behavior_nav_layout:
                navLayout.setVisibility(View.GONE);
                break;
        }
    }

    // 照片选择方式
    private void imgChoose(boolean issingle, String actionID, int maxSize, int haveNum, String obsvtfield) {
        // 0. 常规设置
        // 选择完的url列表
        ArrayList<String> pathList = new ArrayList<String>();
        // The config is saved through saveImageConfig before the selector starts, so the selector
        // reads these colors, title, cache path and limits.
        MyImageConfig myImageConfig = new MyImageConfig();
        myImageConfig.setSteepToolBarColor(this.getResources().getColor(
                R.color.theme_color));
        myImageConfig.setTitleBgColor(this.getResources().getColor(
                R.color.theme_color));
        myImageConfig.setTitleSubmitTextColor(this.getResources().getColor(
                R.color.white));
        myImageConfig.setTitleTextColor(this.getResources().getColor(
                R.color.white));
        myImageConfig.setTitleText(getResources().getString(
                R.string.upload_photo_growth));
        myImageConfig.setPathList(pathList);
        // The static cachepathList and the config share the same new empty list, so both start
        // each selection with no paths.
        MyImageConfig.cachepathList = pathList;
        myImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);

        // 1. issingle为true，单选模式, 为false，多选模式和maxSize
        if (issingle) {
            myImageConfig.setMutiSelect(issingle ? false : true);
        } else {
            myImageConfig.setMutiSelect(true);
            myImageConfig.setMaxSize(maxSize);
        }
        MyImageConfig.saveImageConfig(this, myImageConfig);

        // Alongside the limit, the selector receives the student, the behavior's action ID and
        // obsvtfield, a fixed tempValue of 1 and the haveNum passed in (0 from onClick).
        Intent intent = new Intent(this,
                CloudPhotoImageSelectorActivity.class);
        intent.putExtra("totalNum", maxSize);
        intent.putExtra("haveNum", haveNum);
        intent.putExtra("studentcode", studentcode);
        intent.putExtra("studentname", mStudentname);
        intent.putExtra("actionid", actionID);
        intent.putExtra("tempValue", 1);
        intent.putExtra("obsvtfield", obsvtfield);
        startActivityForResult(intent, 1002);
    }

    /***
     * 功能：观察点列表获取接口
     ***/

    private void getRequestBehavior(String studentcode) {
        // The dialog is dismissed in onError and onSuccess.
        showWaitProgressDialog(false);
        // The request body is a one-element list holding only the student code.
        List<FootprintSelectBehaviorResquestBean> dealList = new ArrayList<FootprintSelectBehaviorResquestBean>();
        FootprintSelectBehaviorResquestBean psb = new FootprintSelectBehaviorResquestBean();
        psb.setStudentcode(studentcode);
        dealList.add(psb);

        Map<String, String> params = getRequestMessage(dealList, "515002",
                null, "07", null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.Footprint.selectBehaviorUrl,
                params, "观察点列表接口：",
                new AsyncHttpManagerMiddle.ResultCallback<List<FootprintSelectBehaviorResponseBean>>() {

                    @Override
                    public void onCancelled(String arg0) {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                        MyToast.makeMyText(FootprintSelectBehaviorActivity.this,
                                getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header,
                                          ResponseBusinessHeader responseHeader,
                                          List<FootprintSelectBehaviorResponseBean> collectReturnBeans) {
                        dismissWaitDialog();
                        // A null or empty response shows the empty image and leaves any earlier
                        // adapter and the caps unchanged.
                        if (collectReturnBeans != null
                                && collectReturnBeans.size() > 0) {
                            if (collectReturnBeans.get(0).getBaselist() != null
                                    && collectReturnBeans.get(0).getBaselist().size() > 0) {
                                // Only the first baselist entry of response item 0 sets the pool
                                // cap, and of item 1 the other cap; null picmaxnum keeps the
                                // current value, which then persists across reloads.
                                if (collectReturnBeans.get(0).getBaselist().get(0).getPicmaxnum() != null) {
                                    defaultPicNumPool = Integer.parseInt(collectReturnBeans.get(0).getBaselist().get(0).getPicmaxnum());
                                }
                            }
                            if (collectReturnBeans.size() > 1
                                    && collectReturnBeans.get(1).getBaselist() != null
                                    && collectReturnBeans.get(1).getBaselist().size() > 0) {
                                if (collectReturnBeans.get(1).getBaselist().get(0).getPicmaxnum() != null) {
                                    defaultPicNumWeidu = Integer.parseInt(collectReturnBeans.get(1).getBaselist().get(0).getPicmaxnum());
                                }
                            }
                            // The activity is passed as the adapter's ViewOnClickListener, so row
                            // clicks come back through onViewClicked and enable next.
                            footprintObservationAdapter = new FootprintObservationAdapter(
                                    FootprintSelectBehaviorActivity.this,
                                    collectReturnBeans, FootprintSelectBehaviorActivity.this);
                            listView.setAdapter(footprintObservationAdapter);
                            // Right after setAdapter every group is collapsed, so the flattened
                            // count equals the group count; it is read once before expanding
                            // changes it.
                            int groupCount = listView.getCount();
                            for (int i = 0; i < groupCount; i++) {
                                listView.expandGroup(i);
                            }
                            
                            // Next is reset to grey and disabled on each load until a behavior is
                            // clicked.
                            nextBtn.setBackgroundResource(R.drawable.evaluate_bottom_gray_btn1);
							nextBtn.setEnabled(false);
                        } else {
                            showEmptyImage(0, 1);
                        }
                    }

                    @Override
                    public Type getType() {
                        // The TypeToken gives Gson the full generic envelope type, which erasure
                        // would otherwise lose.
                        return new TypeToken<ResponseMessage<List<FootprintSelectBehaviorResponseBean>>>() {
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
     * Returns true when any object is cached under "behavior_is_used", whatever its value;
     * signUsed stores true under that key.
     */
    private boolean isUsed() {
        Object obj = ACache.get(this).getAsObject("behavior_is_used");
        if (null == obj) // 没有
            return false;
        return true;
    }

    private void signUsed() {
        ACache.get(this).put("behavior_is_used", true);
    }


    @Override
    public void transmitView(View view, Object bean) {
    }

    /**
     * Either name view enables next. For the left one the tag is cast to String, so a non-String
     * tag throws ClassCastException, and analytics are recorded only when the tag is "1".
     */
    @Override
    public void onViewClicked(int id, Object tag, boolean isChecked) {
        switch (id) {
            case R.id.evaluate_collect_observation_left_name_view:
                nextBtn.setBackgroundResource(R.drawable.evaluate_bottom_btn);
                nextBtn.setEnabled(true);
                String tempssString = (String) tag;
                if (!TextUtils.isEmpty(tempssString) && tempssString.equals("1")) {
                    EvtenixAnalysis.recordFunction("311422085");
                }
                break;

            case R.id.evaluate_collect_observation_right_name_view:
                nextBtn.setBackgroundResource(R.drawable.evaluate_bottom_btn);
                nextBtn.setEnabled(true);
                break;
        }
    }

    @Override
    public void onViewClicked(int id, Object tag, View view) {

    }


}
