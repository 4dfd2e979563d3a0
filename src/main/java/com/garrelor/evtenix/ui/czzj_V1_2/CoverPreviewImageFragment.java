/*
 * Shows the cover page of the footprint browser and lets the user replace the cover image. A tap
 * on the cover's tip opens a bottom menu, and the user takes an image from the photo management
 * screen or from the phone album. The image is cropped square into a cache file, uploaded to
 * Alibaba Cloud OSS with short-lived credentials fetched from the server, and then posted as the
 * new cover, after which the host reloads its preview. upLoadPath and mDestinationUri carry the
 * file between these asynchronous steps, and the host activity supplies the student, year,
 * semester and atId.
 */
package com.garrelor.evtenix.ui.czzj_V1_2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.kevin.crop.UCrop;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_V1_2.request.FootprintAddBean;
import com.garrelor.evtenix.net.bean.czzj_V1_2.request.FootprintChildHeadPortraitRequestBean;
import com.garrelor.evtenix.net.bean.move.request.PublicParamRequest;
import com.garrelor.evtenix.net.bean.quanzi.circlebean;
import com.garrelor.evtenix.net.bean.quanzi.ossbean;
import com.garrelor.evtenix.net.bean.sczp.WeiDuPicInfo;
import com.garrelor.evtenix.ui.czzj_V1_2.create.PublicEvalAnecdoteActivity;
import com.garrelor.evtenix.ui.czzj_V1_2.create.manager.BitmapUtil;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.UriUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.growthimgview.coverview.CoverView;
import com.yancy.imageselector.ImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.xutils.common.Callback;

/**
 * 封面界面
 */
public class CoverPreviewImageFragment extends TempSupportFragment implements  View.OnClickListener{
    private CoverView coverView;
    private List<Map<String, Integer>> mImgdata;
    private List<String> mImgurllist;
    private String mMarkurl;
    private Map<String, Integer> mPerdata;
    private List<String> mTextllist;
    private Dialog mMenuDialog;
    /**
     * Menu labels read by position: index 0 labels the photo management entry, 1 the album entry
     * and 2 the cancel entry.
     */
    private String[] selectItemt = {"从“照片管理”选择","从手机相册选择","取消"};
    /**
     * Cache file that the crop writes to; set just before each crop starts and named by the
     * current milliseconds with a .jpeg suffix.
     */
    private Uri mDestinationUri;
    /**
     * Host activity, set in onAttach and cleared in onDetach; the null checks on it keep late
     * network callbacks from touching a detached host.
     */
    FootprintBrowseActivity mParent;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Local path of the cropped image, filled in handleCropResult and read by uploadPicToOSS; it
     * is reset to an empty string once the cover request finishes or is skipped.
     */
    private String upLoadPath;
    /**
     * Selection list handed to the image picker; cleared before every pick.
     */
    ArrayList<String> localpathList_temp = new ArrayList<>();

    @Override
    protected void init() {
        // getOSSkey and addPageData send their requests through this client.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // The cast throws ClassCastException if the host is any other activity.
        mParent = (FootprintBrowseActivity)mContext;
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.foorprint_coverview_layout,null);
    }

    @Override
    protected void findViews(View view) {
        coverView = (CoverView) view.findViewById(R.id.foot_cv);
        // The fields are read only here, so setData must run before the view is built.
        coverView.setData(mImgdata, mImgurllist, mMarkurl, mPerdata, mTextllist);
        coverView.setOnTipClik(new CoverView.OnTipClick() {
            @Override
            public void onClick(View view) {
                // The tip on the cover starts the replace-cover flow.
                showPublishVideoMenu();
            }
        });
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {

    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void clearMemory() {
        // Clears Glide's in-memory cache for the whole app, not only this fragment's images.
        Glide.get(getActivity()).clearMemory();
    }

    public void setData(List<Map<String, Integer>> imgdata, List<String> imgurllist, String markurl,
                        Map<String, Integer> perdata, List<String> textllist){
        mImgdata  = imgdata;
        mImgurllist = imgurllist;
        mMarkurl = markurl;
        mPerdata = perdata;
        mTextllist = textllist;
    }
    /**
     * 显示选择封面图片来源的菜单Dialog
     */
    private void showPublishVideoMenu() {
        initPublishVideoMenuDialog(selectItemt);
        // A new dialog is built on every tap; its window is stretched to full width and pinned to
        // the bottom, so the menu opens as a bottom sheet.
        Window dialogWindow = mMenuDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        mMenuDialog.show();
    }
    private void initPublishVideoMenuDialog(String[] dialogText) {
        mMenuDialog = new Dialog(getActivity(), R.style.MenuDialog);
        mMenuDialog.setContentView(R.layout.czzj_poplayout);
        TextView tv_form_clould = (TextView) mMenuDialog.findViewById(R.id.tv_form_clould);
        tv_form_clould.setText(dialogText[0]);
        TextView tv_from_iphone = (TextView) mMenuDialog.findViewById(R.id.tv_from_iphone);
        tv_from_iphone.setText(dialogText[1]);
        TextView tv_from_camera = (TextView) mMenuDialog.findViewById(R.id.tv_from_camera);
        // The camera entry is hidden, so only the two sources and cancel are offered.
        tv_from_camera.setVisibility(View.GONE);
        TextView tv_cancle = (TextView) mMenuDialog.findViewById(R.id.tv_cancle);
        tv_cancle.setText(dialogText[2]);
        tv_form_clould.setOnClickListener(this);
        tv_from_iphone.setOnClickListener(this);
        tv_from_camera.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        // Touching outside the menu closes it without any action.
        mMenuDialog.setCanceledOnTouchOutside(true);

    }

    @Override
    public void onClick(View v) {
        // The menu closes first for every entry; cancel and the hidden camera entry have no case
        // below, so for them closing is all that happens.
        if (mMenuDialog != null && mMenuDialog.isShowing())
            mMenuDialog.dismiss();
        switch (v.getId()) {
            case R.id.tv_form_clould:         //云空间
                // The photo management screen gets resId 0 and the host's student code and name;
                // without a host the request goes out with no student set. Its answer comes back
                // under request code 10005.
                Intent intentPool = new Intent(getActivity(),PublicEvalAnecdoteActivity.class);
                intentPool.putExtra("resId",0);
                PublicParamRequest mPublicParamRequest = new PublicParamRequest();
                if(mParent != null){
                    mPublicParamRequest.setStudentcode(mParent.studentid);
                    mPublicParamRequest.setStudentname(mParent.studentName);
                }
                intentPool.putExtra("item",mPublicParamRequest);
                startActivityForResult(intentPool, 10005);
                break;
            case R.id.tv_from_iphone:      //手机相册
                // The album entry passes false; see imgChoose for what that sets.
                imgChoose(false);
                break;
        }
    }
    /**
     * 图片选择
     */
    private void imgChoose(boolean issingle) {
        // The list is cleared and shared both through the config and through the static
        // cachepathList, so each pick starts from an empty list.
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
        // With issingle true multi-select is switched off; with false, as the album entry passes,
        // multi-select stays on but is capped at one image.
        if (issingle) {
            myImageConfig.setMutiSelect(!issingle);
        } else {
            myImageConfig.setMutiSelect(true);
            myImageConfig.setMaxSize(1);
        }
        //图片保存配置
        MyImageConfig.saveImageConfig(getActivity(), myImageConfig);
        Intent intent = new Intent(getActivity(), ImageSelectorActivity.class);
        intent.putExtra("isShowBig", true);
        intent.putExtra("sizeControl", true);
        // The picker's answer comes back under request code 1002.
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Album result: only an OK result with data is used, and only the first path of
        // select_result goes to the crop. This branch returns early, so the branches below are not
        // checked for it.
        if (requestCode == 1002 && resultCode == getActivity().RESULT_OK && data != null) {
            if(data.getStringArrayListExtra("select_result").size()>0){
                String imgPath = data.getStringArrayListExtra("select_result").get(0);
                mDestinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), System.currentTimeMillis() + ".jpeg"));
                startCropActivity(Uri.fromFile(new File(imgPath)));
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Photo management result: taken whenever data is present, whatever the result code. The
        // chosen picture is a remote path, so it is downloaded first and cropped only when the
        // download succeeds; an error or cancel ends the flow with no message.
        if (requestCode == 10005 && data != null) {
            WeiDuPicInfo picpath = (WeiDuPicInfo)data.getSerializableExtra("PICPATH");
            if(picpath != null){
                String imgPath = picpath.getPicpath();
                String picid = picpath.getPicid();
                mDestinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), System.currentTimeMillis() + ".jpeg"));
                BitmapUtil.downloadImagesByUrl(imgPath, System.currentTimeMillis() + ".jpeg", new Callback.CommonCallback<File>() {
                    @Override
                    public void onSuccess(File f) {
                        startCropActivity(Uri.fromFile(f));
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        } else if (requestCode == 69) {
            handleCropResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startCropActivity(Uri uri) {
        // Crops to a 1:1 aspect ratio inside CropActivity, writing to mDestinationUri; the result
        // comes back to this fragment's onActivityResult.
        UCrop.of(uri, mDestinationUri).withTargetActivity(CropActivity.class).withAspectRatio(1f, 1f).start(getActivity(), this);
    }

    private void handleCropResult(Intent result) {
        if (result != null) {
            final Uri resultUri = UCrop.getOutput(result);
            if (resultUri != null) {
                // The output Uri is turned into a file path because the OSS upload takes a path;
                // the path is resolved only while the host is attached.
                if(mParent != null)
                    upLoadPath = UriUtil.getRealPathFromUri(mParent, resultUri);
                // An empty path ends the flow before any network call, while a null output Uri
                // shows a toast instead.
                if (!TextUtils.isEmpty(upLoadPath)) {
                    getOSSkey();
                }
            } else {
                Toast.makeText(getActivity(), "无法剪切选择图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void addPageData(String imgPath) {
        // Without a host or with an empty path no request is sent, but the wait dialog is still
        // dismissed and upLoadPath reset, so the flow ends here.
        if(mParent != null && !TextUtils.isEmpty(imgPath)){
            // A single FootprintAddBean carries school and class from UserInfoStatic and student,
            // year, semester and atId from the host; picpath is the relative OSS path, without the
            // product name prefix.
            List<FootprintAddBean> dealList = new ArrayList<FootprintAddBean>();
            FootprintAddBean requestBean = new FootprintAddBean();
            requestBean.setSchoolcode(UserInfoStatic.schoolcode);
            requestBean.setStudentcode(mParent.studentid);
            requestBean.setClasscode(UserInfoStatic.classcode);
            requestBean.setYear(mParent.mYear);
            requestBean.setSemester(mParent.mSemestercon);
            requestBean.setPicpath(imgPath);
            requestBean.setAtid(mParent.atId);
            dealList.add(requestBean);

            Map<String, String> params = getRequestMessage(dealList, "514206", null, "07", null, null, null, null, null, null, null, null);
            mAsyncHttpManagerMiddle.postHttp(NetConstants.Footprint.dataAddCover, params, "修改封面接口：", new AsyncHttpManagerMiddle.ResultCallback<List<FootprintChildHeadPortraitRequestBean>>() {
                @Override
                public void onError(Throwable ex) {
                    upLoadPath = "";
                    dismissWaitDialog();
                    if( mParent != null ) MyToast.makeMyText(mParent, getResources().getString(R.string.connect_error_warnning));
                }

                @Override
                public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<FootprintChildHeadPortraitRequestBean> footprintChildHeadPortraitRequestBeen) {
                        // Success or failure, the path is cleared and the wait dialog closed
                        // before the response code is checked.
                        upLoadPath = "";
                        dismissWaitDialog();
                    // Only a response code equal to the success_code string counts as success: the
                    // server message is shown and the host reloads its preview with
                    // getDataPreviewResquest(false, 0). Any other code shows the server message
                    // only.
                    if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                        if(mParent != null){
                            MyToast.makeMyText(mParent, responseHeader.getRspmsg());
                            // 重新加载预览数据
                            mParent.getDataPreviewResquest(false, 0);
                        }
                    }else{
                        if(mParent != null)MyToast.makeMyText(mParent, responseHeader.getRspmsg());
                    }
                } 
                @Override
                public void onCancelled(String ex) {
                }
                @Override
                public Type getType() {
                    return new TypeToken<ResponseMessage<List<FootprintAddBean>>>() {
                    }.getType();
                }
            });
        }else{
            dismissWaitDialog();
            upLoadPath = "";
        }
    }
    /**
     * 获取阿里云oss上传参数
     */

    private void getOSSkey() {
        // The wait dialog opened here stays up across the credential request, the upload and the
        // cover request; their error handlers close it, as does the end of the cover request.
        showWaitProgressDialog(false);
        List<circlebean> dealList = new ArrayList<circlebean>();
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "519001", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_oss_auth, params, "阿里云oss参数获取接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ossbean>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                // The toast uses the application context and is shown only while the fragment is
                // added, because getResources needs an attached fragment.
                if (isAdded()) MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ossbean> ossbeens) {
                // Only the first ossbean of a successful, non-empty answer is used.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code)) && ossbeens != null && ossbeens.size() > 0) {
                    ossbean mossbeen = ossbeens.get(0);
                    if(mossbeen != null)uploadPicToOSS(mossbeen);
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

    private void uploadPicToOSS(ossbean mossbeen) {
        // All six fields must be non-empty; otherwise the dialog closes and a data error toast is
        // shown.
        if(mossbeen != null &&  !TextUtils.isEmpty(mossbeen.getAccesskey()) &&
                !TextUtils.isEmpty(mossbeen.getAccesskeysecret()) && !TextUtils.isEmpty(mossbeen.getBucketname())
                && !TextUtils.isEmpty(mossbeen.getEndpoint()) && !TextUtils.isEmpty(mossbeen.getSecuritytoken())
                && !TextUtils.isEmpty(mossbeen.getProductname())){
            // STS credentials need the access key, secret and security token together.
            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mossbeen.getAccesskey(),
                    mossbeen.getAccesskeysecret(), mossbeen.getSecuritytoken());

            ClientConfiguration conf = new ClientConfiguration();
            // 30-second connect and socket timeouts, up to 5 concurrent requests and 2 retries on
            // error.
            conf.setConnectionTimeout(30*1000);
            conf.setSocketTimeout(30*1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            OSSLog.enableLog();
            // Example: with classcode C1 the relative path is uploads/zj/C1/detail/<random
            // UUID>.jpg, so each upload is a new object. The object key puts the product name in
            // front, while the callback sends only this relative path to the cover request.
            final String path = "uploads/zj/" + UserInfoStatic.classcode + "/detail" + File.separator + UUID.randomUUID().toString() + ".jpg";
            String objectName = mossbeen.getProductname() + path;
            OSSClient oss = new OSSClient(getActivity().getApplicationContext(), mossbeen.getEndpoint(), credentialProvider, conf);
            PutObjectRequest put = new PutObjectRequest(mossbeen.getBucketname(), objectName, upLoadPath);
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setContentType("application/octet-stream");
            try {
                // The Base64 MD5 of the file is sent as Content-MD5 so the upload body can be
                // checked; if the file cannot be read, the stack trace is printed and the upload
                // goes ahead without it.
                metadata.setContentMD5(BinaryUtil.calculateBase64Md5(upLoadPath));
            } catch (IOException e) {
                e.printStackTrace();
            }
            put.setMetadata(metadata);
            // Runs asynchronously: success moves on to addPageData with the relative path, and
            // failure closes the dialog and asks the user to upload again.
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                    addPageData(path);
                }
                @Override
                public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                    dismissWaitDialog();
                    if(mParent != null)MyToast.makeMyText(mParent, "图片上传失败，请重新上传！");
                }
            });
        }else{
            dismissWaitDialog();
            MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), "数据返回异常");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mParent = null;
    }
}
