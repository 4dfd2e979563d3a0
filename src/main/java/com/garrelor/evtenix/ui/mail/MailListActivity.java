/*
 * Shows a paged list of a school's mailbox messages, with a popup filter by reply status and a
 * follow/unfollow button on each row. onActivityCreate runs init and then onRefresh, which always
 * loads page "1" and resets currentPage to 2. onLoadMoreRequested sends currentPage and advances
 * it only when a non-empty page arrives; an empty page ends paging. The status field, set from the
 * popup, goes out with every list request, so changing it and refreshing reloads the filtered
 * list. Tapping a row opens a pager activity with the whole loaded list, and returning from it
 * reloads the list, as does a successful follow toggle.
 */
package com.garrelor.evtenix.ui.mail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.mail.bean.MailActionRequest;
import com.garrelor.evtenix.ui.mail.bean.MailListRequst;
import com.garrelor.evtenix.ui.mail.bean.MailListResponse;
import com.garrelor.evtenix.ui.mail.bean.MailViewPageBean;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 园长信箱界面
 */

public class MailListActivity extends CommonTitleActivity implements BaseQuickAdapter.RequestLoadMoreListener
        , SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.OnItemChildClickListener {
    private static final int PAGE_SIZE = 20;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;

    MyAdapter myAdapter;
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Starts at 2 because page 1 always comes from onRefresh. Example: after a refresh it is 2; a
     * non-empty load-more requests "2" and moves it to 3.
     */
    private int currentPage = 2;//当前页

    /**
     * Must run before the first onRefresh, since the callbacks use refreshLayout and myAdapter.
     */
    protected void init() {

        setTtle("园长信箱");//标题

        setTtleRightView(R.mipmap.com_more);//右边加更多，可以弹出筛选框

        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);

        refreshLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        myAdapter = new MyAdapter();
        mRecyclerView.setAdapter(myAdapter);

        refreshLayout.setOnRefreshListener(this);
        //设置上拉加载的监听，第一个参数是接口，第二个参数是告诉我RecyclerView是哪一个
        myAdapter.setOnLoadMoreListener(this, mRecyclerView);

        //设置列表条目的点击监听
        myAdapter.setOnItemClickListener(this);

        //子条目里有需要点击的控件，需要调用
        myAdapter.setOnItemChildClickListener(this);


    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // onRefresh is called directly, so the first page loads without a swipe gesture.
        init();
        //进入界面，自动加载。并且从第一页开始
        onRefresh();
    }


    //列表条目点击的方法
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The whole adapter list is passed, not just the tapped item, together with its position,
        // so the pager can open at that item.
        List<MailListResponse> list = adapter.getData();
        MailViewPageBean bean = new MailViewPageBean();
        bean.setList(list);
        Intent in = new Intent(this, MailViewPagerActivity.class);
        in.putExtra("bean", bean);
        in.putExtra("index", position);
        // Request code 10009 is matched in onActivityResult to reload the list.
        startActivityForResult(in, 10009);
    }

    /**
     * A new window is created on each showPopupWindow call; onClick dismisses the current one.
     */
    PopupWindow popupWindow = null;

    @Override
    protected void OnRightViewClik(final View view) {
        showPopupWindow(view);
    }

    /**
     * The school code put here is read back from the intent on every getMailList call.
     */
    public static void startToMe(Context cn, String schoolcode) {
        Intent in = new Intent(cn, MailListActivity.class);
        in.putExtra("schoolcode", schoolcode);
        cn.startActivity(in);
    }

    /**
     * description：获取园长信箱列表
     **/
    private void getMailList(String perpage, AsyncHttpManagerMiddle.ResultCallback<List<MailListResponse>> callback) {
        // Builds a one-element request with the school code and the current status filter; perpage
        // is the page number as a string, and the page size is fixed at "20".
        List<MailListRequst> dealList = new ArrayList<>();


        MailListRequst bean = new MailListRequst();
        bean.setSchoolcode(getIntent().getStringExtra("schoolcode"));

        bean.setStatus(status);
        dealList.add(bean);

        Header header = new Header();
        header.setMsgNo("509116");

        RequestBusinessHeader msgHead = new RequestBusinessHeader();
        msgHead.setPagesize("20");
        msgHead.setPerpage(perpage);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, msgHead);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.DOC_MAIL_LIST_URL, params, "园长信箱列表", callback);

    }

    //刷新回调
    @Override
    public void onRefresh() {
        // Always page "1". On success it replaces the adapter data and resets paging; on error it
        // only stops the spinner and keeps the old rows.
        getMailList("1", new AsyncHttpManagerMiddle.ResultCallback<List<MailListResponse>>() {
            @Override
            public void onError(Throwable ex) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MailListResponse> messageDetailRespones) {
                refreshLayout.setRefreshing(false);

                // Any response code other than the success_code resource shows the server message
                // and leaves the list unchanged.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    currentPage = 2;
                    myAdapter.setNewData(messageDetailRespones);
                } else {
                    MyToast.makeMyText(MailListActivity.this, responseHeader.getRspmsg());

                }

            }


            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {

                return new TypeToken<ResponseMessage<List<MailListResponse>>>() {
                }.getType();
            }
        });
    }

    //加载更多回调
    @Override
    public void onLoadMoreRequested() {
        // The page number is sent as text, e.g. currentPage 3 becomes "3".
        getMailList(currentPage + "", new AsyncHttpManagerMiddle.ResultCallback<List<MailListResponse>>() {
            @Override
            public void onError(Throwable ex) {
                myAdapter.loadMoreComplete();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MailListResponse> messageDetailRespones) {
                // Called first in every outcome, so the adapter can ask for more again; an empty
                // page calls loadMoreEnd so no further requests are made.
                myAdapter.loadMoreComplete();
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {

                    if (messageDetailRespones != null && messageDetailRespones.size() > 0) {
                        // Advanced only after a non-empty page, so an error or failed response
                        // makes the next request ask for the same page again.
                        currentPage++;
                        myAdapter.addData(messageDetailRespones);

                    } else {
                        //没有更多数据
                        myAdapter.loadMoreEnd();
                    }
                } else {
                    MyToast.makeMyText(MailListActivity.this, responseHeader.getRspmsg());
                }

            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<MailListResponse>>>() {
                }.getType();
            }
        });

    }

    //子条目被点击回调
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //根据位置获取当前条目的数据对象
        MailListResponse response = (MailListResponse) adapter.getData().get(position);
        // Only the follow button is handled: attention "1" unfollows (false), "0" follows (true),
        // and any other value does nothing.
        switch (view.getId()) {

            case R.id.tv_mail_status:
                String attention = response.getAttention();
                if ("1".equals(attention)) {
                    getAttention(false, response.getMailid() + "");
                } else if ("0".equals(attention)) {
                    getAttention(true, response.getMailid() + "");
                }
                break;

        }
    }

    /**
     * Binds one row per MailListResponse and registers the follow button as a child click target.
     */
    public class MyAdapter extends BaseQuickAdapter<MailListResponse, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.mail_list_items);
        }

        @Override
        protected void convert(BaseViewHolder helper, MailListResponse item) {
            helper.setText(R.id.tv_mail_title, item.getSndcontent());
            //item.getStatus=0 未回复 1=已回复
            int status = item.getStatus();
            if (status == 1) {
                helper.setText(R.id.tv_mail_reply, "已回复");

                helper.getView(R.id.tv_mail_reply).setBackgroundColor(Color.parseColor("#999999"));
            } else if (status == 0) {
                helper.getView(R.id.tv_mail_reply).setBackgroundColor(Color.parseColor("#ffc952"));

                helper.setText(R.id.tv_mail_reply, "未回复");
            }
            ImageDisplay.displayUserImage(item.getPicname(), (ImageView) helper.getView(R.id.head_iv));
            helper.setText(R.id.tv_mail_time, item.getSndtime());

            helper.setText(R.id.tv_mail_name, item.getSndusername());
            //item.getAttention 1=关注 0=未关注
            String attention = item.getAttention();
            if ("1".equals(attention)) {
                helper.setText(R.id.tv_mail_status, "取消关注");
            } else if ("0".equals(attention)) {
                helper.setText(R.id.tv_mail_status, "关注");
            }
            // Without this registration onItemChildClick would never receive taps on the follow
            // button.
            helper.addOnClickListener(R.id.tv_mail_status);
        }
    }

    //1=已回复的 0=未回复的 不设置就是全部
    Integer status = null;

    @Override
    public void onClick(View v) {
        // Dismissing first closes the popup whichever option was chosen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        switch (v.getId()) {
            // tv_edit_txt sets 0, tv_edit_pic sets 1 and tv_edit_copy sets null; each then reloads
            // from page 1 with that filter.
            case R.id.tv_edit_txt:
                status = 0;
                onRefresh();
                break;
            case R.id.tv_edit_pic:
                status = 1;
                onRefresh();

                break;
            case R.id.tv_edit_copy:
                status = null;
                onRefresh();

                break;
        }
    }

    /**
     * Inflates a fresh full-screen, focusable, outside-touchable window each time; because the
     * window is new, isShowing() is false here and it drops down below the anchor.
     */
    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.mail_selector, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        View tv_edit_pic = contentView.findViewById(R.id.tv_edit_pic);
        tv_edit_pic.setOnClickListener(this);
        View tv_edit_copy = contentView.findViewById(R.id.tv_edit_copy);
        tv_edit_copy.setOnClickListener(this);
        View tv_edit_txt = contentView.findViewById(R.id.tv_edit_txt);
        tv_edit_txt.setOnClickListener(this);


        // 点击其他地方消失
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        // 透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);

        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(view);
        } else {
            popupWindow.dismiss();
        }


    }


    /**
     * type true sends the follow message number and false the unfollow one; dataid is the mail id
     * as a string, and the module and content codes are fixed.
     */
    private void getAttention(boolean type, String dataid) {

        // The loading indicator is cleared in both onError and onSuccess.
        showLoading();
        List<MailActionRequest> dealList = new ArrayList<>();
        MailActionRequest request = new MailActionRequest();
        request.setModulecode("06");
        request.setContentcode("09");
        request.setDataid(dataid);
        dealList.add(request);

        Header header = new Header();
        if (type) {
            header.setMsgNo("509010");//1 关注
        } else {
            header.setMsgNo("509011");//0 取消关注
        }

        // The business header is left empty, so no paging fields are sent with this request.
        RequestBusinessHeader businessHeader = new RequestBusinessHeader();

        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, businessHeader);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "信箱关注", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onError(Throwable ex) {
                dismissLoading();

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> dealList) {
                dismissLoading();
                //成功后刷新列表

                if (getString(R.string.success_code).equals(responseHeader.getRspcode())) {

                    // Reloads from page 1 so the row's follow label reflects the server's new
                    // state.
                    onRefresh();

                } else {
                    MyToast.makeMyText(MailListActivity.this, responseHeader.getRspmsg());
                }

            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result code from the pager activity, including a cancelled one.
        if (requestCode == 10009) {
            onRefresh();
        }
    }

}
