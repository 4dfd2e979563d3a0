/*
 * Edits a new page built from a style template passed in as the "item" extra, and submits it to
 * the server as an added page. initTitleBar reads the template and seeds three slot-keyed TreeMaps
 * holding each photo's flag, id and path. operationUI turns the template's layout numbers into the
 * maps that EditGrowthImgView draws, and may fetch a default comment. Photo slots are filled from
 * the image selector or from photo management through onActivityResult, which updates the maps,
 * the template's picparam entries and the view at the slot stored in position. Tapping the title
 * bar menu checks every slot and the comment, then runs getOSSkey, uploadPicToOSS and addPageData
 * in that order, with isAClickEnable blocking repeat taps.
 */
package com.garrelor.evtenix.ui.czzj_V1_2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.reflect.TypeToken;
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
 * 新增页面
 */
@ContentView(R.layout.activity_footprint_add_layout)
public class FootprintAddActivity extends TempTitleBarActivity implements View.OnClickListener, View.OnLayoutChangeListener {


    /**
     * 删除按钮
     */
    @ViewInject(R.id.footprint_chidl_headportrait_edit_delete_layout)
    LinearLayout llt_delete;
    /**
     * 移动位置
     */
    @ViewInject(R.id.footprint_chidl_headportrait_edit_move_layout)
    LinearLayout llt_move;
    /**
     * 样式
     */
    @ViewInject(R.id.footprint_chidl_headportrait_edit_style_layout)
    LinearLayout llt_style;
    /**
     * 评论
     */
    @ViewInject(R.id.footprint_chidl_headportrait_edit_comment_layout)
    LinearLayout llt_comment;

    /**
     * Editable page view that draws the template, holds the chosen pictures and the comment text,
     * and reports taps on picture slots back through the listener set in setListeners.
     */
    @ViewInject(R.id.iv_eg)
    EditGrowthImgView iv_eg;

    /**
     * Bottom toolbar holding the delete, move, style and comment buttons; onLayoutChange hides it
     * while the soft keyboard is up.
     */
    @ViewInject(R.id.ll_bottom)
    private LinearLayout ll_bottom;
    /**
     * 弹框按钮显示内容
     */
    private String[] selectItemt = {"从“照片管理”选择", "从手机相册选择", "取消"};
    /**
     * 弹框
     */
    private Dialog mMenuDialog;
    /**
     * 图片修改位置
     */
    int position = -1;



    /**
     * The listener is registered on every resume, so keyboard tracking starts each time the screen
     * comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        findViewById(R.id.content_llayout).addOnLayoutChangeListener(this);
    }

    /**
     * 软键盘监听
     */
    private int keyHeight = 10;

    /**
     * Treats a shrink of the container's bottom edge by more than keyHeight pixels as the keyboard
     * opening, and a matching growth as it closing. Passes where either bottom is zero, as on a
     * first layout, are ignored. Example: bottom going from 1800 to 1100 is a drop of 700, which
     * is above 10, so the toolbar is hidden.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) { // 监听到软键盘弹出事件
            ll_bottom.setVisibility(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) { // 监听到软键盘关闭事件
            ll_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void init() {
        // Creates the HTTP helper that getOSSkey, addPageData and getDefaultComment all post
        // through, so it must exist before any of them run.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    /**
     * Besides building the title, this is where the template extra is read into
     * styleListResponeBean. operationUI, the listeners and the submit chain all depend on that
     * field. Nothing is set up when the extra is missing or its book code is empty.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        styleListResponeBean = (StyleListRespone) getIntent().getSerializableExtra("item");
        if (styleListResponeBean != null && !TextUtils.isEmpty(styleListResponeBean.getBookcode())) {
            // Seeds the three maps with the template's existing photos, keyed by slot index. A
            // null entry leaves its index absent from all three maps.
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
            String studentName = "";
            // The nickname is preferred for the title, and the student name is used only when the
            // nickname is empty.
            if (TextUtils.isEmpty(styleListResponeBean.getNickname())) {
                studentName = styleListResponeBean.getStudentname();
            } else {
                studentName = styleListResponeBean.getNickname();
            }
            String mYear = styleListResponeBean.getYear();
            Titlebar.TitleBuilder builder = new Titlebar.TitleBuilder(this);
            Titlebar.Builder bv = null;
            // The title text and menu icon depend on the book code and on the user type code. For
            // a user type not listed in a branch, bv stays null and the title bar is left unbound.
            if (mBookCode.equals("1001")) {
                Titlebar.MenuBuilder menuTitle = builder.title("精彩瞬间—" + studentName);
                if (UserInfoStatic.usertypecode.equals("2001")) {
                    menuTitle.menuDrawable(getResources().getDrawable(R.mipmap.com_more));
                    bv = menuTitle.backDrawable((ContextCompat.getDrawable(this, R.mipmap.ic_left_back)));
                } else if (UserInfoStatic.usertypecode.equals("3001")) {
                    menuTitle.menuDrawable(getResources().getDrawable(R.mipmap.share_icon));
                    bv = menuTitle.backDrawable((ContextCompat.getDrawable(this, R.mipmap.ic_left_back)));
                } else if (UserInfoStatic.usertypecode.equals("3002") || UserInfoStatic.usertypecode.equals("3003")) {
                    menuTitle.menuDrawable(getResources().getDrawable(R.mipmap.share_icon));
                    bv = menuTitle.backDrawable((ContextCompat.getDrawable(this, R.mipmap.ic_left_back)));
                }
            } else if (mBookCode.equals("1002")) {
                String title_tag = "";
                // A year of 2017 or later picks the first title prefix. A null or earlier year
                // picks the second.
                if (mYear != null && Integer.parseInt(mYear) >= 2017) {
                    title_tag = "评估轶事—";
                } else {
                    title_tag = "成长故事—";
                }
                Titlebar.MenuBuilder menuTitle = builder.title(title_tag + studentName);
                // The back icon and the text menu are set on menuTitle before the user-type
                // branch, which only captures the builder in bv.
                menuTitle.backDrawable((ContextCompat.getDrawable(this, R.mipmap.ic_left_back)));
                menuTitle.menuText("完成");
                if (UserInfoStatic.usertypecode.equals("2001")) {
                    bv = menuTitle.backDrawable((ContextCompat.getDrawable(this, R.mipmap.ic_left_back)));
                } else if (UserInfoStatic.usertypecode.equals("3001")) {
                    bv = menuTitle.backDrawable((ContextCompat.getDrawable(this, R.mipmap.ic_left_back)));
                } else if (UserInfoStatic.usertypecode.equals("3002") || UserInfoStatic.usertypecode.equals("3003")) {
                    bv = menuTitle.backDrawable((ContextCompat.getDrawable(this, R.mipmap.ic_left_back)));
                }
            }
            // Binding happens only when one of the branches above produced a builder.
            if (bv != null) {
                getTitlebar().bindValue(bv);
            }
        }
    }

    @Override
    protected void setListeners() {
        // All four toolbar buttons share onClick, which tells them apart by view id.
        llt_move.setOnClickListener(this);
        llt_delete.setOnClickListener(this);
        llt_style.setOnClickListener(this);
        llt_comment.setOnClickListener(this);
        // Each slot callback records the slot index in position first. The menu dialog and
        // onActivityResult later read that field to know which slot a picture belongs to.
        iv_eg.setOnClickEditGrowthImgView(new EditGrowthImgView.OnClickEditGrowthImgView() {
            @Override
            public void onChangeBt(int pos) {
                position = pos;
                showPublishVideoMenu();
            }

            @Override
            public void onDeleteBt(int pos) {
                position = pos;
                iv_eg.deleteImg(position);
                mapPhotoFlag.remove(position);
                mapPhotoId.remove(position);
                mapPhotoPath.remove(position);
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
     * Converts the template into the Data holder and hands it to iv_eg. Each layout map holds an
     * element's margins, size and angle parsed from the server strings, plus the template size,
     * the screen width and a derived screen height. Pictures, content and title use the same keys.
     */
    @Override
    protected void operationUI() {
        if (styleListResponeBean != null) {
            List<ConPicObsDeal> imageInfos = styleListResponeBean.getPicparam();
            List<ConPicObsDeal> contentInfos = styleListResponeBean.getContentparam();
            List<ConPicObsDeal> obsvtbehvss = styleListResponeBean.getObsvtbehvsparam();
            mData = new Data();
            mData.type = 2;
            // The template's own picture path becomes the page background.
            mData.markurl = styleListResponeBean.getPicpath();
            if (mData.titletext == null)
                mData.titletext = new ArrayList<>();
            mData.titletext.add(styleListResponeBean.getTitle());
            mData.commenttext = styleListResponeBean.getContent();
            List<String> imagepics = new ArrayList<>();
            int markwidth = 0;
            int markheight = 0;
            int screenWidth = DeviceUtil.getScreenWidth(this);
            if (imageInfos != null) {
                List<Map<String, Integer>> imgdata = new ArrayList<>();
                for (ConPicObsDeal mConPicObsDeal : imageInfos) {
                    Map<String, Integer> mMap_Image = new HashMap<>();
                    mMap_Image.put("margintop", Integer.parseInt(mConPicObsDeal.getTmargin()));
                    mMap_Image.put("marginleft", Integer.parseInt(mConPicObsDeal.getLmargin()));
                    mMap_Image.put("imgwidth", Integer.parseInt(mConPicObsDeal.getWidth()));
                    mMap_Image.put("imgheight", Integer.parseInt(mConPicObsDeal.getHeight()));
                    // Template width and height default to 1000 and 1347 when the server leaves
                    // them empty. The local markwidth and markheight keep the last parsed values
                    // across iterations.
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
                    // Scales the template height to the screen width. Example: template 1000 by
                    // 1347 on a 1080-pixel screen gives 1347 * 1080 / 1000 = 1454, using integer
                    // division. With no template height, markheight stays 0 and the same 1000 by
                    // 1347 ratio is used.
                    mMap_Image.put("screenheight", markheight > 0 ? markheight * screenWidth / markwidth : screenWidth * 1347 / 1000);
                    mMap_Image.put("angle", Integer.parseInt(mConPicObsDeal.getAngle()));

                    imgdata.add(mMap_Image);
                    // imagepics is filled in the same order as imgdata, so index i in both lists
                    // describes the same slot.
                    imagepics.add(mConPicObsDeal.getPicpath());
                }
                mData.imgdata = imgdata;
                mData.imgurllist = imagepics;
            }
            // Only the first content entry is used. Its text colour comes from the template's
            // content colour, and a text size is added only when the template gives one.
            if (contentInfos != null && contentInfos.size() > 0) {
                ConPicObsDeal mConPicObsDeal = contentInfos.get(0);
                Map<String, Integer> mMap_Image = new HashMap<>();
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
                mMap_Image.put("textcolor", Color.parseColor(styleListResponeBean.getContentcolor()));
                if (!TextUtils.isEmpty(styleListResponeBean.getContentsize())) {
                    mMap_Image.put("textsize", Integer.parseInt(styleListResponeBean.getContentsize()));
                }
                mData.commentdata = mMap_Image;
            }
            // Title entries take the title colour and size. Each pass replaces titledata with a
            // fresh one-element list, so after the loop it holds the map for the last entry.
            if (obsvtbehvss != null && obsvtbehvss.size() > 0) {
                for (int i = 0; i < obsvtbehvss.size(); i++) {
                    ConPicObsDeal mobsvtbehvss = obsvtbehvss.get(i);
                    Map<String, Integer> mMap_Image = new HashMap<>();
                    mMap_Image.put("margintop", Integer.parseInt(mobsvtbehvss.getTmargin()));
                    mMap_Image.put("marginleft", Integer.parseInt(mobsvtbehvss.getLmargin()));
                    mMap_Image.put("imgwidth", Integer.parseInt(mobsvtbehvss.getWidth()));
                    mMap_Image.put("imgheight", Integer.parseInt(mobsvtbehvss.getHeight()));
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
                    mMap_Image.put("textcolor", Color.parseColor(styleListResponeBean.getTitlecolor()));
                    if (!TextUtils.isEmpty(styleListResponeBean.getTitlesize())) {
                        mMap_Image.put("textsize", Integer.parseInt(styleListResponeBean.getTitlesize()));
                    }
                    List<Map<String, Integer>> mMap_Images = new ArrayList<>();
                    mMap_Images.add(mMap_Image);
                    mData.titledata = mMap_Images;
                }
            }
            // Pushes every prepared piece into the view in one call, with false as the final flag.
            iv_eg.setData(mData.imgdata, mData.imgurllist, mData.markurl, mData.titledata, mData.titletext, mData.commentdata, mData.commenttext, false);
            // A default comment is requested only when this screen was not opened with "isstyle"
            // set and the template comment is blank after all whitespace is stripped.
            if (!(getIntent().getBooleanExtra("isstyle", false)) && TextUtils.isEmpty(getStringNoBlank(styleListResponeBean.getContent()))) {
                getDefaultComment();
            }
        }

    }

    /**
     * Guards the submit chain against repeat taps. It is cleared when a submit starts, and set
     * back by validation failures, the no-network branch and the network and upload callbacks.
     */
    boolean isAClickEnable = true;
    /**
     * Sent as the content id in addPageData. This class never reassigns it.
     */
    String contentid = "";

    /**
     * Submit entry point: checks network, fills mapPhotoPath with each slot's current URL from the
     * view, requires every slot and the comment to be non-empty, and then starts the credential
     * request.
     */
    @Override
    protected void onMenuBackTitleBarClick() {
        if (isAClickEnable) {
            isAClickEnable = false;
            if (checkNetwork()) {
                for (int i = 0; i < styleListResponeBean.getPicparam().size(); i++) {
                    // The path is stored before the emptiness check, so the map mirrors the view,
                    // including server URLs that uploadPicToOSS will skip. The loop stops at the
                    // first empty slot and shows one message for both kinds of gap.
                    mapPhotoPath.put(i,iv_eg.getNewImgUrl(i));
                    if (TextUtils.isEmpty(iv_eg.getNewImgUrl(i))) {
                        MyToast.makeMyText(FootprintAddActivity.this, "本页还有框格未上传照片或评语为空");
                        isAClickEnable = true;
                        return;
                    }
                }

                // Whitespace is stripped first, so a comment made only of spaces or line breaks
                // counts as empty.
                if (TextUtils.isEmpty(getStringNoBlank(iv_eg.getComment()))) {
                    MyToast.makeMyText(FootprintAddActivity.this, "本页还有框格未上传照片或评语为空");
                    isAClickEnable = true;
                    return;
                }

                getOSSkey();
            } else {
                MyToast.makeMyText(this, getResources().getString(R.string.netstate_warn));
                isAClickEnable = true;
            }
        }
    }

    /**
     * 新增一页数据到服务器
     */
    private void addPageData() {
        // Without a template there is nothing to send, so the wait dialog is closed and taps are
        // re-enabled.
        if (styleListResponeBean == null) {
            dismissWaitDialog();
            isAClickEnable = true;
            return;
        }
        List<FootprintAddBean> dealList = new ArrayList<>();
        FootprintAddBean requestBean = new FootprintAddBean();
        requestBean.setSchoolcode(UserInfoStatic.schoolcode);
        requestBean.setStudentcode(styleListResponeBean.getStudentcode());
        requestBean.setClasscode(UserInfoStatic.classcode);
        requestBean.setFlag("1");//新增
        requestBean.setTitle(styleListResponeBean.getTitle());
        requestBean.setId(styleListResponeBean.getAscid());
        requestBean.setYear(styleListResponeBean.getYear());
        requestBean.setSemester(styleListResponeBean.getSemester());
        requestBean.setObsvtfield(styleListResponeBean.getObsvtfield());
        requestBean.setObsvtbehvcode(styleListResponeBean.getObsvtbehvcode());
        requestBean.setNumcode(styleListResponeBean.getNumcode());
        requestBean.setContentid(contentid);
        // The edited comment is sent in both content fields.
        requestBean.setContent(iv_eg.getComment());
        requestBean.setContent_spe(iv_eg.getComment());
        String commentStr = iv_eg.getComment();
        String onLine = styleListResponeBean.getContent();
        // Chooses the content flag. An unchanged comment gives "2" when the library flag is "1",
        // and "1" otherwise. An edited comment, or an empty value on either side, gives "3".
        // Example: picking a comment from the library and then typing one more character sends
        // "3".
        if (!TextUtils.isEmpty(onLine) && !TextUtils.isEmpty(commentStr)) {
            if (commentStr.equals(onLine)) {
                if ("1".equals(styleListResponeBean.getIsPublicLib())) {
                    requestBean.setContentflag("2");
                } else if ("0".equals(styleListResponeBean.getIsPublicLib())) {
                    requestBean.setContentflag("1");
                } else {
                    requestBean.setContentflag("1");
                }
            } else if (!commentStr.equals(onLine)) {
                requestBean.setContentflag("3");
            }
        } else {
            requestBean.setContentflag("3");
        }
        // Joins the flags in ascending slot order with commas. The TreeMap supplies that order, so
        // flags, ids and paths line up position by position.
        String picflags = "";
        Iterator iterator = mapPhotoFlag.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) iterator.next();
            if (TextUtils.isEmpty(picflags)) {
                picflags += entry.getValue();
            } else {
                picflags += "," + entry.getValue();
            }

        }
        String picids = "";
        Iterator iteratorids = mapPhotoId.entrySet().iterator();
        while (iteratorids.hasNext()) {
            Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) iteratorids.next();
            if (TextUtils.isEmpty(picids)) {
                picids += entry.getValue();
            } else {
                picids += "," + entry.getValue();
            }
        }
        String picpaths = "";
        Iterator iteratorPaths = mapPhotoPath.entrySet().iterator();
        while (iteratorPaths.hasNext()) {
            Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) iteratorPaths.next();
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
        requestBean.setPath(picpaths);
        // The new page goes after the current one.
        requestBean.setNo((styleListResponeBean.getNo() + 1) + "");
        requestBean.setActionid(styleListResponeBean.getActionid());
        dealList.add(requestBean);
        // Wraps the one-bean list into request parameters using fixed codes for this call.
        Map<String, String> params = getRequestMessage(dealList, "514205", null, "07", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.Footprint.dataAddUrl, params, "新增一页接口：", new AsyncHttpManagerMiddle.ResultCallback<List<FootprintAddBean>>() {
            @Override
            public void onError(Throwable ex) {
                isAClickEnable = true;
                FootprintAddActivity.this.hideLoadingImage();
                FootprintAddActivity.this.dismissWaitDialog();
                MyToast.makeMyText(FootprintAddActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<FootprintAddBean> footprintChildHeadPortraitRequestBeen) {
                // Every reply, success or not, re-enables submit and closes both loading
                // indicators before the response code is checked.
                isAClickEnable = true;
                FootprintAddActivity.this.hideLoadingImage();
                FootprintAddActivity.this.dismissWaitDialog();
                // Success is decided by comparing the business response code with the app's
                // success code resource.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    MyToast.makeMyText(FootprintAddActivity.this, "新增成功");
                    // Announces the result to other screens through two string events, the first
                    // built from the returned page number with "xx" appended. The screen then
                    // closes.
                    EventBus.getDefault().post(footprintChildHeadPortraitRequestBeen.get(0).getNo() + "xx");
                    EventBus.getDefault().post("-300");
                    finish();
                } else {
                    MyToast.makeMyText(FootprintAddActivity.this, responseHeader.getRspmsg());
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
    protected void clearMemory() {

    }

    @Override
    protected void findExtras() {

    }

    @Override
    public void onClick(View v) {
        if (mMenuDialog != null && mMenuDialog.isShowing()) {
            mMenuDialog.dismiss();
        }
        switch (v.getId()) {
            case R.id.footprint_chidl_headportrait_edit_delete_layout: //  删除操作
                showDeleteDialog(this);
                break;
            case R.id.footprint_chidl_headportrait_edit_style_layout: //  样式操作
                // Before opening the style screen, the comment currently in the view is written
                // back into the template, so a comment edited here is carried over.
                Intent intent = new Intent(this, PublicEvalAnecdoteActivity.class);
                if (!TextUtils.isEmpty(iv_eg.getComment())) {
                    styleListResponeBean.setContent(iv_eg.getComment());
                }
                PublicParamRequest request = new PublicParamRequest();
                List<ConPicObsDeal> piclist = new ArrayList<>();
                // Only slots that still have a path are passed on. The picture count is set only
                // when at least one remains.
                if (styleListResponeBean.getPicparam() != null && styleListResponeBean.getPicparam().size() > 0) {
                    for (int i = 0; i < styleListResponeBean.getPicparam().size(); i++) {
                        String picPath = styleListResponeBean.getPicparam().get(i).getPicpath();
                        if (!TextUtils.isEmpty(picPath))
                            piclist.add(styleListResponeBean.getPicparam().get(i));
                    }
                    if (piclist != null && piclist.size() > 0) {
                        request.setNumber(piclist.size());
                    }
                }

                request.setPicparam(piclist);
                request.setIsAdd("isadd");
                request.setAscid(styleListResponeBean.getAscid());
                request.setObsvtfield(styleListResponeBean.getObsvtfield());
                request.setBookcode(styleListResponeBean.getBookcode());
                request.setNickname(styleListResponeBean.getNickname());
                request.setAtid(styleListResponeBean.getAtid());
                request.setSemestercon(styleListResponeBean.getSemester());
                request.setStudentcode(styleListResponeBean.getStudentcode());
                request.setStudentname(styleListResponeBean.getStudentname());
                request.setActionid(styleListResponeBean.getActionid());
                request.setYear(styleListResponeBean.getYear());
                request.setNo(styleListResponeBean.getNo());
                request.setActionname(styleListResponeBean.getActionname());
                request.setContent(styleListResponeBean.getContent());
                request.setTitle(styleListResponeBean.getTitle());
                intent.putExtra("resId", 1);
                intent.putExtra("item", request);
                intent.putExtra("isstyle", true);
                // The result of this request code 10001 is not handled in onActivityResult and
                // goes straight to super.
                startActivityForResult(intent, 10001);
                break;
            case R.id.footprint_chidl_headportrait_edit_comment_layout: //  评语库操作
                // Opens the comment library. The chosen comment comes back under request code
                // 1001.
                Intent in = new Intent(this, PublicEvalAnecdoteActivity.class);
                PublicParamRequest request1 = new PublicParamRequest();
                request1.setStudentcode(styleListResponeBean.getStudentcode());
                request1.setStudentname(styleListResponeBean.getStudentname());
                request1.setObsvtfield(styleListResponeBean.getObsvtfield());
                request1.setActionid(styleListResponeBean.getActionid());
                request1.setTitle(styleListResponeBean.getTitle());
                in.putExtra("resId", 3);
                in.putExtra("item", request1);
                startActivityForResult(in, 1001);
                break;
            case R.id.tv_form_clould:
                // Opens photo management for the slot in position. The picked picture comes back
                // under request code 10002.
                Intent intentPool = new Intent(this, PublicEvalAnecdoteActivity.class);
                intentPool.putExtra("resId", 0);
                PublicParamRequest mPublicParamRequest = new PublicParamRequest();
                if (null != styleListResponeBean) {
                    mPublicParamRequest.setStudentcode(styleListResponeBean.getStudentcode());
                    mPublicParamRequest.setStudentname(styleListResponeBean.getStudentname());
                    mPublicParamRequest.setObsvtfield(styleListResponeBean.getObsvtfield());
                }
                intentPool.putExtra("item", mPublicParamRequest);
                startActivityForResult(intentPool, 10002);
                break;
            case R.id.tv_from_iphone:
                // Opens the phone gallery. Passing false selects the one-picture branch of
                // imgChoose.
                imgChoose(false);
                break;

            default:
                break;
        }

    }

    /**
     * 显示删除确认对话框
     */
    public void showDeleteDialog(Context context) {
        // Deleting this unsaved page sends no request. On confirm it posts three string events,
        // the last being the template's page number, and closes the screen. Cancel leaves the page
        // as it is.
        TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(context, "您确定删除本页吗？", false);
        twoButtonOneWarnDialog.setBtText("确认", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
                EventBus.getDefault().post("FootprintNewSelectBehaviorActivity");
                EventBus.getDefault().post("PublicEvalAnecdoteActivity");
                EventBus.getDefault().post(styleListResponeBean.getNo() + "");
                finish();
            }

            @Override
            public void OnCancle() {

            }
        });
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }

    /**
     * 显示菜单弹框
     */
    private void showPublishVideoMenu() {
        // initPublishVideoMenuDialog must run first because it creates the mMenuDialog whose
        // window is configured here.
        initPublishVideoMenuDialog(selectItemt);

        Window dialogWindow = mMenuDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度铺满
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
        dialogWindow.setGravity(Gravity.BOTTOM); // 从底部弹入
        dialogWindow.setAttributes(lp);

        mMenuDialog.show();// 显示菜单
    }

    /**
     * A new dialog is built on each call, with labels taken from indices 0, 1 and 2 of dialogText.
     * The camera row is hidden, and every row routes to onClick.
     */
    private void initPublishVideoMenuDialog(String[] dialogText) {
        mMenuDialog = new Dialog(this, R.style.MenuDialog);
        mMenuDialog.setContentView(R.layout.czzj_poplayout);
        TextView tv_form_clould = (TextView) mMenuDialog.findViewById(R.id.tv_form_clould);
        tv_form_clould.setText(dialogText[0]);
        TextView tv_from_iphone = (TextView) mMenuDialog.findViewById(R.id.tv_from_iphone);
        tv_from_iphone.setText(dialogText[1]);
        TextView tv_from_camera = (TextView) mMenuDialog.findViewById(R.id.tv_from_camera);
        tv_from_camera.setVisibility(View.GONE);
        TextView tv_cancle = (TextView) mMenuDialog.findViewById(R.id.tv_cancle);
        tv_cancle.setText(dialogText[2]);

        tv_form_clould.setOnClickListener(this);
        tv_from_iphone.setOnClickListener(this);
        tv_from_camera.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        mMenuDialog.setCanceledOnTouchOutside(true); // 点空白区关闭弹框
    }

    /**
     * Receives the selector's chosen paths. It is shared with the selector through the static
     * cachepathList and emptied before each pick.
     */
    ArrayList<String> localpathList_temp = new ArrayList<>();

    /**
     * With issingle false, the selector runs in multi-select mode capped at one picture. With
     * issingle true, multi-select is turned off. The result arrives under request code 1002.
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
        if (issingle) {
            myImageConfig.setMutiSelect(!issingle);
        } else {
            myImageConfig.setMutiSelect(true);
            myImageConfig.setMaxSize(1);
        }
        // The config is saved before the selector starts.
        MyImageConfig.saveImageConfig(this, myImageConfig);
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        // 是否显示大图
        intent.putExtra("isShowBig", true);
        intent.putExtra("sizeControl", true);
        startActivityForResult(intent, 1002);
    }

    /**
     * 已处理的图片数
     */
    int index = 0;
    //照片映射表（位置 -> 标记、编号、路径）
    TreeMap<Integer, String> mapPhotoFlag = new TreeMap<>();
    /**
     * Photo ids per slot. A value of "0" marks a picture taken from the phone.
     */
    TreeMap<Integer, String> mapPhotoId = new TreeMap<>();
    /**
     * Photo paths per slot. These are local file paths until uploadPicToOSS replaces them with
     * uploaded object keys.
     */
    TreeMap<Integer, String> mapPhotoPath = new TreeMap<>();
    /**
     * Template of the page being added. Slot changes and comment picks are written back into it,
     * and addPageData and the style screen read it.
     */
    private StyleListRespone styleListResponeBean;

    /**
     * Applies a returned picture or comment to the slot recorded in position, keeping the three
     * maps, the template entry and the view in step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A phone picture takes only the first returned path. It is tagged with flag "2" and id
        // "0", and the view gets -1 as its id.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && null != data) {
            if (data.getStringArrayListExtra("select_result").size() > 0) {
                ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                mapPhotoFlag.put(position, "2");
                mapPhotoId.put(position, "0");
                mapPhotoPath.put(position, pathList.get(0));
                styleListResponeBean.getPicparam().get(position).setPicpath(pathList.get(0));
                styleListResponeBean.getPicparam().get(position).setPicid("0");
                styleListResponeBean.getPicparam().get(position).setPicflag("2");
                iv_eg.setImgData(pathList.get(0), position,-1);
            }
        } else if (requestCode == 10002 && null != data) {//获取照片管理图片回调
            WeiDuPicInfo mWeiDuPicInfo = (WeiDuPicInfo) data.getSerializableExtra("PICPATH");
            if (null != mWeiDuPicInfo) {

                mapPhotoFlag.put(position, "1");
                mapPhotoId.put(position, mWeiDuPicInfo.getPicid());
                mapPhotoPath.put(position, mWeiDuPicInfo.getPicpath());
                styleListResponeBean.getPicparam().get(position).setPicpath(mWeiDuPicInfo.getPicpath());
                styleListResponeBean.getPicparam().get(position).setPicid(mWeiDuPicInfo.getPicid());
                styleListResponeBean.getPicparam().get(position).setPicflag("1");
                // The picture id is parsed to an int for the view.
                iv_eg.setImgData(mWeiDuPicInfo.getPicpath(), position, Integer.parseInt(mWeiDuPicInfo.getPicid()));
            }

        }else if (requestCode == 1001 && null != data) {//获取评语回调
            // Along with the text, the comment code and the library flag are stored. addPageData
            // later compares this text and flag to choose the content flag.
            CommentLibRespone mCommentLibRespone = (CommentLibRespone) data.getSerializableExtra("item");
            styleListResponeBean.setContent(mCommentLibRespone.getContent());
            styleListResponeBean.setContentcode(mCommentLibRespone.getId());
            styleListResponeBean.setIsPublicLib("" + mCommentLibRespone.getIsPublicLib());
            iv_eg.setComment(mCommentLibRespone.getContent());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created in init and reused for every request this screen makes.
     */
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * 获取OSS Key
     */
    private void getOSSkey() {
        // First step of submitting: fetches OSS credentials and passes the first returned bean to
        // uploadPicToOSS. A non-success code or an empty list ends the chain here.
        showWaitProgressDialog(false);
        List<circlebean> dealList = new ArrayList<>();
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
                // Taps are re-enabled as soon as credentials arrive, before the uploads begin.
                isAClickEnable = true;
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
     * Uploads each local picture in mapPhotoPath, then calls addPageData once all slots are
     * accounted for. All six credential fields must be non-empty, otherwise the wait dialog closes
     * and an error toast is shown.
     */
    private void uploadPicToOSS(ossbean mossbeen) {
        if (mossbeen != null && !TextUtils.isEmpty(mossbeen.getAccesskey()) &&
                !TextUtils.isEmpty(mossbeen.getAccesskeysecret()) &&
                !TextUtils.isEmpty(mossbeen.getBucketname()) &&
                !TextUtils.isEmpty(mossbeen.getEndpoint()) &&
                !TextUtils.isEmpty(mossbeen.getSecuritytoken()) &&
                !TextUtils.isEmpty(mossbeen.getProductname())) {
        } else {
            dismissWaitDialog();
            MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), "数据返回异常");
            return;
        }
        // Builds temporary STS credentials from the access key, the secret and the security token.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mossbeen.getAccesskey(), mossbeen.getAccesskeysecret(), mossbeen.getSecuritytoken());
        ClientConfiguration conf = new ClientConfiguration();
        // Uploads use a 30-second connect and socket timeout, at most 5 concurrent requests and 2
        // retries.
        conf.setConnectionTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(30 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        // index counts slots that are finished. Example: three slots, one already a URL. The loop
        // sets index to 1 and starts two uploads, and the second success brings index to 3, equal
        // to the map size, which triggers addPageData.
        if (mapPhotoPath != null && mapPhotoPath.size() > 0) {
            index = 0;
            boolean hasUpload = false;
            Iterator iterator = mapPhotoPath.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) iterator.next();
                // 已是网络地址的图片无需再上传
                if (entry.getValue().startsWith("http")) {
                    // Already-uploaded pictures count as finished at once, so the completion check
                    // can still reach the map size.
                    index++;
                    continue;
                }
                // Builds a random object key under the class code, for example
                // uploads/zj/<classcode>/detail/<uuid>.jpg. The product name is prefixed only in
                // the stored object name.
                String path = "uploads/zj/" + UserInfoStatic.classcode + "/detail" + File.separator + UUID.randomUUID().toString() + ".jpg";
                String objectName = mossbeen.getProductname() + path;

                // A separate client and request are created for each picture.
                OSSClient oss = new OSSClient(getApplicationContext(), mossbeen.getEndpoint(), credentialProvider, conf);
                PutObjectRequest put = new PutObjectRequest(mossbeen.getBucketname(), objectName, entry.getValue());
                ObjectMetadata metadata = new ObjectMetadata();
                metadata.setContentType("application/octet-stream");
                // Sends the file's MD5 as Content-MD5. If reading the file fails, the upload goes
                // ahead without that header.
                try {
                    metadata.setContentMD5(BinaryUtil.calculateBase64Md5(entry.getValue()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                put.setMetadata(metadata);

                hasUpload = true;
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                        isAClickEnable = true;
                        index++;
                        // Replaces the local path with the key without the product-name prefix, so
                        // addPageData sends keys rather than file paths. The map size does not
                        // change because the key already exists.
                        mapPhotoPath.put((Integer) entry.getKey(), path);
                        if (index == mapPhotoPath.size()) {
                            addPageData();
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                        isAClickEnable = true;
                        dismissWaitDialog();
                        MyToast.makeMyText(FootprintAddActivity.this, "图片上传失败，请重新上传！");
                    }
                });
            }
            // When every slot was already a URL, no upload started, so the page is submitted
            // directly.
            if (!hasUpload) {
                addPageData();
            }
        }
    }

    /**
     * 获取默认评语
     */
    private void getDefaultComment() {
        // Requests a default comment for this student and action. The first result's content is
        // applied only when it is non-empty. An empty list shows the server message, and transport
        // errors are ignored.
        List<FootprintAddBean> dealList = new ArrayList<>();
        FootprintAddBean requestBean = new FootprintAddBean();
        requestBean.setStudentcode(styleListResponeBean.getStudentcode());
        requestBean.setActionid(styleListResponeBean.getActionid());
        dealList.add(requestBean);
        Map<String, String> params = getRequestMessage(dealList, "514003", null, "07", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.Footprint.pinyudefault514003_, params, "获取默认评论接口：", new AsyncHttpManagerMiddle.ResultCallback<List<CommentLibRespone>>() {
            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CommentLibRespone> footprintChildHeadPortraitResponseBeans) {
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (footprintChildHeadPortraitResponseBeans != null && footprintChildHeadPortraitResponseBeans.size() > 0) {
                        String comment = footprintChildHeadPortraitResponseBeans.get(0).getContent();
                        if (!TextUtils.isEmpty(comment)) {
                            iv_eg.setComment(comment);
                        }
                    } else {
                        MyToast.makeMyText(FootprintAddActivity.this, responseHeader.getRspmsg());
                    }
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CommentLibRespone>>>() {
                }.getType();
            }
        });
    }

    @Override
    public void onBackPressed() {
        showBackDialog(this);
    }

    /**
     * 显示离开确认对话框
     */
    public void showBackDialog(Context context) {
        // On confirm it posts the same "-300" event that a successful add posts, then closes.
        // Nothing is saved.
        TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(context, "离开后您刚刚想添加的页将不被保存，确定离开吗？", false);
        twoButtonOneWarnDialog.setBtText("确认", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
                EventBus.getDefault().post("-300");
                finish();
            }

            @Override
            public void OnCancle() {

            }
        });
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }

    /**
     * Holds the pieces passed to iv_eg.setData. Its private fields are read and written from the
     * enclosing activity, which is allowed for an inner class.
     */
    public class Data {
        public int type = 0;
        public String markurl;//背景图片URL
        public List<String> imgurllist;
        public List<Map<String, Integer>> imgdata;
        private List<String> titletext; //item标题的值
        private String commenttext; //item评论的值
        private List<Map<String, Integer>> titledata; //item标题的样式
        private Map<String, Integer> commentdata; //item评论的样式
    }
    /**
     * Built in operationUI, where type is set to 2.
     */
    Data mData;

    /**
     * Removes every whitespace character and returns "" for null or empty input. Example: " good\n
     * day " becomes "goodday". It is used only to test whether a comment is blank.
     */
    public String getStringNoBlank(String str) {
        String s = "";
        if (str != null && !"".equals(str)) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            s = m.replaceAll("");
        }
        return s;
    }


}
