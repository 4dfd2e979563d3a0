/*
 * Shows one month of a student's courses in a two-column grid, grouped under week headers and
 * loaded from a remote service. The month comes from the fragment arguments. The student code and
 * name come from the hosting CourseListActivity. getData runs on the first data load, on
 * pull-to-refresh and when a CourseStatusBean event asks for a refresh. On success it clears mList
 * and refills it in place, adding a header entry for each week and then one entry for each course
 * with a status code derived from the finish and look flags. Because the adapter holds the same
 * list, notifyDataSetChanged is enough to redraw. Item taps use the activity's isFinshCourse flag
 * to choose between the web page and the feedback screen.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.fragement;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.evaluate.ArrangeCoursesAdapter;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.CourseDetailBean;
import com.garrelor.evtenix.net.bean.evaluate.MySection;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.RmReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.CourseStatusBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.CourseStatusCheckRspBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CheckCoursesAndFeedBackActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CourseListActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.OutCallDialog;
import com.garrelor.evtenix.ui.mine.MyWebViewActivity;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RmindCourseFragment extends BaseWithTitleFragement implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    /**
     * Argument key for the month string, which getData expects in the form year-month and splits
     * on "-".
     */
    public static final String ARGS = "month";
    protected SwipeRefreshLayout swipeLayout;
    protected Button btnOkClick;
    private String currentMonth;
    protected RecyclerView recyclerview;
    CourseListActivity parent;
    String stuName;
    String stuCode;
    ImageButton floatButton;

    ArrangeCoursesAdapter sectionAdapter;
    /**
     * The adapter keeps this same list instance, so it is only ever cleared and refilled, never
     * reassigned.
     */
    private List<MySection> mList = new ArrayList<>();
    private int mPage;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Only the month is stored in the arguments; the student code and name are taken from the
     * hosting activity in onCreate.
     */
    public static RmindCourseFragment newInstance(String month) {
        Bundle args = new Bundle();
        args.putString(ARGS, month);
        RmindCourseFragment fragment = new RmindCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_float_button_refresh_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a CourseListActivity, otherwise this cast throws ClassCastException.
        parent = (CourseListActivity) getActivity();
        // Requires the fragment to be built through newInstance; without arguments getArguments
        // returns null and this line throws.
        currentMonth = getArguments().getString(ARGS);
        stuCode = getArguments().getString("stuCode");
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        // The activity's stuCode replaces any value read from the arguments just above, so the
        // activity is the effective source.
        stuCode = parent.stuCode;
        stuName = parent.stuName;
    }

    @Override
    protected void onFragmentViewCreate(View view, Bundle savedInstanceState) {
        // 注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check stops a second registration when the view is rebuilt, since
            // EventBus rejects registering the same subscriber twice.
            EventBus.getDefault().register(this);
        }
        setTtle(stuName);
        setTtlebarVisiable(false);
        initView(view);
        initAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens when the view is created but removal only happens here, so events
        // keep arriving while the fragment is alive even without a view.
        if (EventBus.getDefault().isRegistered(this)) {
            // onDestroy最后要反注册
            EventBus.getDefault().unregister(this);
        }
    }

    // 接受者，想接受什么类型的事件就和普通方法一样只需要更改形参就行了。
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(CourseStatusBean ob) {
        // Events whose isNeedRefresh is false are ignored. Delivery is on the main thread, so
        // getData can touch the views directly.
        if (ob.isNeedRefresh()) {
            getData(currentMonth, false);
        }
    }

    @Override
    public void onRefresh() {
        // Passes false, so the swipe spinner stays as the progress indicator and the callbacks
        // close it instead of a dialog.
        getData(currentMonth, false);
    }

    private void initView(View rootView) {
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // Two columns per row.
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        floatButton = rootView.findViewById(R.id.floatButton);
        floatButton.setOnClickListener(this);
    }

    private void initAdapter() {
        sectionAdapter = new ArrangeCoursesAdapter(mList);
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //进入反馈页面
                CourseDetailBean item = mList.get(position).t;
                if (item != null) {
                    if (parent.isFinshCourse) {
                        // Status 3 is the unfinished code set in getData, so unfinished courses
                        // open the course web page and every other status opens the feedback
                        // screen.
                        if (item.getStatus() == 3) {
                            //跳转到课评webView
                            MyWebViewActivity.startToMe(getActivity(), "课程详情", item.getLink());
                        } else {//非结束状态都是去反馈评价页面
                            CheckCoursesAndFeedBackActivity.startToMe(getActivity(), stuName, stuCode, item.getCourseid() + "",
                                    item.getImgUrl());
                        }
                    } else {
                        //跳转到webView
                        if (item != null && !TextUtils.isEmpty(item.getLink())) {
                            // Only opens when the course has a non-empty link; otherwise the tap
                            // does nothing.
                            MyWebViewActivity.startToMe(getActivity(), "课程详情", item.getLink());
                        }
                    }
                }
            }
        });
        recyclerview.setAdapter(sectionAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Initial load uses the swipe-spinner path, so a completed request calls
        // setRefreshing(false) rather than dismissing a dialog.
        getData(currentMonth, false);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.floatButton) {
            //点击呼出客服
            OutCallDialog dialog = new OutCallDialog(getActivity(), "3", stuCode);
            dialog.show();
        }
    }

    /**
     * isShowDialog chooses between a blocking wait dialog and the swipe spinner, and each callback
     * closes whichever one was used. Every caller in this class passes false.
     */
    private void getData(String time, final boolean isShowDialog) {
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }
        String[] times = null;
        if (!TextUtils.isEmpty(time)) {
            // For example "YYYY-05" splits into ["YYYY", "05"]. A value that is empty or does not
            // give exactly two parts leaves year and month unset, so the request carries only the
            // student code.
            times = time.split("-");
        }
        List<RmReqBean> req = new ArrayList<>();
        RmReqBean bean = new RmReqBean();
        if (times != null && times.length == 2) {
            bean.setYear(times[0]);
            // Only one leading zero is removed: "05" becomes "5", while "12" is sent unchanged.
            if (times[1].startsWith("0")) {
                bean.setMonth(times[1].substring(1, times[1].length()));
            } else {
                bean.setMonth(times[1]);
            }
        }
        bean.setStudentcode(stuCode);
        req.add(bean);

        // Wraps the single-element request list into the request parameter map through the base
        // class helper.
        Map<String, String> params = getRequestMessage(req, "524103", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_finsh_status_teacher_url, params, "阅读列表：",
                new AsyncHttpManagerMiddle.ResultCallback<List<CourseStatusCheckRspBean>>() {

                    @Override
                    public void onError(Throwable ex) {
                        if (isShowDialog) {
                            dismissWaitDialog();
                        } else {
                            swipeLayout.setRefreshing(false); //收起下拉刷新控件
                        }
                        // The toast is only shown while the fragment is attached, because
                        // getResources and getActivity need a host.
                        if (isAdded()) {
                            MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader bHeader,
                                          List<CourseStatusCheckRspBean> object) {
                        if (isShowDialog) {
                            dismissWaitDialog();
                        } else {
                            swipeLayout.setRefreshing(false); //收起下拉刷新控件
                        }
                        // Any response code other than "0000" shows the server's message and
                        // leaves the current list as it was.
                        if (!bHeader.getRspcode().contentEquals("0000")) {
                            MyToast.makeMyText(getActivity(), bHeader.getRspmsg());
                        } else {
                            // A null or empty response also leaves the previous list on screen;
                            // the list is cleared only when new data is about to be added.
                            if (object != null && object.size() != 0) {
                                if (mList != null) {
                                    mList.clear();
                                }


                                // Only the first element of the response is read. Each week adds a
                                // header entry from getWeeks and then its courses, so positions in
                                // mList mix headers and items.
                                for (int i = 0; i < object.get(0).getCoursemxlist().size(); i++) {
                                    mList.add(new MySection(true, object.get(0).getCoursemxlist().get(i).getWeeks()));
                                    // A week with no course data keeps its header but gets no item
                                    // entries.
                                    if (object.get(0).getCoursemxlist().get(i).getData() == null ||
                                            object.get(0).getCoursemxlist().get(i).getData().size() == 0) {
                                        continue;
                                    }
                                    for (int j = 0; j < object.get(0).getCoursemxlist().get(i).getData().size(); j++) {
                                        // Stays -1 when the flags are missing or hold unexpected
                                        // values.
                                        int status = -1;
                                        // Finished-course mode: finishtype "1" with looktype "0"
                                        // gives 2, finishtype "1" with looktype "1" gives 1, and
                                        // finishtype "0" gives 3. For example, "1" with a null
                                        // looktype stays -1.
                                        if (parent.isFinshCourse) {//已结束课程
                                            if (object.get(0).getCoursemxlist().get(i).getData().get(j).getFinishtype() != null) {
                                                if (object.get(0).getCoursemxlist().get(i).getData().get(j).getFinishtype().contentEquals("1")) { //完成
                                                    if (object.get(0).getCoursemxlist().get(i).getData().get(j).getLooktype() != null) {
                                                        if (object.get(0).getCoursemxlist().get(i).getData().get(j).getLooktype().contentEquals("0")) {//已反馈
                                                            status = 2;
                                                        } else if (object.get(0).getCoursemxlist().get(i).getData().get(j).getLooktype().contentEquals("1")) { //已阅
                                                            status = 1;
                                                        }
                                                    }
                                                } else if (object.get(0).getCoursemxlist().get(i).getData().get(j).getFinishtype().contentEquals("0")) {//未完成
                                                    status = 3;
                                                }

                                            }
                                        } else {
                                            // Other mode: finishtype "0" gives 3 and "1" gives 4,
                                            // so codes 1 and 2 never appear here.
                                            if (object.get(0).getCoursemxlist().get(i).getData().get(j).getFinishtype() != null) {
                                                if (object.get(0).getCoursemxlist().get(i).getData().get(j).getFinishtype().contentEquals("0")) {//未完成
                                                    status = 3;
                                                } else if (object.get(0).getCoursemxlist().get(i).getData().get(j).getFinishtype().contentEquals("1")) { //完成
                                                    status = 4;
                                                }
                                            }
                                        }
                                        // The empty string and -1 fill two constructor fields that
                                        // this response does not supply.
                                        CourseDetailBean bean2 = new CourseDetailBean(object.get(0).getCoursemxlist().get(i).getData().get(j).getThumb(),
                                                object.get(0).getCoursemxlist().get(i).getData().get(j).getTitle(),
                                                object.get(0).getCoursemxlist().get(i).getData().get(j).getDuration(),
                                                status, "", -1, object.get(0).getCoursemxlist().get(i).getData().get(j).getCourseid(),
                                                object.get(0).getCoursemxlist().get(i).getData().get(j).getLink(),
                                                object.get(0).getCoursemxlist().get(i).getData().get(j).getSdate(),
                                                object.get(0).getCoursemxlist().get(i).getData().get(j).getEdate(),
                                                object.get(0).getCoursemxlist().get(i).getData().get(j).getType());
                                        mList.add(new MySection(bean2));
                                    }
                                }
                                if (sectionAdapter != null) {
                                    // The list was rebuilt in place, so a full change notification
                                    // is enough for the adapter to show it.
                                    sectionAdapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }

                    @Override
                    public Type getType() {
                        // The TypeToken keeps the full generic type so Gson can parse the
                        // ResponseMessage envelope together with its list payload.
                        return new TypeToken<ResponseMessage<List<CourseStatusCheckRspBean>>>() {
                        }.getType();
                    }
                });
    }
}
