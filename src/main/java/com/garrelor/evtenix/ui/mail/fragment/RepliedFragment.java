/*
 * Shows a pull-to-refresh list of the user's mails requested with status "1", and lets the user
 * open or delete each entry. operationUI builds the PulltoRefreshAdapterViewUtil helper, which
 * owns the list data and adapter; onResume resets paging and calls getMailList, which sends the
 * first request and registers the result, refresh and load-more listeners. mPageNum tracks paging:
 * load-more increments it, and it is stepped back when a later page comes back empty. Deleting
 * goes through a separate async client and drops the row locally only after the server returns the
 * success code.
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
import com.garrelor.evtenix.ui.mail.MailDetailsActivity;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.PullToRefreshDeleteListView;
import com.garrelor.evtenix.view.mail.SwipeListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述:我的邮箱管理---已回复邮件
 */

public class RepliedFragment extends TempSupportFragment {

    private PullToRefreshDeleteListView mPullToRefreshDeleteListView;
    private HttpManagerMiddle mHttpManagerMiddle;
    /**
     * Used only by deleteMail; list loading goes through the helper instead.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private int mFlag = -1;
    /**
     * Current page, starting at 1. onResume and refresh reset it, load-more raises it, and an
     * empty later page lowers it again, so the next load-more asks for that same page.
     */
    private int mPageNum = 1;
    /**
     * Sent only on load-more requests; the first and refresh requests carry no page fields.
     */
    private final String PAGE_SIZE = "20";
    private PulltoRefreshAdapterViewUtil mPulltoRefreshAdapterViewUtil;
    /**
     * Container on which the loading and empty images are shown and hidden.
     */
    private LinearLayout layout;

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.activity_mailbox_mail_layout, null);
        return view;
    }

    @Override
    protected void findViews(View view) {
        mPullToRefreshDeleteListView = (PullToRefreshDeleteListView) view.findViewById(R.id.pull_refresh_delete_list);
        layout = (LinearLayout) view.findViewById(R.id.mailbox_main_layout);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        mHttpManagerMiddle = new HttpManagerMiddle(getActivity());
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());

        // The helper keeps the loaded rows, which later code reaches through getListData.
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<MailResponeBean>(getActivity(), MailResponeBean.class, null,
                mPullToRefreshDeleteListView, mPullToRefreshDeleteListView.getRefreshableView());
        // BOTH enables pull-down refresh and pull-up load-more, which drive onRefresh and
        // onLoadmore below.
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        // The anonymous TypeToken subclass keeps the full generic type, so the response is parsed
        // as a list of MailResponeBean wrapped in ResponseMessage.
        mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<MailResponeBean>>>() {
        }.getType());
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment, for example back from MailDetailsActivity, restarts at page
        // 1 with reset helper state; this needs operationUI to have created the helper first.
        mPageNum = 1;
        mPulltoRefreshAdapterViewUtil.resetState();
        getMailList();
    }

    private void getMailList() {
        List<MailRequestBean> dealList = new ArrayList<MailRequestBean>();
        MailRequestBean requestBean = new MailRequestBean();
        requestBean.setStatus("1");
        dealList.add(requestBean);
        // The one-element request list carries status "1"; the page and size slots are null, so
        // this request has no paging. params is final because the refresh listener below reuses
        // it.
        final Map<String, String> params = getRequestMessage(dealList, "506117", null, "06", null, null, null, null, null, null, null, null);

        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.MailUrl.myailbox, params, "邮件列表接口:");
        // A new result listener replaces the previous one on every getMailList call.
        mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener<MailResponeBean>() {
            @Override
            public void onError(Throwable ex) {
                // isAdded guards getResources, which needs the fragment still attached when the
                // reply arrives.
                if (isAdded()) {
                    MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                }
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MailResponeBean> dealList) {
                //去除加载图片
                hideLoadingImage(layout);
                // An empty page 1 shows the empty image only if the helper has nothing cached. An
                // empty later page undoes the increment: after pages 1 and 2, load-more sets 3,
                // and the empty reply restores 2. A null list takes the else branch.
                if (dealList != null && dealList.size() == 0) {
                    if (mPageNum == 1) {
                        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()){
                            //该账号没有邮件
                            showEmptyImage(0, 1, layout);
                        }
                    } else {
                        mPageNum--;
                        if (isAdded()) {
                            MyToast.makeMyText(getActivity(), getResources().getString(R.string.loadmore_nodata_warnning));
                        }
                    }
                } else {
                    hideEmptyImage(layout);
                    mPulltoRefreshAdapterViewUtil.getListData();
                    mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                }
            }
        });

        // The loading image appears only when nothing is cached, so cached rows stay visible
        // during a reload.
        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()){
            //加载时显示加载中图片
            showLoadingImage(layout);
        }

        //拦截长按事件
        mPullToRefreshDeleteListView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press on the list view.
                return true;
            }
        });

        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                mPageNum = 1;
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.MailUrl.myailbox, params, "已回复邮件接口:");
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                // The page is raised before the request is built, so from page 1 this asks for
                // page 2 with size 20.
                mPageNum++;
                List<MailRequestBean> dealList = new ArrayList<MailRequestBean>();
                MailRequestBean requestBean = new MailRequestBean();
                requestBean.setStatus("1");
                dealList.add(requestBean);
                Map<String, String> params = getRequestMessage(dealList, "506117", null, "06", null, null, null, null, String.valueOf(mPageNum), PAGE_SIZE, null, null);
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.MailUrl.myailbox, params, "已回复邮件接口:");
            }
        });
    }


    //删除邮件
    private void deleteMail(int mailId, final int position) {
        showWaitProgressDialog(false);
        List<MailDetailRequestBean> dealList = new ArrayList<MailDetailRequestBean>();
        MailDetailRequestBean requestBean = new MailDetailRequestBean();
        requestBean.setMailid(mailId);
        dealList.add(requestBean);
        // The mail id travels inside a one-element request list.
        Map<String, String> params = getRequestMessage(dealList, "506039", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.MailUrl.delMailBymailid, params, "邮件删除接口：", new AsyncHttpManagerMiddle.ResultCallback<List<MailDetailRespinseBean>>() {
                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<MailDetailRespinseBean>>>() {
                        }.getType();
                    }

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
                        // Success means rspcode equals the success_code string resource; any other
                        // code shows the server's rspmsg and leaves the list unchanged.
                        if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                            MyToast.makeMyText(getActivity(), "删除成功");
                            // 从本地列表中移除
                            mPulltoRefreshAdapterViewUtil.getListData().remove(position);
                            SwipeListView swipeListView = (SwipeListView) mPullToRefreshDeleteListView.getRefreshableView();
                            // Closes the previously swiped item before the list is redrawn.
                            swipeListView.hiddenRight(swipeListView.mPreItemView);
                            mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                            mPullToRefreshDeleteListView.onRefreshComplete();
                        } else {
                            MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                        }
                    }
                });
    }

    /**
     * Binds each row's content, sender name, formatted send time and status badge. A tap on the
     * row opens the details screen, and the delete button calls deleteMail.
     */
    private QuickAdapterImp<MailResponeBean> getAdapter() {
        return new QuickAdapterImp<MailResponeBean>() {
            @Override
            public int getBaseItemResource() {
                return R.layout.activity_mailbox_mail_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, final MailResponeBean item, final int position) {
                if (item != null) {
                    holder.setText(R.id.mailbox_mail_detail_content_view, item.getSndcontent());
                    // A null or empty username is shown as "匿名".
                    if (TextUtils.isEmpty(item.getUsername()))
                        holder.setText(R.id.mailbox_mail_detail_name_view, "匿名");
                    else
                        holder.setText(R.id.mailbox_mail_detail_name_view, item.getUsername());
                    holder.setText(R.id.mailbox_mail_detail_time_view, TimeUtil.formatDateTime(item.getSndtime()));
                    TextView iconView = (TextView) holder.getView(R.id.mailbox_mail_icon_view);
                    TextView statusView = (TextView) holder.getView(R.id.mailbox_mail_status_view);
                    RelativeLayout deletelayout = (RelativeLayout) holder.getView(R.id.delete_button);
                    LinearLayout layout = (LinearLayout) holder.getView(R.id.mailbox_mail_layout);

                    // Only the string "1" gets the replied icon, colour and "已回复" label; any other
                    // value gets the "未回复" look.
                    if ("1".equals(item.getStatus())) {
                        iconView.setBackgroundResource(R.mipmap.mailbox_mail_detail_icon2);
                        statusView.setTextColor(getResources().getColor(R.color.evaluation_color_2));
                        statusView.setText("已回复");
                    } else {
                        iconView.setBackgroundResource(R.mipmap.mailbox_mail_detail_icon3);
                        statusView.setTextColor(getResources().getColor(R.color.mail_1));
                        statusView.setText("未回复");
                    }

                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MailDetailsActivity.class);
                            // The mail id is passed as a String under the "mailid" key.
                            intent.putExtra("mailid", String.valueOf(item.getMailid()));
                            startActivity(intent);
                        }
                    });

                    deletelayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bound position goes along so that a successful delete can drop
                            // this row locally.
                            deleteMail(item.getMailid(), position);
                        }
                    });
                }
            }
        };
    }
}
