/*
 * Shows one campus news item or notice in a WebView and lets the viewer share it, open its view
 * records, or act on it according to its state and the user type code. Extras read in findExtras
 * (info code, state, kind, share text) feed the rest of the class. initWebView builds the detail
 * page URL from the info code, getClassFromServer fetches the classes the item went to into
 * mXyzxClassDetailList, and operationUI picks which of the three bottom buttons appear and what
 * they do. Publishing, returning and deleting go through TyWarnDialog or InputDialog to
 * checkNoticeFromServer or deleteNoticeFromServer. On success the activity finishes with result
 * 112 or 111, and an edit screen that returns result code 1 also ends it with 112.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.common;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxClassDetail;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxKinNoticeItem;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxPublishRequestBean;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxSeeWeightDeal;
import com.garrelor.evtenix.ui.jyq.xyzx.teacher.PublishDongtaiActivity;
import com.garrelor.evtenix.view.InputDialog.InputDialog;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.WarnDialog.TyWarnDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 校园资讯详情页面
 */
@ContentView(R.layout.notice_detai_activity)
public class NoticeDetailActivity extends TempTitleBarActivity {

    /**
     * State codes matched against the "state" extra in operationUI; HASPUBLISH_STATE and
     * HASBACK_STATE are also sent as the review status ("4" to publish, "5" to return), and
     * HASPUBLISH_STATE is compared with the "flag" extra in isCheckUser.
     */
    public static final String WAITCHECK_STATE = "3";
    public static final String HASPUBLISH_STATE = "4";
    public static final String HASBACK_STATE = "5";

    /**
     * Info kind codes; mInfoKind itself comes straight from the "infokind" extra and is forwarded
     * unchanged in the review request.
     */
    public static final String NOTICE_INFOKIND = "1";
    public static final String DONGTAI_INFOKIND = "2";

    /**
     * Created in init after initWebView has run, so it is still null while the WebView is set up;
     * every server request in this class goes through it.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Classes the item was sent to; stays null until getClassFromServer gets a success code with a
     * non-empty list, and its size decides which view-record screen onSpareBackTitleBarClick
     * opens.
     */
    private List<XyzxClassDetail> mXyzxClassDetailList;
    private String mShareurl;
    @ViewInject(R.id.webview)
    private WebView wv_view;
    private String mInfocode;
    private String mState;
    @ViewInject(R.id.operation_ll)
    private LinearLayout operation_ll;
    @ViewInject(R.id.button1)
    private TextView button1;
    @ViewInject(R.id.button2)
    private TextView button2;
    @ViewInject(R.id.button3)
    private TextView button3;
    /**
     * Set from the "isCommonList" extra; only when true does findExtras configure the title bar's
     * spare "查看" text.
     */
    private Boolean isCommonList = false;
    private String shareTitle;
    private String shareTxt;
    private String mInfoKind;

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void init() {
        // Order matters: initWebView reads mInfocode, so findExtras must already have run, and the
        // class lookup needs mAsyncHttpManagerMiddle created on the line before it.
        initWebView();
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        getClassFromServer();
    }


    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    /**
     * Builds the bottom action row from mState and UserInfoStatic.usertypecode. Each branch sets
     * visibility, labels, weights and click listeners on the same three TextViews, so a button's
     * action depends on the branch: button1 publishes for "3002" on a pending item but edits
     * everywhere else. Combinations with no branch (null mState, an unknown type, or "3002" on a
     * returned item) leave the row as the layout defines it.
     */
    @Override
    protected void operationUI() {
        if (WAITCHECK_STATE.equals(mState)) {
            if (UserInfoStatic.usertypecode.equals("3003") || UserInfoStatic.usertypecode.equals("2001")) {//待审核状态对非老师
                operation_ll.setVisibility(View.INVISIBLE);
            } else if (UserInfoStatic.usertypecode.equals("3002")) {//待审核状态对老师
                operation_ll.setVisibility(View.VISIBLE);
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.VISIBLE);
                button3.setVisibility(View.VISIBLE);
                button1.setText("发布");
                button2.setText("修改");
                button3.setText("退回");
                // The casts require the buttons' parent to be a LinearLayout. Weights 2:1:1 give
                // the publish button half the row: with a total weight of 4, button1 takes 2/4 and
                // each other button 1/4 of the width.
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) button1.getLayoutParams();
                params1.weight = 2.0f;
                button1.setLayoutParams(params1);
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) button2.getLayoutParams();
                params2.weight = 1.0f;
                button2.setLayoutParams(params2);
                LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) button3.getLayoutParams();
                params3.weight = 1.0f;
                button3.setLayoutParams(params3);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //发布
                        checkNoticeFromServer(HASPUBLISH_STATE, null);
                    }
                });
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edit opens PublishDongtaiActivity in edit mode with request code 1; if
                        // it comes back with result code 1, onActivityResult closes this screen as
                        // well.
                        Intent intent = new Intent(NoticeDetailActivity.this, PublishDongtaiActivity.class);
                        intent.putExtra("iseditmode", true);
                        intent.putExtra("infocode", mInfocode);
                        startActivityForResult(intent, 1);
                    }
                });
                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //退回
                        initTyWarnDialog();
                    }
                });
            } else if (UserInfoStatic.usertypecode.equals("3001")) {//待审核状态对校长
                operation_ll.setVisibility(View.VISIBLE);
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE, so button3 takes no space and the two remaining
                // buttons split the row evenly at weight 1 each.
                button3.setVisibility(View.GONE);
                button1.setText("修改");
                button2.setText("删除");
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) button1.getLayoutParams();
                params1.weight = 1.0f;
                button1.setLayoutParams(params1);
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) button2.getLayoutParams();
                params2.weight = 1.0f;
                button2.setLayoutParams(params2);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NoticeDetailActivity.this, PublishDongtaiActivity.class);
                        intent.putExtra("iseditmode", true);
                        intent.putExtra("infocode", mInfocode);
                        startActivityForResult(intent, 1);
                    }
                });
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion is not sent here; the confirm dialog sends it only from its
                        // confirm button.
                        initCommentDialog();
                    }
                });
            }
        } else if (HASPUBLISH_STATE.equals(mState)) {//已发布的状态
            if (UserInfoStatic.usertypecode.equals("3003") || UserInfoStatic.usertypecode.equals("2001")) {//发布状态对非老师
                operation_ll.setVisibility(View.INVISIBLE);
            } else if (UserInfoStatic.usertypecode.equals("3002")) {//发布状态对老师
                operation_ll.setVisibility(View.VISIBLE);
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.VISIBLE);
                button3.setVisibility(View.GONE);
                button1.setText("修改");
                button2.setText("删除");
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) button1.getLayoutParams();
                params1.weight = 1.0f;
                button1.setLayoutParams(params1);
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) button2.getLayoutParams();
                params2.weight = 1.0f;
                button2.setLayoutParams(params2);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NoticeDetailActivity.this, PublishDongtaiActivity.class);
                        intent.putExtra("iseditmode", true);
                        intent.putExtra("infocode", mInfocode);
                        startActivityForResult(intent, 1);
                    }
                });
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initCommentDialog();
                    }
                });
            } else if (UserInfoStatic.usertypecode.equals("3001")) {//发布状态对校长
                // The row is hidden but the buttons keep whatever listeners an earlier call set.
                operation_ll.setVisibility(View.INVISIBLE);
            }
        } else if (HASBACK_STATE.equals(mState) && !UserInfoStatic.usertypecode.equals("3002")) {//退回状态，老师不处理
            if (UserInfoStatic.usertypecode.equals("3003") || UserInfoStatic.usertypecode.equals("2001")) {//退回状态对非老师
                operation_ll.setVisibility(View.INVISIBLE);
            } else if (UserInfoStatic.usertypecode.equals("3001")) {//退回状态对校长
                operation_ll.setVisibility(View.VISIBLE);
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.VISIBLE);
                button3.setVisibility(View.GONE);
                button1.setText("修改");
                button2.setText("删除");
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) button1.getLayoutParams();
                params1.weight = 1.0f;
                button1.setLayoutParams(params1);
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) button2.getLayoutParams();
                params2.weight = 1.0f;
                button2.setLayoutParams(params2);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //编辑跳转到专门的编辑界面
                        Intent intent = new Intent(NoticeDetailActivity.this, PublishDongtaiActivity.class);
                        intent.putExtra("iseditmode", true);
                        intent.putExtra("infocode", mInfocode);
                        startActivityForResult(intent, 1);
                    }
                });
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initCommentDialog();
                    }
                });

            }
        }
    }

    @Override
    protected void findExtras() {
        // Every field the rest of the class reads is set here; absent string extras stay null, and
        // a null mState makes operationUI change nothing.
        mInfocode = getIntent().getStringExtra("infocode");
        mState = getIntent().getStringExtra("state");
        mInfoKind = getIntent().getStringExtra("infokind");
        mShareurl = getIntent().getStringExtra("shareurl");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareTxt = getIntent().getStringExtra("shareTxt");
        isCommonList = getIntent().getBooleanExtra("isCommonList", false);
        // The spare title-bar text becomes "查看" for common-list entries; it is visible only when
        // isCheckUser holds and hidden otherwise.
        if (isCommonList) {
            if (isCheckUser()) {
                getTitlebar().getSpareView().setVisibility(View.VISIBLE);
            } else {
                getTitlebar().getSpareView().setVisibility(View.GONE);
            }
            getTitlebar().getSpareView().setText("查看");
            getTitlebar().getSpareView().setTextColor(getResources().getColor(R.color.text_coclor_666666));
        }
    }

    private boolean isCheckUser() {
        // A missing "flag" extra is null, and HASPUBLISH_STATE.equals(null) is false, so the check
        // fails rather than throwing.
        String mFlag = getIntent().getStringExtra("flag");
        // True only when the user type is "3002" and the flag equals "4".
        return UserInfoStatic.usertypecode.equals("3002") && HASPUBLISH_STATE.equals(mFlag);
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The title bar gets a share icon as its menu and an empty spare text that findExtras may
        // fill; the menu view is then made INVISIBLE, which keeps its space but hides it.
        getTitlebar()
                .bindValue(new Titlebar.TitleBuilder(this)
                        .title("详情")
                        .menuDrawable(R.mipmap.share_icon)
                        .spareText("")
                        .backDrawable(R.mipmap.ic_left_back)
                );
        getTitlebar().getMenuView().setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        //分享
        showShare();
    }

    //查询详情所在班级
    private void getClassFromServer() {
        // The request carries a one-element list holding only the info code; the class list is
        // read from the first element of the response.
        List<XyzxSeeWeightDeal> dealList = new ArrayList<>();
        XyzxSeeWeightDeal xyzxDeal = new XyzxSeeWeightDeal();
        xyzxDeal.setInfocode(mInfocode);
        dealList.add(xyzxDeal);
        showWaitProgressDialog(false);
        // Built with service code "506129", the same code initWebView uses for the page URL.
        Map<String, String> params = getRequestMessage(dealList, "506129", "", "06", "",
                "", "", "", "", "", "", "");
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.school_news_detailEdit, params,
                "园长点击查看率情况查看记录接口:", new AsyncHttpManagerMiddle.ResultCallback<List<XyzxSeeWeightDeal>>() {
                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<XyzxSeeWeightDeal> XyzxSeeWeightDeals) {
                        // The wait dialog shown before the request is dismissed on both error and
                        // success; an error leaves mXyzxClassDetailList as it was.
                        dismissWaitDialog();
                        String success_code = getResources().getString(R.string.success_code);
                        // Only the first returned element is used; a non-success code, a null list
                        // or an empty list keeps the previous value.
                        if (responseHeader.getRspcode().equals(success_code) && XyzxSeeWeightDeals != null
                                && XyzxSeeWeightDeals.size() > 0) {
                            XyzxSeeWeightDeal xyzxSeeWeightDeal = XyzxSeeWeightDeals.get(0);
                            mXyzxClassDetailList = xyzxSeeWeightDeal.getData();

                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        // The anonymous TypeToken gives Gson the full
                        // ResponseMessage<List<XyzxSeeWeightDeal>> type, so the generic element
                        // type is kept despite erasure.
                        return new TypeToken<ResponseMessage<List<XyzxSeeWeightDeal>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * Handles the spare "查看" click by choosing between a per-class weight list and a direct
     * view-record list. For "3001", more than one class goes to the weight list, and anything
     * else, including a null list after a failed lookup, goes to the record list with just the
     * item code. For other users, exactly one class goes to the record list with that class's id
     * and name, while null, zero or several classes go to the weight list. Example: with no
     * classes, "3001" gets XyzxSeeRecordActivity but "3002" gets XyzxSeeWeightActivity.
     */
    @Override
    protected void onSpareBackTitleBarClick() {
        if (UserInfoStatic.usertypecode.equals("3001")) {
            if (null != mXyzxClassDetailList && mXyzxClassDetailList.size() > 1) {//有多个班级，展示权重伸缩列表
                Intent intent = new Intent(NoticeDetailActivity.this, XyzxSeeWeightActivity.class);
                intent.putExtra("XYZX_ITEM_CODE", mInfocode);
                startActivity(intent);
            } else {//只有一个班级，直接展示查看列表
                Intent intent = new Intent(NoticeDetailActivity.this, XyzxSeeRecordActivity.class);
                intent.putExtra("XYZX_ITEM_CODE", mInfocode);
                startActivity(intent);
            }

        } else {
            if (null != mXyzxClassDetailList && mXyzxClassDetailList.size() == 1) {//只有一个班级，直接展示查看列表
                Intent intent = new Intent(NoticeDetailActivity.this, XyzxSeeRecordActivity.class);
                intent.putExtra("XYZX_CLASS_CODE", mXyzxClassDetailList.get(0).getId());
                intent.putExtra("XYZX_CLASS_NAME", mXyzxClassDetailList.get(0).getName());
                intent.putExtra("XYZX_ITEM_CODE", mInfocode);
                startActivity(intent);
            } else {//有多个班级，展示权重伸缩列表
                Intent intent = new Intent(NoticeDetailActivity.this, XyzxSeeWeightActivity.class);
                intent.putExtra("XYZX_ITEM_CODE", mInfocode);
                startActivity(intent);
            }
        }
    }

    //    弹框
    private void initCommentDialog() {
        // Touching outside does not dismiss this dialog, so the user must pick 确认 or 取消.
        TyWarnDialog tyWarnDialog = new TyWarnDialog(this);
        tyWarnDialog.setCanceledOnTouchOutside(false);
        tyWarnDialog.setBtText("确认", "取消");
        tyWarnDialog.setContetnText("确认删除该公告/动态？");
        tyWarnDialog.setOnClickBtListner(new TyWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
                // Without a network the confirm button only shows a toast and no delete request is
                // sent.
                if (!checkNetwork()) {
                    MyToast.makeMyText(NoticeDetailActivity.this, getResources().getString(R.string.netstate_warn));
                    return;
                }
                deleteNoticeFromServer();
            }

            @Override
            public void OnCancle() {

            }
        });
        tyWarnDialog.show();
    }

    /**
     * 分享功能
     */
    private void showShare() {
        // Title, text and link come from the share extras, and a null extra is passed on as null.
        // Final copies are captured by the customize callback, which reads shareTitle again when
        // the share happens.
        final String shareUrl = mShareurl;
        OnekeyShare oks = new OnekeyShare();
        final String name = shareTitle;
        oks.setTitle(name);
        oks.setTitleUrl(shareUrl);
        final String txt = shareTxt;
        final String lianjie = shareUrl;

        oks.setText(txt);
        oks.setUrl(shareUrl);
        oks.setSite("数说成长");
        oks.setSiteUrl(shareUrl);
        String url = NetConstants.URL_CONFIG.sharePicPath;
        oks.setImageUrl(url);
        // Per-platform overrides: WechatMoments only has its title reset; SinaWeibo gets text
        // "title-link" (title "运动会" with link L becomes "运动会-L") plus the title and title URL.
        // Other platforms keep the defaults set above.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                String name = shareTitle;
                if ("WechatMoments".equals(platform.getName())) { //分享到微信朋友圈
                    paramsToShare.setTitle(name);

                } else if ("SinaWeibo".equals(platform.getName())) { //分享到微博
                    paramsToShare.setText(name + "-" + lianjie);
                    paramsToShare.setTitleUrl(lianjie);
                    paramsToShare.setTitle(name);

                }
            }
        });

        // Fixed coordinates are attached to every share.
        oks.setLatitude(23.056082F);
        oks.setLongitude(113.385710F);
        // Silent mode is set, the edit page is shown as a dialog and SSO is disabled for
        // authorization before show opens the share panel.
        oks.setSilent(true);
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.show(this);
    }

    private void initWebView() {
        WebSettings webSettings = wv_view.getSettings();
        // The software layer type turns off hardware rendering for this one view.
        wv_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // 设置支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 隐藏缩放控件
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // setMixedContentMode exists only from API 21, hence the version check; compatibility mode
        // lets an HTTPS page load some HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        wv_view.setWebChromeClient(new WebChromeClient());

        // 设置自己定制的WebViewClient
        wv_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops loading on any certificate error instead of
                // proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }
        });
        wv_view.requestFocus();

        // The page URL is built from the same kind of parameter map as the network calls, carrying
        // only the info code, service code "506129" and null for every other header value.
        List<XyzxPublishRequestBean> requestDealList = new ArrayList<>();
        XyzxPublishRequestBean bean = new XyzxPublishRequestBean();
        bean.setInfocode(mInfocode);
        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "506129", null, null, null, null, null, null,
                null, null,null,null);
        Set<String> keyset = params.keySet();
        // A "&" follows the base URL, then each map entry is appended as key=value in the map's
        // iteration order.
        String webUrl = NetConstants.URL_CONFIG.notice_detail + "&";
        Iterator<String> iterator = keyset.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            webUrl = webUrl + key + "=" + params.get(key);
        }

        wv_view.loadUrl(webUrl);
    }


    //    删除公告
    private void deleteNoticeFromServer() {
        // Sends a one-item list with the info code under service code "506234".
        List<XyzxKinNoticeItem> requestDealList = new ArrayList<>();
        XyzxKinNoticeItem bean = new XyzxKinNoticeItem();
        bean.setInfocode(mInfocode);
        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "506234", null, "06", null,
                null, null, null, null, null,null,null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.delete_notice, params,
                "删除校园资讯接口:", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
                    @Override
                    public void onError(Throwable ex) {
                        // An error only shows a toast; the screen stays open so the user can try
                        // again.
                        MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> dealList) {
                        String success_code = getResources().getString(R.string.success_code);
                        // The comparison is written as success_code.equals(...), so a null
                        // response code counts as failure instead of throwing.
                        if (success_code.equals(responseHeader.getRspcode())) {
                            // Success returns result 111 with the launching intent and closes; any
                            // other code shows the server's message and keeps the screen open.
                            setResult(111, getIntent());
                            finish();
                        } else {
                            MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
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

    //审核（发布或退回）
    private void checkNoticeFromServer(String status, String content) {
        // The status is "4" with a null content when publishing, or "5" with the text typed into
        // the InputDialog when returning; the info code and kind come from the extras, under
        // service code "506233".
        List<XyzxPublishRequestBean> requestDealList = new ArrayList<>();
        XyzxPublishRequestBean bean = new XyzxPublishRequestBean();
        bean.setInfocode(mInfocode);
        bean.setInfokind(mInfoKind);
        bean.setStatus(status);
        bean.setReason(content);
        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "506233", null, "06", null,
                null, null, null, null, null,null,null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.check_notice, params,
                "审核校园资讯接口:", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
                    @Override
                    public void onError(Throwable ex) {
                        MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> dealList) {
                        String success_code = getResources().getString(R.string.success_code);
                        if (success_code.equals(responseHeader.getRspcode())) {
                            // Result 112 is the same code used after a successful edit, so the
                            // caller sees one result for both.
                            setResult(112, getIntent());
                            finish();
                        } else {
                            MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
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
        // Switches on resultCode, not requestCode, so any activity started from here that returns
        // code 1 closes this screen with 112; only request code 1 is used in this class.
        switch (resultCode) {
            case 1:
                setResult(112, getIntent());
                finish();
                break;
            default:
                break;
        }
    }

    //弹框
    private void initTyWarnDialog() {
        // The text the user enters becomes the return reason; confirm checks the network first and
        // sends nothing when offline.
        InputDialog tyWarnDialog = new InputDialog(this);
        tyWarnDialog.setCanceledOnTouchOutside(false);
        tyWarnDialog.setOnClickBtListner(new InputDialog.OnClickBtListner() {
            @Override
            public void OnSure(String text) {
                if (!checkNetwork()) {
                    MyToast.makeMyText(NoticeDetailActivity.this, getResources().getString(R.string.netstate_warn));
                    return;
                }
                checkNoticeFromServer(HASBACK_STATE, text);
            }

            @Override
            public void OnCancle() {

            }
        });
        tyWarnDialog.show();
    }


}
