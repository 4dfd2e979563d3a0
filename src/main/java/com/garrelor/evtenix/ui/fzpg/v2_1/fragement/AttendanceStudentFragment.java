/*
 * Lists the school's classes in a swipe-refreshable, pageable list and opens a class's attendance
 * list when one is tapped. A refresh resets currentPage to 1 and load-more increments it. getData
 * then requests that page of 30 with the school code from UserInfoStatic, replacing mList on page
 * 1 or appending to it otherwise. Each entry is tagged with the head character of its name and the
 * whole list is re-sorted. The length of each page decides whether further load-more requests stay
 * enabled.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.fragement;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.ClassListRqBean;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.ClassListRspBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.AttendanceListForSigleActivity;
import com.garrelor.evtenix.utils.StringHelper;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AttendanceStudentFragment extends BaseWithTitleFragement implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String ARGS_PAGE = "args_page";
    public static final String ARGS_DATE = "args_date";
    public static final String ARGS_CODE = "args_code";

    private RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;

    private int mPage;
    private String mDate;
    private String mCode;
    Adapter mAdapter;
    private List<ClassListRspBean> mList = new ArrayList<>();
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private int currentPage = 1;

    /**
     * Stores the page index and date in the arguments; onCreate reads them back before the view is
     * built.
     */
    public static AttendanceStudentFragment newInstance(int page,String date) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        args.putString(ARGS_DATE, date);
        AttendanceStudentFragment fragment = new AttendanceStudentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARGS_PAGE);
        mDate = getArguments().getString(ARGS_DATE);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onFragmentViewCreate(View view, Bundle savedInstanceState) {
        setTtlebarVisiable(false);
        initView(view);
        initAdapter();
        // The first page is requested as soon as the views exist, with currentPage still at its
        // initial value of 1.
        getData(mDate);
    }

    private void initView(View rootView){
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
    }

    private void initAdapter(){
        mAdapter = new Adapter(mList);
        mAdapter.openLoadAnimation();
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final ClassListRspBean itemBean = (ClassListRspBean) adapter.getData().get(position);
                // The class code is turned into a string by concatenating it with an empty string
                // before it is passed to the attendance list screen.
                AttendanceListForSigleActivity.startToMe(getActivity(),""+itemBean.getClasscode());
            }
        });
        // Registering with the recyclerview lets the adapter call onLoadMoreRequested when the
        // user scrolls to the end of the list.
        mAdapter.setOnLoadMoreListener(this,recyclerview);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next successful response replace mList rather than append to
        // it.
        currentPage =1;
        getData(mDate);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request is made, and not rolled back if the request fails or
        // returns nothing.
        currentPage++;
        getData(mDate);
    }

    public void getData(String date){
        mDate = date;
        // A wait dialog is shown on every request, including refreshes and load-more pages, and
        // each callback dismisses it.
        showWaitProgressDialog(false);
        List<ClassListRqBean> dealList = new ArrayList<>();
        ClassListRqBean bean = new ClassListRqBean();
        bean.setType("1");
        bean.setSchoolcode(UserInfoStatic.schoolcode);
        dealList.add(bean);
        // currentPage and the page size of 30 are sent as paging values; the 30 must match the
        // full-page check further down.
        Map<String, String> params = getRequestMessage(dealList, "503104", null, null, null, null, null, null, ""+currentPage, "30", null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.Evaluate.classList, params, "幼儿出勤记录班级列表：", new AsyncHttpManagerMiddle.ResultCallback<List<ClassListRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                if(isAdded()) {
                    MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                }
                swipeLayout.setRefreshing(false);
                if(null!=mAdapter) {
                    // Passing true ends load-more and hides the end-of-list footer, so a failed
                    // request stops further automatic paging.
                    mAdapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ClassListRspBean> bean) {
                dismissWaitDialog();
                if(null!=mAdapter) {
                    mAdapter.loadMoreComplete();
                }
                swipeLayout.setRefreshing(false);
                if (!responseHeader.getRspcode().contentEquals("0000")){
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }else{
                    // An empty or missing page ends paging and returns early, so mList and the
                    // display keep their earlier contents, even on page 1.
                    if(null==bean || bean.size()==0){
                        if(null!=mAdapter){
                            mAdapter.loadMoreEnd(true);
                        }
                        return;
                    }
                    if(mList != null && currentPage == 1){
                        mList.clear();
                    }
                    mList.addAll(bean);
                    if (mList != null && mList.size()>0) {
                        for (int i = 0; i < mList.size(); i++) {
                            // "#" is kept when the class name is null or empty, since the name
                            // lookup or substring throws and the catch leaves the default in
                            // place.
                            String pinyin = "#";
                            try {
                                pinyin = mList.get(i).getClassname().toUpperCase().substring(0,1);
                                pinyin = StringHelper.getPinYinHeadChar(pinyin);
                            } catch (Exception e) {
                                System.out.println("某个str为\" \" 空");
                            }
                            mList.get(i).setPinyin(pinyin);
                        }
                        // The whole list, earlier pages included, is re-sorted by
                        // ClassListRspBean's own ordering after every page, so newly loaded
                        // classes can land among rows that were already shown.
                        Collections.sort(mList);
                    }
                    if(null!=mAdapter){
                        mAdapter.notifyDataSetChanged();
                    }
                    // A full page of 30 keeps load-more on; a shorter page ends it. The end footer
                    // is hidden when everything fit on page 1 and shown after later pages, so 30
                    // and then 12 results give two requests and a visible end footer.
                    if(bean.size()==30){
                        if(null!=mAdapter)
                            mAdapter.setEnableLoadMore(true);
                    }else{
                        if(currentPage==1){
                            if(null!=mAdapter)
                                mAdapter.loadMoreEnd(true);
                        }else{
                            if(null!=mAdapter)
                                mAdapter.loadMoreEnd(false);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ClassListRspBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * Binds each class row to adapter_adt_stu_layout and shows only the class name; mDatas refers
     * to the same list that is passed to the base adapter.
     */
    private class Adapter extends BaseQuickAdapter<ClassListRspBean, BaseViewHolder> {
        List<ClassListRspBean> mDatas;

        public Adapter(@Nullable List<ClassListRspBean> data) {
            super(R.layout.adapter_adt_stu_layout, data);
            mDatas = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassListRspBean item) {
            helper.setText(R.id.name_tv, item.getClassname());
        }
    }
}
