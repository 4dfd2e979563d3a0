/*
 * Shows one month's course arrangement for the host CourseListActivity as a two-column grid of
 * week headers and course cards, and lets the user arrange that month's courses with a single
 * button. A list request is built from the month argument and the activity's agerang, and its
 * result fills the shared mList, which the adapter renders. The first response element's isLayout
 * flag sets isCanPostData, which both enables the button and picks its color. Pressing the enabled
 * button posts the school, class, year and month, then broadcasts a home refresh event and reloads
 * the list. onCreate must run before any request, since both requests read parent and
 * currentMonth.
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
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.ArrageCorseNowReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.ArrageCourseReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ArrangeCourseRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvTeacherHomeRefreshBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CourseListActivity;
import com.garrelor.evtenix.ui.mine.MyWebViewActivity;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ArrangeCoursesFragment extends BaseWithTitleFragement implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    public static final String ARGS = "month";
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private int mPage;
    CourseListActivity parent;
    private List<MySection> mList = new ArrayList<>();
    String currentMonth = "";
    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    ArrangeCoursesAdapter sectionAdapter;
    protected Button btnOkClick;
    /**
     * Starts false, so the button is gray and inert until a successful list response reports
     * isLayout true; every successful reload resets it before reading the new value.
     */
    private boolean isCanPostData;

    /**
     * The month string is stored under ARGS and read back in onCreate; postCourseData expects it
     * as a year and a month separated by a single hyphen.
     */
    public static ArrangeCoursesFragment newInstance(String month){
        Bundle args = new Bundle();
        args.putString(ARGS,month);
        ArrangeCoursesFragment fragment = new ArrangeCoursesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_and_button_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because of this cast, the fragment can only be hosted by CourseListActivity; any other
        // host throws ClassCastException, and both requests later read agerang, schoolCode and
        // classCode from this reference.
        parent = (CourseListActivity) getActivity();
        currentMonth = getArguments().getString(ARGS);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
    }

    @Override
    protected void onFragmentViewCreate(View view, Bundle savedInstanceState) {
        setTtlebarVisiable(false);
        // initView must run before initAdapter, because the adapter is attached to the
        // recyclerview that initView looks up.
        initView(view);
        initAdapter();
    }

    @Override
    public void onRefresh() {
        // Passing false makes the response handlers stop the swipe spinner instead of dismissing a
        // wait dialog.
        getData(currentMonth,false);
    }

    private void initView(View rootView){
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        btnOkClick = (Button)rootView.findViewById(R.id.btn_ok_click);
        btnOkClick.setOnClickListener(this);
        btnOkClick.setText("一键布置");
        // Called here so the button starts gray, matching isCanPostData's default of false; it has
        // to come after btnOkClick is looked up.
        changeBackGround();
    }

    private void initAdapter(){
        // The adapter holds mList itself, so getData updates the grid by editing mList in place
        // and calling notifyDataSetChanged rather than handing over a new list.
        sectionAdapter = new ArrangeCoursesAdapter(mList);
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final MySection mySection = (MySection) adapter.getData().get(position);
                CourseDetailBean bean = (CourseDetailBean) mySection.t;
                // A tap is ignored when the entry carries no CourseDetailBean or its course has no
                // link; otherwise the link opens in a web view.
                if(null!=bean && !TextUtils.isEmpty(bean.getLink())){
                    MyWebViewActivity.startToMe(getActivity(),"课程详情",bean.getLink());
                }
            }
        });
        recyclerview.setAdapter(sectionAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load takes the dialog path, so on success it dismisses a wait dialog rather
        // than stopping the swipe spinner.
        getData(currentMonth,true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_ok_click:
                // Taps are ignored while isCanPostData is false, which is the state the gray
                // background shows.
                if(isCanPostData){
                    postCourseData(currentMonth,true);
                }
                break;
        }
    }

    /**
     * 课程布置列表查询接口
     * @param time
     */
    private void getData(String time,final boolean isShowDialog) {
        // The request is a one-element list carrying the month and the host's agerang; only the
        // first element of the response is ever read.
        List<ArrageCourseReqBean> dealList = new ArrayList<>();
        ArrageCourseReqBean bean = new ArrageCourseReqBean();
        bean.setTime(time);
        bean.setAgerang(parent.agerang);
        dealList.add(bean);
        Map<String, String> params = getRequestMessage(dealList, "524101", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_course_bz_teacher_url, params, "课程布置列表：", new AsyncHttpManagerMiddle.ResultCallback<List<ArrangeCourseRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                if (!isShowDialog) {
                    swipeLayout.setRefreshing(false);
                }
                MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ArrangeCourseRspBean> bean) {
                if (isShowDialog) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                    // A response code other than "0000" only shows the server message; mList and
                    // the button keep their previous state.
                    if (!responseHeader.getRspcode().contentEquals("0000")){
                        MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                    }else{
                        if(mList != null){
                           mList.clear();
                        }
                        // The button is reset to disabled before the data is inspected, so an
                        // empty or missing course list leaves an empty grid and a gray button.
                        isCanPostData = false;
                        changeBackGround();
                        if(null==bean || bean.size()==0 ||null==bean.get(0).getCoursemxlist()
                                || bean.get(0).getCoursemxlist().size()==0){

                        }else{
                            isCanPostData = bean.get(0).isLayout();
                            changeBackGround();
                            // Flattens the nested response: each week adds one header section
                            // built from its weeks value, followed by one item section per course
                            // in that week. A week with no courses still gets its header, so two
                            // weeks with 3 and 0 courses yield 5 entries.
                            for(int i =0;i<bean.get(0).getCoursemxlist().size();i++){
                                mList.add(new MySection(true,bean.get(0).getCoursemxlist().get(i).getWeeks()));
                                if(null==bean.get(0).getCoursemxlist().get(i).getData() ||
                                        bean.get(0).getCoursemxlist().get(i).getData().size()==0){
                                }else{
                                    for(int j =0;j<bean.get(0).getCoursemxlist().get(i).getData().size();j++){
                                        mList.add(new MySection(new CourseDetailBean(
                                                bean.get(0).getCoursemxlist().get(i).getData().get(j).getThumb(),
                                                bean.get(0).getCoursemxlist().get(i).getData().get(j).getTitle(),
                                                bean.get(0).getCoursemxlist().get(i).getData().get(j).getDuration(),
                                                -1,"",-1,
                                                bean.get(0).getCoursemxlist().get(i).getData().get(j).getCourseid(),
                                                bean.get(0).getCoursemxlist().get(i).getData().get(j).getLink(),
                                                bean.get(0).getCoursemxlist().get(i).getData().get(j).getSdate(),
                                                bean.get(0).getCoursemxlist().get(i).getData().get(j).getEdate(),
                                                bean.get(0).getCoursemxlist().get(i).getData().get(j).getType())));

                                    }
                                }
                            }
                        }
                        if(sectionAdapter!=null){
                            sectionAdapter.notifyDataSetChanged();
                        }
                    }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ArrangeCourseRspBean>>>() {
                }.getType();
            }
        });
    }



    /**
     * 课程布置一键布置接口
     * @param time
     * @param isShowDialog
     */
    private void postCourseData(String time,final boolean isShowDialog){
        if(isShowDialog){
            showWaitProgressDialog(false);
        }
        // Splits on "-", so "x-07" gives year "x" and month "7" after one leading zero is removed,
        // while "x-12" keeps "12". If the split does not give exactly two parts, year and month
        // stay unset but the request is still sent.
        String[] timeArr = time.split("-");
        List<ArrageCorseNowReqBean> dealList = new ArrayList<>();
        ArrageCorseNowReqBean bean = new ArrageCorseNowReqBean();
        bean.setSchoolcode(parent.schoolCode);
        bean.setClasscode(parent.classCode);
        if(null!=timeArr && timeArr.length==2){
            bean.setYear(timeArr[0]);

            if(timeArr[1].startsWith("0")){
                bean.setMonth(timeArr[1].substring(1,timeArr[1].length()));
            }else{
                bean.setMonth(timeArr[1]);
            }
        }
        dealList.add(bean);
        Map<String, String> params = getRequestMessage(dealList, "404001", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "一键布置：", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onError(Throwable ex) {
                if (isShowDialog) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                // isAdded guards getResources, which throws once the fragment is detached.
                if (isAdded()) {
                    MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                }
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> bean) {
                if(isShowDialog) {
                    dismissWaitDialog();
                }else{
                    swipeLayout.setRefreshing(false);
                }
                if (!responseHeader.getRspcode().contentEquals("0000")){
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }else {
                    MyToast.makeMyText(getActivity(), "布置成功");
                    // Other screens listening on the default EventBus are told to refresh. The
                    // list is then reloaded without a dialog, so isLayout, and with it the button,
                    // reflects the server's new state.
                    EventBus.getDefault().post(new EvTeacherHomeRefreshBean(true));
                    getData(currentMonth,false);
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
     * Keeps the button's background in step with isCanPostData, green when posting is allowed and
     * gray otherwise; it has to be called after every change to that flag.
     */
    private void changeBackGround(){
        if(isCanPostData){
            btnOkClick.setBackgroundResource(R.drawable.bottom_button_green);
        }else{
            btnOkClick.setBackgroundResource(R.drawable.bottom_button_gray);
        }
    }
}
