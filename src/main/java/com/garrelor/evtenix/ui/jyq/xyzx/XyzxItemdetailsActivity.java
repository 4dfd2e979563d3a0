package com.garrelor.evtenix.ui.jyq.xyzx;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxEditItemDeal;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxItemDeal;
import com.garrelor.evtenix.view.MyToast;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.xyzxdetail_activity)
public class XyzxItemdetailsActivity extends TempTitleBarActivity implements View.OnClickListener {

    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    @ViewInject(R.id.web_view)
    private WebView web_view;
    String status = "";
    private String infocode;
    private String scope = "";
    private int isUpdateOrAdd = 0;
    private String infotype = "";
    private String userId = "";

    @ViewInject(R.id.iv_pic)
    ImageView iv_pic;
    String mPicPath = "";

    XyzxItemDeal mXyzxItemDeal = null;

    @ViewInject(R.id.llt_editor)
    LinearLayout llt_editor;

    @ViewInject(R.id.tv_delete)
    private TextView tv_delete;
    @ViewInject(R.id.tv_result)
    private TextView tv_result;
    @ViewInject(R.id.tv_success)
    private TextView tv_success;
    @ViewInject(R.id.tv_update)
    private TextView tv_update;

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initTitleBar() {
        super.initTitleBar();

        WebSettings webSettings = web_view.getSettings();
        webSettings.setJavaScriptEnabled(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setDisplayZoomControls(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//版本判断设置 WebSettings
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        tv_update.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_result.setOnClickListener(this);
        tv_success.setOnClickListener(this);

        infocode = getIntent().getStringExtra("XYZX_ITEM_CODE");
        status = getIntent().getStringExtra("STATUS");
        infotype = getIntent().getStringExtra("INFOTYPE");

        scope = getIntent().getStringExtra("SCOPE");

        if ("0".equals(infotype)) {
            //校园趣闻
            getTitlebar().getTitleView().setText("校园趣闻");
        } else if ("1".equals(infotype)) {
            //老师风采
            getTitlebar().getTitleView().setText("老师风采");

        } else if ("2".equals(infotype)) {
            //校园通知
            getTitlebar().getTitleView().setText("校园通知");

        } else if ("3".equals(infotype)) {
            //班级通知
            getTitlebar().getTitleView().setText("班级通知");
        } else if ("4".equals(infotype)) {
            //校园风采
            getTitlebar().getTitleView().setText("校园风采");
        }

        userId = getIntent().getStringExtra("USERID");

        // Since && binds tighter than ||, this reads as (status "4" and infotype "3") or infotype
        // "2", so a type "2" item always gets the "查看" menu whatever its status.
        if ("4".equals(status) && "3".equals(infotype) || "2".equals(infotype)) {
            getTitlebar().getMenuView().setText("查看");
        }


        // Parent accounts ("3001") may act only on their own item (USERID must match the current
        // user); institution accounts ("3002") act by status alone; every other type gets a
        // read-only view with the editor bar hidden.
        if (UserInfoStatic.usertypecode.equals("3001")) {
            //家长身份显示
            if (UserInfoStatic.userid.equals(userId)) {
                // Status "0" turns the approve button into a first submit and hides the reject
                // button; tapping it later goes through selectZX rather than a plain status
                // change.
                if ("0".equals(status)) {
                    tv_result.setVisibility(View.GONE);
                    tv_success.setText("提交");
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set to its own minimum size first.
                    Drawable mDrawable = getResources().getDrawable(R.mipmap.xyzx_submit);
                    if (mDrawable != null) {
                        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                        tv_success.setCompoundDrawables(null, mDrawable, null, null);
                    }

                } else if ("3".equals(status)) {
                    tv_result.setVisibility(View.GONE);
                    tv_success.setVisibility(View.GONE);
                } else if ("5".equals(status)) {
                    tv_result.setVisibility(View.GONE);
                    tv_success.setVisibility(View.VISIBLE);
                    tv_success.setText("再提交");
                    Drawable mDrawable = getResources().getDrawable(R.mipmap.xyzx_submit);
                    if (mDrawable != null) {
                        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                        tv_success.setCompoundDrawables(null, mDrawable, null, null);
                    }
                } else {
                    tv_result.setVisibility(View.GONE);
                    tv_success.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.GONE);
                    tv_update.setVisibility(View.GONE);
                    llt_editor.setVisibility(View.GONE);
                }
            } else {
                tv_result.setVisibility(View.GONE);
                tv_success.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                tv_update.setVisibility(View.GONE);
                llt_editor.setVisibility(View.GONE);
            }
        } else if (UserInfoStatic.usertypecode.equals("3002")) {
            //教育机构身份处理
            if ("4".equals(status)) {
                tv_result.setVisibility(View.GONE);
                tv_success.setVisibility(View.GONE);
            } else if ("3".equals(status)) {
                //状态为3时保持按钮原样显示
            } else if ("0".equals(status)) {
                tv_result.setVisibility(View.GONE);
                tv_success.setText("提交");
                Drawable mDrawable = getResources().getDrawable(R.mipmap.xyzx_submit);
                if (mDrawable != null) {
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    tv_success.setCompoundDrawables(null, mDrawable, null, null);
                }
            } else {
                tv_result.setVisibility(View.GONE);
                tv_success.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                tv_update.setVisibility(View.GONE);
                llt_editor.setVisibility(View.GONE);
            }
        } else {
            //老师身份处理或其他身份处理
            tv_result.setVisibility(View.GONE);
            tv_success.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
            tv_update.setVisibility(View.GONE);
            llt_editor.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
        // The menu is disabled here so a quick second tap cannot open the screen twice; onResume
        // makes it clickable again on return.
        getTitlebar().getMenuView().setClickable(false);
        if ("3".equals(infotype)) {
            Intent in = new Intent(this, XyzxSeeRecordActivity.class);
            in.putExtra("XYZX_ITEM_CODE", infocode);
            startActivity(in);
        } else if ("2".equals(infotype)) {
            //查看权重
            Intent in = new Intent(this, XyzxSeeWeightActivity.class);
            in.putExtra("XYZX_ITEM_CODE", infocode);
            startActivity(in);
        }


    }


    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void findExtras() {

    }

    /**
     * Builds the preview URL from the request map and shows it in the WebView; this also runs
     * again after a successful edit so the page shows the saved content.
     */
    @Override
    protected void operationUI() {
        List<XyzxEditItemDeal> dealList = new ArrayList<>();
        XyzxEditItemDeal xyzxDeal = new XyzxEditItemDeal();
        xyzxDeal.setInfocode(infocode);
        dealList.add(xyzxDeal);
        Map<String, String> params = getRequestMessage(dealList, "506129", "",
                "06", "", "", "", "",
                "", "", "", "");

        Set<String> keyset = params.keySet();
        // Each key=value pair is appended straight after the base address and a single "&".
        String getUrl = NetConstants.URL_CONFIG.detailpreview + "&";
        for (String key : keyset) {

            getUrl += key + "=" + params.get(key);
        }

        showLoadingImage();
        // The client is set before loadUrl so the loading image is hidden by onPageFinished and an
        // empty view is shown if loading fails.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoadingImage();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showEmptyImage(2, 3);
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        web_view.loadUrl(getUrl);
    }

    @Override
    public void onBackPressed() {
        // Returns 1001 to the caller only if an edit came back with 1001; otherwise it returns 0.
        setResult(isUpdateOrAdd);
        super.onBackPressed();
    }

    @Override
    protected void findViews() {

    }


    //urlJson: 当请求发布链接地址时会在次解析
    private void getServiceData(Map<String, String> params, String urlActive, boolean urlJson) {
        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.getHttp(urlActive, params, "资讯浏览接口:", new AsyncHttpManagerMiddle.ResultCallback<List<XyzxEditItemDeal>>() {
            @Override
            public void onError(Throwable ex) {
                // Error and cancel restore the buttons that onClick disabled so the user can
                // retry.
                dismissWaitDialog();
                tv_delete.setClickable(true);
                tv_result.setClickable(true);
                tv_success.setClickable(true);
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<XyzxEditItemDeal> urlDealList) {
                tv_delete.setClickable(true);
                tv_result.setClickable(true);
                tv_success.setClickable(true);
                dismissWaitDialog();
                String success_code = getResources().getString(R.string.success_code);
                // A non-success code leaves the screen open and shows the server message.
                if (responseHeader.getRspcode().equals(success_code)) {
                    if (urlJson) {
                        if (urlDealList != null && urlDealList.size() > 0) {
                            XyzxEditItemDeal urlDeal = urlDealList.get(0);
                            if (urlDeal != null) {
                                web_view.loadUrl(urlDeal.getHtml());
                            }
                        }
                    } else {
                        setResult(1001);
                        finish();
                    }
                } else {
                    MyToast.makeMyText(XyzxItemdetailsActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
                dismissWaitDialog();
                tv_delete.setClickable(true);
                tv_result.setClickable(true);
                tv_success.setClickable(true);
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<XyzxEditItemDeal>>>() {
                }.getType();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                showDialog();
                break;
            case R.id.tv_result:
                // The button stays disabled until getServiceData reports back, which prevents a
                // duplicate request.
                tv_result.setClickable(false);

                List<XyzxEditItemDeal> dealList = new ArrayList<>();
                XyzxEditItemDeal xyzxDeal = new XyzxEditItemDeal();
                xyzxDeal.setInfocode(infocode);
                // Reject sends status "5" together with the scope from the intent.
                xyzxDeal.setStatus("5");
                xyzxDeal.setScope(scope);
                dealList.add(xyzxDeal);
                Map<String, String> params = getRequestMessage(dealList, "106003", "",
                        "06", "", "", "", "",
                        "", "", "", "");
                getServiceData(params, NetConstants.URL_CONFIG.school_news_isrefuse, false);
                break;
            case R.id.tv_success:

                tv_success.setClickable(false);
                // Statuses "0" and "5" re-save the full item through selectZX; any other status
                // only sends status "4" to the status-change endpoint.
                if ("0".equals(status) || "5".equals(status)) { //如果状态是0 提交到园长 5在提交
                    selectZX();
                } else {
                    //默认提交到管理
                    List<XyzxEditItemDeal> dealList2 = new ArrayList<XyzxEditItemDeal>();
                    XyzxEditItemDeal xyzxDeal2 = new XyzxEditItemDeal();
                    xyzxDeal2.setInfocode(infocode);
                    xyzxDeal2.setStatus("4");
                    dealList2.add(xyzxDeal2);
                    Map<String, String> params2 = getRequestMessage(dealList2, "106003", "",
                            "06", "", "", "", "",
                            "", "", "", "");
                    getServiceData(params2, NetConstants.URL_CONFIG.school_news_isrefuse, false);

                }
                break;
            case R.id.tv_update:
                //进入编辑界面
                tv_update.setClickable(false);
                Intent in = new Intent(this, XyzxToAddOrUpdateActivity.class);
                in.putExtra("TYPE", "update");
                in.putExtra("XYZX_ITEM_CODE", infocode);
                in.putExtra("XYZX_ITEM_STUTAS", status);
                startActivityForResult(in, 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any child screen that returns 1001 triggers a reload
        // of the preview.
        if (1001 == resultCode) {
            isUpdateOrAdd = 1001;
            operationUI();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTitlebar().getMenuView().setClickable(true);
        tv_update.setClickable(true);
    }

    /*
     *  查询当前公告内容数据部分
     */
    private void selectZX() {
        List<XyzxItemDeal> dealList = new ArrayList<XyzxItemDeal>();
        XyzxItemDeal itemDeal = new XyzxItemDeal();
        itemDeal.setInfocode(infocode);
        dealList.add(itemDeal);
        Map<String, String> params = getRequestMessage(dealList, "106114", "",
                "06", "", "", "", "",
                "", "", "", "");
        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.school_news_detailedit, params, "校园资讯编辑信息获取接口:", new AsyncHttpManagerMiddle.ResultCallback<List<XyzxItemDeal>>() {
            @Override
            public void onError(Throwable ex) {
                tv_success.setClickable(true);
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<XyzxItemDeal> itemDeals) {
                dismissWaitDialog();
                tv_success.setClickable(true);
                // An empty or null list ends the flow silently; the submit button has already been
                // re-enabled above.
                if (itemDeals != null && itemDeals.size() > 0) {
                    mXyzxItemDeal = itemDeals.get(0);
                    if (mXyzxItemDeal != null) {
                        String url = mXyzxItemDeal.getThumb();
                        // With no thumbnail the item is saved at once with an empty picture path.
                        if (TextUtils.isEmpty(url)) {
                            mPicPath = "";
                            submitZXDesc(mXyzxItemDeal, mPicPath, "106001");
                        } else {
                            RequestManager rm = Glide.with(XyzxItemdetailsActivity.this);
                            final String filePath = Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH;
                            int temp = url.indexOf("?");
                            // 去掉地址中的查询参数
                            if (temp >= 0) {
                                url = url.substring(0, temp);
                            }
                            int index = url.lastIndexOf("/");
                            final String fileName = url.substring(index, url.length());

                            // The full URL, query included, is still what gets loaded;
                            // GlideCachDir receives the directory and name, and the saved path is
                            // built from the same two values.
                            rm.load(mXyzxItemDeal.getThumb()).bitmapTransform(new GlideCachDir(XyzxItemdetailsActivity.this, filePath, fileName)).crossFade().error(R.mipmap.head_image_default).into(new GlideDrawableImageViewTarget(iv_pic) {
                                @Override
                                public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    // The save runs only once the image is ready, so it happens
                                    // after the picture should be on disk; if loading fails, only
                                    // the error image is shown and nothing is submitted.
                                    mPicPath = filePath + fileName;
                                    submitZXDesc(mXyzxItemDeal, mPicPath, "106001");
                                    super.onResourceReady(glideDrawable, glideAnimation);
                                }
                            });


                        }
                    }

                }
            }

            @Override
            public void onCancelled(String ex) {
                dismissWaitDialog();
                tv_success.setClickable(true);
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<XyzxItemDeal>>>() {
                }.getType();
            }
        });
    }

    /**
     * Wraps the eight-argument save with the fields of the fetched item; its own status value is
     * passed on but the save sets status from the user type.
     */
    private void submitZXDesc(XyzxItemDeal mXyzxItemDeal, String mPicPath, String ServerCode) {
        getServiceData(NetConstants.URL_CONFIG.school_news_save, mXyzxItemDeal.getTitle(), mXyzxItemDeal.getContent(), mXyzxItemDeal.getStatus(), mXyzxItemDeal.getInfotype(), mXyzxItemDeal.getScope(), mPicPath, ServerCode);
    }

    /*
     *  发布当前公告
     */
    private void getServiceData(String url, String titleStr, String contextStr, String status, String infoTypeStr, String scopeStr, String mPicPath, String ServerCode) {
        List<XyzxEditItemDeal> dealList = new ArrayList<>();
        XyzxEditItemDeal xyzxDeal = new XyzxEditItemDeal();
        // The existing code is sent so the server updates this item rather than creating a new
        // one.
        if (!TextUtils.isEmpty(infocode)) {
            //编辑带入编码
            xyzxDeal.setInfocode(infocode);
        }
        // The status comes from the user type, not from the argument: parents send "3" along with
        // their class code, institutions send "4", and other types send none.
        if (UserInfoStatic.usertypecode.equals("3001")) {
            xyzxDeal.setClasscode(UserInfoStatic.classcode);
            xyzxDeal.setStatus("3");
        } else if (UserInfoStatic.usertypecode.equals("3002")) {
            xyzxDeal.setStatus("4");
        }

        xyzxDeal.setSchoolcode(UserInfoStatic.schoolcode);
        xyzxDeal.setContent(contextStr);
        xyzxDeal.setTitle(titleStr);

        Map<String, File> params_file = new HashMap<>();
        File mFile = new File(mPicPath);
        // A path that is not an existing regular file is sent as a null "thumb" entry.
        if (!(mFile != null && mFile.exists() && mFile.isFile())) {
            mFile = null;
        }
        params_file.put("thumb", mFile);
        xyzxDeal.setInfotype(infoTypeStr);
        xyzxDeal.setScope(scopeStr);
        xyzxDeal.setTopflag("3");
        // The thumbnail field is cleared in the JSON because the picture travels only as the file
        // part.
        xyzxDeal.setThumb(null);
        dealList.add(xyzxDeal);
        Map<String, String> params = getRequestMessage(dealList, ServerCode, "",
                "06", "", "", "", "",
                "", "", "", "");

        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.postFiles(url, params, params_file, "发布|修改公告接口:", new AsyncHttpManagerMiddle.ResultProgressCallback<List<XyzxEditItemDeal>>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<XyzxEditItemDeal>>>() {
                }.getType();
            }

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                tv_success.setClickable(true);
                getTitlebar().getMenuView().setClickable(true);
                MyToast.makeMyText(XyzxItemdetailsActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<XyzxEditItemDeal> xyzxEditItemDeals) {
                dismissWaitDialog();
                tv_success.setClickable(true);
                getTitlebar().getMenuView().setClickable(true);
                String success_code = getResources().getString(R.string.success_code);
                // Success closes the screen with 1001 so the caller reloads its list; otherwise
                // the server message is shown and the screen stays open.
                if (responseHeader.getRspcode().equals(success_code)) {
                    setResult(1001);
                    finish();
                } else {
                    MyToast.makeMyText(XyzxItemdetailsActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
                dismissWaitDialog();
                tv_success.setClickable(true);
                getTitlebar().getMenuView().setClickable(true);
            }
        });
    }

    private void showDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setIcon(R.mipmap.help);
        dialog.setMessage("确定要删除吗?");
        // Delete runs only after confirmation and uses the shared callback, so success closes the
        // screen with 1001.
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<XyzxEditItemDeal> dealList = new ArrayList<>();
                XyzxEditItemDeal xyzxDeal = new XyzxEditItemDeal();
                xyzxDeal.setInfocode(infocode);
                dealList.add(xyzxDeal);
                Map<String, String> params = getRequestMessage(dealList, "106004", "",
                        "06", "", "", "", "",
                        "", "", "", "");
                getServiceData(params, NetConstants.URL_CONFIG.school_news_delete, false);
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }
}
