/*
 * Shows a teacher's generated evaluation reports for one page id as a swipe-refreshable list with
 * an index bar and lets the teacher publish or revoke them, one student at a time or all at once.
 * getReportRequest loads the list into mList, which the adapter displays directly, then computes
 * index letters, sorts, restarts the countdown and recolours the bottom button. postReportRequest
 * sends a publish or revoke flag and, on success, reloads through getReportRequest and posts a
 * home-refresh event. While any item has status "1", a one-second timer counts each item's time
 * down and turns status "1" into "2" when it reaches zero. EventBus registration in onCreate is
 * undone in onDestroy together with the timer.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.fragement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvReportReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.PublishReportBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.CanReportMsg;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvTeacherHomeRefreshBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.GenerateReportRefreshBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.HaveGenerateReportBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ReportStatusBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ReleaseReportWithHtmlActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.QuickIndexBar;
import com.garrelor.evtenix.utils.StringHelper;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.talmerio.textstyleplus.StyleBuilder;

public class HaveGenerateReportFragment extends BaseWithTitleFragement implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    public static final java.lang.String ARGS_PAGE = "args_page";
    /**
     * Page id from the arguments; it is sent as the request id when loading and passed to the
     * report viewer as the obsvId of each entry.
     */
    private int mPage;
    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    protected Button btnOkClick;
    protected View rootView;
    private QuickIndexBar QIBar;
    /**
     * Batch code of the first entry from the last successful load; the publish-all request sends
     * it.
     */
    private int batchcode;
    /**
     * Countdown created only while some item has status "1"; it is cancelled and replaced on every
     * successful load and cancelled in onDestroy.
     */
    MyCountTimer timer;
    /**
     * Set by changeButtonBg; true only when at least one item has status "0", and onClick sends
     * the publish-all request only then.
     */
    private boolean isCanPostData;
    ReportAdapter mReportAdapter;
    /**
     * Shared with ReportAdapter as its data list, so loads change it in place with clear and
     * addAll rather than assigning a new list.
     */
    List<HaveGenerateReportBean.ObsvtlistEntity> mList = new ArrayList<>();

    /**
     * The page number travels in the arguments Bundle, so onCreate reads it back with getInt.
     */
    public static HaveGenerateReportFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        HaveGenerateReportFragment fragment = new HaveGenerateReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARGS_PAGE);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        // The isRegistered check keeps a second onCreate on the same instance from registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.recylerview_with_indexbar;
    }

    @Override
    protected void onFragmentViewCreate(View view, Bundle savedInstanceState) {
        // initView must run before initAdapter because initAdapter attaches the adapter to the
        // RecyclerView found there; with mList still empty, changeButtonBg makes the button gray
        // and disables publish-all.
        setTtlebarVisiable(false);
        initView(view);
        initAdapter();
        changeButtonBg();
    }

    private LinearLayoutManager manager;

    private void initView(View rootView) {
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(manager);
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        btnOkClick = (Button) rootView.findViewById(R.id.btn_ok_click);
        btnOkClick.setOnClickListener(this);
        btnOkClick.setText("发布全部报告");
        QIBar = (QuickIndexBar) rootView.findViewById(R.id.qib);
        // On a letter from the index bar, the first item whose pinyin starts with that letter is
        // looked up, and the list scrolls so that item's position sits at the top with offset 0;
        // letters with no match leave the list where it is.
        QIBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String str) {
                for (int i = 0; i < mList.size(); i++) {
                    if (str.equals("" + mList.get(i).pinyin.charAt(0))) {
                        int position = mReportAdapter.getPositionForSection(mList.get(i).pinyin.charAt(0));
                        if (position != -1) {
                            manager.scrollToPositionWithOffset(position, 0);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onReset() {

            }
        });
    }

    private void initAdapter() {
        mReportAdapter = new ReportAdapter(mList);
        mReportAdapter.openLoadAnimation();
        recyclerview.setAdapter(mReportAdapter);
        mReportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mReportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.wfb_tv:
                    case R.id.yfb_tv:
                        // The item's rptid holds several report ids separated by commas; each one
                        // becomes a ReportStatusBean for the viewer screen.
                        String[] rptIds = convertStrToArray(mList.get(position).getRptid());
                        //未发布和已发布
                        if (rptIds != null && rptIds.length > 0) {
                            ArrayList<ReportStatusBean> rspIDS = new ArrayList<ReportStatusBean>();
                            for (int i = 0; i < rptIds.length; i++) {
                                ReportStatusBean bean = new ReportStatusBean();
                                bean.setRptid(rptIds[i]);
                                bean.setBathCode("" + mList.get(position).getBatchcode());
                                bean.setStuCode("" + mList.get(position).getStudentcode());
                                bean.setStuName(mList.get(position).getStudentname());
                                bean.setObsvId("" + mPage);
                                // Every report except the last is given status 2, and only the
                                // last one takes the item's own status, parsed from its string.
                                // Example: rptid "a,b,c" with status "1" gives statuses 2, 2, 1,
                                // and index 2 opens the viewer on the last report.
                                if (i == rptIds.length - 1) {
                                    if (!TextUtils.isEmpty(mList.get(position).getStatus()))
                                        bean.setRpstatus(Integer.parseInt(mList.get(position).getStatus()));
                                } else {
                                    bean.setRpstatus(2);
                                }
                                rspIDS.add(bean);
                            }
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ReleaseReportWithHtmlActivity.class);
                            intent.putExtra("index", rptIds.length - 1);
                            intent.putExtra("urls", rspIDS);
                            startActivity(intent);
                        }
                        break;
                    // The publish button uses only the last report id. Status "0" sends flag "1",
                    // status "1" sends flag "2", and any other status sends nothing.
                    case R.id.fb_tv:
                        //发布和撤销
                        String[] rptIds1 = convertStrToArray(mList.get(position).getRptid());
                        // Stays empty when rptid is null, so the request then goes out with an
                        // empty report id.
                        String rptid = "";
                        if (rptIds1 != null && rptIds1.length > 0) {
                            rptid = rptIds1[rptIds1.length - 1];
                        }
                        if (mList.get(position).getStatus().contentEquals("0")) {
                            postReportRequest(rptid, "" + mList.get(position).getBatchcode(), "" + mList.get(position).getStudentcode(), "1", true);
                        } else if (mList.get(position).getStatus().contentEquals("1")) {
                            postReportRequest(rptid, "" + mList.get(position).getBatchcode(), "" + mList.get(position).getStudentcode(), "2", true);
                        }
                        break;
                }
            }
        });
    }

    /**
     * A CountDownTimer whose onTick and onFinish both call checkTime, so the final interval is
     * counted as well.
     */
    class MyCountTimer extends CountDownTimer {

        /**
         * @param millisInFuture    倒计时时长(/毫秒)
         * @param countDownInterval 间断时间(/毫秒)
         */
        public MyCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // getActivity is null once the fragment is detached, so ticks after that do nothing.
            if (getActivity() != null) {
                checkTime();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getActivity() != null) {
                checkTime();
            }
        }
    }

    /**
     * 发布报告适配器
     */
    public class ReportAdapter extends BaseQuickAdapter<HaveGenerateReportBean.ObsvtlistEntity, BaseViewHolder> {
        /**
         * Same list object as the fragment's mList, kept so getPositionForSection can read each
         * item's pinyin.
         */
        List<HaveGenerateReportBean.ObsvtlistEntity> mDatas;

        public ReportAdapter(@Nullable List<HaveGenerateReportBean.ObsvtlistEntity> data) {
            super(R.layout.adapter_have_generate_report, data);
            mDatas = data;
        }

        /**
         * Linear scan returning the first position whose pinyin starts with the given character,
         * or -1 when none does or the list is empty.
         */
        public int getPositionForSection(char section) {
            for (int i = 0; i < getItemCount(); i++) {
                if (mDatas != null && mDatas.size() > 0) {
                    char c = mDatas.get(i).pinyin.charAt(0);
                    if (c == section) {
                        return i;
                    }
                }
            }
            return -1;
        }

        @Override
        protected void convert(BaseViewHolder helper, HaveGenerateReportBean.ObsvtlistEntity item) {
            Glide
                    .with(HaveGenerateReportFragment.this)
                    .load(item.getPicname())
                    .placeholder(R.mipmap.head_image_default)
                    .error(R.mipmap.head_image_default)
                    .into((ImageView) helper.getView(R.id.head_iv));
            String name = "";
            String temp = item.getStudentname();
            // Names longer than four characters are cut to three plus "...": a five-character name
            // shows its first three characters and "...", a four-character name shows in full, and
            // a null or empty name shows as an empty string.
            if (!TextUtils.isEmpty(temp)) {
                if (temp.length() > 4) {
                    name = temp.substring(0, 3) + "...";
                } else {
                    name = temp;
                }
            }
            helper.setText(R.id.name_tv, name);
            helper.addOnClickListener(R.id.wfb_tv);
            // The unpublished and published counts are rendered as label plus styled number, and
            // both views are registered as child-click targets so the fragment's child-click
            // listener opens the viewer.
            new StyleBuilder().text("未发布份数：").addTextStyle(item.getUnpublished() + "").textColor(Color.parseColor("#333333")).commit()
                    .show((android.widget.TextView) helper.getView(R.id.wfb_tv));
            new StyleBuilder().text("已发布份数：").addTextStyle(item.getPublished() + "").textColor(Color.parseColor("#333333")).commit()
                    .show((android.widget.TextView) helper.getView(R.id.yfb_tv));
            helper.addOnClickListener(R.id.yfb_tv);
            // Status "0" and "1" show an active button labelled publish or revoke; "2" shows a
            // flat published label; any other value leaves the view as it was.
            switch (item.getStatus()) {
                case "0":
                    helper.setText(R.id.fb_tv, "发布");
                    helper.setBackgroundRes(R.id.fb_tv, R.drawable.button_style_bg_for_textview);
                    break;
                case "1":
                    helper.setText(R.id.fb_tv, "撤销");
                    helper.setBackgroundRes(R.id.fb_tv, R.drawable.button_style_bg_for_textview);
                    break;
                case "2":
                    helper.setText(R.id.fb_tv, "已发布");
                    helper.setBackgroundColor(R.id.fb_tv, Color.parseColor("#ffffff"));
                    helper.setBackgroundRes(R.id.fb_tv, R.drawable.button_style_bg_null_for_textview);
                    break;
            }
            helper.addOnClickListener(R.id.fb_tv);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load uses the blocking progress dialog; later loads come from pull-to-refresh,
        // this event, or a successful publish.
        getReportRequest(false);
    }

    @Override
    public void onRefresh() {
        getReportRequest(true);
    }

    /**
     * Delivered on the main thread, so the reload may touch views directly; it only runs when the
     * event asks for a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(GenerateReportRefreshBean event) {
        if (event.getNeedFresh()) {
            getReportRequest(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok_click) {
            if (isCanPostData) {
                postReportRequest("", batchcode + "", "", "1", false);
            }
        }
    }

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Null input returns null. Otherwise String.split drops trailing empty pieces, so "a,b," gives
     * two ids and an empty string gives one empty id.
     */
    public static String[] convertStrToArray(String str) {
        String[] strArray = null;
        if (str != null) {
            strArray = str.split(",");
        }
        return strArray;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling first stops ticks that would still call checkTime on a destroyed fragment.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 每隔一秒检查一次剩余的时间
     */
    private void checkTime() {
        if (mList == null || mList.size() == 0) {
            return;
        }
        // Each tick takes one from every positive time. Example: time 2 with status "1" becomes 1,
        // then 0; at 0 it is set to -1 so it is never counted again, the status becomes "2", and
        // the list redraws.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getTime() > 0) {
                mList.get(i).setTime(mList.get(i).getTime() - 1l);
                if (mList.get(i).getTime() == 0) {
                    mList.get(i).setTime(mList.get(i).getTime() - 1l);
                    if (mList.get(i).getStatus().contentEquals("1")) {
                        mList.get(i).setStatus("2");
                        if (mReportAdapter != null) {
                            mReportAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据是否有报告处于发布状态改变底部按钮的上色
     */
    private void changeButtonBg() {
        // Publish-all is enabled only while some item still has status "0"; isCanPostData and the
        // button colour are always set together.
        if (havePublish()) {
            isCanPostData = true;
            btnOkClick.setBackgroundResource(R.drawable.bottom_button_green);
        } else {
            isCanPostData = false;
            btnOkClick.setBackgroundResource(R.drawable.bottom_button_gray);
        }
    }

    private boolean havePublish() {
        boolean flag = false;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getStatus().contentEquals("0")) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * The timer is needed only while an item has status "1", the state that checkTime can change
     * to "2".
     */
    private boolean isNeedTimer() {
        if (mList == null || mList.size() == 0) {
            return false;
        }
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getStatus().contentEquals("1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param isRefresh 是否是下拉刷新
     */
    private void getReportRequest(final boolean isRefresh) {
        // A pull-to-refresh already shows the swipe spinner, so the dialog is used only for other
        // loads; each callback path closes whichever one is showing.
        if (!isRefresh)
            showWaitProgressDialog(false);
        List<EvReportReqBean> dealList = new ArrayList<>();
        dealList.add(new EvReportReqBean("" + mPage));
        Map<String, String> params = getRequestMessage(dealList, "510148", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_have_report_teacher_url,
                params, "获取评估报告：", new AsyncHttpManagerMiddle.ResultCallback<List<HaveGenerateReportBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        if (!isRefresh) {
                            dismissWaitDialog();
                        } else {
                            swipeLayout.setRefreshing(false);
                        }
                        MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<HaveGenerateReportBean> bean) {
                        // An empty response list shows the server message and leaves the list,
                        // timer and button unchanged.
                        if (bean == null || bean.size() == 0) {
                            MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                        } else {
                            // Only the first element of the response is read; batchcode stays at
                            // its old value when that element has no entries.
                            if (bean.get(0).getObsvtlist() != null && bean.get(0).getObsvtlist().size() != 0) {
                                batchcode = bean.get(0).getObsvtlist().get(0).getBatchcode();
                            }
                            // Broadcasts the three counters of the response to other subscribers
                            // before the list is rebuilt.
                            EventBus.getDefault().post(new CanReportMsg(bean.get(0).getStobsvtnum(), bean.get(0).getRzobsvtnum(), bean.get(0).getQgobsvtnum()));
                            if (mList != null) {
                                mList.clear();
                                mList.addAll(bean.get(0).getObsvtlist());
                                if (mList != null && mList.size() > 0) {
                                    for (int i = 0; i < mList.size(); i++) {
                                        // "#" is kept when the student name is null or empty,
                                        // because the exception is caught. Otherwise the first
                                        // character is upper-cased and passed to
                                        // StringHelper.getPinYinHeadChar.
                                        String str = "#";
                                        try {
                                            //取出首字母.
                                            str = mList.get(i).getStudentname().toUpperCase().substring(0, 1);
                                            //判断首字母是否是英文字母 不是的话转换为拼音
                                            str = StringHelper.getPinYinHeadChar(str);
                                        } catch (Exception e) {
                                            System.out.println("某个str为\" \"空");
                                        }
                                        mList.get(i).setPinyin(str);
                                    }
                                    // Sorts by the entity's natural ordering. This must happen
                                    // before notifyDataSetChanged, because both the index bar
                                    // scroll and the adapter positions use the sorted order.
                                    Collections.sort(mList);
                                }
                            }
                            if (mReportAdapter != null) {
                                mReportAdapter.notifyDataSetChanged();
                            }
                            // The old timer is cancelled so two timers never decrement the same
                            // times; a new 660-second timer with one-second ticks starts only if
                            // some item has status "1".
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            if (isNeedTimer()) {
                                timer = new MyCountTimer(660 * 1000l, 1000l);
                                timer.start();
                            }
                            changeButtonBg();
                        }
                        if (!isRefresh) {
                            dismissWaitDialog();
                        } else {
                            swipeLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<HaveGenerateReportBean>>>() {
                        }.getType();
                    }
                });

    }

    /**
     * @param bathCode 报告批次号
     * @param stuCode  报告学生code
     * @param flag     1发布，2撤销
     */
    private void postReportRequest(String id, String bathCode, String stuCode, final String flag, boolean isSignle) {
        // With isSignle false, only batchcode and flag are set, so the request covers the whole
        // batch; with isSignle true, the student code and the report id are added as well.
        showWaitProgressDialog(false);
        List<PublishReportBean> dealList = new ArrayList<>();
        PublishReportBean bean = new PublishReportBean();
        bean.setBatchcode(bathCode);
        if (isSignle) {
            bean.setStudentcode(stuCode);
            bean.setRptid(id);
        }
        bean.setFlag(flag);
        dealList.add(bean);
        Map<String, String> params = getRequestMessage(dealList, "510202", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER,
                params, "发布报告：", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {

                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                        if (isAdded())
                            MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> bean) {
                        dismissWaitDialog();
                        // Any response code other than "0000" shows the server message. For code
                        // "DE2011", the hosting activity is also closed.
                        if (!responseHeader.getRspcode().contentEquals("0000")) {
                            MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                            if (responseHeader.getRspcode().contentEquals("DE2011")) {
                                getActivity().finish();
                            }
                        } else {
                            if (flag.contentEquals("1")) {
                                MyToast.makeMyText(getActivity(), "发布成功");
                            } else {
                                MyToast.makeMyText(getActivity(), "撤销成功");
                            }
                            // Reloads with isRefresh true, so no second dialog opens; the end of
                            // that load only clears the swipe spinner.
                            getReportRequest(true);
                            /**通知变化*/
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
}
