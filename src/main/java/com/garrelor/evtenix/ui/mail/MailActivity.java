/*
 * Shows the user's mailbox as a paged, pull-to-refresh list with swipe-to-delete rows. operationUI
 * wraps the injected list in a PulltoRefreshAdapterViewUtil, along with the row adapter and the
 * Gson response type. onResume resets the page to 1 and calls getMailList, which sends message
 * 506117, installs the result handler and installs the refresh and load-more handlers. mPageNum is
 * shared state: refresh sets it to 1, load-more raises it, and an empty later page lowers it
 * again. Row taps open MailViewPagerActivity over all loaded mails. The delete button calls
 * deleteMail, which sends message 506039 and drops the row on success. The title-bar menu opens
 * MailSendActivity.
 */
package com.garrelor.evtenix.ui.mail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.HttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.mail.MailDetailRequestBean;
import com.garrelor.evtenix.net.bean.jyq.mail.MailDetailRespinseBean;
import com.garrelor.evtenix.net.bean.jyq.mail.MailRequestBean;
import com.garrelor.evtenix.net.bean.jyq.mail.MailResponeBean;
import com.garrelor.evtenix.ui.mail.bean.MailListResponse;
import com.garrelor.evtenix.ui.mail.bean.MailViewPageBean;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.PullToRefreshDeleteListView;
import com.garrelor.evtenix.view.mail.SwipeListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mailbox_mail_layout)
public class MailActivity extends TempTitleBarActivity {
    @ViewInject(R.id.pull_refresh_delete_list)
    private PullToRefreshDeleteListView mPullToRefreshDeleteListView;
    private PulltoRefreshAdapterViewUtil mPulltoRefreshAdapterViewUtil;
    private HttpManagerMiddle mHttpManagerMiddle;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private int mFlag = -1;
    private int mPageNum = 1;
    /**
     * Kept as a String because getRequestMessage takes string fields. Only load-more sends a page
     * number and this size; the first request and pull-down refresh send null for both.
     */
    private final String PAGE_SIZE = "20";

    @Override
    protected void init() {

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
    protected void initTitleBar() {
        // The base title bar is set up first, then replaced with this screen's title, back icon
        // and send-mail menu icon.
        super.initTitleBar();
        Titlebar titlebar = getTitlebar();
        titlebar.bindValue(new Titlebar.TitleBuilder(this)
                .title("园长信箱")
                .menuDrawable(getResources().getDrawable(R.mipmap.mailbox_mail_send_icon))
                .backDrawable(getResources().getDrawable(R.mipmap.ic_left_back))
        );
        titlebar.setOnTitleBarListener(new Titlebar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSpareClick() {

            }

            @Override
            public void onMenuClick() {
                // Returning from the compose screen triggers onResume, which reloads the list from
                // page 1.
                Intent intent = new Intent(MailActivity.this, MailSendActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void operationUI() {
        mHttpManagerMiddle = new HttpManagerMiddle(this);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // The util owns the list data, the adapter binding and the HTTP calls; the rest of the
        // class reads rows through getListData.
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<>(this, MailResponeBean.class, null, mPullToRefreshDeleteListView, mPullToRefreshDeleteListView.getRefreshableView());
        // BOTH enables pull-down refresh and pull-up load-more; these gestures reach the OnRefresh
        // handler installed in getMailList.
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        // Gives the util the Gson type for a ResponseMessage wrapping a list of MailResponeBean.
        mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<MailResponeBean>>>() {
        }.getType());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen starts again from page 1. This relies on operationUI having
        // already created the util.
        mPageNum = 1;
        mPulltoRefreshAdapterViewUtil.resetState();
        getMailList();
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }
    private void getMailList() {
        List<MailRequestBean> dealList = new ArrayList<>();
        MailRequestBean requestBean = new MailRequestBean();
        requestBean.setStatus("");
        dealList.add(requestBean);
        // Page number and page size are passed as null here, and refresh reuses these same
        // captured params.
        final Map<String, String> params = getRequestMessage(dealList, "506117", null,
                "06",
                null, null, null, null, null, null, null, null);
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.MailUrl.myailbox, params, "邮件列表接口:");
        mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener<MailResponeBean>() {

            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(MailActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MailResponeBean> dealList) {
                hideLoadingImage();
                // A null list falls through to the else branch, the same as a non-empty one.
                if (dealList != null && dealList.size() == 0) {
                    // On page 1 with nothing cached, the empty-state image is shown.
                    if (mPageNum == 1) {
                        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache())
                            showEmptyImage(2, 1);
                    } else {
                        // An empty later page steps the counter back so the next load-more asks
                        // for that page again. For example, an empty page 3 returns mPageNum to 2,
                        // and the next pull requests 3.
                        mPageNum--;
                        MyToast.makeMyText(MailActivity.this, getResources().getString(R.string.loadmore_nodata_warnning));
                    }
                } else {
                    hideEmptyImage();
                    mPulltoRefreshAdapterViewUtil.getListData();
                    mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                }
            }
        });
        // The full-screen loading image appears only when the util has no cached rows to show.
        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {
            showLoadingImage();
        }
        // Returning true consumes long presses on the pull-to-refresh view, so nothing else reacts
        // to them.
        mPullToRefreshDeleteListView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // Refresh resets the page and resends the first request's params, which carry no
                // page fields.
                mPageNum = 1;
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.MailUrl.myailbox, params, "邮件列表接口:");
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                // The counter is raised before the params are built. For example, after the first
                // load mPageNum goes from 1 to 2, and "2" and "20" are sent.
                mPageNum += 1;
                List<MailRequestBean> dealList = new ArrayList<>();
                MailRequestBean requestBean = new MailRequestBean();
                requestBean.setStatus("");
                dealList.add(requestBean);
                Map<String, String> params = getRequestMessage(dealList, "506117", null,
                        "06",
                        null, null, null, null, String.valueOf(mPageNum), PAGE_SIZE, null, null);
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.MailUrl.myailbox, params, "邮件列表接口:");
            }
        });
    }

    /**
     * 删除
     */
    private void deleteMail(int mailid, final int position) {
        // The wait dialog is dismissed in onError and onSuccess.
        showWaitProgressDialog(false);
        List<MailDetailRequestBean> dealList = new ArrayList<>();
        MailDetailRequestBean requestBean = new MailDetailRequestBean();
        requestBean.setMailid(mailid);
        dealList.add(requestBean);
        Map<String, String> params = getRequestMessage(dealList, "506039", null,
                "06",
                null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.MailUrl.delMailBymailid, params, "邮件删除接口：",
                new AsyncHttpManagerMiddle.ResultCallback<List<MailDetailRespinseBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        MyToast.makeMyText(getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
                        dismissWaitDialog();
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MailDetailRespinseBean> returnBeans) {
                        dismissWaitDialog();
                        // The resource string is put first in the comparison, so a null rspcode
                        // counts as a failure instead of throwing.
                        if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                            MyToast.makeMyText(MailActivity.this, "删除成功");
                            // position is the row index captured when the row was bound, used
                            // against the util's list.
                            mPulltoRefreshAdapterViewUtil.getListData().remove(position);
                            SwipeListView swipeListView = (SwipeListView) mPullToRefreshDeleteListView.getRefreshableView();
                            // Closes the row last swiped open before the list redraws.
                            swipeListView.hiddenRight(swipeListView.mPreItemView);
                            mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                            // Ends any refresh indicator still running on the list.
                            mPullToRefreshDeleteListView.onRefreshComplete();
                        } else {
                            MyToast.makeMyText(MailActivity.this, responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<MailDetailRespinseBean>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * Builds the row adapter. Each row binds content, sender, time and reply status, plus click
     * handlers for opening the mail and deleting it.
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
                    // An empty or null username shows the anonymous label "匿名" instead of a name.
                    if (TextUtils.isEmpty(item.getUsername()))
                        holder.setText(R.id.mailbox_mail_detail_name_view, "匿名");
                    else
                        holder.setText(R.id.mailbox_mail_detail_name_view, item.getUsername());
                    holder.setText(R.id.mailbox_mail_detail_time_view, item.getSndtime());
                    TextView statusView = (TextView) holder.getView(R.id.mailbox_mail_status_view);
                    RelativeLayout deletelayout = (RelativeLayout) holder.getView(R.id.delete_button);
                    LinearLayout layout = (LinearLayout) holder.getView(R.id.mailbox_mail_layout);

                    // Status "1" shows the replied label on a grey background. Any other value,
                    // including null, shows the unreplied label in orange.
                    if ("1".equals(item.getStatus())) {
                        statusView.setBackgroundResource(R.color.background_color_f1f1f1);
                        statusView.setText("已回复");
                    } else {
                        statusView.setBackgroundResource(R.color.fuse_f7b52c);
                        statusView.setText("未回复");
                    }
                    // The tap copies every loaded mail, not just this one, into MailViewPageBean
                    // so the pager can move between them. Each copy is set to status 1, and the
                    // tapped row's position is passed as the start index.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<MailResponeBean> list = mPulltoRefreshAdapterViewUtil.getListData();
                            MailViewPageBean bean = new MailViewPageBean();
                            List<MailListResponse> lists = new ArrayList<MailListResponse>();
                            for (MailResponeBean responeBean : list) {
                                MailListResponse item = new MailListResponse();
                                item.setStatus(1);
                                item.setMailid(responeBean.getMailid());
                                item.setSndcontent(responeBean.getSndcontent());
                                item.setSndtime(responeBean.getSndtime());
                                lists.add(item);
                            }
                            bean.setList(lists);
                            Intent in = new Intent(MailActivity.this, MailViewPagerActivity.class);

                            // Passing the bean as an intent extra requires MailViewPageBean to be
                            // Serializable or Parcelable.
                            in.putExtra("bean", bean);
                            in.putExtra("index", position);
                            // The screen is started with request code 10009. Coming back runs
                            // onResume, which reloads from page 1.
                            startActivityForResult(in, 10009);
                        }
                    });
                    deletelayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the bound mail's id and its row position so a successful
                            // delete can remove that entry locally.
                            deleteMail(item.getMailid(), position);
                        }
                    });
                }
            }
        };
    }
}
