/*
 * Shows a paged, pull-to-refresh list of per-person attendance records for one class code on one
 * chosen day. A header row shows the date and the clocked-in and not-clocked-in totals.
 * onActivityCreate sets up the view, adapter, header and date, then calls getData; refresh,
 * load-more, date picks and EventBus refresh events all lead back to getData and differ only in
 * how they set currentPage. getData sends message "505210" with mDate, mCode and a page size of
 * 30. Its callback clears or appends to mList, which is the list the adapter was built on, so
 * changes show after notifyDataSetChanged.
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
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.AtdTeacherBean;
import com.garrelor.evtenix.ui.cqjl.AttendanceSignActivity;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.AtdTeacherRqBean;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.AtdTeacherRspBean;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.EventRefreshAtdBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.DateUtil;
import com.garrelor.evtenix.utils.DateCalculateUtil;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.pickerview.TimePickerView;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendanceListForSigleActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * One-based page number sent with each request. Refresh and a date change reset it to 1, and
     * load-more increments it; a successful page-1 response clears mList before adding rows.
     */
    private int currentPage = 1;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    protected SwipeRefreshLayout swipeLayout;
    protected RecyclerView recyclerview;
    private List<AtdTeacherBean> mList = new ArrayList<>();
    private Adapter mAdapter;
    /**
     * Class code read from the "Code" extra and sent as classcode in every request.
     */
    String mCode;
    private TimePickerView timePickerView;
    private TextView dateTv;
    private TextView dk_tv;
    private TextView wdk_tv;
    private ImageButton dateSelectIb;
    /**
     * Selected day as yyyy-MM-dd. initDate sets it and the picker replaces it; it is sent as
     * atddate and passed on to the detail screen.
     */
    private String mDate;

    /**
     * Puts the class code under the "Code" key, which onActivityCreate reads back with the same
     * key.
     */
    public static void startToMe(Context cn, String code) {
        Intent intent = new Intent(cn, AttendanceListForSigleActivity.class);
        intent.putExtra("Code", code);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }


    @Override
    protected void OnRightViewClik(View view) {
        super.OnRightViewClik(view);
        if ("3001".equals(UserInfoStatic.usertypecode)) {
            Intent intent = new Intent(this, AttendanceSignActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so OnEvent stops firing once the screen
        // is destroyed.
        EventBus.getDefault().register(this);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        mCode = getIntent().getStringExtra("Code");
        if ("3001".equals(UserInfoStatic.usertypecode)) {
            setTtleRightView("补签");
        }
        setTtle("出勤记录");
        // Order matters: initAdapter needs recyclerview from initView, initHeaderView calls
        // mAdapter.addHeaderView, initDate writes to dateTv created by the header, and getData
        // needs mDate set.
        initView();
        initAdapter();
        initHeaderView();
        initDate();
        getData();
    }

    /**
     * Runs on the main thread because getData touches views. It leaves currentPage as it is, so it
     * re-requests whichever page was last asked for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(EventRefreshAtdBean o) {
        if (o.isNeedRefresh()) {
            getData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
    }

    private void initAdapter() {
        mAdapter = new Adapter(mList);
        mAdapter.openLoadAnimation();//设置动画
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AtdTeacherBean itemBean = (AtdTeacherBean) adapter.getData().get(position);
                // Passes rolecode converted to a string, the name, the picture, the current mDate
                // and the literal 2 to the detail screen.
                AttendanceDetailActivity.startToMe(AttendanceListForSigleActivity.this, itemBean.getRolecode()+"", itemBean.getName(), itemBean.getPic(), mDate, 2);
            }
        });
        mAdapter.setOnLoadMoreListener(this, recyclerview);
    }

    private void initHeaderView() {
        // The parent is used only for layout params (attach is false). Adding the view as an
        // adapter header makes it scroll with the rows.
        View firstView = getLayoutInflater().inflate(R.layout.adapter_attendance_list_signle_layout, (ViewGroup) recyclerview.getParent(), false);
        dateTv = firstView.findViewById(R.id.date_tv);
        dk_tv = firstView.findViewById(R.id.dk_tv);
        wdk_tv = firstView.findViewById(R.id.wdk_tv);
        dateSelectIb = firstView.findViewById(R.id.date_select_ib);
        dateSelectIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimePickerView();
            }
        });
        mAdapter.addHeaderView(firstView);
    }


    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the success callback clear mList instead of appending.
        currentPage = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after page 1 returned 30 rows, this asks for page 2, and its rows are
        // appended to mList.
        currentPage++;
        getData();
    }

    private void setTimePickerView() {
        // The picker is built once and reused. Its start time is reset on each open to mDate, or
        // the current date if mDate is empty, and its listener is replaced.
        if (timePickerView == null) {
            timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        }
        if (TextUtils.isEmpty(mDate)) {
            timePickerView.setTime(new Date());
        } else {
            timePickerView.setTime(DateUtil.stringToDate(mDate, "yyyy-MM-dd"));
        }
        timePickerView.setCyclic(false);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Stores the picked day, shows it with its weekday, and reloads from page 1. If
                // getWeek throws, the header shows the date and a trailing space.
                String str = DateCalculateUtil.dataFormat(date, "yyyy-MM-dd");
                mDate = str;
                String week = "";
                try {
                    week = DateCalculateUtil.getWeek(str);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dateTv.setText(str + " " + week);
                currentPage = 1;
                getData();
            }
        });
        timePickerView.show();
    }

    private void initDate() {
        // Fills mDate and the header text before the first getData call.
        String str = DateCalculateUtil.dataFormat("yyyy-MM-dd");
        mDate = str;
        String week = "";
        try {
            week = DateCalculateUtil.getWeek(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dateTv.setText(str + " " + week);
    }

    private void getData() {
        // The dialog shown here is dismissed by both onError and onSuccess, which also stop the
        // refresh spinner.
        showWaitProgressDialog(false);
        List<AtdTeacherRqBean> dealList = new ArrayList<>();
        AtdTeacherRqBean bean = new AtdTeacherRqBean();
        bean.setAtddate(mDate);
        bean.setClasscode(mCode);
        dealList.add(bean);
        // The body is a one-element list holding the date and class code. currentPage goes in the
        // perpage slot and "30" in the pagesize slot; 30 is the full-page size checked in the
        // callback.
        Map<String, String> params = getRequestMessage(dealList, "505210", null, null,
                null, null, null, null, "" + currentPage, "30", null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.atd_505210_310, params, "出勤记录-老师：", new AsyncHttpManagerMiddle.ResultCallback<List<AtdTeacherRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                swipeLayout.setRefreshing(false);
                MyToast.makeMyText(AttendanceListForSigleActivity.this, getResources().getString(R.string.connect_error_warnning));
                if (mAdapter != null) {
                    // After a failure, loadMoreEnd(true) ends load-more for the list.
                    mAdapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<AtdTeacherRspBean> bean) {
                dismissWaitDialog();
                swipeLayout.setRefreshing(false);
                if (mAdapter != null) {
                    // Releases the loading footer first; later branches may still end paging with
                    // loadMoreEnd.
                    mAdapter.loadMoreComplete();
                }
                // Any rspcode other than "0000" shows rspmsg and leaves mList and both counters
                // untouched.
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(AttendanceListForSigleActivity.this, responseHeader.getRspmsg());
                } else {
                    if (mList != null && currentPage == 1) {
                        mList.clear();
                    }
                    int count = 0;
                    int dkCount = 0;
                    // Only the first response element is read: nonum feeds the not-clocked count
                    // and usernum the clocked count. If there is no data, both stay 0 and the
                    // header shows 0.
                    if (bean != null && bean.size() != 0 && bean.get(0).getDataEnity() != null) {
                        count = bean.get(0).getNonum();
                        dkCount = bean.get(0).getUsernum();
                        for (int i = 0; i < bean.get(0).getDataEnity().size(); i++) {
                            AtdTeacherBean atdTeacherBean = new AtdTeacherBean();
                            atdTeacherBean.setTime(bean.get(0).getDataEnity().get(i).getTime());
                            atdTeacherBean.setCount(bean.get(0).getDataEnity().get(i).getNum() + "");
                            atdTeacherBean.setName(bean.get(0).getDataEnity().get(i).getUsername());
                            atdTeacherBean.setPic(bean.get(0).getDataEnity().get(i).getPicname());
                            atdTeacherBean.setRolecode(bean.get(0).getDataEnity().get(i).getRolecode());
                            // Rows with issign 0 are flagged bu, which the adapter renders with a
                            // red make-up marker.
                            if (bean.get(0).getDataEnity().get(i).getIssign() == 0) {
                                atdTeacherBean.setBu(true);
                            } else {
                                atdTeacherBean.setBu(false);
                            }
                            mList.add(atdTeacherBean);
                        }
                        // A full page of 30 means more may exist, so load-more stays enabled. A
                        // short page ends paging: 12 rows on page 1 calls loadMoreEnd(true), and
                        // 12 rows on page 2 calls loadMoreEnd(false).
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
                    } else {
                        if (mAdapter != null) {
                            mAdapter.loadMoreEnd(true);
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // The totals reflect the most recent successful response, whatever page it
                    // was.
                    dk_tv.setText("打卡:" + dkCount + "人");
                    wdk_tv.setText("未打卡:" + count + "人");
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // The TypeToken keeps the full generic type, so the middleware can parse the
                // ResponseMessage wrapper around a list of AtdTeacherRspBean.
                return new TypeToken<ResponseMessage<List<AtdTeacherRspBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * Binds each AtdTeacherBean to the row layout: avatar, name, total clock-in count and latest
     * clock-in time.
     */
    private class Adapter extends BaseQuickAdapter<AtdTeacherBean, BaseViewHolder> {
        List<AtdTeacherBean> mDatas;

        public Adapter(@Nullable List<AtdTeacherBean> data) {
            super(R.layout.adapter_adt_teacher_layout, data);
            mDatas = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, AtdTeacherBean item) {
            ImageDisplay.displayUserImage(item.getPic(), (ImageView) helper.getView(R.id.head_iv));
            helper.setText(R.id.name_tv, item.getName());
            helper.setText(R.id.count_tv, "共" + item.getCount() + "次打卡");
            String str = "<font color='#FF0000'>(补签)</font>";
            // Make-up rows go through Html.fromHtml so the red "(补签)" suffix appears after the
            // time. Other rows show "--" when the time is empty.
            if (item.isBu()) {
                helper.setText(R.id.time_tv, Html.fromHtml("最近打卡:" + item.getTime() + str));
            } else {
                if (TextUtils.isEmpty(item.getTime())) {
                    helper.setText(R.id.time_tv, "最近打卡:--");
                } else {
                    helper.setText(R.id.time_tv, "最近打卡:" + item.getTime());
                }
            }
        }
    }
}
