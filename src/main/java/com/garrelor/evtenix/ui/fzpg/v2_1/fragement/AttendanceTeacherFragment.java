/*
 * Shows one date's teacher attendance as a paged list, with a header row that counts people who
 * clocked in and people who did not. Setting up the view builds the list, the adapter and the
 * header, then requests page one. Pull-to-refresh resets currentPage to 1 and load-more raises it
 * by one; both then call getData, which asks for 30 rows of that page. On success, page one
 * replaces mList, later pages append to it, and whether the page held exactly 30 rows decides if
 * more can load. Tapping a row opens a detail screen for that person on the same date.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.fragement;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.AtdTeacherBean;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.AtdTeacherRqBean;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.AtdTeacherRspBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.AttendanceDetailActivity;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttendanceTeacherFragment extends BaseWithTitleFragement implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Keys for the argument Bundle. newInstance writes the page and date keys, and onCreate reads
     * them back.
     */
    public static final String ARGS_PAGE = "args_page";
    public static final String ARGS_DATE = "args_date";
    public static final String ARGS_CODE = "args_code";
    private int mPage;
    /**
     * Date sent with each request and passed to the detail screen. getData overwrites it with the
     * date it is given.
     */
    private String mDate;
    private String mCode;
    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;

    Adapter mAdapter;
    /**
     * The adapter is built on this list. Rows are added here, then notifyDataSetChanged redraws
     * them.
     */
    private List<AtdTeacherBean> mList = new ArrayList<>();
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private TextView wdk_tv, dk_tv;
    /**
     * One-based page index sent with each request. For example, currentPage 3 with a page size of
     * 30 asks for rows 61 to 90.
     */
    private int currentPage = 1;

    /**
     * Storing page and date as arguments lets them survive the fragment being recreated by the
     * system.
     */
    public static AttendanceTeacherFragment newInstance(int page, String date) {

        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        args.putString(ARGS_DATE, date);
        AttendanceTeacherFragment fragment = new AttendanceTeacherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is not null-checked, so the fragment must be created with arguments, as
        // newInstance does.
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
        // The order matters. initAdapter needs the RecyclerView from initView, and initHeaderView
        // needs mAdapter. getData runs last so the header TextViews exist before a response writes
        // to them.
        initView(view);
        initAdapter();
        initHeaderView();
        getData(mDate);
    }

    private void initView(View rootView) {
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
    }

    private void initHeaderView() {
        // The parent supplies layout params, but attachToRoot is false because the adapter takes
        // ownership of the header view.
        View firstView = getActivity().getLayoutInflater().inflate(R.layout.adapter_atd_dir_header, (ViewGroup) recyclerview.getParent(), false);
        dk_tv = (TextView) firstView.findViewById(R.id.dk_tv);
        wdk_tv = (TextView) firstView.findViewById(R.id.wdk_tv);
        mAdapter.addHeaderView(firstView);
    }

    private void initAdapter() {
        mAdapter = new Adapter(mList);
        mAdapter.openLoadAnimation();
        recyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AtdTeacherBean bean = (AtdTeacherBean) adapter.getData().get(position);
                // rolecode is turned into a String by concatenating it with an empty string. The
                // date passed is the one the list was loaded for.
                AttendanceDetailActivity.startToMe(getActivity(), "" + bean.getRolecode(), bean.getName(), bean.getPic(),
                        mDate, 1);
            }
        });
        mAdapter.setOnLoadMoreListener(this, recyclerview);

    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the success handler clear mList instead of appending to it.
        currentPage = 1;
        getData(mDate);
    }

    @Override
    public void onLoadMoreRequested() {
        currentPage++;
        getData(mDate);
    }

    /**
     * Sends currentPage as it stands, so the page requested is whichever one refresh or load-more
     * last set.
     */
    public void getData(String date) {
        mDate = date;
        showWaitProgressDialog(false);
        // The request body is a list holding one bean that carries only the date.
        List<AtdTeacherRqBean> dealList = new ArrayList<AtdTeacherRqBean>();
        AtdTeacherRqBean bean = new AtdTeacherRqBean();
        bean.setAtddate(date);
        dealList.add(bean);
        // The page index goes in the perpage slot and "30" in the pagesize slot. The 30 must match
        // the full-page check in onSuccess.
        Map<String, String> params = getRequestMessage(dealList, "505210", null, null, null,
                null, null, null, (currentPage + ""), "30", null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.atd_505210_310, params,
                "出勤记录-老师：", new AsyncHttpManagerMiddle.ResultCallback<List<AtdTeacherRspBean>>() {
                    @Override
                    public Type getType() {
                        // The TypeToken keeps the generic response type at runtime so Gson can
                        // deserialize the wrapped list.
                        return new TypeToken<ResponseMessage<List<AtdTeacherRspBean>>>() {
                        }.getType();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Stops both spinners and ends load-more, so a failed request does not
                        // keep asking for pages.
                        dismissWaitDialog();
                        swipeLayout.setRefreshing(false);
                        MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                        if (mAdapter != null) {
                            mAdapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader businessHeader,
                                          List<AtdTeacherRspBean> bean) {
                        // The dialog and spinners are cleared before the response code is checked,
                        // so they also stop on a business error.
                        dismissWaitDialog();
                        swipeLayout.setRefreshing(false);
                        if (mAdapter != null) {
                            mAdapter.loadMoreComplete();
                        }
                        // Any code other than "0000" shows the server's message and leaves the
                        // list and header unchanged.
                        if (!businessHeader.getRspcode().contentEquals("0000")) {
                            MyToast.makeMyText(getActivity(), businessHeader.getRspmsg());
                        } else {
                            if (mList != null && currentPage == 1) {
                                mList.clear();
                            }
                            // count is the not-clocked-in total and dkCount the clocked-in total.
                            // Both stay 0 when the body is empty, so the header shows 0.
                            int count = 0, dkCount = 0;
                            if (bean == null || bean.size() == 0 || bean.get(0).getDataEnity() == null) {
                                if (mAdapter != null) {
                                    mAdapter.loadMoreEnd(true);
                                }
                            } else {
                                // Both totals and all rows come from the first element of the
                                // response list only.
                                count = bean.get(0).getNonum();
                                dkCount = bean.get(0).getUsernum();
                                for (int i = 0; i < bean.get(0).getDataEnity().size(); i++) {
                                    AtdTeacherBean atdTeacherBean = new AtdTeacherBean();
                                    atdTeacherBean.setTime(bean.get(0).getDataEnity().get(i).getTime());
                                    atdTeacherBean.setCount(bean.get(0).getDataEnity().get(i).getNum() + "");
                                    atdTeacherBean.setName(bean.get(0).getDataEnity().get(i).getUsername());
                                    atdTeacherBean.setPic(bean.get(0).getDataEnity().get(i).getPicname());
                                    atdTeacherBean.setRolecode(bean.get(0).getDataEnity().get(i).getRolecode());
                                    // Rows whose issign is 0 are flagged bu, and convert then adds
                                    // the red (补签) suffix to them.
                                    if (bean.get(0).getDataEnity().get(i).getIssign() == 0) {
                                        atdTeacherBean.setBu(true);
                                    } else {
                                        atdTeacherBean.setBu(false);
                                    }
                                    mList.add(atdTeacherBean);
                                }
                                // A full page of 30 means more may exist. For example, 30 rows
                                // keeps load-more on, while 12 rows ends it. loadMoreEnd gets true
                                // on page 1 and false on later pages.
                                if (bean.get(0).getDataEnity().size() == 30) {
                                    if (mAdapter != null) {
                                        mAdapter.setEnableLoadMore(true);
                                    }
                                } else {
                                    if (currentPage == 1) {
                                        if (mAdapter != null) {
                                            mAdapter.loadMoreEnd(true);
                                        }
                                    } else {
                                        if (mAdapter != null) {
                                            mAdapter.loadMoreEnd(false);
                                        }
                                    }
                                }
                            }
                            if (mAdapter != null) {
                                // A full redraw is used because rows may have been cleared and
                                // appended in the same pass.
                                mAdapter.notifyDataSetChanged();
                            }
                            dk_tv.setText("打卡:" + dkCount + "人");
                            wdk_tv.setText("未打卡:" + count + "人");
                        }
                    }
                });
    }

    /**
     * Binds each AtdTeacherBean to a row showing avatar, name, clock-in count and latest clock-in
     * time.
     */
    private class Adapter extends BaseQuickAdapter<AtdTeacherBean, BaseViewHolder> {

        List<AtdTeacherBean> mDatas;

        public Adapter(@Nullable List<AtdTeacherBean> data) {
            super(R.layout.adapter_adt_teacher_layout, data);
            this.mDatas = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, AtdTeacherBean item) {
            ImageDisplay.displayUserImage(item.getPic(), (ImageView) helper.getView(R.id.head_iv));
            helper.setText(R.id.name_tv, item.getName());
            helper.setText(R.id.count_tv, "共" + item.getCount() + "次打卡");
            // Html.fromHtml turns this font tag into red styled text for make-up sign-ins.
            String buTag = "<font color='#FF0000'>(补签)</font>";
            if (item.isBu()) {
                helper.setText(R.id.time_tv, Html.fromHtml("最近打卡:" + item.getTime() + buTag));
            } else {
                // Rows without the bu flag and with no time show "--" instead of an empty time.
                if (TextUtils.isEmpty(item.getTime())) {
                    helper.setText(R.id.time_tv, "最近打卡:--");
                } else {
                    helper.setText(R.id.time_tv, "最近打卡:" + item.getTime());
                }
            }
        }
    }
}
