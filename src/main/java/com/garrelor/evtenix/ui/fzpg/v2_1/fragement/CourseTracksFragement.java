/*
 * Shows one month's course-tracking list in a pull-to-refresh RecyclerView. newInstance puts the
 * month in the fragment arguments. onFragmentViewCreate builds the list, its adapter and a header
 * row. initData and onRefresh both fetch that month through getData. A successful response
 * replaces the shared mList and notifies CourseTracksAdapter, which binds each row according to
 * UserInfoStatic.usertypecode. Tapping a row's phone icon opens an OutCallDialog built from that
 * row's class code or school code.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.fragement;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.CourseTrackReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.DirCourseTrackRspBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.OutCallDialog;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseTracksFragement extends BaseWithTitleFragement implements SwipeRefreshLayout.OnRefreshListener {
    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    /**
     * Backing list passed to CourseTracksAdapter's constructor; getData replaces its contents in
     * place and then notifies the adapter, and the child-click handler indexes into it by
     * position.
     */
    List<DirCourseTrackRspBean> mList = new ArrayList<>();
    CourseTracksAdapter mCourseTracksAdapter;
    /**
     * Argument key under which newInstance stores the month string that onFragmentViewCreate reads
     * into currentMonth.
     */
    public static final String ARGS = "month";
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private String currentMonth;

    public CourseTracksFragement() {
    }

    /**
     * Use this instead of the empty constructor, since onFragmentViewCreate calls getArguments()
     * without a null check and needs the month stored here.
     */
    public static CourseTracksFragement newInstance(String month) {
        Bundle args = new Bundle();
        args.putString(ARGS, month);
        CourseTracksFragement fragment = new CourseTracksFragement();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onFragmentViewCreate(View view, Bundle savedInstanceState) {
        // Read before any request, because getData sends this month on the first load and on every
        // refresh.
        currentMonth = getArguments().getString(ARGS);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        setTtlebarVisiable(false);

        // Order matters: initView creates recyclerview, initAdapter attaches the adapter to it,
        // and initHeadView needs both the adapter and recyclerview's parent.
        initView(view);
        initAdapter();
        initHeadView();
    }

    private void initView(View rootView) {
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
    }


    private void initHeadView() {
        // Inflated against the RecyclerView's parent without attaching, so its layout params
        // resolve; the adapter then shows it as a header row above the data rows.
        View firstHeaderView = getActivity().getLayoutInflater().inflate(R.layout.adapter_course_track_header, (ViewGroup) recyclerview.getParent(), false);
        TextView classNamTv = (TextView) firstHeaderView.findViewById(R.id.class_name_tv);
        // The header label matches the name column chosen in convert: a class-name label for
        // "3002" and a school-name label for every other type.
        if ("3002".equals(UserInfoStatic.usertypecode)) {
            classNamTv.setText("班级名称");
        } else {
            classNamTv.setText("园所名称");
        }
        mCourseTracksAdapter.addHeaderView(firstHeaderView);
    }

    private void initAdapter() {
        mCourseTracksAdapter = new CourseTracksAdapter(mList);
        //点击条目
        mCourseTracksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if ("3002".equals(UserInfoStatic.usertypecode)) {

                }
            }
        });

        // 点击空间
        mCourseTracksAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only phone_iv is handled; convert registers it as a clickable child view on
                // every row.
                switch (view.getId()) {
                    case R.id.phone_iv:
                        // Type "3002" builds the dialog from the row's class code with first
                        // argument "0"; every other type uses the school code with "2". The + ""
                        // turns the code into a string, so a null code becomes "null".
                        if ("3002".equals(UserInfoStatic.usertypecode)) {
                            new OutCallDialog(getActivity(),"0",mList.get(position).getClasscode()+"",null).show();
                        } else {

                            new OutCallDialog(getActivity(),"2",null,mList.get(position).getSchoolcode()+"").show();

                        }

                        break;

                }
            }
        });
        recyclerview.setAdapter(mCourseTracksAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
        getData(currentMonth, false);

    }

    @Override
    public void onRefresh() {
        // Reloads the same month with isShowDialog false, so the callback stops the swipe spinner
        // rather than dismissing a dialog.
        getData(currentMonth, false);
    }


    /**
     * 获取服务器的课程跟踪的数据
     *
     * @param isShowDialog
     */
    private void getData(String time, final boolean isShowDialog) {
        if (isShowDialog)
            showWaitProgressDialog(false);
        List<CourseTrackReqBean> dealList = new ArrayList<>();
        dealList.add(new CourseTrackReqBean(time));
        Map<String, String> params = getRequestMessage(dealList, "524104", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_dir_course_track_url, params,
                "获取园长的课程跟踪："
                , new AsyncHttpManagerMiddle.ResultCallback<List<DirCourseTrackRspBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        // The indicator hidden here is the one shown at the start, and the same
                        // pairing is repeated in onSuccess.
                        if (isShowDialog)
                            dismissWaitDialog();
                        else
                            swipeLayout.setRefreshing(false);
                        MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<DirCourseTrackRspBean> bean) {
                        if (isShowDialog)
                            dismissWaitDialog();
                        else
                            swipeLayout.setRefreshing(false);
                        // Any rspcode other than "0000" shows the server's message and leaves
                        // mList unchanged.
                        if (!responseHeader.getRspcode().contentEquals("0000")) {
                            MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                        } else {
                            // A null or empty list returns early, so the rows from the previous
                            // load stay on screen.
                            if (bean == null || bean.size() == 0) {
                                return;
                            } else {
                                // Clearing before adding replaces the earlier rows instead of
                                // appending to them.
                                if (mList.size() > 0)
                                    mList.clear();
                                mList.addAll(bean);
                                if (mCourseTracksAdapter != null)
                                    mCourseTracksAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {
                    }

                    @Override
                    public Type getType() {
                        // Tells the HTTP layer to parse the whole ResponseMessage envelope with a
                        // list body; this must match the callback's generic type or onSuccess gets
                        // the wrong shape.
                        return new TypeToken<ResponseMessage<List<DirCourseTrackRspBean>>>() {
                        }.getType();
                    }
                });

    }


    /**
     * Binds each DirCourseTrackRspBean to an adapter_course_track row; its columns change with the
     * user type code read at bind time.
     */
    public class CourseTracksAdapter extends BaseQuickAdapter<DirCourseTrackRspBean, BaseViewHolder> {
        public CourseTracksAdapter(@Nullable List<DirCourseTrackRspBean> data) {
            super(R.layout.adapter_course_track, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, DirCourseTrackRspBean item) {
            // Type "3002" names the row by class and "3003" by school; any other type sets
            // neither, so the view keeps its layout text or a recycled row's value.
            if ("3002".equals(UserInfoStatic.usertypecode)) {
                helper.setText(R.id.class_name_tv, item.getClassname());
            } else if ("3003".equals(UserInfoStatic.usertypecode)) {
                helper.setText(R.id.class_name_tv, item.getSchoolname());
            }


            if ("3002".equals(UserInfoStatic.usertypecode)) {
                // Arrangement "0" shows grey "assigned" text, and null or any other value shows
                // red "not assigned". Both branches set the colour, so a recycled holder never
                // keeps the previous row's colour.
                if (item.getArrangement() != null && item.getArrangement().contentEquals("0")) {
                    helper.setTextColor(R.id.course_status_tv, Color.parseColor("#999999"));
                    helper.setText(R.id.course_status_tv, "已布置");
                } else {
                    helper.setText(R.id.course_status_tv, "未布置");
                    helper.setTextColor(R.id.course_status_tv, Color.RED);
                }
            } else if ("3003".equals(UserInfoStatic.usertypecode)) {
                // For "3003" the status column shows courserate as a percentage, for example "40"
                // becomes "40%", and null or empty becomes "0%".
                if (!TextUtils.isEmpty(item.getCourserate())) {
                    helper.setText(R.id.course_status_tv, item.getCourserate() + "%");
                } else {
                    helper.setText(R.id.course_status_tv, "0%");
                }
            }

            // The completion column is bound the same way for every user type: "85" shows "85%",
            // and null or empty shows "0%".
            if (!TextUtils.isEmpty(item.getFinishrate())) {
                helper.setText(R.id.course_percent_tv, item.getFinishrate() + "%");
            } else {
                helper.setText(R.id.course_percent_tv, "0%");
            }


            // Registers phone_iv so that its taps reach the OnItemChildClickListener set in
            // initAdapter.
            helper.addOnClickListener(R.id.phone_iv);

        }

    }
}
