/*
 * Shows the list of report reasons for community content. operationUI requests the reasons from
 * the report URL through the HTTP helper that init creates, so init has to run before operationUI.
 * A successful reply with at least one entry is passed to setList, which binds it to the list view
 * through a multi-type adapter. A failed call or a non-success response code ends in a toast
 * instead of a list.
 */
package com.garrelor.evtenix.ui.community;

import android.view.View;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.bean.ReportBeans;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportActivity extends TempTitleBarActivity implements View.OnClickListener {
    public static final String TAG = "ReportActivity";

    /**
     * Created in init with this activity as context and used only by getReportWho, so it is null
     * until init has run.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    private Button report_submit;
    private MyListView ReportMyListView;

    private String[] itemContent = {"损坏幼儿园名誉", "色情低俗", "广告骚扰", "谣言", "政治敏感", "违法(暴力恐怖/违禁品等)", "其他"};
    /**
     * A new instance is created on each setList call, and the earlier one is dropped.
     */
    private MyMultiListViewAdapterContent<ReportBeans> reportMyListViewAdapterViewUtil;

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_qz_report_layout);
    }

    @Override
    protected void findViews() {
        report_submit = (Button) findViewById(R.id.report_submit);
        ReportMyListView = (MyListView) findViewById(R.id.report_mylistview);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("举报原因");
    }

    @Override
    protected void setListeners() {
        report_submit.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
        getReportWho();
    }

    private void getReportWho() {
        List<String> dealList = new ArrayList<>();

        // An empty list and mostly null arguments go to the inherited getRequestMessage, which
        // builds the query map for this single call.
        Map<String, String> params = getRequestMessage(dealList, "519105", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.report_url, params, "举报原因列表接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ReportBeans>>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(ReportActivity.this, R.string.connect_error_warnning);
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ReportBeans> respone) {
                // Success is decided by comparing the business response code with the success_code
                // string resource, not by the HTTP result; any other code shows the server's own
                // message as a toast.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // A null or empty list is ignored silently: no adapter is built and no toast
                    // is shown, so the list view stays empty.
                    if (respone != null && respone.size() > 0) {
                        setList(respone);
                    }
                } else {
                    MyToast.makeMyText(ReportActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type
                // ResponseMessage<List<ReportBeans>>, which erasure would otherwise lose, so the
                // reply can be parsed into ReportBeans objects.
                return new TypeToken<ResponseMessage<List<ReportBeans>>>() {
                }.getType();
            }
        });
    }

    private void setList(List<ReportBeans> dealList) {
        reportMyListViewAdapterViewUtil = new MyMultiListViewAdapterContent<ReportBeans>(ReportActivity.this, ReportBeans.class, ReportMyListView);
        ReportMyListView.setFooterVisible(false);  //禁止加载
        reportMyListViewAdapterViewUtil.setBaseAdapter(getAdapter());
        reportMyListViewAdapterViewUtil.setData(dealList);
    }

    private MultiQuickAdapterImp<ReportBeans> getAdapter() {
        return new MultiQuickAdapterImp<ReportBeans>() {
            @Override
            public int[] getBaseItemResource() {
                // Only one layout is returned, so every row is built from report_item.
                int[] res = {R.layout.report_item};
                return res;
            }

            @Override
            public void convert(MultiViewHolder holder, ReportBeans item, int position, int viewtype) {
            }
        };
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.report_submit:
                break;
        }
    }
}
