/*
 * Lets the user write a note about a finished course, attach up to nine pictures and submit the
 * record. startToMe passes an OkCourseResponse as the "bean" extra, and onActivityCreate reads it
 * to fill the header views. Picture paths are kept twice: mList starts with an empty add-tile
 * entry, and filePathList holds only the real paths. Pressing the button either calls postData at
 * once or, when pictures exist, runs getOSSkey, then uploadVideoToOSS. That uploads one picture
 * per call, joins the stored paths into urls and ends in postData, which on success posts a
 * refresh event and closes the screen.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.CompleteCourseReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.FinshCourseRefreshBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.OkCourseResponse;
import com.garrelor.evtenix.net.bean.quanzi.circlebean;
import com.garrelor.evtenix.net.bean.quanzi.ossbean;
import com.garrelor.evtenix.ui.fzpg.v2_1.layoutmanager.FullyGridLayoutManager;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;
import com.yancy.imageselector.ImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc: 完成课程说明登记
 */
public class CompleteCourseActivity extends CommonTitleActivity implements View.OnClickListener{

    /**
     * Course data from the "bean" extra; null when the extra is absent, and initView and postData
     * check for that.
     */
    OkCourseResponse response;
    protected Button btnOkClick;
    /**
     * Note text, captured from contextTv when the button is pressed, so postData sends what was
     * typed at that moment.
     */
    String exp;
    protected EditText contextTv;
    protected TextView lengthTv;
    protected RecyclerView recyclerView;
    /**
     * Adapter data. Index 0 is always the "" placeholder drawn as the add-picture tile, and the
     * selected local paths follow it.
     */
    List<String> mList = new ArrayList<String>();
    CompleteCourseAdapter mCompleteCourseAdapter;
    /**
     * Same paths as mList without the placeholder, so filePathList index i matches mList index
     * i+1. The upload chain consumes it from the front.
     */
    List<String> filePathList = new ArrayList<>();
    /**
     * Object paths of pictures already uploaded, in upload order, later joined into urls.
     */
    private List<String> aliyList=new ArrayList<>();
    /**
     * Uploaded paths joined with "|", sent as picpath. It stays empty when no pictures were
     * chosen, and postData then omits picpath.
     */
    String urls = "";
    private String stuCode;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    protected ImageView coruseLogoIv;
    protected TextView timeTv;
    protected TextView jyzTv;
    protected TextView jlTv;

    /**
     * Entry point for other screens; the response must be Serializable because it travels as an
     * Intent extra read back with getSerializableExtra.
     */
    public static void startToMe(Context cn, OkCourseResponse response){
        Intent intent = new Intent(cn, CompleteCourseActivity.class);
        intent.putExtra("bean",response);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_complete_course;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle("完成课程");
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // Must run before initView, which reads response to fill the course logo, duration,
        // experience and conclusion views.
        response = (OkCourseResponse) getIntent().getSerializableExtra("bean");
        stuCode = UserInfoStatic.studentcode;
        // initView comes first because it assigns recyclerView, which initAdapter uses.
        // initImgList then adds the placeholder to the list the adapter already holds.
        initView();
        initAdapter();
        initImgList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok_click:
                // The wait dialog stays up across the whole chain of requests and uploads, and
                // each callback that ends the chain dismisses it.
                showWaitProgressDialog(false);
                exp = contextTv.getText().toString();
                // With pictures, credentials are fetched first and postData runs only after the
                // last upload. Without pictures the record is posted directly.
                if (filePathList!=null&&filePathList.size()>0){
                    getOSSkey();
                }else {
                    postData();
                }
                break;


            default:
                break;
        }
    }

    private void initImgList() {
        // The empty string is the add-tile entry at position 0; convert draws the add icon there,
        // whatever the item value.
        mList.add("");
        if (mCompleteCourseAdapter!=null){
            mCompleteCourseAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        coruseLogoIv = (ImageView) findViewById(R.id.coruse_logo_iv);
        timeTv = (TextView) findViewById(R.id.time_tv);
        jyzTv = (TextView) findViewById(R.id.jyz_tv);
        jlTv = (TextView) findViewById(R.id.jl_tv);
        contextTv = (EditText) findViewById(R.id.context_tv);
        lengthTv = (TextView) findViewById(R.id.length_tv);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 4));
        btnOkClick = (Button) findViewById(R.id.btn_ok_click);
        btnOkClick.setOnClickListener(this);
        btnOkClick.setText("发布");

        if (response != null) {
            if (!TextUtils.isEmpty(response.getPicpath())) {
                ImageDisplay.displayImage(response.getPicpath(), coruseLogoIv);
            }
            String s1;
            // A missing time, or one that string2Int turns into 0, is shown as 1 minute. For
            // example "0" displays "时长:1分钟" and "15" displays "时长:15分钟".
            if (response.getTime() == null || StrUtils.string2Int(response.getTime()) == 0) {
                s1 = "1";
            } else {
                s1 = response.getTime();
            }
            timeTv.setText("时长:" + s1 + "分钟");
            if (!TextUtils.isEmpty(response.getValue())) {
                jyzTv.setText("经验值:+" + response.getValue());
            }
            if (!TextUtils.isEmpty(response.getConclusion())) {
                jlTv.setText("结论:" + response.getConclusion());
            }
        }

        contextTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Updates the counter on every edit; typing 12 characters shows "12/500".
                lengthTv.setText(charSequence.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initAdapter() {
        mCompleteCourseAdapter = new CompleteCourseAdapter(mList);
        mCompleteCourseAdapter.openLoadAnimation();
        recyclerView.setAdapter(mCompleteCourseAdapter);

        mCompleteCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add tile opens the picture chooser; tapping a picture thumbnail does
                // nothing.
                if (position == 0) {
                    imgChoose();
                }
            }
        });
        mCompleteCourseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.del_img_iv:
                        // The placeholder can never be removed, which keeps index 0 as the add
                        // tile. Its delete icon is also hidden in convert.
                        if (position == 0) {
                            return;
                        }
                        if (mList != null && position < mList.size()) {
                            mList.remove(position);
                            // Offsets by one for the placeholder: deleting mList position 2
                            // removes filePathList index 1, keeping both lists aligned.
                            if (position - 1 < filePathList.size()) {
                                filePathList.remove(position - 1);
                            }
                            if (mCompleteCourseAdapter != null) {
                                mCompleteCourseAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }

            }
        });
    }

    private void imgChoose() {
        ArrayList<String> localpathList_temp = new ArrayList<>();
        // Passes only real paths, skipping the placeholder, so the chooser opens with the current
        // selection preselected.
        for (int i = 0; i < mList.size(); i++) {
            if (i == 0) {
                continue;
            }
            localpathList_temp.add(mList.get(i));
        }
        MyImageConfig myImageConfig = new MyImageConfig();
        myImageConfig.setSteepToolBarColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleBgColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleSubmitTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleText(getResources().getString(R.string.upload_photo_growth));
        myImageConfig.setPathList(localpathList_temp);
        // The same list is given to both the config instance and the static cachepathList field.
        MyImageConfig.cachepathList = localpathList_temp;
        myImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        myImageConfig.setMutiSelect(true);
        // Caps the selection at nine pictures in multi-select mode.
        myImageConfig.setMaxSize(9);
        MyImageConfig.saveImageConfig(this, myImageConfig);
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        intent.putExtra("isShowBig", true);
        // Request code 10002. onActivityResult checks only the result code, so it treats any
        // RESULT_OK result as a picture selection.
        startActivityForResult(intent, 10002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                if (data != null) {
                    ArrayList<String> select_resultList = data.getStringArrayListExtra("select_result");
                    // The returned selection replaces both lists rather than adding to them. The
                    // placeholder is re-added first so the add tile stays at index 0, and
                    // filePathList again mirrors mList from index 1.
                    mList.clear();
                    mList.add("");
                    filePathList.clear();
                    for (String path : select_resultList) {
                        mList.add(path);
                        filePathList.add(path);
                    }
                    if (mCompleteCourseAdapter != null) {
                        mCompleteCourseAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;

        }
    }

    private void postData() {
        List<CompleteCourseReqBean> dealList = new ArrayList<>();
        CompleteCourseReqBean bean = new CompleteCourseReqBean();
        // Each field is set only when it has content, so empty values are left unset on the
        // request bean.
        if (response != null && !TextUtils.isEmpty(response.getFinishid())) {
            bean.setFinishid(response.getFinishid());
        }
        if (!TextUtils.isEmpty(exp)) {
            bean.setExperience(exp);
        }
        if (!TextUtils.isEmpty(urls)) {
            bean.setPicpath(urls);
        }
        // The request body is a list holding this single bean.
        dealList.add(bean);
        Map<String, String> params = getRequestMessage(dealList, "404004", null, null, null, null, null, null, null, null,null,null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "完成课程明细登记：", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {}.getType();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> stringList) {
                dismissWaitDialog();
                // Only the code "0000" counts as success. Otherwise the server message is shown
                // and the screen stays open, keeping the typed text.
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(CompleteCourseActivity.this, responseHeader.getRspmsg());
                    return;
                }

                MyToast.makeMyText(CompleteCourseActivity.this, "发布成功");
                // Tells subscribers that a course was completed, so they can refresh, before this
                // screen closes.
                EventBus.getDefault().post(new FinshCourseRefreshBean(true));
                finish();
            }

            @Override
            public void onCancelled(String cex) {
                dismissWaitDialog();
            }

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(CompleteCourseActivity.this, getResources().getString(R.string.connect_error_warnning));

            }
        });

    }
    private void getOSSkey() {
        // The credential request carries an empty body list; only the service code and the "06"
        // argument vary.
        List<circlebean> dealList = new ArrayList<>();

        Map<String, String> params = getRequestMessage(dealList, "503101",
                null, "06", null, null, null, null,
                null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_oss_auth, params,
                "阿里云oss参数获取接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ossbean>>() {
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ossbean>>>() {}.getType();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
                                  List<ossbean> ossbeens) {
                // Success is judged by the code stored in R.string.success_code, not the literal
                // used in postData.
                if (responseHeader.getRspcode().equals(getResources().getString(
                        R.string.success_code))) {
                    if (ossbeens != null && ossbeens.size() > 0){
                        // Only the first credential set is used. An empty list or null entry
                        // starts no upload.
                        ossbean mossbeen = ossbeens.get(0);
                        if (mossbeen != null){
                            uploadVideoToOSS(mossbeen);
                        }
                    }
                } else {
                    dismissWaitDialog();
                    MyToast.makeMyText(CompleteCourseActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String cex) {
                dismissWaitDialog();
            }

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(CompleteCourseActivity.this, getResources().getString(R.string.connect_error_warnning));
            }
        });
    }

    private void uploadVideoToOSS(final ossbean mossbeen) {
        // All six credential fields must be non-empty before any client is built. Otherwise the
        // chain stops with an error toast and postData is not called.
        if (mossbeen == null ||
                TextUtils.isEmpty(mossbeen.getAccesskey()) ||
                TextUtils.isEmpty(mossbeen.getAccesskeysecret()) ||
                TextUtils.isEmpty(mossbeen.getBucketname()) ||
                TextUtils.isEmpty(mossbeen.getEndpoint()) ||
                TextUtils.isEmpty(mossbeen.getSecuritytoken()) ||
                TextUtils.isEmpty(mossbeen.getProductname())) {
            dismissWaitDialog();
            MyToast.makeMyText(CompleteCourseActivity.this, "数据返回异常");
            return;
        }
        // Builds STS credentials from the access key, secret and security token returned by
        // getOSSkey.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mossbeen.getAccesskey(), mossbeen.getAccesskeysecret(), mossbeen.getSecuritytoken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(60 * 1000); // 连接超时
        conf.setSocketTimeout(60 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();

        // A fresh UUID per call gives each picture its own object key within the user's folder.
        String filekey = java.util.UUID.randomUUID().toString();

        final OSSClient oss = new OSSClient(getApplicationContext(), mossbeen.getEndpoint(), credentialProvider, conf);
        if (filePathList != null && filePathList.size() > 0) {
            // The relative path, without the product prefix, is what ends up in aliyList and urls.
            // The object name in the bucket adds the product name in front.
            final String path = "uploads/community/"+ UserInfoStatic.userid +"/pic/"+filekey+".jpg";
            String objectName = mossbeen.getProductname() + path;
            // Always uploads the head of filePathList; each successful upload removes it, so
            // recursion walks the list in order.
            PutObjectRequest put = new PutObjectRequest(mossbeen.getBucketname(), objectName, filePathList.get(0));

            // 逐张上传，全部完成后再提交
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(final PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                    // Records the path before removing the head, so aliyList grows in the same
                    // order the pictures were chosen.
                    aliyList.add(path);
                    filePathList.remove(0);
                    if (filePathList != null && filePathList.size() != 0){
                        // Recursion reuses the same credentials and builds a new client for the
                        // next picture, so uploads run one after another rather than in parallel.
                        uploadVideoToOSS(mossbeen);
                    }else {
                        if (aliyList != null && aliyList.size() > 0){
                            for (int i=0; i<aliyList.size(); i++){
                                // Joins with "|" between entries only. For example, three paths a,
                                // b and c give "a|b|c".
                                urls += aliyList.get(i);
                                if (i != aliyList.size()-1){
                                    urls += "|";
                                }
                            }
                        }
                        Log.e("upload","urls:"+urls);
                        //请求发帖服务
                        postData();
                    }
                }

                @Override
                public void onFailure(final PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                    // A failed picture ends the chain: the dialog closes, postData is never
                    // reached and no record is submitted.
                    dismissWaitDialog();
                    MyToast.makeMyText(CompleteCourseActivity.this, "数据上传异常");
                }
            });

        }
    }

    /**
     * Renders mList as grid cells and relies on position 0 being the add tile.
     */
    public class CompleteCourseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public CompleteCourseAdapter(@Nullable List<String> data) {
            super(R.layout.adapter_complete_course, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Real entries are local file paths loaded center-cropped through Glide, while
            // position 0 gets the add-picture icon instead.
            if (helper.getLayoutPosition() != 0) {
                Glide.with(CompleteCourseActivity.this).load(item).centerCrop().into(((ImageView) helper.getView(R.id.img_iv)));
            } else {
                helper.setImageResource(R.id.img_iv, R.mipmap.growth_add_picture_icon);
            }
            // Registers the delete icon as a child view, so its taps reach onItemChildClick in
            // initAdapter rather than onItemClick.
            helper.addOnClickListener(R.id.del_img_iv);
            // Hides the delete icon on the add tile and shows it on every picture, since recycled
            // cells can switch between the two roles.
            if (helper.getLayoutPosition() == 0) {
                helper.setVisible(R.id.del_img_iv, false);
            } else {
                helper.setVisible(R.id.del_img_iv, true);
            }
        }
    }
}
