/*
 * Lists children with a course-completion rate for one date range, for the class chosen in the
 * host DirectorCourseCompleteStatusActivity, and lets the user step backward and forward through
 * ranges. onCreate reads the page index and the activity's month and class code, and looks up that
 * class's grade type in the login data. View setup attaches the adapter, then a header with the
 * date range and an order toggle. getData sends the flag, date and grade type; on success it
 * refills mList, sorts it, and saves the returned start and end dates, which the header arrows use
 * for the next request. onCreate casts the host activity, so the fragment must live in that
 * activity.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.CourseCompleteStatus;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.CourseStatusRspBean;
import com.garrelor.evtenix.net.bean.login.ClassInfo;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirectorCourseCompleteStatusActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.DateUtil;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.DrawableTextView;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.OutCallDialog;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 课程完成状况
 */
public class CourseCompleteStatusFragment extends BaseWithTitleFragement implements View.OnClickListener {
    public static final String ARGS_PAGE = "args_page";
    protected SwipeRefreshLayout swipeLayout;
    protected RecyclerView recyclerview;
    ImageButton floatButton;
    protected DrawableTextView dateTv;
    protected TextView orderTv;
    CourseCompleteAdapter mCourseCompleteAdapter;
    /**
     * Page index from the arguments; getData sends it as the flag value, plus one.
     */
    private int pos;
    /**
     * Date sent with the next request: first the start of the host's current month, later whatever
     * an arrow sets.
     */
    private String reqDate;
    /**
     * startDate and endDate come from the last successful response and stay null until one
     * arrives; the header arrows read them.
     */
    private String startDate;
    private String endDate;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    DirectorCourseCompleteStatusActivity parent;
    List<CourseStatusRspBean.StudentEntity> mList = new ArrayList<>();
    /**
     * Grade type of the class whose code matches the host's classCode; it stays null if no class
     * matches.
     */
    private String ageRang;
    private String year;

    public static CourseCompleteStatusFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        CourseCompleteStatusFragment fragment = new CourseCompleteStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_float_button_refresh_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pos = getArguments().getInt(ARGS_PAGE);

        parent = (DirectorCourseCompleteStatusActivity) getActivity();
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        // Appends "-01" to the activity's month string, so the first request asks for the first
        // day of that month.
        reqDate = parent.currentMonth + "-01";

        LoginDeal loginData = LoginHelperUtil.getLoginData();
        List<ClassInfo> classInfoList = loginData.getClasslist();
        if (classInfoList != null) {
            for (int i = 0; i < classInfoList.size(); i++) {
                // Checks every class without breaking, so if a code appears more than once, the
                // last match's grade type wins.
                if (parent.classCode.contentEquals(classInfoList.get(i).getClasscode())) {
                    ageRang = classInfoList.get(i).getGradetype();
                }
            }
        }
    }

    @Override
    protected void onFragmentViewCreate(View view, Bundle savedInstanceState) {
        // initAdapter must run before initHeadView, because the header is added to the adapter.
        initView(view);
        initAdapter();
        initHeadView();

    }

    private void initView(View rootView) {
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        floatButton = (ImageButton) rootView.findViewById(R.id.floatButton);
        floatButton.setOnClickListener(this);
    }

    private void initHeadView() {
        View firstHeaderView = getActivity().getLayoutInflater().inflate(R.layout.adapter_course_complete_status_header, (ViewGroup) recyclerview.getParent(), false);
        orderTv = (TextView) firstHeaderView.findViewById(R.id.order_tv);
        orderTv.setOnClickListener(this);

        dateTv = (DrawableTextView) firstHeaderView.findViewById(R.id.date_tv);
        dateTv.setDrawableLeftClickListener(new DrawableTextView.DrawableLeftClickListener() {
            @Override
            public void onDrawableLeftClickListener(View view) {
                // The left arrow asks for the date seven days before the start of the range shown;
                // the right arrow asks for the range's end date. Both reload with the wait dialog.
                reqDate = DateUtil.getAddDateStr(startDate, -7);
                getData(true);
            }
        });
        dateTv.setDrawableRightClickListener(new DrawableTextView.DrawableRightClickListener() {
            @Override
            public void onDrawableRightClickListener(View view) {
                reqDate = endDate;
                getData(true);
            }
        });


        // The header takes adapter position 0, and the student rows follow it.
        mCourseCompleteAdapter.addHeaderView(firstHeaderView);
    }

    private void initAdapter() {

        mCourseCompleteAdapter = new CourseCompleteAdapter(mList);
        recyclerview.setAdapter(mCourseCompleteAdapter);

    }

    public class CourseCompleteAdapter extends BaseQuickAdapter<CourseStatusRspBean.StudentEntity, BaseViewHolder> {

        public CourseCompleteAdapter(@Nullable List<CourseStatusRspBean.StudentEntity> data) {
            super(R.layout.adapter_course_complete_status, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseStatusRspBean.StudentEntity item) {
            ImageDisplay.displayUserImage(item.getPicname(), (ImageView) helper.getView(R.id.head_iv));
            helper.setText(R.id.name_tv, item.getStudentname());
            // Joining with an empty string turns the rate into a string, so a numeric rate is
            // never passed to the setText overload that expects a string resource id.
            helper.setText(R.id.percent_tv, item.getRate() + "");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load runs without the wait dialog; only arrow-triggered reloads show it.
        getData(false);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.order_tv) {
            // Reverses the list in place, so each tap flips between the sorted order and its
            // reverse.
            Collections.reverse(mList);
            if (mCourseCompleteAdapter != null) {
                mCourseCompleteAdapter.notifyDataSetChanged();
            }
        }
        if (view.getId() == R.id.floatButton) {// 浮动按钮
            // The floating button opens the dialog only when the user type code is "3002"; for any
            // other user it does nothing.
            if ("3002".equals(UserInfoStatic.usertypecode)) {// 园长
                OutCallDialog dialog = new OutCallDialog(getActivity(), "0", parent.classCode, null);
                dialog.show();
            }

        }
    }

    private void getData(final boolean isShowDialog) {

        if (isShowDialog)
            showWaitProgressDialog(false);

        List<CourseCompleteStatus> dealList = new ArrayList<CourseCompleteStatus>();

        CourseCompleteStatus bean = new CourseCompleteStatus();
        // Page 0 sends flag "1", page 1 sends "2", and so on.
        bean.setFlag(pos + 1 + "");// 课程完成情况数据类型
        bean.setTime(reqDate);
        bean.setAgerang(ageRang);
        dealList.add(bean);

        Map<String, String> params = getRequestMessage(dealList, "524102", null, null, null, null, null, null, null,
                null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_course_status_teacher_url, params, "未完成列表：",
                new AsyncHttpManagerMiddle.ResultCallback<List<CourseStatusRspBean>>() {
                    @Override
                    public void onError(Throwable ex) {

                        if (isShowDialog)
                            dismissWaitDialog();

                        MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CourseStatusRspBean> bean) {

                        if (isShowDialog)
                            dismissWaitDialog();
                        if (!responseHeader.getRspcode().contentEquals("0000")) {
                            MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                            return;
                        }


                        // An empty response keeps the current rows and dates.
                        if (bean == null || bean.size() == 0) {
                            return;
                        }


                        // mList is cleared and refilled in place because the adapter holds this
                        // same list; only the first response element's students are used.
                        if (mList != null) {
                            mList.clear();
                        }

                        mList.addAll(bean.get(0).getList());
                        Collections.sort(mList);
                        if (mCourseCompleteAdapter != null) {
                            mCourseCompleteAdapter.notifyDataSetChanged();
                        }

                        // Rewrites the returned yyyy-MM-dd dates as MM/dd and joins them with "~"
                        // for the header.
                        dateTv.setText(StringUtils.formatDate(bean.get(0).getSdate(), "yyyy-MM-dd", "MM/dd") + "~" +
                                StringUtils.formatDate(bean.get(0).getEdate(), "yyyy-MM-dd", "MM/dd"));
                        // Saved after a successful load so that the next arrow tap steps from the
                        // range now on screen.
                        startDate = bean.get(0).getSdate();
                        endDate = bean.get(0).getEdate();
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<CourseStatusRspBean>>>() {
                        }.getType();
                    }
                });
    }

}
