/*
 * Lets a user edit the list of foods for one meal, each row holding a name and an optional
 * picture, and save that list to a server. On creation it reads the meal's identifying extras,
 * builds the list with one placeholder row, and asks the server for the meal's existing foods,
 * which replace that placeholder. Tapping a row's picture opens a popup to pick a gallery image or
 * take a photo, and the result lands in the row recorded in add_pos. Saving is a chain: savaData
 * validates and gathers local picture paths, getOSSkey fetches temporary storage credentials,
 * uploadPicToOSS uploads the pictures one by one, and postUpdateData sends the rows with the
 * uploaded paths. mList is shared by the adapter, the text watchers and the activity result
 * handler, and isDefaultData() == 0 marks the placeholder row throughout.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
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
import android.widget.TextView;
import android.widget.Toast;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.BitmapUtils;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.DailyCookBean;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.global.AppStatusConstant;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_new.content.picbean;
import com.garrelor.evtenix.net.bean.quanzi.ossbean;
import com.garrelor.evtenix.ui.jyq.mrsp.ImgGalleryActivity;
import com.garrelor.evtenix.ui.jyq.mrsp.StrInterUtils;
import com.garrelor.evtenix.ui.jyq.mrsp_new.MrspAddDataRequest;
import com.garrelor.evtenix.ui.jyq.mrsp_new.MrspEditRequest;
import com.garrelor.evtenix.ui.jyq.mrsp_new.MrspEditorRspone;
import com.garrelor.evtenix.utils.CameraManager;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;
import com.yancy.imageselector.ImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Screen for one meal's foods. It is its own click listener for the save button and the popup
 * options, and its own refresh listener.
 */
public class DailyCookActivity extends CommonTitleActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code for the camera intent, kept apart from the 1002 used for the gallery picker so
     * that onActivityResult can tell the two results apart.
     */
    private static final int TAKE_PHOTO = 16;
    /**
     * Backing list passed to the adapter. Code changes it in place and then calls
     * notifyDataSetChanged to redraw. Rows whose isDefaultData() is 0 are placeholders and are not
     * counted as foods.
     */
    List<MrspEditorRspone.mFoods> mList = new ArrayList<>();

    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    private Adapter mAdapter;
    protected Button btnOkClick;
    /**
     * Controls whether a save tap does anything. isSaveCanClick sets it, and so does the delete
     * handler; changeButtonStatus only repaints the button from it.
     */
    private boolean Is_Can_Click = false;
    private TextView addTipTv;
    String mealname = "";

    private CameraManager cameraManager;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    private ArrayList<picbean> pathList = new ArrayList<>();
    /**
     * Local picture paths waiting to be uploaded, in row order. uploadPicToOSS uses them from the
     * front.
     */
    List<String> fileList = new ArrayList<>();
    /**
     * Storage paths of finished uploads, appended in upload order. postUpdateData takes them from
     * the front.
     */
    List<String> aliyList = new ArrayList<>();

    /**
     * Paths from the most recent gallery or camera result; only element 0 is put into a row.
     */
    ArrayList<String> localpathList_temp = new ArrayList<>();
    /**
     * The picture-source popup. It is set back to null whenever it is dismissed, so upLoadingImage
     * builds a new one each time.
     */
    PopupWindow popupWindow_bottom = null;

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_and_button_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The call order matters. getExtra must run before getEditData, whose request uses the
        // extras. initView creates the RecyclerView that initAdapter needs, and initHeadView adds
        // its footer to the adapter initAdapter creates. initData seeds the placeholder row before
        // the server's foods arrive asynchronously.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        cameraManager = CameraManager.getInstance(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        getExtra();
        initView();
        initAdapter();
        initHeadView();
        initData();
        getEditData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok_click:/**保存*/

                // The button always stays clickable; a gray button only means this flag is false,
                // so the tap is ignored.
                if (Is_Can_Click) {
                    savaData();
                }

                break;
            case R.id.llt_cancle:
                // The cancel option only closes the popup.
                choosePopupWindow();
                break;
            case R.id.llt_photo:
                // The picker is started first and the popup closed afterwards. With false the
                // picker allows multi-select but caps it at one picture.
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

    /**
     * The adapter's data as read at save time. postUpdateData reads it again after the
     * asynchronous upload steps, so savaData must set it first.
     */
    List<MrspEditorRspone.mFoods> lists;

    /**
     * 保存
     */
    private void savaData() {
        // First, validation: at least one non-placeholder row must exist, and every row that has a
        // picture must also have a name. Each failure shows a toast and stops the save.
        if (mAdapter == null) return;
        lists = mAdapter.getData();
        if (lists == null || lists.size() == 0) {
            MyToast.makeMyText(getApplicationContext(), "请至少添加一种食物");
            return;
        } else {
            int m = 0;
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).isDefaultData() != 0) {
                    m++;
                }
            }
            if (m != 0) {
                for (int i = 0; i < lists.size(); i++) {
                    if (!TextUtils.isEmpty(lists.get(i).getThumb())) {
                        if (TextUtils.isEmpty(lists.get(i).getFoodname())) {
                            MyToast.makeMyText(getApplicationContext(), "请添加食物名称");
                            return;
                        }
                    }
                }
            } else {
                MyToast.makeMyText(getApplicationContext(), "请至少添加一种食物");
                return;
            }
        }
        // Collects the pictures to upload. It takes rows without an oldthumb (rows added here)
        // that are not placeholders, plus rows with an oldthumb whose flag is exactly 1, in both
        // cases only when thumb is set. Rows loaded from the server always carry an oldthumb; see
        // initEditData.
        fileList.clear();
        for (int i = 0; i < lists.size(); i++) {
            if (TextUtils.isEmpty(lists.get(i).getOldthumb()) && lists.get(i).isDefaultData() != 0) {
                if (!TextUtils.isEmpty(lists.get(i).getThumb())) {
                    fileList.add(lists.get(i).getThumb());
                }
            } else if (!TextUtils.isEmpty(lists.get(i).getOldthumb()) && lists.get(i).isDefaultData() == 1) {
                if (!TextUtils.isEmpty(lists.get(i).getThumb())) {
                    fileList.add(lists.get(i).getThumb());
                }
            }
        }
        // Drops the placeholder rows. The i-- makes the loop re-check the element that slid into
        // slot i. For example, flags [0,1,0]: index 0 is removed, i returns to 0 and checks the
        // former index 1, which is kept, then the last 0 is removed.
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).isDefaultData() == 0) {
                lists.remove(i);
                i--;
            }
        }
        // The wait dialog opened here is closed in postUpdateData's callbacks.
        showWaitProgressDialog(false);
        // When no pictures need uploading, the credential request is skipped and the rows are
        // posted directly.
        if (fileList != null && fileList.size() > 0) {
            getOSSkey();
        } else {
            postUpdateData();
        }
    }

    /**
     * 检测按钮可否点击状态
     */
    private void isSaveCanClick() {
        // Counts the rows that are not placeholders and enables saving if at least one exists. For
        // example, [placeholder] gives 0, which disables saving; [placeholder, "rice"] gives 1,
        // which enables it.
        int m = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isDefaultData() != 0) {
                m++;
            }
        }
        if (m != 0) {
            Is_Can_Click = true;
        } else {
            Is_Can_Click = false;
        }
        changeButtonStatus();
    }

    /**
     * 选择照片
     */
    private void imgChoose(boolean issingle) {
        //针对二次选择
        if (localpathList_temp != null) {
            // Clears the list so a previous choice does not appear pre-selected. The same list
            // object is handed to the config and to the static cachepathList.
            localpathList_temp.clear();
        }
        MyImageConfig mMyImageConfig = new MyImageConfig();
        mMyImageConfig.setSteepToolBarColor(getResources().getColor(R.color.theme_color));
        mMyImageConfig.setTitleBgColor(getResources().getColor(R.color.theme_color));
        mMyImageConfig.setTitleSubmitTextColor(getResources().getColor(R.color.white));
        mMyImageConfig.setTitleTextColor(getResources().getColor(R.color.white));
        //  设置标题
        mMyImageConfig.setTitleText(getResources().getString(R.string.upload_photo_growth));

        // 设置已选中的图片路径
        mMyImageConfig.setPathList(localpathList_temp);// 保存上次选择图片的状态，如果不需要可以忽略
        MyImageConfig.cachepathList = localpathList_temp;

        mMyImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        if (issingle) {
            // 设置是否单选
            mMyImageConfig.setMutiSelect(!issingle);// 是否单选,默认单选
        } else {
            mMyImageConfig.setMutiSelect(true);// 是否多选,默认单选
            // 设置多选数量
            mMyImageConfig.setMaxSize(1); //此值为咱们规定的照片数量

        }
        MyImageConfig.saveImageConfig(this, mMyImageConfig);
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        intent.putExtra("isShowBig", true);
        startActivityForResult(intent, 1002);
    }

    /**
     * 拍照
     */
    private void takeCamera() {
        // The list is cleared so the photo added in onActivityResult ends up at index 0.
        if (localpathList_temp != null) {
            localpathList_temp.clear();
        }

        Intent mIntent = null;
        try {
            mIntent = cameraManager.camera();
            startActivityForResult(mIntent, TAKE_PHOTO);
        } catch (Exception e) {
            MyToast.makeMyText(this, "没有找到设备");
            return;
        }
    }

    /**
     * 关闭PoplayWindow
     */
    private void choosePopupWindow() {
        if (popupWindow_bottom != null && popupWindow_bottom.isShowing()) {
            popupWindow_bottom.dismiss();
            popupWindow_bottom = null;
        }
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        btnOkClick = (Button) findViewById(R.id.btn_ok_click);
        btnOkClick.setText("保存");
        btnOkClick.setOnClickListener(this);
        // Paints the initial gray state, since Is_Can_Click starts false.
        changeButtonStatus();
    }

    /**
     * Wires the two child views that convert registers for clicks: the delete icon and the
     * picture.
     */
    private void initAdapter() {
        mAdapter = new Adapter(mList);
        mAdapter.openLoadAnimation();
        recyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.del_iv) {
                    // Removes the row. If that empties the list, initData adds a placeholder back
                    // so there is still a row to tap.
                    mList.remove(position);
                    mAdapter.notifyDataSetChanged();
                    if (mList == null || mList.size() == 0) {
                        initData();
                    }

                    // A deletion counts as a change, so saving is enabled directly without
                    // recounting the rows.
                    Is_Can_Click = true;
                    changeButtonStatus();
                } else if (view.getId() == R.id.food_iv) {
                    //判断是否是添加
                    if (mList.get(position).isDefaultData() == 0) {
                        add_pos = position;
                        upLoadingImage(view);
                    } else if (mList.get(position).isDefaultData() == 1 && TextUtils.isEmpty(mList.get(position).getThumb())) {
                        add_pos = position;
                        upLoadingImage(view);
                    } else {
                        add_pos = position;
                        upLoadingImage(view);
                    }
                    // Recounted right after the popup opens, before any picture has been chosen.
                    isSaveCanClick();
                }
            }
        });

    }

    /**
     * Index of the row that will receive the next gallery or camera picture. It is set when a
     * row's picture is tapped.
     */
    public int add_pos;

    /**
     * Adds a footer below the rows whose tip text appends a new placeholder row.
     */
    private void initHeadView() {
        View footerView = getLayoutInflater().inflate(R.layout.adapter_daily_cook_footer, (ViewGroup) recyclerview.getParent(), false);
        addTipTv = (TextView) footerView.findViewById(R.id.add_tip_tv);
        addTipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on mList having at least one row. If the last row is a placeholder that
                // already has a name, it is promoted to a real food (flag 1) before the checks
                // run.
                if (!TextUtils.isEmpty(mList.get(mList.size() - 1).getFoodname())) {
                    if (mList.get(mList.size() - 1).isDefaultData() == 0) {
                        mList.get(mList.size() - 1).setDefaultData(1);
                    }
                }
                // Every row with a picture must have a name before another row can be added.
                for (int i = 0; i < mList.size(); i++) {
                    if (!TextUtils.isEmpty(mList.get(i).getThumb())) {
                        if (TextUtils.isEmpty(mList.get(i).getFoodname())) {
                            MyToast.makeMyText(getApplicationContext(), "请添加食物名称");
                            return;
                        }
                    }
                }
                // A row is appended only when no placeholder exists and fewer than 6 rows are
                // present. For example, 5 named rows gain a sixth placeholder row, while a tap
                // with 6 rows shows the limit toast instead.
                if (!hasDeafultHead()&&mList.size()<6) {
                    DailyCookBean tmp = new DailyCookBean();
                    tmp.setDefaultData(0);
                    mList.add(tmp);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }else if(mList.size()>=6){
                    MyToast.makeMyText(getApplicationContext(), "每餐最多6个食物");
                }
                isSaveCanClick();
            }
        });

        // The footer is attached after the adapter exists, so initAdapter must run first.
        mAdapter.addFooterView(footerView);
    }

    /**
     * Any popup that is showing is dismissed and set to null, so the null check always builds a
     * new popup. Its three options report to this activity's onClick.
     */
    private void upLoadingImage(View v) {
        if (popupWindow_bottom != null && popupWindow_bottom.isShowing()) {
            popupWindow_bottom.dismiss();
            popupWindow_bottom = null;
        }
        if (popupWindow_bottom == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.yzjh_popuwindow, null);

            popupWindow_bottom = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            contentView.findViewById(R.id.llt_camera).setOnClickListener(this);
            contentView.findViewById(R.id.llt_photo).setOnClickListener(this);
            contentView.findViewById(R.id.llt_cancle).setOnClickListener(this);
            popupWindow_bottom.setBackgroundDrawable(new BitmapDrawable());
        }

        // Shows the popup at the bottom of the window that holds the tapped view.
        popupWindow_bottom.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(false);
    }

    /**
     * Binds each food row. Placeholder rows show an add image and a hint; filled rows show the
     * picture and a delete icon.
     */
    public class Adapter extends BaseQuickAdapter<MrspEditorRspone.mFoods, BaseViewHolder> {

        public Adapter(@Nullable List<MrspEditorRspone.mFoods> data) {
            super(R.layout.adapter_daily_cook, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MrspEditorRspone.mFoods item) {
            helper.addOnClickListener(R.id.food_iv);
            // Placeholder row: shows any name typed so far, or else an empty field with a hint led
            // by a red asterisk. The delete icon is hidden and the add image and upload tip are
            // shown.
            if (item.isDefaultData() == 0) {
                if (!TextUtils.isEmpty(item.getFoodname())) {
                    helper.setText(R.id.food_name_edt, item.getFoodname());
                } else {
                    helper.setText(R.id.food_name_edt, "");
                    EditText edt = helper.getView(R.id.food_name_edt);
                    String str = "<font color='#FF0000'>*</font>输入食物名称";
                    edt.setHint(Html.fromHtml(str));
                }
                helper.setVisible(R.id.del_iv, false);
                helper.setImageResource(R.id.food_iv, R.mipmap.add_food);
                helper.setVisible(R.id.up_img_tip_tv, true);
            } else {
                helper.setText(R.id.food_name_edt, item.getFoodname());
                // A thumb can be a local path from the picker or camera, or a server URL. An empty
                // thumb, or one containing "video_default.png", shows NetConstants.URL_CONFIG.Vo
                // instead.
                if (!TextUtils.isEmpty(item.getThumb()) && !item.getThumb().contains("video_default.png")) {
                    ImageDisplay.displayImage(item.getThumb(), (ImageView) helper.getView(R.id.food_iv));
                } else {
                    ImageDisplay.displayImage(NetConstants.URL_CONFIG.Vo, (ImageView) helper.getView(R.id.food_iv));
                }
                helper.setVisible(R.id.del_iv, true);
                // The delete click is registered only on filled rows, so a placeholder cannot be
                // removed through the delete handler.
                helper.addOnClickListener(R.id.del_iv);

                helper.setVisible(R.id.up_img_tip_tv, false);
            }

            EditText edt = helper.getView(R.id.food_name_edt);
            // The watcher writes back into mList at helper.getAdapterPosition(), the row's
            // position at edit time rather than at bind time.
            edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A name of 1 to 20 characters is stored and turns a placeholder into a real
                    // row (flag 1). An empty field turns a flag-1 row back into a placeholder with
                    // a cleared name, while a flag-2 row gets a toast and keeps its stored name.
                    // Longer text is not stored. For example, typing "rice" into a placeholder
                    // sets the name and flag 1, and erasing it resets the flag to 0.
                    if (s.length() > 0 && s.length() <= 20) {
                        mList.get(helper.getAdapterPosition()).setFoodname(s.toString());
                        if (mList.get(helper.getAdapterPosition()).isDefaultData() == 0) {
                            mList.get(helper.getAdapterPosition()).setDefaultData(1);
                        }
                    } else if (s.length() <= 20 && s.length() <= 0) {
                        if (mList.get(helper.getAdapterPosition()).isDefaultData() == 1) {
                            mList.get(helper.getAdapterPosition()).setDefaultData(0);
                            mList.get(helper.getAdapterPosition()).setFoodname("");
                        } else if (mList.get(helper.getAdapterPosition()).isDefaultData() == 2) {
                            Toast.makeText(DailyCookActivity.this, "食物名称不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The button is refreshed only when at least one real row remains. Clearing
                    // the last name therefore leaves the button as it was.
                    int m = 0;
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isDefaultData() != 0) {
                            m++;
                        }
                    }
                    if (m != 0) {
                        isSaveCanClick();
                    }
                }
            });
        }
    }

    /**
     * Reports whether any placeholder row exists; an empty list gives false. The footer uses it to
     * avoid adding a second placeholder.
     */
    private boolean hasDeafultHead() {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isDefaultData() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        DailyCookBean tmp = new DailyCookBean();
        tmp.setDefaultData(0);
        mList.add(tmp);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Only the background changes; the click still reaches onClick, which checks Is_Can_Click
     * itself.
     */
    private void changeButtonStatus() {
        if (Is_Can_Click) {
            btnOkClick.setBackgroundResource(R.drawable.bottom_button_green);
        } else {
            btnOkClick.setBackgroundResource(R.drawable.bottom_button_gray);
        }
    }

    /**
     * Meal identity from the launching intent, used in both the load request and the save request.
     */
    String weeknum;
    String schoolyear;
    String mealtimecode;
    String recipesdate;
    String term;

    /**
     * The title is taken from the mealname extra.
     */
    private void getExtra() {
        weeknum = getIntent().getStringExtra("weeknum");
        schoolyear = getIntent().getStringExtra("schoolyear");
        mealtimecode = getIntent().getStringExtra("mealtimecode");
        recipesdate = getIntent().getStringExtra("recipesdate");
        term = getIntent().getStringExtra("term");
        mealname = getIntent().getStringExtra("mealname");
        setTtle(mealname);
    }

    /**
     * Asks the server for the meal's existing foods, sending a one-item request list built from
     * the extras. The message number is passed as given. getType tells the parser to read a list,
     * and only its first element is used.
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
        Map<String, String> params = null;
        params = getRequestMessage(WeeksList, "506120", "", "06", "", "", "", "", "", "", "", "");
        mAsyncHttpManagerMiddle.postHttp(
                NetConstants.URL_CONFIG.mrsp_editor_url,
                params, "每日食谱编辑请求", new AsyncHttpManagerMiddle.ResultCallback<List<MrspEditorRspone>>() {
                    @Override
                    public void onError(Throwable ex) {
                        MyToast.makeMyText(DailyCookActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MrspEditorRspone> respone) {
                        // Success is judged by comparing the response code with
                        // R.string.success_code. Any other code shows the server's message.
                        if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                            if (respone != null && respone.size() > 0) {
                                initEditData(respone.get(0));
                            }
                        } else {
                            MyToast.makeMyText(DailyCookActivity.this, responseHeader.getRspmsg());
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
     * 初始化编辑页面数据
     */
    private void initEditData(MrspEditorRspone rspone) {
        if (rspone != null) {
            if (rspone.getFoods() != null && rspone.getFoods().size() > 0) {
                for (MrspEditorRspone.mFoods food : rspone.getFoods()) {
                    if (!TextUtils.isEmpty(food.getThumb())) {
                        food.setOldthumb(food.getThumb());
                    } else {
                        food.setOldthumb(NetConstants.URL_CONFIG.Vo);
                    }
                    mList.add(food);
                }
                // Placeholders are removed only when there are at least 2 rows. For example, a
                // placeholder plus 3 foods leaves 3 rows. If the server sends no foods, this block
                // is skipped and the placeholder remains.
                if (mList != null && mList.size() >= 2) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isDefaultData() == 0) {
                            mList.remove(i);
                            i--;
                        }
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        // Recomputed whether or not any foods arrived.
        isSaveCanClick();
    }

    /**
     * Opens the gallery viewer on one row's picture at position 0. It uses the same fallback to
     * the Vo URL as the adapter.
     */
    private void clickImg(int position) {
        String urls = mList.get(position).getThumb();
        if (TextUtils.isEmpty(urls) || urls.contains("video_default.png")) {
            urls = NetConstants.URL_CONFIG.Vo;
        }
        Intent intent = new Intent(this, ImgGalleryActivity.class);
        intent.putExtra("IMG_GALLERY_URL", urls);
        intent.putExtra("IMG_GALLERY_POSITION", 0);
        intent.putExtra("TALK_CONTENT_KEY", "");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled, so a cancelled picker or camera leaves the row unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1002 && data != null) {
                    // The picker returns its selection as the "select_result" list, which replaces
                    // localpathList_temp. Its first path becomes the row's thumb, and the row is
                    // marked flag 1.
                    localpathList_temp = data.getStringArrayListExtra("select_result");
                    if (localpathList_temp != null && localpathList_temp.size() > 0) {
                        if (mList != null && mList.size() > 0) {
                            mList.get(add_pos).setThumb(localpathList_temp.get(0));
                            mList.get(add_pos).setDefaultData(1);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                } else if (requestCode == TAKE_PHOTO) {
                    // The captured file is scaled into the cache directory under a
                    // millisecond-timestamp name, bounded by the screen width minus 30 and the
                    // screen height minus 400 pixels. The original capture is then deleted.
                    String tofileName = System.currentTimeMillis() + ".jpg";
                    String url = BitmapUtils.big2Small(cameraManager.getCameraFilePath(), Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH, tofileName,
                            DeviceUtil.getScreenWidth(this) - 30, DeviceUtil.getScreenHeight(this) - 400);
                    File file = new File(cameraManager.getCameraFilePath());
                    file.delete();
                    // takeCamera cleared this list, so the new photo is at index 0 for the next
                    // lines.
                    localpathList_temp.add(url);

                    if (mList != null && mList.size() > 0) {
                        mList.get(add_pos).setThumb(localpathList_temp.get(0));
                        mList.get(add_pos).setDefaultData(1);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
        // The superclass receives every result, whether handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches temporary upload credentials. The first returned entry is stored in mossbean, and
     * the uploads start from it.
     */
    private void getOSSkey() {
        Map<String, String> params = NetParamtProvider.getRequestMessage(new ArrayList(), "519001", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(
                NetConstants.URL_CONFIG.quanzi_oss_auth,
                params, "阿里云oss参数获取接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ossbean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ossbean> ossbeens) {
                        if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                            if (ossbeens != null && ossbeens.size() > 0) {
                                mossbean = ossbeens.get(0);
                            } else {
                                return;
                            }
                            if (mossbean != null) {
                                uploadPicToOSS(mossbean);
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
     * Credentials reused by each recursive call of uploadPicToOSS.
     */
    private ossbean mossbean;

    /**
     * Uploads pictures strictly one at a time: the next upload starts only in the previous one's
     * success callback. That keeps aliyList in the same order as fileList.
     */
    private void uploadPicToOSS(final ossbean mossbeen) {
        // All six credential fields must be present, or the upload chain stops with a toast.
        if (TextUtils.isEmpty(mossbeen.getAccesskey()) ||
                TextUtils.isEmpty(mossbeen.getAccesskeysecret()) ||
                TextUtils.isEmpty(mossbeen.getBucketname()) ||
                TextUtils.isEmpty(mossbeen.getEndpoint()) ||
                TextUtils.isEmpty(mossbeen.getSecuritytoken()) ||
                TextUtils.isEmpty(mossbeen.getProductname())) {
            MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), "数据返回异常");
            return;
        }
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                mossbeen.getAccesskey(),
                mossbeen.getAccesskeysecret(),
                mossbeen.getSecuritytoken());
        // 30-second connection and socket timeouts, at most 5 concurrent requests and up to 2
        // retries per request.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000);
        conf.setSocketTimeout(30 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();
        if (fileList.size() > 0) {
            // The object path is REMINDER, then today's date as yyyyMMdd, a separator, a random
            // UUID and ".jpg". The product name is prepended only to the object key, not to the
            // path saved in aliyList.
            final String path = AppStatusConstant.REMINDER + StringUtils.formatDate(new Date(), "yyyyMMdd") + File.separator + UUID.randomUUID().toString() + ".jpg";
            String objectName = mossbeen.getProductname() + path;
            OSSClient oss = new OSSClient(getApplicationContext(), mossbeen.getEndpoint(), credentialProvider, conf);
            PutObjectRequest put = new PutObjectRequest(mossbeen.getBucketname(), objectName, fileList.get(0));
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                    // The path is recorded and the head of fileList removed before recursing. The
                    // chain ends with postUpdateData once fileList is empty.
                    aliyList.add(path);
                    fileList.remove(0);
                    if (fileList != null && fileList.size() != 0) {
                        uploadPicToOSS(mossbean);
                    } else {
                        postUpdateData();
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
     * Builds one request item per remaining row, numbered from 1 in row order, with the meal's
     * code, date and name.
     */
    private void postUpdateData() {
        List<MrspAddDataRequest> dealList = new ArrayList<MrspAddDataRequest>();
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                MrspAddDataRequest data = new MrspAddDataRequest();
                data.setMealtimecode(mealtimecode);
                data.setRecipesdate(recipesdate);
                data.setFoodname(lists.get(i).getFoodname());
                data.setFoodcomp("");
                data.setTitle(mealname);
                data.setNo(i + 1);
                // Rows without an oldthumb take the next uploaded path, or
                // NetConstants.URL_CONFIG.Vo when none are left.
                if (TextUtils.isEmpty(lists.get(i).getOldthumb())) {
                    if (aliyList.size() > 0) {
                        data.setThumb(aliyList.get(0));
                        data.setPicpath(aliyList.get(0));
                        aliyList.remove(0);
                    } else {
                        data.setThumb(NetConstants.URL_CONFIG.Vo);
                        data.setPicpath(NetConstants.URL_CONFIG.Vo);
                    }
                } else {
                    // A loaded row with flag 1 takes the next uploaded path if one is available;
                    // otherwise its thumb is left unset. Other loaded rows keep their old picture,
                    // converted by StrInterUtils.getImagePath. For example, rows [new with
                    // picture, loaded with flag 2] give fileList [p]: row 1 gets p and row 2 keeps
                    // its old path.
                    if (!TextUtils.isEmpty(lists.get(i).getOldthumb()) && lists.get(i).isDefaultData() == 1) {
                        if (aliyList.size() > 0 && !TextUtils.isEmpty(aliyList.get(0))) {
                            data.setThumb(aliyList.get(0));
                            data.setPicpath(aliyList.get(0));
                            aliyList.remove(0);
                        }
                    } else {
                        data.setThumb(StrInterUtils.getImagePath(lists.get(i).getOldthumb()));
                        data.setPicpath(StrInterUtils.getImagePath(lists.get(i).getOldthumb()));
                    }

                }
                dealList.add(data);
            }
        }

        // The message number is given as shown. School and class codes come from UserInfoStatic,
        // and term, school year and week come from the extras.
        Header header = new Header();
        header.setMsgNo("506224");
        RequestBusinessHeader msgHeader = new RequestBusinessHeader();
        msgHeader.setSchoolcode1(UserInfoStatic.schoolcode);
        msgHeader.setSchoolyear(schoolyear);
        if (TextUtils.isEmpty("")) {
            msgHeader.setShowflag("0");
        } else {
            msgHeader.setShowflag("1");
        }
        msgHeader.setClasscode1(UserInfoStatic.classcode);
        msgHeader.setTerm(term);
        msgHeader.setWeeknum(weeknum);
        // When rows exist, listflag is "1" and listnum is the row count as text; otherwise both
        // are empty strings.
        msgHeader.setListflag(lists != null && lists.size() > 0 ? "1" : "");
        msgHeader.setListnum(lists != null && lists.size() > 0 ? lists.size() + "" : "");


        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, msgHeader);
        mAsyncHttpManagerMiddle.postHttp(
                NetConstants.URL_CONFIG.mrsp_update_url,
                params, "每日食谱修改请求", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                        MyToast.makeMyText(DailyCookActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> respone) {
                        // The wait dialog opened in savaData is closed on both error and response.
                        dismissWaitDialog();
                        if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                            // On success, result code 32 is returned to the caller and the screen
                            // closes. The server's message is shown whether or not the save
                            // succeeded.
                            setResult(32);
                            finish();
                        }
                        MyToast.makeMyText(DailyCookActivity.this, responseHeader.getRspmsg());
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
}
