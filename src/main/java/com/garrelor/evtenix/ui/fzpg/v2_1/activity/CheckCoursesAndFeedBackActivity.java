/*
 * Loads one student's finished-course record for a course and shows it, lets the user post
 * feedback or reply to earlier feedback, and marks the record as read. startToMe passes four
 * extras, and onActivityCreate reads them, binds views and calls getData. When getData succeeds it
 * fills the views from the first response item and stores the finish id, title and url in fields
 * that the click handlers read later. It then calls postData, which posts a CourseStatusBean(true)
 * on EventBus when the server answers "0000". Sending feedback goes from the dialog to
 * postFeedBackRequest, which on success calls getData again, so the page redraws and the read mark
 * is sent again.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.view.CircleImageView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.CheckCourseReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.CourseCheckReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvStoryFeedBackReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.CheckFinshRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.CourseStatusBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.CourseStatusCheckRspBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ReviewFeedBackDialog;
import com.garrelor.evtenix.ui.mine.MyWebViewActivity;
import com.garrelor.evtenix.ui.mxy.callback.WebViewUtils;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.talmerio.textstyleplus.ClickListener;
import org.talmerio.textstyleplus.StyleBuilder;

/**
 * 家长查阅
 */
public class CheckCoursesAndFeedBackActivity extends CommonTitleActivity implements View.OnClickListener {

    protected CardView cardView;
    protected TextView feedbackTv, dxNumTv, shareTv, checkTv;
    protected ImageView courseIv;
    private ImageView feedbackIv;
    protected TextView courseNameTv, courseTimeTv;
    protected CircleImageView headIv;
    protected TextView nameTv, timeTv, reciveGiftTv, contentTv;
    protected ImageView firstImgIv, secondImgIv, thirdImgIv, haveCheckImgIv;
    private NineGridView nineGrideView;
    private LinearLayout feedbackLin;
    /**
     * These hold the values startToMe put in the Intent; coursePic is used only for the course
     * image and never comes from the response.
     */
    private String stuName, stuCode, courseId, coursePic;
    /**
     * Copied from the first response item in getData; these stay null until a load succeeds, and
     * the share and card clicks use them as they are.
     */
    private String weburl;
    private String title;
    /**
     * Finish id of the loaded record; it is 0 until getData succeeds, and it is used as the
     * comment target id and as the id sent by postData.
     */
    private int feedBackCid;

    /**
     * Created once in onActivityCreate and shared by all three requests; it must exist before
     * getData runs.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * The extra keys must match the ones read in onActivityCreate; courseid must be empty or a
     * decimal integer, because getData passes a non-empty value to Integer.parseInt.
     */
    public static void startToMe(Context cn, String stuName, String stuCode, String courseid, String coursePic) {
        Intent be = new Intent(cn, CheckCoursesAndFeedBackActivity.class);
        be.putExtra("stuName", stuName);
        be.putExtra("stuCode", stuCode);
        be.putExtra("courseId", courseid);
        be.putExtra("coursePic", coursePic);
        cn.startActivity(be);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_check_courses_feedback;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle("查阅");
        stuName = getIntent().getStringExtra("stuName");
        stuCode = getIntent().getStringExtra("stuCode");
        courseId = getIntent().getStringExtra("courseId");
        coursePic = getIntent().getStringExtra("coursePic");
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // initView must run before getData, since the response callback writes straight into the
        // bound views.
        initView();
        getData(true);

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.share_tv) {
            // The share text uses the title and url from the last successful load.
            WebViewUtils.showShare(this, title, "", weburl, "");
        } else if (view.getId() == R.id.dx_num_tv || view.getId() == R.id.feedback_iv) {
            // Opens the dialog with no hint, and sending posts a top-level comment: the reply id
            // is null, so postFeedBackRequest sets no rplreviewid.
            new ReviewFeedBackDialog(this, "", new ReviewFeedBackDialog.OnSendClickListener() {
                @Override
                public void OnClick(String inputText) {
                    postFeedBackRequest(feedBackCid, null, inputText, "", "", "");
                }
            }).show();
        } else if (view.getId() == R.id.card_view) {
            MyWebViewActivity.startToMe(this, "课程详情", weburl);
        } else if (view.getId() == R.id.check_tv) {
        }
    }

    /**
     * Binds the views and registers this activity as click listener on the check text, count,
     * share text, course card and feedback icon; the feedback text gets its clickable spans later
     * from StyleBuilder.
     */
    private void initView() {
        headIv = (CircleImageView) findViewById(R.id.head_iv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        timeTv = (TextView) findViewById(R.id.time_tv);
        haveCheckImgIv = (ImageView) findViewById(R.id.have_check_img_iv);
        reciveGiftTv = (TextView) findViewById(R.id.recive_gift_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        nineGrideView = (NineGridView) findViewById(R.id.nine_gride_img);
        checkTv = (TextView) findViewById(R.id.check_tv);
        checkTv.setOnClickListener(this);

        dxNumTv = (TextView) findViewById(R.id.dx_num_tv);
        dxNumTv.setOnClickListener(this);
        shareTv = (TextView) findViewById(R.id.share_tv);
        shareTv.setOnClickListener(this);
        feedbackTv = (TextView) findViewById(R.id.feedback_tv);
        courseIv = (ImageView) findViewById(R.id.course_iv);
        courseNameTv = (TextView) findViewById(R.id.course_name_tv);
        courseTimeTv = (TextView) findViewById(R.id.course_time_tv);
        cardView = (CardView) findViewById(R.id.card_view);
        cardView.setOnClickListener(this);
        feedbackIv = (ImageView) findViewById(R.id.feedback_iv);
        feedbackIv.setOnClickListener(this);
        feedbackLin = (LinearLayout) findViewById(R.id.feedback_lin);

        shareTv.setVisibility(View.GONE);
    }

    /***********************************************************************************************
     * 获取老师布置作业详情
     *
     * @param isShowDialog 是否显示等待框
     */
    private void getData( final boolean isShowDialog) {
        // The wait dialog shown here is dismissed in onSuccess or onError when isShowDialog is
        // true.
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }
        List<CourseCheckReqBean> dealList = new ArrayList<CourseCheckReqBean>();
        CourseCheckReqBean bean = new CourseCheckReqBean();
        // The course id is set only when the extra is non-empty; otherwise the bean keeps its
        // default.
        if (!TextUtils.isEmpty(courseId)) {
            bean.setCourseid(Integer.parseInt(courseId));
        }
        bean.setStudentcode(stuCode);
        dealList.add(bean);
        // Wraps the single-item list in a request for service code "524105"; the remaining
        // arguments are left null.
        Map<String, String> params = getRequestMessage(dealList, "524105", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_check_course_teacher_url, params, "查阅：", new AsyncHttpManagerMiddle.ResultCallback<List<CheckFinshRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                if (isShowDialog) {
                    dismissWaitDialog();
                }
                MyToast.makeMyText(CheckCoursesAndFeedBackActivity.this, getResources().getString(R.string.connect_error_warnning));

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CheckFinshRspBean> bean) {
                if (isShowDialog) {
                    dismissWaitDialog();
                }

                // Only "0000" counts as success; any other code shows the server message and
                // leaves the page unchanged.
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(CheckCoursesAndFeedBackActivity.this, responseHeader.getRspmsg());

                } else {
                    // Only the first element is used; a null or empty list leaves the views as
                    // they were and skips postData, so nothing is marked read.
                    if (bean != null && bean.size() != 0) {
                        ImageDisplay.displayUserImage(bean.get(0).getPicname(), headIv);
                        nameTv.setText(bean.get(0).getStudentname());
                        timeTv.setText(TimeUtil.getFriendlyTime(bean.get(0).getInfotime()));
                        reciveGiftTv.setText(bean.get(0).getFinishtitle());
                        contentTv.setText(bean.get(0).getExperience());
                        title = bean.get(0).getTitle();
                        weburl = bean.get(0).getUrl();
                        feedBackCid = bean.get(0).getFinishid();
                        //九宫格
                        String[] picArr = null;
                        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                        // Image paths arrive joined by "|", which is escaped because split takes a
                        // regex; for example "a.jpg|b.jpg" gives two ImageInfo entries, each using
                        // the same path for thumbnail and full image. A null string leaves the
                        // list empty, and the adapter is still set, so the grid is cleared.
                        String pictemp = bean.get(0).getGradepicpaths();
                        if (pictemp != null) {
                            picArr = pictemp.split("\\|");
                        }
                        if (picArr != null) {
                            if (imageInfo != null) {
                                imageInfo.clear();
                            }
                            for (int i = 0; i < picArr.length; i++) {
                                ImageInfo info = new ImageInfo();
                                info.setThumbnailUrl(picArr[i]);
                                info.setBigImageUrl(picArr[i]);
                                imageInfo.add(info);
                            }
                        }
                        nineGrideView.setAdapter(new NineGridViewClickAdapter(CheckCoursesAndFeedBackActivity.this, imageInfo));
                        //课程

                        courseNameTv.setText(bean.get(0).getTitle());
                        // For example, rank "L1" and time 15 display as "L1.15分钟".
                        courseTimeTv.setText(bean.get(0).getRankname() + "." + bean.get(0).getTime() + "分钟");

                        ImageDisplay.displayImage(coursePic, courseIv);

                        // With reviews, the count goes into dxNumTv and each review becomes one
                        // line; with none, only the block is hidden and dxNumTv keeps its earlier
                        // text.
                        if (bean.get(0).getReviewlist() != null && bean.get(0).getReviewlist().size() != 0) {
                            dxNumTv.setText(bean.get(0).getReviewlist().size() + "");
                            feedbackLin.setVisibility(View.VISIBLE);
                            // A fresh builder on each load means show() replaces the earlier lines
                            // instead of adding to them.
                            StyleBuilder mStyleBuilder = new StyleBuilder();
                            for (int i = 0; i < bean.get(0).getReviewlist().size(); i++) {
                                // An empty rplusername marks a direct comment, drawn as
                                // "name:content"; otherwise the line reads "name回复target:content".
                                // In both forms only the content span is clickable, and it opens a
                                // reply to that review with the hint "回复：" plus the review
                                // author's name.
                                if (TextUtils.isEmpty(bean.get(0).getReviewlist().get(i).getRplusername())) {
                                    mStyleBuilder.addTextStyle(bean.get(0).getReviewlist().get(i).getUsername()).textColor(Color.parseColor("#7edc5d")).commit()
                                            .addTextStyle(":" + bean.get(0).getReviewlist().get(i).getContent()).textColor(Color.parseColor("#6a6a6a")).click(new FeedBackClickLister(feedBackCid, bean.get(0).getReviewlist().get(i).getReviewid(), "回复：" + bean.get(0).getReviewlist().get(i).getUsername(), "", "", "")).commit().newLine();
                                } else {
                                    mStyleBuilder.addTextStyle(bean.get(0).getReviewlist().get(i).getUsername()).textColor(Color.parseColor("#7edc5d")).commit()
                                            .addTextStyle("回复").textColor(Color.parseColor("#6a6a6a")).commit()
                                            .addTextStyle(bean.get(0).getReviewlist().get(i).getRplusername()).textColor(Color.parseColor("#7edc5d")).commit()
                                            .addTextStyle(":" + bean.get(0).getReviewlist().get(i).getContent()).textColor(Color.parseColor("#6a6a6a")).click(new FeedBackClickLister(feedBackCid, bean.get(0).getReviewlist().get(i).getReviewid(), "回复：" + bean.get(0).getReviewlist().get(i).getUsername(), "", "", "")).commit().newLine();
                                }
                            }
                            mStyleBuilder.show(feedbackTv);
                        } else {
                            feedbackLin.setVisibility(View.GONE);
                        }
                        // Runs after every successful load, including the reload after posting
                        // feedback, so the read mark is sent each time.
                        postData(feedBackCid + "", true);
                    }
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson can parse
                // the body as ResponseMessage<List<CheckFinshRspBean>>.
                return new TypeToken<ResponseMessage<List<CheckFinshRspBean>>>() {
                }.getType();
            }
        });
    }

    /***********************************************************************************************
     *
     * @param cid   评论的id
     * @param rplId 回复的id
     * @param text  评论内容
     */
    private void postFeedBackRequest(int cid, String rplId, String text, String roleCode, String userId, String userType) {

        // Builds one request bean with ctype "1" and target cid; rplreviewid is set only for a
        // non-empty rplId, which makes the difference between a new comment and a reply.
        List<EvStoryFeedBackReqBean> dealList = new ArrayList<EvStoryFeedBackReqBean>();
        EvStoryFeedBackReqBean mEvStoryReqBean = new EvStoryFeedBackReqBean();
        mEvStoryReqBean.setCtype("1");
        mEvStoryReqBean.setCid(cid);
        mEvStoryReqBean.setContent(text);
        if (!TextUtils.isEmpty(rplId)) {
            mEvStoryReqBean.setRplreviewid(rplId);
        }
        // Callers here pass empty strings for role, user and user type, so these fields are always
        // sent empty.
        mEvStoryReqBean.setRolecode_obj(roleCode);
        mEvStoryReqBean.setUserid_obj(userId);
        mEvStoryReqBean.setUsertypecode_obj(userType);

        dealList.add(mEvStoryReqBean);
        // Service code "403001" posts the comment; this request shows no wait dialog.
        Map<String, String> params = getRequestMessage(dealList, "403001", null, null, null,
                null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "回复评论：",
                new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
                    @Override
                    public void onError(Throwable ex) {
                        MyToast.makeMyText(CheckCoursesAndFeedBackActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
                                          List<String> bean) {

                        MyToast.makeMyText(CheckCoursesAndFeedBackActivity.this, "评论成功");
                        // Reloads the whole record so the new comment appears in the feedback list
                        // and its count.
                        getData( true);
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

    /*******************************************************************************************************************************/
    /**
     * 校验作品已查阅
     */

    private void postData(String id, final boolean isShowDialog) {
        // The id is feedBackCid converted to text, e.g. finish id 42 is sent as "42".
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }
        // 请求body 包体
        List<CheckCourseReqBean> dealList = new ArrayList<CheckCourseReqBean>();
        dealList.add(new CheckCourseReqBean(id));

        // Service code "404003" records that the work has been viewed; the response body is not
        // read.
        Map<String, String> params = getRequestMessage(dealList, "404003", null,
                null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "已查阅：",
                new AsyncHttpManagerMiddle.ResultCallback<List<CourseStatusCheckRspBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        if (isShowDialog) {
                            dismissWaitDialog();
                        }
                        MyToast.makeMyText(CheckCoursesAndFeedBackActivity.this, getResources()
                                .getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header,
                                          ResponseBusinessHeader responseHeader, List<CourseStatusCheckRspBean> bean) {
                        if (isShowDialog) {
                            dismissWaitDialog();
                        }
                        if (!responseHeader.getRspcode().contentEquals("0000")) {
                            MyToast.makeMyText(CheckCoursesAndFeedBackActivity.this,
                                    responseHeader.getRspmsg());
                        } else {
                            // Broadcasts the viewed status on the default EventBus so that
                            // subscribers elsewhere can refresh; nothing in this class listens for
                            // it.
                            EventBus.getDefault().post(new CourseStatusBean(true));
                        }

                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<CourseStatusCheckRspBean>>>() {
                        }.getType();
                    }
                });
    }


    /**
     * One instance per review line, so each clickable span keeps its own review id and hint; the
     * role, user and type fields only pass through to postFeedBackRequest.
     */
    private class FeedBackClickLister implements ClickListener {
        int cid;
        int rplreviewid;
        String hint;
        String roleCode;
        String userId;
        String userTypeCode;

        public FeedBackClickLister(int cid, int rplreviewid, String hint, String roleCode, String userId, String userTypeCode) {
            this.cid = cid;
            this.rplreviewid = rplreviewid;
            this.hint = hint;
            this.roleCode = roleCode;
            this.userId = userId;
            this.userTypeCode = userTypeCode;
        }

        @Override
        public void click(String s) {
            new ReviewFeedBackDialog(CheckCoursesAndFeedBackActivity.this, hint, new ReviewFeedBackDialog.OnSendClickListener() {
                @Override
                public void OnClick(String inputText) {
                    postFeedBackRequest(cid, rplreviewid + "", inputText, roleCode, userId, userTypeCode);
                }
            }).show();
        }
    }
}
