/*
 * Shows one article in a WebView placed as the first header of a RecyclerView, followed by a
 * comment navigation bar, up to three comments and a footer button that opens the full comment
 * screen. The current article is held in htmlLinkBean, first built from the launching Intent.
 * QueryAllData uses it to send collect, like, comment, reward-list and browse-log requests, whose
 * callbacks set the icon states and the list. A page link carrying the marker parameter replaces
 * the bean, while map keeps one bean per loaded URL so back navigation can restore and re-query
 * it. Creation order matters: extras before views and WebView, and the HTTP manager before any
 * request.
 */
package com.garrelor.evtenix.ui.mxy;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.utils.GlideCircleTransformUtil;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.mxy.request.CheckCollectRequest;
import com.garrelor.evtenix.net.bean.mxy.request.CollectAddRequest;
import com.garrelor.evtenix.net.bean.mxy.request.LikeUpRequest;
import com.garrelor.evtenix.net.bean.mxy.response.LikeUpResponse;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.HomeWatcher;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ReviewFeedBackDialog;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ScreenListener;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.ui.mxy.callback.EncodeUtils;
import com.garrelor.evtenix.ui.mxy.callback.Event;
import com.garrelor.evtenix.ui.mxy.callback.GiveUserRequest;
import com.garrelor.evtenix.ui.mxy.callback.GiveUserResponse;
import com.garrelor.evtenix.ui.mxy.callback.GrantsBean;
import com.garrelor.evtenix.ui.mxy.callback.PostLogBean;
import com.garrelor.evtenix.ui.mxy.callback.WebViewUtils;
import com.garrelor.evtenix.ui.mxy.mxy1_3.MxyReviewActivity;
import com.garrelor.evtenix.ui.mxy.mxy1_3.adapter.CommentListAdapter;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.CommentBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.CommentBeanRequest;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.CommentCommitRequestBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.CourseBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.DatiCommitBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.HtmlLinkBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.MyLikeUpRequest;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.WebBodyInfoBean;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.popup.GiftParmas;
import com.garrelor.evtenix.view.popup.GiftPopupWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 名校游 公共的 WebView 代码
 *
 */
public class BaseWebViewActivity extends CommonTitleActivity implements View.OnClickListener, ReviewFeedBackDialog.OnSendClickListener {

    /**
     * rl_comment is the bottom comment bar; it is hidden while a full-screen custom view from the
     * page is shown.
     */
    private RelativeLayout rl_comment, rl_give;    //评论
    private ImageView img_share;
    private ImageView img_collection;
    private WebView webView;

    /**
     * URL loaded into the WebView and passed as the share link; shouldOverrideUrlLoad replaces it
     * only when a clicked link carries the marker parameter.
     */
    private String webUrl;
    private RecyclerView m_list;
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private CommentListAdapter adapter;

    /**
     * Read from the starting bean in findExtras and not reassigned elsewhere in this class;
     * getPlateCode, getCtype and checkCollect parse it on every call.
     */
    private String contentcode;
    /**
     * Local copies of the server's like and collect state. They are set by the check responses and
     * flipped after a successful add or cancel, and onClick reads them to choose which request to
     * send.
     */
    private boolean isLikeUp;
    private boolean isCollect;
    /**
     * Maps each loaded page URL to the HtmlLinkBean shown for it, so getGoBackParameter can
     * restore the article when the WebView goes back. It is cleared in onDestroy.
     */
    private Map<String, Object> map = new HashMap<>();

    /**
     * Non-null mCustomView means a full-screen view from the page (such as video) is on screen.
     * mCustomViewCallback must be told when it is dismissed, and mFrameLayout is the container it
     * is added to.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    LinearLayout mFrameLayout;
    private View mCustomView;
    /**
     * Current article. Most request builders and onClick cases dereference it, so it must be set
     * before QueryAllData runs.
     */
    HtmlLinkBean htmlLinkBean;

    private TextView comment_bar;
    private ImageView tvLikeUp;
    /**
     * Created in initWebView; onResume starts it and onPause stops it, so the Home-key listener is
     * only active while the screen is in the foreground.
     */
    private HomeWatcher mHomeWatcher;
    private ScreenListener scrl;

    /**
     * Container that setGiveUserInfo clears and refills with the reward count text and up to three
     * avatars.
     */
    private LinearLayout layout;

    @Override
    protected int setLayout() {
        return R.layout.activity_class_begin;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // findExtras must come first because initWebView loads webUrl. findViews must precede
        // setListeners and init, which use the found views, and init creates
        // mAsyncHttpManagerMiddle, which every request in QueryAllData uses.
        findExtras();
        findViews();
        setListeners();
        init();
        QueryAllData();
    }

    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        m_list.setLayoutManager(layoutManager);
        adapter = new CommentListAdapter(this, R.layout.mxy_comment_list_item, new ArrayList<CommentBean>());
        // Inflated against the list's parent only to get proper layout params; attachToRoot is
        // false because the adapter, not the parent, owns the header view.
        View webHeadView = getLayoutInflater().inflate(R.layout.webview_header_layout, (ViewGroup) m_list.getParent(), false);
        // Replaces the WebView found in findViews with the one inside the list header, so every
        // later WebView call (loading, JS bridge, resizing, destroy) targets this one.
        webView = (WebView) webHeadView.findViewById(R.id.pgdt_webview);
        // Headers keep their insertion order: the article page first, then the grey comment
        // navigation bar, then the comment rows, then the footer.
        adapter.addHeaderView(webHeadView);
        View headerView1 = getLayoutInflater().inflate(R.layout.comment_nav_layout, (ViewGroup) m_list.getParent(), false);
        headerView1.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_ebebeb));
        adapter.addHeaderView(headerView1);
        View footView = getLayoutInflater().inflate(R.layout.comment_footer_layout, (ViewGroup) m_list.getParent(), false);
        // The footer's "more" button goes through onClick's btn_comment_more case, which opens
        // MxyReviewActivity for the current article.
        footView.findViewById(R.id.btn_comment_more).setOnClickListener(this);
        adapter.addFooterView(footView);
        m_list.setAdapter(adapter);
        // Runs last because it needs the header WebView assigned above.
        initWebView();
    }

    //获取打赏列表
    private void getGiveUser(int infocode, int platecode) {

        // Each request in this class passes a one-element list of request beans to
        // NetParamtProvider.getRequestMessage. This one also builds its own Header with message
        // number "520115" and, unlike the others, is sent with getHttp.
        List<GiveUserRequest> dealList = new ArrayList<>();
        GiveUserRequest request = new GiveUserRequest();
        request.setInfocode(infocode);
        request.setPlatecode(platecode);
        dealList.add(request);
        Header header = new Header();
        header.setMsgNo("520115");
        RequestBusinessHeader businessHeader = new RequestBusinessHeader();
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, businessHeader);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.Give_SERVER, params, "打赏列表", new AsyncHttpManagerMiddle.ResultCallback<List<GiveUserResponse>>() {
            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type
                // ResponseMessage<List<GiveUserResponse>> at runtime, so Gson can deserialize the
                // nested list.
                return new TypeToken<ResponseMessage<List<GiveUserResponse>>>() {
                }.getType();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<GiveUserResponse> list) {
                // The constant is on the left of equals, so a null response code compares as false
                // instead of throwing.
                if (getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    if (list.size() > 0) {
                    }
                }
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
     * Rebuilds layout from one reward response: it clears old children, adds an "N人已赞赏" count
     * text, then adds avatar images. Example: num 5 with 5 grants shows "5人已赞赏" and the first
     * three avatars.
     */
    private void setGiveUserInfo(GiveUserResponse response) {
        if (response != null) {
            if (layout != null && layout.getChildCount() > 0) {
                layout.removeAllViews();
            }
            TextView newTextView = new TextView(this);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER_VERTICAL;
            int num = response.getNum();
            newTextView.setText(num + "人已赞赏");
            newTextView.setTextColor(ContextCompat.getColor(this, R.color.text_coclor_999999));
            newTextView.setTextSize(15);
            newTextView.setLayoutParams(textParams);
            layout.addView(newTextView);
            List<GrantsBean> grList = response.getGrants();
            // With no grants only the count text stays; more than three grants are cut to the
            // first three with subList.
            if (grList == null || grList.size() == 0) {
                return;
            } else if (grList.size() > 3) {
                grList = grList.subList(0, 3);
            }
            for (GrantsBean bean : grList) {
                String icon = bean.getPicname();
                ImageView imageView = new ImageView(this);
                // Each avatar is a 30dp square with a 10dp left margin, converted to pixels for
                // the current screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtil.dipToPX(this, 30), DeviceUtil.dipToPX(this, 30));
                params.leftMargin = DeviceUtil.dipToPX(this, 10);
                imageView.setLayoutParams(params);
                // Glide crops the image to a circle and falls back to the default head image if
                // loading fails.
                Glide.with(this).load(icon).transform(new GlideCircleTransformUtil(this)).error(R.mipmap.head_image_default).into(imageView);
                layout.addView(imageView);
            }
        }
    }

    /**
     * Fires five independent asynchronous requests. Their responses may arrive in any order, and
     * each reads htmlLinkBean and contentcode at call time. It is called again after link and back
     * navigation, so like, collect and comment state follow the current bean.
     */
    private void QueryAllData() {
        checkCollect(htmlLinkBean.getDataid());
        checkLikeUp();
        getDataFromServer();
        getGiveUser(htmlLinkBean.getDataid(), getCtype());
        PostMxyLog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored; only request code 1 triggers a reload of the
        // reward list for the current article.
        switch (requestCode) {
            case 1:
                getGiveUser(htmlLinkBean.getDataid(), getCtype());
                break;
        }
    }

    protected void findViews() {
        // Pairs with the unregister in onDestroy; it lets onEventMainThread receive comment events
        // posted through EventBus.
        EventBus.getDefault().register(this);
        comment_bar = (TextView) findViewById(R.id.comment_bar);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        // Temporary lookup from the activity layout; init later reassigns webView to the list
        // header's WebView.
        webView = (WebView) findViewById(R.id.pgdt_webview);
        tvLikeUp = (ImageView) findViewById(R.id.tv_mxy_thumb_up);
        img_collection = (ImageView) findViewById(R.id.img_collection);
        img_share = (ImageView) findViewById(R.id.img_share);
        m_list = (RecyclerView) findViewById(R.id.m_list);

        comment_bar = (TextView) findViewById(R.id.comment_bar);
        // Container that InsideWebChromeClient adds the full-screen custom view to and
        // onBackPressed removes it from.
        mFrameLayout = (LinearLayout) findViewById(R.id.ll_appframe);

    }

    protected void setListeners() {
        // All four views route to onClick, which switches on the view id.
        tvLikeUp.setOnClickListener(this);
        img_collection.setOnClickListener(this);
        img_share.setOnClickListener(this);
        comment_bar.setOnClickListener(this);
    }

    protected void findExtras() {
        // A serialized bean under "bean" takes priority; the single-extra fallback runs only when
        // no bean was sent and a "dataid" extra exists.
        htmlLinkBean = (HtmlLinkBean) getIntent().getSerializableExtra("bean");
        if (htmlLinkBean == null && getIntent().hasExtra("dataid")) {
            // the college's list and search rows hand the article as single extras
            htmlLinkBean = new HtmlLinkBean();
            htmlLinkBean.setContentcode(getIntent().getStringExtra("contentcode"));
            htmlLinkBean.setShareurl(getIntent().getStringExtra("url"));
            // getIntExtra returns 0 when the value is missing or not an int.
            htmlLinkBean.setDataid(getIntent().getIntExtra("dataid", 0));
            htmlLinkBean.setTitle(getIntent().getStringExtra("title"));
            htmlLinkBean.setPicpath(getIntent().getStringExtra("picpath"));
            htmlLinkBean.setInfotime(getIntent().getStringExtra("infotime"));
            htmlLinkBean.setSharepic(getIntent().getStringExtra("sharepic"));
        }
        if (htmlLinkBean != null) {
            this.webUrl = htmlLinkBean.getShareurl();
            this.contentcode = htmlLinkBean.getContentcode();
            // Keeps a copy of the summary in shareContent; getGoBackParameter and
            // shouldOverrideUrlLoad copy it back into sharemark when an article is restored.
            htmlLinkBean.setShareContent(htmlLinkBean.getSharemark());
            // Registers the starting URL so going back to it restores this bean.
            map.put(webUrl, htmlLinkBean);
        }
    }

    //新增，取消点赞
    private void addCanleLikeUp() {

        // Always sends flag 1. onClick calls this only while isLikeUp is false, so in practice it
        // only adds a like, and success flips isLikeUp to true.
        List<MyLikeUpRequest> dealList = new ArrayList<>();
        MyLikeUpRequest request = new MyLikeUpRequest();
        request.setFlag(1);
        request.setPlatecode(getPlateCode());
        request.setInfocode(htmlLinkBean.getDataid());
        // A null kindcode stays null in the request; any other value is converted to an int by
        // StrUtils.string2Int.
        request.setKindcode(htmlLinkBean.getKindcode() == null ? null : StrUtils.string2Int(htmlLinkBean.getKindcode()));
        dealList.add(request);

        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "420062", null, "20",
                null, null, null, null, "", "", null, null);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.CommentManager.addCanlelikeUpUrl, params, "新增或取消点赞接口", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> list) {
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (isLikeUp) {
                        tvLikeUp.setSelected(false);
                        isLikeUp = false;
                    } else {
                        isLikeUp = true;
                        tvLikeUp.setSelected(true);
                    }
                    // Result code 10009 is returned to the launching activity whenever like or
                    // collect state changes on the server.
                    setResult(10009);
                } else {
                    MyToast.makeMyText(BaseWebViewActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(BaseWebViewActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onCancelled(String ex) {
            }
        });

    }


    /**
     * Asks the server whether the current article is liked, using the same plate code and data id
     * as the other comment requests.
     */
    private void checkLikeUp() {

        List<LikeUpRequest> dealList = new ArrayList<>();
        LikeUpRequest request = new LikeUpRequest();
        request.setPlatecode(getPlateCode());
        request.setInfocode(htmlLinkBean.getDataid());
        dealList.add(request);

        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "420116", null, "20",
                null, null, null, null, "", "", null, null);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.CommentManager.likeUpUrl, params, "查询点赞接口", new AsyncHttpManagerMiddle.ResultCallback<List<LikeUpResponse>>() {
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<LikeUpResponse>>>() {
                }.getType();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<LikeUpResponse> list) {
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // A non-null first element means liked; an empty or null list, or a null first
                    // element, means not liked. A failure code keeps the old state and shows the
                    // server message.
                    if (list != null && list.size() > 0) {
                        LikeUpResponse response = list.get(0);
                        if (response == null) {
                            isLikeUp = false;
                            tvLikeUp.setSelected(false);
                        } else {
                            isLikeUp = true;
                            tvLikeUp.setSelected(true);
                        }
                    } else {
                        tvLikeUp.setSelected(false);
                        isLikeUp = false;
                    }

                } else {
                    MyToast.makeMyText(BaseWebViewActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(BaseWebViewActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onCancelled(String ex) {
            }
        });

    }

    //根据contentcode值设置 platecode
    private Integer getPlateCode() {
        // Maps the content code to a plate code: 1 to 4 map to themselves and 5 maps to 12. Any
        // other value keeps the default 0. Example: contentcode "5" gives platecode 12.
        Integer platecode = 0;

        int contentCode = StrUtils.string2Int(this.contentcode);
        switch (contentCode) {
            case 1:
                platecode = 1;
                break;
            case 2:
                platecode = 2;
                break;
            case 3:
                platecode = 3;
                break;
            case 4:
                platecode = 4;
                break;
            case 5:
                platecode = 12;
                break;
        }

        return platecode;
    }

    //根据contentcode值设置 ctype
    private Integer getCtype() {
        // Maps the content code to the reward ctype: 1→2, 2→3, 3→4, 4→5, 5→7, anything else 0.
        // Example: contentcode "1" gives ctype 2, which is sent with the reward-list request and
        // the gift popup.
        Integer ctype = 0;

        int contentCode = StrUtils.string2Int(this.contentcode);
        switch (contentCode) {
            case 1:
                ctype = 2;
                break;
            case 2:
                ctype = 3;
                break;
            case 3:
                ctype = 4;
                break;
            case 4:
                ctype = 5;
                break;
            case 5:
                ctype = 7;
                break;
        }

        return ctype;
    }


    //    查询是否已收藏
    private void checkCollect(int infocode) {
        // Builds the collect-check request for the given data id, with a flag derived from
        // contentcode.
        List<CheckCollectRequest> dealList = new ArrayList<>();
        CheckCollectRequest request = new CheckCollectRequest();
        request.setInfocode(infocode);
        if (infocode == -1) {
            request.setInfocode(infocode);
        }
        // With an empty contentcode no flag is set. Otherwise codes 2 and 3 are swapped and any
        // other code passes through: "2" sends flag "3", "3" sends "2", and "4" sends "4".
        if (!TextUtils.isEmpty(contentcode)) {
            Integer number = Integer.parseInt(contentcode);
            String flag = "";
            if (number == 2) {
                flag = "3";
            } else if (number == 3) {
                flag = "2";
            } else {
                flag = number + "";
            }
            request.setFlag(flag);
        }
        dealList.add(request);

        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "520013", null, "20",
                null, null, null, null, "", "", null, null);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.select_check_collect_url, params, "查询是否收藏接口", new AsyncHttpManagerMiddle.ResultCallback<List<CourseBean>>() {
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CourseBean>>>() {
                }.getType();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CourseBean> list) {
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // Only the first CourseBean is read: a collect value of "0" means not
                    // collected, and any other value, including null, means collected. An empty
                    // list leaves isCollect and the icon as they were.
                    if (list != null && list.size() > 0) {
                        CourseBean courseBean = list.get(0);
                        if ("0".equals(courseBean.getCollect())) {
                            isCollect = false;
                            img_collection.setSelected(false);
                        } else {
                            isCollect = true;
                            img_collection.setSelected(true);
                        }
                    }

                } else {
                    MyToast.makeMyText(BaseWebViewActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(BaseWebViewActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onCancelled(String ex) {
            }
        });

    }

    /**
     * Sends the article's title, data id (as a string), picture path and time along with module
     * code "20" and contentcode.
     */
    private void AddServerCollect() {
        List<CollectAddRequest> dealList = new ArrayList<>();
        CollectAddRequest request = new CollectAddRequest();
        request.setModulecode("20");
        request.setContentcode(contentcode);

        request.setTitle(htmlLinkBean.getTitle());
        request.setDataid(htmlLinkBean.getDataid() + "");
        request.setPicpath(htmlLinkBean.getPicpath());
        request.setInfotime(htmlLinkBean.getInfotime());
        dealList.add(request);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "509003", null, "20",
                null, null, null, null, "", "", null, null);

        // The wait dialog is dismissed in both onSuccess and onError of this request.
        showWaitProgressDialog(false);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.collect_add_server_url, params, "添加收藏接口", new
                AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<String>>>() {
                        }.getType();
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> list) {
                        dismissWaitDialog();
                        if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                            isCollect = true;
                            img_collection.setSelected(true);
                            setResult(10009);
                            MyToast.makeMyText(BaseWebViewActivity.this, "已收藏至我的-收藏里");
                        } else {
                            MyToast.makeMyText(BaseWebViewActivity.this, responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                        MyToast.makeMyText(BaseWebViewActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onCancelled(String ex) {
                    }
                });
    }

    /**
     * Cancelling needs only the module code, contentcode and data id.
     */
    private void CancelServerCollect() {
        List<CollectAddRequest> dealList = new ArrayList<>();
        CollectAddRequest request = new CollectAddRequest();
        request.setModulecode("20");
        request.setContentcode(contentcode);
        request.setDataid(htmlLinkBean.getDataid() + "");
        dealList.add(request);

        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "509004", null, "20",
                null, null, null, null, "", "", null, null);

        showWaitProgressDialog(false);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.collect_cancel_server_url, params, "取消收藏接口", new
                AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<String>>>() {
                        }.getType();
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> list) {
                        dismissWaitDialog();
                        if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                            isCollect = false;
                            img_collection.setSelected(false);
                            setResult(10009);
                        }
                        // The server message is shown for both success and failure codes.
                        MyToast.makeMyText(BaseWebViewActivity.this, responseHeader.getRspmsg());
                    }

                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                        MyToast.makeMyText(BaseWebViewActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onCancelled(String ex) {
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        mHomeWatcher.startWatch();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mHomeWatcher.stopWatch();
    }

    private void initWebView() {
        // The Home-key and screen-off listeners call stopMusic() and pauseVideo() in the page, so
        // audio and video pause when the user leaves with Home or the screen turns off.
        mHomeWatcher = new HomeWatcher(this);
        // 监听Home键
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                Log.e("home", "onHomePressed");
                pause();
                pauseVideo();

            }

            @Override
            public void onHomeLongPressed() {
                Log.e("home", "onHomeLongPressed");
            }
        });

        scrl = new ScreenListener(this);
        scrl.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {
                Log.e("onUserPresent", "onUserPresent");
            }

            @Override
            public void onScreenOn() {
                Log.e("onScreenOn", "onScreenOn");
            }

            @Override
            public void onScreenOff() {
                pause();
                pauseVideo();
                Log.e("onScreenOff", "onScreenOff");
            }
        });

        MusicIntefeace intefeace = new MusicIntefeace();
        // Exposes MusicIntefeace's @JavascriptInterface methods to page script as the global
        // object "android", so the page can call android.getWebBodyInfo(json).
        webView.addJavascriptInterface(intefeace, "android");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                shouldOverrideUrlLoad(url);
                if (url.contains("94bdc55a645bc05d02b84a05fefc1815=")) {
                    // A marked link shows a new article, so the list scrolls back to its first
                    // item, the WebView header.
                    m_list.scrollToPosition(0);
                }
                view.loadUrl(webUrl);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new InsideWebChromeClient());

        webView.loadUrl(webUrl);
    }

    /**
     * Runs the page's own stopMusic() function through a javascript: URL; both pause helpers skip
     * when webView is null.
     */
    private void pause() {
        if (webView != null) {
            webView.loadUrl("javascript:stopMusic()");
        }

    }

    private void pauseVideo() {
        if (webView != null) {
            webView.loadUrl("javascript:pauseVideo()");
        }

    }

    // 从链接参数中取出 Base64 编码的 HtmlLinkBean
    private void shouldOverrideUrlLoad(String url) {
        // Splits the URL on '&' and stops at the first segment containing the marker. Example:
        // "a.html?x=1&marker=abc" gives the segment "marker=abc" and the value "abc".
        String[] param = url.split("&");
        int index = -1;
        String weburl = "";
        for (int i = 0; i < param.length; i++) {
            index = param[i].indexOf("94bdc55a645bc05d02b84a05fefc1815=");
            if (index >= 0) {
                // Only the text between the segment's first and second '=' is kept, so any '='
                // padding at the end of the Base64 value is not passed to the decoder.
                weburl = param[i].split("=")[1];
                break;
            }
        }

        if (index >= 0) {
            // The decoded bytes become a String in the platform default charset and are parsed as
            // JSON into a new HtmlLinkBean.
            String linkJson = new String(EncodeUtils.base64Decode(weburl));
            htmlLinkBean = JsonUtil.deserialize(linkJson, HtmlLinkBean.class);
            if (htmlLinkBean != null) {
                htmlLinkBean.setSmallCourseShare(false);
                //如果无分享内容,选用摘要作为分享内容
                if (TextUtils.isEmpty(htmlLinkBean.getSharemark())) {
                    htmlLinkBean.setSharemark(htmlLinkBean.getShareContent());
                }
                // Clearing the old rows is needed because getDataFromServer only replaces the data
                // when the server returns comments; without it an article with no comments would
                // keep the previous article's comments.
                if (adapter != null) {
                    adapter.getData().clear();
                }
                QueryAllData();
            }
            // Runs even if deserialization returned null. In that case null is stored for this
            // URL, and getGoBackParameter's instanceof check then ignores it.
            this.webUrl = url;
            map.put(webUrl, htmlLinkBean);
        }
    }

    //加载评论信息
    private void getDataFromServer() {

        // Requests comments for the current data id and plate code with message number "420114".
        List<CommentBeanRequest> dealList = new ArrayList<>();
        CommentBeanRequest commentBeanRequest = new CommentBeanRequest();
        commentBeanRequest.setInfocode(htmlLinkBean.getDataid());
        commentBeanRequest.setPlatecode(getPlateCode());
        dealList.add(commentBeanRequest);

        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "420114", null, "20",
                null, null, null, null, "1", "10", null, null);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.CommentManager.mxyCommentUrl, params, "获取评论列表接口", new AsyncHttpManagerMiddle.ResultCallback<List<CommentBean>>() {
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CommentBean>>>() {
                }.getType();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CommentBean> list) {
                dismissWaitDialog();
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    List<CommentBean> datas = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        // At most three comments are shown here, each marked as item type 3 for
                        // the adapter. Example: 7 returned comments show the first 3, and the rest
                        // are reached through the footer's more button.
                        if (list.size() > 3) {
                            datas = list.subList(0, 3);
                        } else {
                            datas = list;
                        }
                        for (CommentBean bean : datas) {
                            bean.setItemType(3);
                        }
                        adapter.setNewData(datas);
                    }
                } else {
                    MyToast.makeMyText(BaseWebViewActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(BaseWebViewActivity.this, "获取评论列表失败");
            }

            @Override
            public void onCancelled(String ex) {
            }
        });

    }

    //提交评论
    private void commitComment(String msg, Integer cmid) {
        List<CommentCommitRequestBean> dealList = new ArrayList<>();
        CommentCommitRequestBean commentCommitRequestBean = new CommentCommitRequestBean();
        commentCommitRequestBean.setFlag(1);
        commentCommitRequestBean.setInfocode(htmlLinkBean.getDataid());
        commentCommitRequestBean.setContent(msg);
        commentCommitRequestBean.setKindcode(htmlLinkBean.getKindcode() == null ? null : StrUtils.string2Int(htmlLinkBean.getKindcode()));
        commentCommitRequestBean.setPlatecode(getPlateCode());
        commentCommitRequestBean.setRecmid(cmid);
        dealList.add(commentCommitRequestBean);

        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "420061", null, "20",
                null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.CommentManager.mxyCotUrl, params, "评论提交接口", new AsyncHttpManagerMiddle.ResultCallback<List<DatiCommitBean>>() {
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<DatiCommitBean>>>() {
                }.getType();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<DatiCommitBean> list) {
                dismissWaitDialog();
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    // After a successful post the comment list is reloaded, so the new comment
                    // appears if it is among the first three returned.
                    getDataFromServer();
                } else {
                    MyToast.makeMyText(BaseWebViewActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(BaseWebViewActivity.this, "评论失败");
            }

            @Override
            public void onCancelled(String ex) {
            }
        });

    }

    /**
     * Only events with position 1 are handled: the tag becomes the comment text and the classcode
     * the reply target.
     */
    @Subscribe
    public void onEventMainThread(Event item) {
        int pos = item.getPosition();
        switch (pos) {
            case 1:
                commitComment(item.getTag(), item.getClasscode());
                break;
        }
    }

    // 直接监听物理返回键
    @Override
    public void onBackPressed() {

        // While a full-screen custom view is shown, Back leaves full screen instead of navigating.
        // It restores the title bar, comment bar and WebView, tells the page through the callback,
        // and returns to portrait.
        if (mCustomView != null) {
            setTtlebarVisiable(true);
            rl_comment.setVisibility(View.VISIBLE);
            mCustomView.setVisibility(View.GONE);
            mFrameLayout.removeView(mCustomView);
            mCustomView = null;
            mCustomViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else {
            if (webView.canGoBack()) {
                // The entry just before the current index is where goBack will land; its URL is
                // used to restore that page's bean before going back.
                int index = webView.copyBackForwardList().getCurrentIndex() - 1;
                final String url = webView.copyBackForwardList().getItemAtIndex(index).getUrl();
                // 找到列表然后判断
                getGoBackParameter(url);
                webView.goBack();// 返回前一个页面
            } else {
                // With no WebView history left, Back closes the activity.
                finish();
            }
        }
    }

    private void getGoBackParameter(String url) {
        // The instanceof check covers both a URL that was never stored and a stored null. It
        // restores sharemark from shareContent and re-queries all state for the restored article.
        if (map.get(url) instanceof HtmlLinkBean) {
            htmlLinkBean = (HtmlLinkBean) map.get(url);
            htmlLinkBean.setSharemark(htmlLinkBean.getShareContent());
            QueryAllData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_collection:
                // isCollect chooses between the cancel and add requests, and each request's
                // success handler flips it.
                if (isCollect) {
                    // 取消收藏
                    CancelServerCollect();
                } else {
                    // 收藏
                    AddServerCollect();
                }
                break;
            case R.id.img_share:
                // Sharemark may hold HTML, so it is converted to plain text before sharing; a null
                // sharemark shares an empty string.
                CharSequence sequence = htmlLinkBean.getSharemark() == null ? "" : Html.fromHtml(htmlLinkBean
                        .getSharemark());
                WebViewUtils.showShare(BaseWebViewActivity.this, htmlLinkBean.getTitle(),
                        sequence.toString(), webUrl, htmlLinkBean
                                .getSharepic());
                break;
            case R.id.btn_comment_more:

                Intent intent = new Intent(this, MxyReviewActivity.class);
                intent.putExtra("infocode", htmlLinkBean.getDataid());
                intent.putExtra("platecode", getPlateCode());
                intent.putExtra("kindcode", htmlLinkBean.getKindcode() == null ? null : StrUtils.string2Int(htmlLinkBean.getKindcode()));
                startActivity(intent);
                break;
            case R.id.tv_mxy_thumb_up:
                // A tap on an already liked icon sends nothing, so a like cannot be removed from
                // this screen.
                if (!isLikeUp) {
                    addCanleLikeUp();
                }
                break;
            case R.id.comment_bar:
                showDialog("评论文章");
                break;
            case R.id.tv_exce_img:
                showPopupWindow(v);
                break;
        }
    }

    /**
     * Created on the first showPopupWindow call and reused after that; its parameters are replaced
     * on each show.
     */
    GiftPopupWindow popupWindow = null;

    private void showPopupWindow(View v) {
        if (popupWindow == null) {
            popupWindow = new GiftPopupWindow(this);
        }
        GiftParmas parmas = new GiftParmas();
        parmas.setCid(htmlLinkBean.getDataid());
        parmas.setCtype(getCtype() + "");
        // User id and role code are converted with StrUtils.string2Int; the user type code is
        // passed as stored in the bean.
        parmas.setUserid_obj(StrUtils.string2Int(htmlLinkBean.getUserid()));
        parmas.setUsertypecode_obj(htmlLinkBean.getUsertypecode());
        parmas.setRolecode_obj(StrUtils.string2Int(htmlLinkBean.getRolecode()));
        parmas.setModules("20");
        popupWindow.setParmas(parmas);

        popupWindow.showPopListView(v);
    }

    @Override
    public void OnClick(String inputText) {
        //评论
        commitComment(inputText, null);
    }

    private void showDialog(String hint) {
        // The local starts as null, so each call builds and shows a new dialog with this activity
        // as its send listener.
        ReviewFeedBackDialog dialog = null;
        if (dialog == null) {
            dialog = new ReviewFeedBackDialog(this, hint, this);
        }
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Stops the screen listener and EventBus delivery, loads an empty page so the media stops,
        // clears the URL-to-bean map and releases WebViewUtils callbacks, then hides and destroys
        // the WebView.
        super.onDestroy();
        scrl.unregisterListener();
        EventBus.getDefault().unregister(this);
        webView.loadData("", "text/html", "utf-8");
        map.clear();
        WebViewUtils.releaseAllWebViewCallback();
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
    }

    public class MusicIntefeace {
        //  不能直接操作UI线程,所以设置消息
        @JavascriptInterface
        public void getWebBodyInfo(String info) {
            WebBodyInfoBean deal = JsonUtil.deserialize(info, WebBodyInfoBean.class);
            // Scales the page's reported size to the screen width. Example: width 375, height 2000
            // on a 1080px screen gives scale 2.88, so the WebView becomes 1080 by 5760 pixels.
            int width = deal.getWidth();
            int height = deal.getHeight();
            int w = DeviceUtil.getScreenWidth(BaseWebViewActivity.this);
            float scale = (float) w / width;
            Message msg = handler.obtainMessage();
            // what = 3 is the only message type that handler acts on.
            msg.what = 3;
            msg.arg1 = w;
            msg.arg2 = (int) (height * scale);//得到缩放后的长度;
            handler.sendMessage(msg);
        }
    }

    /**
     * Handles full-screen content requested by the page, such as video, by moving the page's view
     * into mFrameLayout in landscape.
     */
    private class InsideWebChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            // Only one custom view is kept: while one is shown, a new request is dismissed at once
            // through its own callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
            } else {
                mCustomView = view;
                mFrameLayout.addView(mCustomView);
                mCustomViewCallback = callback;


                webView.setVisibility(View.GONE);
                rl_comment.setVisibility(View.GONE);
                setTtlebarVisiable(false);
                // Forcing landscape also triggers onConfigurationChanged, which adds the
                // full-screen window flag.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        }

        @Override
        public void onHideCustomView() {
            // Called when the page leaves full screen itself; it removes the custom view, notifies
            // the callback, clears mCustomView and returns to portrait.
            webView.setVisibility(View.VISIBLE);
            setTtlebarVisiable(true);

            if (mCustomView != null) {
                mCustomView.setVisibility(View.GONE);
                rl_comment.setVisibility(View.GONE);
                mFrameLayout.removeView(mCustomView);
                mCustomViewCallback.onCustomViewHidden();
                mCustomView = null;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }


        }
    }

    // 竖屏退出全屏，横屏进入全屏
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        // Portrait drops the full-screen flag and landscape adds it, matching the orientation
        // requested when entering and leaving a custom view.
        switch (config.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    /**
     * Posts a browse log with message number "420060" for the current article; every callback
     * ignores the result.
     */
    private void PostMxyLog() {
        List<PostLogBean> dealList = new ArrayList<>();
        PostLogBean request = new PostLogBean();
        request.setPlatecode(getPlateCode());
        request.setInfocode(htmlLinkBean.getDataid());
        request.setKindcode(StrUtils.string2Int(htmlLinkBean.getKindcode()));
        dealList.add(request);


        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "420060", null, null, null, null, null, null, "", "", null, null);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.SERVER.TO_SERVER, params, "浏览日志", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> resultList) {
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
     * A Handler built with no Looper binds to the thread creating the activity. It applies the
     * scaled size from getWebBodyInfo so the whole page sits in the list header and scrolls
     * together with the comments.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                int w = msg.arg1;
                int h = msg.arg2;
                //	将缩放后的宽高赋值到webView上
                ViewGroup.LayoutParams lp = webView.getLayoutParams();
                lp.width = w;
                lp.height = h;
                webView.setLayoutParams(lp);
            }
        }
    };
}
