/*
 * Shows a detail page whose body is a web page in a WebView, placed as the first header of a
 * RecyclerView that lists up to three comments, with a "more" footer that opens the full comment
 * list. On creation it reads infocode and title from the intent, builds the views and adapter,
 * then starts the comment request and the page load. The comment response fills the share fields
 * (titleText, infotime, picpath, shareUrl) and the like and collect flags, which the share,
 * collect and like handlers read later. A JavaScript bridge named "android" lets the page report
 * its music and video state, and the lifecycle methods use that state to pause and resume
 * playback.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.appframe.utils.transform.CropCircleTransformation;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.home.PgdtEvalListRespone;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.AddPraiseReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvStoryFeedBackReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvTheroyDetailReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvBusRefreshBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvFeedBackRspBean;
import com.garrelor.evtenix.net.bean.mxy.request.CollectAddRequest;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ReviewFeedBackDialog;
import com.garrelor.evtenix.ui.mxy.callback.WebViewUtils;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.WebBodyInfoBean;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.talmerio.textstyleplus.ClickListener;
import org.talmerio.textstyleplus.StyleBuilder;

import static com.garrelor.evtenix.utils.NetParamtProvider.getRequestMessage;

/**
 * The base class supplies the layout through setLayout and calls onActivityCreate as the setup
 * entry point; this class also handles the clicks of the bottom bar and the footer button.
 */
public class DirDynamicDetailActivity extends CommonTitleActivity implements View.OnClickListener {

    protected RecyclerView mRecelerView;
    protected ImageView imgShare;
    protected ImageView imgCollection;
    protected ImageView tvMxyThumbUp;
    protected TextView commentBar;
    protected RelativeLayout rlComment;
    protected LinearLayout llAppframe;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private WebView webView;
    CommentListAdapter adapter;

    private String infocode;
    private String title;
    private String infotime;
    private String picpath;
    private String titleText;
    private String shareUrl;
    private TextView navTextView;
    private boolean isLikeUp;
    private boolean isCollect;

    /**
     * Written only by the page through sendMusicStatus on the bridge; -1 means the page has not
     * reported yet.
     */
    private int isopen = -1; //H5页面上报的音乐状态
    /**
     * Written by sendVideoStatus on the bridge. It starts at 0, so onResume resumes nothing until
     * the page has reported 1.
     */
    private int status; //播放状态  1正在播放

    private boolean isSmallCourseShare = false;
    /**
     * Set to true after a successful cancel and back to false after a successful add.
     */
    private boolean isCancleCollect = false;

    /**
     * The number goes under the "infocode" key and the title under "title", the two keys
     * onActivityCreate reads. The number must be a decimal integer string, because posting a
     * comment passes it to Integer.parseInt.
     */
    public static void startToMe(Context context, String number, String title) {
        Intent goToIntent = new Intent(context, DirDynamicDetailActivity.class);
        goToIntent.putExtra("infocode",number);
        goToIntent.putExtra("title",title);
        context.startActivity(goToIntent);
    }



    @Override
    protected int setLayout() {
        return R.layout.activity_ev_theory_detail;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Registration here is matched by the unregister in onDestroy, so refresh events reach
        // this instance for its whole lifetime.
        EventBus.getDefault().register(this);
        infocode = getIntent().getStringExtra("infocode");
        title = getIntent().getStringExtra("title");
        // The order matters: initView must run first because initAdapter uses mRecelerView.
        // initAdapter creates the HTTP manager and the WebView that QueryAllData needs, so running
        // either step later would cause a NullPointerException.
        initView();
        initAdapter();
        QueryAllData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the adapter and views can be touched directly; an event
     * whose isReFresh is false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(EvBusRefreshBean event) {
        if (event.isReFresh()) {
            getFeedBackData();
        }
    }

    private void QueryAllData() {
        getFeedBackData();
        getData();
    }



    /**
     * Header order is fixed by the order of the addHeaderView calls: the WebView comes first, then
     * the "全部评论" label. The footer's button is routed to onClick. Each view is inflated against
     * the RecyclerView's parent with attachToRoot false, so its layout params are resolved without
     * attaching it there.
     */
    protected void initAdapter() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecelerView.setLayoutManager(layoutManager);
        adapter = new CommentListAdapter(this, new ArrayList<EvFeedBackRspBean.ReviewlistEntity>());

        View webHeadView = getLayoutInflater().inflate(R.layout.webview_header_layout, (ViewGroup) mRecelerView.getParent(), false);
        webView = (WebView) webHeadView.findViewById(R.id.pgdt_webview);
        adapter.addHeaderView(webHeadView);

        View navHeaderView = getLayoutInflater().inflate(R.layout.comment_nav_layout, (ViewGroup) mRecelerView.getParent(), false);
        navTextView = (TextView) navHeaderView.findViewById(R.id.tv_new_comment);
        navTextView.setText("全部评论");
        adapter.addHeaderView(navHeaderView);

        View footView = getLayoutInflater().inflate(R.layout.comment_footer_layout, (ViewGroup) mRecelerView.getParent(), false);
        footView.findViewById(R.id.btn_comment_more).setOnClickListener(this);
        adapter.addFooterView(footView);
        mRecelerView.setAdapter(adapter);
        // Must come after webView is assigned from the header.
        initWebView();
    }


    private void initView() {
        mRecelerView = (RecyclerView) findViewById(R.id.mRecelerView);
        imgShare = (ImageView) findViewById(R.id.img_share);
        imgShare.setOnClickListener(this);
        imgCollection = (ImageView) findViewById(R.id.img_collection);
        imgCollection.setOnClickListener(this);
        tvMxyThumbUp = (ImageView) findViewById(R.id.tv_mxy_thumb_up);
        tvMxyThumbUp.setOnClickListener(this);
        commentBar = (TextView) findViewById(R.id.comment_bar);
        commentBar.setOnClickListener(this);
        rlComment = (RelativeLayout) findViewById(R.id.rl_comment);
        llAppframe = (LinearLayout) findViewById(R.id.ll_appframe);
    }

    private void initWebView() {
        MusicIntefeace intefeace = new MusicIntefeace();
        // Exposes MusicIntefeace to page scripts as window.android. Only its @JavascriptInterface
        // methods are callable, and the WebView calls them on its own background thread, not the
        // main thread.
        webView.addJavascriptInterface(intefeace, "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of passing it to an external browser.
                view.loadUrl(url);
                return true;
            }
        });
    }

    //继续播放H5页面音视频
    private void resumeVideo() {
        if (webView != null) {
            // Runs a function that the page itself must define; if the page has none, nothing
            // happens on the Java side.
            webView.loadUrl("javascript:resumeVideo()");
        }
    }

    //暂停播放H5页面音视频
    private void pauseVideo() {
        if (webView != null) {
            webView.loadUrl("javascript:pauseVideo()");
        }
    }

    //获取H5页面音视频状态
    private void getVideoStatus() {
        if (webView != null) {
            // The page is expected to answer by calling sendVideoStatus on the bridge, which
            // updates status.
            webView.loadUrl("javascript:getVideoStatusByAndroid()");
        }
    }

    @Override
    protected void onPause() {
        // Together with onStop and onResume: leaving pauses the media, onStop asks the page for
        // its state, and the answer decides whether onResume restarts it. Example: the page
        // replies 1, so status becomes 1 and the next onResume calls resumeVideo.
        pauseVideo();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (status == 1) {
            resumeVideo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        getVideoStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_collection://收藏
                // isCollect is kept in line with the server by getFeedBackData and by the success
                // callbacks of both collect requests.
                if (isCollect)
                    CancelServerCollect();
                else
                    AddServerCollect();
                break;
            case R.id.img_share://分享
                // Uses the fields filled by getFeedBackData; until that response arrives they are
                // still null.
                WebViewUtils.showShare(this, titleText, "", shareUrl, picpath);
                break;
            case R.id.btn_comment_more://查看更多
                DirDynamicCommentListActivity.startToMe(this, infocode);
                break;
            case R.id.tv_mxy_thumb_up://点赞
                addCanleLikeUp();
                break;
            case R.id.comment_bar://评论
                showDialog("评论文章");
                break;
        }
    }

    /**
     * The dialog is created anew on each call with a limit of 100. The send callback shows a toast
     * for text over 100 characters. Otherwise it posts a top-level comment (no reply id) on
     * infocode parsed as an int. Nothing is sent while infocode is null.
     */
    private void showDialog(String hint) {
        ReviewFeedBackDialog dialog = null;
        if (null == dialog) {
            dialog = new ReviewFeedBackDialog(this, hint, 100, new ReviewFeedBackDialog.OnSendClickListener() {
                @Override
                public void OnClick(String msg) {
                    if (infocode != null) {
                        if (msg.length() > 100) {
                            Toast.makeText(DirDynamicDetailActivity.this, "评论字数请不要超过100个字", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            commitComment(msg, Integer.parseInt(infocode), null);
                        }
                    }
                }
            });
        }
        dialog.show();
    }

    //添加收藏
    private void AddServerCollect() {
        // Builds a one-item list carrying the module code, content code, title, data id, picture
        // and time, and posts it with service code "509003". A response code of "0000" marks the
        // page as collected.
        List<CollectAddRequest> dealList = new ArrayList();

        CollectAddRequest request = new CollectAddRequest();
        request.setModulecode("20");
        request.setContentcode("07");
        request.setTitle(titleText);
        request.setDataid(infocode + "");
        request.setPicpath(picpath);
        request.setInfotime(infotime);
        dealList.add(request);

        Map params = NetParamtProvider.getRequestMessage(dealList, "509003",
                null, "20", null,
                null, null, null, "",
                "", null, null);
        // The wait dialog is dismissed in onSuccess and onError but not in onCancelled.
        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.collect_add_server_url, params, "添加收藏接口", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onSuccess(Header head, ResponseBusinessHeader head1, List<String> objs) {
                dismissWaitDialog();
                if (head1.getRspcode().contentEquals("0000")) {
                    isCancleCollect = false;
                    isCollect = true;
                    imgCollection.setSelected(true);
                    MyToast.makeMyText(DirDynamicDetailActivity.this, "已收藏至我的-收藏里");
                } else {
                    MyToast.makeMyText(DirDynamicDetailActivity.this, head1.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String s) {

            }

            @Override
            public void onError(Throwable throwable) {
                dismissWaitDialog();
                MyToast.makeMyText(DirDynamicDetailActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }
        });
    }


    //取消收藏
    private void CancelServerCollect() {

        // Removal carries only the module code, content code and data id, and is sent with service
        // code "509004".
        List<CollectAddRequest> dealList = new ArrayList();

        CollectAddRequest request = new CollectAddRequest();
        request.setModulecode("20");
        request.setContentcode("07");
        request.setDataid(infocode + "");
        dealList.add(request);

        Map params = NetParamtProvider.getRequestMessage(dealList, "509004",
                null, "20", null,
                null, null, null, "",
                "", null, null);

        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.collect_cancel_server_url, params, "取消收藏接口", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onSuccess(Header head, ResponseBusinessHeader head1, List<String> objs) {
                dismissWaitDialog();
                // This path compares against the success_code string resource, while the add path
                // compares against the literal "0000".
                if (head1.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    isCancleCollect = true;
                    isCollect = false;
                    imgCollection.setSelected(false);
                    // Result code 10009 tells a caller that started this screen for a result that
                    // the item was removed; the server message is shown as a toast in both
                    // branches.
                    setResult(10009);
                }
                MyToast.makeMyText(DirDynamicDetailActivity.this, head1.getRspmsg());
            }

            @Override
            public void onCancelled(String s) {

            }

            @Override
            public void onError(Throwable throwable) {
                dismissWaitDialog();
                MyToast.makeMyText(DirDynamicDetailActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }
        });
    }

    /**
     * 点赞
     */

    private void addCanleLikeUp() {
        // Sends an add-like request with type "8" and the page's infocode under service code
        // "403002", with no wait dialog. It does not check isLikeUp first, so each tap sends a new
        // request, and only a success response marks the icon as selected.
        List dealList = new ArrayList();
        AddPraiseReqBean request = new AddPraiseReqBean();
        request.setCtype("8");
        request.setCid(infocode);
        dealList.add(request);

        Map params = NetParamtProvider.getRequestMessage(dealList, "403002", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "新增点赞接口", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onSuccess(Header head, ResponseBusinessHeader head1, List<String> objs) {
                if (head1.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    MyToast.makeMyText(DirDynamicDetailActivity.this, "点赞成功");
                    isLikeUp = true;
                    tvMxyThumbUp.setSelected(true);
                } else {
                    MyToast.makeMyText(DirDynamicDetailActivity.this, head1.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String s) {

            }

            @Override
            public void onError(Throwable throwable) {
                MyToast.makeMyText(DirDynamicDetailActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }
        });
    }

    /**
     * 评论
     */
    private void commitComment(String msg, int cmid, String rplId) {
        // The reply id is sent only when non-empty; showDialog passes null, so comments from this
        // screen are always top-level. A success response reloads the comments, so a new one
        // appears among the three shown.
        List dealList = new ArrayList();
        EvStoryFeedBackReqBean mEvStoryReqBean = new EvStoryFeedBackReqBean();
        mEvStoryReqBean.setCtype("8");
        mEvStoryReqBean.setCid(cmid);
        mEvStoryReqBean.setContent(msg);
        if (!TextUtils.isEmpty(rplId))
            mEvStoryReqBean.setRplreviewid(rplId);
        dealList.add(mEvStoryReqBean);

        Map params = getRequestMessage(dealList, "403001", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "回复评论：", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onSuccess(Header head, ResponseBusinessHeader head1, List<String> objs) {
                if (head1.getRspcode().contentEquals("0000")) {
                    getFeedBackData();
                } else {
                    MyToast.makeMyText(DirDynamicDetailActivity.this, head1.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String s) {

            }

            @Override
            public void onError(Throwable throwable) {
                MyToast.makeMyText(DirDynamicDetailActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }
        });
    }

    /**
     * Builds the page URL from the endpoint plus "&", then appends each parameter as key=value
     * with the raw map value, in the map's iteration order. Empty strings are passed for the
     * optional request fields here instead of nulls.
     */
    private void getData() {
        List<PgdtEvalListRespone> dealList = new ArrayList();
        PgdtEvalListRespone requst = new PgdtEvalListRespone();
        requst.setInfocode(infocode);
        dealList.add(requst);
        Map<String, String> params = getRequestMessage(dealList, "510160", "", "", "", "", "", "", "", "", "", "");
        Set<String> keyset = params.keySet();
        String webUrl = NetConstants.URL_CONFIG.ev_dy_dynamic_url + "&";
        for (String key : keyset) {
            webUrl += key + "=" + params.get(key);
        }
        webView.loadUrl(webUrl);
    }


    /**
     * 详情留言
     */
    private void getFeedBackData() {
        // Requests this page's data with plate code "14" and service code "510142". One response
        // supplies the share fields, the like and collect flags and the comments.
        List<EvTheroyDetailReqBean> dealList = new ArrayList();
        EvTheroyDetailReqBean bean = new EvTheroyDetailReqBean();
        bean.setPlatecode("14");
        bean.setInfocode(infocode);
        dealList.add(bean);
        Map params = NetParamtProvider.getRequestMessage(dealList, "510142", null, null, null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_theory_detail_other_url, params, "详情留言", new AsyncHttpManagerMiddle.ResultCallback<List<EvFeedBackRspBean>>() {
            @Override
            public void onSuccess(Header head, ResponseBusinessHeader head1, List<EvFeedBackRspBean> objs) {
                // A non-"0000" code only shows the server message; any objects in the response are
                // still applied below.
                if (!head1.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(DirDynamicDetailActivity.this, head1.getRspmsg());
                }
                List<EvFeedBackRspBean.ReviewlistEntity> datas = new ArrayList<>();
                // Only the first element is used. Example: 5 reviews give a view of the first 3,
                // and 2 reviews give both. A null review list leaves datas empty, which clears the
                // adapter.
                if (null != objs && objs.size() > 0) {
                    titleText = objs.get(0).getTitle();
                    infotime = objs.get(0).getInfotime();
                    picpath = objs.get(0).getSharepic();
                    shareUrl = objs.get(0).getShareurl();
                    if (null != objs.get(0).getReviewlist()) {
                        if (objs.get(0).getReviewlist().size() > 3) {
                            datas = objs.get(0).getReviewlist().subList(0, 3);
                        } else {
                            datas = objs.get(0).getReviewlist();
                        }
                    }
                    if (null != adapter)
                        adapter.setNewData(datas);
                    // Only "1" counts as liked; any other value clears isLikeUp and the icon. The
                    // collect check below follows the same rule.
                    if (objs.get(0).getPraise().contentEquals("1")) {
                        isLikeUp = true;
                        tvMxyThumbUp.setSelected(true);
                    } else {
                        isLikeUp = false;
                        tvMxyThumbUp.setSelected(false);
                    }
                    if (objs.get(0).getCollect().contentEquals("1")) {
                        isCollect = true;
                        imgCollection.setSelected(true);
                    } else {
                        isCollect = false;
                        imgCollection.setSelected(false);
                    }
                }

            }

            @Override
            public void onCancelled(String s) {

            }

            @Override
            public void onError(Throwable throwable) {
                MyToast.makeMyText(DirDynamicDetailActivity.this, "网络错误");
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<EvFeedBackRspBean>>>() {
                }.getType();
            }
        });
    }


    /**
     * Binds one review per row into adapter_ev_theroy_detail, below the two headers and above the
     * footer that initAdapter adds.
     */
    public class CommentListAdapter extends BaseQuickAdapter<EvFeedBackRspBean.ReviewlistEntity, BaseViewHolder> {
        int comid;
        private Context mContext;

        public CommentListAdapter(Context context, @Nullable List<EvFeedBackRspBean.ReviewlistEntity> data) {
            super(R.layout.adapter_ev_theroy_detail, data);
            this.mContext = context;
        }

        @Override
        protected void convert(final BaseViewHolder holder, final EvFeedBackRspBean.ReviewlistEntity bean) {
            ImageView imageView = holder.getView(R.id.feedback_iv);
            // Hidden on every bind, so a recycled row never shows the image.
            imageView.setVisibility(View.GONE);
            String iTiem = TimeUtil.getFriendlyTime(bean.getInfotime());
            holder.setText(R.id.comment_name, bean.getUsername());
            holder.setText(R.id.comment_time, iTiem);
            // The avatar is cropped to a circle and fades in over 1000 ms; the default head image
            // is shown while it loads and if loading fails.
            Glide.with(mContext)
                    .load(bean.getPicname())
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .crossFade(1000)
                    .placeholder(R.mipmap.head_image_default)
                    .error(R.mipmap.head_image_default)
                    .into((ImageView) holder.getView(R.id.iv_head));

            TextView textView = holder.getView(R.id.comment_content);
            StyleBuilder builder = new StyleBuilder();
            // A review without rplreviewid shows just its content, and its click target gets the
            // review id, the author's user id and a "回复：" hint with the author's name. A reply
            // shows "回复", the replied user in green, then the content. In that case rplreviewid
            // must parse as an integer.
            if (TextUtils.isEmpty(bean.getRplreviewid())) {
                builder.addTextStyle(bean.getContent())
                        .textColor(ContextCompat.getColor(mContext, R.color.text_coclor_333333))
                        .click(new FeedBackClickLister(bean.getReviewid(), bean.getUserid(), "回复：" + bean.getUsername()))
                        .commit()
                        .newLine();
            } else {
                builder.addTextStyle("回复")
                        .textColor(ContextCompat.getColor(mContext, R.color.text_coclor_666666))
                        .commit()
                        .addTextStyle(bean.getRplusername())
                        .textColor(ContextCompat.getColor(mContext, R.color.green_4CE261))
                        .commit()
                        .addTextStyle(bean.getContent())
                        .textColor(ContextCompat.getColor(mContext, R.color.text_coclor_333333))
                        .click(new FeedBackClickLister(bean.getReviewid(), Integer.parseInt(bean.getRplreviewid()), "回复：" + bean.getRplusername()))
                        .commit()
                        .newLine();
            }
            // The styled text is applied only when the row layout contains the content view.
            if (textView != null) {
                builder.show(textView);
            }
        }
    }

    /**
     * Holds the review id, the second id and the hint text that the adapter chose for a tapped
     * comment.
     */
    private class FeedBackClickLister implements ClickListener {

        int cid;
        int rplreviewid;

        String hint;

        public FeedBackClickLister(int cid, int rplreviewid, String hint) {
            this.cid = cid;
            this.rplreviewid = rplreviewid;
            this.hint = hint;
        }

        @Override
        public void click(String content) {
        }

    }

    /**
     * Reached from page scripts as window.android; each method runs on the WebView's background
     * thread.
     */
    public class MusicIntefeace {
        @JavascriptInterface
        public void getWebBodyInfo(String json) {
            WebBodyInfoBean bean = JsonUtil.deserialize(json, WebBodyInfoBean.class);
            // The height is read but not kept.
            int w = bean.getWidth();
            bean.getHeight();

            int wd = DeviceUtil.getScreenWidth(DirDynamicDetailActivity.this);
            // Ratio of screen width to page width. Example: a 1080 px screen and a 360 px page
            // give 3.0. A width of 0 gives Infinity, because the division is done in float.
            float hd = (float) wd / w;
        }

        @JavascriptInterface
        public void sendMusicStatus(int status) {
            // Stored as reported by the page, without a range check.
            isopen = status;
        }

        @JavascriptInterface
        public void sendVideoStatus(int status) {
            // The qualified name is needed because the parameter shadows the outer status field.
            // The call then pauses playback again, so a status report always leaves the media
            // paused.
            DirDynamicDetailActivity.this.status = status;
            pauseVideo();
        }
    }

}
