/*
 * Lets a teacher write a post of kind 动态 or 公告 with a title, a body, up to nine pictures and a set
 * of target classes, then publish it; when started with the edit flag and an info code, it loads
 * that post and submits changes instead. The picture grid is driven by pathList, whose entry at
 * index 0 is an add-button placeholder (viewtype 0) for as long as fewer than nine pictures are
 * shown; the other entries carry a local file path or a remote URL. On submit, pictures that need
 * uploading are copied into filelist, storage credentials are fetched, and the files are uploaded
 * to OSS one at a time. Their object paths are then joined with "|" and handed to publishNotice or
 * sumbmitEditInfo. The target classes come from a class-list request in new mode, from
 * SelectClassActivity, or from the loaded post; operationUI reads mIsEditMode, so findExtras must
 * run before it.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.teacher;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.appframe.view.MyGridView.MyGridView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.global.AppStatusConstant;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_new.content.picbean;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxEditInfoBean;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxKinNoticeItem;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxPublishRequestBean;
import com.garrelor.evtenix.net.bean.jyq.xyzx.xyzx_new.ClassInfoBean;
import com.garrelor.evtenix.net.bean.jyq.xyzx.xyzx_new.ClassTypeBean;
import com.garrelor.evtenix.net.bean.quanzi.ossbean;
import com.garrelor.evtenix.ui.jyq.mrsp.StrInterUtils;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.DeleteEditText;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.PopWindowView.SpinnerPop.SpinnerItemBean;
import com.garrelor.evtenix.view.PopWindowView.SpinnerPop.SpinnerPopWindow;
import com.yancy.imageselector.ImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.talmerio.textstyleplus.StyleBuilder;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.publish_dongtai_activity)
public class PublishDongtaiActivity extends TempTitleBarActivity implements View.OnClickListener {

    /**
     * Title input; its own change listener, set in setListeners, trims the text to TITLE_NUM_LIMIT
     * characters.
     */
    @ViewInject(R.id.title_et)
    private DeleteEditText title_et;
    @ViewInject(R.id.content_et)
    private EditText content_et;
    @ViewInject(R.id.pics_gv)
    private MyGridView mPicsMyListView;
    /**
     * Binds pathList to the grid through the adapter from getPicsAdapter; every change to pathList
     * is followed by notifyDataSetChanged so the grid redraws.
     */
    private MyMultiListViewAdapterContent<picbean> mPicsListViewAdapterContent;

    /**
     * Enforced by truncation in the title listener, e.g. pasting 20 characters leaves the first 18
     * and shows a toast.
     */
    private final int  TITLE_NUM_LIMIT=18;
    /**
     * Only shown as the denominator of the counter in tv_text_change, e.g. "42/500".
     */
    private final int CONTENT_NUM_LIMIT=500;
    @ViewInject(R.id.tv_text_change)
    private TextView tv_text_change;
    @ViewInject(R.id.button_yellow)
    private Button button_yellow;

    @ViewInject(R.id.fanwei_tv)
    private TextView fanwei_tv;
    @ViewInject(R.id.publish_fanwei_ll)
    private LinearLayout publish_fanwei_ll;
    @ViewInject(R.id.type_tv)
    private TextView type_tv;
    /**
     * These two labels act as a radio pair: dyTv selects index 0 of mCategoryDatalist (code "2")
     * and noticeTv selects index 1 (code "1").
     */
    TextView dyTv, noticeTv;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private SpinnerPopWindow spinnerPopWindow;
    /**
     * Built locally in getType with exactly two entries; publishNotice and sumbmitEditInfo read
     * the infokind from the entry at mCurrtCategoryPos.
     */
    private List<XyzxKinNoticeItem> mCategoryDatalist;
    /**
     * 分类列表当前选中项索引
     */
    private int mCurrtCategoryPos = 0;


    /**
     * Parallel with mClassnameList, so index i of both lists describes the same class. It stays
     * null until the class list, a class selection or the edit data arrives, and checkIsEmpty
     * blocks submission while it is null or empty.
     */
    private ArrayList<String> mClasscodeList;
    private ArrayList<String> mClassnameList;
    /**
     * Grid data: viewtype 0 is the add tile, viewtype 1 is a picture whose path is either a local
     * file or an http(s) URL; isHttpPic tells the two apart when choosing what to upload.
     */
    ArrayList<picbean> pathList = new ArrayList<>();
    /**
     * Set from the "iseditmode" extra; it decides whether edit data is loaded and whether submit
     * goes to the edit or the publish service.
     */
    private boolean mIsEditMode = false;
    private String mInfocode;

    @Override
    protected void init() {
        // Created before any request, since getType, getClassFromServer and the submit path all
        // send through it.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        mPicsListViewAdapterContent = new MyMultiListViewAdapterContent<picbean>(this, picbean.class, mPicsMyListView);
        mPicsListViewAdapterContent.setBaseAdapter(getPicsAdapter());
        // Seeds the list with the add tile, so the grid first shows only the button that opens the
        // picture selector.
        picbean picfirst = new picbean();
        picfirst.setViewtype(0);//默认添加按钮
        pathList.add(picfirst);
        mPicsListViewAdapterContent.setData(pathList);
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

        dyTv = (TextView) findViewById(R.id.dy_tv);
        noticeTv = (TextView) findViewById(R.id.notice_tv);
    }

    @Override
    protected void setListeners() {
        dyTv.setOnClickListener(this);
        noticeTv.setOnClickListener(this);
        button_yellow.setOnClickListener(this);
        publish_fanwei_ll.setOnClickListener(this);
        // Runs on each title change; when the text exceeds 18 characters it is cut back to the
        // first 18 and a toast names the limit.
        title_et.setChangeListener(new DeleteEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String s) {
                String condition = s.toString();
                if (condition.length() > TITLE_NUM_LIMIT) {
                    title_et.setText(condition.substring(0, TITLE_NUM_LIMIT));
                    MyToast.makeMyText(PublishDongtaiActivity.this,"标题最多"+TITLE_NUM_LIMIT+"字");
                }
            }
        });
        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String condition = s.toString();

                // Rebuilds the counter after every edit: the current length in green followed by
                // "/500" in dark text, e.g. 120 characters shows "120/500".
                StyleBuilder styleBuilder = new StyleBuilder();
                styleBuilder.addTextStyle(condition.length()+"")
                        .textColor(ContextCompat.getColor(getApplicationContext(), R.color.green_4CE261))
                        .commit().addTextStyle("/"+CONTENT_NUM_LIMIT)
                        .textColor(ContextCompat.getColor(getApplicationContext(), R.color.text_coclor_333333))
                        .commit().newLine()
                        .show(tv_text_change);
            }
        });

    }

    @Override
    protected void operationUI() {
        // Categories are built first, because setEditUi only sets the category while
        // mCategoryDatalist is non-null and getType starts the edit load itself.
        getType();
        button_yellow.setText("发布");
        // In new mode the range defaults to every class returned by the server; in edit mode the
        // classes come from the loaded post in setEditUi.
        if(!mIsEditMode){
            getClassFromServer();//普通模式，默认选择全校分类、
        }



    }

    @Override
    protected void findExtras() {
        // Both extras are read here; mInfocode is only sent in edit mode, by getEditInfo and
        // sumbmitEditInfo.
        mIsEditMode = getIntent().getBooleanExtra("iseditmode", false);
        mInfocode = getIntent().getStringExtra("infocode");
        if(mIsEditMode){
            getTitlebar().setTitle("详情");
        }
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("发布动态");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_yellow:
                // checkIsEmpty returns false only when title, content and classes are all present;
                // otherwise it has already shown a toast for the first missing field.
                if (!checkIsEmpty()) {
                    // The offline warning is only a toast; the submission below still proceeds.
                    if (!checkNetwork()) {
                        MyToast.makeMyText(this, getResources().getString(R.string.netstate_warn));
                    }
                    // The button stays unclickable while this submission runs; publishNotice's
                    // callbacks make it clickable again.
                    showWaitProgressDialog(true);
                    button_yellow.setClickable(false);
                    if(mIsEditMode){//编辑：新增图片上传到阿里云
                        // Both lists are cleared so paths from an earlier attempt are not uploaded
                        // or sent again.
                        aliyList.clear();
                        filelist.clear();
                        if(pathList.size()>0) {////只上传添加的图片
                            for (picbean pic : pathList) {
                                // Only local pictures are uploaded in edit mode; entries that are
                                // already http(s) URLs are kept by sumbmitEditInfo, which rebuilds
                                // them into the thumb string.
                                if ((pic.getViewtype() != 0) && !isHttpPic(pic.path)) {
                                    filelist.add(pic.path);
                                }
                            }
                        }
                        // No new local pictures: submit directly with no new paths;
                        // sumbmitEditInfo still adds the old remote pictures.
                        if(filelist.size()==0){//说明只有老的图片。
                            sumbmitEditInfo("");
                        }else {
                            getOSSkey();
                        }
                    }else {//发布
                        aliyList.clear();
                        filelist.clear();
                        if(pathList.size()>0) {
                            for (picbean pic : pathList) {
                                // In publish mode every picture entry is local, so all of them go
                                // to filelist; the add tile (viewtype 0) is skipped.
                                if ((pic.getViewtype() != 0)) {
                                    filelist.add(pic.path);
                                }
                            }
                        }
                        if(filelist.size()==0){//没有图片
                            publishNotice("");
                        }else {
                            // getOSSkey fetches credentials and then uploadPicToOSS works through
                            // filelist, ending in publishNotice once the last file is stored.
                            getOSSkey();
                        }
                    }
                }
                break;
            case R.id.dy_tv:
                // Selects the 动态 entry, index 0, and swaps the radio icons to match.
                mCurrtCategoryPos = 0;
                dyTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.radio_checked, 0, 0, 0);
                noticeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.radio_unchecked, 0, 0, 0);
                break;
            case R.id.notice_tv:
                // Selects the 公告 entry, index 1.
                mCurrtCategoryPos = 1;
                dyTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.radio_unchecked, 0, 0, 0);
                noticeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.radio_checked, 0, 0, 0);
                break;
            case R.id.publish_fanwei_ll:
                // The current codes are passed so the selection screen can start from them; the
                // chosen classes come back through onActivityResult with result code 10.
                Intent fanweiIntent = new Intent(this, SelectClassActivity.class);
                if (mClasscodeList != null) {
                    fanweiIntent.putStringArrayListExtra("classcode", mClasscodeList);
                }
                startActivityForResult(fanweiIntent, 11);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the category popup below type_tv; while spinnerPopWindow is null nothing happens.
     */
    private void showMoreMenu() {
        if (spinnerPopWindow != null) {
            if (!spinnerPopWindow.isShowing()) {
                spinnerPopWindow.showAsDropDown(type_tv, 0, 0);
            } else {
                spinnerPopWindow.dismiss();
            }
        }
    }

    /**
     * 初始化分类选择状态
     */
    private void initMoreMenu(List<XyzxKinNoticeItem> list) {
        // Does nothing on a null or empty list. It resets the selection to index 0 and sets the
        // radio icons from the code stored there, reading mCategoryDatalist rather than the
        // parameter, so the field must be assigned first, as getType does.
        if (null != list && list.size() > 0) {
            List<SpinnerItemBean> spinnerItemBeans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SpinnerItemBean bean = new SpinnerItemBean();
                bean.setText(list.get(i).getInfotype());
                spinnerItemBeans.add(bean);
            }
            mCurrtCategoryPos = 0;
            // With the list from getType, index 0 has code "2", so 动态 ends up checked.
            if ("2".equals(mCategoryDatalist.get(mCurrtCategoryPos).getInfotypecode())) {
                dyTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.radio_checked, 0, 0, 0);
                noticeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.radio_unchecked, 0, 0, 0);
            } else if ("1".equals(mCategoryDatalist.get(mCurrtCategoryPos).getInfotypecode())) {
                dyTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.radio_unchecked, 0, 0, 0);
                noticeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.radio_checked, 0, 0, 0);
            }

        }
    }
    /**
     * 获取分类
     */
    private void getType () {
        // The categories are fixed here rather than requested: 动态 with code and kind "2" first,
        // then 公告 with "1"; the index order matters because the radio labels select by index.
        List<XyzxKinNoticeItem> itemList = new ArrayList<>();
        XyzxKinNoticeItem item = new XyzxKinNoticeItem();
        item.setInfotype("动态");
        item.setInfotypecode("2");
        item.setInfokind("2");
        XyzxKinNoticeItem item1 = new XyzxKinNoticeItem();
        item1.setInfotype("公告");
        item1.setInfotypecode("1");
        item1.setInfokind("1");
        itemList.add(item);
        itemList.add(item1);
        mCategoryDatalist = itemList;
        initMoreMenu(itemList);
        if(mIsEditMode){
            getEditInfo();////分类获取到信息后才能获取编辑数据。
        }

    }


    /**
     * The current pictures, skipping index 0 where the add tile sits whenever this runs from that
     * tile, are passed as preselected paths, so the selector returns the full new set rather than
     * only additions.
     */
    private void imgChoose(boolean issingle) {
        ArrayList<String> localpathList_temp = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            if (i != 0) {
                picbean mpicbean = pathList.get(i);
                localpathList_temp.add(mpicbean.path);
            }
        }

        MyImageConfig myImageConfig = new MyImageConfig();
        myImageConfig.setSteepToolBarColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleBgColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleSubmitTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleText(getResources().getString(R.string.upload_photo_growth));
        myImageConfig.setPathList(localpathList_temp);
        myImageConfig.cachepathList = localpathList_temp;
        myImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        // A single-choice call turns multi-select off; otherwise up to 9 pictures may be picked,
        // matching the nine-picture grid limit.
        if(issingle){
            myImageConfig.setMutiSelect(!issingle);
        }else {
            myImageConfig.setMutiSelect(true);
            myImageConfig.setMaxSize(9);
        }
        // The selector reads its settings from this saved config, so the config must be saved
        // before the activity starts.
        MyImageConfig.saveImageConfig(this, myImageConfig);
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        intent.putExtra("isShowBig", true);
        startActivityForResult(intent, 10002);

    }

    /**
     * 检查信息是否为空
     */
    private boolean checkIsEmpty() {
        // Checks in order title, content, then classes, and shows a toast only for the first gap;
        // blank titles made of spaces count as empty because of trim.
        boolean isEmpty = true;
        if (TextUtils.isEmpty(title_et.getText().toString().trim())) {
            MyToast.makeMyText(this, getResources().getString(R.string.title_empty));
        } else if (TextUtils.isEmpty(content_et.getText().toString().trim())) {
            MyToast.makeMyText(this, getResources().getString(R.string.content_empty));

        } else if (mClasscodeList == null || mClasscodeList.size() == 0) {
            MyToast.makeMyText(this, getResources().getString(R.string.fanwei_empty));
        } else {
            return false;
        }
        return isEmpty;
    }
    /**
     * Consumed from the front by uploadPicToOSS: each successful upload removes index 0 until the
     * list is empty.
     */
    List<String> filelist = new ArrayList<>();//需要上传到阿里云的文件集合(本地)
    /**
     * Holds the stored object paths in upload order, without the product-name prefix that forms
     * part of the object key.
     */
    List<String> aliyList = new ArrayList<>();//上传成功后生成的存缓存的阿里云的地址
    /**
     * 发布资讯/公告接口
     */
    private void publishNotice(String aliypath) {
        // Builds one request bean for the publish service; the server receives it inside a
        // one-element list.
        List<XyzxPublishRequestBean> requestDealList = new ArrayList<>();
        XyzxPublishRequestBean bean = new XyzxPublishRequestBean();
        if (mCategoryDatalist != null && mCategoryDatalist.size() != 0) {
            // Reads the infokind from the chosen category, e.g. position 1 gives code "1" (公告).
            if (mCategoryDatalist.size() >= mCurrtCategoryPos) {
                bean.setInfokind(mCategoryDatalist.get(mCurrtCategoryPos).getInfotypecode());
            }
        }
        bean.setTitle(title_et.getText().toString());
        bean.setContent(content_et.getText().toString());
        bean.setScope("3");//发布单位只能是班级 1代表全校 2代表年级 3代表班级
        bean.setTopflag("2");//置顶标志
        String classcode = "";//选择的班级编号
        // Joins the class codes with commas and no trailing comma, e.g. ["c1","c2","c3"] gives
        // "c1,c2,c3" with classcodelen 3.
        for (int i = 0; i < mClasscodeList.size(); i++) {
            if (i == mClasscodeList.size() - 1) {
                classcode += mClasscodeList.get(i);
            } else {
                classcode += mClasscodeList.get(i) + ",";
            }
        }
        bean.setClasscodes(classcode);
        bean.setClasscodelen(mClasscodeList.size());
        // Either "" when there were no pictures or the "|"-joined paths built in uploadPicToOSS.
        bean.setThumb(aliypath);
        requestDealList.add(bean);
        // Wraps the bean list into request parameters under this call's service code.
        Map<String, String> params = getRequestMessage(requestDealList, "506231", null, "06", null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.add_notice, params, "发布资讯接口:", new AsyncHttpManagerMiddle.ResultCallback<List<XyzxKinNoticeItem>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                button_yellow.setClickable(true);
                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<XyzxKinNoticeItem> dealList) {
                dismissWaitDialog();
                button_yellow.setClickable(true);
                // On success the caller gets result code 1 with the starting intent, and the
                // screen closes; any other code shows the server's message and leaves the form
                // filled in.
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    setResult(1, getIntent());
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
                return new TypeToken<ResponseMessage<List<XyzxKinNoticeItem>>>() {
                }.getType();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code each child screen returns: -1 (RESULT_OK) carries
        // "select_result" paths, 10 carries a class selection, and 10003 carries a picbean list.
        switch (resultCode) {
            case -1: // 选择照片
                if (data != null) {
                    ArrayList<String> select_resultList = data.getStringArrayListExtra("select_result");
                    // The selector was given the current paths as preselected, so its result is
                    // the full set and the list is rebuilt from scratch with the add tile first.
                    pathList.clear();
                    picbean mPicbean_first = new picbean();
                    mPicbean_first.setViewtype(0);
                    pathList.add(mPicbean_first);
                    for (String path : select_resultList) {
                        picbean mPicbean = new picbean();
                        mPicbean.setViewtype(1);
                        mPicbean.path = path;
                        pathList.add(mPicbean);
                    }
                    // Nine pictures plus the add tile make 10 entries, so the tile is dropped and
                    // the grid shows only the nine pictures.
                    if (pathList.size() >= 10)
                        pathList.remove(0);
                    mPicsListViewAdapterContent.notifyDataSetChanged();
                }

                break;
            case 10:
                if(data!=null){
                    // Replaces both class lists with the selection. With "all" set the label reads
                    // 全部; otherwise the names are joined with full-width commas, e.g. ["一班","二班"]
                    // gives "一班，二班".
                    mClasscodeList = data.getStringArrayListExtra("classcode");
                    mClassnameList = data.getStringArrayListExtra("classname");
                    if(data.getBooleanExtra("all",false)){
                        fanwei_tv.setText("全部");
                    }else {
                        String text = "";
                        for(int i=0;i<mClassnameList.size();i++){
                            if(i!=mClassnameList.size()-1){
                                text+=mClassnameList.get(i)+"，";
                            }else {
                                text+=mClassnameList.get(i);
                            }
                        }
                        fanwei_tv.setText(text);
                    }
                }
                    break;
            case 10003://图片选择

                // Replaces pathList with the gallery's list and puts an add tile back at index 0
                // in both branches, restoring the rule that the tile leads the list.
                pathList = (ArrayList<picbean>) data.getSerializableExtra("IMG_GALLERY_URL");
                picbean mPicbean_first = new picbean();
                mPicbean_first.setViewtype(0);
                if (pathList.size() == 0) {
                        pathList.add(mPicbean_first);

                } else {
                    pathList.add(0, mPicbean_first);
                }
                mPicsListViewAdapterContent.notifyDataSetChanged();

                break;

        }

    }

    /**
     * Supplies two item layouts, an add tile and an image tile, matching the two viewtype values
     * handled in convert.
     */
    private MultiQuickAdapterImp<picbean> getPicsAdapter() {
        return new MultiQuickAdapterImp<picbean>() {

            @Override
            public int[] getBaseItemResource() {

                return new int[]{R.layout.xyzx_add_item, R.layout.xyzx_imageitem};
            }

            @Override
            public void convert(MultiViewHolder holder,final picbean item,final int position,int viewtype) {
                switch (viewtype){
                    case 0:
                        holder.getView(R.id.rllt_image).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The add tile opens the selector only while the list has fewer
                                // than 10 entries and the tile is at position 0.
                                if (pathList.size() < 10) {
                                    if (position == 0) {
                                        imgChoose(false);
                                    }
                                }
                            }
                        });
                        break;
                    case 1:
                        holder.setImageUrl(R.id.image, item.path, R.mipmap.default_pic, R.mipmap.default_pic);
                        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) { //删除
                                // Removes the tapped picture. If the list was full (nine pictures,
                                // no tile), index 0 is now a picture, so the add tile is put back
                                // in front, e.g. 9 pictures minus one gives 8 pictures plus the
                                // tile.
                                pathList.remove(position);
                                if(pathList.get(0).getViewtype()!=0) {//以操作后pathList.size()要大于等于1的，因为下面会固定添加一个
                                    picbean picfirst = new picbean();
                                    picfirst.setViewtype(0);//默认添加按钮
                                    pathList.add(0, picfirst);
                                }
                                mPicsListViewAdapterContent.notifyDataSetChanged();

                            }
                        });
                        break;

                }

            }
        };
    }

    /****
     * 获取编辑资讯接口
     */
    private void getEditInfo(){
        // Requests the stored post for mInfocode; on success the first element of the reply fills
        // the form through setEditUi.
        List<XyzxEditInfoBean> requestDealList = new ArrayList<>();
        XyzxEditInfoBean bean = new XyzxEditInfoBean();
        bean.setInfocode( mInfocode);
        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "506114", null, "06", null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.edit_getinfo_notice, params, "获取编辑资讯信息接口:", new AsyncHttpManagerMiddle.ResultCallback<List<XyzxEditInfoBean>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                button_yellow.setClickable(true);
                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<XyzxEditInfoBean> dealList) {
                dismissWaitDialog();
                button_yellow.setClickable(true);
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    setEditUi(dealList.get(0));
                } else {
                    MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<XyzxEditInfoBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * Holds the credentials from the last getOSSkey reply; uploadPicToOSS reuses it for each
     * remaining file.
     */
    private ossbean mossbean;

    /***
     * 获取阿里云存储参数
     */
    private void getOSSkey() {
        // Sends an empty body under the storage service code; on success the first returned
        // credential set starts the upload chain, and on failure only a toast is shown.
        Map<String, String> params = NetParamtProvider.getRequestMessage(new ArrayList(), "519001", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_oss_auth, params, "阿里云oss参数获取接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ossbean>>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ossbean> ossbeens) {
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
     * Uploads only the first entry of filelist and, on success, calls itself again until the list
     * is empty, so files go up strictly one after another. All six credential fields must be
     * non-empty, otherwise a toast ends the chain.
     */
    private void uploadPicToOSS(final ossbean mossbeen) {
        if (TextUtils.isEmpty(mossbeen.getAccesskey()) || TextUtils.isEmpty(mossbeen.getAccesskeysecret()) ||
                TextUtils.isEmpty(mossbeen.getBucketname()) || TextUtils.isEmpty(mossbeen.getEndpoint()) ||
                TextUtils.isEmpty(mossbeen.getSecuritytoken()) || TextUtils.isEmpty(mossbeen.getProductname())
                ) {
            MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), "数据返回异常");
            return;
        }

        // Uses the temporary key, secret and security token from the reply; the client waits up to
        // 30 seconds to connect or read, runs at most 5 requests at once and retries twice.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mossbeen.getAccesskey(), mossbeen.getAccesskeysecret(), mossbeen.getSecuritytoken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30000);
        conf.setSocketTimeout(30000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();
        if (filelist != null && filelist.size() > 0) {
            // The stored path is NEWS + today's date as yyyyMMdd + a separator + a random UUID +
            // ".jpg"; only this path goes into aliyList, while the object key also has the product
            // name in front.
            final String paths = AppStatusConstant.NEWS + StringUtils.formatDate(new Date(), "yyyyMMdd") + File.separator + UUID.randomUUID().toString() + ".jpg";
            String objectName = mossbeen.getProductname() + paths;
            OSSClient oss = new OSSClient(getApplicationContext(), mossbeen.getEndpoint(), credentialProvider, conf);
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(mossbeen.getBucketname(), objectName, filelist.get(0));

            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The stored path is recorded and its file removed before deciding whether
                    // more uploads remain.
                    aliyList.add(paths);
                    filelist.remove(0);
                    if(filelist==null||filelist.size()==0){

                        // Joins the stored paths with "|", e.g. ["a.jpg","b.jpg"] gives
                        // "a.jpg|b.jpg".
                        String urls="";
                        if(aliyList!=null&&aliyList.size()>0){
                            for(int i=0;i<aliyList.size();i++){
                                urls+=aliyList.get(i);
                                if(i!=aliyList.size()-1){
                                    urls+="|";
                                }
                            }
                        }
                        // The last upload decides which service receives the paths, using the same
                        // mode flag as the submit click.
                        if(mIsEditMode){
                            sumbmitEditInfo(urls);////最终一次上传，上传表单信息
                        }else {
                            publishNotice(urls);
                        }

                    }else {
                        uploadPicToOSS(mossbean);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // On failure only a toast is shown; the file stays at the head of filelist.
                    MyToast.makeMyText(getApplicationContext(),"数据异常");
                }
            });
        }
    }

    /**
     * 编辑资讯/公告接口
     */
    private void sumbmitEditInfo(String aliypath) {
        // Builds the same bean as publishNotice plus the info code of the post being edited, and
        // sends it to the edit service.
        List<XyzxPublishRequestBean> requestDealList = new ArrayList<>();
        XyzxPublishRequestBean bean = new XyzxPublishRequestBean();
        bean.setInfocode(mInfocode);
        if (mCategoryDatalist != null) {
            if (mCategoryDatalist.size() >= mCurrtCategoryPos) {
                bean.setInfokind(mCategoryDatalist.get(mCurrtCategoryPos).getInfotypecode());
            }
        }
        bean.setTitle(title_et.getText().toString());
        bean.setContent(content_et.getText().toString());
        bean.setScope("3");//发布单位只能是班级 1代表全校 2代表年级 3代表班级
        bean.setTopflag("2");//置顶标志
        String classcode = "";//选择的班级编号
        // Same comma join as publishNotice, e.g. ["c1","c2"] gives "c1,c2" with classcodelen 2.
        for (int i = 0; i < mClasscodeList.size(); i++) {
            if (i == mClasscodeList.size() - 1) {
                classcode += mClasscodeList.get(i);
            } else {
                classcode += mClasscodeList.get(i) + ",";
            }
        }
        bean.setClasscodes(classcode);
        bean.setClasscodelen(mClasscodeList.size());
        // Each remaining remote picture is turned back into a stored path by
        // StrInterUtils.getImagePath and followed by "|", then the new paths are appended; e.g.
        // old paths A and B with new "x.jpg" give "A|B|x.jpg", and with no new paths "A|B|".
        String oldThumb = "";//处理老版图片地址剥洗处理。得到老阿里云地址
            for (picbean pic : pathList) {
                if ((pic.getViewtype() != 0) && isHttpPic(pic.path)) {
                    oldThumb+=(StrInterUtils.getImagePath(pic.path)+"|");
                }
            }
            bean.setThumb(oldThumb+aliypath);

        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "506232", null, "06", null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.edit_notice, params, "修改资讯接口:", new AsyncHttpManagerMiddle.ResultCallback<List<XyzxKinNoticeItem>>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<XyzxKinNoticeItem> dealList) {
                // Same success handling as publishing: result code 1 and finish, or the server's
                // message.
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    setResult(1, getIntent());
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
                return new TypeToken<ResponseMessage<List<XyzxKinNoticeItem>>>() {
                }.getType();
            }
        });
    }

    /**
     * 设置编辑页面详情
     */
    private void setEditUi(XyzxEditInfoBean bean) {
        // Fills the form from the loaded post; the category follows infokind, "2" selecting index
        // 0 (动态) and "1" index 1 (公告).
        title_et.setText(bean.getTitle());
        content_et.setText(bean.getContent());
        if (mCategoryDatalist != null) {
            if ("2".equals(bean.getInfokind())) {
                mCurrtCategoryPos = 0;
                dyTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.radio_checked, 0, 0, 0);
                noticeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.radio_unchecked, 0, 0, 0);
            } else if ("1".equals(bean.getInfokind())) {
                mCurrtCategoryPos = 1;
                dyTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.radio_unchecked, 0, 0, 0);
                noticeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.radio_checked, 0, 0, 0);
            }
        }
        // Both class lists are rebuilt from the post's class list, so they stay parallel and
        // become non-empty whenever the post has classes.
        mClasscodeList = new ArrayList<>();
        mClassnameList = new ArrayList<>();
        if (bean.getClasslist() != null) {
            for (ClassInfoBean info : bean.getClasslist()) {
                mClasscodeList.add(info.getClasscode());
                mClassnameList.add(info.getClassname());
            }
        }
        // Joins the class names with full-width commas, e.g. ["一班","二班"] gives "一班，二班".
        String text = "";
        for (int i = 0; i < mClassnameList.size(); i++) {
            if (i != mClassnameList.size() - 1) {
                text += mClassnameList.get(i) + "，";
            } else {
                text += mClassnameList.get(i);
            }
        }
        fanwei_tv.setText(text);
        pathList.clear();
        picbean mPicbean_first = new picbean();
        mPicbean_first.setViewtype(0);
        pathList.add(mPicbean_first);
        if(!TextUtils.isEmpty(bean.getThumb())){
            // split takes a regular expression, so the pipe is escaped; e.g. "A|B" becomes two
            // picture entries after the add tile.
            String[] thumb = bean.getThumb().split("\\|");
            for(int i=0;i<thumb.length;i++){
                picbean mPicbean = new picbean();
                mPicbean.setViewtype(1);
                mPicbean.path = thumb[i];
                pathList.add(mPicbean);
            }
        }
        // A post with nine pictures reaches 10 entries, so the add tile is dropped as in the
        // selection result handler.
        if (pathList.size() >= 10)
            pathList.remove(0);
        mPicsListViewAdapterContent.notifyDataSetChanged();

    }
    /**
     * 判断是否http://路径图片。
     */
    private boolean isHttpPic(String url)
    {
        return url.contains("http://") || url.contains("https://");
    }
    /**
     * 只有班级选择，默认选择老师负责的全校班级列表
     */
    private void getClassFromServer() {
        // Asks for the whole-school class list (type "1"). On success it adds every returned class
        // to the lists, creating them when null, and sets the label to 全部 only when at least one
        // class came back.
        List<ClassTypeBean> requestDealList = new ArrayList<>();
        ClassTypeBean bean = new ClassTypeBean();
        bean.setType("1");//全校类型
        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "503104", null, "03", null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.classlist, params, "获取班级列表接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ClassInfoBean>>() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage();
                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ClassInfoBean> dealList) {
                hideLoadingImage();
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    if(mClasscodeList==null){
                        mClasscodeList = new ArrayList<>();
                    }
                    if(mClassnameList==null){
                        mClassnameList = new ArrayList<>();
                    }
                    if (dealList != null && dealList.size() > 0) {
                        for (ClassInfoBean bean : dealList) {
                            mClasscodeList.add(bean.getClasscode());
                            mClassnameList.add(bean.getClassname());
                        }
                        fanwei_tv.setText("全部");
                    }
                } else {
                    MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                }

            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ClassInfoBean>>>() {
                }.getType();
            }
        });
    }

}
