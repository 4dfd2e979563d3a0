/*
 * Lets the user replace the picture in a cover page's image slot, crop it to a square, upload it
 * to OSS storage and save the new cover through the backend. The page template arrives as a
 * serialized StyleListRespone under the "item" extra, and the student details arrive under
 * "STUDENT"; operationUI turns both into layout maps for EditCoverImgView. Tapping change or
 * upload on a slot stores its index in position and opens a bottom menu. The cloud-album or
 * local-gallery result then flows through onActivityResult to the crop screen, and on through
 * handleCropResult, getOSSkey and uploadPicToOSS to addPageData. These steps share position,
 * mapPhotoPath, upLoadPath, imgId and mDestinationUri, so each step relies on the earlier ones
 * having set them for the same slot.
 */
package com.garrelor.evtenix.ui.czzj_V1_2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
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
import com.google.gson.reflect.TypeToken;
import com.kevin.crop.UCrop;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_V1_2.request.FootprintAddBean;
import com.garrelor.evtenix.net.bean.czzj_V1_2.request.FootprintChildHeadPortraitRequestBean;
import com.garrelor.evtenix.net.bean.czzj_V1_2.response.FootprintChildHeadPortraitStudentResponseBean;
import com.garrelor.evtenix.net.bean.move.request.PublicParamRequest;
import com.garrelor.evtenix.net.bean.move.respone.ConPicObsDeal;
import com.garrelor.evtenix.net.bean.move.respone.StyleListRespone;
import com.garrelor.evtenix.net.bean.quanzi.circlebean;
import com.garrelor.evtenix.net.bean.quanzi.ossbean;
import com.garrelor.evtenix.net.bean.sczp.WeiDuPicInfo;
import com.garrelor.evtenix.ui.czzj_V1_2.create.PublicEvalAnecdoteActivity;
import com.garrelor.evtenix.ui.czzj_V1_2.create.manager.BitmapUtil;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.UriUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;
import com.garrelor.evtenix.view.growthimgview.editview.EditCoverImgView;
import com.yancy.imageselector.ImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 封面页
 */
@ContentView(R.layout.activity_footprint_cover_edit_layout)
public class FootprintEditFActivity extends TempTitleBarActivity implements View.OnClickListener {

    /**
     * Receives the layout maps built in operationUI through setData, and reports change, delete
     * and upload taps together with the slot index they came from.
     */
    @ViewInject(R.id.iv_eg)
    EditCoverImgView iv_eg;
    @ViewInject(R.id.footprint_chidl_headportrait_edit_move_layout)
    LinearLayout llt_move;
    @ViewInject(R.id.footprint_chidl_headportrait_edit_style_layout)
    LinearLayout llt_style;
    @ViewInject(R.id.footprint_chidl_headportrait_edit_comment_layout)
    LinearLayout llt_comment;
    @ViewInject(R.id.footprint_chidl_headportrait_edit_delete_layout)
    LinearLayout llt_delete;

    /**
     * Created in init, before any other callback runs, and used both for the OSS credential
     * request and for the cover-save request.
     */
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Template page passed in as the "item" extra. Its picparam list defines the image slots, and
     * its student code, year, semester and atid go into the save request.
     */
    private StyleListRespone styleListResponeBean;
    /**
     * Local path of the latest cropped image. It is set in handleCropResult and handed back to the
     * view after the save succeeds.
     */
    private String upLoadPath;

    /**
     * Index of the slot being edited, set by the view callbacks before the picker opens. -1 means
     * no slot has been chosen yet, and handleCropResult indexes picparam with this value.
     */
    int position = -1;
    /**
     * Keyed by slot index and written in onActivityResult together with mapPhotoId, so both maps
     * describe the same slot.
     */
    TreeMap<Integer, String> mapPhotoFlag = new TreeMap<>();//1：网络图片转成本地 2：选择本地图片
    TreeMap<Integer, String> mapPhotoId = new TreeMap<>();//0为本地图片，没有ID
    /**
     * Maps a slot index to an image path. An entry holds the local crop path until its upload
     * succeeds, and is then replaced by the OSS object path without the product-name prefix.
     */
    TreeMap<Integer, String> mapPhotoPath = new TreeMap<>();//图片路径
    /**
     * Guards the back action and the upload chain against repeated taps. The back handler clears
     * it, and the request and upload callbacks set it again.
     */
    boolean isAClickEnable = true;
    String contentid="";

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Everything in this method depends on the "item" extra. With no bean, or with an empty
        // book code, the default title bar set up by super is left unchanged.
        styleListResponeBean = (StyleListRespone) getIntent().getSerializableExtra("item");
        if (styleListResponeBean != null) {
            if (!TextUtils.isEmpty(styleListResponeBean.getBookcode())) {
                String mBookCode = styleListResponeBean.getBookcode();
                String studentName;
                if (TextUtils.isEmpty(styleListResponeBean.getNickname())) {
                    studentName = styleListResponeBean.getStudentname();
                } else {
                    studentName = styleListResponeBean.getNickname();
                }

                String mYear = styleListResponeBean.getYear();
                Titlebar.TitleBuilder builder = new Titlebar.TitleBuilder(this);
                Titlebar.Builder builder1 = null;
                // For book code "1001" the menu icon depends on the user type code. A code outside
                // the three branches leaves builder1 null, so nothing is bound.
                if (mBookCode.equals("1001")) {
                    Titlebar.MenuBuilder menuTitle = builder.title("精彩瞬间\u2014" + studentName);
                    if (UserInfoStatic.usertypecode.equals("2001")) {
                        menuTitle.menuDrawable(getResources().getDrawable(R.mipmap.com_more));
                        builder1 = menuTitle.backDrawable(getResources().getDrawable(R.mipmap.ic_left_back));
                    } else if (UserInfoStatic.usertypecode.equals("3001")) {
                        menuTitle.menuDrawable(getResources().getDrawable(R.mipmap.share_icon));
                        builder1 = menuTitle.backDrawable(getResources().getDrawable(R.mipmap.ic_left_back));
                    } else if (UserInfoStatic.usertypecode.equals("3002") || UserInfoStatic.usertypecode.equals("3003")) {
                        menuTitle.menuDrawable(getResources().getDrawable(R.mipmap.share_icon));
                        builder1 = menuTitle.backDrawable(getResources().getDrawable(R.mipmap.ic_left_back));
                    }

                } else if (mBookCode.equals("1002")) {
                    String title_tag;
                    // The year string is parsed as an integer. For example, "2018" picks the first
                    // tag, while "2016" or a null year picks the second.
                    if (mYear != null && Integer.parseInt(mYear) >= 2017) {
                        title_tag = "评估轶事—";
                    } else {
                        title_tag = "成长故事—";
                    }
                    Titlebar.MenuBuilder menuTitle = builder.title(title_tag + studentName);
                    menuTitle.backDrawable(getResources().getDrawable(R.mipmap.ic_left_back));
                    // This book code shows a text menu item instead of an icon. All three
                    // user-type branches set the same back drawable; they only decide whether
                    // builder1 is set at all.
                    menuTitle.menuText("完成");
                    if (UserInfoStatic.usertypecode.equals("2001")) {
                        builder1 = menuTitle.backDrawable(getResources().getDrawable(R.mipmap.ic_left_back));
                    } else if (UserInfoStatic.usertypecode.equals("3001")) {
                        builder1 = menuTitle.backDrawable(getResources().getDrawable(R.mipmap.ic_left_back));
                    } else if (UserInfoStatic.usertypecode.equals("3002") || UserInfoStatic.usertypecode.equals("3003")) {
                        builder1 = menuTitle.backDrawable(getResources().getDrawable(R.mipmap.ic_left_back));
                    }
                }
                if (builder1 != null) {
                    getTitlebar().bindValue(builder1);
                }
            }
        }
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

        // Each callback records the slot index first, because the picker results, crop handling
        // and upload all read position later.
        iv_eg.setOnClickEditGrowthImgView(new EditCoverImgView.OnClickEditGrowthImgView() {
            @Override
            public void onChangeBt(int pos) {
                position = pos;
                showPublishVideoMenu();
            }

            @Override
            public void onDeleteBt(int pos) {
                position = pos;
                // Deleting only clears the slot in the view; nothing is uploaded or saved.
                iv_eg.deleteImg(pos);
            }

            @Override
            public void onUploadBt(int pos) {
                position = pos;
                showPublishVideoMenu();
            }
        });
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        // The first tap clears the flag. A further tap while the flag is clear closes the screen
        // at once.
        if (isAClickEnable) {
            isAClickEnable = false;
            if (checkNetwork()) {
                // Copies the view's current URL for each template slot into mapPhotoPath. The
                // first empty URL closes the screen and re-enables the flag.
                for (int i = 0; i < styleListResponeBean.getPicparam().size(); i++) {
                    String url = iv_eg.getNewImgUrl(i);
                    mapPhotoPath.put(i, url);
                    if(TextUtils.isEmpty(url)){
                        finish();
                        isAClickEnable = true;
                        return;
                    }
                }
                // Either result of the touch check calls finish(), so with a network connection
                // this handler ends the screen.
                if (!iv_eg.getIsTouched(0)) {
                    finish();
                } else {
                    finish();
                }

            } else {
                // Without a network connection the screen stays open, and the flag is reset so the
                // user can try again.
                MyToast.makeMyText(this, getResources().getString(R.string.netstate_warn));
                isAClickEnable = true;
            }
        } else {
            finish();
        }
    }

    /**
     * 提交封面数据
     */
    private void addPageData() {

        // Reached from the OSS upload success callback. Without a template there is nothing to
        // save, but the wait dialog opened in getOSSkey still has to be closed.
        if (styleListResponeBean == null) {
            dismissWaitDialog();
            return;
        }
        List<FootprintAddBean> dealList = new ArrayList<>();//创建集合bean对象
        FootprintAddBean requestBean = new FootprintAddBean();
        requestBean.setSchoolcode(UserInfoStatic.schoolcode);
        requestBean.setStudentcode(styleListResponeBean.getStudentcode());
        requestBean.setClasscode(UserInfoStatic.classcode);
        requestBean.setYear(styleListResponeBean.getYear());
        requestBean.setSemester(styleListResponeBean.getSemester());
        // Only slot 0's path is sent. After that slot's upload succeeds, this is the OSS object
        // path rather than the local file.
        if (mapPhotoPath != null && mapPhotoPath.size() > 0) {
            requestBean.setPicpath(mapPhotoPath.get(0));
        }
        requestBean.setAtid(styleListResponeBean.getAtid());
        dealList.add(requestBean);
        // The single-bean list is wrapped by getRequestMessage together with the fixed service
        // code and type that this interface uses.
        Map<String, String> params = getRequestMessage(dealList, "514206", null, "07", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.Footprint.dataAddCover, params, "修改封面接口：", new AsyncHttpManagerMiddle.ResultCallback<List<FootprintChildHeadPortraitRequestBean>>() {
            @Override
            public void onError(Throwable ex) {
                // A transport error re-enables the back action, clears both progress indicators
                // and shows the generic connection warning.
                isAClickEnable = true;
                hideLoadingImage();
                dismissWaitDialog();
                MyToast.makeMyText(FootprintEditFActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<FootprintChildHeadPortraitRequestBean> footprintChildHeadPortraitRequestBeen) {
                isAClickEnable = true;
                hideLoadingImage();
                dismissWaitDialog();
                // Success is decided by comparing the business response code with the app's
                // success_code string resource. Otherwise only the server's message is shown.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // Posts the page number, converted to a String, on the default EventBus.
                    EventBus.getDefault().post(styleListResponeBean.getNo()+"");
                    MyToast.makeMyText(FootprintEditFActivity.this, responseHeader.getRspmsg());
                    // imgId is "-1" after a local pick, or the cloud picture id after a cloud
                    // pick. It is parsed as an integer and passed along with the local crop path
                    // and the slot index.
                    iv_eg.setImgData(upLoadPath, position,Integer.parseInt(imgId));
                } else {
                    MyToast.makeMyText(FootprintEditFActivity.this, responseHeader.getRspmsg());
                }

            }

            @Override
            public void onCancelled(String ex) {
                // Cancellation only re-enables the back action.
                isAClickEnable = true;
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<FootprintAddBean>>>() {
                }.getType();
            }
        });
    }

    @Override
    protected void operationUI() {
        // The comment container is made non-clickable. The other bottom containers are left as the
        // layout defines them.
        llt_comment.setClickable(false);
        if (styleListResponeBean != null) {
            // picparam gives one layout entry per image slot, and obsvtbehvsparam describes the
            // text block.
            List<ConPicObsDeal> imageInfos = styleListResponeBean.getPicparam();
            styleListResponeBean.getContentparam();
            List<ConPicObsDeal> obsvtbehvss = styleListResponeBean.getObsvtbehvsparam();

            Data mData = new Data();
            mData.type = 1;
            mData.markurl = styleListResponeBean.getPicpath();
            // Student details come from the "STUDENT" extra. They fill the text lines and supply
            // the reference width and height.
            FootprintChildHeadPortraitStudentResponseBean mStudent = (FootprintChildHeadPortraitStudentResponseBean) getIntent().getSerializableExtra("STUDENT");
            //------------------------------Text ---------------------------
            List<String> textllist = new ArrayList<>();
            textllist.add("姓名：" + mStudent.getStudentname());
            // Any sex flag other than "m" is shown as female.
            if (mStudent.getSexflag().equals("m")) {
                textllist.add("性别：男");
            } else {
                textllist.add("性别：女");
            }

            textllist.add("生日：" + mStudent.getBirthday());
            textllist.add("班级：" + mStudent.getClassname());
            textllist.add("学校：" + mStudent.getSchoolname());
            mData.textllist = textllist;

            //------------------------------图片位置 ---------------------------
            List<String> imagepics = new ArrayList<>();//图片地址
            // markwidth and markheight are declared outside the loop, so a size parsed from the
            // student bean stays set. When the bean has no height, markheight stays 0 and the
            // screen height falls back to the default ratio.
            int markwidth = 0, markheight = 0;
            int screenWidth = DeviceUtil.getScreenWidth(this);
            if (imageInfos != null) {
                List<Map<String, Integer>> imgdata = new ArrayList<>();
                for (ConPicObsDeal mConPicObsDeal : imageInfos) {
                    Map<String, Integer> mMap_Image = new HashMap<String, Integer>();
                    // Template margins and sizes arrive as strings and are parsed for each slot.
                    // They are stored as given, next to the reference size and the screen size.
                    mMap_Image.put("margintop", Integer.parseInt(mConPicObsDeal.getTmargin()));
                    mMap_Image.put("marginleft", Integer.parseInt(mConPicObsDeal.getLmargin()));
                    mMap_Image.put("imgwidth", Integer.parseInt(mConPicObsDeal.getWidth()));
                    mMap_Image.put("imgheight", Integer.parseInt(mConPicObsDeal.getHeight()));

                    // Without a width from the student bean the reference width defaults to 1000,
                    // and without a height the reference height defaults to 1347.
                    if (TextUtils.isEmpty(mStudent.getWidth())) {
                        mMap_Image.put("markwidth", 1000);
                    } else {
                        markwidth = Integer.parseInt(mStudent.getWidth());
                        mMap_Image.put("markwidth", markwidth);
                    }

                    if (TextUtils.isEmpty(mStudent.getHeight())) {
                        mMap_Image.put("markheight", 1347);
                    } else {
                        markheight = Integer.parseInt(mStudent.getHeight());
                        mMap_Image.put("markheight", markheight);
                    }

                    mMap_Image.put("screenwidth", screenWidth);
                    // Screen height keeps the reference aspect ratio at the device width. For a
                    // 750 by 1334 reference on a 1080-wide screen: 1334 * 1080 / 750 = 1920 after
                    // integer division. With no height: 1080 * 1347 / 1000 = 1454.
                    mMap_Image.put("screenheight", markheight > 0 ? markheight * screenWidth / markwidth : screenWidth * 1347 / 1000);

                    imgdata.add(mMap_Image);

                    // Each slot receives the student's picpath, or an empty string, so imgurllist
                    // always has as many entries as imgdata.
                    if (!TextUtils.isEmpty(mStudent.getPicpath())) {
                        imagepics.add(mStudent.getPicpath());
                    } else {
                        imagepics.add("");
                    }

                }
                mData.imgdata = imgdata;
                mData.imgurllist = imagepics;
            }

            //------------------------------Obsvtbehvs ---------------------------文字
            if (obsvtbehvss != null && obsvtbehvss.size() > 0) {
                // Only the first entry of obsvtbehvsparam is used. Its map repeats the slot fields
                // and adds a text colour and, when present, a text size.
                ConPicObsDeal mobsvtbehvss = obsvtbehvss.get(0);
                Map<String, Integer> mMap_Image = new HashMap<String, Integer>();
                mMap_Image.put("margintop", Integer.parseInt(mobsvtbehvss.getTmargin()));
                mMap_Image.put("marginleft", Integer.parseInt(mobsvtbehvss.getLmargin()));
                mMap_Image.put("imgwidth", Integer.parseInt(mobsvtbehvss.getWidth()));
                mMap_Image.put("imgheight", Integer.parseInt(mobsvtbehvss.getHeight()));
                if (TextUtils.isEmpty(mStudent.getWidth())) {
                    mMap_Image.put("markwidth", 1000);
                } else {
                    markwidth = Integer.parseInt(mStudent.getWidth());
                    mMap_Image.put("markwidth", markwidth);
                }
                if (TextUtils.isEmpty(mStudent.getHeight())) {
                    mMap_Image.put("markheight", 1347);
                } else {
                    markheight = Integer.parseInt(mStudent.getHeight());
                    mMap_Image.put("markheight", markheight);
                }
                mMap_Image.put("screenwidth", screenWidth);
                // Same aspect-ratio formula as the image slots, using whichever reference size was
                // parsed last.
                mMap_Image.put("screenheight", markheight > 0 ? markheight * screenWidth / markwidth : screenWidth * 1347 / 1000);
                // Color.parseColor turns the style's content colour string, such as "#FF0000",
                // into an ARGB int for the view.
                mMap_Image.put("textcolor", Color.parseColor(styleListResponeBean.getContentcolor()));
                if (!TextUtils.isEmpty(styleListResponeBean.getContentsize())) {
                    mMap_Image.put("textsize", Integer.parseInt(mStudent.getContentsize()));
                }
                mData.perdata = mMap_Image;
            }

            // All five pieces go to the view in one call. A field left null means that part had no
            // data in the template.
            iv_eg.setData(mData.imgdata, mData.imgurllist, mData.markurl, mData.perdata, mData.textllist);
        }
    }

    /**
     * Plain holder that gathers the arguments for iv_eg.setData while operationUI builds them.
     */
    public class Data {
        public int type = 0;

        public List<Map<String, Integer>> imgdata;
        public List<String> imgurllist;
        public String markurl;
        public Map<String, Integer> perdata;
        public List<String> textllist;


    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        // The bottom menu is closed before any of its buttons is handled. The cancel and hidden
        // camera buttons therefore need no case of their own.
        if (mMenuDialog != null && mMenuDialog.isShowing()) {
            mMenuDialog.dismiss();
        }
        switch (v.getId()) {
            case R.id.tv_form_clould:
                //择取云相册
                Intent intentPool = new Intent(this, PublicEvalAnecdoteActivity.class);
                // Opens the cloud picture screen with request code 10002. Its result carries a
                // WeiDuPicInfo under "PICPATH".
                intentPool.putExtra("resId", 0);
                PublicParamRequest mPublicParamRequest = new PublicParamRequest();
                if (styleListResponeBean != null) {
                    mPublicParamRequest.setStudentcode(styleListResponeBean.getStudentcode());
                    mPublicParamRequest.setStudentname(styleListResponeBean.getStudentname());
                    mPublicParamRequest.setObsvtfield(styleListResponeBean.getObsvtfield());
                }
                intentPool.putExtra("item", mPublicParamRequest);
                startActivityForResult(intentPool, 10002);
                break;
            case R.id.tv_from_iphone:
                //本地相册
                imgChoose(false);
                break;
            default:
                break;
        }

    }

    /**
     * Confirming only closes this screen, cancelling does nothing, and taps outside the dialog do
     * not dismiss it.
     */
    public void showDeleteDialog(Context context) {
        TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(context, "您确定删除本页吗？", false);
        twoButtonOneWarnDialog.setBtText("确认", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
                finish();
            }

            @Override
            public void OnCancle() {

            }
        });
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }

    //////////////////////////////////////////////////////
    /////////////////底部弹窗//////////////////////////
    private Dialog mMenuDialog;//底部弹窗
    /**
     * Labels for the cloud-album item, the local-gallery item and cancel.
     * initPublishVideoMenuDialog reads them by index 0, 1 and 2.
     */
    private String[] selectItemt = new String[]{"从“照片管理”选择", "从手机相册选择", "取消"};

    /**
     * 弹框
     */
    private void showPublishVideoMenu() {
        // A new dialog is built on each call. Its window is then stretched to full width, wrapped
        // to content height and pinned to the bottom before it is shown.
        initPublishVideoMenuDialog(selectItemt);
        Window dialogWindow = mMenuDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        mMenuDialog.show();
    }

    /**
     * 菜单对话框
     *
     * @param dialogText
     */
    private void initPublishVideoMenuDialog(String[] dialogText) {
        // The camera entry is hidden but still gets this activity as its listener, the same as the
        // other three entries.
        mMenuDialog = new Dialog(this, R.style.MenuDialog);
        mMenuDialog.setContentView(R.layout.czzj_poplayout);
        TextView tv_form_clould = (TextView) mMenuDialog
                .findViewById(R.id.tv_form_clould);
        tv_form_clould.setText(dialogText[0]);
        TextView tv_from_iphone = (TextView) mMenuDialog
                .findViewById(R.id.tv_from_iphone);
        tv_from_iphone.setText(dialogText[1]);
        TextView tv_from_camera = (TextView) mMenuDialog
                .findViewById(R.id.tv_from_camera);
        tv_from_camera.setVisibility(View.GONE);
        TextView tv_cancle = (TextView) mMenuDialog.findViewById(R.id.tv_cancle);
        tv_cancle.setText(dialogText[2]);
        tv_form_clould.setOnClickListener(this);
        tv_from_iphone.setOnClickListener(this);
        tv_from_camera.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        mMenuDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Selection list shared with the picker through the static MyImageConfig.cachepathList. It is
     * cleared before each pick so earlier choices are not carried over.
     */
    ArrayList<String> localpathList_temp = new ArrayList<>();

    /**
     * 获取本地图片单张
     *
     * @param issingle 是否单张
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
        // The only call passes false, which turns on multi-select mode with a maximum of one
        // picture.
        if (issingle) {
            myImageConfig.setMutiSelect(!issingle);
        } else {
            myImageConfig.setMutiSelect(true);
            myImageConfig.setMaxSize(1);
        }
        MyImageConfig.saveImageConfig(this, myImageConfig);
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        intent.putExtra("isShowBig", true);
        intent.putExtra("sizeControl", true);
        // The result comes back under request code 1002, with the chosen paths in "select_result".
        startActivityForResult(intent, 1002);
    }

    int index = 0;
    String imgId;
    /**
     * Routes three results: 1002 from the local picker, 10002 from the cloud album and 69 from the
     * crop screen. All three must leave mDestinationUri and position ready for the crop and upload
     * steps.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Only the first selected path is used. imgId becomes "-1" since a local file has
                // no picture id, and the crop output goes to a new timestamp-named JPEG in the
                // cache directory.
                if (data.getStringArrayListExtra("select_result").size() > 0) {
                    ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                    mapPhotoFlag.put(position, "2");
                    mapPhotoId.put(position, "0");
                    imgId="-1";
                    mDestinationUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpeg"));
                    startCropActivity(Uri.fromFile(new File(pathList.get(0))));
                }
            }
        } else if (requestCode == 10002 && data != null) {
            // This branch runs for any result code as long as data is present. Without a
            // WeiDuPicInfo nothing further happens.
            WeiDuPicInfo picpath = (WeiDuPicInfo) data.getSerializableExtra("PICPATH");
            if(picpath!= null){
                mapPhotoFlag.put(position, "1");
                mapPhotoId.put(position, picpath.getPicid());
            }
            String imgPath;
            if (picpath != null) {
                imgPath = picpath.getPicpath();
                imgId = picpath.getPicid();
                mDestinationUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpeg"));

                // The cloud picture is downloaded first so the crop screen gets a local file.
                // onFinished closes the wait dialog whether or not the download worked, and a
                // failed download simply skips the crop.
                showWaitProgressDialog(false);
                BitmapUtil.downloadImagesByUrl(imgPath, System.currentTimeMillis() + ".jpeg", new Callback.CommonCallback<File>() {
                    @Override
                    public void onSuccess(File result) {
                        startCropActivity(Uri.fromFile(result));
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        dismissWaitDialog();
                    }
                });
            }

        } else if (requestCode == 69) {
            // 裁剪结果
            handleCropResult(data);
        }
        // super is called for every request code, after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Uri mDestinationUri;

    /**
     * Crops to a 1:1 square in CropActivity and writes the result into mDestinationUri. Both
     * picker branches set that Uri just before calling this method.
     */
    private void startCropActivity(Uri uri) {
        UCrop.of(uri, mDestinationUri)
                .withTargetActivity(CropActivity.class)
                .withAspectRatio(1, 1) //设置裁剪图片的比例
                .start(this);
    }

    /**
     * A null intent is ignored silently. A result without an output Uri shows a toast and stops
     * the chain.
     */
    private void handleCropResult(Intent result) {
        if (result != null) {
            Uri resultUri = UCrop.getOutput(result);
            if (resultUri != null) {
                // The cropped file's real path is recorded for the slot in both mapPhotoPath and
                // the template's picparam, so position must be a valid picparam index here.
                upLoadPath = UriUtil.getRealPathFromUri(this, resultUri);
                mapPhotoPath.put(position, upLoadPath);
                styleListResponeBean.getPicparam().get(position).setPicpath(upLoadPath);
                // Upload starts only after the path is recorded, because uploadPicToOSS reads its
                // files from mapPhotoPath.
                getOSSkey();
            } else {
                Toast.makeText(this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 请求阿里云秘钥
     */
    private void getOSSkey() {
        // Starts the upload chain by asking the backend for temporary OSS credentials. The request
        // body is an empty list wrapped by NetParamtProvider.
        showWaitProgressDialog(false);
        List<circlebean> dealList = new ArrayList<>();
        //第一步：向主干服务器请求阿里云key
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "519001", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_oss_auth, params, "阿里云oss参数获取接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ossbean>>() {
            @Override
            public void onError(Throwable ex) {
                isAClickEnable = true;
                dismissWaitDialog();
                MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ossbean> ossbeens) {
                isAClickEnable = true;
                // Upload continues only on the success code with at least one non-null bean, and
                // only the first bean is used.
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
                isAClickEnable = true;
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ossbean>>>() {
                }.getType();
            }
        });
    }

    private void uploadPicToOSS(ossbean mossbeen) {
        // All six credential fields must be non-empty. Otherwise the wait dialog closes and a
        // toast reports bad data.
        if (mossbeen != null
                && !TextUtils.isEmpty(mossbeen.getAccesskey())
                && !TextUtils.isEmpty(mossbeen.getAccesskeysecret())
                && !TextUtils.isEmpty(mossbeen.getBucketname())
                && !TextUtils.isEmpty(mossbeen.getEndpoint())
                && !TextUtils.isEmpty(mossbeen.getSecuritytoken())
                && !TextUtils.isEmpty(mossbeen.getProductname())) {

            // The access key, secret and security token from the backend are used as STS
            // credentials for every put in this call.
            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mossbeen.getAccesskey(), mossbeen.getAccesskeysecret(), mossbeen.getSecuritytoken());
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(30 * 1000); // 连接超时
            conf.setSocketTimeout(30 * 1000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            OSSLog.enableLog();
            if (mapPhotoPath != null && mapPhotoPath.size() > 0) {
                // Slots are visited in ascending index order because mapPhotoPath is a TreeMap. An
                // entry starting with "http" increments index and returns from the whole method,
                // so later entries are not uploaded in that call.
                for (final Map.Entry<Integer, String> entry : mapPhotoPath.entrySet()) {
                    if (entry.getValue().startsWith("http")) {
                        index++;
                        return;
                    }
                    // With class code C1 the key path is uploads/zj/C1/detail/ followed by a
                    // random UUID and .jpg. The product name is prefixed only to the object name,
                    // not to the stored path.
                    final String path = "uploads/zj/" + UserInfoStatic.classcode + "/detail" + File.separator + (UUID.randomUUID().toString()) + ".jpg";
                    String objectName = mossbeen.getProductname() + path;
                    // A new client is built for each entry, using the endpoint from the credential
                    // bean.
                    OSSClient oss = new OSSClient(getApplicationContext(), mossbeen.getEndpoint(), credentialProvider, conf);
                    PutObjectRequest put = new PutObjectRequest(mossbeen.getBucketname(), objectName, entry.getValue());
                    ObjectMetadata metadata = new ObjectMetadata();
                    metadata.setContentType("application/octet-stream");
                    try {
                        // The Base64 MD5 of the file is sent as Content-MD5 so the storage service
                        // can check the body. If reading the file fails, the stack trace is
                        // printed and the upload goes ahead without it.
                        metadata.setContentMD5(BinaryUtil.calculateBase64Md5(entry.getValue()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    put.setMetadata(metadata);

                    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                            isAClickEnable = true;
                            index++;
                            // On success the slot's entry is replaced by the relative path, and
                            // addPageData runs once for each successful upload.
                            mapPhotoPath.put(entry.getKey(), path);
                            addPageData();
                        }

                        @Override
                        public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                            // A failed put re-enables the back action, closes the wait dialog and
                            // asks the user to upload again. mapPhotoPath keeps the local path.
                            isAClickEnable = true;
                            dismissWaitDialog();
                            MyToast.makeMyText(FootprintEditFActivity.this, "图片上传失败，请重新上传！");
                        }
                    });

                }
            }

        } else {
            dismissWaitDialog();
            MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), "数据返回异常");
        }
    }

}
