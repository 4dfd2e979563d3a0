/*
 * A teacher uses this Android screen to grade one student on every observation point of one
 * observation field by picking a level from 1 to 8 on each row. On creation it reads the student
 * code, the field id and an optional list of students to switch between from the Intent, then
 * fetches the points under request code 510143. Taps change newAnswernum on the entries of mList,
 * which the adapter shares. checkChangeAnswer then rebuilds hasChangeList and flags each changed
 * row, and that list enables the submit button. Submitting sends only hasChangeList, with the
 * batch code from the last fetch, under code 510201, and on success it posts a refresh event on
 * EventBus.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.ObservPointReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.SigleChildReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvReportRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvTeacherHomeRefreshBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.SignleCollectRspBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.BasePopupWindow;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.CollectTipPopWindow;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ItemDialog;
import com.garrelor.evtenix.ui.mine.MyWebViewActivity;
import com.garrelor.evtenix.view.MyToast;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 单个孩子观测点采集(老师端)
 */
public class SingleChildAllObservationPointCollectActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Set only by changeButtonBg, and true exactly when hasChangeList is non-empty. onClick checks
     * it, so submit does nothing while nothing has changed.
     */
    private boolean isCanPostData;
    protected Button btnOkClick;
    String studentcode;//当前学生的编号
    /**
     * Sent as the obsvtfield of every fetch. It stays fixed when the teacher switches students.
     */
    String obvId;
    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    /**
     * The adapter holds this same list instance. Fetches therefore clear it and refill it in
     * place, then call notify. Assigning a new list here would leave the adapter showing the old
     * one.
     */
    List<SignleCollectRspBean.ObsvpointcodesEntity> mList = new ArrayList<>();
    CollectionAdapter mCollectionAdapter;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Null when the screen was opened without a list. When present, its order matches
     * childNameList, so a dialog index maps straight onto it.
     */
    ArrayList<EvReportRspBean.ObsvtlistEntity> listObj;//传入的整个list对象
    ArrayList<String> childNameList = new ArrayList<>();//中间弹出对话框显示的列表
    /**
     * Copied from the first element of a successful fetch and sent back with every submit. It is
     * null until a fetch returns data.
     */
    private String batchcode;//返回的批次号
    private String currentStuName;

    /**
     * Opens the screen with a list of students the teacher can switch to. onActivityCreate casts
     * the extra back to ArrayList, so the list passed should be an ArrayList, and studentcode must
     * not be null because the loop there calls contentEquals on it.
     */
    public static void startToMe(Context cn, String studentcode, String obvId, List<EvReportRspBean.ObsvtlistEntity> mlist) {
        Intent intent = new Intent(cn, SingleChildAllObservationPointCollectActivity.class);
        intent.putExtra("studentcode", studentcode);
        intent.putExtra("obvId", obvId);
        intent.putExtra("childList", (Serializable) mlist);
        cn.startActivity(intent);
    }

    /**
     * Opens the screen for a single student with no switcher. The title comes from stuName.
     */
    public static void startToMe(Context cn, String studentcode, String stuName, String obvId) {
        Intent intent = new Intent(cn, SingleChildAllObservationPointCollectActivity.class);
        intent.putExtra("studentcode", studentcode);
        intent.putExtra("stuName", stuName);
        intent.putExtra("obvId", obvId);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.observation_point_collect_layout;
    }

    /**
     * A title tap opens the student picker only when a list was passed in. Choosing a student
     * replaces currentStuName and studentcode, then refetches with isRefresh true, which uses the
     * swipe spinner instead of a blocking dialog. The successful fetch clears hasChangeList, so
     * any edits not yet submitted for the previous student are dropped.
     */
    @Override
    protected void OnMiddleViewClick(View view) {
        super.OnMiddleViewClick(view);
        if (childNameList != null && childNameList.size() > 0) {
            new ItemDialog(this, Color.RED, childNameList, null, new ItemDialog.OnDialogItemClickListener() {
                @Override
                public void onDialogItemClick(int i, String item) {
                    //学生名字、学生编号变化
                    currentStuName = listObj.get(i).getStudentname();
                    studentcode = listObj.get(i).getStudentcode() + "";
                    setTtle(currentStuName);
                    //重新请求最新数据
                    getChildListRequest(true);
                }
            }).show();
        }
    }

    /**
     * The order matters. The Intent extras are read first, initView and initAdapter then create
     * swipeLayout and mCollectionAdapter, and only then does the first fetch run, because its
     * callbacks use both.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        studentcode = getIntent().getStringExtra("studentcode");
        obvId = getIntent().getStringExtra("obvId");
        listObj = (ArrayList<EvReportRspBean.ObsvtlistEntity>) getIntent().getSerializableExtra("childList");//未传入时没有可切换的学生列表
        if (listObj != null && listObj.size() != 0) {
            // Builds the dialog names and finds the current student's name. Codes are compared as
            // text via getStudentcode() + "". If no entry matches, currentStuName stays null.
            for (int i = 0; i < listObj.size(); i++) {
                childNameList.add(listObj.get(i).getStudentname());
                if (studentcode.contentEquals(listObj.get(i).getStudentcode() + ""))
                    currentStuName = listObj.get(i).getStudentname();
            }
            // The trailing cancel entry sits at index listObj.size(), past the end of listObj.
            childNameList.add("取消");
            setTtle(currentStuName);
            setTtleRightImg(R.mipmap.ic_gray_down_arrow);
        } else {
            currentStuName = getIntent().getStringExtra("stuName");
            setTtle(currentStuName);
        }
        initView();
        initAdapter();
        // The initial load passes false, so a blocking progress dialog is shown until the response
        // arrives.
        getChildListRequest(false);
    }

    /**
     * Pulling down reloads the points from the server. That clears hasChangeList and discards
     * unsent edits.
     */
    @Override
    public void onRefresh() {
        getChildListRequest(true);
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        btnOkClick = (Button) findViewById(R.id.btn_ok_click);
        btnOkClick.setOnClickListener(this);
    }

    private void initAdapter() {
        mCollectionAdapter = new CollectionAdapter(mList);
        mCollectionAdapter.openLoadAnimation();
        recyclerview.setAdapter(mCollectionAdapter);
        // Toggle rule for tapping a level cell. While a row is untouched ("-2"), tapping the saved
        // level sets "0", which clears it, and tapping any other level selects that level. For
        // example, with saved "3", tapping 3 gives "0" and tapping 5 gives "5". Once the row has
        // been touched, tapping the currently chosen level gives "0" and any other level selects
        // it. getNewAnswernum must be non-null here.
        mCollectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int clickIndex = getClickViewAnswer(view);
                if (mList.get(position).getNewAnswernum().contentEquals("-2")) {
                    if (mList.get(position).getAnswernum() != null && mList.get(position).getAnswernum().contentEquals(clickIndex + "")) {
                        mList.get(position).setNewAnswernum("0");
                    } else {
                        mList.get(position).setNewAnswernum(clickIndex + "");
                    }
                } else {
                    if (mList.get(position).getNewAnswernum().contentEquals(clickIndex + "")) {
                        mList.get(position).setNewAnswernum("0");
                    } else {
                        mList.get(position).setNewAnswernum(clickIndex + "");
                    }
                }
                // The row is redrawn first. The change list and the button state are then
                // recomputed from all rows, not only this one.
                mCollectionAdapter.notifyItemChanged(position);
                checkChangeAnswer();
                changeButtonBg();
            }
        });
        // A long press shows the description of the pressed level. The row's gauge list is copied
        // into tiplist, and the first entry whose getNo equals the pressed level fills the popup.
        // The popup is created once, anchored under the title view, and then reused. The method
        // returns true only when a matching entry was found, otherwise the press is not consumed.
        mCollectionAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                boolean canConsumeThis=false;
                int clickNo = getClickViewAnswer(view);
                if (tiplist != null) {
                    tiplist.clear();
                }
                if (mList.get(position).getGaugelist() != null && mList.get(position).getGaugelist().size() != 0) {
                    tiplist.addAll(mList.get(position).getGaugelist());
                }
                //一定要比对此观测的排序号相等
                if (tiplist != null) {
                    for (int i = 0; i < tiplist.size(); i++) {
                        if (clickNo == tiplist.get(i).getNo()) {
                            if (tipPopWindow == null) {
                                tipPopWindow = new CollectTipPopWindow();
                                tipPopWindow.CreatePopupWindow(SingleChildAllObservationPointCollectActivity.this, getTitleView(), -1, BasePopupWindow.ShowMethod.AsDropDown.ordinal(), 0, 0);
                            }
                            tipPopWindow.show(tiplist.get(i).getContent());
                            canConsumeThis=true;
                            break;
                        }
                    }
                }
                return canConsumeThis;
            }
        });
    }

    /**
     * Created lazily on the first long press that finds a matching gauge entry.
     */
    CollectTipPopWindow tipPopWindow;

    /**
     * Shared scratch list that is cleared and refilled on every long press.
     */
    private List<SignleCollectRspBean.ObsvpointcodesEntity.GaugelistEntity> tiplist = new ArrayList<>();


    /**
     * Binds one row per observation point. Each row has a help icon, a shortened name and eight
     * level cells whose clicks and long clicks go to the listeners set in initAdapter.
     */
    public class CollectionAdapter extends BaseQuickAdapter<SignleCollectRspBean.ObsvpointcodesEntity, BaseViewHolder> {

        public CollectionAdapter(@Nullable List<SignleCollectRspBean.ObsvpointcodesEntity> data) {
            super(R.layout.adapter_all__collection_for_single_child, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SignleCollectRspBean.ObsvpointcodesEntity item) {
            // The help icon opens the row's help URL in the in-app web view.
            helper.getView(R.id.text_help_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyWebViewActivity.startToMe(SingleChildAllObservationPointCollectActivity.this, "帮助", item.getHelpurl());
                }
            });//点击帮助跳转
            // Names of up to 4 characters are shown whole. Longer names keep their first 3
            // characters plus "...", so a 6-character name becomes 3 characters and "...".
            String name = "";
            String temp = item.getObsvpointname();
            if (!TextUtils.isEmpty(temp)) {
                if (temp.length() <= 4) {
                    name = temp;
                } else {
                    name = temp.substring(0, 3) + "...";
                }
            }
            helper.setText(R.id.point_tv, name);//观测点的名称
            // All eight cells are reset to the unselected style on every bind because row views
            // are recycled. Without the reset, a recycled row could keep another row's highlight.
            helper.setText(R.id.text_1, "1").setTextColor(R.id.text_1, Color.parseColor("#999999")).setBackgroundColor(R.id.text_1, Color.parseColor("#ffffff")).addOnClickListener(R.id.text_1).addOnLongClickListener(R.id.text_1);
            helper.setText(R.id.text_2, "2").setTextColor(R.id.text_2, Color.parseColor("#999999")).setBackgroundColor(R.id.text_2, Color.parseColor("#ffffff")).addOnClickListener(R.id.text_2).addOnLongClickListener(R.id.text_2);
            helper.setText(R.id.text_3, "3").setTextColor(R.id.text_3, Color.parseColor("#999999")).setBackgroundColor(R.id.text_3, Color.parseColor("#ffffff")).addOnClickListener(R.id.text_3).addOnLongClickListener(R.id.text_3);
            helper.setText(R.id.text_4, "4").setTextColor(R.id.text_4, Color.parseColor("#999999")).setBackgroundColor(R.id.text_4, Color.parseColor("#ffffff")).addOnClickListener(R.id.text_4).addOnLongClickListener(R.id.text_4);
            helper.setText(R.id.text_5, "5").setTextColor(R.id.text_5, Color.parseColor("#999999")).setBackgroundColor(R.id.text_5, Color.parseColor("#ffffff")).addOnClickListener(R.id.text_5).addOnLongClickListener(R.id.text_5);
            helper.setText(R.id.text_6, "6").setTextColor(R.id.text_6, Color.parseColor("#999999")).setBackgroundColor(R.id.text_6, Color.parseColor("#ffffff")).addOnClickListener(R.id.text_6).addOnLongClickListener(R.id.text_6);
            helper.setText(R.id.text_7, "7").setTextColor(R.id.text_7, Color.parseColor("#999999")).setBackgroundColor(R.id.text_7, Color.parseColor("#ffffff")).addOnClickListener(R.id.text_7).addOnLongClickListener(R.id.text_7);
            helper.setText(R.id.text_8, "8").setTextColor(R.id.text_8, Color.parseColor("#999999")).setBackgroundColor(R.id.text_8, Color.parseColor("#ffffff")).addOnClickListener(R.id.text_8).addOnLongClickListener(R.id.text_8);
            // A touched row (anything but "-2") shows newAnswernum, and an untouched one shows the
            // saved answernum. "0" parses to 0, which getAnswerView maps to null, so a cleared row
            // shows no highlight. Both values must be integer strings or parseInt throws.
            if (!item.getNewAnswernum().contentEquals("-2")) {//表示有值
                if (!TextUtils.isEmpty(item.getNewAnswernum())) {
                    TextView selectTextView = getAnswerView(helper, Integer.parseInt(item.getNewAnswernum()));
                    if (selectTextView != null) {
                        selectTextView.setText(item.getNewAnswernum() + "");
                        selectTextView.setTextColor(Color.parseColor("#ffffff"));
                        selectTextView.setBackgroundColor(Color.parseColor("#cccccc"));
                    }
                }
            } else {//初始值 为空 或 上次的
                if (!TextUtils.isEmpty(item.getAnswernum())) {
                    TextView selectTextView = getAnswerView(helper, Integer.parseInt(item.getAnswernum()));
                    if (selectTextView != null) {
                        selectTextView.setText(item.getAnswernum() + "");
                        selectTextView.setTextColor(Color.parseColor("#ffffff"));
                        selectTextView.setBackgroundColor(Color.parseColor("#cccccc"));
                    }
                }
            }
        }

    }

    /**
     * Maps levels 1 to 8 to their cells. Any other value, including 0, returns null, which callers
     * treat as "nothing to highlight".
     */
    private TextView getAnswerView(BaseViewHolder helper, int index) {
        TextView retTextView = null;
        switch (index) {
            case 1:
                retTextView = helper.getView(R.id.text_1);
                break;
            case 2:
                retTextView = helper.getView(R.id.text_2);
                break;
            case 3:
                retTextView = helper.getView(R.id.text_3);
                break;
            case 4:
                retTextView = helper.getView(R.id.text_4);
                break;
            case 5:
                retTextView = helper.getView(R.id.text_5);
                break;
            case 6:
                retTextView = helper.getView(R.id.text_6);
                break;
            case 7:
                retTextView = helper.getView(R.id.text_7);
                break;
            case 8:
                retTextView = helper.getView(R.id.text_8);
                break;

        }
        return retTextView;
    }

    /**
     * The reverse of getAnswerView: a cell id gives its level from 1 to 8. Any other view gives 0.
     */
    private int getClickViewAnswer(View view) {
        int index = 0;
        switch (view.getId()) {
            case R.id.text_1:
                index = 1;
                break;
            case R.id.text_2:
                index = 2;
                break;
            case R.id.text_3:
                index = 3;
                break;
            case R.id.text_4:
                index = 4;
                break;
            case R.id.text_5:
                index = 5;
                break;
            case R.id.text_6:
                index = 6;
                break;
            case R.id.text_7:
                index = 7;
                break;
            case R.id.text_8:
                index = 8;
                break;

        }
        return index;
    }

    /**
     * Rows whose current choice differs from the saved answer. They are the same objects as in
     * mList, carrying the flag set by checkChangeAnswer. The list is emptied after each successful
     * fetch and after each successful submit.
     */
    List<SignleCollectRspBean.ObsvpointcodesEntity> hasChangeList = new ArrayList<>();

    /**
     * Rebuilds the change list from scratch and assigns flags. Untouched rows ("-2") are skipped.
     * With no saved answer (null), any choice other than "0" gets flag 1. With a saved answer, a
     * different choice gets flag 3 if it is "0", flag 1 if the saved value is empty, and flag 2
     * otherwise. A choice equal to the saved value is not listed: for example, saved "4", tapped
     * 2, then tapped 4 ends at "4", which drops out.
     */
    private void checkChangeAnswer() {
        if (hasChangeList != null) {
            hasChangeList.clear();
        }
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getNewAnswernum().contentEquals("-2")) {
                continue;
            } else {
                if (mList.get(i).getAnswernum() == null) {
                    if (!mList.get(i).getNewAnswernum().contentEquals("0")) {
                        mList.get(i).setFlag(1);
                        hasChangeList.add(mList.get(i));
                    }
                } else if (!mList.get(i).getNewAnswernum().contentEquals(mList.get(i).getAnswernum())) {//做了改变
                    if (mList.get(i).getNewAnswernum().contentEquals("0")) {//取消了答案
                        mList.get(i).setFlag(3);
                        hasChangeList.add(mList.get(i));
                    } else {
                        if (TextUtils.isEmpty(mList.get(i).getAnswernum())) {//此前无答案
                            mList.get(i).setFlag(1);
                            hasChangeList.add(mList.get(i));
                        } else {//此前有答案
                            mList.get(i).setFlag(2);
                            hasChangeList.add(mList.get(i));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok_click://提交答案
                if (isCanPostData) {
                    postPointRequest(false);
                }
                break;
        }

    }

    /*改变按钮的背景色*/
    private void changeButtonBg() {
        if (hasChangeList != null && hasChangeList.size() > 0) {
            isCanPostData = true;
            btnOkClick.setBackgroundResource(R.drawable.bottom_button_green);
        } else {
            isCanPostData = false;
            btnOkClick.setBackgroundResource(R.drawable.bottom_button_gray);
        }
    }

    /**
     * 单个孩子观测点数据采集（老师）
     */
    private void getChildListRequest(final boolean isRefresh) {
        if (!isRefresh) {
            showWaitProgressDialog(false);
        }
        List<SigleChildReqBean> dealList = new ArrayList<>();
        SigleChildReqBean bean = new SigleChildReqBean();
        bean.setObsvtfield(obvId);
        bean.setStudentcode(studentcode);
        dealList.add(bean);
        Map<String, String> params = getRequestMessage(dealList, "510143", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_single_collect_teacher_url, params,
                "观测点获取单个孩子：", new AsyncHttpManagerMiddle.ResultCallback<List<SignleCollectRspBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        if (!isRefresh) {
                            dismissWaitDialog();
                        } else {
                            swipeLayout.setRefreshing(false);
                        }
                        MyToast.makeMyText(getApplication(), getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<SignleCollectRspBean> bean) {
                        if (!isRefresh) {
                            dismissWaitDialog();
                        } else {
                            swipeLayout.setRefreshing(false);
                        }
                        // Any response code other than "0000" only shows the server message and
                        // leaves the current rows as they were.
                        if (!responseHeader.getRspcode().contentEquals("0000")) {
                            MyToast.makeMyText(getApplication(), responseHeader.getRspmsg());
                        } else {
                            // On success, the rows and pending changes are always cleared. If the
                            // response is empty, the list stays empty. Otherwise only the first
                            // element's batch code and points are used.
                            if (mList != null) {
                                mList.clear();
                            }
                            if (hasChangeList != null) {
                                hasChangeList.clear();
                            }
                            changeButtonBg();
                            if (bean != null && bean.size() != 0) {
                                batchcode = bean.get(0).getBatchcode();
                                if (mList != null && bean.get(0).getObsvpointcodes() != null) {
                                    mList.addAll(bean.get(0).getObsvpointcodes());
                                }
                            }
                            if (mCollectionAdapter != null) {
                                mCollectionAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    // Tells the middleware how to parse the response envelope. It has to match the
                    // callback's generic type.
                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<SignleCollectRspBean>>>() {
                        }.getType();
                    }
                });

    }

    /**
     * 提交选择的数据到服务器
     */
    private void postPointRequest(final boolean isRefresh) {
        if (!isRefresh) {
            showWaitProgressDialog(false);
        }
        List<ObservPointReqBean> dealList = new ArrayList<>();
        List<ObservPointReqBean.CollectBean> collectBeanList = new ArrayList<>();
        ObservPointReqBean oprb = new ObservPointReqBean();
        oprb.setBatchcode(batchcode);
        for (int i = 0; i < hasChangeList.size(); i++) {
            ObservPointReqBean.CollectBean cb = new ObservPointReqBean.CollectBean();
            if (!TextUtils.isEmpty(studentcode))
                cb.setStudentcode(Integer.parseInt(studentcode));
            if (!TextUtils.isEmpty(hasChangeList.get(i).getNewAnswernum()))
                cb.setAnswernum(Integer.parseInt(hasChangeList.get(i).getNewAnswernum()));
            cb.setObsvpointcode(hasChangeList.get(i).getObsvpointcode());
            cb.setFlag(hasChangeList.get(i).getFlag());
            collectBeanList.add(cb);
        }
        oprb.setCollect(collectBeanList);
        dealList.add(oprb);
        Map<String, String> params = getRequestMessage(dealList, "510201", null, null, null, null, "1",
                null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params,
                "提交采集的数据：", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
                    @Override
                    public void onError(Throwable ex) {
                        if (!isRefresh) {
                            dismissWaitDialog();
                        } else {
                            swipeLayout.setRefreshing(false);
                        }
                        MyToast.makeMyText(getApplication(), getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> bean) {
                        if (!isRefresh) {
                            dismissWaitDialog();
                        } else {
                            swipeLayout.setRefreshing(false);
                        }
                        // A non-"0000" code keeps hasChangeList, so the teacher can submit again.
                        if (!responseHeader.getRspcode().contentEquals("0000")) {
                            MyToast.makeMyText(getApplication(), responseHeader.getRspmsg());
                        } else {
                            MyToast.makeMyText(getApplication(), "数据提交成功");
                            // mList is not reloaded after a successful submit. Each row's
                            // answernum therefore still holds the value from the last fetch until
                            // the next fetch.
                            if (hasChangeList != null) {
                                hasChangeList.clear();
                            }
                            changeButtonBg();
                            // Notifies subscribers on the default EventBus that teacher home data
                            // should be refreshed.
                            EventBus.getDefault().post(new EvTeacherHomeRefreshBean(true));
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    // Parses the submit response as a list of strings, which the success handler
                    // does not read.
                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<String>>>() {
                        }.getType();
                    }
                });

    }
}
