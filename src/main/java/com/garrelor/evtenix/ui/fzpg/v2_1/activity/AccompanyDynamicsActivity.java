/*
 * Shows a pull-to-refresh list of accompaniment posts for one course, fetched with request code
 * 524105 and drawn by the inner AccompanyAdapter. Tapping a post's review count opens a dialog
 * that sends a top-level review. Tapping a review line sends a reply to that review. Tapping the
 * like count sends a like request. Reviews and replies go through postFeedBackRequest and likes
 * through addCanleLikeUp, and each reloads the list with getData(true) on success. mList is shared
 * by the adapter and the network callbacks, and getData refills it in place so the adapter keeps
 * the same list reference.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.AddPraiseReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.CourseCheckReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvStoryFeedBackReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.AccompanyRspBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ReviewFeedBackDialog;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.talmerio.textstyleplus.ClickListener;
import org.talmerio.textstyleplus.StyleBuilder;

/**
 * 功能描述：陪伴动态
 */

public class AccompanyDynamicsActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener {
    AccompanyAdapter mAccompanyAdapter;
    /**
     * Backing list handed to the adapter in initAdapter; it is only cleared and refilled, never
     * reassigned, so notifyDataSetChanged shows the new contents.
     */
    List<AccompanyRspBean> mList = new ArrayList<AccompanyRspBean>();
    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private String stuCode;
    private String courseId;

    /**
     * Both extras are read back in onActivityCreate; courseId must be empty, null or a decimal
     * integer string because getData parses it with Integer.parseInt.
     */
    public static void startToMe(Context cn, String stuCode, String courseId) {
        Intent intent = new Intent(cn, AccompanyDynamicsActivity.class);
        intent.putExtra("stuCode", stuCode);
        intent.putExtra("courseId", courseId);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle("陪伴动态");
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // The extras must be read before getData runs, since getData builds its request from
        // courseId.
        stuCode = getIntent().getStringExtra("stuCode");
        courseId = getIntent().getStringExtra("courseId");
        // initView comes before initAdapter because initAdapter attaches the adapter to the
        // recyclerview found there; the first load uses the blocking progress dialog instead of
        // the swipe spinner.
        initView();
        initAdapter();
        getData(true);
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        //下拉刷新
        swipeLayout.setOnRefreshListener(this);
    }

    private void initAdapter() {
        mAccompanyAdapter = new AccompanyAdapter(mList);
        mAccompanyAdapter.openLoadAnimation();
        recyclerview.setAdapter(mAccompanyAdapter);

        mAccompanyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // These child clicks only arrive because convert registers both views with
                // addOnClickListener; position indexes mList directly.
                if (view.getId() == R.id.msg_num__tv){
                    ReviewFeedBackDialog mReviewFeedBackDialog = new ReviewFeedBackDialog(AccompanyDynamicsActivity.this,
                            "", new ReviewFeedBackDialog.OnSendClickListener() {
                        @Override
                        public void OnClick(String inputText) {
                            // Passing a null reply id makes this a top-level review on the post;
                            // the post is looked up in mList only when the user presses send.
                            postFeedBackRequest(mList.get(position).getFinishid(),null,inputText);
                        }
                    });
                    mReviewFeedBackDialog.show();

                }else if (view.getId() == R.id.zhan_num_tv){
                    // getFinishid yields an int, so it is concatenated with an empty string to
                    // match addCanleLikeUp's String parameter.
                    addCanleLikeUp(mList.get(position).getFinishid()+"");

                }
            }
        });
    }



    @Override
    public void onRefresh() {
        // A pull-to-refresh load shows no dialog; the callbacks stop the swipe spinner instead.
        getData(false);
    }

    /**
     * isShowDialog decides which indicator both onError and onSuccess clear: the progress dialog
     * when true, the swipe spinner when false.
     */
    private void getData(final boolean isShowDialog) {
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }

        List<CourseCheckReqBean> dealList = new ArrayList<CourseCheckReqBean>();
        CourseCheckReqBean bean = new CourseCheckReqBean();
        // With an empty courseId the bean is sent without a course id; a non-numeric value throws
        // NumberFormatException before any request is made.
        if(!TextUtils.isEmpty(courseId)){
            bean.setCourseid(Integer.parseInt(courseId));
        }
        dealList.add(bean);

        // The request is one CourseCheckReqBean wrapped in a list, sent with code 524105; the
        // remaining optional arguments are left null.
        Map<String, String> params = getRequestMessage(dealList, "524105", null,
                null, null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_check_course_teacher_url, params, "陪伴动态：",
                new AsyncHttpManagerMiddle.ResultCallback<List<AccompanyRspBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        if (isShowDialog) {
                            dismissWaitDialog();
                        }else {
                            swipeLayout.setRefreshing(false);
                        }
                        MyToast.makeMyText(AccompanyDynamicsActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<AccompanyRspBean> bean) {
                        if (isShowDialog) {
                            dismissWaitDialog();
                        }else {
                            swipeLayout.setRefreshing(false);
                        }
                        // Only rspcode "0000" counts as success; any other code shows the server
                        // message and leaves the current list as it is.
                        if (!responseHeader.getRspcode().contentEquals("0000")) {
                            MyToast.makeMyText(AccompanyDynamicsActivity.this, responseHeader.getRspmsg());
                        }  else {
                            // A null or empty result keeps the items already shown instead of
                            // clearing them.
                            if (bean != null && bean.size() != 0) {
                                if(mList != null){
                                    mList.clear();
                                }
                                mList.addAll(bean);
                                if(mAccompanyAdapter != null){
                                    mAccompanyAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        // Gson's TypeToken keeps the generic envelope type at runtime so the
                        // middleware can parse the body into a list of AccompanyRspBean.
                        return new TypeToken<ResponseMessage<List<AccompanyRspBean>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * Sends a review with ctype "1" on the post whose finishid is cid, using code 403001. A
     * non-empty rplId also sets Rplreviewid, turning the review into a reply; for example, tapping
     * a review with id 42 passes "42".
     */
    private void postFeedBackRequest(int cid, final String rplId, String text) {
        List<EvStoryFeedBackReqBean> dealList = new ArrayList<EvStoryFeedBackReqBean>();
        EvStoryFeedBackReqBean mEvStoryReqBean = new EvStoryFeedBackReqBean();
        mEvStoryReqBean.setCtype("1");
        mEvStoryReqBean.setCid(cid);
        mEvStoryReqBean.setContent(text);
        // 回复某条评论
        if (!TextUtils.isEmpty(rplId)) {
            mEvStoryReqBean.setRplreviewid(rplId);
        }
        dealList.add(mEvStoryReqBean);
        Map<String, String> params = getRequestMessage(dealList, "403001", null,
                null, null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "回复评论：",
                new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
                    @Override
                    public void onError(Throwable ex) {
                        MyToast.makeMyText(AccompanyDynamicsActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> bean) {
                        MyToast.makeMyText(AccompanyDynamicsActivity.this, "评论成功");
                        // Reloads with the progress dialog so the new review appears in the post's
                        // review list.
                        getData(true);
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

    /**
     * 新增/取消点赞
     */
    private void addCanleLikeUp(String cid) {
        // The request carries only ctype "1" and the post id, with code 403002; no add or cancel
        // flag is sent from here.
        List<AddPraiseReqBean> dealList = new ArrayList<AddPraiseReqBean>();
        AddPraiseReqBean request = new AddPraiseReqBean();
        request.setCtype("1");
        request.setCid(cid);
        dealList.add(request);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "403002", null,
                null, null, null, null, null,
                null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "新增点赞接口", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {

            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(AccompanyDynamicsActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> list) {
                // Success is judged against the success_code string resource rather than a literal
                // code.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    MyToast.makeMyText(AccompanyDynamicsActivity.this, "点赞成功");
                    getData(true);
                } else {
                    MyToast.makeMyText(AccompanyDynamicsActivity.this, responseHeader.getRspmsg());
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

   /**
    * Binds one AccompanyRspBean to the adapter_accompany_dynamics row. The like section is hidden
    * when usernames is empty and the reply section when reviewlist is empty; the divider shows
    * only when both are present. Every view is set on each bind so recycled rows carry no stale
    * content.
    */
   public class AccompanyAdapter extends BaseQuickAdapter<AccompanyRspBean, BaseViewHolder> {

        public AccompanyAdapter(@Nullable List<AccompanyRspBean> data) {
            super(R.layout.adapter_accompany_dynamics, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AccompanyRspBean item) {
            // Registering these child views routes their taps to the activity's
            // OnItemChildClickListener.
            helper.addOnClickListener(R.id.zhan_num_tv);
            helper.addOnClickListener(R.id.msg_num__tv);
            helper.setVisible(R.id.have_check_img_iv,false);
            ImageDisplay.displayUserImage(item.getPicname(), (ImageView) helper.getView(R.id.head_iv));
            helper.setText(R.id.name_tv,item.getStudentname());
            // infotime is converted to a String before TimeUtil.getFriendlyTime formats it.
            helper.setText(R.id.time_tv, TimeUtil.getFriendlyTime(item.getInfotime()+""));
            helper.setText(R.id.recive_gift_tv,item.getFinishtitle());
            helper.setText(R.id.content_tv,item.getExperience());

            NineGridView nineGridView = (NineGridView) helper.getView(R.id.nine_gride_img);
            // gradepicpaths holds image URLs separated by "|". The pipe is escaped because split
            // takes a regex. For example, "a.jpg|b.jpg" gives two ImageInfo entries, each using
            // the same URL as thumbnail and large image. A null value leaves the list empty.
            String pictemp = item.getGradepicpaths();
            String[] picArr = null;
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            if (pictemp != null) {
                picArr = pictemp.split("\\|");
            }
            if (picArr != null) {
                if (imageInfo != null) {
                    imageInfo.clear();
                }
                for (int i = 0; i < picArr.length; i++) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(picArr[i]);
                    info.setBigImageUrl(picArr[i]);
                    imageInfo.add(info);
                }
            }

            // A fresh grid adapter is set on every bind so a recycled row cannot keep another
            // post's images.
            nineGridView.setAdapter(new NineGridViewClickAdapter(AccompanyDynamicsActivity.this, imageInfo));

            // The like count shown is the number of usernames.
            if(item.getUsernames() != null && item.getUsernames().size() >0){
                helper.getView(R.id.ll_zan).setVisibility(View.VISIBLE);
                helper.setText(R.id.zhan_num_tv,item.getUsernames().size()+"");

            }else {
                helper.setText(R.id.zhan_num_tv,"");
                helper.getView(R.id.ll_zan).setVisibility(View.GONE);
            }
            if(item.getReviewlist() != null && item.getReviewlist().size() >0){
                helper.getView(R.id.ll_reply).setVisibility(View.VISIBLE);
                helper.setText(R.id.msg_num__tv,item.getReviewlist().size()+"");
            }else {
                helper.getView(R.id.ll_reply).setVisibility(View.GONE);
                helper.setText(R.id.msg_num__tv,"");
            }

            // The divider separates the like and reply sections, so it is needed only when both
            // are visible.
            if(item.getUsernames() != null && item.getUsernames().size() >0 && item.getReviewlist() !=null
                    && item.getReviewlist().size() >0){
                helper.getView(R.id.divider).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.divider).setVisibility(View.GONE);

            }

            //点赞人名字
            String strName = "";
            // Builds the liker text. For the names A and B the loop gives "A,B,", the trailing
            // comma is cut because the length 4 exceeds 2, and the result is "A,B......2人给你点赞".
            if (item.getUsernames() != null) {
                for (int i = 0; i < item.getUsernames().size(); i++) {
                    strName += item.getUsernames().get(i).getUsername() + ",";
                }
                if(strName.length()>2){
                    strName = strName.substring(0,strName.length()-1);
                }

                if(item.getUsernames().size() >0){
                    strName = strName+"......"+item.getUsernames().size()+"人给你点赞";

                }
            }
            // strName stays empty when usernames is null or empty, which clears the text left by a
            // recycled row.
            helper.setText(R.id.zhan_tv, strName);

            TextView feedback_tv = helper.getView(R.id.feedback_tv);
            // Each review becomes one line: the author in green, then either ":content" or "回复"
            // plus the replied-to user and ":content". Only the content span is clickable; it
            // opens a reply dialog for that review with the hint "回复：author".
            if (item.getReviewlist() != null && item.getReviewlist().size() != 0) {
                StyleBuilder mStyleBuilder = new StyleBuilder();
                for (int i = 0; i < item.getReviewlist().size(); i++) {

                    if(TextUtils.isEmpty(item.getReviewlist().get(i).getRplusername())){
                        mStyleBuilder
                                // 回复人
                                .addTextStyle(item.getReviewlist().get(i).getUsername()).textColor(Color.parseColor("#7edc5d")).commit()

                                .addTextStyle(":" + item.getReviewlist().get(i).getContent())
                                .textColor(Color.parseColor("#6a6a6a"))
                                .click(new FeedBackClickLister(item.getFinishid(), item.getReviewlist().get(i).getReviewid(), "回复：" + item.getReviewlist().get(i).getUsername()))
                                .commit().newLine();
                    }else {
                        mStyleBuilder
                                // 回复人
                                .addTextStyle(item.getReviewlist().get(i).getUsername()).textColor(Color.parseColor("#7edc5d")).commit()
                                .addTextStyle("回复").textColor(Color.parseColor("#6a6a6a")).commit()
                                // 被回复的人
                                .addTextStyle(item.getReviewlist().get(i).getRplusername()).textColor(Color.parseColor("#7edc5d")).commit()
                                .addTextStyle(":" + item.getReviewlist().get(i).getContent())
                                .textColor(Color.parseColor("#6a6a6a"))
                                .click(new FeedBackClickLister(item.getFinishid(), item.getReviewlist().get(i).getReviewid(), "回复：" + item.getReviewlist().get(i).getUsername()))
                                .commit().newLine();
                    }

                }
                mStyleBuilder.show(feedback_tv);
            } else {
                helper.setText(R.id.feedback_tv, "");
            }
        }
    }


    /**
     * Holds, for a single review span, the post id, the id of the review being answered and the
     * dialog hint, all captured at bind time.
     */
    private class FeedBackClickLister implements ClickListener {

        int cid, rplreviewid;
        String hint;

        public FeedBackClickLister(int cid, int rplreviewid, String hint) {
            this.cid = cid;
            this.rplreviewid = rplreviewid;
            this.hint = hint;
        }

        @Override
        public void click(String s) {
            ReviewFeedBackDialog mReviewFeedBackDialog = new ReviewFeedBackDialog(AccompanyDynamicsActivity.this,
                    hint, new ReviewFeedBackDialog.OnSendClickListener() {

                @Override
                public void OnClick(String inputText) {
                    // The int review id becomes a non-empty string, so postFeedBackRequest always
                    // sets Rplreviewid and the review is sent as a reply.
                    postFeedBackRequest(cid, rplreviewid + "", inputText);

                }
            });

            mReviewFeedBackDialog.show();

        }
    }


}
