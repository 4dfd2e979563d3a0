/*
 * Shows one news item: a RecyclerView whose first header is a WebView with the article, whose
 * second header is an "all comments" title, followed by up to three recent comments and a footer
 * that links to the full comment list. onActivityCreate reads infocode and title from the intent,
 * binds the views, builds the adapter and WebView, requests the comment data, loads the page and
 * sends a browse log, in that order. getFeedBackData is the shared refresh path: it fills the
 * share fields and the praise state, and it runs again after a comment is posted or when an
 * EvBusRefreshBean with refresh set arrives. Video playback is coordinated with the page through
 * JavaScript calls going out and a JavaScript bridge coming back in.
 */
package com.garrelor.evtenix.ui.jyq.xyzx;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.AddPraiseReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvStoryFeedBackReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvTheroyDetailReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvBusRefreshBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvFeedBackRspBean;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxPublishRequestBean;
import com.garrelor.evtenix.net.bean.mxy.request.CollectAddRequest;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.talmerio.textstyleplus.ClickListener;
import org.talmerio.textstyleplus.StyleBuilder;

/**
 * Acts as the one click listener for the share, collect, like, comment-bar and footer "more"
 * views, and onClick dispatches on the view id.
 */
public class KindDynamicDetailActivity extends CommonTitleActivity implements View.OnClickListener {
    protected ImageView tvMxyThumbUp;
    protected TextView commentBar;
    protected ImageView imgCollection;
    protected ImageView imgShare;
    protected RelativeLayout rlComment;
    protected RecyclerView mRecelerView;
    protected LinearLayout llAppframe;
    private WebView webView;
    /**
     * Created in initAdapter; getFeedBackData checks it for null before replacing its rows.
     */
    CommentListAdapter adapter;
    /**
     * Created in initAdapter, so every network call in this class must come after that method has
     * run.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Music state reported by the page through sendMusicStatus; it stays -1 until the page reports
     * a value.
     */
    private int isopen = -1;
    /**
     * Set true after a successful cancel and false after a successful add.
     */
    private boolean isCancleCollect = false;
    private String infocode;
    /**
     * titleText, infotime, picpath and shareUrl are filled from the first element of the
     * getFeedBackData response. They are null until that response arrives, so sharing or
     * collecting before then sends nulls.
     */
    private String titleText;
    private String infotime;
    private String picpath;
    /**
     * Decides whether onClick adds or cancels the collection; it changes only on a successful
     * server response.
     */
    private boolean isCollect;
    private String shareUrl;
    /**
     * Mirrors the selected state of the praise icon.
     */
    private boolean isLikeUp;
    private boolean isSmallCourseShare;
    private TextView navTextView;
    private String contentcode;
    private int dataid;
    //判断视频是否播放 1播放
    private int status;
    private String title;

    /**
     * Only infocode and title travel in the intent; everything else is fetched after the screen
     * opens.
     */
    public static void startToMe(Context cn, String infocode, String title) {
        Intent intent = new Intent(cn, KindDynamicDetailActivity.class);
        intent.putExtra("infocode", infocode);
        intent.putExtra("title", title);
        cn.startActivity(intent);
    }
    /**
     * Sends a browse log for infocode without waiting on the result: every callback is empty, so
     * neither success nor failure changes the screen.
     */
    private void postLog(){
        List<EvTheroyDetailReqBean> dealList = new ArrayList<>();
        EvTheroyDetailReqBean bean = new EvTheroyDetailReqBean();
        bean.setInfocode(infocode);
        dealList.add(bean);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "506238", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "园所动态浏览日志", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> bean) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }

            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onCancelled(String ex) {

            }
        });
    }
    @Override
    protected int setLayout() {
        return R.layout.activity_ev_theory_detail;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so OnEvent fires only while this activity
        // exists.
        EventBus.getDefault().register(this);
        infocode = getIntent().getStringExtra("infocode");
        title = getIntent().getStringExtra("title");

        // This order is required: initView binds mRecelerView, initAdapter needs it and creates
        // both the HTTP manager and the WebView, and QueryAllData and postLog use those.
        initView();
        initAdapter();
        QueryAllData();
        postLog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the list refresh can touch views directly; events whose
     * isReFresh is false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(EvBusRefreshBean ob) {
        if(ob.isReFresh()) {
            getFeedBackData();
        }
    }

    /**
     * getFeedBackData fetches the title, share data, praise state and comments; getData only loads
     * the article page into the WebView.
     */
    private void QueryAllData() {
        getFeedBackData();
        getData();
    }




    protected void initAdapter() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecelerView.setLayoutManager(layoutManager);
        adapter = new CommentListAdapter(this, new ArrayList<EvFeedBackRspBean.ReviewlistEntity>());
        // Inflated with the RecyclerView's parent for layout params but not attached. The adapter
        // adds it as the first header, so the article scrolls together with the comments.
        View webHeadView = this.getLayoutInflater().inflate(R.layout.webview_header_layout, (ViewGroup) mRecelerView.getParent(), false);
        webView = (WebView) webHeadView.findViewById(R.id.pgdt_webview);
        adapter.addHeaderView(webHeadView);

        // Added second, so this "all comments" title sits between the article and the comment
        // rows.
        View navHeaderView = this.getLayoutInflater().inflate(R.layout.comment_nav_layout, (ViewGroup) mRecelerView.getParent(), false);
        navTextView = (TextView) navHeaderView.findViewById(R.id.tv_new_comment);
        navTextView.setText("全部评论");
        adapter.addHeaderView(navHeaderView);

        // The footer's more button is handled in onClick and opens the full comment list.
        View footView = this.getLayoutInflater().inflate(R.layout.comment_footer_layout, (ViewGroup) mRecelerView.getParent(), false);
        footView.findViewById(R.id.btn_comment_more).setOnClickListener(this);
        adapter.addFooterView(footView);
        mRecelerView.setAdapter(adapter);
        // Runs last because webView is assigned only when the first header above is inflated.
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
        //收藏隐藏
        imgCollection.setVisibility(View.GONE);
    }

    private void initWebView() {
        MusicIntefeace intefeace = new MusicIntefeace();
        // Exposes MusicIntefeace to page scripts under the name android, so the page calls for
        // example window.android.sendVideoStatus(1).
        webView.addJavascriptInterface(intefeace, "android");

        // Mixed-content mode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP subresources such as images.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens inside this same WebView; returning true tells the WebView that
                // the load was handled here.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Each of these three helpers calls a function that the loaded page must define. The null
     * check covers calls made before initAdapter has created webView.
     */
    private void resumeVideo() {
        if (null != webView) {
            webView.loadUrl("javascript:resumeVideo()");
        }
    }


    private void pauseVideo() {
        if (null != webView) {
            webView.loadUrl("javascript:pauseVideo()");
        }
    }

    private void getVideoStatus() {
        if (null != webView) {
            webView.loadUrl("javascript:getVideoStatusByAndroid()");
        }
    }

    @Override
    protected void onPause() {
        // Pause is sent before the superclass call, so the page is told to stop playback while the
        // activity is still active.
        pauseVideo();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // status is set only by the page through sendVideoStatus. Its default of 0 means no
        // resume, so playback restarts only after the page has reported 1.
        if (status == 1) {
            resumeVideo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Asks the page for its video state when the screen stops. If the page answers through
        // sendVideoStatus, that answer decides whether onResume restarts playback.
        getVideoStatus();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The collect icon is hidden in initView, so this branch runs only if the view is
            // shown elsewhere; isCollect picks cancel or add.
            case R.id.img_collection:
                if (isCollect) {
                    CancelServerCollect();
                } else {
                    AddServerCollect();
                }

                break;
            case R.id.img_share:
                // titleText and shareUrl come from getFeedBackData and are null until it succeeds.
                WebViewUtils.showShare(this, titleText, "儿童评估发展指南", shareUrl, "https://nsmobile.example/resources/ico/icon.png ");
                break;
            case R.id.btn_comment_more:
                // The full comment list receives only infocode to load its comments.
                KindDynamicCommentListActivity.startToMe(this, infocode);
                break;
            case R.id.tv_mxy_thumb_up:
                addCanleLikeUp();
                break;
            case R.id.comment_bar:
                // Opens the comment input; the text is posted by commitComment as a top-level
                // comment.
                showDialog("评论文章");
                break;
            default:
                break;
        }
    }

    private void showDialog(String hint) {
        ReviewFeedBackDialog dialog = null;
        if (null == dialog) {
            dialog = new ReviewFeedBackDialog(this, hint, 100, new ReviewFeedBackDialog.OnSendClickListener() {
                @Override
                public void OnClick(String msg) {
                    if (infocode != null) {
                        // Integer.parseInt throws NumberFormatException unless infocode is decimal
                        // integer text such as 123. A null infocode skips the post, and a null
                        // rplId makes it a top-level comment.
                        commitComment(msg, Integer.parseInt(infocode), null);
                    }
                }
            });
        }

        dialog.show();

    }

    /**
     * Sends one CollectAddRequest with module code 20, content code 07 and the share fields from
     * getFeedBackData. dataid is built by string concatenation, so a null infocode becomes the
     * text null.
     */
    private void AddServerCollect() {
        List<CollectAddRequest> dealList = new ArrayList<>();
        CollectAddRequest request = new CollectAddRequest();
        request.setModulecode("20");
        request.setContentcode("07");
        request.setTitle(titleText);
        request.setDataid("" + infocode);
        request.setPicpath(picpath);
        request.setInfotime(infotime);
        dealList.add(request);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "509003", null,
                "20", null, null, null, null,
                "", "",
                null, null);


        // Shown before the request and dismissed in both onSuccess and onError.
        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.collect_add_server_url, params, "添加收藏接口", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> bean) {
                dismissWaitDialog();
                // Only code 0000 switches the local state to collected; the server message is
                // shown in either case.
                if (responseHeader.getRspcode().contentEquals("0000")) {
                    isCancleCollect = false;
                    isCollect = true;
                    imgCollection.setSelected(true);
                }
                MyToast.makeMyText(KindDynamicDetailActivity.this, responseHeader.getRspmsg());
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(KindDynamicDetailActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onCancelled(String ex) {

            }
        });
    }

    /**
     * Sends the same module, content and dataid keys as AddServerCollect, without title, picture
     * or time, to a separate cancel URL.
     */
    private void CancelServerCollect() {
        List<CollectAddRequest> dealList = new ArrayList<>();
        CollectAddRequest request = new CollectAddRequest();
        request.setModulecode("20");
        request.setContentcode("07");
        request.setDataid("" + infocode);
        dealList.add(request);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "509004", null,
                "20", null, null, null, null,
                "", "",
                null, null);


        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.collect_cancel_server_url, params, "取消收藏接口", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> bean) {
                dismissWaitDialog();
                // Success is compared against the success_code string resource rather than a
                // literal.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    isCancleCollect = true;
                    isCollect = false;
                    imgCollection.setSelected(false);
                    // Result code 10009 lets a caller that started this screen for a result see
                    // that the item was removed from the collection.
                    setResult(10009);
                }
                MyToast.makeMyText(KindDynamicDetailActivity.this, responseHeader.getRspmsg());
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }

            @Override
            public void onError(Throwable ex) {

                dismissWaitDialog();
                MyToast.makeMyText(KindDynamicDetailActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onCancelled(String ex) {

            }
        });

    }

    /**
     * 新增点赞
     */
    private void addCanleLikeUp() {
        // Sends one praise request with ctype 10 and cid infocode. On success it only ever sets
        // the liked state; the unliked state is set only by getFeedBackData when praise is not 1.
        List<AddPraiseReqBean> dealList = new ArrayList<>();
        AddPraiseReqBean request = new AddPraiseReqBean();
        request.setCtype("10");
        request.setCid(infocode);
        dealList.add(request);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "403002", null, null, null, null, null, null,
                null, null,
                null, null);


        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "新增点赞接口", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> bean) {
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    isLikeUp = true;
                    tvMxyThumbUp.setSelected(true);
                } else {
                    // On a failure code the server message is shown and the icon stays as it was.
                    MyToast.makeMyText(KindDynamicDetailActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }

            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(KindDynamicDetailActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onCancelled(String ex) {

            }
        });

    }

    /**
     * cmid is the article id parsed from infocode. rplId, when non-empty, marks the comment as a
     * reply to that review.
     */
    private void commitComment(String msg, int cmid, String rplId) {
        List<EvStoryFeedBackReqBean> dealList = new ArrayList<>();
        EvStoryFeedBackReqBean mEvStoryReqBean = new EvStoryFeedBackReqBean();
        mEvStoryReqBean.setCtype("10");
        mEvStoryReqBean.setCid(cmid);
        mEvStoryReqBean.setContent(msg);
        if (!TextUtils.isEmpty(rplId)) {
            mEvStoryReqBean.setRplreviewid(rplId);
        }
        dealList.add(mEvStoryReqBean);
        Map<String, String> params = getRequestMessage(dealList, "403001", null, null, null, null, null, null,
                null, null,
                null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "回复评论：", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> bean) {
                if (responseHeader.getRspcode().contentEquals("0000")) {
                    // On success the comment rows are reloaded, so the new comment can appear
                    // among the first three.
                    getFeedBackData();
                } else {
                    MyToast.makeMyText(KindDynamicDetailActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }

            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(KindDynamicDetailActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onCancelled(String ex) {

            }
        });

    }


    /**
     * The article is not fetched as data here: the efData value of the built request map is added
     * to the notice_detail URL, and the page renders the content itself.
     */
    private void getData() {
        List<XyzxPublishRequestBean> requestDealList = new ArrayList<>();
        XyzxPublishRequestBean bean = new XyzxPublishRequestBean();
        bean.setInfocode(infocode);
        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "506129", null, null,
                null, null, null, null, null, null, null,
                null);
        String url = "";
        // Appending "&efData=" expects notice_detail to already end in a query string.
        url = NetConstants.URL_CONFIG.notice_detail + "&efData=" + params.get("efData");
        webView.loadUrl(url);
    }

    private void getFeedBackData() {
        List<EvTheroyDetailReqBean> dealList = new ArrayList<>();
        EvTheroyDetailReqBean bean = new EvTheroyDetailReqBean();
        bean.setPlatecode("10");
        bean.setInfocode(infocode);
        dealList.add(bean);
        // Request 510142 for this infocode returns a list, and only its first element is used.
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "510142", null, null, null, null,
                null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_theory_detail_other_url, params, "详情留言", new AsyncHttpManagerMiddle.ResultCallback<List<EvFeedBackRspBean>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<EvFeedBackRspBean> list) {
                // A code other than 0000 shows the message, but the list is still processed below.
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(KindDynamicDetailActivity.this, responseHeader.getRspmsg());
                }
                List<EvFeedBackRspBean.ReviewlistEntity> datas = new ArrayList<EvFeedBackRspBean.ReviewlistEntity>();

                if (list != null && list.size() > 0) {
                    // These four fields feed sharing and collecting; they are overwritten only
                    // when the list is non-empty.
                    titleText = list.get(0).getTitle();
                    infotime = list.get(0).getInfotime();
                    picpath = list.get(0).getSharepic();
                    shareUrl = list.get(0).getShareurl();
                    if (list.get(0).getReviewlist() != null) {
                        // Only the first three reviews are shown. For five reviews, subList(0, 3)
                        // keeps indices 0 to 2, and the footer button leads to the rest.
                        if (list.get(0).getReviewlist().size() > 3) {
                            datas = list.get(0).getReviewlist().subList(0, 3);
                        } else {
                            datas = list.get(0).getReviewlist();
                        }
                    }

                    if (null != adapter) {
                        // setNewData replaces the rows. When the response has no review list,
                        // datas stays an empty list and the rows are cleared.
                        adapter.setNewData(datas);
                    }


                    // A praise value of 1 means liked. Any other value resets isLikeUp and the
                    // icon, overriding the state that addCanleLikeUp set.
                    if (list.get(0).getPraise().contentEquals("1")) {
                        isLikeUp = true;
                        tvMxyThumbUp.setSelected(true);
                    } else {
                        isLikeUp = false;
                        tvMxyThumbUp.setSelected(false);
                    }

                }
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<EvFeedBackRspBean>>>() {
                }.getType();
            }

            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onCancelled(String ex) {

            }
        });

    }

    /**
     * Binds each review to an adapter_ev_theroy_detail row; initAdapter adds the headers and
     * footer around these rows.
     */
    public class CommentListAdapter extends BaseQuickAdapter<EvFeedBackRspBean.ReviewlistEntity, BaseViewHolder> {
        private Context mContext;

        public CommentListAdapter(Context context, @Nullable List<EvFeedBackRspBean.ReviewlistEntity> data) {
            super(R.layout.adapter_ev_theroy_detail, data);
            mContext = context;
        }

        int comid;

        @Override
        protected void convert(BaseViewHolder holder, EvFeedBackRspBean.ReviewlistEntity bean) {

            ImageView feedbackIv = (ImageView) holder.getView(R.id.feedback_iv);
            feedbackIv.setVisibility(View.GONE);
            feedbackIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // getFriendlyTime turns the review's infotime into the relative-time text that is
            // displayed.
            String iTiem = TimeUtil.getFriendlyTime(bean.getInfotime());
            holder.setText(R.id.comment_name, bean.getUsername());
            holder.setText(R.id.comment_time, iTiem);

            //加载头像
            Glide.with(mContext)
                    .load(bean.getPicname())
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .crossFade(1000)//动画效果
                    .placeholder(R.mipmap.head_image_default)
                    .error(R.mipmap.head_image_default)
                    .into((ImageView) holder.getView(R.id.iv_head));
            //评论说明是否为回复
            TextView textView = holder.getView(R.id.comment_content);
            StyleBuilder builder = new StyleBuilder();
            // An empty rplreviewid marks a top-level review, shown as its content alone. Otherwise
            // the text reads 回复 in grey, then the replied user's name in green, then the content.
            if (TextUtils.isEmpty(bean.getRplreviewid())) {

                // For a top-level review, the click target is built from reviewid, userid and a
                // 回复：username hint.
                builder.addTextStyle(bean.getContent()).textColor(ContextCompat.getColor(mContext, R.color.text_coclor_333333)).click(new KindDynamicDetailActivity.FeedBackClickLister(bean.getReviewid(), bean.getUserid(), "回复：" + bean.getUsername())).commit().newLine();
            } else {
                // Integer.parseInt requires rplreviewid to be decimal integer text; any other
                // value throws while the row is being bound.
                builder.addTextStyle("回复").textColor(ContextCompat.getColor(mContext, R.color.text_coclor_666666)).commit().addTextStyle(bean.getRplusername()).textColor(ContextCompat.getColor(mContext, R.color.green_4CE261)).commit().addTextStyle(bean.getContent()).textColor(ContextCompat.getColor(mContext, R.color.text_coclor_333333)).click(new KindDynamicDetailActivity.FeedBackClickLister(bean.getReviewid(), Integer.parseInt(bean.getRplreviewid()), "回复：" + bean.getRplusername())).commit().newLine();
            }
            // The builder is applied only when the row layout contains comment_content.
            if (null != textView) {
                builder.show(textView);
            }
        }
    }

    //	每条评论文字的点击对象
    private class FeedBackClickLister implements ClickListener {
        /**
         * Holds the review id, the id passed in as rplreviewid and the hint text built in convert.
         */
        String hint;
        int rplreviewid;
        int cid;

        public FeedBackClickLister(int cid, int rplreviewid, String hint) {
            this.cid = cid;
            this.rplreviewid = rplreviewid;
            this.hint = hint;
        }

        @Override
        public void click(String view) {
        }
    }

    /**
     * Methods marked JavascriptInterface can be called from page scripts through the android
     * object. WebView invokes them on its own background thread, not the UI thread.
     */
    public class MusicIntefeace {
        @JavascriptInterface
        public void getWebBodyInfo(String info) {
            // Parses the page's JSON message into a WebBodyInfoBean that carries width and height.
            WebBodyInfoBean deal = JsonUtil.deserialize(info,WebBodyInfoBean.class);
            int width = deal.getWidth();
            int height = deal.getHeight();
            int w = DeviceUtil.getScreenWidth(KindDynamicDetailActivity.this);
            float f = (float)w/width;

        }

        @JavascriptInterface
        public void sendMusicStatus(int isopen) {
            // Stores the music state reported by the page in the activity field.
            KindDynamicDetailActivity.this.isopen = isopen;
        }

        @JavascriptInterface
        public void sendVideoStatus(int status) {
            // Records the state the page reports, then pauses playback. onResume restarts playback
            // only when this stored value is 1.
            KindDynamicDetailActivity.this.status = status;
            pauseVideo();
        }

    }
}
