/*
 * Shows a paged, pull-to-refresh list of messages for one module and opens the matching detail
 * screen when a message is tapped. onActivityCreate reads the "molule" extra, builds the list in
 * init, then calls onRefresh, which fetches page 1 and replaces the adapter data.
 * onLoadMoreRequested fetches page currentPage and appends it, so a successful refresh resets that
 * counter to 2. Both requests go through getMessageDetail, which reads the module code from the
 * launching intent. Taps are routed by startToMe according to the same module code, and a back
 * press returns result code 10001 to the caller.
 */
package com.garrelor.evtenix.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ReprotTitleIDBean;
import com.garrelor.evtenix.ui.community.PageItemDescActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.AccompanyDynamicsActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CheckCoursesAndFeedBackActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluateReportViewPagerActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluateStoryFromChildActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ParentMyCourseActivity;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.ui.mine.bean.MessageDetailRespone;
import com.garrelor.evtenix.ui.mine.teacher.bean.ModulesRequest;
import com.garrelor.evtenix.ui.mxy.BaseWebViewActivity;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.HtmlLinkBean;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.EasySwipeMenuLayout;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.listener.MyRecyclerViewItemTouchListener;
import com.prisano.lixamchatlib.utils.EaseSmileUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyMessageActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemLongClickListener {
    private RecyclerView mRecyclerView;

    private SwipeRefreshLayout refreshLayout;
    MyAdapter myAdapter;
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Module code from the "molule" extra, set in onActivityCreate before init; startToMe calls
     * contentEquals on it, so the launching intent must supply it.
     */
    private String molule;

    private static final int PAGE_SIZE = 20;
    /**
     * Next page number for load-more; it starts at 2 because onRefresh always loads page 1, e.g.
     * after a refresh and two successful load-mores the next request is page 4.
     */
    private int currentPage = 2;

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    protected void init() {
        setTtle(getIntent().getStringExtra("label") + "消息");
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        refreshLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        myAdapter = new MyAdapter(R.layout.item_rv_swipemenu);
        mRecyclerView.setAdapter(myAdapter);
        refreshLayout.setOnRefreshListener(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        myAdapter.setOnLoadMoreListener(this, mRecyclerView);
        myAdapter.setOnItemLongClickListener(this);
        mRecyclerView.addOnItemTouchListener(new MyRecyclerViewItemTouchListener(this, new MyRecyclerViewItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions at or past the data size, such as the adapter's load-more footer row,
                // have no message and are ignored.
                if (position < myAdapter.getData().size()) {
                    MessageDetailRespone item = myAdapter.getData().get(position);
                    startToMe(item);
                }
            }

            @Override
            public void onLongClick(View view, int posotion) {

            }
        }));

    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        molule = getIntent().getStringExtra("molule");
        init();
        onRefresh();
    }

    /**
     * Chooses the target screen by the screen-wide module code, not by the tapped item; "07_01"
     * and any unlisted code open nothing, and "99999" branches again on the item's own module and
     * content codes.
     */
    private void startToMe(MessageDetailRespone item) {
        if ("14_01".contentEquals(molule)) {
            // 此为儿童故事点击的item:跳至故事和反馈界面
            EvaluateStoryFromChildActivity.startToMe(this, item.getStudentcode(), item.getStudentname());
        } else if ("24_01".contentEquals(molule)) {
            // 此为课程评价点击的item:跳至课程和反馈界面
            CheckCoursesAndFeedBackActivity.startToMe(this, item.getStudentcode(), item.getStudentname(), item.getDataid(), item.getCoursethumb());

        } else if ("24_02".contentEquals(molule)) {
            // 此为课表点击的item:跳至点播课程详情界面
            ParentMyCourseActivity.startToMe(this, item.getDataid());
        } else if ("24_03".contentEquals(molule)) {
            // 此为课程伴学点击的item:跳至章节界面
            AccompanyDynamicsActivity.startToMe(this, item.getStudentcode(), item.getDataid());
        } else if ("10_02".contentEquals(molule)) {
            // 此为思绪点击的item:跳至评估报告界面
            //转换
            ArrayList<ReprotTitleIDBean> rspIDS = new ArrayList<>();
            // The report viewer takes a list of report IDs plus a start index, so a one-element
            // list with index 0 opens only this report, with no title.
            ReprotTitleIDBean bean = new ReprotTitleIDBean();
            bean.setRptid(item.getDataid());
            bean.setTitle(null);
            rspIDS.add(bean);

            Intent intent = new Intent();
            intent.setClass(this, EvaluateReportViewPagerActivity.class);
            intent.putExtra("index", 0);
            intent.putExtra("urls", rspIDS);
            startActivity(intent);
        } else if ("19_00".contentEquals(molule)) {
            Intent intent = new Intent(this, PageItemDescActivity.class);
            intent.putExtra("contentid", item.getDataid());
            // Started for a result with request code 10003.
            startActivityForResult(intent, 10003);
        } else if ("07_01".contentEquals(molule)) {
            //点赞
        } else if ("99999".contentEquals(molule)) {
            //此为新版课程点击的item
            if ("20".equals(item.getModulecode())) {
                // Under item module "20", content codes "06" and "07" open a plain web page with a
                // fixed title; any other content code opens BaseWebViewActivity with a full
                // HtmlLinkBean so sharing fields are available.
                if ("06".equals(item.getContentcode())) {
                    //理论
                    Intent in = new Intent(this, MyWebViewActivity.class);
                    in.putExtra("weburl", item.getUrl());
                    in.putExtra("title", "评估理论");
                    startActivity(in);
                } else if ("07".equals(item.getContentcode())) {
                    //政策
                    Intent in = new Intent(this, MyWebViewActivity.class);
                    in.putExtra("weburl", item.getUrl());
                    in.putExtra("title", "评估政策");
                    startActivity(in);
                } else {
                    //资讯
                    Intent in = new Intent(this, BaseWebViewActivity.class);
                    HtmlLinkBean bean = new HtmlLinkBean();
                    bean.setContentcode(item.getContentcode());
                    // The server sends dataid as a string, while the bean takes an int converted
                    // by StrUtils.string2Int.
                    bean.setDataid(StrUtils.string2Int(item.getDataid()));
                    bean.setTitle(item.getTitle());
                    bean.setPicpath(item.getThumb());
                    bean.setSharepic(item.getSharepic());
                    bean.setInfotime(item.getInfotime1());
                    // Share text falls back to the message content when sharemark is null or
                    // empty, since TextUtils.isEmpty covers both.
                    bean.setSharemark(TextUtils.isEmpty(item.getSharemark()) ? item.getContent() : item.getSharemark());
                    bean.setKindcode(item.getKindcode());
                    bean.setShareurl(item.getUrl());
                    bean.setUserid(item.getUserid());
                    bean.setRolecode(item.getRolecode());
                    bean.setUsertypecode(item.getUsertypecode());
                    in.putExtra("bean", bean);
                    startActivity(in);
                }

            }
        }
    }

    /**
     * True only when the cached user type code equals "2001"; a null cached code gives false.
     */
    private boolean checkUser() {
        String usertypecode = UserInfoStatic.usertypecode;
        return "2001".equals(usertypecode);
    }

    //消息详情
    private void getMessageDetail(String perpage, AsyncHttpManagerMiddle.ResultCallback<List<MessageDetailRespone>> callback) {
        List<ModulesRequest> dealList = new ArrayList<>();
        ModulesRequest bean = new ModulesRequest();
        bean.setModules(getIntent().getStringExtra("molule"));
        dealList.add(bean);
        Header header = new Header();
        header.setMsgNo("509113");
        RequestBusinessHeader msgHead = new RequestBusinessHeader();
        // 每页加载数量
        msgHead.setPagesize("20");
        msgHead.setPerpage(perpage);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, msgHead);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.MSG_DETAIL, params, "消息详情", callback);
    }

    @Override
    public void onRefresh() {
        // Page "1" is always the first page; the response replaces the list instead of appending.
        getMessageDetail("1", new AsyncHttpManagerMiddle.ResultCallback<List<MessageDetailRespone>>() {
            @Override
            public void onSuccess(Header headerRep, ResponseBusinessHeader responseHeader, List<MessageDetailRespone> result) {
                // The spinner is stopped before the response code is checked, so it stops on both
                // success and failure codes.
                refreshLayout.setRefreshing(false);
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // A null or empty first page leaves the current list and currentPage as they
                    // were, so old messages stay on screen.
                    if (result != null && result.size() > 0) {
                        currentPage = 2;
                        myAdapter.setNewData(result);
                    }
                } else {
                    // For a non-success code, the server's message is shown as a toast.
                    MyToast.makeMyText(MyMessageActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onError(Throwable ex) {
                // On a network error only the spinner is stopped; the list is kept.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(String cex) {

            }

            @Override
            public Type getType() {
                // A Gson TypeToken keeps the full generic type, so the response envelope can be
                // parsed with a list of messages as its body.
                return new TypeToken<ResponseMessage<List<MessageDetailRespone>>>() {
                }.getType();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        getMessageDetail(currentPage + "", new AsyncHttpManagerMiddle.ResultCallback<List<MessageDetailRespone>>() {
            @Override
            public void onSuccess(Header headerRep, ResponseBusinessHeader responseHeader, List<MessageDetailRespone> result) {
                // The footer leaves its loading state before any other handling, so every success
                // response, even an error code, ends the load.
                myAdapter.loadMoreComplete();
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (result != null && result.size() > 0) {
                        // The counter advances only when a page returns data, e.g. page 2 with 20
                        // items moves it to 3; if page 3 is empty it stays 3.
                        currentPage++;
                        myAdapter.addData(result);
                    } else {
                        // An empty page marks the list as fully loaded, so the footer shows its
                        // end state.
                        myAdapter.loadMoreEnd();
                    }
                } else {
                    // currentPage is not advanced here, so the next load-more asks for the same
                    // page again.
                    MyToast.makeMyText(MyMessageActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onError(Throwable ex) {
                // After an error the counter is unchanged, so a retry requests the same page.
                myAdapter.loadMoreComplete();
            }

            @Override
            public void onCancelled(String cex) {

            }

            @Override
            public Type getType() {
                return new com.google.gson.reflect.TypeToken<ResponseMessage<List<MessageDetailRespone>>>() {
                }.getType();
            }
        });
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

        // Returning false reports the long press as not consumed.
        return false;
    }

    /**
     * Binds each message to the item_rv_swipemenu row: sender name, avatar, message text with
     * emoji, friendly time, and a swipe-menu button.
     */
    public class MyAdapter extends BaseQuickAdapter<MessageDetailRespone, BaseViewHolder> {

        public MyAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final BaseViewHolder helper, MessageDetailRespone item) {
            helper.setText(R.id.tv_label, item.getUsername());
            ImageDisplay.displayUserImage(item.getPicname(), (ImageView) helper.getView(R.id.head_iv));
            String depict = item.getDepict();
            // A null text is cleared explicitly so a recycled row does not keep the previous
            // message's text.
            if (depict == null) {
                helper.setText(R.id.tv_content, "");
            } else {
                // EaseSmileUtils turns emoji codes in the text into image spans, which need the
                // SPANNABLE buffer type to render.
                Spannable span = EaseSmileUtils.getSmiledText(MyMessageActivity.this, depict);
                ((TextView) helper.getView(R.id.tv_content)).setText(span, TextView.BufferType.SPANNABLE);
            }
            helper.setText(R.id.tv_time, TimeUtil.getFriendlyTime(item.getTime()));
            helper.getView(R.id.right_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The swipe menu is reset before the row is removed, so a recycled row is not
                    // shown already swiped open.
                    EasySwipeMenuLayout easySwipeMenuLayout = (EasySwipeMenuLayout) helper.getView(R.id.es);
                    easySwipeMenuLayout.resetStatus();
                    // The position is read at click time, not at bind time, because earlier
                    // removals shift rows after binding.
                    int position = helper.getAdapterPosition();
                    myAdapter.notifyItemRemoved(position);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly with result code 10001 instead of calling the default back handling.
        setResult(10001);
        finish();
    }

    @Override
    protected void OnLeftViewClik(View view) {
        onBackPressed();
    }



}
