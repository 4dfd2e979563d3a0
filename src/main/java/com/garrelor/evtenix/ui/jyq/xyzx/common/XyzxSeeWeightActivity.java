/*
 * Loads and shows how many parents viewed one item. A single request carrying the item code
 * returns a summary: its rate fills a circular percentage view, its totals fill two labels and its
 * per-class rows fill a list. Tapping a class row opens XyzxSeeRecordActivity for that item and
 * class. The item code is read in initTitleBar and used later by operationUI for both the request
 * and the row intents, so that read must happen first. Pull-to-refresh is disabled, so the list is
 * filled once per launch.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.common;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.ItemCLickImp;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxClassDetail;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxSeeWeightDeal;
import com.garrelor.evtenix.view.CircleView;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 查看率
 */
@ContentView(R.layout.xyzx_see_weight_activity)
public class XyzxSeeWeightActivity extends TempTitleBarActivity {
    @ViewInject(R.id.cv_weight)
    CircleView cv_weight;
    @ViewInject(R.id.pull_refresh_list)
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Wraps the list view, holds the row adapter and click handler, and receives the per-class
     * rows from the response.
     */
    private PulltoRefreshAdapterViewUtil<XyzxClassDetail> mPulltoRefreshAdapterViewUtil;
    @ViewInject(R.id.tv_all)
    TextView tv_all;
    @ViewInject(R.id.tv_see)
    TextView tv_see;
    private String infocode;
    /**
     * Created in init and used by operationUI, so init must have run before the request is sent.
     */
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("查看记录");
        infocode=getIntent().getStringExtra("XYZX_ITEM_CODE");
    }

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle=new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        showLoadingImage();
        // The loading image shown just above is hidden again in both onError and onSuccess.
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<>(this, XyzxClassDetail.class, null, mPullToRefreshListView, mPullToRefreshListView.getRefreshableView());
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.DISABLED);
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        // Passes the class id and name as the extras XyzxSeeRecordActivity reads, so the next
        // screen's pages and title match the tapped row.
        mPulltoRefreshAdapterViewUtil.setItemClick(new ItemCLickImp<XyzxClassDetail>() {
            @Override
            public void itemCLick(XyzxClassDetail o, int position) {
                Intent intent = new Intent(XyzxSeeWeightActivity.this, XyzxSeeRecordActivity.class);
                intent.putExtra("XYZX_ITEM_CODE", infocode);
                intent.putExtra("XYZX_CLASS_CODE", o.getId());
                intent.putExtra("XYZX_CLASS_NAME", o.getName());
                startActivity(intent);
            }
        });
        // The request body is a one-element list whose only set field is the item code.
        List<XyzxSeeWeightDeal> dealList = new ArrayList<>();
        XyzxSeeWeightDeal xyzxDeal = new XyzxSeeWeightDeal();
        xyzxDeal.setInfocode(infocode);
        dealList.add(xyzxDeal);
        Map<String, String> params = getRequestMessage(dealList, "506129", "", "06", "", "", "", "", "", "", "", "");
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.school_news_detailEdit, params, "园长点击查看率情况查看记录接口:", new AsyncHttpManagerMiddle.ResultCallback<List<XyzxSeeWeightDeal>>() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage();
                MyToast.makeMyText(XyzxSeeWeightActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<XyzxSeeWeightDeal> XyzxSeeWeightDeals) {
                hideLoadingImage();
                String success_code = getResources().getString(R.string.success_code);
                if (responseHeader.getRspcode().equals(success_code)) {
                    // Only the first deal in the response is used. A null or empty list leaves the
                    // screen as it was, apart from hiding the loading image.
                    if (XyzxSeeWeightDeals != null && XyzxSeeWeightDeals.size() > 0) {
                        XyzxSeeWeightDeal mXyzxSeeWeightDeal = XyzxSeeWeightDeals.get(0);
                        // The label shows the raw rate with "%" appended, while the arc value set
                        // below is the parsed number on a 0 to 100 scale.
                        cv_weight.setTextSecond(mXyzxSeeWeightDeal.getViewrate() + "%");
                        cv_weight.setMaxPercent(100);
                        float percent = 0;
                        // Strips any "%" before parsing, so "37.5" and "37.5%" both give 37.5. A
                        // null or non-numeric rate throws, the exception is swallowed, and the arc
                        // shows 0.
                        try {
                            String s = mXyzxSeeWeightDeal.getViewrate().replace("%", "");
                            percent = Float.parseFloat(s);
                        } catch (Exception e) {
                        }
                        cv_weight.setPercent(percent);
                        cv_weight.setTextFirst("查看率");
                        tv_all.setText("家长总数:" + mXyzxSeeWeightDeal.getTotals());
                        tv_see.setText("已查看家长数:" + mXyzxSeeWeightDeal.getViews());
                        List<XyzxClassDetail> data = mXyzxSeeWeightDeal.getData();
                        // Rows are replaced only when the server sends at least one class; an
                        // empty list keeps whatever the adapter already shows.
                        if (data != null && data.size() > 0) {
                            mPulltoRefreshAdapterViewUtil.setData(data);
                            mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A non-success response code shows the server's own message instead of
                    // filling the views.
                    MyToast.makeMyText(XyzxSeeWeightActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            // The anonymous TypeToken subclass keeps the full generic type
            // ResponseMessage<List<XyzxSeeWeightDeal>>, which type erasure would otherwise drop,
            // so the response can be parsed into deals.
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<XyzxSeeWeightDeal>>>() {
                }.getType();
            }
        });
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }


    /**
     * Each row shows the class name, its viewer count and the total prefixed by "/"; for example,
     * views 12 and totals 30 display as "12" beside "/30".
     */
    private QuickAdapterImp<XyzxClassDetail> getAdapter() {
        return new QuickAdapterImp<XyzxClassDetail>() {
            @Override
            public int getBaseItemResource() {
                return R.layout.xyzx_see_weight_item;
            }

            @Override
            public void convert(ViewHolder holder, XyzxClassDetail item, int position) {
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_currnum, item.getViews());
                holder.setText(R.id.tv_allnum, "/" + item.getTotals());
            }
        };
    }
}
