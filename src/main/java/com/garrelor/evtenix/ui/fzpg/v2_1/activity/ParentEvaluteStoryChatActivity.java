/*
 * Shows a parent-facing screen that lists the comment entries for one assessment record, with a
 * header card describing the record above a swipe-to-refresh list. Callers launch it through
 * startToMe, which passes the record data as String extras; onActivityCreate reads them, builds
 * the list, adapter and header, then loads the entries. getRequest fills the shared mList that
 * backs StoryAdapter. Replies (postFeedBackRequest) and praise toggles (addCanleLikeUp) post to
 * the server and then reload through getRequest(true). Row taps reach those requests either
 * through the adapter's child-click callback, keyed by view id, or through FeedBackClickLister
 * spans on individual comment lines.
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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.AddPraiseReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvStoryFeedBackReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.ParentChatReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ParentChatRspBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ReviewFeedBackDialog;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.popup.GiftParmas;
import com.garrelor.evtenix.view.popup.GiftPopupWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.talmerio.textstyleplus.ClickListener;
import org.talmerio.textstyleplus.StyleBuilder;

/**
 * describe 家长端-评估轶事 评论列表
 */

public class ParentEvaluteStoryChatActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in onActivityCreate before the first request; every request method uses it, so
     * calling one before that point would dereference null.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    protected SwipeRefreshLayout swipeLayout;
    /**
     * Built over mList itself, so the adapter shows whatever mList holds after
     * notifyDataSetChanged.
     */
    StoryAdapter mStoryAdapter;
    /**
     * Shared with StoryAdapter as its data list, so rows are updated by clearing and refilling
     * this same instance; assigning a new list here would detach it from the adapter. Click
     * positions also index into it.
     */
    List<ParentChatRspBean> mList = new ArrayList<>();
    protected RecyclerView recyclerview;

    private String stuCode, semestercode, year;
    protected ImageView courseImgIv;
    protected TextView termNameTv, pageNumTv, dateTv;
    private String zjpagesize, semestername;
    private String picpath, infotime;

    /**
     * Every value travels as a String extra, and the keys must match the ones read back in
     * onActivityCreate.
     */
    public static void
    startToMe(Context cn, String stuCode, String semestercode, String year, String picpath, String infotime, String semestername, String zjpagesize) {
        Intent intent = new Intent(cn, ParentEvaluteStoryChatActivity.class);
        intent.putExtra("stuCode", stuCode);
        intent.putExtra("semestercode", semestercode);
        intent.putExtra("year", year);
        intent.putExtra("picpath", picpath);
        intent.putExtra("infotime", infotime);
        intent.putExtra("semestername", semestername);
        intent.putExtra("zjpagesize", zjpagesize);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        stuCode = getIntent().getStringExtra("stuCode");
        semestercode = getIntent().getStringExtra("semestercode");
        year = getIntent().getStringExtra("year");
        picpath = getIntent().getStringExtra("picpath");
        infotime = getIntent().getStringExtra("infotime");
        semestername = getIntent().getStringExtra("semestername");
        zjpagesize = getIntent().getStringExtra("zjpagesize");

        setTtle("评估轶事互动");
        // The order matters: initView assigns recyclerview, initAdapter attaches the adapter to
        // it, and initHeadView adds its header to mStoryAdapter, so each step needs the one before
        // it.
        initView();
        initAdapter();
        initHeadView();
        // The first load passes false, so a modal wait dialog is shown instead of the swipe
        // spinner.
        getRequest(false);

    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        swipeLayout.setOnRefreshListener(this);
    }

    private void initAdapter() {
        mStoryAdapter = new StoryAdapter(mList);
        mStoryAdapter.openLoadAnimation();
        recyclerview.setAdapter(mStoryAdapter);
        mStoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Tapping the comment count opens a reply dialog with an empty hint; the reply
                // targets the entry itself, so rplId is null and no reply-to id is sent.
                if (view.getId() == R.id.msg_num_tv) {
                    new ReviewFeedBackDialog(ParentEvaluteStoryChatActivity.this, "", new ReviewFeedBackDialog.OnSendClickListener() {
                        @Override
                        public void OnClick(String inputText) {
                            // position is captured when the row is tapped but mList is read only
                            // when Send is pressed. The cid goes through Integer.parseInt, so it
                            // must be a decimal integer string or NumberFormatException is thrown;
                            // the teacher id is concatenated with an empty string to turn it into
                            // text.
                            postFeedBackRequest(Integer.parseInt(mList.get(position).getCid()), null, inputText, mList.get(position).getTearolecode(), "" + mList.get(position).getTeauserid(), mList.get(position).getTeausertypecode());
                        }
                    }).show();
                } else if (view.getId() == R.id.zhan_num_tv) {
                    // Unlike the reply path, the praise request takes cid as text without parsing
                    // it, together with the teacher's role, id and user type from the same row.
                    addCanleLikeUp(mList.get(position).getCid(), mList.get(position).getTearolecode(), "" + mList.get(position).getTeauserid(), mList.get(position).getTeausertypecode());
                }
            }
        });
    }

    private void initHeadView() {
        // Inflated against the RecyclerView's parent only for layout params; attachToRoot is false
        // because the adapter, not the parent, owns the header view.
        View firstHeaderView = getLayoutInflater().inflate(R.layout.adapter_parent_evalute_story_chat_header, (ViewGroup) recyclerview.getParent(), false);

        courseImgIv = ((ImageView) firstHeaderView.findViewById(R.id.course_img_iv));
        termNameTv = ((TextView) firstHeaderView.findViewById(R.id.term_name_tv));
        pageNumTv = ((TextView) firstHeaderView.findViewById(R.id.page_num_tv));
        dateTv = ((TextView) firstHeaderView.findViewById(R.id.date_tv));

        mStoryAdapter.addHeaderView(firstHeaderView);

        ImageDisplay.displayImage(picpath, courseImgIv);
        termNameTv.setText(year + semestername);
        pageNumTv.setText("页数:" + zjpagesize);
        // Reformats a full timestamp in the yyyy-MM-dd HH:mm:ss pattern to its yyyy-MM-dd date
        // part; when the extra is missing, the date text is left as the layout sets it.
        if (null != infotime) {
            dateTv.setText(StringUtils.formatDate(infotime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        }
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture, which already shows the spinner, so the load runs in
        // refresh mode.
        getRequest(true);
    }

    /**
     * 获取评估轶事互动列表
     */
    private void getRequest(final boolean isRefresh) {
        // isRefresh chooses the progress indicator. false shows the modal dialog; true relies on
        // the SwipeRefreshLayout spinner. Both callbacks hide whichever one matches.
        if (!isRefresh) {
            showWaitProgressDialog(false);
        }
        // The body is a one-element list of query beans, wrapped by getRequestMessage with a
        // service code; the remaining arguments are passed as null.
        List<ParentChatReqBean> dealList = new ArrayList<>();
        ParentChatReqBean bean = new ParentChatReqBean();
        bean.setYear(year);
        bean.setStudentcode(stuCode);
        bean.setSemestercon(semestercode);
        dealList.add(bean);
        Map<String, String> params = getRequestMessage(dealList, "514141", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_story_chat_parent_url, params, "家长端评估轶事互动：", new AsyncHttpManagerMiddle.ResultCallback<List<ParentChatRspBean>>() {

            @Override
            public void onError(Throwable ex) {
                // Each callback must stop the indicator that matches isRefresh, otherwise the
                // dialog or spinner stays on screen.
                if (!isRefresh) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                MyToast.makeMyText(ParentEvaluteStoryChatActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ParentChatRspBean> bean) {
                if (!isRefresh) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                // Success is detected by comparing the response code with the literal "0000"; any
                // other code shows the server's message.
                if (responseHeader.getRspcode().contentEquals("0000")) {//成功
                    // A null or empty result leaves mList and the visible rows unchanged instead
                    // of clearing them.
                    if (bean != null && bean.size() != 0) {
                        if (mList != null) {
                            mList.clear();
                            mList.addAll(bean);
                        }
                        if (mStoryAdapter != null) {
                            mStoryAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    MyToast.makeMyText(ParentEvaluteStoryChatActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic envelope type at runtime
                // despite erasure, so Gson can deserialize the nested list of beans.
                return new TypeToken<ResponseMessage<List<ParentChatRspBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * 回复评论接口
     *
     * @param cid
     * @param rplId
     * @param text
     */
    private void postFeedBackRequest(int cid, String rplId, String text, String roleCode, String userId, String userType) {
        // Builds a single reply bean. When rplId is null or empty, no reply-to id is set and the
        // reply goes to the entry. When it comes from FeedBackClickLister, it is the clicked
        // comment's review id as text.
        List<EvStoryFeedBackReqBean> dealList = new ArrayList<>();
        EvStoryFeedBackReqBean mEvStoryReqBean = new EvStoryFeedBackReqBean();
        // The same content type value "6" is also set by addCanleLikeUp and by the gift parameters
        // in the adapter.
        mEvStoryReqBean.setCtype("6");
        mEvStoryReqBean.setCid(cid);
        mEvStoryReqBean.setContent(text);
        if (!TextUtils.isEmpty(rplId)) {
            mEvStoryReqBean.setRplreviewid("" + rplId);
        }
        // These fields identify the teacher who owns the entry, taken from the row's tea-prefixed
        // fields by both callers.
        mEvStoryReqBean.setRolecode_obj(roleCode);
        mEvStoryReqBean.setUserid_obj(userId);
        mEvStoryReqBean.setUsertypecode_obj(userType);
        dealList.add(mEvStoryReqBean);
        Map<String, String> params = getRequestMessage(dealList, "403001", null, null, null, null, null, null, null, null, null, null);
        // Replies go to the general server endpoint under their own service code, not to the list
        // URL used by getRequest.
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "回复评论：", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {

            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(ParentEvaluteStoryChatActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> bean) {
                if (responseHeader.getRspcode().contentEquals("0000")) {//成功
                    MyToast.makeMyText(ParentEvaluteStoryChatActivity.this, "评论成功");
                    // Reloads in refresh mode, so no modal dialog appears and the reload's
                    // callbacks only call setRefreshing(false).
                    getRequest(true);
                } else {
                    MyToast.makeMyText(ParentEvaluteStoryChatActivity.this, responseHeader.getRspmsg());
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

    /***
     * 点赞取消点赞接口
     */
    private void addCanleLikeUp(String cid, String rolecode, String userId, String userTypeCode) {
        List<AddPraiseReqBean> dealList = new ArrayList<>();
        AddPraiseReqBean request = new AddPraiseReqBean();
        request.setCtype("6");
        request.setCid(cid);
        request.setRolecode_obj(rolecode);
        request.setUserid_obj(userId);
        request.setUsertypecode_obj(userTypeCode);
        dealList.add(request);
        // Uses the static NetParamtProvider.getRequestMessage directly, with the same argument
        // shape as the other two requests.
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "403002", null, null
                , null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "新增点赞接口", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {

            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(ParentEvaluteStoryChatActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> list) {
                // Success here is checked against the success_code string resource instead of a
                // literal.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    MyToast.makeMyText(ParentEvaluteStoryChatActivity.this, "点赞成功");
                } else {
                    MyToast.makeMyText(ParentEvaluteStoryChatActivity.this, responseHeader.getRspmsg());
                }
                // The reload runs whatever the response code, so the praise icon and count are
                // redrawn from the server's current data.
                getRequest(true);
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
        // Only request code 1 with RESULT_OK and a "reward" extra equal to "reward" triggers a
        // refresh-mode reload; every other result is ignored.
        if (1 == requestCode && resultCode == RESULT_OK) {
            if (data != null && "reward".equals(data.getStringExtra("reward"))) {
                getRequest(true);
            }
        }
    }

    //回复信息
    private class FeedBackClickLister implements ClickListener {
        /**
         * Holds the reply target for one rendered comment line: the entry's numeric cid, the
         * clicked comment's review id, the dialog hint and the owning teacher's identifiers.
         */
        int cid, rplreviewid;
        String hint, roleCode, userId, userTypeCode;

        public FeedBackClickLister(int cid, int rplreviewid, String hint, String roleCode, String userId, String userTypeCode) {
            super();
            this.cid = cid;
            this.rplreviewid = rplreviewid;
            this.hint = hint;
            this.roleCode = roleCode;
            this.userId = userId;
            this.userTypeCode = userTypeCode;
        }

        @Override
        public void click(String s) {
            // The hint names the person being replied to, and the review id is turned into text so
            // that postFeedBackRequest sends it as the reply-to id.
            new ReviewFeedBackDialog(ParentEvaluteStoryChatActivity.this, hint, new ReviewFeedBackDialog.OnSendClickListener() {
                @Override
                public void OnClick(String inputText) {
                    postFeedBackRequest(cid, rplreviewid + "", inputText, roleCode, userId, userTypeCode);
                }
            }).show();
        }
    }

    /**
     * Binds each ParentChatRspBean to a row: teacher info, praise and comment counts, a gift popup
     * trigger, reward names, an info line and the styled comment thread.
     */
    public class StoryAdapter extends BaseQuickAdapter<ParentChatRspBean, BaseViewHolder> {

        public StoryAdapter(@Nullable List<ParentChatRspBean> data) {
            super(R.layout.adapter_parent_evalute_story_chat, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ParentChatRspBean item) {

            // Registering the child click sends taps on the comment count to the listener set in
            // initAdapter, which opens the reply dialog.
            helper.addOnClickListener(R.id.msg_num_tv);

            ImageDisplay.displayUserImage(item.getPicname(), ((ImageView) helper.getView(R.id.head_iv)));
            helper.setText(R.id.teacher_name_tv, item.getTeachname());
            helper.setText(R.id.page_num_tv, "上传页数：" + item.getZjpagesize());
            TextView zhanView = helper.getView(R.id.zhan_num_tv);
            // An ispraise value of "0" selects the green praise icon; any other value selects the
            // plain one.
            if ("0".contentEquals(item.getIspraise())) {
                zhanView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pgys_zhan_green, 0, 0, 0);
            } else {
                zhanView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pgys_zhan, 0, 0, 0);
            }
            // Concatenating with an empty string passes the count as text, so a numeric count is
            // not treated as a resource id. The click is registered for the praise toggle in
            // initAdapter.
            helper.setText(R.id.zhan_num_tv, item.getPraisenum() + "").addOnClickListener(R.id.zhan_num_tv);
            // The comment count is the size of the review list, for example 3 reviews show "3"; a
            // null list shows blank text.
            if (item.getReviewlist() != null) {
                helper.setText(R.id.msg_num_tv, item.getReviewlist().size() + "");
            } else {
                helper.setText(R.id.msg_num_tv, "");
            }
            // The gift popup opens only when cid is non-empty, and cid goes through
            // Integer.valueOf, so it must be numeric. The popup uses the row's own role and user
            // type rather than the tea-prefixed ones.
            helper.getView(R.id.dou_num_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GiftPopupWindow gift = new GiftPopupWindow(ParentEvaluteStoryChatActivity.this);
                    GiftParmas parmas = new GiftParmas();
                    parmas.setUserid_obj(item.getTeauserid());
                    if (!StringUtils.isEmpty(item.getCid())) {
                        parmas.setCid(Integer.valueOf(item.getCid()));
                        parmas.setCtype("6");
                        parmas.setUsertypecode_obj(item.getUsertypecode());
                        parmas.setRolecode_obj(item.getRolecode());
                        parmas.setModules("14");
                        gift.setParmas(parmas);
                        gift.showPopListView(v);
                    }
                }
            });
            helper.setVisible(R.id.dou_num_tv, false);
            helper.setText(R.id.dou_num_tv, "" + item.getBalnum());


            TextView giftTv = helper.getView(R.id.gift_tv);

            //礼物列表
            StyleBuilder mRewardStyleBuilder;
            // Each reward's name is written on its own line; a null or empty list clears the text
            // so a recycled row does not keep the previous entry's names.
            if (item.getRewardlist() != null && item.getRewardlist().size() > 0) {
                helper.setVisible(R.id.gift_lin, false);
                helper.setVisible(R.id.gift_div, false);
                mRewardStyleBuilder = new StyleBuilder();
                for (int i = 0; i < item.getRewardlist().size(); i++) {
                    mRewardStyleBuilder.text(item.getRewardlist().get(i).getGrowname()).newLine();
                }
                mRewardStyleBuilder.show(giftTv);
            } else {
                giftTv.setText("");
                helper.setVisible(R.id.gift_lin, false);
                helper.setVisible(R.id.gift_div, false);
            }

            //达标说明

            if (!TextUtils.isEmpty(item.getInfo())) {
                helper.setVisible(R.id.dx_lin, false);
                helper.setVisible(R.id.dx_div, false);
                helper.setText(R.id.dx_tv, "" + item.getInfo());
            } else {
                // Cleared for the same reason: a recycled row would otherwise still show the
                // previous entry's info text.
                helper.setText(R.id.dx_tv, "");
                helper.setVisible(R.id.dx_lin, false);
                helper.setVisible(R.id.dx_div, false);
            }

            TextView feedback_tv = helper.getView(R.id.feedback_tv);

            // Renders every review as one styled line, with names in green and text in grey; the
            // list is hidden when there are no reviews.
            if (item.getReviewlist() != null && item.getReviewlist().size() != 0) {
                helper.setVisible(R.id.feedback_lin, true);
                StyleBuilder mStyleBuilder = new StyleBuilder();
                for (int i = 0; i < item.getReviewlist().size(); i++) {
                    // Without a reply-to name, the line reads "name:content"; otherwise it reads
                    // "name 回复 target:content". Only the content span is clickable, and it opens a
                    // reply to that review. cid is parsed here at bind time, so a non-numeric cid
                    // throws while the row is being bound.
                    if (TextUtils.isEmpty(item.getReviewlist().get(i).getRplusername())) {
                        mStyleBuilder.addTextStyle(item.getReviewlist().get(i).getUsername()).textColor(Color.parseColor("#7edc5d"))
                                .commit().addTextStyle(":" + item.getReviewlist().get(i).getContent()).textColor(Color.parseColor("#6a6a6a")).click(new FeedBackClickLister(Integer.parseInt(item.getCid()), item.getReviewlist().get(i).getReviewid(), "回复：" + item.getReviewlist().get(i).getUsername(), item.getTearolecode() + "", item.getTeauserid() + "", item.getTeausertypecode())).commit().newLine();
                    } else {
                        mStyleBuilder.addTextStyle(item.getReviewlist().get(i).getUsername()).textColor(Color.parseColor("#7edc5d"))
                                .commit().addTextStyle("回复").textColor(Color.parseColor("#6a6a6a")).commit()
                                .addTextStyle(item.getReviewlist().get(i).getRplusername()).textColor(Color.parseColor("#7edc5d")).commit()
                                .addTextStyle(":" + item.getReviewlist().get(i).getContent()).textColor(Color.parseColor("#6a6a6a"))
                                .click(new FeedBackClickLister(Integer.parseInt(item.getCid()), item.getReviewlist().get(i).getReviewid(), "回复：" + item.getReviewlist().get(i).getUsername(), item.getTearolecode() + "", item.getTeauserid() + "", item.getTeausertypecode()))
                                .commit().newLine();
                    }
                }
                // Writes the built spans into the text view, which makes the per-line
                // FeedBackClickLister handlers live.
                mStyleBuilder.show(feedback_tv);
            } else {
                // Clears and hides the thread so a recycled row does not show another entry's
                // comments.
                helper.setText(R.id.feedback_tv, "");
                helper.setVisible(R.id.feedback_lin, false);
            }
        }


    }
}
