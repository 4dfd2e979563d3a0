/*
 * Lists the school's evaluation reports grouped by year in a two-level list and opens a report's
 * page when the user taps it. operationUI calls postData, which sends one request carrying the
 * logged-in user's subtype and fetches the report timeline with a GET. A successful, non-empty
 * response goes to setYearData, which binds one row per year through getAdapter. Each year row
 * builds its own nested list of reports in clidData, using getClidAdapter. Tapping a report row
 * starts EvaluateProjectSampleDetailActivity with the report's URL and a fixed title.
 */
package com.garrelor.evtenix.ui.fzpg_new.evaluate_sample.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.request.EvaluateSchoolTimerShaftRequest;
import com.garrelor.evtenix.net.bean.evaluate.response.EvaluateSchoolReportTimeResponse;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.ui.fzpg_new.teacher.EvaluateProjectSampleDetailActivity;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 园所报告
 */
public class GardenReportFragment extends TempSupportFragment {
    private ViewGroup rootView;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private MyListView pgbgMyListView;
    private MyMultiListViewAdapterContent<EvaluateSchoolReportTimeResponse> myMultiListViewAdapterContent;
    /**
     * Holds only the nested list content from the most recent clidData call, because each bound
     * year row replaces it.
     */
    private MyMultiListViewAdapterContent<EvaluateSchoolReportTimeResponse.ItemReport> clidMyMultiListViewAdapterContent;

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getContext());
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so no container supplies layout parameters for the root
        // view.
        rootView = (ViewGroup) inflater.inflate(R.layout.fzfa_line_list_layout, null);
        return rootView;
    }

    @Override
    protected void findViews(View view) {
        pgbgMyListView = (MyListView) view.findViewById(R.id.mylistview);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        postData();
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void clearMemory() {

    }

    /**
     * 获取网络数据
     */
    private void postData() {
        List<EvaluateSchoolTimerShaftRequest> dealList = new ArrayList<>();
        EvaluateSchoolTimerShaftRequest requst = new EvaluateSchoolTimerShaftRequest();
        // The login data supplies the subtype, the only field set on the request bean.
        LoginDeal loginDeal = LoginHelperUtil.getLoginData();
        requst.setSubtype(loginDeal.getSubtype());
        dealList.add(requst);
        // The single request bean is wrapped in a list because getRequestMessage takes a list of
        // beans.
        Map<String, String> params = getRequestMessage(dealList, "510031", null, "07", null, null, null, null, null,
                null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.Evaluate.schoolTimerShaftUrl, params,
                "园所报告时间轴列表",
                new AsyncHttpManagerMiddle.ResultCallback<List<EvaluateSchoolReportTimeResponse>>() {

                    @Override
                    public void onError(Throwable ex) {
                        // The toast needs resources, so it is shown only while the fragment is
                        // still attached.
                        if (isAdded()) {
                            MyToast.makeMyText(getContext(), getResources().getString(R.string.connect_error_warnning));
                        }
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<EvaluateSchoolReportTimeResponse> respones) {
                        // Success is judged by comparing the response code with the success_code
                        // resource; a successful but empty list leaves the list view untouched.
                        if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                            if (respones != null && respones.size() > 0) {
                                setYearData(respones);
                            }
                        } else {
                            MyToast.makeMyText(getContext(), responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<EvaluateSchoolReportTimeResponse>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * 配置数据
     */
    private void setYearData(List<EvaluateSchoolReportTimeResponse> respone) {
        // A new content wrapper is built on each call and bound to pgbgMyListView with its footer
        // hidden; it then receives the adapter and the list of years.
        myMultiListViewAdapterContent = new MyMultiListViewAdapterContent<EvaluateSchoolReportTimeResponse>(
                getContext(), EvaluateSchoolReportTimeResponse.class, pgbgMyListView);
        pgbgMyListView.setFooterVisible(false);
        myMultiListViewAdapterContent.setBaseAdapter(getAdapter());
        myMultiListViewAdapterContent.setData(respone);
    }

    /**
     * 设置数据适配器
     */
    private MultiQuickAdapterImp<EvaluateSchoolReportTimeResponse> getAdapter() {
        return new MultiQuickAdapterImp<EvaluateSchoolReportTimeResponse>() {

            @Override
            public int[] getBaseItemResource() {
                // There is only one item layout, so convert only ever handles view type 0.
                int[] res = {R.layout.fzfa_line_list_item};
                return res;
            }

            @Override
            public void convert(MultiViewHolder holder,
                                EvaluateSchoolReportTimeResponse item, int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        holder.setText(R.id.line_year, item.getYear());
                        // Every bind of a year row rebuilds its inner list from that year's
                        // reports.
                        clidData(holder, item.getRpts());
                        break;
                    default:
                        break;
                }

            }
        };
    }

    /**
     * 设置item的数据
     */
    private void clidData(MultiViewHolder holder, List<EvaluateSchoolReportTimeResponse.ItemReport> list) {
        // The inner list view is looked up in the year row's holder; its content wrapper is
        // created anew on each bind and stored in the shared field.
        clidMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<EvaluateSchoolReportTimeResponse.ItemReport>(
                getContext(), EvaluateSchoolReportTimeResponse.ItemReport.class, (MyListView) holder.getView(R.id.fzfa_item_mylistview));
        ((MyListView) holder.getView(R.id.fzfa_item_mylistview)).setFooterVisible(false);
        clidMyMultiListViewAdapterContent.setBaseAdapter(getClidAdapter());
        clidMyMultiListViewAdapterContent.setData(list);
    }

    /**
     * 报告子列表的适配器
     */
    private MultiQuickAdapterImp<EvaluateSchoolReportTimeResponse.ItemReport> getClidAdapter() {
        return new MultiQuickAdapterImp<EvaluateSchoolReportTimeResponse.ItemReport>() {

            @Override
            public int[] getBaseItemResource() {
                int[] res = {R.layout.class_report_list_item};
                return res;
            }

            @Override
            public void convert(MultiViewHolder holder,
                                final EvaluateSchoolReportTimeResponse.ItemReport item, int position, int viewtype) {
                String timeDate;
                try {
                    // Reformats the evaluation time from a full date-time to month, day, hours and
                    // minutes; if formatting throws, the raw string is shown instead.
                    timeDate = StringUtils.formatDate(
                            item.getDpevlttime(),
                            "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
                } catch (Exception e) {
                    timeDate = item.getDpevlttime();
                }
                holder.setText(R.id.fzfa_line_date, timeDate);
                holder.setText(R.id.fzfa_line_or, "园所评估报告");
                // The icon is shown only for type "2". The explicit GONE branch stops a reused row
                // view from keeping the icon of an earlier item.
                if (!TextUtils.isEmpty(item.getType()) && item.getType().equals("2")) {
                    holder.retrieveView(R.id.evaluate_report_icon_view).setVisibility(View.VISIBLE);
                } else {
                    holder.retrieveView(R.id.evaluate_report_icon_view).setVisibility(View.GONE);
                }
                // item is final so that the click listener captures the report this row was bound
                // with.
                holder.retrieveView(R.id.all_ll).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(getContext(),
                                EvaluateProjectSampleDetailActivity.class);
                        // The detail screen receives the report's URL under "rpurl" and a fixed
                        // title under "itemname".
                        in.putExtra("rpurl", item.getUrl());
                        in.putExtra("itemname", "园所报告");
                        startActivity(in);
                    }
                });

            }
        };
    }
}
