/*
 * Lets a user write or edit a story entry for one or more students, made of a title, a text of up
 * to 300 characters, an optional dimension and a small set of pictures. On start the screen loads
 * title suggestions and caches a dimension list. When an entry id is passed in, it also loads that
 * entry and fills the form from it. Pictures are held in pathList, and each picbean's flag says
 * where the picture came from: -1 for a compressed local file, -2 for a path already stored on the
 * server, and any other value for a cloud album item. Submitting runs a chain of calls:
 * validation, then pageNumCheck, then compression of the local pictures, then getOSSkey, then
 * uploadPicToOSS one file at a time, and finally getServiceData posts everything. The
 * isSubmitSessces flag stops a second chain from starting while one is running.
 */
package com.garrelor.evtenix.ui.czzj_new.content;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.BitmapUtils;
import com.ixrorel.middleware.utils.SoftInputUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.czzj.Adapter;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.common.StudentBaseInfoDeal;
import com.garrelor.evtenix.net.bean.czzj_new.content.AddOrUpdateBean;
import com.garrelor.evtenix.net.bean.czzj_new.content.PublicDimensionDeal;
import com.garrelor.evtenix.net.bean.czzj_new.content.TitleBean;
import com.garrelor.evtenix.net.bean.czzj_new.content.pagebean;
import com.garrelor.evtenix.net.bean.czzj_new.content.picbean;
import com.garrelor.evtenix.net.bean.quanzi.circlebean;
import com.garrelor.evtenix.net.bean.quanzi.ossbean;
import com.garrelor.evtenix.utils.CameraManager;
import com.garrelor.evtenix.utils.FileUtils;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.DimensionPopupWindow;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.recyclerview.SpaceItem;
import com.yancy.imageselector.ImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import evtenix.analysis.manager.EvtenixAnalysis;

@ContentView(R.layout.activity_czzj_addoredit)
public class StoryAddOrEditActivity extends TempTitleBarActivity implements Adapter.OnRecyclerViewItemClickListener, TextWatcher, View.OnClickListener {

    /**
     * Log tag for the compression and upload trace messages below.
     */
    private static final String TAG = StoryAddOrEditActivity.class.getSimpleName();
    @ViewInject(R.id.et_title)
    EditText et_title;
    @ViewInject(R.id.et_title1)
    EditText et_title1;
    @ViewInject(R.id.tv_num)
    TextView tv_num;
    @ViewInject(R.id.tv_obj)
    TextView tv_obj;
    @ViewInject(R.id.iv_add)
    ImageView iv_add;
    @ViewInject(R.id.btn_submit)
    Button btn_submit;
    @ViewInject(R.id.llt_normal)
    private LinearLayout llt_normal;
    @ViewInject(R.id.lv_hostory)
    private ListView lv_hostory;

    @ViewInject(R.id.llt_baby)
    LinearLayout llt_baby;

    @ViewInject(R.id.llt_dimension)
    private LinearLayout llt_dimension;
    @ViewInject(R.id.tv_dimension)
    private TextView tv_dimension;

    @ViewInject(R.id.type_rv)
    RecyclerView type_rv;
    /**
     * Shows pathList in a horizontal row; taps and deletes come back through onItemClick and
     * onItemDelete.
     */
    Adapter adapter;
    /**
     * Bottom menu for choosing a picture source; onClick dismisses it and sets it to null before
     * handling any click, so picking a menu item also closes the menu.
     */
    private Dialog mMenuDialog;
    /**
     * Title suggestions from getTitleData; null until that request succeeds, and the suggestion
     * list is only made visible when this holds at least one item.
     */
    private List<TitleBean> titleBeans;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Entry id from the intent; when it is non-empty the screen is in edit mode, and the id is
     * sent back with the submit.
     */
    private String id = "";
    /**
     * Code of the student passed in; it is the first code of student_code and is used for the
     * page-count check.
     */
    private String studentid = "";
    private String studentName = "";
    private String mYear = "";
    private String mSemestercon = "";
    private String mBookCode = "";
    /**
     * Selects the picture limit used throughout: 6 when true, 2 when false.
     */
    boolean isAdd;
    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    private final int TAKE_PHOTO = 34;
    /**
     * Pipe-joined student codes the entry is published to, such as "S1|S2"; it starts as studentid
     * alone.
     */
    private String student_code = "";
    private CameraManager cameraManager;
    /**
     * Pictures in display order; flag -1 means a local compressed file to upload, -2 a stored
     * server path, and any other value is sent as a cloud album reference.
     */
    private ArrayList<picbean> pathList = new ArrayList<>();
    private ArrayList<String> localpathList = new ArrayList<>();

    /**
     * Paths of the local (flag -1) pictures, rebuilt on every submit attempt.
     */
    private List<String> paths = new ArrayList<>();
    /**
     * Dimension value chosen in the popup; it stays null until the user picks one and is sent
     * as-is in getServiceData.
     */
    private String Obsvtfield;

    /**
     * Compressed files still waiting to be uploaded; the head is removed after each successful
     * upload, so the list shrinks to empty as the chain runs.
     */
    private List<String> mWaitFileList = new ArrayList<>();
    /**
     * Entry loaded in edit mode; it is the baseline that submit compares against to detect
     * "nothing changed".
     */
    private AddOrUpdateBean mmAddOrUpdateBean;

    /**
     * Upload percentage of the file currently being sent; it is set back to 0 after each file
     * finishes.
     */
    private int progress = 0;
    /**
     * Object paths of the uploaded files, in the order they were uploaded; they are joined with
     * '|' into picpath.
     */
    private List<String> pathLists = new ArrayList<>();
    /**
     * True when no submit is in progress; submit clears it, and the getServiceData error and
     * success callbacks set it again.
     */
    boolean isSubmitSessces=true;
    /**
     * List object shared with the image selector through MyImageConfig; the selector fills it in,
     * and onActivityResult reads it for request 1002.
     */
    ArrayList<String> localpathList_temp=new ArrayList<>();

    /**
     * Dimension popup that is currently open, or null when none is shown.
     */
    private DimensionPopupWindow popupWindow=null;

    @Override
    protected void init() {
        // The HTTP helper must exist before getTitleData, getDataFromService and the dimension
        // fetch use it.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        cameraManager = CameraManager.getInstance(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        // Fetched early so the dimension cache is filled before the user taps the dimension row.
        getPulbicDimensionData();
    }


    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

    }

    @Override
    protected void setListeners() {
        llt_dimension.setOnClickListener(this);
        // Starts with an empty TitleAdapter; getTitleData puts in a filled one when its request
        // succeeds.
        lv_hostory.setAdapter(new TitleAdapter());
        lv_hostory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps until suggestions exist; picking one copies its name into the title
                // and hides the list.
                if (titleBeans != null && titleBeans.size() > 0) {
                    TitleBean mtitleBean = titleBeans.get(position);
                    et_title.setText(mtitleBean.getName());
                    llt_normal.setVisibility(View.GONE);
                }
            }
        });
        et_title.setOnClickListener(this);
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The suggestion list appears only while the title is empty and suggestions exist,
                // so typing hides it and clearing the field shows it again.
                if (TextUtils.isEmpty(s.toString())
                        &&titleBeans != null
                        && titleBeans.size() > 0) {
                    llt_normal.setVisibility(View.VISIBLE);
                } else {
                    llt_normal.setVisibility(View.GONE);
                }
            }
        });

    }


    @Override
    protected void operationUI() {
        // The activity itself watches the content field in order to update the "n/300" counter.
        et_title1.addTextChangedListener(this);
        iv_add.setOnClickListener(this);
        llt_baby.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        initRecycleView();
        getTitleData();
        // Extras from the caller; temptypeid must be present, because equals is called on it right
        // away.
        studentid = getIntent().getStringExtra("studentid");
        studentName = getIntent().getStringExtra("studentName");
        tv_obj.setText(studentName);
        mYear = getIntent().getStringExtra("year");
        mSemestercon = getIntent().getStringExtra("semestercon");
        mBookCode = getIntent().getStringExtra("temptypeid");
        id = getIntent().getStringExtra("id");
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        // temptypeid "1001" sets the title to "精彩瞬间" (wonderful moments) and "1002" sets it to
        // "成长故事" (growth story); any other value keeps the title bar's default.
        if (mBookCode.equals("1001")) {
            getTitlebar().getTitleView().setText("精彩瞬间");
        } else if (mBookCode.equals("1002")) {
            getTitlebar().getTitleView().setText("成长故事");
        }

        // usertypecode "2001" hides the dimension and student rows and "3001" shows them; any
        // other value leaves them as the layout sets them.
        if (UserInfoStatic.usertypecode.equals("2001")) {
            llt_dimension.setVisibility(View.GONE);
            llt_baby.setVisibility(View.GONE);
        } else if (UserInfoStatic.usertypecode.equals("3001")) {
            llt_baby.setVisibility(View.VISIBLE);
            llt_dimension.setVisibility(View.VISIBLE);
        }
        // Extra students picked in StudentListActivity are appended to this starting code in
        // onActivityResult.
        student_code = studentid;
        // In edit mode the recipients cannot be changed, so the student picker is hidden, a wait
        // dialog is shown, and the entry is loaded.
        if (!TextUtils.isEmpty(id)) {
            llt_baby.setVisibility(View.GONE);
            showWaitProgressDialog(false);
            getDataFromService(id);
        }
    }

    /**
     * Requests one entry by id and fills the title, content, dimension name and pictures from the
     * first bean returned; the wait dialog is closed on every outcome.
     */
    private void getDataFromService(String id) {
        List<AddOrUpdateBean> dealList = new ArrayList<>();
        AddOrUpdateBean mAddOrUpdateBean = new AddOrUpdateBean();
        mAddOrUpdateBean.setId(id);
        dealList.add(mAddOrUpdateBean);
        Map<String, String> params = getRequestMessage(dealList, "514135", "", "05", "", "", "", "", "", "", "", "");

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.getcontenturl_new, params, "成长足迹获取内容接口:", new AsyncHttpManagerMiddle.ResultCallback<List<AddOrUpdateBean>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<AddOrUpdateBean> mAddOrUpdateBean) {
                dismissWaitDialog();
                // Any response code other than the success_code resource shows the server's
                // message and leaves the form empty.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (mAddOrUpdateBean != null && mAddOrUpdateBean.size() > 0) {
                        mmAddOrUpdateBean = mAddOrUpdateBean.get(0);
                        if (mmAddOrUpdateBean != null) {
                            tv_dimension.setText(mmAddOrUpdateBean.getObsvtfieldname());
                            et_title.setText(mmAddOrUpdateBean.getTitle());
                            et_title1.setText(mmAddOrUpdateBean.getContent());

                            String ss = mmAddOrUpdateBean.getPicpath();
                            if (!TextUtils.isEmpty(ss)) {

                                // split takes a regex, so '|' is escaped; for example
                                // "a.jpg|b.jpg" becomes two pictures.
                                String[] s_array = ss.split("\\|");

                                if (s_array != null && s_array.length > 0) {

                                    for (int i = 0; i < s_array.length; i++) {
                                        picbean mpicbean = new picbean();
                                        // Flag -2 marks pictures already on the server, so
                                        // getServiceData sends them back as picpathold instead of
                                        // uploading them again.
                                        mpicbean.flag = -2;
                                        mpicbean.path = s_array[i];
                                        pathList.add(mpicbean);
                                    }
                                    adapter.setData(pathList);
                                    adapter.notifyDataSetChanged();

                                    // The add button stays visible only below the limit; for
                                    // example, with isAdd false and two stored pictures it is
                                    // hidden.
                                    if (isAdd) {
                                        if (pathList.size() < 6) {
                                            iv_add.setVisibility(View.VISIBLE);
                                        } else {
                                            iv_add.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (pathList.size() < 2) {
                                            iv_add.setVisibility(View.VISIBLE);
                                        } else {
                                            iv_add.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }

                        }
                    }
                } else {
                    MyToast.makeMyText(StoryAddOrEditActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
                dismissWaitDialog();
            }

            @Override
            public Type getType() {
                // Tells the HTTP helper to parse the JSON as a ResponseMessage wrapping a list of
                // AddOrUpdateBean.
                return new TypeToken<ResponseMessage<List<AddOrUpdateBean>>>() {
                }.getType();
            }
        });

    }

    private void initRecycleView() {
        // A horizontal LinearLayoutManager despite the variable name; SpaceItem(10, 0) adds
        // spacing between the thumbnails.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        type_rv.setLayoutManager(gridLayoutManager);
        type_rv.addItemDecoration(new SpaceItem(10, 0));
        adapter = new Adapter(this);
        adapter.setOnItemClickListener(this);
        type_rv.setAdapter(adapter);
    }

    /**
     * Sends one empty TitleBean as the request body; on success it keeps the list and puts in a
     * new adapter, while errors only hide the loading image.
     */
    private void getTitleData() {
        List<TitleBean> dealList = new ArrayList<>();
        TitleBean xyzxDeal = new TitleBean();
        dealList.add(xyzxDeal);
        Map<String, String> params = getRequestMessage(dealList, "514009", "", "05", "", "", "", "", "", "", "", "");

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.titleurl_new, params, "成长足迹获取标题地址:", new AsyncHttpManagerMiddle.ResultCallback<List<TitleBean>>() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<TitleBean> titleBean) {
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    titleBeans = titleBean;
                    TitleAdapter mTitleAdapter = new TitleAdapter();
                    mTitleAdapter.setData(titleBeans);
                    lv_hostory.setAdapter(mTitleAdapter);
                } else {
                    MyToast.makeMyText(StoryAddOrEditActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
                hideLoadingImage();
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<TitleBean>>>() {
                }.getType();
            }
        });


    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    /**
     * Handles clicks for the activity's own views and for the menu dialog's items; it first hides
     * the suggestion list and closes any open menu.
     */
    @Override
    public void onClick(View v) {
        llt_normal.setVisibility(View.GONE);

        if (mMenuDialog != null && mMenuDialog.isShowing()) {
            mMenuDialog.dismiss();
            mMenuDialog = null;
        }
        switch (v.getId()) {
            case R.id.llt_baby:
                // The chosen students come back to onActivityResult, which switches on the result
                // code, under result code 1001.
                Intent intent = new Intent(this, StudentListActivity.class);
                if (!TextUtils.isEmpty(student_code)) {
                    intent.putExtra("studentlistcode", student_code);
                }
                startActivityForResult(intent, 1001);
                break;
            case R.id.et_title:
                if (TextUtils.isEmpty(et_title.getText().toString())
                        && titleBeans != null
                        && titleBeans.size() > 0) {
                    llt_normal.setVisibility(View.VISIBLE);
                } else {
                    llt_normal.setVisibility(View.GONE);
                }
                break;
            case R.id.llt_dimension:
                SoftInputUtil.closeSoftInput(this);
                // putToCache reads and deserializes the cached JSON on every call; the popup opens
                // only when the cache holds a non-empty list.
                if(putToCache()!=null&&putToCache().size()>0){
                    showPopuWindow(putToCache(),tv_dimension);
                }
                break;
            case R.id.iv_add:
                // The order matters: initPublishVideoMenuDialog assigns index 0 to cloud album, 1
                // to phone album, 2 to camera and 3 to cancel.
                String[] ss = new String[]{"从班级云相册中选择", "从手机相册中选择", "拍照", "取消"};
                showPublishVideoMenu(ss);
                break;
            case R.id.btn_submit:
                // An analytics event is recorded only for temptypeid "1001".
                if (mBookCode.equals("1001")) {
                    EvtenixAnalysis.recordFunction("311021002");
                }
                if (TextUtils.isEmpty(student_code)) {
                    MyToast.makeMyText(v.getContext(), "请选择发布对象");
                    return;
                }
                if (TextUtils.isEmpty(et_title.getText().toString())) {
                    MyToast.makeMyText(v.getContext(), "请输入标题");
                    return;
                }
                // An entry needs either some text or at least one picture.
                if (TextUtils.isEmpty(et_title1.getText().toString())&&pathList.size()==0) {
                    MyToast.makeMyText(v.getContext(), "请添加图片或内容");
                    return;
                }

                // When isAdd is false more than two pictures are rejected, which matches the limit
                // of 2 used for the add button.
                if(!isAdd){
                    if(pathList!=null&&pathList.size()>2){
                        MyToast.makeMyText(v.getContext(), "为了显示效果更佳,请上传两张图片");
                        return;
                    }
                }
                // In edit mode the title, dimension, content and pictures are compared with the
                // loaded entry, and the submit is refused if none of them changed.
                if (!TextUtils.isEmpty(id)) {
                    if (mmAddOrUpdateBean != null) {
                        boolean isTitle = mmAddOrUpdateBean.getTitle().equals(et_title.getText().toString()) ? true : false;
                        boolean isDimension= tv_dimension.getText().toString().equals(mmAddOrUpdateBean.getObsvtfieldname())?true:false;
                        boolean isContent;
                        // Null and empty count as the same, so stored null content with an empty
                        // field gives isContent true, while stored "x" with an empty field gives
                        // false.
                        if (TextUtils.isEmpty(mmAddOrUpdateBean.getContent()) && !TextUtils.isEmpty(et_title1.getText().toString())) {
                            isContent = false;
                        } else if (!TextUtils.isEmpty(mmAddOrUpdateBean.getContent()) && TextUtils.isEmpty(et_title1.getText().toString())) {
                            isContent = false;
                        } else if (TextUtils.isEmpty(mmAddOrUpdateBean.getContent()) && TextUtils.isEmpty(et_title1.getText().toString())) {
                            isContent = true;
                        } else {
                            isContent = mmAddOrUpdateBean.getContent().equals(et_title1.getText().toString()) ? true : false;
                        }
                        boolean isPath = true;
                        String ss_path = mmAddOrUpdateBean.getPicpath();
                        // The pictures count as unchanged only when the count equals the number of
                        // stored paths and every current path is found inside the stored string;
                        // for example, stored "a|b" with [a, b] is unchanged, and [a] is changed.
                        if (TextUtils.isEmpty(ss_path) && pathList.size() > 0) {
                            isPath = false;
                        } else if (!TextUtils.isEmpty(ss_path) && pathList.size() == 0) {
                            isPath = false;
                        } else if (!TextUtils.isEmpty(ss_path) && pathList != null && pathList.size() > 0) {
                            String s_array[] = ss_path.split("\\|");

                            if (s_array.length != pathList.size()) {
                                isPath = false;
                            } else {
                                for (int i = 0; i < pathList.size(); i++) {
                                    picbean mPicBean = pathList.get(i);
                                    if (ss_path.contains(mPicBean.path)) {

                                    } else {
                                        isPath = false;
                                    }
                                }

                            }
                        } else {
                            isPath = true;
                        }
                        // All four unchanged means no request is sent.
                        if (isTitle&&isDimension && isContent && isPath) {
                            MyToast.makeMyText(v.getContext(), "你没有修改内容");
                            return;
                        }
                    }
                }
                // The guard stops a repeated tap from starting a second page check and upload
                // chain while one is running.
                if(isSubmitSessces){
                    isSubmitSessces=false;
                    showWaitProgressDialog(true);
                    pageNumCheck();
                }

                break;
            // Remaining slots are passed to the cloud album picker; for example, with isAdd true
            // and 4 pictures, 2 more are allowed.
            case R.id.tv_form_clould:
                int num;
                if (isAdd) {
                    num = 6 - pathList.size();
                } else {
                    num = 2 - pathList.size();
                }
                Intent intent_cloud = new Intent(this, SelectPicFromCloudPhotoActivity.class);
                intent_cloud.putExtra("NUM", num);
                startActivityForResult(intent_cloud, 1002);
                break;
            // Opens the phone album with multiple selection, limited to the remaining slots.
            case R.id.tv_from_iphone:
                imgChoose(false);
                break;
            case R.id.tv_from_camera:
                takeCamera();
                break;
        }
    }

    /**
     * Asks the server whether another page may be added for this student, year, semester and type,
     * and only goes on when isedit is "1". Local pictures are compressed to 777x629 and uploaded
     * through getOSSkey; when there are none, the entry is posted at once with a null picpath.
     */
    private void pageNumCheck() {
        List<pagebean> dealList = new ArrayList<>();
        pagebean mPagebean = new pagebean();
        mPagebean.setStudentcode(studentid);
        mPagebean.setYear(mYear);
        mPagebean.setSemestercon(mSemestercon);
        mPagebean.setTemptypeid(mBookCode);
        dealList.add(mPagebean);
        Map<String, String> params = getRequestMessage(dealList, "514017", "", "05", "", "", "", "", "", "", "", "");

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.pagenum_new, params, "成长足迹总页数地址:", new AsyncHttpManagerMiddle.ResultCallback<List<pagebean>>() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<pagebean> pagebeanList) {
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (pagebeanList != null && pagebeanList.size() > 0) {
                        pagebean mpagebean = pagebeanList.get(0);
                        String isedit = mpagebean.getIsedit();
                        // isedit "2" shows the 20-page limit message; any other value besides "1"
                        // does nothing.
                        if (isedit.equals("2")) {
                            MyToast.makeMyText(StoryAddOrEditActivity.this, "最多只能做20页，请删除部分后再新增。");
                        } else if (isedit.equals("1")) {
                            // The lists are cleared so that a retried submit does not upload files
                            // left over from an earlier attempt.
                            if(mWaitFileList!=null){
                                mWaitFileList.clear();
                            }
                            if(pathLists!=null){
                                pathLists.clear();
                            }

                            if(paths!=null){
                                paths.clear();
                            }

                            for (picbean s : pathList) {
                                if (s.flag == -1) {
                                    paths.add(s.path);
                                }
                            }
                            if (paths != null && paths.size() > 0) {
                                for (int i = 0; i < paths.size(); i++) {
                                    // Only the compressed copy is queued for upload, and pathList
                                    // keeps the path the picture was added with.
                                    String smailUrl=bigToSmallWithSpeMethod(paths.get(i),777,629);

                                    mWaitFileList.add(smailUrl);
                                    Log.i(TAG, i + "压缩后的路径 = " + paths.get(i));
                                }
                                getOSSkey();
                            } else {
                                // The log notes that cloud album pictures go only to the app's own
                                // server, not to the cloud storage service.
                                Log.i(TAG, "云相册选择的图片不过云服务器，只过自己的服务器");
                                getServiceData(NetConstants.URL_CONFIG.contenturl_new, et_title.getText().toString(), et_title1.getText().toString(), id, null);
                            }
                        }
                    }
                } else {
                    MyToast.makeMyText(StoryAddOrEditActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
                hideLoadingImage();
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<pagebean>>>() {
                }.getType();
            }
        });

    }
    /**按指定尺寸压缩图片
     * @param path
     * @return
     */
    private String bigToSmallWithSpeMethod(String path,int width,int height) {
        String tofileName=System.currentTimeMillis()+".jpg";
        String smallurl=BitmapUtils.bigToSmallWithSpe(path,Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH,tofileName,width,height);
        return smallurl;
    }

    /**
     * Clears the shared list first so the selector returns only new picks, then sets the theme
     * colours and launches the selector with request code 1002.
     */
    private void imgChoose(boolean issingle) {
        if(localpathList_temp!=null){
            localpathList_temp.clear();
        }
        MyImageConfig myImageConfig = new MyImageConfig();
        myImageConfig.setSteepToolBarColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleBgColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleSubmitTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleText(getResources().getString(R.string.upload_photo_growth));
        myImageConfig.setPathList(localpathList_temp);
        // The static cachepathList is pointed at the same list object so that the selector's picks
        // can be read here afterwards.
        MyImageConfig.cachepathList=localpathList_temp;
        myImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        // In single mode multiple selection is turned off and no maximum is set; otherwise the
        // maximum is the limit minus the current count, for example 6 - 1 = 5.
        if (issingle) {
            myImageConfig.setMutiSelect(!issingle);
        } else {
            myImageConfig.setMutiSelect(true);
            int num;
            if (isAdd) {
                num = 6 - pathList.size();
            } else {
                num = 2 - pathList.size();
            }
            myImageConfig.setMaxSize(num);
        }
        MyImageConfig.saveImageConfig(this, myImageConfig);
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        intent.putExtra("isShowBig",true);
        startActivityForResult(intent, 1002);
    }


    /**
     * Builds one AddOrUpdateBean from the form and pathList and posts it; on success it returns
     * the saved bean with result code 17 and closes the screen.
     */
    private void getServiceData(String url, String titleStr, String contextStr, String sid, String picpath) {
        List<AddOrUpdateBean> dealList = new ArrayList<>();
        AddOrUpdateBean xyzxDeal = new AddOrUpdateBean();
        xyzxDeal.setTitle(titleStr);
        xyzxDeal.setId(sid);
        xyzxDeal.setSemester(mSemestercon);
        xyzxDeal.setYear(mYear);
        xyzxDeal.setContent(contextStr);
        xyzxDeal.setStudentcode(student_code);
        xyzxDeal.setTemptype(mBookCode);
        xyzxDeal.setObsvtfield(Obsvtfield);
        List<File> mList = new ArrayList<>();
        String cloudpopath = null;
        String picpathold = null;
        // Splits the pictures by flag: -2 paths are joined into picpathold, and any other non -1
        // flag is joined into cloudpopath; for example, [{-2,"x"}, {-2,"y"}, {15,...}] gives
        // picpathold "x|y" and cloudpopath "15".
        for (picbean s : pathList) {
            if (s.flag == -1) {
                File mFile = new File(s.path);
                mList.add(mFile);
            } else if (s.flag == -2) {
                if(!TextUtils.isEmpty(picpathold)){
                        picpathold=picpathold+"|";
                        picpathold=picpathold+s.path;
                }else{
                    picpathold=s.path;
                }
            } else {
                if (!TextUtils.isEmpty(cloudpopath)) {
                    cloudpopath = cloudpopath + "|";
                    cloudpopath = cloudpopath + s.flag;
                } else {
                    cloudpopath = s.flag + "";
                }
            }
        }
        xyzxDeal.setPicpathold(picpathold);
        xyzxDeal.setCloudpopath(cloudpopath);
        // picpath carries the pipe-joined object paths of the files just uploaded, or null when no
        // local pictures were sent.
        xyzxDeal.setPicpath(picpath);
        dealList.add(xyzxDeal);

        Map<String, String> params = getRequestMessage(dealList, "514027", "", "05", "", "", "", "", "", "", "", "");
        mAsyncHttpManagerMiddle.postHttp(url, params, "发布|修改内容接口:", new AsyncHttpManagerMiddle.ResultCallback<List<AddOrUpdateBean>>() {
            @Override
            public void onError(Throwable ex) {
                // The guard is reset so the user can submit again after a network error.
                dismissWaitDialog();
                isSubmitSessces=true;
                MyToast.makeMyText(StoryAddOrEditActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<AddOrUpdateBean> addOrUpdateBeen) {
                dismissWaitDialog();
                isSubmitSessces=true;
                String success_code = getResources().getString(R.string.success_code);
                if (responseHeader.getRspcode().equals(success_code)) {
                    Intent intent = new Intent();
                    if (addOrUpdateBeen != null && addOrUpdateBeen.size() > 0) {
                        AddOrUpdateBean mAddOrUpdateBean = addOrUpdateBeen.get(0);
                        // The returned bean gets the title and content as typed, so the caller
                        // receives the text the user entered.
                        mAddOrUpdateBean.setTitle(et_title.getText().toString());
                        mAddOrUpdateBean.setContent(et_title1.getText().toString());
                        intent.putExtra("ADDORUPDATE", mAddOrUpdateBean);
                    }
                    setResult(17, intent);
                    finish();
                } else {
                    MyToast.makeMyText(StoryAddOrEditActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
                dismissWaitDialog();
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<AddOrUpdateBean>>>() {
                }.getType();
            }
        });
    }


    /**
     * Requests temporary storage credentials through NetParamtProvider with an empty body on
     * channel "06"; only a successful, non-null first bean starts the upload chain.
     */
    private void getOSSkey() {
        List<circlebean> dealList = new ArrayList<>();
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "519001", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_oss_auth, params, "阿里云oss参数获取接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ossbean>>() {

            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ossbean> ossbeens) {
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (ossbeens != null && ossbeens.size() > 0) {
                        ossbean mossbeen = ossbeens.get(0);
                        if (mossbeen != null) {
                            uploadPicToOSS(mossbeen);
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
     * Uploads only the head of mWaitFileList and calls itself again from the success callback with
     * the same credentials until the list is empty. This makes the uploads run one after another,
     * so pathLists ends up in queue order. All six credential and bucket fields must be non-empty,
     * otherwise a data-error toast is shown.
     */
    private void uploadPicToOSS(final ossbean mossbeen) {
        if (mossbeen != null && !TextUtils.isEmpty(mossbeen.getAccesskey()) && !TextUtils.isEmpty(mossbeen.getAccesskeysecret())
                && !TextUtils.isEmpty(mossbeen.getBucketname()) && !TextUtils.isEmpty(mossbeen.getEndpoint())
                && !TextUtils.isEmpty(mossbeen.getSecuritytoken()) && !TextUtils.isEmpty(mossbeen.getProductname())) {
            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mossbeen.getAccesskey(),
                    mossbeen.getAccesskeysecret(), mossbeen.getSecuritytoken());
            ClientConfiguration conf = new ClientConfiguration();
            // 30-second connection and socket timeouts, up to 5 concurrent requests and 2 retries
            // per request.
            conf.setConnectionTimeout(30 * 1000);
            conf.setSocketTimeout(30 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            OSSLog.enableLog();

            if (mWaitFileList != null && mWaitFileList.size() > 0) {
                // The object path is "uploads/zj/<classcode>/detail/<random UUID>.jpg"; the full
                // object name adds the productname prefix, but only the path without the prefix is
                // kept in pathLists.
                final String path = "uploads/zj/" + UserInfoStatic.classcode + "/detail" + File.separator + UUID.randomUUID().toString() + ".jpg";
                String objectName = mossbeen.getProductname() + path;
                OSSClient oss = new OSSClient(getApplicationContext(), mossbeen.getEndpoint(), credentialProvider, conf);
                PutObjectRequest put = new PutObjectRequest(mossbeen.getBucketname(), objectName, mWaitFileList.get(0));
                ObjectMetadata metadata = new ObjectMetadata();
                metadata.setContentType("application/octet-stream");
                try {
                    // The Content-MD5 is computed from the local file; if reading it throws
                    // IOException, the upload goes ahead without that header.
                    metadata.setContentMD5(BinaryUtil.calculateBase64Md5(mWaitFileList.get(0)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                put.setMetadata(metadata);
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        // Percentage of the current file sent; for example, 512 of 2048 bytes
                        // gives 25, and the value is only raised, except when it is still 0.
                        int process = (int) (((float) currentSize / (float) totalSize) * 100);
                        if (process > progress || progress == 0) {
                            progress = process;
                        }
                    }
                });
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The path is recorded before the head is removed, so the order of
                        // pathLists matches the order in which files were queued.
                        pathLists.add(path);
                        progress = 0;
                        mWaitFileList.remove(0);
                        Log.i(TAG, "图片数量 = " + mWaitFileList.size());
                        if (mWaitFileList != null &&
                                mWaitFileList.size() > 0) {

                            uploadPicToOSS(mossbeen);
                        } else {

                            String urls = "";
                            if(pathLists!=null
                                    &&pathLists.size()>0){
                                for (int i2 = 0; i2 < pathLists.size(); i2++) {
                                    Log.i(TAG, "aliyun图片路径 = " + pathLists.get(i2));
                                    // Keys are joined with '|' and none after the last one, so k1
                                    // and k2 give "k1|k2".
                                    urls += pathLists.get(i2);
                                    if (i2 != pathLists.size() - 1) {
                                        urls += "|";
                                    }
                                }
                            }

                            getServiceData(NetConstants.URL_CONFIG.contenturl_new, et_title.getText().toString(), et_title1.getText().toString(), id, urls);
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                    }
                });
            }


        } else {
            MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), "数据返回异常");
        }
    }

    /**
     * The intent comes from CameraManager, and its result is handled under TAKE_PHOTO; any
     * exception while building or starting it shows the no-camera warning.
     */
    private void takeCamera() {
        try {
            Intent mIntent = cameraManager.camera();
            // 判断sdcard是否可用
            if (FileUtils.isSDCardEnable()) {
                MyToast.makeMyText(this, R.string.no_sdcard);
            }
            startActivityForResult(mIntent, TAKE_PHOTO);
        } catch (Exception e) {
            MyToast.makeMyText(this, getResources().getString(R.string.nocamera_warnning));
        }
    }

    /**
     * A new dialog is built on every call, stretched to full width and placed at the bottom of the
     * screen.
     */
    private void showPublishVideoMenu(String[] dialogText) {
        initPublishVideoMenuDialog(dialogText);
        Window dialogWindow = mMenuDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (WindowManager.LayoutParams.MATCH_PARENT);
        lp.height = (WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        mMenuDialog.show();
    }

    /**
     * dialogText must hold at least four labels; usertypecode "2001" hides the cloud album option
     * and its divider and removes its listener.
     */
    private void initPublishVideoMenuDialog(String[] dialogText) {
        mMenuDialog = new Dialog(this, R.style.MenuDialog);
        mMenuDialog.setContentView(R.layout.czzj_poplayout);
        View v_clould = mMenuDialog.findViewById(R.id.v_clould);
        TextView tv_form_clould = (TextView) mMenuDialog.findViewById(R.id.tv_form_clould);
        tv_form_clould.setText(dialogText[0]);
        if (UserInfoStatic.usertypecode.equals("2001")) {
            tv_form_clould.setVisibility(View.GONE);
            v_clould.setVisibility(View.GONE);
            tv_form_clould.setOnClickListener(null);
        } else {
            tv_form_clould.setOnClickListener(this);
            tv_form_clould.setVisibility(View.VISIBLE);
            v_clould.setVisibility(View.VISIBLE);
        }


        TextView tv_from_iphone = (TextView) mMenuDialog.findViewById(R.id.tv_from_iphone);
        tv_from_iphone.setText(dialogText[1]);

        TextView tv_from_camera = (TextView) mMenuDialog.findViewById(R.id.tv_from_camera);
        tv_from_camera.setText(dialogText[2]);

        TextView tv_cancle = (TextView) mMenuDialog.findViewById(R.id.tv_cancle);
        tv_cancle.setText(dialogText[3]);


        tv_from_iphone.setOnClickListener(this);

        tv_from_camera.setOnClickListener(this);
        // Cancel has no case of its own in onClick; the dismiss at the top of onClick is what
        // closes the menu.
        tv_cancle.setOnClickListener(this);
        mMenuDialog.setCanceledOnTouchOutside(true);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the current length over 300, for example "42/300".
        tv_num.setText(s.length() + "/300");
    }

    /**
     * Compresses with BitmapUtils.big2Small to 777x629, into a cache file named after the current
     * time in milliseconds.
     */
    private String bigSmailMethor(String path) {
        String tofileName=System.currentTimeMillis()+".jpg";
        String smallurl=BitmapUtils.big2Small(path,Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH,tofileName,777,629);
        return smallurl;
    }

    /**
     * Switches on resultCode, not requestCode: RESULT_OK covers the phone album (request 1002) and
     * the camera, 1001 brings chosen students, 1002 brings cloud album pictures and 10003 an
     * edited gallery list. The add button is updated after every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1002) {
                    if (data != null) {
                        // The selected paths are read from the shared localpathList_temp; data is
                        // only checked for null.
                        if(localpathList_temp!=null
                                &&localpathList_temp.size()>0) {
                            localpathList.addAll(localpathList_temp);
                            for (int i=0;i<localpathList_temp.size();i++) {
                                // Each selected picture is compressed right away, and the copy is
                                // added to pathList with flag -1.
                                String smaill =bigSmailMethor(localpathList_temp.get(i));
                                picbean mPicbean = new picbean();
                                mPicbean.flag = -1;
                                mPicbean.path = smaill;
                                boolean ishave=false;
                                for(picbean  mmpicbean:pathList){
                                    if(mmpicbean.flag==mPicbean.flag&&mmpicbean.path==mPicbean.path){
                                        ishave=true;
                                    }
                                }

                                if(!ishave){
                                    pathList.add(mPicbean);
                                }
                            }

                        }
                    }
                } else if (requestCode == TAKE_PHOTO) {
                    // Without a recorded camera file path the user is asked to take the photo
                    // again and nothing is added.
                    if (cameraManager == null || cameraManager.getCameraFilePath() == null) {
                        MyToast.makeMyText(getApplicationContext(), "请重新拍照");
                        return;
                    }
                    String smaill =bigSmailMethor(cameraManager.getCameraFilePath());
                    Log.i(TAG, "路径为*****" + smaill);
                    localpathList.add(smaill);
                    picbean mPicbean = new picbean();
                    mPicbean.flag = -1;
                    mPicbean.path = smaill;
                    pathList.add(mPicbean);

                    // The full-size camera file is deleted once the compressed copy exists, so
                    // only the copy is kept.
                    File fileTemp = new File(cameraManager.getCameraFilePath());
                    fileTemp.delete();

                }
                adapter.setData(pathList);
                adapter.notifyDataSetChanged();
                break;
            case 1001:
                if (data != null) {
                    List<StudentBaseInfoDeal> lists = (List<StudentBaseInfoDeal>) data.getSerializableExtra("data");
                    // Codes and names are rebuilt from the original student each time, so a new
                    // selection replaces earlier extra students instead of adding to them; for
                    // example, "S1" with [S2, S3] gives "S1|S2|S3".
                    student_code = studentid;
                    if (lists != null && lists.size() > 0) {
                        String name = studentName;
                        for (StudentBaseInfoDeal mStudentBaseInfoDeal : lists) {
                            if (!name.contains(mStudentBaseInfoDeal.getStudentname())) {
                                name = name + ",";
                                name += mStudentBaseInfoDeal.getStudentname();
                            }
                            if (!student_code.contains(mStudentBaseInfoDeal.getStudentcode())) {

                                student_code = student_code + "|";

                                student_code += mStudentBaseInfoDeal.getStudentcode();
                            }


                        }
                        tv_obj.setText(name);
                    }
                }
                break;
            case 1002:
                if (requestCode == 1002) {
                    if (data != null) {
                        // The cloud picker returns ready-made picbeans, which are added with
                        // whatever flags they carry.
                        List<picbean> picbeanList = (List<picbean>) data.getSerializableExtra("listBeans");
                        if (picbeanList != null && picbeanList.size() > 0) {
                            boolean ishave=false;
                            for (picbean mPicbean : picbeanList) {
                                for(picbean  mmpicbean:pathList){
                                    if(mmpicbean.flag==mPicbean.flag&&mmpicbean.path==mPicbean.path){
                                        ishave=true;
                                    }
                                }
                                if(!ishave){
                                    pathList.add(mPicbean);
                                }
                            }
                            adapter.setData(pathList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 10003:
                // The gallery returns the whole, possibly edited, list, which replaces pathList;
                // data must not be null here.
                pathList = (ArrayList<picbean>) data.getSerializableExtra("IMG_GALLERY_URL");
                adapter.setData(pathList);
                adapter.notifyDataSetChanged();
                break;
        }
        // The limit check is the same one used after loading and deleting: 6 pictures when isAdd
        // is true, 2 otherwise.
        if (isAdd) {
            if (pathList.size() < 6) {
                iv_add.setVisibility(View.VISIBLE);
            } else {
                iv_add.setVisibility(View.GONE);
            }
        } else {
            if (pathList.size() < 2) {
                iv_add.setVisibility(View.VISIBLE);
            } else {
                iv_add.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Opens the gallery at the tapped position with the full list; the edited list comes back
     * under result code 10003.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, ImgGalleryActivity.class);
        intent.putExtra("IMG_GALLERY_POSITION", position);
        intent.putExtra("IMG_GALLERY_URL", pathList);
        startActivityForResult(intent, 10003);
    }

    /**
     * After removing the picture the add button is checked again, so deleting one at the limit
     * shows it again.
     */
    @Override
    public void onItemDelete(int position) {
        pathList.remove(position);
        adapter.setData(pathList);
        adapter.notifyDataSetChanged();
        if (isAdd) {
            if (pathList.size() < 6) {
                iv_add.setVisibility(View.VISIBLE);
            } else {
                iv_add.setVisibility(View.GONE);
            }
        } else {
            if (pathList.size() < 2) {
                iv_add.setVisibility(View.VISIBLE);
            } else {
                iv_add.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the popup at the bottom of the llt_story view; choosing an item stores its value in
     * Obsvtfield, which getServiceData sends, and closes the popup.
     */
    private void showPopuWindow(List<PublicDimensionDeal> list,TextView text) {
        popupWindow = new DimensionPopupWindow(this, list,text);
        popupWindow.showAtLocation((View) super.findViewById(R.id.llt_story), Gravity.BOTTOM, 0, 0);
        popupWindow.setListener(new DimensionPopupWindow.setOnItemClickListener() {
            @Override
            public void setSetFlag(String setFlag) {
                Obsvtfield=setFlag;
                dismissPopupWindow();
            }
        });
    }

    /**
     * The reference is set to null even if the popup was already closed, so the next
     * showPopuWindow starts with a new one.
     */
    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    /**
     * The list is stored as JSON under the key "teacher_dismension", the same key putToCache
     * reads.
     */
    private void saveToCache(List<PublicDimensionDeal> object){
        String json = JsonUtil.serialize(object);
        ACache.get(this).put("teacher_dismension", json);
    }

    /**
     * Returns whatever JsonUtil.deserializeList gives for the cached string; the caller checks for
     * null and for an empty list before using it.
     */
    private List<PublicDimensionDeal> putToCache(){
        String json = ACache.get(this).getAsString("teacher_dismension");
        return (List<PublicDimensionDeal>) JsonUtil.deserializeList(json,PublicDimensionDeal.class);
    }

    /**
     * Requests dimensions of type 0; only a successful, non-empty result replaces the cache, so a
     * failed fetch keeps the list cached earlier.
     */
    private void getPulbicDimensionData(){
        List<PublicDimensionDeal> dealList=new ArrayList<>();
        PublicDimensionDeal deal=new PublicDimensionDeal();
        deal.setType(0);
        dealList.add(deal);
        Map<String,String> params=getRequestMessage(dealList, "503102","","05","","","","","","","","");
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.growth_dimension_url, params, "下拉公共维度数据", new AsyncHttpManagerMiddle.ResultCallback<List<PublicDimensionDeal>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<PublicDimensionDeal> publicDimensionDeals) {
                if(responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))){
                    if(publicDimensionDeals!=null&&publicDimensionDeals.size()>0){
                        saveToCache(publicDimensionDeals);
                    }
                }else{
                    MyToast.makeMyText(StoryAddOrEditActivity.this,responseHeader.getRspmsg());
                }
            }

            @Override
            public void onError(Throwable ex) {

            }


            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<PublicDimensionDeal>>>() {
                }.getType();
            }
        });
    }



}
