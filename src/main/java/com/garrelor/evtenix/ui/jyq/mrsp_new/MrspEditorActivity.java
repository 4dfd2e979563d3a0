/*
 * Edits the foods of one meal in a daily recipe: it loads the meal from the server, lets the user
 * add foods (each with an optional photo), remove them or delete the whole meal, and then saves.
 * Loading starts in operationUI through getEditData, which fills the adapter and the parallel
 * pathList. Saving starts at the title-bar menu click: foods whose photo is a new local file are
 * queued in fileList and uploaded to OSS one after another. The upload uses short-lived
 * credentials fetched by getOSSkey, and the uploaded object paths collect in aliyList.
 * postUpdateData then consumes those paths in the same order and posts the full food list.
 * Successful saves and deletes both call setResult(32) and finish.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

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
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.BitmapUtils;
import com.ixrorel.middleware.utils.SoftInputUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.global.AppStatusConstant;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_new.content.picbean;
import com.garrelor.evtenix.net.bean.quanzi.ossbean;
import com.garrelor.evtenix.ui.fzpg.v2_1.layoutmanager.FullyLinearLayoutManager;
import com.garrelor.evtenix.ui.jyq.mrsp.ImgGalleryActivity;
import com.garrelor.evtenix.ui.jyq.mrsp.StrInterUtils;
import com.garrelor.evtenix.utils.CameraManager;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.WarnDialog.TyWarnDialog;
import com.garrelor.evtenix.view.recyclerview.SpaceItem;
import com.yancy.imageselector.ImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mrsp_editor_layout)
public class MrspEditorActivity extends TempTitleBarActivity implements MrspAdapter.OnRecyclerViewItemClickListener, View.OnClickListener {

    @ViewInject(R.id.type_rv)
    RecyclerView type_rv;


    /**
     * Meal identity read from the launching intent in findExtras; every request below sends these
     * values, so they must be read before getEditData runs.
     */
    String weeknum, schoolyear, mealtimecode, recipesdate, term, mealname = "";
    /**
     * Holds the foods shown in the horizontal list; it is the source of truth for what gets saved.
     */
    MrspAdapter adapter;
    /**
     * Snapshot of the adapter's data taken when the user taps the menu button; postUpdateData
     * builds one request entry per element in this order.
     */
    List<MrspEditorRspone.mFoods> lists;
    /**
     * First element of the load response; the delete button checks its food list, not the
     * adapter's current contents, to decide whether there is anything to delete.
     */
    MrspEditorRspone editorDeal;


    @ViewInject(R.id.edit_foods)
    private EditText edit_foods;
    @ViewInject(R.id.add_food_btn)
    private Button add_food_btn;
    @ViewInject(R.id.edit_footcome)
    private EditText edit_footcome;
    @ViewInject(R.id.img_iv_selector)
    private ImageView img_iv_selector;

    /**
     * Kept index-aligned with the adapter data: both receive one entry per loaded or added food,
     * and onItemDelete removes the same position from both, so the gallery opened by onItemClick
     * shows the tapped food.
     */
    private ArrayList<picbean> pathList = new ArrayList<>();
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    @ViewInject(R.id.btn_delete_mrsp)
    private Button btn_delete_mrsp;

    /**
     * Creates the HTTP helper used by every request and the camera helper, which writes photos
     * into the picture cache path.
     */
    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        cameraManager = CameraManager.getInstance(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
    }

    @Override
    protected void setLayoutView() {

        edit_foods.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Switches the add button between its active and inactive look depending on
                // whether the food name box has any text; the empty-name check itself is done
                // again in onClick.
                if (s.length() > 0) {
                    add_food_btn.setBackgroundResource(R.drawable.mrsp_add_btn_style);
                    add_food_btn.setTextColor(MrspEditorActivity.this.getResources().getColor(R.color.theme_color));
                } else {
                    add_food_btn.setBackgroundResource(R.drawable.mrsp_add_btn_value_style);
                    add_food_btn.setTextColor(MrspEditorActivity.this.getResources().getColor(R.color.text_coclor_999999));
                }
            }
        });


    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle(mealname);

        getTitlebar().getMenuView().setText("完成");


    }


    /**
     * Save flow. Only foods with an empty old thumb need uploading; loaded foods and foods added
     * without a photo always carry a non-empty old thumb. If nothing needs uploading, the data is
     * posted directly. Otherwise the OSS credentials are fetched first, and the post happens after
     * the last upload.
     */
    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
        // 完成操作
        if (adapter == null) {
            return;
        }

        lists = adapter.getData();

        if (lists == null || lists.size() == 0) {
            MyToast.makeMyText(getApplicationContext(), "至少添加一种食物");
            return;
        }


        // Reset so a second tap does not upload files queued by an earlier attempt.
        fileList.clear();

        for (int i = 0; i < lists.size(); i++) {

            if (TextUtils.isEmpty(lists.get(i).getOldthumb())) {
                fileList.add(lists.get(i).getThumb());
            }

        }

        showWaitProgressDialog(false);

        // Example: three foods, of which only the second has a newly picked photo, give fileList
        // with one local path, so one upload runs before the post.
        if (fileList != null && fileList.size() > 0) {
            getOSSkey();
        } else {
            postUpdateData();
        }


    }


    @Override
    protected void findViews() {


        // Lays the foods out in a single horizontal row with a 10-unit gap between items; this
        // activity receives both item clicks and delete taps.
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        type_rv.setHasFixedSize(false);
        type_rv.setLayoutManager(layoutManager);
        type_rv.addItemDecoration(new SpaceItem(10, 0));
        adapter = new MrspAdapter(this);
        adapter.setOnItemClickListener(this);
        type_rv.setAdapter(adapter);


    }


    /**
     * Back never leaves directly; it always asks for confirmation, and only the dialog's confirm
     * button finishes the activity.
     */
    @Override
    public void onBackPressed() {

        showDialog("确定放弃编辑吗?");

    }

    /**
     * Shows a confirm dialog whose confirm action finishes the activity without saving; cancel
     * leaves everything as it is.
     */
    private void showDialog(String content) {

        final TyWarnDialog dialog = new TyWarnDialog(this);
        dialog.setContetnText(content);
        dialog.setOnClickBtListner(new TyWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {

                finish();

            }

            @Override
            public void OnCancle() {

            }
        });

        dialog.show();

    }


    /**
     * Loads the meal being edited using the week, year, term, meal code and recipe date from the
     * intent, wrapped in a one-element request list.
     */
    private void getEditData() {

        List<MrspEditRequest> WeeksList = new ArrayList<MrspEditRequest>();
        MrspEditRequest data = new MrspEditRequest();
        data.setSchoolyear(schoolyear);
        data.setWeeknum(weeknum);
        data.setTerm(term);
        data.setMealtimecode(mealtimecode);
        data.setRecipesdate(recipesdate);

        WeeksList.add(data);

        Map<String, String> params = getRequestMessage(WeeksList, "506120", "", "06", "", "", "", "", "", "", "", "");
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.mrsp_editor_url, params, "每日食谱编辑请求", new AsyncHttpManagerMiddle.ResultCallback<List<MrspEditorRspone>>() {

            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(MrspEditorActivity.this, getResources().getString(R.string.connect_error_warnning));

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MrspEditorRspone> respone) {
                // Only the first response element is used; an empty or null list leaves the screen
                // empty without a message.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (respone != null && respone.size() > 0) {

                        editorDeal = respone.get(0);
                        initEditData(respone.get(0));
                    }

                } else {
                    MyToast.makeMyText(MrspEditorActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<MrspEditorRspone>>>() {
                }.getType();
            }
        });


    }

    /**
     * Fills the description box and the food list from the server data. Each food gets an old
     * thumb so that the save step treats it as already uploaded and does not send it to OSS again.
     */
    private void initEditData(MrspEditorRspone rspone) {
        edit_footcome.setText(rspone.getFoodcomp());
        List<MrspEditorRspone.mFoods> mFoodsList = new ArrayList<>();
        if (rspone != null && rspone.getFoods() != null && rspone.getFoods().size() > 0) {
            for (MrspEditorRspone.mFoods food : rspone.getFoods()) {
                // A food without a thumb still gets a non-empty old thumb, so that save does not
                // try to upload an empty path.
                if (!TextUtils.isEmpty(food.getThumb())) {

                    food.setOldthumb(food.getThumb());

                } else {
                    food.setOldthumb(NetConstants.URL_CONFIG.Vo);

                }
                mFoodsList.add(food);
            }

            adapter.setData(mFoodsList);
            adapter.notifyDataSetChanged();
        }

        // Appends one gallery entry per loaded food in the same order as the adapter data, keeping
        // pathList aligned with the adapter.
        if (rspone.getFoods() != null && rspone.getFoods().size() > 0) {
            for (int i = 0; i < rspone.getFoods().size(); i++) {
                picbean bean = new picbean();
                bean.flag = 2;
                bean.path = rspone.getFoods().get(i).getThumb();
                bean.name = rspone.getFoods().get(i).getFoodname();
                pathList.add(bean);
            }
        }


    }


    /**
     * Confirm dialog for deleting the whole meal. If checkNetwork reports no connection, the
     * dialog is only dismissed and no request is sent.
     */
    private void showDeleteDialog(String content) {

        final TyWarnDialog dialog = new TyWarnDialog(this);
        dialog.setContetnText(content);
        dialog.setOnClickBtListner(new TyWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
                if (checkNetwork()) {

                    postDeleteData();
                } else {
                    dialog.dismiss();
                }


            }

            @Override
            public void OnCancle() {

            }
        });

        dialog.show();

    }

    /**
     * Deletes every food of this meal for the current school and class; on success it returns
     * result code 32 to the caller and closes, and on failure it shows the server's message.
     */
    private void postDeleteData() {


        List<MrspDeleteRequest> dealList = new ArrayList<MrspDeleteRequest>();
        MrspDeleteRequest deal = new MrspDeleteRequest();


        deal.setSchoolcode(UserInfoStatic.schoolcode);
        deal.setClasscode(UserInfoStatic.classcode);
        deal.setSchoolyear(schoolyear);
        deal.setFlag("0");
        deal.setTerm(term);
        deal.setWeeknum(weeknum);
        deal.setRecipesdate(recipesdate);
        deal.setMealtimecode(mealtimecode);
        // A null id with flag "0" is sent; the request identifies the meal by its year, term,
        // week, date and meal code.
        deal.setId(null);
        dealList.add(deal);

        showWaitProgressDialog(false);

        Map<String, String> params = getRequestMessage(dealList, "506225", "", "06", "", "", "", "", "", "", "", "");
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.mrsp_delete_url, params, "每日食谱餐次删除请求", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(MrspEditorActivity.this, getResources().getString(R.string.connect_error_warnning));

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> list) {
                dismissWaitDialog();
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // 刷新数据
                    setResult(32);
                    finish();

                } else {
                    MyToast.makeMyText(MrspEditorActivity.this, responseHeader.getRspmsg());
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


    List<String> fileList = new ArrayList<>();

    /**
     * Fetches the OSS access parameters needed before uploading; on a successful response it
     * starts the upload chain with the first returned item.
     */
    private void getOSSkey() {


        Map<String, String> params = NetParamtProvider.getRequestMessage(new ArrayList(), "519001", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_oss_auth, params, "阿里云oss参数获取接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ossbean>>() {

            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ossbean> ossbeens) {

                // A failing response code or an empty list ends the chain here without uploading
                // or posting.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {

                    if (ossbeens != null && ossbeens.size() > 0) {

                        mossbean = ossbeens.get(0);
                        if (mossbean != null) {
                            uploadPicToOSS(mossbean);
                        }

                    }
                }

            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ossbean>>>() {
                }.getType();

            }
        });


    }

    /**
     * Credentials from getOSSkey, kept so that each later upload in the chain reuses them.
     */
    private ossbean mossbean;
    /**
     * Object paths of finished uploads, without the product-name prefix, in upload order, which
     * matches the order of the foods that need them.
     */
    List<String> aliyList = new ArrayList<>();

    /**
     * Uploads the first path in fileList and, on success, calls itself again until the queue is
     * empty, so only one upload is ever in flight; a new OSS client is built for each file.
     */
    private void uploadPicToOSS(ossbean mossbeen) {

        // All six credential fields are required; if any is empty, the chain stops with a toast
        // and nothing is posted.
        if (TextUtils.isEmpty(mossbeen.getAccesskey()) || TextUtils.isEmpty(mossbeen.getAccesskeysecret()) || TextUtils.isEmpty(mossbeen.getBucketname()) || TextUtils.isEmpty(mossbeen.getEndpoint()) || TextUtils.isEmpty(mossbeen.getSecuritytoken()) || TextUtils.isEmpty(mossbeen.getProductname())) {
            MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), "数据返回异常");
            return;
        }

        // Uses temporary STS credentials; the client gets 30 s connect and socket timeouts, at
        // most 5 concurrent requests and 2 retries.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mossbeen.getAccesskey(), mossbeen.getAccesskeysecret(), mossbeen.getSecuritytoken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(30 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        if (fileList.size() > 0) {
            // The stored path is the reminder prefix, today's date formatted as yyyyMMdd, a
            // separator, a random UUID and ".jpg". The object name adds the product name in front
            // of that path.
            String path = AppStatusConstant.REMINDER + StringUtils.formatDate(new Date(), "yyyyMMdd") + File.separator + UUID.randomUUID().toString() + ".jpg";//文件保存path
            final String objectName = mossbeen.getProductname() + path;//产品名称+文件保存path
            OSSClient oss = new OSSClient(getApplicationContext(), mossbeen.getEndpoint(), credentialProvider, conf);
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(mossbeen.getBucketname(), objectName, fileList.get(0));

            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Remove the finished file from the front of the queue; once the queue is
                    // empty, postUpdateData runs with aliyList complete.
                    aliyList.add(path);
                    fileList.remove(0);
                    if (fileList == null || fileList.size() == 0) {
                        postUpdateData();
                    } else {
                        uploadPicToOSS(mossbean);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                    MyToast.makeMyText(getApplicationContext(), "数据异常");

                }


            });

        }


    }


    /**
     * Builds one entry per food with a 1-based position, e.g. three foods get positions 1, 2 and
     * 3. The meal description and title are copied into each entry. It then posts them with a
     * header that carries the school, class, year, term and week.
     */
    private void postUpdateData() {

        List<MrspAddDataRequest> dealList = new ArrayList<MrspAddDataRequest>();


        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                MrspAddDataRequest data = new MrspAddDataRequest();
                data.setMealtimecode(mealtimecode);
                data.setRecipesdate(recipesdate);
                data.setFoodname(lists.get(i).getFoodname());
                data.setFoodcomp(edit_footcome.getText().toString().trim());
                data.setTitle(mealname);
                data.setNo((i + 1));
                // Foods that needed uploading take the next path from the front of aliyList,
                // matching the order in which fileList was filled from the same list.
                if (TextUtils.isEmpty(lists.get(i).getOldthumb())) {
                    if (aliyList.size() > 0) {
                        data.setThumb(aliyList.get(0));
                        data.setPicpath(aliyList.get(0));
                        aliyList.remove(0);
                    }

                } else {
                    // Already stored foods send their old thumb through StrInterUtils.getImagePath
                    // rather than the uploaded paths.
                    data.setThumb(StrInterUtils.getImagePath(lists.get(i).getOldthumb()));
                    data.setPicpath(StrInterUtils.getImagePath(lists.get(i).getOldthumb()));
                }


                dealList.add(data);
            }
        }


        Header header = new Header();
        header.setMsgNo("506224");
        RequestBusinessHeader msgHeader = new RequestBusinessHeader();
        msgHeader.setSchoolcode1(UserInfoStatic.schoolcode);
        msgHeader.setSchoolyear(schoolyear);
        // The show flag is "0" when the meal description is blank after trimming, and "1"
        // otherwise.
        if (TextUtils.isEmpty(edit_footcome.getText().toString().trim())) {
            msgHeader.setShowflag("0");
        } else {
            msgHeader.setShowflag("1");
        }

        msgHeader.setClasscode1(UserInfoStatic.classcode);
        msgHeader.setTerm(term);
        msgHeader.setWeeknum(weeknum);
        // With foods present, the list flag is "1" and the list count is their number as text,
        // e.g. "4"; otherwise both are empty strings.
        msgHeader.setListflag(lists != null && lists.size() > 0 ? "1" : "");
        msgHeader.setListnum(lists != null && lists.size() > 0 ? "" + lists.size() : "");


        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, msgHeader);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.mrsp_update_url, params, "每日食谱修改请求", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();

                MyToast.makeMyText(MrspEditorActivity.this, getResources().getString(R.string.connect_error_warnning));

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> respone) {
                dismissWaitDialog();

                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // 刷新数据
                    setResult(32);
                    finish();


                }
                MyToast.makeMyText(MrspEditorActivity.this, responseHeader.getRspmsg());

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
    protected void setListeners() {
        add_food_btn.setOnClickListener(this);
        img_iv_selector.setOnClickListener(this);
        btn_delete_mrsp.setOnClickListener(this);

    }

    /**
     * Starts loading the meal once the screen is set up.
     */
    @Override
    protected void operationUI() {

        getEditData();
    }

    /**
     * Reads the meal identity from the intent; the "" prefix makes the title show the text "null"
     * rather than fail when the meal name extra is missing.
     */
    @Override
    protected void findExtras() {
        weeknum = getIntent().getStringExtra("weeknum");
        schoolyear = getIntent().getStringExtra("schoolyear");
        mealtimecode = getIntent().getStringExtra("mealtimecode");
        recipesdate = getIntent().getStringExtra("recipesdate");
        term = getIntent().getStringExtra("term");
        mealname = getIntent().getStringExtra("mealname");
        getTitlebar().setTitle("" + mealname);
    }

    @Override
    protected void clearMemory() {

    }

    /**
     * Opens the gallery with every food's image as one comma-joined string and the tapped
     * position. An empty path is replaced with "default.png", so ["a.jpg", "", "b.jpg"] becomes
     * "a.jpg,default.png,b.jpg".
     */
    @Override
    public void onItemClick(int position) {


        String urls = "";


        if (pathList != null && pathList.size() > 0) {

            for (int i = 0; i < pathList.size(); i++) {

                String str = pathList.get(i).path;
                if (TextUtils.isEmpty(str)) {
                    str = "default.png";
                }
                urls += str;
                if (i != (pathList.size() - 1)) {
                    urls += ",";
                }
            }

        }


        Intent intent = new Intent(this, ImgGalleryActivity.class);
        intent.putExtra("IMG_GALLERY_URL", urls);
        intent.putExtra("IMG_GALLERY_POSITION", position);
        intent.putExtra("TALK_CONTENT_KEY", "");
        startActivity(intent);


    }

    /**
     * Removes the same index from the adapter and from pathList so that the two lists stay
     * aligned.
     */
    @Override
    public void onItemDelete(int position) {

        adapter.getData().remove(position);
        pathList.remove(position);
        adapter.notifyDataSetChanged();

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_iv_selector://添加image

                SoftInputUtil.closeSoftInput(this);

                choosePopupWindow();
                // Closes any open picker popup first, then shows a new one anchored at the bottom
                // of the screen.
                upLoadingImage(findViewById(R.id.img_iv_selector));

                break;
            case R.id.add_food_btn://添加食物
                String food_name = edit_foods.getText().toString().trim();
                if (TextUtils.isEmpty(food_name)) {
                    MyToast.makeMyText(MrspEditorActivity.this, "请添加食物名称");
                    return;
                }

                // A meal holds at most six foods; a seventh add is refused.
                if (adapter.getData() != null && adapter.getData().size() >= 6) {
                    MyToast.makeMyText(MrspEditorActivity.this, "每餐最多6个食物");
                    return;
                }

                // 添加数据
                MrspEditorRspone.mFoods mFoods = new MrspEditorRspone.mFoods();
                mFoods.setFoodname(food_name);
                // Uses the first picked image if there is one, otherwise the placeholder name
                // "default.png".
                mFoods.setThumb(localpathList_temp != null && localpathList_temp.size() > 0 ? localpathList_temp.get(0) : "default.png");

                // Without a picked image, the food gets a non-empty old thumb, so the placeholder
                // is never queued for upload on save.
                if (localpathList_temp == null || localpathList_temp.size() <= 0) {
                    mFoods.setOldthumb(NetConstants.URL_CONFIG.Vo);
                }


                adapter.AddData(mFoods);
                adapter.notifyDataSetChanged();


                picbean mPicbean = new picbean();
                mPicbean.path = (localpathList_temp != null && localpathList_temp.size() > 0 ? localpathList_temp.get(0) : "default.png");
                mPicbean.name = food_name;
                mPicbean.flag = -1;
                pathList.add(mPicbean);

                // Clears the pending image so that the next food starts without a photo, then
                // resets the name box and the image button.
                if (localpathList_temp != null) {
                    localpathList_temp.clear();
                }

                edit_foods.setText("");
                Glide.with(this).load("default.png").error(R.mipmap.mrsp_add_img).into(img_iv_selector);


                break;
            case R.id.btn_delete_mrsp://删除

                // Converts the recipe date from year-month-day to month-day for the prompt; if
                // parsing fails, the raw value is shown instead.
                String recipesdates;
                try {
                    recipesdates = StringUtils.formatDate(recipesdate, "yyyy-MM-dd", "MM-dd");
                } catch (Exception e) {
                    recipesdates = recipesdate;
                }

                if (editorDeal == null || editorDeal.getFoods() == null || editorDeal.getFoods().size() <= 0) {
                    MyToast.makeMyText(MrspEditorActivity.this, "当前餐次没有食物");
                    return;
                }

                showDeleteDialog("确认删除" + recipesdates + "的" + mealname + "食物？");
                break;
            case R.id.llt_cancle:
                choosePopupWindow();
                break;
            // Opens the gallery picker limited to one image, then closes the popup.
            case R.id.llt_photo:
                imgChoose(false);
                choosePopupWindow();

                break;
            case R.id.llt_camera:
                takeCamera();
                choosePopupWindow();
                break;

            default:
                break;
        }


    }


    /****************************************图片操作********************************************************/

    PopupWindow popupWindow_bottom = null;

    /**
     * Request code for the camera result; the gallery picker uses 1002.
     */
    private static final int TAKE_PHOTO = 0x10;

    private CameraManager cameraManager;


    /**
     * Starts the camera capture intent; any exception, for example when no camera app can handle
     * the intent, shows a toast instead.
     */
    private void takeCamera() {
        try {
            Intent mIntent = cameraManager.camera();
            startActivityForResult(mIntent, TAKE_PHOTO);

        } catch (Exception e) {
            MyToast.makeMyText(MrspEditorActivity.this, "没有找到设备");
        }
    }


    /**
     * 关闭弹出框
     */
    private void choosePopupWindow() {
        if (popupWindow_bottom != null && popupWindow_bottom.isShowing()) {
            popupWindow_bottom.dismiss();
            popupWindow_bottom = null;
        }
    }

    /**
     * 弹出照片选取
     *
     * @param view
     */
    private void upLoadingImage(View view) {


        // The popup is created lazily and its three options route back to onClick;
        // choosePopupWindow nulls it on dismiss, so each open builds a new one.
        if (popupWindow_bottom == null) {
            View contentView = LayoutInflater.from(MrspEditorActivity.this).inflate(R.layout.yzjh_popuwindow, null);

            popupWindow_bottom = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            contentView.findViewById(R.id.llt_camera).setOnClickListener(this);
            contentView.findViewById(R.id.llt_photo).setOnClickListener(this);
            contentView.findViewById(R.id.llt_cancle).setOnClickListener(this);
            // Setting a background drawable lets the focusable popup close when the user touches
            // outside it.
            popupWindow_bottom.setBackgroundDrawable(new BitmapDrawable());

        }

        popupWindow_bottom.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Clears the pending image and configures the image selector, sharing the pending list as its
     * path list, then opens the selector with request code 1002.
     */
    private void imgChoose(boolean issingle) {
        if (localpathList_temp != null) {
            localpathList_temp.clear();
        }

        MyImageConfig myImageConfig = new MyImageConfig();
        myImageConfig.setSteepToolBarColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleBgColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleSubmitTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleText(getResources().getString(R.string.upload_photo_growth));
        myImageConfig.setPathList(localpathList_temp);
        MyImageConfig.cachepathList = localpathList_temp;
        myImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);

        // Single mode turns multi-select off; the other mode uses multi-select with a maximum of
        // one image.
        if (issingle) {
            myImageConfig.setMutiSelect(!issingle);
        } else {
            myImageConfig.setMutiSelect(true);
            myImageConfig.setMaxSize(1);
        }

        MyImageConfig.saveImageConfig(this, myImageConfig);

        Intent intent = new Intent(this, ImageSelectorActivity.class);
        intent.putExtra("isShowBig", true);
        startActivityForResult(intent, 1002);
    }


    /**
     * Path of the image picked or shot for the next food; only the first element is used when a
     * food is added.
     */
    ArrayList<String> localpathList_temp = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results do nothing; the super call still runs for every result.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1002 && data != null) {
                    // Replaces the pending list with the selector's result and previews its first
                    // image on the add button.
                    localpathList_temp = data.getStringArrayListExtra("select_result");
                    if (localpathList_temp != null && localpathList_temp.size() > 0) {
                        Glide.with(this).load(localpathList_temp.get(0)).error(R.mipmap.default_pic).into(img_iv_selector);
                    }

                } else if (requestCode == TAKE_PHOTO) {
                    String tofileName = System.currentTimeMillis() + ".jpg";
                    // Scales the camera photo down to at most the screen width minus 30 and the
                    // screen height minus 400, saves it under a timestamp name, and deletes the
                    // full-size original.
                    String url = BitmapUtils.big2Small(cameraManager.getCameraFilePath(), Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH, tofileName, DeviceUtil.getScreenWidth(this) - 30, DeviceUtil.getScreenHeight(this) - 400);
                    File file = new File(cameraManager.getCameraFilePath());
                    file.delete();

                    localpathList_temp.add(url);

                    // 显示图形
                    Glide.with(this).load(localpathList_temp.get(0)).error(R.mipmap.default_pic).into(img_iv_selector);

                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
