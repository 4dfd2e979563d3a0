/*
 * Shows a pull-to-refresh list of mails fetched with status "0", with one row per mail showing
 * sender, content, send time and a replied or unreplied badge. operationUI builds the list helper
 * with the row adapter and the Gson response type. Each onResume then calls getMailList, which
 * sends the first-page request and registers the result and refresh listeners again. mPageNum is
 * shared by the load-more listener and the result handler, so an empty later page rolls the
 * counter back. Tapping a row opens MailReplyActivity with the mail id, and its delete button
 * sends a delete request whose outcome is shown in a toast.
 */
package com.garrelor.evtenix.ui.mail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.HttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.mail.MailDetailRequestBean;
import com.garrelor.evtenix.net.bean.jyq.mail.MailDetailRespinseBean;
import com.garrelor.evtenix.net.bean.jyq.mail.MailRequestBean;
import com.garrelor.evtenix.net.bean.jyq.mail.MailResponeBean;
import com.garrelor.evtenix.ui.mail.MailReplyActivity;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UnReplyFragment extends TempSupportFragment {

    private int mFlag = -1;
    private PullToRefreshListView mPullToRefreshListView;
    private PulltoRefreshAdapterViewUtil mPulltoRefreshAdapterViewUtil;
    /**
     * Replaced by each non-empty page list that reaches onSuccess.
     */
    private List<MailResponeBean> dealsList;
    private LinearLayout layout;
    private HttpManagerMiddle mHttpManagerMiddle;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * One-based page counter: pull-down resets it to 1, load-more raises it before sending, and an
     * empty load-more result lowers it again; for example, on page 2 a load-more sends 3, and an
     * empty reply sets it back to 2.
     */
    private int mPageNum = 1;
    /**
     * Sent only with load-more requests; the first-page and refresh requests pass null for both
     * page number and size.
     */
    private final String PAGE_SIZE = "20";

    @Override
    protected void init() {

    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        // The inflated layout must contain pull_refresh_list and payment_layout, which findViews
        // looks up by id.
        View view = inflater.inflate(R.layout.activity_pay_patment_list_layout, null);
        return view;
    }

    @Override
    protected void findViews(View view) {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        // Container passed to the loading, empty and hide image helpers.
        layout = (LinearLayout) view.findViewById(R.id.payment_layout);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        mHttpManagerMiddle = new HttpManagerMiddle(getActivity());
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        // getMailList and the adapter callbacks dereference mPulltoRefreshAdapterViewUtil, so this
        // setup has to run before the first onResume.
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<MailResponeBean>(getActivity(), MailResponeBean.class, null, mPullToRefreshListView, mPullToRefreshListView.getRefreshableView());
        // BOTH enables pull-down and pull-up gestures, which call onRefresh and onLoadmore
        // respectively.
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        // The anonymous TypeToken subclass keeps the generic type, so the helper parses the body
        // as ResponseMessage holding a List of MailResponeBean.
        mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<MailResponeBean>>>() {
        }.getType());
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the first page is requested again and all listeners are
        // registered again each time the fragment returns.
        getMailList();
    }


    @Override
    protected void clearMemory() {

    }

    private void getMailList() {
        List<MailRequestBean> dealList = new ArrayList<>();
        MailRequestBean requestBean = new MailRequestBean();
        requestBean.setStatus("0");
        dealList.add(requestBean);
        // Built once and captured by onRefresh, so every pull-down resends this same first-page
        // request with a null page number and size.
        final Map<String, String> params = getRequestMessage(dealList, "506117", null, "06", null, null, null, null, null, null, null, null);
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.MailUrl.myailbox, params, "邮件列表接口:");
        mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener<MailResponeBean>() {

            @Override
            public void onError(Throwable ex) {
                // Once the fragment is detached, getResources throws IllegalStateException, so the
                // toast is skipped for late callbacks.
                if (isAdded()) {
                    MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                }
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MailResponeBean> dealList) {
                hideLoadingImage(layout);
                // A null list fails this test and goes to the else branch, the same path as a list
                // with rows; only a non-null empty list counts as no data.
                if (dealList != null && dealList.size() == 0) {
                    if (mPageNum == 1) {
                        // On the first page the empty image appears only when the helper holds no
                        // cached data, so cached rows stay on screen.
                        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {
                            showEmptyImage(0, 1, layout);
                        }
                    } else {
                        // Undoes the increment made in onLoadmore, so the next pull-up asks for
                        // the same page again.
                        mPageNum--;
                        if (isAdded()) {
                            MyToast.makeMyText(getActivity(), getResources().getString(R.string.loadmore_nodata_warnning));
                        }
                    }
                } else {
                    hideEmptyImage(layout);
                    mPulltoRefreshAdapterViewUtil.getListData();
                    dealsList = dealList;
                    mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                }
            }
        });
        // The loading image is shown only when there is nothing cached to display meanwhile.
        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {
            showLoadingImage(layout);
        }
        mPullToRefreshListView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long-press on the list view itself.
                return true;
            }
        });
        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {

            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // Resetting here makes a later load-more continue from page 2.
                mPageNum = 1;
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.MailUrl.myailbox, params, "未回复邮件接口:");
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                mPageNum = mPageNum + 1;
                List<MailRequestBean> dealList = new ArrayList<>();
                MailRequestBean requestBean = new MailRequestBean();
                requestBean.setStatus("0");
                dealList.add(requestBean);
                // Unlike the first-page request, this carries the page number and PAGE_SIZE; after
                // the first load it sends page "2" with size "20".
                Map<String, String> params = getRequestMessage(dealList, "506117", null, "06", null, null, null, null, String.valueOf(mPageNum), PAGE_SIZE, null, null);
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.MailUrl.myailbox, params, "未回复邮件接口:");
            }
        });
    }

    /**
     * 删除邮件
     *
     * @param mailId
     * @param position
     */
    private void deleteMail(final int mailId, final int position) {
        // The dialog is dismissed in both onError and onSuccess; onCancelled leaves it alone.
        showWaitProgressDialog(false);
        List<MailDetailRequestBean> dealList = new ArrayList<>();
        MailDetailRequestBean requestBean = new MailDetailRequestBean();
        requestBean.setMailid(mailId);
        dealList.add(requestBean);
        // The request list holds a single bean carrying only the mail id.
        Map<String, String> params = getRequestMessage(dealList, "506039", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.MailUrl.delMailBymailid, params, "邮件删除接口：", new AsyncHttpManagerMiddle.ResultCallback<List<MailDetailRespinseBean>>() {

            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                dismissWaitDialog();
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MailDetailRespinseBean> returnBeans) {
                dismissWaitDialog();
                // Only a response code equal to the success_code resource counts as deleted; any
                // other code shows the server's message instead.
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    MyToast.makeMyText(getActivity(), "删除成功");
                } else {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }
            }

            @Override
            public Type getType() {
                // Same TypeToken technique as in operationUI, here for a list of
                // MailDetailRespinseBean.
                return new TypeToken<ResponseMessage<List<MailDetailRespinseBean>>>() {
                }.getType();
            }
        });
    }

    private QuickAdapterImp<MailResponeBean> getAdapter() {
        return new QuickAdapterImp<MailResponeBean>() {

            @Override
            public int getBaseItemResource() {
                return R.layout.activity_mailbox_mail_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, final MailResponeBean item, final int position) {
                // A null item skips all binding, so the row gets no text and no click listeners.
                if (item != null) {
                    holder.setText(R.id.mailbox_mail_detail_content_view, item.getSndcontent());
                    // A null or empty username shows the anonymous label "匿名".
                    if (TextUtils.isEmpty(item.getUsername())) {
                        holder.setText(R.id.mailbox_mail_detail_name_view, "匿名");
                    } else {
                        holder.setText(R.id.mailbox_mail_detail_name_view, item.getUsername());
                    }
                    holder.setText(R.id.mailbox_mail_detail_time_view, TimeUtil.formatDateTime(item.getSndtime()));
                    TextView iconView = (TextView) holder.getView(R.id.mailbox_mail_icon_view);
                    TextView statusView = (TextView) holder.getView(R.id.mailbox_mail_status_view);
                    RelativeLayout deletelayout = (RelativeLayout) holder.getView(R.id.delete_button);
                    LinearLayout layout = (LinearLayout) holder.getView(R.id.mailbox_mail_layout);
                    // Only status "1" gets the replied icon, colour and label; any other value,
                    // including null, gets the unreplied style.
                    if ("1".equals(item.getStatus())) {
                        iconView.setBackgroundResource(R.mipmap.mailbox_mail_detail_icon2);
                        statusView.setTextColor(getResources().getColor(R.color.evaluation_color_2));
                        statusView.setText("已回复");
                    } else {
                        iconView.setBackgroundResource(R.mipmap.mailbox_mail_detail_icon3);
                        statusView.setTextColor(getResources().getColor(R.color.mail_1));
                        statusView.setText("未回复");
                    }
                    // Listeners are set on every bind and capture this row's item, so a recycled
                    // row always acts on the mail it currently shows.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MailReplyActivity.class);
                            // The mail id is passed as a String extra under the key "mailid".
                            intent.putExtra("mailid", String.valueOf(item.getMailid()));
                            startActivity(intent);
                        }
                    });
                    deletelayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Receives the mail id along with the row position captured at bind
                            // time.
                            deleteMail(item.getMailid(), position);
                        }
                    });
                }
            }
        };
    }
}
