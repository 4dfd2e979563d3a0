/*
 * Lets a user edit one page of a child's growth album: photos placed in frames on a template
 * image, plus one comment. The page arrives as the "item" extra and is drawn into an
 * EditGrowthImgView. Three index-keyed maps track each frame's picture flag, id and path as frames
 * are replaced from the local image picker or the photo pool, or cleared. On finish, the code
 * checks that every frame has a picture and the comment is not blank. It then saves directly, or
 * first gets STS credentials, uploads local files to Alibaba Cloud OSS and then saves. Deleting
 * the page, moving it, changing its layout and picking a comment from the library go through
 * PublicEvalAnecdoteActivity and return in onActivityResult.
 */
package com.garrelor.evtenix.ui.czzj_V1_2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.utils.ScreenUtil;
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
import com.garrelor.evtenix.net.bean.move.respone.CommentLibRespone;
import com.garrelor.evtenix.net.bean.move.respone.ConPicObsDeal;
import com.garrelor.evtenix.net.bean.move.respone.StyleListRespone;
import com.garrelor.evtenix.net.bean.quanzi.circlebean;
import com.garrelor.evtenix.net.bean.quanzi.ossbean;
import com.garrelor.evtenix.net.bean.sczp.WeiDuPicInfo;
import com.garrelor.evtenix.ui.czzj_V1_2.create.PublicEvalAnecdoteActivity;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;
import com.garrelor.evtenix.view.growthimgview.editview.EditGrowthImgView;
import com.yancy.imageselector.ImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：成长足迹 编辑
 */

@ContentView(R.layout.activity_footprint_edit_layout)
public class FootprintEditActivity extends TempTitleBarActivity implements View.OnClickListener, View.OnLayoutChangeListener {

    @ViewInject(R.id.scrollview)
    ScrollView scrollview;
    @ViewInject(R.id.iv_eg)
    EditGrowthImgView iv_eg;

    @ViewInject(R.id.footprint_chidl_headportrait_edit_comment_layout)
    LinearLayout llt_comment;
    @ViewInject(R.id.footprint_chidl_headportrait_edit_delete_layout)
    LinearLayout llt_delete;
    @ViewInject(R.id.footprint_chidl_headportrait_edit_move_layout)
    LinearLayout llt_move;
    @ViewInject(R.id.footprint_chidl_headportrait_edit_style_layout)
    LinearLayout llt_style;

    @ViewInject(R.id.ll_bottom)
    private LinearLayout ll_bottom;

    /**
     * Indexes of frames whose picture changed. A non-empty list sends the save through the OSS
     * upload path instead of a text-only save.
     */
    private List<Integer> touchList = new ArrayList<>();
    TwoButtonOneWarnDialog mDialog;
    private StyleListRespone styleListResponeBean;

    private FootprintChildHeadPortraitStudentResponseBean mStudent;
    /**
     * Pixel threshold for onLayoutChange: the content's bottom edge must move by more than this
     * before the soft keyboard counts as shown or hidden.
     */
    private int keyHeight = 10;
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Set once a comment is picked from the comment library, so the save treats the comment as
     * changed even if its text matches the original.
     */
    private boolean isselect = false;
    /**
     * Page detail handed to the move and layout screens; it is read lazily from the page bean the
     * first time either is opened and then reused.
     */
    PageDetail mPageDetai = null;
    /**
     * 当前选中的ImageView
     */
    int position = -1;
    /**
     * Per-frame picture data keyed by frame index. TreeMap iteration runs in ascending index, so
     * the joined flag, id and path strings built from the three maps line up position by position.
     */
    TreeMap<Integer, String> mapPhotoFlag = new TreeMap<>();
    TreeMap<Integer, String> mapPhotoId = new TreeMap<>();
    TreeMap<Integer, String> mapPhotoPath = new TreeMap<>();

    /**
     * 是否重复点击标志位
     */
    boolean isAClickEnable = true;
    /**
     * Sent as contentid in both the save and the delete request.
     */
    String contentid = "";


    @Override
    protected void init() {
        // Needs the activity as its context. Every network call in this screen goes through this
        // one instance.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Both extras are read here, before operationUI and the click handlers run. The later code
        // dereferences styleListResponeBean without a null check, so this activity expects the
        // "item" extra.
        styleListResponeBean = (StyleListRespone) getIntent().getSerializableExtra("item");
        mStudent = (FootprintChildHeadPortraitStudentResponseBean) getIntent().getSerializableExtra("STUDENT");
        if (styleListResponeBean != null) {//不为空就用传进来的值填充
            if (!TextUtils.isEmpty(styleListResponeBean.getBookcode())) {
                // Seeds the three maps from the page's existing pictures, keyed by their position
                // in picparam. A null entry leaves a gap at that index.
                List<ConPicObsDeal> mConPicObsDeals = styleListResponeBean.getPicparam();
                if (mConPicObsDeals != null && mConPicObsDeals.size() > 0) {
                    for (int i = 0; i < mConPicObsDeals.size(); i++) {
                        ConPicObsDeal mConPicObsDeal = mConPicObsDeals.get(i);
                        if (mConPicObsDeal != null) {
                            mapPhotoFlag.put(i, mConPicObsDeal.getPicflag());
                            mapPhotoId.put(i, mConPicObsDeal.getPicid());
                            mapPhotoPath.put(i, mConPicObsDeal.getPicpath());
                        }
                    }
                }
                String mBookCode = styleListResponeBean.getBookcode();
                // The nickname wins over the student name whenever it is non-empty.
                String studentName = "";
                if (TextUtils.isEmpty(styleListResponeBean.getNickname())) {
                    studentName = styleListResponeBean.getStudentname();
                } else {
                    studentName = styleListResponeBean.getNickname();
                }

                String mYear = styleListResponeBean.getYear();

                Titlebar.TitleBuilder builder = new Titlebar.TitleBuilder(this);
                Titlebar.Builder builder1 = null;
                // The book code picks the title text and menu. For other book codes builder1 stays
                // null, and the title bar is never rebound.
                if (mBookCode.equals("1001")) {
                    Titlebar.MenuBuilder menuTitle = builder.title("精彩瞬间—" + studentName);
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
                    String title_tag = "";
                    // Integer.parseInt throws if the year is not numeric. The comparison only
                    // selects which of the two title prefixes is shown.
                    if (mYear != null && Integer.parseInt(mYear) >= 2017) {
                        title_tag = "评估轶事—";
                    } else {
                        title_tag = "成长故事—";
                    }
                    Titlebar.MenuBuilder menuTitle = builder.title(title_tag + studentName);
                    menuTitle.backDrawable(getResources().getDrawable(R.mipmap.ic_left_back));
                    // For this book code the menu slot shows the text 完成 instead of an icon.
                    menuTitle.menuText("完成");
                    if (UserInfoStatic.usertypecode.equals("2001")) {
                        builder1 = menuTitle.backDrawable(getResources().getDrawable(R.mipmap.ic_left_back));
                    } else if (UserInfoStatic.usertypecode.equals("3001")) {
                        builder1 = menuTitle.backDrawable(getResources().getDrawable(R.mipmap.ic_left_back));
                    } else if (UserInfoStatic.usertypecode.equals("3002") || UserInfoStatic.usertypecode.equals("3003")) {
                        builder1 = menuTitle.backDrawable(getResources().getDrawable(R.mipmap.ic_left_back));
                    }
                }
                // builder1 is only set when the user type matches one of the listed codes. Any
                // other user type keeps the default title bar.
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
        llt_move.setOnClickListener(this);
        llt_delete.setOnClickListener(this);
        llt_move.setOnClickListener(this);
        llt_style.setOnClickListener(this);
        llt_comment.setOnClickListener(this);
        // The image view reports which frame was tapped. Change and upload both store that index
        // in position and open the source menu, whose result is later written to this index in
        // onActivityResult.
        iv_eg.setOnClickEditGrowthImgView(new EditGrowthImgView.OnClickEditGrowthImgView() {
            @Override
            public void onChangeBt(int pos) {
                position = pos;
                showPublishVideoMenu();
            }

            @Override
            public void onDeleteBt(int pos) {
                position = pos;
                // Removes the frame's picture from the view and its map entries.
                iv_eg.deleteImg(position);
                mapPhotoFlag.remove(position);
                mapPhotoId.remove(position);
                mapPhotoPath.remove(position);
                // Blanking the bean's fields as well means the layout editor, which only passes on
                // frames with a non-empty path, leaves this frame out.
                styleListResponeBean.getPicparam().get(position).setPicpath("");
                styleListResponeBean.getPicparam().get(position).setPicid("");
                styleListResponeBean.getPicparam().get(position).setPicflag("");
            }

            @Override
            public void onUploadBt(int pos) {
                position = pos;
                showPublishVideoMenu();
            }
        });
    }

    /**
     * Save flow. isAClickEnable blocks repeat taps while a save is pending, and every early return
     * below sets it back to true so the button works again.
     */
    @Override
    protected void onMenuBackTitleBarClick() {
        if (isAClickEnable) {
            isAClickEnable = false;
            // Without a network connection nothing is sent; a toast is shown instead.
            if (!checkNetwork()) {
                MyToast.makeMyText(FootprintEditActivity.this, getResources().getString(R.string.netstate_warn));
                isAClickEnable = true;
                return;
            }
            // Each frame must end up with an image URL from the view. The value read here is also
            // written back into mapPhotoPath, so later uploads and joins use what the view
            // currently shows.
            if (styleListResponeBean.getPicparam() != null) {
                for (int i = 0; i < styleListResponeBean.getPicparam().size(); i++) {
                    mapPhotoPath.put(i, iv_eg.getNewImgUrl(i));
                    if (TextUtils.isEmpty(mapPhotoPath.get(i))) {
                        MyToast.makeMyText(FootprintEditActivity.this, "本页还有框格未上传照片或评语为空");
                        isAClickEnable = true;
                        return;
                    }
                }
                // getStringNoBlank strips all whitespace first, so a comment made only of spaces
                // or newlines counts as empty.
                if (TextUtils.isEmpty(getStringNoBlank(iv_eg.getComment()))) {
                    MyToast.makeMyText(FootprintEditActivity.this, "本页还有框格未上传照片或评语为空");
                    isAClickEnable = true;
                    return;
                }
                // Frames the user touched in the view count as changed pictures.
                for (int i = 0; i < styleListResponeBean.getPicparam().size(); i++) {
                    if (iv_eg.getIsTouched(i)) {
                        touchList.add(i);
                    }
                }
                // The isstyle extra defaults to true when absent. After a layout edit it marks
                // every frame as changed, so all pictures go through the upload path.
                boolean isstyle = getIntent().getBooleanExtra("isstyle", true);
                if (isstyle) {
                    for (int i = 0; i < styleListResponeBean.getPicparam().size(); i++) {
                        touchList.add(i);
                    }
                }
                // With the comment unchanged and not picked from the library, an empty touchList
                // means nothing changed and the screen simply closes. Otherwise the pictures are
                // uploaded.
                if (iv_eg.getComment().equals(styleListResponeBean.getContent()) && !isselect) {//不相等要处理，相等就说明没改变
                    if (touchList.size() == 0) {
                        finish();
                    } else {
                        getOSSkey();//覆盖原来oss路径
                    }
                } else {
                    if (touchList.size() == 0) {//说明没有编辑，流式修改
                        addPageData("0");
                    } else {//带有图片编辑操作，修改
                        getOSSkey();//覆盖原来oss路径
                    }
                }
            } else {
                MyToast.makeMyText(FootprintEditActivity.this, "未获取到图片数据");
                isAClickEnable = true;
            }
        }
    }


    /**
     * @param modify 是否修改图片详情接口
     */
    private void addPageData(String modify) {
        // Closes any wait dialog and sends nothing when there is no page bean.
        if (styleListResponeBean == null) {
            dismissWaitDialog();
            return;
        }
        // The server takes a list of records; exactly one record, for this page, is sent.
        List<FootprintAddBean> dealList = new ArrayList<>();
        FootprintAddBean requestBean = new FootprintAddBean();
        requestBean.setSchoolcode(UserInfoStatic.schoolcode);
        requestBean.setStudentcode(styleListResponeBean.getStudentcode());
        requestBean.setClasscode(UserInfoStatic.classcode);
        // Flag "2" marks this request as an edit. deletePageData sends flag "3" to the same
        // endpoint with the same transaction code.
        requestBean.setFlag("2");
        requestBean.setId(styleListResponeBean.getAscid());
        requestBean.setYear(styleListResponeBean.getYear());
        requestBean.setSemester(styleListResponeBean.getSemester());
        requestBean.setDtailid(styleListResponeBean.getDtailid());
        requestBean.setObsvtfield(styleListResponeBean.getObsvtfield());
        requestBean.setObsvtbehvcode(styleListResponeBean.getObsvtbehvcode());
        requestBean.setTitle(styleListResponeBean.getTitle());
        requestBean.setNumcode(styleListResponeBean.getNumcode());
        requestBean.setContentid(contentid);

        String commentStr = iv_eg.getComment();
        requestBean.setContent(commentStr);
        requestBean.setContent_spe(commentStr);
        String onLine = styleListResponeBean.getContent();


        // contentflag from the comment. If both texts are non-empty and equal, the library marker
        // decides: "1" gives "2" and "0" gives "1". If they differ, or either is empty, it is "3".
        // For example, original "Good" and new "Great" give "3".
        if (!TextUtils.isEmpty(onLine) && !TextUtils.isEmpty(commentStr)) {
            if (commentStr.equals(onLine)) {
                if ("1".equals(styleListResponeBean.getIsPublicLib())) {
                    requestBean.setContentflag("2");
                } else if ("0".equals(styleListResponeBean.getIsPublicLib())) {
                    requestBean.setContentflag("1");
                }
            } else if (!commentStr.equals(onLine)) {
                requestBean.setContentflag("3");
            }
        } else {//其一为空也要标记为3
            requestBean.setContentflag("3");
        }
        if (modify.equals("1")) {//为1时提交图片详情
            modifyPicture(modify, requestBean);
        }
        requestBean.setAtid(styleListResponeBean.getAtid());
        requestBean.setNo(styleListResponeBean.getNo() + "");
        requestBean.setActionid(styleListResponeBean.getActionid());
        requestBean.setContentflag(styleListResponeBean.getContentflag());

        dealList.add(requestBean);
        // Transaction code "514205" with channel "07"; the remaining header slots are left null.
        Map<String, String> params = getRequestMessage(dealList, "514205", null, "07", null, null, null, null, null, null, null, null);
        // All three outcomes set isAClickEnable back to true, so the save button can be used again
        // after a failure.
        mAsyncHttpManagerMiddle.postHttp(NetConstants.Footprint.dataAddUrl, params, "修改一页接口：", new AsyncHttpManagerMiddle.ResultCallback<List<FootprintChildHeadPortraitRequestBean>>() {
            @Override
            public void onError(Throwable ex) {
                isAClickEnable = true;
                hideLoadingImage();
                dismissWaitDialog();
                MyToast.makeMyText(FootprintEditActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<FootprintChildHeadPortraitRequestBean> footprintChildHeadPortraitRequestBeen) {
                isAClickEnable = true;
                hideLoadingImage();
                dismissWaitDialog();
                // On the success code, the page number is posted as a string over EventBus so
                // listeners can refresh that page, and the screen closes.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    MyToast.makeMyText(FootprintEditActivity.this, responseHeader.getRspmsg());
                    EventBus.getDefault().post("" + styleListResponeBean.getNo());
                    finish();
                } else if (responseHeader.getRspcode().equals("ZJ2051")) {
                    DeleteDialog();
                } else {
                    MyToast.makeMyText(FootprintEditActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
                isAClickEnable = true;
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<FootprintAddBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * Builds the picture fields from the three maps in ascending frame order. Flags and ids are
     * joined with commas, paths with "|". For example, paths {0:"a.jpg", 1:"b.jpg"} become
     * "a.jpg|b.jpg" and flags {0:"1", 1:"2"} become "1,2".
     */
    private void modifyPicture(String modify, FootprintAddBean requestBean) {
        String picflags = "";
        Iterator<Map.Entry<Integer, String>> it = mapPhotoFlag.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, String> entry = it.next();
            if (TextUtils.isEmpty(picflags)) {
                picflags += entry.getValue();
            } else {
                picflags += "," + entry.getValue();
            }
        }
        String picids = "";
        Iterator<Map.Entry<Integer, String>> itids = mapPhotoId.entrySet().iterator();
        while (itids.hasNext()) {
            Map.Entry<Integer, String> entry = itids.next();
            if (TextUtils.isEmpty(picids)) {
                picids += entry.getValue();
            } else {
                picids += "," + entry.getValue();
            }
        }
        String picpaths = "";
        Iterator<Map.Entry<Integer, String>> itPaths = mapPhotoPath.entrySet().iterator();
        while (itPaths.hasNext()) {
            Map.Entry<Integer, String> entry = itPaths.next();
            if (TextUtils.isEmpty(picpaths)) {
                picpaths += entry.getValue();
            } else {
                // Paths use "|" instead of commas, which keeps each path string whole in the
                // joined value.
                picpaths += "|" + entry.getValue();
            }
        }
        requestBean.setPicflags(picflags);
        requestBean.setPicids(picids);
        requestBean.setPicpaths(picpaths);
    }

    /**
     * Not cancelable by back or outside touch. Confirming posts the page number and closes the
     * screen; cancelling only dismisses the dialog.
     */
    private void DeleteDialog() {
        String deleteHintText = "您正在编辑的页刚刚被另一位老师删除。";
        mDialog = new TwoButtonOneWarnDialog(FootprintEditActivity.this, deleteHintText, false);
        mDialog.setBtText("确定", "取消");
        mDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
                EventBus.getDefault().post("" + styleListResponeBean.getNo());
                finish();
            }

            @Override
            public void OnCancle() {
                mDialog.dismiss();
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }


    /**
     * Removes every whitespace character. For example, " a b\n" becomes "ab". Null or empty input
     * returns "".
     */
    public String getStringNoBlank(String str) {
        String s = "";
        if (str != null && !"".equals(str)) {
            // The "\\s*" branch can match the empty string, and replacing those empty matches with
            // "" changes nothing, so the effect is the removal of all whitespace.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            s = m.replaceAll("");
        }
        return s;
    }

    /**
     * 删除当页数据
     */
    private void deletePageData() {
        // Delete request for the whole page. It is built like addPageData's record but with flag
        // "3".
        if (styleListResponeBean == null) {
            dismissWaitDialog();
            return;
        }
        List<FootprintAddBean> dealList = new ArrayList<>();
        FootprintAddBean requestBean = new FootprintAddBean();
        requestBean.setSchoolcode(UserInfoStatic.schoolcode);
        requestBean.setStudentcode(styleListResponeBean.getStudentcode());
        requestBean.setClasscode(UserInfoStatic.classcode);
        requestBean.setFlag("3");
        requestBean.setId(styleListResponeBean.getAscid());
        requestBean.setYear(styleListResponeBean.getYear());
        requestBean.setSemester(styleListResponeBean.getSemester());
        requestBean.setDtailid(styleListResponeBean.getDtailid());
        requestBean.setObsvtfield(styleListResponeBean.getObsvtfield());
        requestBean.setObsvtbehvcode(styleListResponeBean.getObsvtbehvcode());
        requestBean.setTitle(styleListResponeBean.getTitle());
        requestBean.setNumcode(styleListResponeBean.getNumcode());
        requestBean.setContentid(contentid);
        // Sends the page's stored comment, not the text in the editor.
        requestBean.setContent(styleListResponeBean.getContent());

        // Same joins as modifyPicture: commas for flags and ids, "|" for paths, in ascending frame
        // order.
        String picflags = "";
        Iterator<Map.Entry<Integer, String>> it = mapPhotoFlag.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, String> entry = it.next();
            if (TextUtils.isEmpty(picflags)) {
                picflags += entry.getValue();
            } else {
                picflags += "," + entry.getValue();
            }
        }
        String picids = "";
        Iterator<Map.Entry<Integer, String>> itids = mapPhotoId.entrySet().iterator();
        while (itids.hasNext()) {
            Map.Entry<Integer, String> entry = itids.next();
            if (TextUtils.isEmpty(picids)) {
                picids += entry.getValue();
            } else {
                picids += "," + entry.getValue();
            }
        }
        String picpaths = "";
        Iterator<Map.Entry<Integer, String>> itPaths = mapPhotoPath.entrySet().iterator();
        while (itPaths.hasNext()) {
            Map.Entry<Integer, String> entry = itPaths.next();
            if (TextUtils.isEmpty(picpaths)) {
                picpaths += entry.getValue();
            } else {
                picpaths += "|" + entry.getValue();
            }
        }
        requestBean.setPicflags(picflags);
        requestBean.setPicids(picids);
        requestBean.setPicpaths(picpaths);
        requestBean.setAtid(styleListResponeBean.getAtid());
        requestBean.setNo(styleListResponeBean.getNo() + "");
        requestBean.setActionid(styleListResponeBean.getActionid());

        dealList.add(requestBean);
        Map<String, String> params = getRequestMessage(dealList, "514205", null, "07", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.Footprint.dataAddUrl, params, "删除页面接口：", new AsyncHttpManagerMiddle.ResultCallback<List<FootprintChildHeadPortraitRequestBean>>() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage();
                dismissWaitDialog();
                MyToast.makeMyText(FootprintEditActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<FootprintChildHeadPortraitRequestBean> footprintChildHeadPortraitRequestBeen) {
                hideLoadingImage();
                dismissWaitDialog();
                // On success the same EventBus string as a save is posted, so listeners refresh
                // the page number either way.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    MyToast.makeMyText(FootprintEditActivity.this, "删除成功");
                    EventBus.getDefault().post("" + styleListResponeBean.getNo());
                    finish();
                } else {
                    MyToast.makeMyText(FootprintEditActivity.this, responseHeader.getRspmsg());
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
    }


    @Override
    protected void operationUI() {
        // Converts the page bean into the layout maps EditGrowthImgView needs. Each region carries
        // its own position and size, the template size and the display width and height used for
        // scaling.
        if (styleListResponeBean != null) {
            List<ConPicObsDeal> imageInfos = styleListResponeBean.getPicparam();
            List<ConPicObsDeal> contentInfos = styleListResponeBean.getContentparam();
            List<ConPicObsDeal> obsvtbehvss = styleListResponeBean.getObsvtbehvsparam();

            // Type 2 and the template image URL go into the holder; the title list starts with the
            // page title.
            Data mData = new Data();
            mData.type = 2;
            mData.markurl = styleListResponeBean.getPicpath();
            if (mData.titletext == null) {
                mData.titletext = new ArrayList<>();
            }
            mData.titletext.add(styleListResponeBean.getTitle());
            mData.commenttext = styleListResponeBean.getContent();
            List<String> imagepics = new ArrayList<>();

            // 20 dp is later taken off the title regions' display height when the device has a
            // navigation bar.
            int xuniHeight = 0;
            if (ScreenUtil.hasNavBar(FootprintEditActivity.this)) {
                xuniHeight = 20;//虚拟按键20
            }

            Map<String, Integer> mMap_Image;
            int markwidth = 0;
            int markheight = 0;
            // Every region parses its margins, size and angle with Integer.parseInt, so a
            // non-numeric value from the server throws here.
            int screenWidth = DeviceUtil.getScreenWidth(FootprintEditActivity.this);
            if (imageInfos != null) {
                List<Map<String, Integer>> imgdata = new ArrayList<>();
                for (ConPicObsDeal mConPicObsDeal : imageInfos) {
                    mMap_Image = new HashMap<>();
                    mMap_Image.put("margintop", Integer.parseInt(mConPicObsDeal.getTmargin()));
                    mMap_Image.put("marginleft", Integer.parseInt(mConPicObsDeal.getLmargin()));
                    mMap_Image.put("imgwidth", Integer.parseInt(mConPicObsDeal.getWidth()));
                    mMap_Image.put("imgheight", Integer.parseInt(mConPicObsDeal.getHeight()));
                    // When the template gives no size, 1000 × 1347 is assumed for frame and
                    // comment regions. markwidth and markheight stay 0 in that case.
                    if (TextUtils.isEmpty(styleListResponeBean.getWidth())) {
                        mMap_Image.put("markwidth", 1000);
                    } else {
                        markwidth = Integer.parseInt(styleListResponeBean.getWidth());
                        mMap_Image.put("markwidth", markwidth);
                    }
                    if (TextUtils.isEmpty(styleListResponeBean.getHeight())) {
                        mMap_Image.put("markheight", 1347);
                    } else {
                        markheight = Integer.parseInt(styleListResponeBean.getHeight());
                        mMap_Image.put("markheight", markheight);
                    }
                    mMap_Image.put("screenwidth", screenWidth);
                    // Display height keeps the template's aspect ratio at screen width. For
                    // example, a 1000 × 1347 template on a 1080 px screen gives 1347 * 1080 / 1000
                    // = 1454 in integer maths. With no template height, screenWidth * 1347 / 1000
                    // is used.
                    mMap_Image.put("screenheight", markheight > 0 ? markheight * screenWidth / markwidth : screenWidth * 1347 / 1000);
                    // Each frame's path is added to imagepics in the same order as imgdata, so
                    // both lists share frame indexes.
                    mMap_Image.put("angle", Integer.parseInt(mConPicObsDeal.getAngle()));
                    imgdata.add(mMap_Image);
                    imagepics.add(mConPicObsDeal.getPicpath());
                }
                mData.imgdata = imgdata;
                mData.imgurllist = imagepics;
            }
            //只取第一个评语区域
            if (contentInfos != null && contentInfos.size() > 0) {
                // Text colour and size are only added when the page defines them. Color.parseColor
                // throws IllegalArgumentException on a colour string it cannot parse.
                ConPicObsDeal mConPicObsDeal = contentInfos.get(0);
                mMap_Image = new HashMap<>();
                mMap_Image.put("margintop", Integer.parseInt(mConPicObsDeal.getTmargin()));
                mMap_Image.put("marginleft", Integer.parseInt(mConPicObsDeal.getLmargin()));
                mMap_Image.put("imgwidth", Integer.parseInt(mConPicObsDeal.getWidth()));
                mMap_Image.put("imgheight", Integer.parseInt(mConPicObsDeal.getHeight()));
                if (TextUtils.isEmpty(styleListResponeBean.getWidth())) {
                    mMap_Image.put("markwidth", 1000);
                } else {
                    markwidth = Integer.parseInt(styleListResponeBean.getWidth());
                    mMap_Image.put("markwidth", markwidth);
                }
                if (TextUtils.isEmpty(styleListResponeBean.getHeight())) {
                    mMap_Image.put("markheight", 1347);
                } else {
                    markheight = Integer.parseInt(styleListResponeBean.getHeight());
                    mMap_Image.put("markheight", markheight);
                }
                mMap_Image.put("screenwidth", screenWidth);
                mMap_Image.put("screenheight", markheight > 0 ? markheight * screenWidth / markwidth : screenWidth * 1347 / 1000);
                if (!TextUtils.isEmpty(styleListResponeBean.getContentcolor()))
                    mMap_Image.put("textcolor", Color.parseColor(styleListResponeBean.getContentcolor()));
                if (!TextUtils.isEmpty(styleListResponeBean.getContentsize()))
                    mMap_Image.put("textsize", Integer.parseInt(styleListResponeBean.getContentsize()));
                mData.commentdata = mMap_Image;
            }
            // Title regions use a 1340 default height. Their display height is the screen height
            // minus 70 dp, 60 dp and the navigation bar allowance, not the template ratio.
            if (obsvtbehvss != null && obsvtbehvss.size() > 0) {
                for (int i = 0; i < obsvtbehvss.size(); i++) {
                    ConPicObsDeal mobsvtbehvss = obsvtbehvss.get(i);
                    mMap_Image = new HashMap<>();
                    mMap_Image.put("margintop", Integer.parseInt(mobsvtbehvss.getTmargin()));
                    mMap_Image.put("marginleft", Integer.parseInt(mobsvtbehvss.getLmargin()));
                    mMap_Image.put("imgwidth", Integer.parseInt(mobsvtbehvss.getWidth()));
                    mMap_Image.put("imgheight", Integer.parseInt(mobsvtbehvss.getHeight()));
                    if (TextUtils.isEmpty(styleListResponeBean.getWidth())) {
                        mMap_Image.put("markwidth", 1000);
                    } else {
                        mMap_Image.put("markwidth", Integer.parseInt(styleListResponeBean.getWidth()));
                    }
                    if (TextUtils.isEmpty(styleListResponeBean.getHeight())) {
                        mMap_Image.put("markheight", 1340);
                    } else {
                        mMap_Image.put("markheight", Integer.parseInt(styleListResponeBean.getHeight()));
                    }
                    mMap_Image.put("screenwidth", DeviceUtil.getScreenWidth(FootprintEditActivity.this));
                    mMap_Image.put("screenheight", DeviceUtil.getScreenHeight(FootprintEditActivity.this) - DeviceUtil.dipToPX(FootprintEditActivity.this, 70) - DeviceUtil.dipToPX(FootprintEditActivity.this, 60) - DeviceUtil.dipToPX(FootprintEditActivity.this, xuniHeight));
                    if (!TextUtils.isEmpty(styleListResponeBean.getTitlecolor()))
                        mMap_Image.put("textcolor", Color.parseColor(styleListResponeBean.getTitlecolor()));
                    if (!TextUtils.isEmpty(styleListResponeBean.getTitlesize()))
                        mMap_Image.put("textsize", Integer.parseInt(styleListResponeBean.getTitlesize()));
                    List<Map<String, Integer>> mMap_Images = new ArrayList<>();
                    mMap_Images.add(mMap_Image);
                    mData.titledata = mMap_Images;
                }
            }
            // isAuto is passed along with the data to the view unchanged.
            boolean isAuto = styleListResponeBean.isAuto();
            iv_eg.setData(mData.imgdata, mData.imgurllist, mData.markurl, mData.titledata, mData.titletext, mData.commentdata, mData.commenttext, isAuto);
        }
    }

    /**
     * Holder for the arguments of EditGrowthImgView.setData, filled in operationUI.
     */
    public class Data {
        public int type = 0;
        public String markurl;
        public List<Map<String, Integer>> imgdata;
        public List<String> imgurllist;
        private List<Map<String, Integer>> titledata;
        private List<String> titletext;
        private Map<String, Integer> commentdata;
        private String commenttext;
    }

    @Override
    protected void findExtras() {

    }

    /**
     * Frees the image view's drawing cache and its other resources when the activity releases
     * memory.
     */
    @Override
    protected void clearMemory() {
        iv_eg.destroyDrawingCache();
        iv_eg.release();
    }

    /**
     * Bottom sheet for choosing a picture source. It is rebuilt on every change or upload tap.
     */
    private Dialog mMenuDialog;

    @Override
    public void onClick(View v) {

        // Any click closes an open source menu first. This is how the cancel and camera items,
        // which fall to the default case, close the sheet.
        if (null != mMenuDialog) {
            if (mMenuDialog.isShowing()) {
                mMenuDialog.dismiss();
            }
        }

        switch (v.getId()) {
            case R.id.footprint_chidl_headportrait_edit_delete_layout://删除本页
                // Deletion only runs after the user confirms in the dialog.
                showDeleteDialog(FootprintEditActivity.this);
                break;
            case R.id.footprint_chidl_headportrait_edit_move_layout://调到新页或原页
                // Move screen: resId 2, isstyle false, request code 1003. The returned page number
                // and isstyle are handled in onActivityResult.
                Intent ins = new Intent(FootprintEditActivity.this, PublicEvalAnecdoteActivity.class);
                PublicParamRequest request2 = new PublicParamRequest();
                request2.setAscid(styleListResponeBean.getAscid());
                request2.setActionid(styleListResponeBean.getActionid());
                request2.setObsvtfield(styleListResponeBean.getObsvtfield());
                request2.setActionname(styleListResponeBean.getActionname());
                request2.setTitle(styleListResponeBean.getTitle());
                request2.setContent(styleListResponeBean.getContent());
                request2.setNo(styleListResponeBean.getNo());
                // The page detail is read once and shared with the layout screen.
                if (mPageDetai == null) {
                    mPageDetai = styleListResponeBean.getPageDetail();
                }
                request2.setPageDetail(mPageDetai);
                request2.setPageid(styleListResponeBean.getPageid());
                ins.putExtra("item", request2);
                ins.putExtra("resId", 2);
                ins.putExtra("isstyle", false);
                startActivityForResult(ins, 1003);
                // The activity is also registered in the application's activity list.
                AppFrameApplication.getInstance().addActivity(FootprintEditActivity.this);
                break;
            case R.id.footprint_chidl_headportrait_edit_style_layout://编辑版式
                Intent intent = new Intent(FootprintEditActivity.this, PublicEvalAnecdoteActivity.class);
                if (iv_eg != null) {
                    // Copies the unsaved comment into the bean first, so the layout screen gets
                    // the text as currently edited.
                    styleListResponeBean.setContent(iv_eg.getComment());
                }
                PublicParamRequest request = new PublicParamRequest();
                List<ConPicObsDeal> piclist = new ArrayList<>();
                // Only frames that still have a picture are passed on, and number is their count.
                // For example, three frames with the middle one cleared give two entries and
                // number 2.
                if (styleListResponeBean.getPicparam() != null && styleListResponeBean.getPicparam().size() > 0) {
                    for (int i = 0; i < styleListResponeBean.getPicparam().size(); i++) {
                        String picPath = styleListResponeBean.getPicparam().get(i).getPicpath();
                        if (!TextUtils.isEmpty(picPath)) {
                            piclist.add(styleListResponeBean.getPicparam().get(i));
                        }
                    }

                    // number is left unset when no frame has a picture.
                    if (piclist != null && piclist.size() > 0) {
                        request.setNumber(piclist.size());
                    }
                }
                request.setPicparam(piclist);
                request.setAscid(styleListResponeBean.getAscid());
                request.setObsvtfield(styleListResponeBean.getObsvtfield());
                request.setBookcode(styleListResponeBean.getBookcode());
                request.setNickname(styleListResponeBean.getNickname());
                request.setAtid(styleListResponeBean.getAtid());//活动评语id
                request.setSemestercon(styleListResponeBean.getSemester());
                request.setStudentcode(styleListResponeBean.getStudentcode());
                request.setStudentname(styleListResponeBean.getStudentname());
                request.setActionid(styleListResponeBean.getActionid());
                request.setYear(styleListResponeBean.getYear());
                request.setNo(styleListResponeBean.getNo());
                request.setActionname(styleListResponeBean.getActionname());
                request.setNumcode(styleListResponeBean.getNumcode());
                request.setContent(styleListResponeBean.getContent());
                request.setDtailid(styleListResponeBean.getDtailid());
                // The title field is filled from the action name here, not from the page title.
                request.setTitle(styleListResponeBean.getActionname());
                if (mPageDetai == null) {
                    mPageDetai = styleListResponeBean.getPageDetail();
                }
                request.setPageDetail(mPageDetai);
                request.setPageid(styleListResponeBean.getPageid());
                // Layout screen: resId 1, isstyle true, request code 10001. No branch in
                // onActivityResult handles 10001.
                intent.putExtra("resId", 1);
                intent.putExtra("item", request);
                intent.putExtra("isstyle", true);
                startActivityForResult(intent, 10001);

                break;
            case R.id.footprint_chidl_headportrait_edit_comment_layout://评语库

                Intent in = new Intent(FootprintEditActivity.this, PublicEvalAnecdoteActivity.class);
                PublicParamRequest request1 = new PublicParamRequest();
                request1.setStudentcode(styleListResponeBean.getStudentcode());
                request1.setStudentname(styleListResponeBean.getStudentname());
                request1.setObsvtfield(styleListResponeBean.getObsvtfield());
                request1.setActionid(styleListResponeBean.getActionid());
                request1.setTitle(styleListResponeBean.getTitle());
                // Comment library: resId 3, request code 1001. The chosen comment returns as the
                // "item" extra.
                in.putExtra("resId", 3);
                in.putExtra("item", request1);
                startActivityForResult(in, 1001);
                break;
            case R.id.tv_form_clould:
                Intent intentPool = new Intent(FootprintEditActivity.this, PublicEvalAnecdoteActivity.class);
                // Photo pool: resId 0, request code 10002. The picked picture returns as the
                // "PICPATH" extra.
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
                // Local picker: false gives multi-select mode with at most one picture.
                imgChoose(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A layout listener is added each time the activity resumes. It drives the keyboard
        // handling in onLayoutChange.
        findViewById(R.id.content_llayout).addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A shrink of the bottom edge by more than keyHeight is treated as the keyboard opening.
        // For example, 1800 to 1100 is 700 px, so the bottom bar hides. A growth of the same size
        // shows it again. Zero values, as on the first layout, are ignored.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            ll_bottom.setVisibility(View.GONE);
            // The scroll is posted so it runs after the current layout pass, once the scroll view
            // has its new height.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            ll_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created on the main thread, so posted runnables run on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Confirmation before deletePageData. It cannot be dismissed by touching outside the dialog.
     */
    public void showDeleteDialog(Context context) {
        TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(context, "删除本页后不可恢复，若要找回本页中的照片，请到“手机本地”或“照片管理-最近删除”中找回。", false);
        twoButtonOneWarnDialog.setBtText("确认", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
                deletePageData();
            }

            @Override
            public void OnCancle() {
            }
        });
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }

    /**
     * Menu labels: photo management, phone album, cancel. The array order matches the slots read
     * in initPublishVideoMenuDialog.
     */
    private String[] selectItemt = new String[]{"从“照片管理”选择", "从手机相册选择", "取消"};

    private void showPublishVideoMenu() {
        initPublishVideoMenuDialog(selectItemt);
        // The window is stretched to full width and docked at the bottom so the menu appears as a
        // bottom sheet.
        Window dialogWindow = mMenuDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        mMenuDialog.show();
    }

    private void initPublishVideoMenuDialog(String[] dialoString) {
        // Expects at least three strings: index 0 is the pool option, 1 the album option and 2 the
        // cancel label. The camera option is hidden.
        mMenuDialog = new Dialog(this, R.style.MenuDialog);
        mMenuDialog.setContentView(R.layout.czzj_poplayout);

        TextView tv_form_clould = (TextView) mMenuDialog.findViewById(R.id.tv_form_clould);
        tv_form_clould.setText(dialoString[0]);

        TextView tv_from_iphone = (TextView) mMenuDialog.findViewById(R.id.tv_from_iphone);
        tv_from_iphone.setText(dialoString[1]);

        TextView tv_from_camera = (TextView) mMenuDialog.findViewById(R.id.tv_from_camera);
        tv_from_camera.setVisibility(View.GONE);

        TextView tv_cancle = (TextView) mMenuDialog.findViewById(R.id.tv_cancle);
        tv_cancle.setText(dialoString[2]);

        // Every option reports to this activity's onClick, which dispatches on the view id.
        tv_form_clould.setOnClickListener(this);
        tv_from_iphone.setOnClickListener(this);
        tv_from_camera.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

        mMenuDialog.setCanceledOnTouchOutside(true);// 点击Dialog外部可关闭
    }

    /**
     * List handed to the image picker for the chosen paths. It is cleared before each pick.
     */
    ArrayList<String> localpathList_temp = new ArrayList<>();

    /**
     * Counts finished OSS uploads. The save starts when this reaches the size of mapPhotoPath.
     */
    int index = 0;

    /**
     * 选图
     *
     * @param issingle 是否单选
     */
    private void imgChoose(boolean issingle) {
        // Stale selections are cleared so the picker starts empty.
        if (localpathList_temp != null)
            localpathList_temp.clear();
        MyImageConfig myImageConfig = new MyImageConfig();
        myImageConfig.setSteepToolBarColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleBgColor(getResources().getColor(R.color.theme_color));// 设置标题栏颜色
        myImageConfig.setTitleSubmitTextColor(getResources().getColor(R.color.white));// 设置标题栏右上角按钮文本颜色
        myImageConfig.setTitleTextColor(getResources().getColor(R.color.white));// 设置标题栏标题文本颜色
        myImageConfig.setTitleText(getResources().getString(R.string.upload_photo_growth));// 设置标题栏文字
        myImageConfig.setPathList(localpathList_temp);
        // The static cachepathList points at the same list object as the config's path list.
        MyImageConfig.cachepathList = localpathList_temp;
        myImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);// 设置用户选择图片的缓存路径
        // A single-select call turns multi-select off. Otherwise multi-select stays on, capped at
        // one picture.
        if (issingle) {
            myImageConfig.setMutiSelect(!issingle);// 设置是否单选
        } else {
            myImageConfig.setMutiSelect(true);//设置是否多选（此处默认是多选）
            myImageConfig.setMaxSize(1);//设置最多选择数量
        }
        // The config is saved before the picker starts. The result returns under request code 1002
        // as "select_result".
        MyImageConfig.saveImageConfig(FootprintEditActivity.this, myImageConfig);
        Intent intent = new Intent(FootprintEditActivity.this, ImageSelectorActivity.class);
        intent.putExtra("isShowBig", true);//是否显示预览
        intent.putExtra("sizeControl", true);//是否要判断当前定位的图片大小
        startActivityForResult(intent, 1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the local picker result checks RESULT_OK. The other branches act whenever data is
        // non-null.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && null != data) {
            // Only the first path is used. Flag "2" with id "0" marks a local file, which the OSS
            // upload later replaces with its object path.
            if (data.getStringArrayListExtra("select_result").size() > 0) {
                final ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                mapPhotoFlag.put(position, "2");
                mapPhotoId.put(position, "0");
                mapPhotoPath.put(position, pathList.get(0));
                styleListResponeBean.getPicparam().get(position).setPicpath(pathList.get(0));
                styleListResponeBean.getPicparam().get(position).setPicid("0");
                styleListResponeBean.getPicparam().get(position).setPicflag("2");

                iv_eg.setImgData(pathList.get(0), position, -1);
            }

        } else if (requestCode == 10002 && data != null) {
            // A pool picture gets flag "1" and its server id. The view receives that id parsed as
            // an int, which throws if the id is not numeric.
            WeiDuPicInfo mWeiDuPicInfo = (WeiDuPicInfo) data.getSerializableExtra("PICPATH");
            if (mWeiDuPicInfo != null) {
                mapPhotoFlag.put(position, "1");
                mapPhotoId.put(position, mWeiDuPicInfo.getPicid());
                mapPhotoPath.put(position, mWeiDuPicInfo.getPicpath());
                styleListResponeBean.getPicparam().get(position).setPicpath(mWeiDuPicInfo.getPicpath());
                styleListResponeBean.getPicparam().get(position).setPicid(mWeiDuPicInfo.getPicid());
                styleListResponeBean.getPicparam().get(position).setPicflag("1");

                iv_eg.setImgData(mWeiDuPicInfo.getPicpath(), position, Integer.parseInt(mWeiDuPicInfo.getPicid()));
                // Reads the path back from the view, so the map holds what the view will show for
                // this frame.
                mapPhotoPath.put(position, iv_eg.getNewImgUrl(position));

            }
        } else if (requestCode == 1001 && data != null) {
            // Sets the comment and its library id and marker on the bean and in the view. isselect
            // forces the save to treat the comment as changed.
            CommentLibRespone mCommentLibRespone = (CommentLibRespone) data.getSerializableExtra("item");
            styleListResponeBean.setContent(mCommentLibRespone.getContent());
            styleListResponeBean.setContentcode(mCommentLibRespone.getId());
            styleListResponeBean.setIsPublicLib("" + mCommentLibRespone.getIsPublicLib());
            iv_eg.setComment(mCommentLibRespone.getContent());
            isselect = true;
        } else if (requestCode == 1003 && data != null) {
            // The page number returned by the move screen is stored minus one, together with its
            // isstyle result. A non-numeric value is ignored.
            String no = data.getStringExtra("no");
            if (!TextUtils.isEmpty(no)) {
                try {
                    styleListResponeBean.setNo(Integer.parseInt(no) - 1);
                    getIntent().putExtra("isstyle", data.getBooleanExtra("isstyle", false));
                } catch (Exception e) {
                }
            }
        }
        // The superclass is always called, after all of the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据网络请求，获取oss的参数
     */
    private void getOSSkey() {
        // The wait dialog stays up through the upload and the save; the callbacks dismiss it.
        showWaitProgressDialog(false);
        List<circlebean> dealList = new ArrayList<>();
        // Transaction "519001" on channel "06" with an empty record list asks for temporary OSS
        // access data.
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
                // Only the first returned entry is used. It must be non-null to start the upload.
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

    /**
     * 阿里云OSS的图片上传
     */
    private void uploadPicToOSS(ossbean mossbeen) {
        // All six OSS fields must be non-empty. Otherwise nothing uploads and "数据返回异常" is shown.
        if (mossbeen != null && !TextUtils.isEmpty(mossbeen.getAccesskey()) && !TextUtils.isEmpty(mossbeen.getAccesskeysecret()) && !TextUtils.isEmpty(mossbeen.getBucketname()) && !TextUtils.isEmpty(mossbeen.getEndpoint()) && !TextUtils.isEmpty(mossbeen.getSecuritytoken()) && !TextUtils.isEmpty(mossbeen.getProductname())) {
            // STS credentials: access key, secret and security token from the server response.
            final OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mossbeen.getAccesskey(), mossbeen.getAccesskeysecret(), mossbeen.getSecuritytoken());

            // 30-second connection and socket timeouts, up to five concurrent requests and two
            // retries after a failure.
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(30 * 1000); // 连接超时
            conf.setSocketTimeout(30 * 1000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            OSSLog.enableLog();
            // Walks the frames in ascending index, uploading each local path to its own object.
            if (mapPhotoPath != null && mapPhotoPath.size() > 0) {
                Iterator<Map.Entry<Integer, String>> it = mapPhotoPath.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, String> entry = it.next();
                    if (entry.getValue().startsWith("http")) {
                        index++;
                        return;
                    } else {
                        // Each object gets a random UUID name under the class's folder. Only the
                        // part after the product name is later stored as the frame's path.
                        String path = "uploads/zj/" + UserInfoStatic.classcode + "/detail" + File.separator + UUID.randomUUID().toString() + ".jpg";
                        String objectName = mossbeen.getProductname() + path;
                        OSSClient oss = new OSSClient(getApplicationContext(), mossbeen.getEndpoint(), credentialProvider, conf);
                        PutObjectRequest put = new PutObjectRequest(mossbeen.getBucketname(), objectName, entry.getValue());
                        ObjectMetadata metadata = new ObjectMetadata();
                        metadata.setContentType("application/octet-stream"); // 设置内容类型
                        try {
                            // A Base64 MD5 of the local file is put in the metadata so the service
                            // can check the uploaded bytes. If the file cannot be read, the upload
                            // goes ahead without it.
                            metadata.setContentMD5(BinaryUtil.calculateBase64Md5(entry.getValue()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        put.setMetadata(metadata);
                        // The callback captures entry and path. They are declared without final,
                        // so this needs Java 8's effectively-final capture.
                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                                isAClickEnable = true;
                                // Counts this finished upload toward the total the save waits for.
                                index++;
                                // Replaces the local path with the relative object path, for
                                // example "uploads/zj/<classcode>/detail/<uuid>.jpg". This is the
                                // value modifyPicture joins.
                                mapPhotoPath.put(entry.getKey(), path);
                                // Once the count matches the number of frames, the page is saved
                                // with "1", so modifyPicture adds the joined flags, ids and paths.
                                if (index == mapPhotoPath.size())
                                    addPageData("1");
                            }

                            // Any failed upload closes the wait dialog and asks the user to upload
                            // again; no save is sent.
                            @Override
                            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                                isAClickEnable = true;
                                dismissWaitDialog();
                                MyToast.makeMyText(FootprintEditActivity.this, "图片上传失败，请重新上传！");
                            }
                        });
                    }
                }
            }
        } else {
            // Reached when the OSS data is incomplete; closes the wait dialog opened in getOSSkey.
            dismissWaitDialog();
            MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), "数据返回异常");
        }
    }
}
