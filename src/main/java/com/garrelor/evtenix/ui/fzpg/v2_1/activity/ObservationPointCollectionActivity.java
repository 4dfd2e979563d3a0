/*
 * Lets a teacher score each child on one observation point with a value from 1 to 8, then submit
 * only the rows that changed. getChildListRequest loads the children into mList, which also backs
 * CollectionAdapter. Taps on a row's eight cells set that entity's newAnswernum. checkChangeAnswer
 * then compares it with answernum, tags each changed entity with a flag and rebuilds
 * hasChangeList. That list enables the submit button, is sent by postPointRequest, and triggers a
 * confirmation dialog on back or when switching point. The title's middle view loads the point
 * choices through getAction; picking one clears local state and reloads the children.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.ObservPointReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.ObserverPointGetChildReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvTeacherHomeRefreshBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ObserverChildListRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.OpCode;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.BasePopupWindow;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.CollectTipPopWindow;
import com.garrelor.evtenix.ui.mine.MyWebViewActivity;
import com.garrelor.evtenix.ui.mxy.callback.ActionPopupWindow;
import com.garrelor.evtenix.ui.mxy.callback.ActionResponse;
import com.garrelor.evtenix.ui.mxy.callback.ObsvpointcodesBean;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.dialog.TwoButtonOneChooseDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：观测点采集
 */

public class ObservationPointCollectionActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    //============================UI===========================
    protected RecyclerView recyclerview;
    /**
     * Pull-to-refresh calls getChildListRequest(true), so its spinner, not the wait dialog, is
     * stopped in the request callbacks.
     */
    protected SwipeRefreshLayout swipeLayout;
    /**
     * Its background is switched by changeButtonBg; a click only submits while isCanPostData is
     * true.
     */
    protected Button btnOkClick;  //采集完成
    /**
     * Shown when a load returns no students and hidden when it returns some.
     */
    private LinearLayout dada_finsh;  //暂无采集数据
    //===========================Other=========================
    List<ObserverChildListRspBean.StudentcodesEntity> mList = new ArrayList<>();  //用于显示列表展示
    /**
     * Rebuilt from mList by checkChangeAnswer and holds the same entity objects; being non-empty
     * means there are unsubmitted edits, which drives the submit button and the leave and switch
     * confirmations.
     */
    List<ObserverChildListRspBean.StudentcodesEntity> hasChangeList = new ArrayList<>();  //值变化的数据

    CollectionAdapter mCollectionAdapter;

    /**
     * Replaced by the intent extra on create and by the popup choice; sent in the load request and
     * in every submitted item.
     */
    String obCode = ""; //观测点
    String obName; //观测点名称
    /**
     * Taken from the first element of the load response and echoed back in the submit request;
     * null until a load succeeds.
     */
    private String batchcode; //批次号
    /**
     * Taken from the first load response and opened by the right title view; null until a load
     * succeeds.
     */
    String help_url;  //帮助的url

    /**
     * Written only by changeButtonBg, so it always mirrors whether hasChangeList has entries at
     * that moment.
     */
    private boolean isCanPostData; //是否可以可以提交数据
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Created on the first long press that matches a tip, then reused for later tips.
     */
    CollectTipPopWindow tipPopWindow;  //提示pop
    /**
     * Gauge entries from the load response, matched by getNo() against the long-pressed cell
     * number 1 to 8.
     */
    private List<ObserverChildListRspBean.GaugelistEntity> tiplist = new ArrayList<>();


    /**
     * The extra keys "obCode" and "obName" must match the ones onActivityCreate reads.
     */
    public static void startToMe(Context cn, String obCode, String obName) {
        Intent it = new Intent(cn, ObservationPointCollectionActivity.class);
        it.putExtra("obCode", obCode);
        it.putExtra("obName", obName);
        cn.startActivity(it);
    }

    @Override
    protected int setLayout() {
        return R.layout.observation_point_collect_layout;
    }

    @Override
    protected void OnLeftViewClik(View view) {
        // With no pending edits the screen closes at once; otherwise the dialog asks first and,
        // with isBack true, closes on confirm.
        if (hasChangeList == null || hasChangeList.size() == 0) {
            finish();
        }else{
            showSureDialog(true,"你还未提交数据，确定要返回吗?");
        }
    }

    @Override
    public void onBackPressed() {
        // Same guard as the title's left view, so the system back key cannot skip the unsaved-data
        // prompt.
        if (hasChangeList == null || hasChangeList.size() == 0) {
            finish();
        }else{
            showSureDialog(true,"你还未提交数据，确定要返回吗?");
        }
    }

    @Override
    protected void OnMiddleViewClick(View view) {
        super.OnMiddleViewClick(view);

        // With no pending edits the point chooser opens straight away; otherwise the dialog is
        // shown with isBack false, and confirming it opens the chooser.
        if (hasChangeList == null || hasChangeList.size() == 0) {
            getAction();
        }else{
            showSureDialog(false,"你还未提交数据，确定要切换观测点吗?");
        }
    }

    @Override
    protected void OnRightViewClik(View view) {
        super.OnRightViewClik(view);
        // help_url comes from the last successful load, so before that the help page gets a null
        // address.
        MyWebViewActivity.startToMe(this,"帮助",help_url);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Created first because every request below goes through it.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        obCode = getIntent().getStringExtra("obCode");
        obName = getIntent().getStringExtra("obName");
        setTtle(obName);
        setTtleRightView(R.mipmap.ic_pgys_gift_help);
        setTtleRightImg(R.mipmap.ic_gray_down_arrow);

        // initView must run before initAdapter, because initAdapter attaches the adapter to
        // recyclerview.
        initView();
        initAdapter();

        // The first load passes false, so a blocking wait dialog is shown instead of the swipe
        // spinner.
        getChildListRequest(false);

    }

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

        dada_finsh = (LinearLayout) findViewById(R.id.dada_finsh);


    }

    private void initAdapter() {
        mCollectionAdapter = new CollectionAdapter(mList);
        mCollectionAdapter.openLoadAnimation();
        recyclerview.setAdapter(mCollectionAdapter);

        //点击
        mCollectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getClickViewAnswer gives the tapped cell's number. Tapping the currently chosen
                // cell again clears it to "0"; tapping any other cell selects that number.
                int clickIndex = getClickViewAnswer(view);

                // "-2" means no local choice has been made yet, so the stored answernum is the
                // value to compare against. Example: answernum "3", tap 3 gives "0"; tap 5 gives
                // "5".
                if (mList.get(position).getNewAnswernum().contentEquals("-2")) {
                    if (mList.get(position).getAnswernum() != null && mList.get(position).getAnswernum().contentEquals("" + clickIndex)) { //从新点击相同的
                        mList.get(position).setNewAnswernum("0");
                    } else {
                        mList.get(position).setNewAnswernum("" + clickIndex);
                    }
                } else {
                    // Once a local choice exists, the comparison is against newAnswernum. Example:
                    // newAnswernum "5", tap 5 gives "0", tap 2 gives "2". Clicks never set the
                    // value back to "-2".
                    if (mList.get(position).getNewAnswernum().contentEquals("" + clickIndex)) {  //再次点击了原来的值，当取消
                        mList.get(position).setNewAnswernum("0");
                    } else {
                        mList.get(position).setNewAnswernum("" + clickIndex);
                    }

                }


                // Order matters: redraw the row, rebuild hasChangeList from all rows, then update
                // the button, because changeButtonBg reads the list just rebuilt.
                mCollectionAdapter.notifyItemChanged(position);
                checkChangeAnswer();
                changeButtonBg();

            }
        });
        //长按
        mCollectionAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The return value tells the adapter whether the long press was consumed; it stays
                // false when no tip has that cell's number.
                boolean message = false;  //是否处理了消息

                int clickNo = getClickViewAnswer(view);

                if (tiplist != null) {
                    for (int i = 0; i < tiplist.size(); i++) {
                        // The first tip whose number matches wins because of the break; duplicates
                        // later in tiplist are never shown.
                        if (clickNo == tiplist.get(i).getNo()) {
                            message = true;
                            if (null == tipPopWindow) {
                                tipPopWindow = new CollectTipPopWindow();
                                // The popup is anchored to drop down from the title view.
                                tipPopWindow.CreatePopupWindow(ObservationPointCollectionActivity.this, getTitleView(), -1, BasePopupWindow.ShowMethod.AsDropDown.ordinal(), 0, 0);
                            }
                            tipPopWindow.show(tiplist.get(i).getContent());
                            break;
                        }
                    }
                }


                return message;
            }
        });


    }

    /**
     * 获取当前点击的答案
     *
     * @param view
     * @return
     */
    private int getClickViewAnswer(View view) {
        // Maps the eight answer cells to 1 to 8. Any other view id yields 0, which the click
        // handler would treat as clearing the answer.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok_click:
                // Taps while there are no pending changes are ignored.
                if (isCanPostData) {
                    postPointRequest(false);
                }
                break;
        }

    }


    /**
     * 获取多个孩子的观测点
     */
    private void getChildListRequest(final boolean isRefresh) {
        // isRefresh chooses between the wait dialog and the swipe spinner; each callback closes
        // whichever one was opened.
        if (!isRefresh)
            showWaitProgressDialog(false);


        List<ObserverPointGetChildReqBean> dealList = new ArrayList<ObserverPointGetChildReqBean>();
        dealList.add(new ObserverPointGetChildReqBean(obCode));
        // The body is a single request bean holding the current obCode, sent with message number
        // 510144.
        Map<String, String> params = getRequestMessage(dealList, "510144", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_ob_mutil_teacher_url, params, "观测点获取多个孩子：", new AsyncHttpManagerMiddle.ResultCallback<List<ObserverChildListRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                if (!isRefresh)
                    dismissWaitDialog();
                else swipeLayout.setRefreshing(false);

                MyToast.makeMyText(ObservationPointCollectionActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ObserverChildListRspBean> bean) {
                if (!isRefresh)
                    dismissWaitDialog();
                else swipeLayout.setRefreshing(false);

                // Any successful HTTP reply, even one with an error code, discards local edits and
                // the current rows before the code is checked, so a refresh throws away unsaved
                // choices.
                if (hasChangeList != null)
                    hasChangeList.clear();

                if (mList != null) {
                    mList.clear();
                }

                // The button is greyed at once, since hasChangeList was just emptied.
                changeButtonBg();


                // Only the first element of the response is read. It supplies the help address,
                // the batch code, the student rows and the tips.
                if ("0000".contentEquals(responseHeader.getRspcode())) {
                    if (bean != null && bean.size() != 0) {
                        help_url = bean.get(0).getHelpurl();
                        batchcode = bean.get(0).getBatchcode();
                        if (bean.get(0).getStudentcodes() != null && bean.get(0).getStudentcodes().size() > 0) {
                            dada_finsh.setVisibility(View.GONE);
                            mList.addAll(bean.get(0).getStudentcodes());
                        } else {
                            // If the response list itself is null or empty, this branch is
                            // skipped, so the no-data view keeps its previous visibility.
                            dada_finsh.setVisibility(View.VISIBLE);
                        }

                        // Tips are replaced only when the response has a first element; otherwise
                        // the previous tips stay.
                        if (tiplist != null)
                            tiplist.clear();

                        if (bean.get(0).getGaugelist() != null && bean.get(0).getGaugelist().size() != 0) {
                            tiplist.addAll(bean.get(0).getGaugelist());
                        }

                    }

                } else {
                    MyToast.makeMyText(ObservationPointCollectionActivity.this, responseHeader.getRspmsg());
                }

                // Notifies even on an error code, so the rows cleared above disappear from the
                // screen.
                if (mCollectionAdapter != null)
                    mCollectionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ObserverChildListRspBean>>>() {
                }.getType();
            }
        });

    }

    /**
     * 发送多个采集数据
     */
    private void postPointRequest(final boolean isRefresh) {
        if (!isRefresh)
            showWaitProgressDialog(false);


        // One request object carries the batch code and one collect entry for each changed entity,
        // in hasChangeList order.
        List<ObservPointReqBean> dealList = new ArrayList<ObservPointReqBean>();
        List<ObservPointReqBean.CollectBean> collectBeanList = new ArrayList<>();

        ObservPointReqBean oprb = new ObservPointReqBean();
        oprb.setBatchcode(batchcode);

        for (int i = 0; i < hasChangeList.size(); i++) {
            ObservPointReqBean.CollectBean cb = new ObservPointReqBean.CollectBean();
            cb.setStudentcode(hasChangeList.get(i).getStudentcode());
            if (!TextUtils.isEmpty(hasChangeList.get(i).getNewAnswernum())) {
                // For a delete (flag 3), newAnswernum is "0", so answer 0 is sent along with the
                // delete flag.
                cb.setAnswernum(Integer.parseInt(hasChangeList.get(i).getNewAnswernum()));
            }
            cb.setObsvpointcode(obCode);
            cb.setFlag(hasChangeList.get(i).getFlag());
            collectBeanList.add(cb);
        }

        oprb.setCollect(collectBeanList);
        dealList.add(oprb);

        // Message number 510201 is sent to TO_SERVER, not the address used for loading.
        Map<String, String> params = getRequestMessage(dealList, "510201", null, null, null, null, "1", null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "提交采集的数据：", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onError(Throwable ex) {
                if (!isRefresh)
                    dismissWaitDialog();
                else swipeLayout.setRefreshing(false);

                MyToast.makeMyText(ObservationPointCollectionActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> bean) {
                // onClick always passes false, so in practice the wait dialog is the one closed
                // here.
                if (!isRefresh)
                    dismissWaitDialog();
                else swipeLayout.setRefreshing(false);

                // On an error code hasChangeList is kept, so the button stays active and the same
                // edits can be sent again.
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(ObservationPointCollectionActivity.this, responseHeader.getRspmsg());
                } else {
                    MyToast.makeMyText(ObservationPointCollectionActivity.this, "数据提交成功");
                    // Only the pending list is cleared; the rows are not reloaded, and their
                    // answer values stay as they were.
                    if (hasChangeList != null)
                        hasChangeList.clear();
                    changeButtonBg();
                    //更新老师评估数据
                    EventBus.getDefault().post(new EvTeacherHomeRefreshBean(true));

                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }
        });

    }


    /**
     * Rebuilds the whole list from mList on every call, so a row the user changes back to its
     * stored value drops out again. Examples: answernum null and new "4" gives flag 1; "2" to "4"
     * gives flag 2; "2" to "0" gives flag 3; null to "0", or an unchanged value, is skipped.
     */
    private void checkChangeAnswer() {
        if (hasChangeList != null) {
            hasChangeList.clear();
        }

        for (int i = 0; i < mList.size(); i++) {
            // Calling contentEquals on each value assumes getNewAnswernum returns a non-null
            // string for every row.
            if (!mList.get(i).getNewAnswernum().contentEquals("-2")) {  //当前值为-2，不改变
                if (mList.get(i).getAnswernum() == null) {
                    if (!mList.get(i).getNewAnswernum().contentEquals("0")) { //原来值为null，新的值不是0

                        mList.get(i).setFlag(1);  //新增
                        hasChangeList.add(mList.get(i));
                    }
                } else if (!mList.get(i).getNewAnswernum().contentEquals(mList.get(i).getAnswernum())) {  //原来不为null，新的值不同
                    if (mList.get(i).getNewAnswernum().contentEquals("0")) {//原来不为null，新的值为0
                        mList.get(i).setFlag(3);  //删除
                        hasChangeList.add(mList.get(i));
                    } else {
                        if (TextUtils.isEmpty(mList.get(i).getAnswernum())) {//原来为空，新的值不为0
                            mList.get(i).setFlag(1);  //新增
                            hasChangeList.add(mList.get(i));
                        } else {
                            mList.get(i).setFlag(2);  //修改
                            hasChangeList.add(mList.get(i));
                        }
                    }

                }
            }

        }
    }

    /**
     * With isBack true, confirming closes the screen; with false, it opens the point chooser.
     * Cancel does nothing, so edits are kept.
     */
    private void showSureDialog(final boolean isBack,String text){
        TwoButtonOneChooseDialog dialog = new TwoButtonOneChooseDialog(ObservationPointCollectionActivity.this, text);
        dialog.setBtText("确定", "取消");
        dialog.setNextChoose(false);
        dialog.setOnClickBtListner(new TwoButtonOneChooseDialog.OnClickBtListner() {
            @Override
            public void OnSure() {

                if (isBack){
                    finish();
                }else{
                    getAction();
                }

            }
            @Override
            public void OnCancle() {
            }
        });
        dialog.show();
    }


    /**
     * 获取观察点行为
     */
    private void getAction() {
        // The request body is an empty list, with message number 510138 set on a new header, and
        // is built through NetParamtProvider rather than getRequestMessage.
        List<String> dealList = new ArrayList<>();

        Header header = new Header();
        header.setMsgNo("510138");
        RequestBusinessHeader businessHeader = new RequestBusinessHeader();

        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, businessHeader);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.ACTION_SERVER, params, "观察点行为获取", new AsyncHttpManagerMiddle.ResultCallback<List<ActionResponse>>() {
            // Failures are ignored; no popup or message appears.
            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ActionResponse> dealList) {
                // The success code comes from a string resource. The obsvpointcodes of every
                // returned ActionResponse are merged into one list for the popup.
                if (getString(R.string.success_code).equals(responseHeader.getRspcode()) && dealList.size() > 0) {
                    List<ObsvpointcodesBean> infoList = new ArrayList<ObsvpointcodesBean>();

                    for (ActionResponse response : dealList) {
                        for (ObsvpointcodesBean bean : response.getObsvpointcodes()) {
                            infoList.add(bean);
                        }
                    }

                    // The current obCode is passed to the popup together with the merged choices.
                    ActionPopupWindow popupWindow = new ActionPopupWindow(ObservationPointCollectionActivity.this, obCode, infoList);
                    popupWindow.showPopListView(getTitleView(), new ActionPopupWindow.OnItemClickListener() {
                        @Override
                        public void OnItemClick(String oName, String oCode) {

                            // Rows and edits are cleared and shown before the reload, so the old
                            // point's rows never sit under the new title while the request runs.
                            if (mList != null) {
                                mList.clear();
                            }
                            if (hasChangeList != null) {
                                hasChangeList.clear();
                            }
                            if (mCollectionAdapter != null) {
                                mCollectionAdapter.notifyDataSetChanged();
                            }

                            obCode = oCode;
                            obName = oName;
                            setTtle(obName);

                            changeButtonBg();

                            // Broadcasts the new point code to EventBus subscribers, then reloads
                            // the children with the wait dialog.
                            EventBus.getDefault().post(new OpCode(obCode));

                            getChildListRequest(false);

                        }
                    });
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ActionResponse>>>() {
                }.getType();
            }
        });
    }

    /**
     * The only place that sets isCanPostData and recolours the submit button, so call it after
     * every change to hasChangeList.
     */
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
     * 采集显示Adapter
     */
    public class CollectionAdapter extends BaseQuickAdapter<ObserverChildListRspBean.StudentcodesEntity, BaseViewHolder> {

        /**
         * Backed by mList; the activity changes that list and calls the notify methods.
         */
        public CollectionAdapter(@Nullable List<ObserverChildListRspBean.StudentcodesEntity> data) {
            super(R.layout.adapter_collection_all_child, data);
        }

        /**
         * The percentage is parsed as a double and truncated, e.g. "66.7" shows as "66%"; an empty
         * value shows "0%".
         */
        @Override
        protected void convert(BaseViewHolder helper, ObserverChildListRspBean.StudentcodesEntity item) {
            //百分比
            if (!TextUtils.isEmpty(item.getBfb()))
                helper.setText(R.id.percent_tv, (int) Double.parseDouble(item.getBfb()) + "%");
            else helper.setText(R.id.percent_tv, "0%");

            //头像
            Glide.with(ObservationPointCollectionActivity.this).load(item.getPicname()).placeholder(R.mipmap.head_image_default).error(R.mipmap.head_image_default).
                    into((ImageView) helper.getView(R.id.head_iv));

            //姓名
            String name = "";
            // Names of up to four characters are shown whole; longer ones keep three, e.g. "ABCDE"
            // becomes "ABC...".
            String temp = item.getStudentname();
            if (!TextUtils.isEmpty(temp)) {
                if (temp.length() <= 4) {
                    name = temp;
                } else {
                    name = temp.substring(0, 3) + "...";
                }
            }
            helper.setText(R.id.name_tv, name);


            // Rows are recycled, so all eight cells are reset to the unselected look before one is
            // highlighted. Their click and long-click listeners are also registered here, which
            // the activity's child click handlers depend on.
            helper.setText(R.id.text_1, "1").setTextColor(R.id.text_1, Color.parseColor("#999999")).setBackgroundColor(R.id.text_1, Color.parseColor("#ffffff")).addOnClickListener(R.id.text_1).addOnLongClickListener(R.id.text_1);
            helper.setText(R.id.text_2, "2").setTextColor(R.id.text_2, Color.parseColor("#999999")).setBackgroundColor(R.id.text_2, Color.parseColor("#ffffff")).addOnClickListener(R.id.text_2).addOnLongClickListener(R.id.text_2);
            helper.setText(R.id.text_3, "3").setTextColor(R.id.text_3, Color.parseColor("#999999")).setBackgroundColor(R.id.text_3, Color.parseColor("#ffffff")).addOnClickListener(R.id.text_3).addOnLongClickListener(R.id.text_3);
            helper.setText(R.id.text_4, "4").setTextColor(R.id.text_4, Color.parseColor("#999999")).setBackgroundColor(R.id.text_4, Color.parseColor("#ffffff")).addOnClickListener(R.id.text_4).addOnLongClickListener(R.id.text_4);
            helper.setText(R.id.text_5, "5").setTextColor(R.id.text_5, Color.parseColor("#999999")).setBackgroundColor(R.id.text_5, Color.parseColor("#ffffff")).addOnClickListener(R.id.text_5).addOnLongClickListener(R.id.text_5);
            helper.setText(R.id.text_6, "6").setTextColor(R.id.text_6, Color.parseColor("#999999")).setBackgroundColor(R.id.text_6, Color.parseColor("#ffffff")).addOnClickListener(R.id.text_6).addOnLongClickListener(R.id.text_6);
            helper.setText(R.id.text_7, "7").setTextColor(R.id.text_7, Color.parseColor("#999999")).setBackgroundColor(R.id.text_7, Color.parseColor("#ffffff")).addOnClickListener(R.id.text_7).addOnLongClickListener(R.id.text_7);
            helper.setText(R.id.text_8, "8").setTextColor(R.id.text_8, Color.parseColor("#999999")).setBackgroundColor(R.id.text_8, Color.parseColor("#ffffff")).addOnClickListener(R.id.text_8).addOnLongClickListener(R.id.text_8);


            // Highlights newAnswernum unless it is "-2", in which case the stored answernum is
            // used. A value of "0" gets no view back, so no cell is highlighted.
            if (!item.getNewAnswernum().contentEquals("-2")) {
                if (!TextUtils.isEmpty(item.getNewAnswernum())) {
                    TextView selectTextView = getAnswerView(helper, Integer.parseInt(item.getNewAnswernum()));
                    if (selectTextView != null) {
                        selectTextView.setText("" + item.getNewAnswernum());
                        selectTextView.setTextColor(Color.parseColor("#ffffff"));
                        selectTextView.setBackgroundColor(Color.parseColor("#cccccc"));
                    }
                }
            } else {
                if (!TextUtils.isEmpty(item.getAnswernum())) {
                    TextView selectTextView = getAnswerView(helper, Integer.parseInt(item.getAnswernum()));
                    if (selectTextView != null) {
                        selectTextView.setText("" + item.getAnswernum());
                        selectTextView.setTextColor(Color.parseColor("#ffffff"));
                        selectTextView.setBackgroundColor(Color.parseColor("#cccccc"));
                    }
                }

            }

        }

        /**
         * Returns null for any index outside 1 to 8, including 0, which callers treat as no
         * selection.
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
    }
}
