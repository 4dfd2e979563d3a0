/*
 * Shows one community post in full: it loads the post named by the intent's contentid, fills in
 * the author, text, media, praise names and reviews, and lets the user praise, comment, reply,
 * delete, report, favor and share. Each server call puts one bean in a list, turns it into params
 * with getRequestMessage and sends it through the shared AsyncHttpManagerMiddle. A call succeeds
 * only when the response code equals the success_code string resource. The last post loaded is
 * kept in mcircledesc, and later actions read it, so commenting and sharing do nothing until a
 * detail load has succeeded. Successful changes post an EventBus event through refreshPage, and
 * several set reviewsAndPraise, which onBackPressed returns as the activity result.
 */
package com.garrelor.evtenix.ui.community;

import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.view.MyGridView.MyGridView;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshScrollView;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.SoftInputUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.quanzi.ShoucangRequistBean;
import com.garrelor.evtenix.net.bean.quanzi.circledesc;
import com.garrelor.evtenix.net.bean.quanzi.circlereviewbean;
import com.garrelor.evtenix.net.bean.quanzi.home.JiaohuBean;
import com.garrelor.evtenix.net.bean.quanzi.home.PicInfoBean;
import com.garrelor.evtenix.net.bean.quanzi.home.PraisePeapleInfo;
import com.garrelor.evtenix.net.bean.quanzi.reportbean;
import com.garrelor.evtenix.ui.bbsp.player.FullScreenPlayerActivity;
import com.garrelor.evtenix.ui.community.home.QuanziImgZoomGalleryActivity;
import com.garrelor.evtenix.ui.mxy.callback.Event;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.utils.quanzi.NoUnderlineSpan;
import com.garrelor.evtenix.utils.quanzi.ReviewsHelperUtil;
import com.garrelor.evtenix.view.CommentInput.CommentInputBar;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.PopWindowView.DeletePopWindow;
import com.garrelor.evtenix.view.PopWindowView.HideMenuPopWindow;
import com.garrelor.evtenix.view.ReviewTextView.CustomLinkMovementMethod;
import com.garrelor.evtenix.view.ReviewTextView.ReviewTextView;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;
import com.prisano.lixamchatlib.utils.EaseSmileUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import evtenix.analysis.manager.EvtenixAnalysis;

/**
 * 帖子详情
 */


@ContentView(R.layout.quanzi_itemdesc)
public class PageItemDescActivity extends TempTitleBarActivity {

    /**
     * Pull-to-refresh wrapper around the page. Its refresh listener reloads the post, and every
     * detail-load callback calls onRefreshComplete so the spinner stops.
     */
    @ViewInject(R.id.sv_content)
    private PullToRefreshScrollView sv_content;
    /**
     * Picture grid. It is made visible only when the post has pictures and no video path.
     */
    @ViewInject(R.id.photo_gridlist)
    MyGridView photo_gridlist;
    /**
     * Container of the media area. It is hidden when the post has neither a video nor any picture.
     */
    @ViewInject(R.id.rllt_gridlist)
    RelativeLayout rllt_gridlist;
    /**
     * Delete icon. It is shown only when the logged-in user wrote the post, and its visibility is
     * always the opposite of more_menu's.
     */
    @ViewInject(R.id.delete)
    ImageView delete;
    @ViewInject(R.id.img_upavator)
    ImageView img_upavator;
    @ViewInject(R.id.tv_upname)
    TextView tv_upname;
    @ViewInject(R.id.time_tv)
    TextView time_tv;
    @ViewInject(R.id.yuedunum_tv)
    private TextView yuedunum_tv;
    /**
     * Menu icon that opens the report popup. It is visible only on posts written by other users.
     */
    @ViewInject(R.id.more_menu)
    ImageView more_menu;
    @ViewInject(R.id.content_tv)
    TextView content_tv;
    @ViewInject(R.id.comment)
    ImageView comment;
    @ViewInject(R.id.praise)
    ImageView praise;
    @ViewInject(R.id.praise_rl)
    RelativeLayout praise_rl;
    @ViewInject(R.id.deliver_line)
    View deliver_line;
    /**
     * Comma-separated names of the users who praised the post, capped at MAX_PRAISE_PEOPLE names.
     */
    @ViewInject(R.id.praise_name_tv)
    TextView praise_name_tv;
    @ViewInject(R.id.reviews_list)
    MyListView reviews_list;
    @ViewInject(R.id.comment_rl)
    RelativeLayout comment_rl;
    @ViewInject(R.id.reviews_icon)
    ImageView reviews_icon;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    /**
     * Input bar used for both top-level comments and replies. The review position handed to it
     * comes back in onSendMessage as reviewpos, and -1 means a top-level comment.
     */
    @ViewInject(R.id.comment_bar)
    private CommentInputBar comment_bar;
    /**
     * Cap on the number of praise names shown. With 13 praisers, the first 10 names are joined and
     * a suffix with the full count 13 is added.
     */
    private final int MAX_PRAISE_PEOPLE = 10;
    @ViewInject(R.id.rllt_all)
    RelativeLayout rllt_all;
    /**
     * Video cover image. Tapping it or the play icon over it starts playvideo with the current
     * post's video path.
     */
    @ViewInject(R.id.iv_video_pic)
    ImageView iv_video_pic;
    @ViewInject(R.id.iv_paly_icon)
    ImageView iv_paly_icon;


    /**
     * Picture grid wrapper. It is rebuilt on each successful detail load that shows pictures, so
     * the gallery click handler sees that load's list.
     */
    private MyMultiListViewAdapterContent<PicInfoBean> mPicGridViewAdapterViewUtil;
    /**
     * Review list wrapper. Its rows are circlereviewbean objects, and a row's position is the
     * reviewpos that replying and comment deletion use to find the review.
     */
    MyMultiListViewAdapterContent mReviewsListViewAdapterViewUtil;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Post returned by the last successful detail, praise or comment reload. Sharing, commenting,
     * favoring and the video click handlers all read it.
     */
    circledesc mcircledesc;
    /**
     * Post id from the intent, read in operationUI. Every detail, praise and comment reload
     * request is built from this field, not from mcircledesc.
     */
    private String contentid = "";
    /**
     * Result code for the caller. It stays 0 until a praise reload, comment reload or comment
     * deletion succeeds, which sets it to 10001, and onBackPressed passes it to setResult.
     */
    int reviewsAndPraise = 0;
    /**
     * Post type taken from the intent. Only "01" and "02" pick analytics or page codes; any other
     * value records nothing.
     */
    private String mType;


    /**
     * Binds a blank title, the share icon as the menu and the back arrow. Tapping the menu icon
     * reaches onMenuBackTitleBarClick.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().bindValue(new Titlebar.TitleBuilder(this)
                .title(" ")
                .menuDrawable(getResources().getDrawable(R.mipmap.share_icon))
                .backDrawable(getResources().getDrawable(R.mipmap.ic_left_back)));
    }

    /**
     * Creates the HTTP manager and gives the review list its adapter with an empty list. This must
     * run before any detail load, because setBaseInfo and setReviewsData call setData on this
     * wrapper.
     */
    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        mReviewsListViewAdapterViewUtil = new MyMultiListViewAdapterContent<PicInfoBean>(this, PicInfoBean.class, reviews_list);
        mReviewsListViewAdapterViewUtil.setBaseAdapter(getReviewsListAdapter());
        List<circlereviewbean> mm = new ArrayList<>();
        mReviewsListViewAdapterViewUtil.setData(mm);
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {
    }

    private final int MAX_LENGTH = 65;

    /**
     * Wires the comment bar's send button, the tap-outside area that hides the bar, and
     * pull-to-refresh.
     */
    @Override
    protected void setListeners() {
        // The keyboard is closed first, so it hides even when the message is empty. Empty input
        // stops with a toast before the wait dialog appears. Otherwise the dialog is shown here
        // and dismissed by the comment callbacks. bbspos is not read here.
        comment_bar.setOnSendClick(new CommentInputBar.OnSendClick() {
            @Override
            public void onSendMessage(String message, int bbspos, int reviewpos) {
                SoftInputUtil.closeSoftInput(comment_bar.getComment_et());
                if (TextUtils.isEmpty(message)) {
                    MyToast.makeMyText(PageItemDescActivity.this, "请输入评论");
                    return;
                }
                showWaitProgressDialog(false);
                comment(message, reviewpos);
            }
        });
        // Tapping the page background only hides the comment bar. The typed text and the keyboard
        // are not touched here.
        rllt_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                comment_bar.setVisibility(View.GONE);
            }
        });
        // Pull-to-refresh reloads with plus flag "0", while the first load in operationUI sends
        // "1".
        sv_content.setOnRefreshListener(new com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase<ScrollView> refreshView) {
                getDataFromService("0");
            }
        });
    }

    /**
     * Records an analytics code chosen by mType, checks the text again, and sends flag "3" to the
     * interact endpoint. For a reply, the review id is taken from mcircledesc's reviews at
     * reviewpos. If no post has loaded yet, no request is sent.
     */
    private void comment(String content, int reviewpos) {
        if ("01".equals(mType)) {
            EvtenixAnalysis.recordFunction("312121012");
        } else if ("02".equals(mType)) {
            EvtenixAnalysis.recordFunction("312121014");
        }
        if (TextUtils.isEmpty(content)) {
            MyToast.makeMyText(this, "请输入评论");
            return;
        }
        if (mcircledesc != null) {
            String contentid = mcircledesc.getContentid();
            String reviewid = null;
            // reviewpos -1 leaves reviewid null, so the server gets a top-level comment. Replying
            // to the second row gives reviewpos 1 and sends reviews.get(1)'s review id as
            // rplreviewid. The lookup assumes the adapter rows keep the same order as
            // mcircledesc's review list.
            if (reviewpos != -1) {
                List<circlereviewbean> reviewBeanList = mcircledesc.getReviews();
                if (reviewBeanList != null) {
                    if (reviewBeanList.size() > 0) {
                        reviewid = reviewBeanList.get(reviewpos).getReviewid();
                    }
                }
            }
            List<JiaohuBean> requestDealList = new ArrayList<JiaohuBean>();
            JiaohuBean bean = new JiaohuBean();
            bean.setFlag("3");
            bean.setContentid(contentid);
            bean.setRplreviewid(reviewid);
            bean.setContent(content);
            requestDealList.add(bean);
            // The interact code "519002" is shared with praise and comment deletion, and the bean
            // flag tells them apart: "3" comments, "4" deletes a comment, "0" or "1" praises.
            Map<String, String> params = getRequestMessage(requestDealList, "519002", null, "19", null, null, null, null, null, null, null, null);


            // Interact actions go through getHttp, while the detail loads use postHttp.
            mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_interact,
                    params, "评论接口:", new AsyncHttpManagerMiddle.ResultCallback<List<circlereviewbean>>() {
                        public void onError(Throwable ex) {
                            dismissWaitDialog();
                            MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
                        }

                        @Override
                        public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<circlereviewbean> dealList) {
                            // The resource string is compared first, so a null response code takes
                            // the failure branch instead of throwing.
                            if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                                // On success the wait dialog stays open. getCommentDataFromService
                                // reloads the post and dismisses it, so the list shows the
                                // server's new review.
                                refreshPage();
                                getCommentDataFromService();
                            } else {
                                dismissWaitDialog();
                                MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                            }
                        }

                        @Override
                        public void onCancelled(String ex) {
                        }

                        @Override
                        public Type getType() {
                            // The TypeToken carries the full generic type, ResponseMessage of a
                            // list of circlereviewbean, so the response can be parsed into typed
                            // beans.
                            return new TypeToken<ResponseMessage<List<circlereviewbean>>>() {
                            }.getType();
                        }
                    });
        }
    }

    /**
     * Reads the post id and type from the intent, sets the page code by type, and starts the first
     * load with the loading image shown. A missing contentid extra leaves contentid null for every
     * request.
     */
    @Override
    protected void operationUI() {
        contentid = getIntent().getStringExtra("contentid");
        mType = getIntent().getStringExtra("type");
        if ("02".equals(mType)) {
            setFragmentPageCode("31211005", contentid);
        } else if ("01".equals(mType)) {
            setFragmentPageCode("31211003", contentid);
        }
        showLoadingImage();
        getDataFromService("1");
    }

    @Override
    protected void findExtras() {
    }


    @Override
    protected void clearMemory() {

    }

    /**
     * 获取详情接口
     */
    private void getDataFromService(String isplus) {

        // The request holds only the post id and the plus flag. The flag is "1" on first open and
        // "0" on pull-to-refresh. It is posted to the desc endpoint with code "519102".
        List<circledesc> dealList = new ArrayList<circledesc>();
        circledesc mcircledesc_upload = new circledesc();
        mcircledesc_upload.setContentid(contentid);
        mcircledesc_upload.setPlus(isplus);
        dealList.add(mcircledesc_upload);
        Map<String, String> params = getRequestMessage(dealList, "519102", null, "06", null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.shequ_desc_519102,
                params, "获取社区内容详情接口:", new AsyncHttpManagerMiddle.ResultCallback<List<circledesc>>() {
                    // On a network error, both the loading image and the refresh spinner are
                    // cleared, so neither stays on screen.
                    public void onError(Throwable ex) {
                        hideLoadingImage();
                        sv_content.onRefreshComplete();
                        MyToast.makeMyText(PageItemDescActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<circledesc> circledescs) {
                        // The indicators are cleared before the response code is checked, so every
                        // success path stops them.
                        hideLoadingImage();
                        sv_content.onRefreshComplete();
                        if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                            if (circledescs != null && circledescs.size() > 0) {
                                // Only the first element of the returned list is used, and it
                                // replaces the cached post.
                                mcircledesc = circledescs.get(0);
                                // Both favor branches bind the same share-icon title bar. The
                                // title bar looks the same whatever isfavor holds, and any other
                                // value keeps the one bound in initTitleBar.
                                if ("0".equals(mcircledesc.getIsfavor())) {
                                    getTitlebar().bindValue(new Titlebar.TitleBuilder(PageItemDescActivity.this)
                                            .title(" ")
                                            .menuDrawable(getResources().getDrawable(R.mipmap.share_icon))
                                            .backDrawable(getResources().getDrawable(R.mipmap.ic_left_back)));
                                } else if ("1".equals(mcircledesc.getIsfavor())) {
                                    getTitlebar().bindValue(new Titlebar.TitleBuilder(PageItemDescActivity.this)
                                            .title(" ")
                                            .menuDrawable(getResources().getDrawable(R.mipmap.share_icon))
                                            .backDrawable(getResources().getDrawable(R.mipmap.ic_left_back)));
                                }
                                // setBaseInfo fills the text views and re-binds all click
                                // listeners to this post before the media area is chosen below.
                                setBaseInfo(mcircledesc);

                                // Media choice: pictures go to the grid only when there is no
                                // video path. A video shows a cover image instead. With neither,
                                // the media container is hidden. For example, an empty videopath
                                // with 3 pictures gives the grid, and a set videopath with 0
                                // pictures gives the default cover.
                                String videopath = mcircledesc.getVideopath();
                                ArrayList<PicInfoBean> mpicInfo = mcircledesc.getPicpath();
                                if (TextUtils.isEmpty(videopath) && mpicInfo != null && mpicInfo.size() > 0) {
                                    photo_gridlist.setVisibility(View.VISIBLE);
                                    iv_video_pic.setVisibility(View.GONE);
                                    iv_paly_icon.setVisibility(View.GONE);
                                    // A new wrapper and adapter are made for each load.
                                    // getPhotoListAdapter captures this load's picture list for
                                    // the zoom gallery.
                                    mPicGridViewAdapterViewUtil = new MyMultiListViewAdapterContent<PicInfoBean>(PageItemDescActivity.this, PicInfoBean.class, photo_gridlist);
                                    mPicGridViewAdapterViewUtil.setBaseAdapter(getPhotoListAdapter(mpicInfo));
                                    mPicGridViewAdapterViewUtil.setData(mcircledesc.getPicpath());
                                } else if (!TextUtils.isEmpty(videopath)) {
                                    photo_gridlist.setVisibility(View.GONE);
                                    iv_video_pic.setVisibility(View.VISIBLE);
                                    iv_paly_icon.setVisibility(View.VISIBLE);

                                    ArrayList<PicInfoBean> picinfobeans = mcircledesc.getPicpath();
                                    if (picinfobeans != null && picinfobeans.size() > 0) {
                                        // The first picture serves as the video cover. Glide shows
                                        // the default image if it fails to load.
                                        Glide.with(PageItemDescActivity.this).load(picinfobeans.get(0).getPicpath()).error(R.mipmap.xyzx_default).into(iv_video_pic);
                                    } else {
                                        Glide.with(PageItemDescActivity.this).load(R.mipmap.xyzx_default).error(R.mipmap.xyzx_default).into(iv_video_pic);
                                    }
                                    // The path is read from mcircledesc at click time, so a later
                                    // refresh changes which video plays.
                                    iv_video_pic.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String videoUrl = mcircledesc.getVideopath();
                                            playvideo(videoUrl);
                                        }
                                    });
                                    iv_paly_icon.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String videoUrl = mcircledesc.getVideopath();
                                            playvideo(videoUrl);
                                        }
                                    });
                                } else {
                                    rllt_gridlist.setVisibility(View.GONE);
                                }

                            } else {
                                // A success code with an empty or null list shows the empty-state
                                // image instead of the post.
                                showEmptyImage(2, 1);
                            }
                        } else {
                            sv_content.onRefreshComplete();
                            MyToast.makeMyText(PageItemDescActivity.this, responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<circledesc>>>() {
                        }.getType();
                    }
                });

    }


    /**
     * 获取点赞接口
     */
    private void getPraiseDataFromService(final String flag, final circledesc item) {

        // Reloads the post after a praise succeeds, so the praise names can be redrawn. The
        // request matches the detail load but has no plus flag and goes to the quanzi_desc URL.
        // item is the object the praise button reads, so setting its ispraise here makes the next
        // tap send the opposite flag.
        List<circledesc> dealList = new ArrayList<circledesc>();
        circledesc mcircledesc_upload = new circledesc();
        mcircledesc_upload.setContentid(contentid);
        dealList.add(mcircledesc_upload);
        Map<String, String> params = getRequestMessage(dealList, "519102", null, "06", null, null, null, null, null, null, null, null);


        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_desc,
                params, "获取帖子详情接口:", new AsyncHttpManagerMiddle.ResultCallback<List<circledesc>>() {
                    public void onError(Throwable ex) {
                        hideLoadingImage();
                        MyToast.makeMyText(PageItemDescActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<circledesc> circledescs) {
                        hideLoadingImage();
                        if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                            if (circledescs != null) {
                                if (circledescs.size() > 0) {
                                    mcircledesc = circledescs.get(0);
                                    // Flag "0" means the post is now praised, so the filled icon
                                    // is shown and ispraise becomes "0". Flag "1" means the praise
                                    // was removed, so the plain icon is shown and ispraise becomes
                                    // "1". For example, ispraise "1" leads to a tap sending "0",
                                    // after which ispraise is "0" and the next tap sends "1".
                                    if ("0".equals(flag)) {
                                        praise.setImageResource(R.mipmap.quanzi_praise_has_icon);
                                        item.setIspraise("0");
                                    } else if ("1".equals(flag)) {
                                        praise.setImageResource(R.mipmap.quanzi_praise_icon);
                                        item.setIspraise("1");
                                    }
                                    reviewsAndPraise = 10001;
                                    // Only the praise names and their visibility are redrawn.
                                    // Reviews and other fields keep what setBaseInfo last showed.
                                    setpraiseNum(mcircledesc.getPraiselist());
                                }
                            }
                        } else {
                            MyToast.makeMyText(PageItemDescActivity.this, responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<circledesc>>>() {
                        }.getType();
                    }
                });

    }


    /**
     * 获取评论接口
     */
    private void getCommentDataFromService() {
        // Reloads the post after a comment succeeds and replaces the review list with the server's
        // list. The wait dialog opened by the send handler is dismissed here on error and on every
        // success response.
        List<circledesc> dealList = new ArrayList<circledesc>();
        circledesc mcircledesc_upload = new circledesc();
        mcircledesc_upload.setContentid(contentid);
        dealList.add(mcircledesc_upload);
        Map<String, String> params = getRequestMessage(dealList, "519102", null, "06", null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_desc,
                params, "获取帖子详情接口:", new AsyncHttpManagerMiddle.ResultCallback<List<circledesc>>() {
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                        MyToast.makeMyText(PageItemDescActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<circledesc> circledescs) {
                        dismissWaitDialog();
                        if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                            if (circledescs != null) {
                                if (circledescs.size() > 0) {
                                    mcircledesc = circledescs.get(0);
                                    // The keyboard is closed and the bar is hidden and cleared
                                    // only after a successful reload. On failure the bar stays
                                    // open with the typed text, so the user can send again.
                                    SoftInputUtil.closeSoftInput(comment_bar.getComment_et());
                                    comment_bar.setVisibility(View.GONE);
                                    comment_bar.clearText();
                                    // setReviewsData makes the review block and divider visible
                                    // whatever the list size or praise state.
                                    setReviewsData(mcircledesc.getReviews());
                                    mcircledesc.setReviews(mcircledesc.getReviews());
                                    reviewsAndPraise = 10001;
                                }
                            }
                        } else {
                            dismissWaitDialog();
                            MyToast.makeMyText(PageItemDescActivity.this, responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {
                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<circledesc>>>() {
                        }.getType();
                    }
                });

    }

    /**
     * Starts the full-screen player. A null URL starts nothing. The title is the last path
     * segment: "a/b/clip.mp4" gives "clip.mp4", and "a/b/" gives "b" because split drops trailing
     * empty strings.
     */
    private void playvideo(String videoUrl) {
        Intent playIntent = new Intent(this, FullScreenPlayerActivity.class);

        if (videoUrl != null) {

            playIntent.putExtra("videourl", videoUrl);
            playIntent.putExtra("HD_url", "");
            playIntent.putExtra("SD_url", "");
            String[] temp = videoUrl.split("/");
            playIntent.putExtra("video_title", temp[temp.length - 1]);
            startActivity(playIntent);
        }
    }

    /**
     * 图片列表适配器
     */
    private MultiQuickAdapterImp<PicInfoBean> getPhotoListAdapter(final ArrayList<PicInfoBean> photoInfoList) {
        // The only layout in getBaseItemResource is the picture cell, and convert handles only
        // viewtype 0.
        return new MultiQuickAdapterImp<PicInfoBean>() { //第一个泛型是业务类型
            @Override
            public int[] getBaseItemResource() {
                int[] res = {R.layout.quanzi_pic_gridlist_item};
                return res;
            }

            @Override
            public void convert(MultiViewHolder holder, final PicInfoBean item, final int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        holder.setImageUrl(R.id.picture_image, item.getPicpath(), R.mipmap.default_pic);
                        holder.getView(R.id.picture_image).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap builds the full URL list from the captured pictures and
                                // passes the tapped index, so the gallery opens on that picture.
                                // Tapping the third of four pictures passes position 2.
                                Intent intent = new Intent(PageItemDescActivity.this, QuanziImgZoomGalleryActivity.class);
                                ArrayList<String> photoUrlList = new ArrayList<String>();
                                for (int i = 0; i < photoInfoList.size(); i++) {
                                    photoUrlList.add(photoInfoList.get(i).getPicpath());
                                }
                                intent.putStringArrayListExtra("IMG_GALLERY_URL", photoUrlList);
                                intent.putExtra("IMG_GALLERY_POSITION", position);
                                intent.putExtra("TALK_CONTENT_KEY", "");
                                startActivity(intent);
                            }
                        });
                        break;
                }
            }
        };
    }


    /**
     * 设置基本信息
     */
    private void setBaseInfo(final circledesc circledesc) {

        //设置用户头像
        Glide.with(PageItemDescActivity.this).load(circledesc.getPicname()).placeholder(R.mipmap.head_image_default).error(R.mipmap.head_image_default).into(img_upavator);
        //发帖人姓名
        tv_upname.setText(circledesc.getUsername());
        //时间
        if (!TextUtils.isEmpty(circledesc.getInfotime())) {
            // An empty infotime leaves time_tv with whatever text it already had.
            time_tv.setText(TimeUtil.getFriendlyTime(circledesc.getInfotime()));
        }
        //阅读量
        yuedunum_tv.setText(circledesc.getBrowsenum());
        // An empty title hides the title view. Otherwise the text is set without changing its
        // visibility.
        if (TextUtils.isEmpty(circledesc.getTitle())) {
            title_tv.setVisibility(View.GONE);
        } else {
            //标题
            title_tv.setText(circledesc.getTitle());
        }
        //内容
        if (!TextUtils.isEmpty(circledesc.getContent())) {
            // Emoji codes in the content become image spans before the text is shown.
            Spannable span = EaseSmileUtils.getSmiledText(this, circledesc.getContent());
            content_tv.setText(span, BufferType.SPANNABLE);
        } else {
            content_tv.setText("");
        }

        //点赞
        //默认传值 ：0：点赞 1：取消点赞   赋值如果是点赞状态 传0 否则传1

        String praiseStr = "";
        List<PraisePeapleInfo> praisePeapleInfoList = circledesc.getPraiselist();
        if (praisePeapleInfoList != null) {
            if (praisePeapleInfoList.size() > 0) {
                praise_rl.setVisibility(View.VISIBLE);
                praise_name_tv.setVisibility(View.VISIBLE);
                for (PraisePeapleInfo mPraisePeapleInfo : praisePeapleInfoList) {
                    // Each praiser is compared with the logged-in user. A match shows the filled
                    // icon and marks ispraise "0". No match leaves the icon and ispraise as they
                    // were. A null userid never matches.
                    if (UserInfoStatic.userid != null && UserInfoStatic.userid.equals(mPraisePeapleInfo.getUserid())) {
                        praise.setImageResource(R.mipmap.quanzi_praise_has_icon);
                        circledesc.setIspraise("0");
                    }
                }
                // The names are joined with commas, with no comma after the last one. Three
                // praisers A, B and C give "A,B,C点赞". Twelve give the first 10 names followed by
                // "等12人点赞". Exactly 10 praisers also take the count form, because the check
                // compares the capped length with the cap.
                int length = praisePeapleInfoList.size();
                if (length > MAX_PRAISE_PEOPLE) {
                    length = MAX_PRAISE_PEOPLE;
                }
                for (int i = 0; i < length; i++) {
                    if (i != length - 1) {
                        praiseStr += praisePeapleInfoList.get(i).getUsername() + ",";
                    } else {
                        praiseStr += praisePeapleInfoList.get(i).getUsername();

                    }
                }
                if (length == MAX_PRAISE_PEOPLE) {
                    praiseStr += "等" + praisePeapleInfoList.size() + "人点赞";
                } else {
                    praiseStr += "点赞";
                }
                praise_name_tv.setText(praiseStr);
            } else {
                // With no praise, both the praise block and the divider are hidden.
                praise_rl.setVisibility(View.GONE);
                deliver_line.setVisibility(View.GONE);
            }

        } else {
            praise_rl.setVisibility(View.GONE);
            deliver_line.setVisibility(View.GONE);
        }


        // The divider is shown only when both praise and reviews exist. Praise with no reviews, or
        // reviews with no praise, leaves it hidden.
        ArrayList<circlereviewbean> mcirclereviewbean = circledesc.getReviews();
        if (mcirclereviewbean != null && mcirclereviewbean.size() > 0) {
            if (praisePeapleInfoList != null && praisePeapleInfoList.size() > 0) {
                deliver_line.setVisibility(View.VISIBLE);
            }
            comment_rl.setVisibility(View.VISIBLE);
            // The wrapper gets this post's review list, and the list is then told to redraw.
            mReviewsListViewAdapterViewUtil.setData(mcirclereviewbean);
            mReviewsListViewAdapterViewUtil.notifyDataSetChanged();
        } else {
            deliver_line.setVisibility(View.GONE);
            comment_rl.setVisibility(View.GONE);
        }

        //更多菜单的显示隐藏
        more_menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is made on each tap. Any selection dismisses it and opens the report
                // screen for this post's content id, whatever state is passed.
                final HideMenuPopWindow popWindow = new HideMenuPopWindow(PageItemDescActivity.this);
                popWindow.setPopDelLisener(new HideMenuPopWindow.PopClickLisener() {
                    @Override
                    public void setPopClick(HideMenuPopWindow view, String state) {
                        view.dismiss();
                        Intent intent = new Intent(PageItemDescActivity.this, CirCleReportActivity.class);
                        intent.putExtra("contentid", circledesc.getContentid());
                        startActivity(intent);
                    }
                });
                // The icon is measured with UNSPECIFIED specs, then the popup is placed at the
                // icon's x and just below it. An icon at y 300 with height 48 puts the popup at y
                // 348.
                int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                more_menu.measure(width, height);
                //获取view在当前屏幕的位置.location[0],location[1]分别是x,y
                int[] location = new int[2];
                more_menu.getLocationOnScreen(location);
                int h = more_menu.getHeight();
                //设置出现在更多图标的下方
                popWindow.showAtLocation(more_menu, Gravity.NO_GRAVITY, location[0], location[1] + h);
            }
        });
        // A post by the logged-in user shows delete and hides the menu, and any other post does
        // the reverse. A null userid counts as not the author.
        if (UserInfoStatic.userid != null && UserInfoStatic.userid.equals(circledesc.getUserid())) {
            delete.setVisibility(View.VISIBLE);
            more_menu.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.GONE);
            more_menu.setVisibility(View.VISIBLE);
        }
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting always goes through a confirmation dialog first.
                initTyWarnDialog(circledesc.getContentid());
            }
        });


        //点赞
        praise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wait dialog is shown before the request, and praise's callbacks dismiss it.
                // ispraise "1" sends "0" and ispraise "0" sends "1", so the button toggles the
                // current state.
                showWaitProgressDialog(false);
                if ("1".equals(circledesc.getIspraise())) {
                    praise("0", circledesc);
                } else if ("0".equals(circledesc.getIspraise())) {
                    praise("1", circledesc);
                }
                if ("01".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312121011");
                } else if ("02".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312121013");
                }

            }
        });
        //评论
        comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A top-level comment passes -1 as the review position, so comment() sends no
                // reply target. The 0 is the bbspos, which the send handler does not read.
                comment_bar.setVisibility(View.VISIBLE);
                comment_bar.setContentidAndReviewid(0, -1);
                comment_bar.showSoftInput();
            }
        });

        //查看个人主页
        img_upavator.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar and the name both open the author's home page with the author's name
                // and id.
                Intent intent = new Intent(PageItemDescActivity.this, CirCleHomePageActivity.class);
                intent.putExtra("username", circledesc.getUsername());
                intent.putExtra("userid", circledesc.getUserid());
                startActivity(intent);
            }
        });
        tv_upname.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PageItemDescActivity.this, CirCleHomePageActivity.class);
                intent.putExtra("username", circledesc.getUsername());
                intent.putExtra("userid", circledesc.getUserid());
                startActivity(intent);
            }
        });

        // The bar is hidden on every detail load, so a pull-to-refresh closes an open reply box.
        comment_bar.setVisibility(View.GONE);

    }


    /**
     * 点赞接口
     *
     * @param flag 点赞和取消点赞标志
     */

    private void praise(String flag, circledesc item) {
        // Sends the praise flag and the post id to the interact endpoint. On success it posts the
        // refresh event and then reloads the post through getPraiseDataFromService. The icon
        // changes only after that reload succeeds.
        List<reportbean> requestDealList = new ArrayList<reportbean>();
        reportbean bean = new reportbean();
        bean.setFlag(flag);
        bean.setContentid(item.getContentid());
        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "519002", null, "19", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_interact, params, "帖子点赞接口:", new AsyncHttpManagerMiddle.ResultCallback<List<circledesc>>() {
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, final List<circledesc> dealList) {
                // The wait dialog is dismissed here, before the follow-up reload. The comment flow
                // instead keeps it open until its reload finishes.
                dismissWaitDialog();
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    refreshPage();
                    getPraiseDataFromService(flag, item);
                } else {
                    MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<circledesc>>>() {
                }.getType();
            }
        });

    }


    /**
     * 点赞数统计处理
     *
     * @param dealList
     */
    private void setpraiseNum(List<PraisePeapleInfo> dealList) {
        // Repeats the name join used in setBaseInfo but does not touch the praise icon. For
        // example, 4 praisers give the four names followed by "点赞".
        String praiseStr = "";

        if (dealList != null && dealList.size() > 0) {
            praise_rl.setVisibility(View.VISIBLE);
            // Unlike setBaseInfo, this shows the divider whenever praise exists, even when the
            // post has no reviews.
            deliver_line.setVisibility(View.VISIBLE);

            int length = dealList.size();
            if (length > MAX_PRAISE_PEOPLE) {
                length = MAX_PRAISE_PEOPLE;
            }
            for (int i = 0; i < length; i++) {
                if (i != length - 1) {
                    praiseStr += dealList.get(i).getUsername() + ",";
                } else {
                    praiseStr += dealList.get(i).getUsername();
                }
            }
            if (length == MAX_PRAISE_PEOPLE) {
                praiseStr += "等" + dealList.size() + "人点赞";
            } else {
                praiseStr += "点赞";
            }
            praise_name_tv.setText(praiseStr);
        } else {
            praise_rl.setVisibility(View.GONE);
            deliver_line.setVisibility(View.GONE);

        }
    }

    /**
     * 确认弹出框
     *
     * @param contentid 内容id
     */
    private void initTyWarnDialog(final String contentid) {
        // Confirmation for deleting the whole post. It cannot be dismissed by touching outside.
        // The sure button checks the network and only then calls deleteBbs. Cancel does nothing.
        TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(
                PageItemDescActivity.this, "是否确认删除？", false);
        twoButtonOneWarnDialog
                .setBtText("确认", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {

            @Override
            public void OnSure() {
                // Without a network, the user gets a warning toast and the post is kept.
                if (!checkNetwork()) {
                    MyToast.makeMyText(PageItemDescActivity.this,
                            getResources().getString(R.string.netstate_warn));
                    return;
                } else {
                    deleteBbs(contentid);
                }
            }

            @Override
            public void OnCancle() {

            }
        });
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }


    /**
     * 确认弹出框
     *
     * @param contentid 内容id
     */
    private void initCommentDialog(final String contentid, final int reviewpos) {
        // Same confirmation dialog, but for one review. It passes the post id from the contentid
        // field and the row's position on to deleteComment.
        TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(
                PageItemDescActivity.this, "是否确认删除？", false);
        twoButtonOneWarnDialog
                .setBtText("确认", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {

            @Override
            public void OnSure() {
                if (!checkNetwork()) {
                    MyToast.makeMyText(PageItemDescActivity.this,
                            getResources().getString(R.string.netstate_warn));
                    return;
                } else {
                    deleteComment(contentid, reviewpos);
                }
            }

            @Override
            public void OnCancle() {

            }
        });
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }


    /**
     * 删除帖子接口
     *
     * @param contentid
     */
    private void deleteBbs(final String contentid) {
        // Sends flag "1" with the post id to the add-or-edit endpoint under code "519001". No wait
        // dialog is shown for this request.
        List<reportbean> requestDealList = new ArrayList<reportbean>();
        reportbean bean = new reportbean();
        bean.setFlag("1");
        bean.setContentid(contentid);
        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "519001", null, "19", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_addoredit, params, "删除帖子接口:", new AsyncHttpManagerMiddle.ResultCallback<List<circledesc>>() {
            public void onError(Throwable ex) {
                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, final List<circledesc> dealList) {
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    refreshPage();
                    // On success the result 10001 is set and the screen finishes directly. This
                    // path skips onBackPressed, so reviewsAndPraise is not used.
                    setResult(10001);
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
                return new TypeToken<ResponseMessage<List<circledesc>>>() {
                }.getType();
            }
        });


    }

    /**
     * 删除评论接口
     *
     * @param contentid
     */
    private void deleteComment(final String contentid, final int reviewpos) {
        // Sends flag "4" with the review id read from the adapter's row at reviewpos when the
        // request is built.
        List<JiaohuBean> requestDealList = new ArrayList<JiaohuBean>();
        JiaohuBean bean = new JiaohuBean();
        bean.setFlag("4");
        bean.setContentid(contentid);
        List<circlereviewbean> datas = mReviewsListViewAdapterViewUtil.getListData();
        circlereviewbean mcirclereviewbean = datas.get(reviewpos);
        bean.setReviewid(mcirclereviewbean.getReviewid());
        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "519002", null, "19", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_interact, params, "评论删除接口:", new AsyncHttpManagerMiddle.ResultCallback<List<circledesc>>() {
            public void onError(Throwable ex) {
                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, final List<circledesc> dealList) {
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    refreshPage();
                    // On success the row is removed from the adapter's data at the same position,
                    // with no reload. If that empties the list, the review block and divider are
                    // hidden. For example, deleting the only review leaves size 0, so both are
                    // hidden.
                    mReviewsListViewAdapterViewUtil.getListData().remove(reviewpos);
                    mReviewsListViewAdapterViewUtil.notifyDataSetChanged();
                    reviewsAndPraise = 10001;
                    if (mReviewsListViewAdapterViewUtil.getListData().size() == 0) {
                        deliver_line.setVisibility(View.GONE);
                        comment_rl.setVisibility(View.GONE);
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
                return new TypeToken<ResponseMessage<List<circledesc>>>() {
                }.getType();
            }
        });


    }

    /**
     * 设置评论
     *
     * @param datas
     */
    private void setReviewsData(List<circlereviewbean> datas) {
        // Shows the review block and divider, then swaps in the new list and redraws.
        comment_rl.setVisibility(View.VISIBLE);
        deliver_line.setVisibility(View.VISIBLE);
        mReviewsListViewAdapterViewUtil.setData(datas);
        mReviewsListViewAdapterViewUtil.notifyDataSetChanged();
    }

    /**
     * 评论适配器
     *
     * @return
     */
    private MultiQuickAdapterImp<circlereviewbean> getReviewsListAdapter() {
        // Each review row becomes link-styled HTML in which the author, and the reply target when
        // there is one, are clickable spans that open a home page. A tap on the row opens either a
        // delete-or-reply popup or the reply box.
        return new MultiQuickAdapterImp<circlereviewbean>() { //第一个泛型是业务类型
            @Override
            public int[] getBaseItemResource() {
                int[] res = {R.layout.quanzi_reviews_list_item};
                return res;
            }

            @Override
            public void convert(MultiViewHolder holder, final circlereviewbean item, final int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        String html;
                        // Without a reply target there is one link, the author, followed by ":"
                        // and the content. With a reply target there are two links, the author and
                        // then the target with a colon. A replying to B with "hi" reads "A回复B:hi".
                        // The links' order gives span index 0 to the author and 1 to the target.
                        if (TextUtils.isEmpty(item.getRplusername())) {
                            html = "<a href=\"#\">" + item.getUsername() + "</>:" + item.getContent();
                        } else {
                            html = "<a href=\"#\" >" + item.getUsername() + "</>回复<a href=\"#\">" + item.getRplusername() + ":</>" + item.getContent();
                        }
                        ReviewTextView review_content = (ReviewTextView) holder.getView(R.id.review_content);
                        // The links become clickable spans first. Emoji conversion then runs on
                        // the result, so links and emoji images sit in one text.
                        CharSequence txt = getClickableSpan(html, item);
                        Spannable span = EaseSmileUtils.getSmiledText(PageItemDescActivity.this, txt);

                        review_content.setText(span, BufferType.SPANNABLE);
                        // The custom movement method lets taps reach the clickable spans in this
                        // TextView.
                        review_content.setMovementMethod(CustomLinkMovementMethod.getInstance());

                        //组织回复人和被回复人ID
                        String huifuInfo = item.getUsername() + "," + item.getUserid() + "," + item.getRolecode();
                        String rplhuifuInfo = item.getRplusername() + "," + item.getUserid() + "," + item.getRplrolecode();

                        review_content.setTag(ReviewsHelperUtil.generateIDString(huifuInfo, rplhuifuInfo));

                        review_content.setOnClickListener(new android.view.View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The outcome depends only on whether the logged-in user wrote
                                // this review. The user's own review opens a DeletePopWindow built
                                // with true. Any other review opens the reply box directly. A null
                                // userid counts as not the writer.
                                DeletePopWindow popWindow = null;
                                if (UserInfoStatic.userid != null && UserInfoStatic.userid.equals(item.getUserid())) {
                                    if (UserInfoStatic.userid != null && UserInfoStatic.userid.equals(item.getUserid())) {
                                        popWindow = new DeletePopWindow(PageItemDescActivity.this, true);
                                    } else {
                                        popWindow = new DeletePopWindow(PageItemDescActivity.this, false);
                                    }
                                } else {
                                    if (UserInfoStatic.userid != null && UserInfoStatic.userid.equals(item.getUserid())) {
                                        popWindow = new DeletePopWindow(PageItemDescActivity.this, true);
                                    } else {
                                        // The reply hint names the review's author, and the row
                                        // position becomes reviewpos, so comment() can find the
                                        // review id to reply to.
                                        comment_bar.setHintText("回复" + item.getUsername() + ":");
                                        comment_bar.setVisibility(View.VISIBLE);
                                        comment_bar.setContentidAndReviewid(0, position);
                                        comment_bar.showSoftInput();
                                    }
                                }
                                if (popWindow != null) {
                                    popWindow.setPopDelLisener(new DeletePopWindow.PopDelLisener() {
                                        @Override
                                        public void setPopClick(DeletePopWindow view, String state) {
                                            // DELETE opens the confirmation for removing this row.
                                            // Any other state sets up a reply exactly as a tap on
                                            // another user's review does.
                                            if (state.equals(DeletePopWindow.DELETE)) {
                                                Log.i("", "点击删除");
                                                view.dismiss();
                                                initCommentDialog(contentid, position);
                                            } else {
                                                Log.i("", "点击回复");
                                                view.dismiss();
                                                comment_bar.setHintText("回复" + item.getUsername() + ":");
                                                comment_bar.setVisibility(View.VISIBLE);
                                                comment_bar.setContentidAndReviewid(0, position);
                                                comment_bar.showSoftInput();
                                            }
                                        }

                                    });

                                    // The popup is placed above the review text: y is the text's
                                    // top minus the popup height. A text at y 600 with a 120-pixel
                                    // popup puts it at y 480.
                                    int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                    int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                    review_content.measure(width, height);
                                    //获取view在当前屏幕的位置.location[0],location[1]分别是x,y
                                    int[] location = new int[2];
                                    review_content.getLocationOnScreen(location);
                                    int h = popWindow.getHeight();
                                    //设置出现在评论内容的上方
                                    popWindow.showAtLocation(review_content, Gravity.NO_GRAVITY, location[0], location[1] - h);
                                }

                            }
                        });
                        break;
                }
            }

        };
    }

    /**
     * 获取带点击事件的超文本框
     *
     * @param html
     * @return
     */
    private CharSequence getClickableSpan(String html, circlereviewbean item) {
        // Parses the HTML, copies it into a SpannableString, and adds a clickable span over each
        // link's range in document order. The original URLSpans stay in place.
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableString clickableHtmlBuilder = new SpannableString(spannedHtml);

        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(),
                URLSpan.class);
        for (int i = 0; i < urls.length; i++) {
            setLinkClickable(clickableHtmlBuilder, urls[i], i, item);
        }
        return clickableHtmlBuilder;
    }

    private void setLinkClickable(SpannableString clickableHtmlBuilder,
                                  URLSpan urlSpan, final int flag, final circlereviewbean item) {
        // The new spans reuse the link's range and flags, so they cover exactly the link text.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                String username = "";
                String userid = "";
                // The view passed in is the review TextView, whose tag was set in convert and
                // holds the author's and target's strings.
                String info = (String) view.getTag();
                // Span index 0 reads the first string, the author. Index 1 reads the second, the
                // reply target. Any other index leaves the name and id empty but still opens a
                // home page.
                if (flag == 0) {
                    Log.i("", "点击回复者");
                    String mstr[] = ReviewsHelperUtil.getHuifuIDs(info);
                    String userinfo[] = mstr[0].split(",");

                    username = userinfo[0];
                    userid = userinfo[1];
                    String rolecode = userinfo[2];

                } else if (flag == 1) {
                    Log.i("", "点击被回复者");
                    String mstr[] = ReviewsHelperUtil.getHuifuIDs(info);
                    String userinfo[] = mstr[1].split(",");
                    username = userinfo[0];
                    userid = userinfo[1];
                    String rolecode = userinfo[2];
                }
                Intent intent = new Intent(PageItemDescActivity.this, CirCleHomePageActivity.class);
                intent.putExtra("username", username);
                intent.putExtra("userid", userid);
                startActivity(intent);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);

        // Laid over the same range, so the links keep no underline.
        NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
        clickableHtmlBuilder.setSpan(noUnderlineSpan, start, end, flags);
    }


    @Override
    public void onBackPressed() {
        // Returns 0 when nothing changed, or 10001 after a praise reload, comment reload or
        // comment deletion succeeded.
        setResult(reviewsAndPraise);
        super.onBackPressed();
    }

    @Override
    protected void onSpareBackTitleBarClick() {
        // The back arrow in the title bar only records an analytics code chosen by the post type.
        if ("02".equals(mType)) {
            EvtenixAnalysis.recordFunction("312122033");
        } else if ("01".equals(mType)) {
            EvtenixAnalysis.recordFunction("312122024");
        }
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        // The menu icon opens the share sheet, then records an analytics code chosen by the post
        // type.
        showShare();
        if ("02".equals(mType)) {
            EvtenixAnalysis.recordFunction("312122034");
        } else if ("01".equals(mType)) {
            EvtenixAnalysis.recordFunction("312122025");
        }
    }

    /**
     * 收藏操作
     */
    private void favor() {
        // Builds the favor request from the cached post: its id, its time, a title, and the first
        // picture if there is one. On success isfavor flips between "0" and "1".
        List<ShoucangRequistBean> requestDealList = new ArrayList<ShoucangRequistBean>();
        ShoucangRequistBean shoucangRequistBean = new ShoucangRequistBean();
        if (mcircledesc != null) {
            shoucangRequistBean.setDataid(mcircledesc.getContentid());
            //资讯发布时间
            shoucangRequistBean.setInfotime(mcircledesc.getInfotime());
            if (TextUtils.isEmpty(mcircledesc.getTitle())) {
                // A post with no title uses its content. Content longer than 50 characters is cut
                // with substring(0, 49), so 80 characters give the first 49. Content of exactly 50
                // characters is kept whole.
                if (mcircledesc.getContent().length() > 50) {
                    shoucangRequistBean.setTitle(mcircledesc.getContent().substring(0, 49));
                } else {
                    shoucangRequistBean.setTitle(mcircledesc.getContent());
                }
            } else {
                shoucangRequistBean.setTitle(mcircledesc.getTitle());
            }

            if (mcircledesc.getPicpath() != null && mcircledesc.getPicpath().size() > 0) {
                shoucangRequistBean.setPicpath(mcircledesc.getPicpath().get(0).getPicpath());
            }
        }
        shoucangRequistBean.setModulecode("19");
        //收藏类型
        String contentcode = "";
        // Post type 0 maps to content code "02" and type 1 to "01". Any other type sends an empty
        // code.
        if (mcircledesc.getType() == 0) {
            contentcode = "02";
        } else if (mcircledesc.getType() == 1) {
            contentcode = "01";
        }
        shoucangRequistBean.setContentcode(contentcode);
        requestDealList.add(shoucangRequistBean);
        Map<String, String> params = getRequestMessage(requestDealList, "509003", null, "19", null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.shequ_favor_509003,
                params, "收藏接口:", new AsyncHttpManagerMiddle.ResultCallback<List<circledesc>>() {
                    public void onError(Throwable ex) {
                        MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<circledesc> dealList) {
                        if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                            //接口调用成功
                            if ("0".equals(mcircledesc.getIsfavor())) {
                                // isfavor changes only after the server reports success. A value
                                // other than "0" or "1" is left unchanged.
                                mcircledesc.setIsfavor("1");
                                getTitlebar().bindValue(new Titlebar.TitleBuilder(PageItemDescActivity.this)
                                        .title(" ")
                                        .menuDrawable(getResources().getDrawable(R.mipmap.share_icon))
                                        .backDrawable(getResources().getDrawable(R.mipmap.ic_left_back)));
                            } else if ("1".equals(mcircledesc.getIsfavor())) {
                                mcircledesc.setIsfavor("0");
                                getTitlebar().bindValue(new Titlebar.TitleBuilder(PageItemDescActivity.this)
                                        .title(" ")
                                        .menuDrawable(getResources().getDrawable(R.mipmap.share_icon))
                                        .backDrawable(getResources().getDrawable(R.mipmap.ic_left_back)));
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
                        return new TypeToken<ResponseMessage<List<circledesc>>>() {
                        }.getType();
                    }
                });

    }

    /**
     * 取消收藏操作
     */
    private void canclefavor() {
        // The cancel request carries only the post id, module and content code. Unlike favor, it
        // also passes the content code as the fifth getRequestMessage argument. The success
        // handling is the same isfavor flip as favor's.
        List<ShoucangRequistBean> requestDealList = new ArrayList<ShoucangRequistBean>();
        ShoucangRequistBean shoucangRequistBean = new ShoucangRequistBean();
        if (mcircledesc != null) {
            shoucangRequistBean.setDataid(mcircledesc.getContentid());
        }
        shoucangRequistBean.setModulecode("19");
        //收藏类型
        String contentcode = "";
        // Same type-to-code mapping as in favor: 0 gives "02", 1 gives "01", anything else gives
        // an empty code.
        if (mcircledesc.getType() == 0) {
            contentcode = "02";
        } else if (mcircledesc.getType() == 1) {
            contentcode = "01";
        }
        shoucangRequistBean.setContentcode(contentcode);

        requestDealList.add(shoucangRequistBean);
        Map<String, String> params = getRequestMessage(requestDealList, "509004", null, "19", contentcode, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.shequ_favor_509004,
                params, "取消收藏接口:", new AsyncHttpManagerMiddle.ResultCallback<List<circledesc>>() {
                    public void onError(Throwable ex) {
                        MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<circledesc> dealList) {
                        if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                            //接口调用成功
                            if ("0".equals(mcircledesc.getIsfavor())) {
                                mcircledesc.setIsfavor("1");
                                getTitlebar().bindValue(new Titlebar.TitleBuilder(PageItemDescActivity.this)
                                        .title(" ")
                                        .menuDrawable(getResources().getDrawable(R.mipmap.share_icon))
                                        .backDrawable(getResources().getDrawable(R.mipmap.ic_left_back)));
                            } else if ("1".equals(mcircledesc.getIsfavor())) {
                                mcircledesc.setIsfavor("0");
                                getTitlebar().bindValue(new Titlebar.TitleBuilder(PageItemDescActivity.this)
                                        .title(" ")
                                        .menuDrawable(getResources().getDrawable(R.mipmap.share_icon))
                                        .backDrawable(getResources().getDrawable(R.mipmap.ic_left_back)));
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
                        return new TypeToken<ResponseMessage<List<circledesc>>>() {
                        }.getType();
                    }
                });

    }

    /**
     * @功能描述 : 点击分享按钮
     */
    private void showShare() {
        // Without a loaded post nothing is shared. The suffix is appended with "&", so it relies
        // on the post's share URL already carrying a query string.
        if (mcircledesc != null) {
            String shareUrl = mcircledesc.getShareurl() + "&sharetype=rm";
            // Default share name, used whenever the post has no title.
            String name = "数说成长";
            if (!TextUtils.isEmpty(mcircledesc.getTitle())) {
                name = mcircledesc.getTitle();
            }
            OnekeyShare oks = new OnekeyShare();
            oks.setTitle(name);
            oks.setTitleUrl(shareUrl);
            // text是分享文本，所有平台都需要这个字段
            String txt = mcircledesc.getContent();
            // Content goes through emoji conversion and then toString, so the shared text is
            // plain. Null or empty content shares an empty string.
            if (txt != null && !"".equals(txt)) {
                Spannable span = EaseSmileUtils.getSmiledText(this, txt);
                txt = span.toString();
            } else {
                txt = "";
            }
            // A final copy of the URL, which the platform callback below can capture.
            final String lianjie = shareUrl;
            oks.setText(txt);
            // url仅在微信（包括好友和朋友圈）中使用
            oks.setUrl(shareUrl);
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite("数说成长");
            // siteUrl是分享此内容的网站地址，仅在QQ空间使用
            oks.setSiteUrl(shareUrl);
            // 分享图片
            String url = NetConstants.URL_CONFIG.sharePicPath;
            oks.setImageUrl(url);
            // Per-platform changes are made at share time. The moments platform gets the title
            // replaced with the name. The microblog platform gets text made of the name directly
            // followed by the URL, plus its title URL and title. Every other platform keeps the
            // defaults set above.
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform,
                                    cn.sharesdk.framework.Platform.ShareParams paramsToShare) {
                    String name = "数说成长";
                    String title = "";
                    if (!TextUtils.isEmpty(mcircledesc.getTitle())) {
                        title = mcircledesc.getTitle();
                        name = title;
                    }
                    if ("WechatMoments".equals(platform.getName())) {
                        paramsToShare.setTitle(name);
                    } else if ("SinaWeibo".equals(platform.getName())) {
                        // There is no separator between name and link. A post titled "Trip" shares
                        // "Trip" immediately followed by the share URL.
                        paramsToShare.setText(name + lianjie);
                        paramsToShare.setTitleUrl(lianjie);
                        paramsToShare.setTitle(name);
                    }
                }
            });
            // The same fixed coordinates are attached to every share. Silent mode is set, the
            // editor is shown as a dialog, and SSO authorization is turned off before the sheet
            // opens.
            oks.setLatitude(23.056082f);
            oks.setLongitude(113.38571f);
            oks.setSilent(true);
            // 令编辑页面显示为Dialog模式
            oks.setDialogMode();
            // 关闭SSO授权
            oks.disableSSOWhenAuthorize();
            oks.show(this);
        }
    }

    /**
     * Posts a new Event with position 8222 on the default EventBus. It is called after each
     * successful comment, praise, post deletion or comment deletion.
     */
    private void refreshPage() {
        //单独刷新某条状态
        Event item = new Event();
        item.setPosition(8222);
        EventBus.getDefault().post(item);
    }
}
