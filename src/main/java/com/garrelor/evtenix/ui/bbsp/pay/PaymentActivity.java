/*
 * Shows the current student's payment items in a pull-to-refresh list, and opens an order screen
 * for the item whose button is tapped. operationUI builds the list helper, its row adapter and the
 * Gson type used to parse responses. Each onResume calls getPaymentList, which sends the request,
 * installs the result and refresh listeners, and shows loading or empty states. mPageNum is shared
 * by two listeners: load-more advances it and sends it as the page number, and the success handler
 * steps it back when a later page comes back empty.
 */
package com.garrelor.evtenix.ui.bbsp.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.bbsp.pay.bean.PaymentListRequestBean;
import com.garrelor.evtenix.ui.bbsp.pay.bean.PaymentListResponseBean;
import com.garrelor.evtenix.ui.order.activity.CreateOrderActivity;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_pay_payment_layout)
public class PaymentActivity extends TempTitleBarActivity implements View.OnClickListener {

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    @ViewInject(R.id.pull_refresh_list)
    private PullToRefreshListView mPullToRefreshListView;//下拉刷新
    /**
     * Owns the list data, adapter binding, HTTP calls and refresh callbacks. Every step of
     * getPaymentList dereferences it, so it has to be built in operationUI first.
     */
    private PulltoRefreshAdapterViewUtil<PaymentListResponseBean> mPulltoRefreshAdapterViewUtil;//下拉刷新框架
    private int mFlag = -1;
    /**
     * Page used by load-more. It starts at 1 and is reset to 1 on pull-down refresh. It is
     * incremented before each load-more request and decremented again when the success handler
     * finds an empty list while not on page 1. Example: at 2, load-more sends 3, and if that comes
     * back empty it returns to 2.
     */
    private int mPageNum = 1;
    /**
     * Sent as the page-size parameter only on load-more requests. The first request and pull-down
     * refresh send no paging values.
     */
    private final String PAGE_SIZE = "10";

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void init() {
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {
        // Registers this screen in the application's activity list.
        AppFrameApplication.getInstance().addActivity(this);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // Binds the helper to the injected list view and its inner refreshable ListView.
        // mPullToRefreshListView must already be set by @ViewInject, or this dereference fails.
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<PaymentListResponseBean>(this,
                PaymentListResponseBean.class, null, mPullToRefreshListView, mPullToRefreshListView.getRefreshableView());
        // BOTH enables pull-down refresh and pull-up load-more, which arrive as onRefresh and
        // onLoadmore.
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);//都可下拉刷新
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        // The anonymous TypeToken subclass keeps the full generic type
        // ResponseMessage<List<PaymentListResponseBean>> at runtime, which a plain class literal
        // would lose to erasure. The helper uses it to parse responses.
        Type type = new TypeToken<ResponseMessage<List<PaymentListResponseBean>>>() {
        }.getType();
        mPulltoRefreshAdapterViewUtil.setType(type);
    }

    /**
     * Builds the row adapter: each row uses the payment item layout and is filled in convert.
     */
    private QuickAdapterImp<PaymentListResponseBean> getAdapter() {
        return new QuickAdapterImp<PaymentListResponseBean>() {

            @Override
            public int getBaseItemResource() {
                return R.layout.activity_pay_payment_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, PaymentListResponseBean item, int position) {
                // A null item leaves the row's views unbound.
                if (item != null) {

                    //设置学童名
                    holder.setText(R.id.pay_for_children_view,UserInfoStatic.studentname);

                    //设置到期时间文本内容
                    holder.setText(R.id.pay_for_end_tiem1_view, item.getEnddate());

                    //设置缴费类型文本内容
                    TextView nameView = (TextView) holder.getView(R.id.pay_payment_type_view);
                    nameView.setText(item.getPaykindname());
                    nameView.setTextColor(getResources().getColor(R.color.black));

                    // Captured as a final local so the click listener below can put it in the
                    // Intent.
                    final String enddate = item.getEnddate();
                    holder.setCircleImageUrl(R.id.pay_payment_live_player_icon_img, item.getPicpath(), R.mipmap.head_image_default);
                    // A non-empty end date gets the pay label on the button. A null or empty end
                    // date gets the open-video label instead, and the end-date text set above is
                    // replaced with an unpaid label.
                    if (!TextUtils.isEmpty(item.getEnddate())) {
                        holder.setText(R.id.pay_payment_btn, "缴费");
                    } else {
                        holder.setText(R.id.pay_payment_btn, "开通视频");
                        holder.setText(R.id.pay_for_end_tiem1_view, "未付费");
                    }

                    if ("1001".equals(item.getPaykindcode())) {
                    }
                    if ("1002".equals(item.getPaykindcode())) {
                    }
                    if ("1003".equals(item.getPaykindcode())) {
                    }
                    if ("1004".equals(item.getPaykindcode())) {
                    }

                    // Copied into finals because the anonymous listener can only capture
                    // effectively final locals. They are read when the button is tapped, not when
                    // the row is bound.
                    final String studentname = item.getStudentname();
                    final String studentcode = item.getStudentcode();
                    final String paykindcode = item.getPaykindcode();

                    Button paymentBtn = (Button) holder.getView(R.id.pay_payment_btn);
                    // Setting a new listener replaces the earlier one each time the row is
                    // rebound, so a reused button always carries the current item's values.
                    paymentBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), CreateOrderActivity.class);
                            // CreateOrderActivity receives the row's student name, student code,
                            // payment kind code and end date under these keys. The end date may be
                            // null or empty for an unpaid row.
                            intent.putExtra("studentname", studentname);
                            intent.putExtra("studentcode", studentcode);
                            intent.putExtra("paykindcode", paykindcode);
                            intent.putExtra("enddate", enddate);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });

                }
            }
        };

    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    /**
     * 获取缴费列表/开通状态列表
     */
    private void getPaymentList() {
        // The request carries one empty request bean and leaves the paging values null. The same
        // params map is reused by pull-down refresh.
        final List<PaymentListRequestBean> dealList = new ArrayList<PaymentListRequestBean>();
        PaymentListRequestBean requestBean = new PaymentListRequestBean();
        dealList.add(requestBean);
        final Map<String, String> params = getRequestMessage(dealList, "513100", null, "06", null, null, null, null, null, null, null, null);
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.paymentList, params, "缴费列表接口:");
        mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener<PaymentListResponseBean>() {
            @Override
            public void onError(Throwable ex) {
                // On failure, a connection-error toast is shown and the loading image is hidden.
                MyToast.makeMyText(PaymentActivity.this, getResources().getString(R.string.connect_error_warnning));
                hideLoadingImage();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<PaymentListResponseBean> dealList) {

                hideLoadingImage();
                // The rows come from the helper's own stored list, not from the dealList
                // parameter, and are handed back to the adapter before the empty checks.
                List<PaymentListResponseBean> paymentList = mPulltoRefreshAdapterViewUtil.getListData();
                mPulltoRefreshAdapterViewUtil.setData(paymentList);
                mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                // A null list takes the else branch and hides the empty image. An empty list on
                // page 1 shows the empty image only when the helper has no cached data. On a later
                // page it steps mPageNum back and toasts that there is no more data, e.g. page 3
                // empty returns to 2.
                if (paymentList != null && paymentList.size() == 0) {
                    if (mPageNum == 1) {
                        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {
                            showEmptyImage(2, 1);
                        }
                    } else {
                        mPageNum--;
                        MyToast.makeMyText(PaymentActivity.this, getResources().getString(R.string.loadmore_nodata_warnning));
                    }
                } else {
                    hideEmptyImage();
                }
            }
        });


        // The loading image is shown only when the helper has nothing cached, so cached rows stay
        // visible while the request runs.
        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {
            showLoadingImage();
        }

        // Returning true consumes long presses on the list view, so they go no further.
        mPullToRefreshListView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // Pull-down refresh returns to page 1 and resends the unpaged params built at the
                // top of this method.
                mPageNum = 1;
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.paymentList, params, "缴费列表接口:");
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                // Incremented before the request so the new page number goes into the params. The
                // success handler decrements it if that page is empty.
                mPageNum++;


                // Rebuilt on each load-more because the page number changes. This local params
                // shadows the outer, unpaged one.
                final List<PaymentListRequestBean> dealList = new ArrayList<PaymentListRequestBean>();
                PaymentListRequestBean requestBean = new PaymentListRequestBean();
                dealList.add(requestBean);
                final Map<String, String> params = getRequestMessage(dealList, "513100", null, "06", null, null, null,
                        null, String.valueOf(mPageNum), PAGE_SIZE, null, null);
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.paymentList, params, "缴费列表接口:");


            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the screen returns to the foreground, such as after coming
        // back from CreateOrderActivity.
        getPaymentList();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The title bar shows the payment title, an orders menu text and a back icon.
        getTitlebar().bindValue(new Titlebar.TitleBuilder(this).title("缴费")
                .menuText("订单")
                .backDrawable(R.mipmap.ic_left_back));
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
        // Opens OrderActivity after the base handling.
        Intent in = new Intent(this, OrderActivity.class);
        startActivity(in);
    }
}
