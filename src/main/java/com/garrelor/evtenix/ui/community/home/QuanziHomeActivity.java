/*
 * Shows a scrolling community feed made of a header row with the user's cover picture and name, a
 * row with publish and "about me" actions, and one row per post with pictures or a video
 * thumbnail, likes and threaded comments. A full load fetches the person settings first and then a
 * page of posts, which are wrapped into view-typed rows; later pages are appended when the list
 * reaches the bottom. Row handlers reach back into the shared feed list by row position to like,
 * comment, delete or open other screens. Results from the camera, the image pickers and the
 * publish screens come back through onActivityResult, which uploads a cover or reloads. Shared
 * state includes the page number, the role filter flag, the cached person settings, and the
 * comment bar, which carries the target row and comment positions.
 */
package com.garrelor.evtenix.ui.community.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.view.MyGridView.MyGridView;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.pulltorefresh.IScollToBottom;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.BitmapUtils;
import com.ixrorel.middleware.utils.SoftInputUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.quanzi.circledesc;
import com.garrelor.evtenix.net.bean.quanzi.home.JiaohuBean;
import com.garrelor.evtenix.net.bean.quanzi.home.PersonSettingBean;
import com.garrelor.evtenix.net.bean.quanzi.home.PicInfoBean;
import com.garrelor.evtenix.net.bean.quanzi.home.PraisePeapleInfo;
import com.garrelor.evtenix.net.bean.quanzi.home.QuanziBBSListRequest;
import com.garrelor.evtenix.net.bean.quanzi.home.QuanziHomeBBSListItem;
import com.garrelor.evtenix.net.bean.quanzi.home.QuanziHomeBean;
import com.garrelor.evtenix.net.bean.quanzi.home.ReviewBean;
import com.garrelor.evtenix.net.bean.quanzi.reportbean;
import com.garrelor.evtenix.ui.bbsp.player.FullScreenPlayerActivity;
import com.garrelor.evtenix.ui.community.CirCleAboutMeActivity;
import com.garrelor.evtenix.ui.community.CirCleHomePageActivity;
import com.garrelor.evtenix.ui.community.CirCleReportActivity;
import com.garrelor.evtenix.ui.community.PageItemDescActivity;
import com.garrelor.evtenix.ui.community.PublishPhototCirCleActivity;
import com.garrelor.evtenix.ui.community.PublishVedioCirCleActivity;
import com.garrelor.evtenix.ui.community.ReportTypeWithActivity;
import com.garrelor.evtenix.ui.community.SettingsActivity;
import com.garrelor.evtenix.ui.community.home.PublishFile.QuanziMediaRecorderActivity;
import com.garrelor.evtenix.utils.CameraManager;
import com.garrelor.evtenix.utils.FileUtils;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.utils.quanzi.NoUnderlineSpan;
import com.garrelor.evtenix.utils.quanzi.ReviewsHelperUtil;
import com.garrelor.evtenix.view.CommentInput.CommentInputBar;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.PopWindowView.DeletePopWindow;
import com.garrelor.evtenix.view.PopWindowView.HideMenuPopWindow;
import com.garrelor.evtenix.view.ReviewTextView.CustomLinkMovementMethod;
import com.garrelor.evtenix.view.ReviewTextView.ReviewTextView;
import com.garrelor.evtenix.view.WarnDialog.TyWarnDialog;
import com.prisano.lixamchatlib.utils.EaseSmileUtils;
import com.yancy.imageselector.CloudPhotoImageSelectorActivity;
import com.yancy.imageselector.ImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 圈子首页列表
 *
 */
@ContentView(R.layout.quanzi_home_activity)
public class QuanziHomeActivity extends TempTitleBarActivity implements View.OnClickListener {

    /**
     * Filled from the quanzi_home_activity layout by xUtils view injection; findViews reads its
     * inner list, so the injection must have run before findViews is called.
     */
    @ViewInject(R.id.lv_contentlist)
    private PullToRefreshMultiListView mPullToRefreshMultiListView;

    /**
     * Inner list taken from the pull-to-refresh wrapper. Its footer is the load-more indicator,
     * and isShowFooterLayout() also serves as the "a page request is in flight" guard for
     * scroll-to-bottom.
     */
    private MyListView mMyListView;

    /**
     * Title label that shows the current role filter. It is only created in initTitleBar for
     * usertypecode "3001" or "3002", and the filter cases in onClick write to it.
     */
    private TextView juese_type_with;

    /**
     * Wraps the feed adapter. Its list data is what every handler indexes by row: after a
     * first-page load, index 0 is the cover row, index 1 is the operate row, and posts start at
     * index 2.
     */
    private MyMultiListViewAdapterContent<QuanziHomeBean> mMyMultiListViewAdapterContent;

    /**
     * Rebuilt each time a post row with comments is bound, so it only ever refers to the comment
     * list of the row bound most recently.
     */
    private MyMultiListViewAdapterContent<ReviewBean> mReviewsListViewAdapterViewUtil;

    /**
     * Rebuilt on every bind of a picture row, the same way as the comment list wrapper, so it only
     * refers to the grid bound last.
     */
    private MyMultiListViewAdapterContent<PicInfoBean> mPicGridViewAdapterViewUtil;

    /**
     * Created in init and used by every request in this class.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Latest settings returned by the server, and null until the first successful settings call.
     * generateQuanziHomeBean gives this same object to both header rows, so changing it through
     * either row is visible in both.
     */
    private PersonSettingBean mPersonSettingBean;

    /**
     * Custom title view; it is also the anchor for the role filter dropdown.
     */
    private View titleView;

    /**
     * The bar keeps the target row and comment positions passed to setContentidAndReviewid and
     * hands them back in onSendMessage, so they must be set before the bar is shown.
     */
    @ViewInject(R.id.comment_bar)
    private CommentInputBar comment_bar;

    /**
     * Back-to-top button; the scroll listener shows it whenever the first visible row is not row
     * 0.
     */
    @ViewInject(R.id.zhiding)
    private ImageView zhiding;

    /**
     * Request code for the report screen; onActivityResult reloads whenever this request code
     * returns, whatever the result code.
     */
    private final int REPORT_REQUEST_CODE = 1000;

    /**
     * The four view type constants double as indexes into getBaseItemResource: 0 is the cover
     * layout, 1 the operate layout, 2 the picture post layout and 3 the video post layout.
     */
    private final int STYLE_BG_TYPE = 0;

    private final int OPERATE_TYPE = 1;

    private final int PIC_TYPE = 2;

    private final int VIDEO_TYPE = 3;

    private final int MAX_LENGTH = 65;

    /**
     * At most five liker names are listed. For example, 20 likers show five names followed by
     * "等20人点赞".
     */
    private final int MAX_PRAISE_PEOPLE = 5;

    /**
     * The three popups are created lazily the first time they are shown and reused afterwards;
     * this activity is the click listener for all of their buttons.
     */
    PopupWindow publishMenuPopupWindow = null;

    PopupWindow jueseMenuPopupWindow = null;

    PopupWindow changeBgMenuPopupWindow = null;

    /** 1:教师 2:家长 0:全部 */
    private String mTypeFlag = "0";

    /**
     * Page index starting at 1. Page 1 replaces the feed rows and higher pages append. It is
     * incremented before a load-more request and stepped back when that page comes back empty.
     */
    private int mPageNum = 1;

    /**
     * Sent to the server as the page size and also used as the load-more threshold on the current
     * row count.
     */
    private final int PAGESIZE = 15;

    /**
     * Request code for the camera; onActivityResult uses it to downscale and upload the photo as
     * the cover.
     */
    private final int TAKE_CAMREA = 16;

    /**
     * Created lazily when "take photo" is first chosen; onActivityResult reads its camera file
     * path, so it must exist before a TAKE_CAMREA result arrives.
     */
    private CameraManager mCameraManager;

    @Override
    protected void setLayoutView() {
    }

    @Override
    protected void findViews() {
        // Every later footer and selection call goes through this inner list.
        mMyListView = mPullToRefreshMultiListView.getRefreshableView();
        // A footer is added and shown here; init adds it again and hides it, so the list starts
        // with the footer hidden.
        mMyListView.addFooter();
        mMyListView.setFooterVisible(true);
    }

    @Override
    protected void setListeners() {
        // Tapping the list wrapper hides the comment bar without sending anything.
        mPullToRefreshMultiListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment_bar.setVisibility(View.GONE);
            }
        });
        mPullToRefreshMultiListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Logs the first visible index and the visible count on every scroll callback.
                Log.i("listview滑动监听", "第一个显示的Item:" + firstVisibleItem + "总共可见item个数：" + visibleItemCount);
                // Any first visible row other than 0 shows the back-to-top button.
                if (firstVisibleItem != 0) {
                    zhiding.setVisibility(View.VISIBLE);
                } else {
                    zhiding.setVisibility(View.GONE);
                }
            }
        });
        // Load-more is driven by this bottom callback, not by the adapter's onLoadmore.
        mPullToRefreshMultiListView.setIScollToBottom(new IScollToBottom() {
            @Override
            public void onScollToBottom() {
                Log.i("", "滑动到底部");
                // Loads more only when at least PAGESIZE rows exist and no request is pending. The
                // two header rows count, so 13 posts plus 2 header rows reach 15 and qualify. The
                // visible footer blocks repeated bottom events until the response hides it.
                if (mMyMultiListViewAdapterContent.getListData().size() >= PAGESIZE && !mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(true);
                    // Without network the footer is hidden again and the page is not advanced, so
                    // a later scroll can try again.
                    if (!checkNetwork()) {
                        MyToast.makeMyText(QuanziHomeActivity.this, getResources().getString(R.string.netstate_warn));
                        mMyListView.setFooterVisible(false);
                    } else {
                        // The page is advanced before the request; getBBsListFromServer steps it
                        // back if that page is empty.
                        mPageNum++;
                        getBBsListFromServer();
                    }

                }
            }
        });
        comment_bar.setOnSendClick(new CommentInputBar.OnSendClick() {
            @Override
            public void onSendMessage(String message, int bbspos, int reviewpos) {
                // Blank messages are dropped silently.
                if (!TextUtils.isEmpty(message)) {
                    if (!checkNetwork()) {
                        MyToast.makeMyText(QuanziHomeActivity.this, getResources().getString(R.string.netstate_warn));
                    } else {
                        // bbspos is the feed row and reviewpos is the comment index, or -1 for a
                        // comment on the post itself.
                        comment(message, bbspos, reviewpos);
                    }
                }
            }
        });

        zhiding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the cover row without animation.
                mMyListView.setSelection(0);
            }
        });
    }

    @Override
    protected void init() {
        // Hides the footer so the first load does not look like a load-more.
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // Depends on mMyListView, which findViews sets.
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<QuanziHomeBean>(this, QuanziHomeBean.class, mMyListView);
        mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);
        // Pull is enabled only from the top; the bottom is handled by IScollToBottom.
        mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        // Turns on the adapter's cache under this key.
        mMyMultiListViewAdapterContent.setCacheEnable(true, "QuanziHomeActivity");
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
        // Pull-to-refresh restarts the full chain, settings first and then the post list.
        mMyMultiListViewAdapterContent.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                getPersonSettingFromServer();
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {

            }
        });
    }

    @Override
    protected void operationUI() {
        // The first load starts once the UI setup steps have run.
        loadDate();
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Only user types "3001" and "3002" get a tappable title that opens the role filter;
        // "3001" also gets a back arrow, while "3002" gets the title view alone. Other users get a
        // plain title with a settings icon and a back arrow.
        if (UserInfoStatic.usertypecode.equals("3002") || UserInfoStatic.usertypecode.equals("3001")) {
            titleView = LayoutInflater.from(this).inflate(R.layout.quanzi_home_type_titlebar_view, null);
            juese_type_with = (TextView) titleView.findViewById(R.id.juese_type_with);
            if (UserInfoStatic.usertypecode.equals("3001")) {
                getTitlebar().bindValue(new Titlebar.TitleBuilder(this).title(titleView)
                        .backDrawable(getResources().getDrawable(R.mipmap.ic_left_back)));
            } else {
                getTitlebar().setTitle(titleView);
            }
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showJuesePopuWindow();
                }
            });
        } else {
            getTitlebar().bindValue(new Titlebar.TitleBuilder(this)
                    .title(getResources().getString(R.string.quanzi_title))
                    .menuDrawable(getResources().getDrawable(R.mipmap.quanzi_setting_icon))
                    .backDrawable(getResources().getDrawable(R.mipmap.ic_left_back)));
        }
        // For "3002" the menu starts at a report count of 0 until the settings response updates
        // it.
        if (UserInfoStatic.usertypecode.equals("3002")) {
            getTitlebar().getMenuView().setText("被举报(0)");
        }
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        // For "3002" the menu opens the report list with the current report count. It reads
        // mPersonSettingBean, which is only set by a successful settings call, and the result
        // reloads the feed through REPORT_REQUEST_CODE.
        if (UserInfoStatic.usertypecode.equals("3002")) {
            Intent intent = new Intent(this, ReportTypeWithActivity.class);
            intent.putExtra("reportinfonum", mPersonSettingBean.getReportinfonum());
            startActivityForResult(intent, REPORT_REQUEST_CODE);
        } else {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 加载数据方法.
     */
    private void loadDate() {
        // Without network only a toast appears; otherwise the loading image shows until the post
        // list succeeds.
        if (!checkNetwork()) {
            MyToast.makeMyText(this, getResources().getString(R.string.netstate_warn));
        }else {
            showLoadingImage();
            getPersonSettingFromServer();
        }
    }

    /**
     * Builds four local rows, one per view type in order 0 to 3, with seven pictures, twenty
     * likers and two comments (the second one a reply). This exercises every branch of convert and
     * setBaseInfo without the server.
     */
    private void testData(){
        List<QuanziHomeBean> quanziHomeBeanList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                QuanziHomeBean quanziHomeBean = new QuanziHomeBean();
                quanziHomeBean.setViewtype(STYLE_BG_TYPE);
                PersonSettingBean personSettingBean = new PersonSettingBean();
                personSettingBean.setBackpic("http://e.hiphotos.baidu.com/zhidao/pic/item/71cf3bc79f3df8dc5ddc8f5acc11728b46102813.jpg");
                quanziHomeBean.setPersonSettingBean(personSettingBean);
                quanziHomeBeanList.add(quanziHomeBean);
            } else if (i  == 1){
                QuanziHomeBean quanziHomeBean = new QuanziHomeBean();
                quanziHomeBean.setViewtype(OPERATE_TYPE);
                PersonSettingBean personSettingBean = new PersonSettingBean();
                personSettingBean.setContentsnum(2);
                quanziHomeBean.setPersonSettingBean(personSettingBean);
                quanziHomeBeanList.add(quanziHomeBean);
            } else if (i == 2) {
                QuanziHomeBean quanziHomeBean = new QuanziHomeBean();
                quanziHomeBean.setViewtype(PIC_TYPE);
                QuanziHomeBBSListItem quanziHomeBBSListItem = new QuanziHomeBBSListItem();
                quanziHomeBBSListItem.setPicname("http://img2.imgtn.bdimg.com/it/u=688732682,3726551686&fm=11&gp=0.jpg");
                quanziHomeBBSListItem.setUsername("王小妞的爸爸");
                quanziHomeBBSListItem.setContent("你这是冷知识大比拼啊，可能也只有我这种无聊的人研究出来了。\n" +
                        "第一种就是普通发文字，这个你肯定明白。\n");
                quanziHomeBBSListItem.setInfotime("2016-08-19 13:12:10");

                List<PicInfoBean> picInfoBeanList = new ArrayList<>();
                // Indexes 0 to 2 get their own picture paths, and indexes 3 to 6 share the default
                // one.
                for (int k = 0 ; k < 7; k++) {
                    PicInfoBean picInfoBean = new PicInfoBean();
                    switch (k) {
                        case 0:
                            picInfoBean.setPicpath("http://img2.imgtn.bdimg.com/it/u=395920684,863299018&fm=21&gp=0.jpg");
                            break;
                        case 1:
                            picInfoBean.setPicpath("http://img3.imgtn.bdimg.com/it/u=1980161541,1526778036&fm=21&gp=0.jpg");
                            break;
                        case 2:
                            picInfoBean.setPicpath("http://img0.imgtn.bdimg.com/it/u=3407211795,4053009316&fm=21&gp=0.jpg");
                            break;
                        default:
                            picInfoBean.setPicpath("http://wallcoo.com/paint/romance_novel_paint_girls_17/images/" +
                                    "sweet_beauty_on_romance_novel_cover_b871.jpg");
                            break;
                    }

                    picInfoBeanList.add(picInfoBean);
                }
                quanziHomeBBSListItem.setPicpath(picInfoBeanList);

                List<PraisePeapleInfo> praisePeapleInfos = new ArrayList<>();
                for (int k = 0; k < 20; k++) {
                    PraisePeapleInfo praisePeapleInfo = new PraisePeapleInfo();
                    praisePeapleInfo.setUsername("66君的生活哲学");
                    praisePeapleInfos.add(praisePeapleInfo);
                }
                quanziHomeBBSListItem.setPraisePeapleInfoList(praisePeapleInfos);

                ReviewBean reviewBean1 = new ReviewBean();
                reviewBean1.setUsername("赵日天");
                reviewBean1.setContent("我是赵日天，赵日天的赵，日天的日，日天的天");
                ReviewBean reviewBean2 = new ReviewBean();
                reviewBean2.setUsername("叶辰良");
                reviewBean2.setRplusername("赵日天");
                reviewBean2.setContent("我是叶辰良，我有一百种方法让你在这里混不下去");
                List<ReviewBean> reviewBeanList = new ArrayList<>();
                reviewBeanList.add(reviewBean1);
                reviewBeanList.add(reviewBean2);
                quanziHomeBBSListItem.setReviews(reviewBeanList);
                quanziHomeBean.setQuanziHomeBBSListItem(quanziHomeBBSListItem);
                quanziHomeBeanList.add(quanziHomeBean);
            } else if ( i == 3){
                QuanziHomeBean quanziHomeBean = new QuanziHomeBean();
                quanziHomeBean.setViewtype(VIDEO_TYPE);
                QuanziHomeBBSListItem quanziHomeBBSListItem = new QuanziHomeBBSListItem();
                quanziHomeBBSListItem.setPicname("http://img2.imgtn.bdimg.com/it/u=688732682,3726551686&fm=11&gp=0.jpg");
                quanziHomeBBSListItem.setUsername("王小妞的爸爸");
                quanziHomeBBSListItem.setContent("你这是冷知识大比拼啊，可能也只有我这种无聊的人研究出来了。\n" +
                        "第一种就是普通发文字，这个你肯定明白。\n" +
                        "关键第二种是怎么发的，需要点击进去.西南唯一国家级动画产业基地暨重庆首个动漫公园，集水上乐园、电竞赛场、" +
                        "国际动漫街、极限运动场等于一身，占地975亩的新型城市公园，为重庆文化品牌中国西部动漫节的永久举办地。");
                quanziHomeBBSListItem.setInfotime("2016-08-18 13:12:10");
                List<PraisePeapleInfo> praisePeapleInfos = new ArrayList<>();
                for (int k = 0; k < 20; k++) {
                    PraisePeapleInfo praisePeapleInfo = new PraisePeapleInfo();
                    praisePeapleInfo.setUsername("66君的生活哲学");
                    praisePeapleInfos.add(praisePeapleInfo);
                }
                quanziHomeBBSListItem.setPraisePeapleInfoList(praisePeapleInfos);
                ReviewBean reviewBean1 = new ReviewBean();
                reviewBean1.setUsername("赵日天");
                reviewBean1.setContent("我是赵日天，赵日天的赵，日天的日，日天的天");
                ReviewBean reviewBean2 = new ReviewBean();
                reviewBean2.setUsername("叶辰良");
                reviewBean2.setRplusername("赵日天");
                reviewBean2.setContent("我是叶辰良，我有一百种方法让你在这里混不下去");
                List<ReviewBean> reviewBeanList = new ArrayList<>();
                reviewBeanList.add(reviewBean1);
                reviewBeanList.add(reviewBean2);
                quanziHomeBBSListItem.setReviews(reviewBeanList);
                quanziHomeBBSListItem.setVideopath("http://e.hiphotos.baidu.com/zhidao/pic/item/342ac65c10385343b756a2849513b07ecb8088fd.jpg");
                quanziHomeBean.setQuanziHomeBBSListItem(quanziHomeBBSListItem);
                quanziHomeBeanList.add(quanziHomeBean);
            }
        }
        // setData replaces the adapter's rows with these four rows.
        mMyMultiListViewAdapterContent.setData(quanziHomeBeanList);
    }

    private void getPersonSettingFromServer() {
        List<String> requestDealList = new ArrayList<>();
        // The request body list is empty; the call is identified only by its fixed codes.
        Map<String, String> params = getRequestMessage(requestDealList, "119100", null, "19", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_getperson, params, "获取圈子个人设置接口:", new AsyncHttpManagerMiddle.ResultCallback<List<PersonSettingBean>>() {
            @Override
            public void onError(Throwable ex) {
                // On failure the pull animation stops and the post list is not requested.
                mMyMultiListViewAdapterContent.setRefreshComplete();
                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<PersonSettingBean> dealList) {
                // The business result is judged by comparing the response code string with
                // R.string.success_code.
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    if (dealList != null && dealList.size() > 0) {
                        // Only the first returned item is used. If the list is empty,
                        // mPersonSettingBean keeps its previous value, which is null on the very
                        // first load.
                        mPersonSettingBean = dealList.get(0);
                        if (UserInfoStatic.usertypecode.equals("3002")) {
                            // Counts above 99 display as "99+"; for example, 120 shows "被举报(99+)"
                            // and 7 shows "被举报(7)".
                            if (mPersonSettingBean.getReportinfonum() > 99) {
                                getTitlebar().getMenuView().setText("被举报(99+)");
                            } else {
                                getTitlebar().getMenuView().setText("被举报(" + mPersonSettingBean.getReportinfonum() + ")");
                            }
                        }

                    }
                    // The post list is requested on any success code, whether or not settings came
                    // back, so the header rows use whatever mPersonSettingBean holds at that
                    // point.
                    getBBsListFromServer();
                } else {
                    MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<PersonSettingBean>>>() {
                }.getType();
            }
        });
    }


    private void getBBsListFromServer() {
        List<QuanziBBSListRequest> requestDealList = new ArrayList<>();
        QuanziBBSListRequest quanziBBSListRequest = new QuanziBBSListRequest();
        // mTypeFlag "0", "1" or "2" chooses all, teacher or parent posts.
        quanziBBSListRequest.setType(mTypeFlag);
        requestDealList.add(quanziBBSListRequest);
        // Page number and page size are sent as strings.
        Map<String, String> params = getRequestMessage(requestDealList, "119101", null, "19", null, null, null, null, mPageNum + "", PAGESIZE + "", null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_homelist, params, "获取圈子首页内容列表接口:", new AsyncHttpManagerMiddle.ResultCallback<List<QuanziHomeBBSListItem>>() {
            @Override
            public void onError(Throwable ex) {
                // A failed request stops the refresh animation and hides the footer, which
                // releases the load-more guard.
                mMyMultiListViewAdapterContent.setRefreshComplete();
                if (mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(false);
                }
                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<QuanziHomeBBSListItem> dealList) {
                // On any response the loading image, the refresh animation and the footer are
                // cleared before the result code is checked.
                hideLoadingImage();
                mMyMultiListViewAdapterContent.setRefreshComplete();
                if (mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(false);
                }
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    // An empty page past the first steps mPageNum back and shows "no more data";
                    // an empty first page leaves only the two header rows.
                    if (dealList != null && dealList.size() == 0) {
                        if (mPageNum > 1) {
                            mPageNum--;
                            MyToast.makeMyText(QuanziHomeActivity.this, getResources().getString(R.string.loadmore_nodata_warnning));
                        } else if (mPageNum == 1) {
                            mMyMultiListViewAdapterContent.updateDataFromServer(generateQuanziHomeBean(dealList));
                        }
                    } else {
                        // A non-empty first page replaces everything, header rows included, and a
                        // later page appends post rows without headers.
                        if (mPageNum == 1) {
                            mMyMultiListViewAdapterContent.updateDataFromServer(generateQuanziHomeBean(dealList));
                        } else {
                            mMyMultiListViewAdapterContent.addData(generateQuanziBBSListData(dealList));
                        }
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
                return new TypeToken<ResponseMessage<List<QuanziHomeBBSListItem>>>() {
                }.getType();
            }
        });
    }

    /**
     * Builds the first-page rows with the cover row and the operate row first, both holding the
     * current mPersonSettingBean, then one row per post. For example, 3 posts give 5 rows, with
     * the posts at indexes 2 to 4.
     */
    private List<QuanziHomeBean> generateQuanziHomeBean(List<QuanziHomeBBSListItem> data) {
        List<QuanziHomeBean> quanziHomeBeanList = new ArrayList<QuanziHomeBean>();
        QuanziHomeBean bgBean = new QuanziHomeBean();
        bgBean.setViewtype(STYLE_BG_TYPE);
        bgBean.setPersonSettingBean(mPersonSettingBean);
        quanziHomeBeanList.add(bgBean);
        QuanziHomeBean operateBean = new QuanziHomeBean();
        operateBean.setViewtype(OPERATE_TYPE);
        operateBean.setPersonSettingBean(mPersonSettingBean);
        quanziHomeBeanList.add(operateBean);
        for (QuanziHomeBBSListItem bean : data) {
            QuanziHomeBean bbsBean = new QuanziHomeBean();
            //0：首页背景图，1:我相关数据，2：帖子图片类数据  3：帖子视频类数据
            if (!TextUtils.isEmpty(bean.getVideopath())) {
                bbsBean.setViewtype(VIDEO_TYPE);
            } else if (bean.getPicpath() != null && bean.getPicpath().size() > 0) {
                bbsBean.setViewtype(PIC_TYPE);
            } else {
                bbsBean.setViewtype(PIC_TYPE);
            }
            bbsBean.setQuanziHomeBBSListItem(bean);
            quanziHomeBeanList.add(bbsBean);
        }
        return quanziHomeBeanList;
    }

    /**
     * Same wrapping as generateQuanziHomeBean but without the header rows, because appended pages
     * follow rows that already exist.
     */
    private List<QuanziHomeBean> generateQuanziBBSListData(List<QuanziHomeBBSListItem> data) {
        List<QuanziHomeBean> quanziHomeBeanList = new ArrayList<QuanziHomeBean>();
        for (QuanziHomeBBSListItem bean : data) {
            QuanziHomeBean bbsBean = new QuanziHomeBean();
            //0：首页背景图，1:我相关数据，2：帖子图片类数据  3：帖子视频类数据
            if (!TextUtils.isEmpty(bean.getVideopath())) {
                bbsBean.setViewtype(VIDEO_TYPE);
            } else if (bean.getPicpath() != null && bean.getPicpath().size() > 0) {
                bbsBean.setViewtype(PIC_TYPE);
            } else {
                bbsBean.setViewtype(PIC_TYPE);
            }
            bbsBean.setQuanziHomeBBSListItem(bean);
            quanziHomeBeanList.add(bbsBean);
        }
        return quanziHomeBeanList;
    }


    private MultiQuickAdapterImp<QuanziHomeBean> getAdapter() {
        return new MultiQuickAdapterImp<QuanziHomeBean>() {
            @Override
            public int[] getBaseItemResource() {
                // The order must match the view type constants, because the view type is the index
                // into this array.
                return new int[]{R.layout.quanzi_home_bg_item, R.layout.quanzi_home_operate_item, R.layout.quanzi_home_list_pic_item, R.layout.quanzi_home_list_video_item};
            }

            @Override
            public void convert(final MultiViewHolder holder, final QuanziHomeBean item, final int position, int viewtype) {
                switch (viewtype) {
                    case STYLE_BG_TYPE:
                        //首页顶部背景
                        if (TextUtils.isEmpty(item.getPersonSettingBean().getBackpic())) {
                            holder.getView(R.id.warning_text).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.warning_text).setVisibility(View.GONE);
                            holder.setImageUrl(R.id.mine_style_bg, item.getPersonSettingBean().getBackpic(), R.mipmap.quanzi_default_bg);
                        }
                        // The nickname gets a role suffix only for "3002" and "3001".
                        if (UserInfoStatic.usertypecode.equals("3002")) {
                            holder.setText(R.id.nick_name, UserInfoStatic.username + "园长");
                        } else if (UserInfoStatic.usertypecode.equals("3001")) {
                            holder.setText(R.id.nick_name, UserInfoStatic.username + "老师");
                        }
                        holder.setImageUrl(R.id.mine_head, UserInfoStatic.picname, R.mipmap.head_image_default);
                        holder.getView(R.id.mine_head).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(QuanziHomeActivity.this, CirCleHomePageActivity.class);
                                intent.putExtra("rolecode", UserInfoStatic.rolecode);
                                // The nickname is read back from the bound view, so any role
                                // suffix is included in the extra.
                                intent.putExtra("username", ((TextView) holder.getView(R.id.nick_name)).getText().toString());
                                intent.putExtra("usertypecode", UserInfoStatic.usertypecode);
                                startActivity(intent);
                            }
                        });

                        holder.getView(R.id.mine_style_bg).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showChangeBgMenuPopupWindow();
                            }
                        });

                        break;
                    case OPERATE_TYPE:
                        //我发布的，我相关的  item
                        if (item.getPersonSettingBean().getContentsnum() > 99) {
                            holder.setText(R.id.mine, "与我相关(99+)");
                        } else if (item.getPersonSettingBean().getContentsnum() == 0) {
                            holder.setText(R.id.mine, "与我相关");
                        } else {
                            holder.setText(R.id.mine, "与我相关(" + item.getPersonSettingBean().getContentsnum() + ")");
                        }
                        holder.getView(R.id.publish_new).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPublishMenuPopupWindow();
                            }
                        });
                        holder.getView(R.id.mine).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Zeroes the count in the row's shared settings object before
                                // opening the screen; because the cover row and mPersonSettingBean
                                // hold the same object, they see 0 as well.
                                mMyMultiListViewAdapterContent.getListData().get(position).getPersonSettingBean().setContentsnum(0);
                                holder.setText(R.id.mine, "与我相关");
                                Intent intent = new Intent(QuanziHomeActivity.this, CirCleAboutMeActivity.class);
                                startActivity(intent);
                            }
                        });
                        break;
                    case PIC_TYPE:
                        setBaseInfo(holder, item, position);
                        // The grid receives this post's picture list; the row position lets a
                        // picture tap find the list again.
                        setPhotoData(holder, item.getQuanziHomeBBSListItem().getPicpath(), position);
                        break;
                    case VIDEO_TYPE:
                        setBaseInfo(holder, item, position);
                        // The first picture of a video post is its thumbnail; without pictures the
                        // thumbnail view is not set.
                        if (item.getQuanziHomeBBSListItem().getPicpath() != null && item.getQuanziHomeBBSListItem().getPicpath().size() > 0) {
                            holder.setImageUrl(R.id.video_thumb, item.getQuanziHomeBBSListItem().getPicpath().get(0).getPicpath(), R.mipmap.default_pic);
                        }
                        holder.getView(R.id.video_play).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent playIntent = new Intent(QuanziHomeActivity.this, FullScreenPlayerActivity.class);
                                String videoUrl = item.getQuanziHomeBBSListItem().getVideopath();
                                // The title is the last path segment, so ".../media/clip.mp4"
                                // gives "clip.mp4". The HD and SD URLs are sent empty, and a null
                                // URL opens nothing.
                                if (videoUrl != null) {
                                    playIntent.putExtra("videourl", videoUrl);
                                    playIntent.putExtra("HD_url", "");
                                    playIntent.putExtra("SD_url", "");
                                    String[] temp = videoUrl.split("/");
                                    playIntent.putExtra("video_title", temp[temp.length - 1]);
                                    startActivity(playIntent);
                                }
                            }
                        });
                        break;
                }

                // Binding the last row tells the whole feed adapter its data changed, which makes
                // the list rebind its visible rows.
                if (position == mMyMultiListViewAdapterContent.getListData().size() - 1) {
                    mMyMultiListViewAdapterContent.notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * 帖子基本信息 评论等.
     */
    private void setBaseInfo(MultiViewHolder holder, final QuanziHomeBean item, final int pos) {
        // Every listener below reads from this item, so what they act on is the post bound at this
        // moment.
        QuanziHomeBBSListItem quanziHomeBBSListItem = item.getQuanziHomeBBSListItem();
        holder.setImageUrl(R.id.img_upavator, quanziHomeBBSListItem.getPicname(), R.mipmap.head_image_default);
        holder.setText(R.id.tv_upname, quanziHomeBBSListItem.getUsername());
        // A friendly time is set only when the post carries a time string.
        if (!TextUtils.isEmpty(quanziHomeBBSListItem.getInfotime()))
            holder.setText(R.id.time_tv, TimeUtil.getFriendlyTime(quanziHomeBBSListItem.getInfotime()));
        // ispraise "1" means not yet liked and shows the plain icon; "0" means liked and shows the
        // filled icon. Any other value leaves the icon as it was.
        if ("1".equals(quanziHomeBBSListItem.getIspraise())) {
            holder.setImageResource(R.id.praise, R.mipmap.quanzi_praise_icon);
        } else if ("0".equals(quanziHomeBBSListItem.getIspraise())) {
            holder.setImageResource(R.id.praise, R.mipmap.quanzi_praise_has_icon);
        }
        String praiseStr = "";
        List<PraisePeapleInfo> praisePeapleInfoList = quanziHomeBBSListItem.getPraisePeapleInfoList();
        // Builds the liker line from up to MAX_PRAISE_PEOPLE names separated by commas. With 3
        // likers A, B and C the text is "A,B,C3人点赞"; with exactly 5 or more it becomes the five
        // names plus "等N人点赞", for example "等7人点赞".
        if (praisePeapleInfoList != null && praisePeapleInfoList.size() > 0) {
            holder.getView(R.id.praise_rl).setVisibility(View.VISIBLE);
            holder.getView(R.id.deliver_line).setVisibility(View.VISIBLE);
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
                praiseStr += praisePeapleInfoList.size() + "人点赞";
            }

            holder.setText(R.id.praise_name_tv, praiseStr);
        } else {
            holder.getView(R.id.praise_rl).setVisibility(View.GONE);
            holder.getView(R.id.deliver_line).setVisibility(View.GONE);
        }

        // The divider is shown only when both the liker section and the comment section are
        // visible: the liker branch shows it, and this branch hides it again when there are no
        // comments.
        if (quanziHomeBBSListItem.getReviews() == null || quanziHomeBBSListItem.getReviews().size() == 0) {
            holder.getView(R.id.comment_rl).setVisibility(View.GONE);
            holder.getView(R.id.deliver_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.comment_rl).setVisibility(View.VISIBLE);
            if (holder.getView(R.id.praise_rl).isShown()) {
                holder.getView(R.id.deliver_line).setVisibility(View.VISIBLE);
            }
            setReviewsData(holder, quanziHomeBBSListItem.getReviews(), pos);
        }

        /**
         * 以下为按钮
         */
        final ImageView more_menu = (ImageView) holder.getView(R.id.more_menu);
        more_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overflow popup has a single action, which opens the report screen for this
                // post.
                HideMenuPopWindow popWindow = new HideMenuPopWindow(QuanziHomeActivity.this);
                popWindow.setPopDelLisener(new HideMenuPopWindow.PopClickLisener() {
                    @Override
                    public void setPopClick(HideMenuPopWindow view, String state) {
                        view.dismiss();
                        Intent intent = new Intent(QuanziHomeActivity.this, CirCleReportActivity.class);
                        intent.putExtra("contentid", quanziHomeBBSListItem.getContentid());
                        startActivity(intent);
                    }
                });
                // Measures with unspecified specs, then uses the laid-out height to place the
                // popup directly below the button at its screen x.
                int width = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int height = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                more_menu.measure(width, height);


                int[] location = new int[2];
                more_menu.getLocationOnScreen(location);
                int h = more_menu.getHeight();
                popWindow.showAtLocation(more_menu, Gravity.NO_GRAVITY, location[0], location[1] + h);
            }
        });
        // "3002" users get delete on every post, and the post's author (matching rolecode and
        // usertypecode) gets delete on their own; everyone else gets only the overflow menu.
        if (UserInfoStatic.usertypecode.equals("3002")) {
            holder.getView(R.id.delete).setVisibility(View.VISIBLE);
            more_menu.setVisibility(View.GONE);
        } else if (UserInfoStatic.rolecode.equals(quanziHomeBBSListItem.getRolecode()) &&
                UserInfoStatic.usertypecode.equals(quanziHomeBBSListItem.getUsertypecode())) {
            holder.getView(R.id.delete).setVisibility(View.VISIBLE);
            more_menu.setVisibility(View.GONE);
        } else {
            holder.getView(R.id.delete).setVisibility(View.GONE);
            more_menu.setVisibility(View.VISIBLE);
        }

        holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {//删除
            @Override
            public void onClick(View v) {
                // Deletion goes through a confirmation dialog, and this row position is later used
                // to remove the row.
                initTyWarnDialog(quanziHomeBBSListItem.getContentid(), pos);
            }
        });
        holder.getView(R.id.praise).setOnClickListener(new View.OnClickListener() {//点赞
            @Override
            public void onClick(View v) {
                if (!checkNetwork()) {
                    MyToast.makeMyText(QuanziHomeActivity.this, getResources().getString(R.string.netstate_warn));
                } else {
                    // The flag sent is the target state: an unliked post ("1") sends "0" to like
                    // it, and a liked post ("0") sends "1" to unlike it.
                    if ("1".equals(quanziHomeBBSListItem.getIspraise())) {//0:已点赞  1:未点赞
                        praise("0", holder, pos);
                    } else if ("0".equals(quanziHomeBBSListItem.getIspraise())) {
                        praise("1", holder, pos);
                    }

                }
            }
        });
        holder.getView(R.id.comment).setOnClickListener(new View.OnClickListener() {//评论
            @Override
            public void onClick(View v) {
                // Comment target is the post itself: -1 as the comment position makes comment()
                // send no reply id.
                comment_bar.hideEmojicon();
                comment_bar.setHintText(quanziHomeBBSListItem.getUsername() + ":");
                comment_bar.setVisibility(View.VISIBLE);
                comment_bar.setContentidAndReviewid(pos, -1);
                comment_bar.showSoftInput();
            }
        });
        holder.getView(R.id.img_upavator).setOnClickListener(new View.OnClickListener() {//头像
            @Override
            public void onClick(View v) {
                // The avatar and the name open the author's homepage with the same three
                // identifiers.
                Intent intent = new Intent(QuanziHomeActivity.this, CirCleHomePageActivity.class);
                intent.putExtra("rolecode", quanziHomeBBSListItem.getRolecode());
                intent.putExtra("username", quanziHomeBBSListItem.getUsername());
                intent.putExtra("usertypecode", quanziHomeBBSListItem.getUsertypecode());
                startActivity(intent);
            }
        });
        holder.getView(R.id.tv_upname).setOnClickListener(new View.OnClickListener() {//昵称
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuanziHomeActivity.this, CirCleHomePageActivity.class);
                intent.putExtra("rolecode", quanziHomeBBSListItem.getRolecode());
                intent.putExtra("username", quanziHomeBBSListItem.getUsername());
                intent.putExtra("usertypecode", quanziHomeBBSListItem.getUsertypecode());
                startActivity(intent);
            }
        });


        holder.getView(R.id.content_rl).setOnClickListener(new View.OnClickListener() {//去帖子详情页
            @Override
            public void onClick(View v) {
                // Tapping the content opens the detail screen by content id.
                Intent intent = new Intent(QuanziHomeActivity.this, PageItemDescActivity.class);
                intent.putExtra("contentid", quanziHomeBBSListItem.getContentid());
                startActivity(intent);
            }
        });
    }

    /**
     * 照片Gridlist数据初始化
     */
    private void setPhotoData(final MultiViewHolder holder, final List<PicInfoBean> picmx, final int position) {
        // A new wrapper is made on every bind around this row's grid view; the field is only the
        // latest one.
        mPicGridViewAdapterViewUtil = new MyMultiListViewAdapterContent<PicInfoBean>(this, PicInfoBean.class, (MyGridView) holder.getView(R.id.photo_gridlist));
        mPicGridViewAdapterViewUtil.setBaseAdapter(getPhotoListAdapter(position));
        mPicGridViewAdapterViewUtil.setData(picmx);
    }

    /**
     * 评论list数据初始化
     *
     * @param bbspos 大list item的position
     */
    private void setReviewsData(final MultiViewHolder holder, List<ReviewBean> datas, final int bbspos) {
        // Same per-bind pattern for the comment list; bbspos lets comment clicks find the parent
        // post again.
        mReviewsListViewAdapterViewUtil = new MyMultiListViewAdapterContent<>(this, ReviewBean.class, (MyListView) holder.getView(R.id.reviews_list));
        mReviewsListViewAdapterViewUtil.setBaseAdapter(getReviewsListAdapter(bbspos));
        mReviewsListViewAdapterViewUtil.setData(datas);
    }

    private MultiQuickAdapterImp<PicInfoBean> getPhotoListAdapter(final int pos) {
        return new MultiQuickAdapterImp<PicInfoBean>() {
            @Override
            public int[] getBaseItemResource() {
                int[] res = {R.layout.quanzi_pic_gridlist_item};
                return res;
            }

            @Override
            public void convert(final MultiViewHolder holder, final PicInfoBean item, final int position, int viewtype) {

                switch (viewtype) {
                    // Only one item layout exists, so the view type is always 0.
                    case 0:
                        holder.setImageUrl(R.id.picture_image, item.getPicpath(), R.mipmap.default_pic, R.mipmap.default_pic);
                        holder.getView(R.id.picture_image).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(QuanziHomeActivity.this, QuanziImgZoomGalleryActivity.class);
                                // The gallery gets the large-image URLs read from the feed list
                                // row, not from the bound list, and starts at the tapped index;
                                // tapping the third picture sends position 2.
                                List<PicInfoBean> photoInfoList = mMyMultiListViewAdapterContent.getListData().get(pos).getQuanziHomeBBSListItem().getPicpath();
                                ArrayList<String> photoUrlList = new ArrayList<String>();
                                for (int i = 0; i < photoInfoList.size(); i++) {
                                    photoUrlList.add(photoInfoList.get(i).getPicpath_big());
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

    private MultiQuickAdapterImp<ReviewBean> getReviewsListAdapter(final int bbspos) {
        return new MultiQuickAdapterImp<ReviewBean>() {
            @Override
            public int[] getBaseItemResource() {
                int[] res = {R.layout.quanzi_reviews_list_item};
                return res;
            }

            @Override
            public void convert(final MultiViewHolder holder, final ReviewBean item, final int position, int viewtype) {
                switch (viewtype) {
                    case 0:

                        String html;
                        // A plain comment renders as "name:content"; a reply renders as
                        // "name回复target:content", with each name in an anchor. Names and text pass
                        // through htmlText first, so characters such as < or & in user text stay
                        // literal.
                        if (TextUtils.isEmpty(item.getRplusername())) {
                            html = "<a href=\"#\">" + htmlText(item.getUsername()) + "</>:" + htmlText(item.getContent());
                        } else {
                            html = "<a href=\"#\" >" + htmlText(item.getUsername()) + "</>回复" +
                                    "<a href=\"#\">" + htmlText(item.getRplusername()) + ":</>" + htmlText(item.getContent());
                        }

                        ReviewTextView review_content = (ReviewTextView) holder.getView(R.id.review_content);
                        // Anchors become ClickableSpans (the first with flag 0, the second with
                        // flag 1); after that, smiley codes are replaced by images.
                        CharSequence txt = getClickableSpan(html);
                        Spannable span = EaseSmileUtils.getSmiledText(QuanziHomeActivity.this, txt);
                        review_content.setText(span, TextView.BufferType.SPANNABLE);
                        // Without a link movement method the spans would not receive clicks.
                        review_content.setMovementMethod(CustomLinkMovementMethod.getInstance());
                        // The author and the replied-to user are each stored as
                        // "name,typecode,rolecode" in the view tag, which setLinkClickable's
                        // handler reads back when a name is tapped. A plain comment's reply fields
                        // become "null,null,null".
                        String huifuInfo = item.getUsername() + "," + item.getUsertypecode() + "," + item.getRolecode();
                        String rplhuifuInfo = item.getRplusername() + "," + item.getRplusertypecode() + "," + item.getRplrolecode();
                        review_content.setTag(ReviewsHelperUtil.generateIDString(huifuInfo, rplhuifuInfo));
                        review_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DeletePopWindow popWindow = null;
                                // On the user's own post, a DeletePopWindow is built with true for
                                // the user's own comment and false for others. On someone else's
                                // post, the user's own comment gets true, "3002" users get false,
                                // and everyone else goes straight to replying.
                                if (UserInfoStatic.rolecode.equals(
                                        mMyMultiListViewAdapterContent.getListData().get(bbspos).getQuanziHomeBBSListItem().getRolecode()) &&
                                        UserInfoStatic.usertypecode.equals(
                                                mMyMultiListViewAdapterContent.getListData().get(bbspos).getQuanziHomeBBSListItem().getUsertypecode())) {//我的帖子
                                    if (UserInfoStatic.rolecode.equals(item.getRolecode()) &&
                                            UserInfoStatic.usertypecode.equals(item.getUsertypecode())) {
                                        popWindow = new DeletePopWindow(QuanziHomeActivity.this, true);
                                    } else {
                                        popWindow = new DeletePopWindow(QuanziHomeActivity.this, false);
                                    }
                                } else {//他人的帖子
                                    if (UserInfoStatic.rolecode.equals(item.getRolecode()) &&
                                            UserInfoStatic.usertypecode.equals(item.getUsertypecode())) {
                                        popWindow = new DeletePopWindow(QuanziHomeActivity.this, true);
                                    } else if (UserInfoStatic.usertypecode.equals("3002")) {
                                        popWindow = new DeletePopWindow(QuanziHomeActivity.this, false);
                                    } else {
                                        comment_bar.setHintText("回复" + item.getUsername() + ":");
                                        comment_bar.setVisibility(View.VISIBLE);
                                        // Stores the post row and this comment's index so the sent
                                        // text becomes a reply to this comment.
                                        comment_bar.setContentidAndReviewid(bbspos, position);
                                        comment_bar.showSoftInput();
                                    }

                                }
                                if (popWindow != null) {
                                    popWindow.setPopDelLisener(new DeletePopWindow.PopDelLisener() {
                                        @Override
                                        public void setPopClick(DeletePopWindow view, String state) {
                                            // DELETE asks for confirmation before removing this
                                            // comment; any other state opens the comment bar as a
                                            // reply to it.
                                            if (state.equals(DeletePopWindow.DELETE)) {
                                                Log.i("", "点击删除");
                                                view.dismiss();
                                                initCommentDialog(mMyMultiListViewAdapterContent.getListData().get(bbspos).getQuanziHomeBBSListItem().getContentid(), item.getReviewid(), bbspos, position);
                                            } else {
                                                Log.i("", "点击回复");
                                                view.dismiss();
                                                comment_bar.setHintText("回复" + item.getUsername() + ":");
                                                comment_bar.setVisibility(View.VISIBLE);
                                                comment_bar.setContentidAndReviewid(bbspos, position);
                                                comment_bar.showSoftInput();
                                            }
                                        }
                                    });

                                    int width = View.MeasureSpec.makeMeasureSpec(0,
                                            View.MeasureSpec.UNSPECIFIED);
                                    int height = View.MeasureSpec.makeMeasureSpec(0,
                                            View.MeasureSpec.UNSPECIFIED);
                                    // Places the popup above the comment text by subtracting the
                                    // popup's own height from the text's screen y.
                                    review_content.measure(width, height);
                                    int[] location = new int[2];
                                    review_content.getLocationOnScreen(location);
                                    int h = popWindow.getHeight();
                                    popWindow.showAtLocation(review_content, Gravity.NO_GRAVITY, location[0], location[1] - h);
                                }

                            }
                        });
                        break;

                }
            }
        };
    }

    private static String htmlText(String text) {
        // String.valueOf turns a null into the text "null" before escaping, so a missing field
        // shows as that word instead of throwing.
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    private CharSequence getClickableSpan(String html) {
        // Html.fromHtml parses the markup, and the copy into a SpannableString makes it editable
        // so that click spans can be added over each URLSpan.
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableString clickableHtmlBuilder = new SpannableString(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        // The loop index is the anchor order: 0 is the comment's author and 1 is the replied-to
        // user.
        for (int i = 0; i < urls.length; i++) {
            setLinkClickable(clickableHtmlBuilder, urls[i], i);
        }
        return clickableHtmlBuilder;
    }

    private void setLinkClickable(final SpannableString clickableHtmlBuilder,
                                  final URLSpan urlSpan, final int flag) {
        // The click span reuses the anchor's exact range and flags.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                String username = "";
                String usertypecode = "";
                String rolecode = "";
                // The tag is the one set on review_content during binding, encoded by
                // ReviewsHelperUtil.generateIDString.
                String info = (String) view.getTag();
                if (flag == 0) {
                    Log.i("", "点击回复者");
                    // Fields are positional after splitting on commas: name, then typecode, then
                    // rolecode.
                    String[] userinfo = ReviewsHelperUtil.getHuifuIDs(info)[0].split(",");
                    username = userinfo[0];
                    usertypecode = userinfo[1];
                    rolecode = userinfo[2];
                } else if (flag == 1) {
                    Log.i("", "点击被回复者");
                    String[] userinfo = ReviewsHelperUtil.getHuifuIDs(info)[1].split(",");
                    username = userinfo[0];
                    usertypecode = userinfo[1];
                    rolecode = userinfo[2];
                }
                // With a flag other than 0 or 1 the three extras stay empty strings.
                Intent intent = new Intent(QuanziHomeActivity.this, CirCleHomePageActivity.class);
                intent.putExtra("username", username);
                intent.putExtra("rolecode", rolecode);
                intent.putExtra("usertypecode", usertypecode);
                startActivity(intent);

            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
        // A no-underline span over the same range keeps the names from looking like web links.
        clickableHtmlBuilder.setSpan(noUnderlineSpan, start, end, flags);
    }


    private void showPublishMenuPopupWindow() {
        // The popup is built on first use with full width, wrap-content height and focus; the
        // activity handles its three buttons.
        if (publishMenuPopupWindow == null) {
            // 一个自定义的布局，作为显示的内容
            View contentView = LayoutInflater.from(this).inflate(R.layout.quanzi_popuwindow, null);
            // 设置按钮的点击事件
            publishMenuPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            ImageView iv_bg = (ImageView) contentView.findViewById(R.id.bg);
            iv_bg.setImageDrawable(getResources().getDrawable(R.mipmap.quanzi_change_cover_bg_1));
            contentView.findViewById(R.id.llt_photo).setOnClickListener(QuanziHomeActivity.this);
            contentView.findViewById(R.id.llt_video).setOnClickListener(QuanziHomeActivity.this);
            contentView.findViewById(R.id.llt_cancle).setOnClickListener(QuanziHomeActivity.this);
            publishMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Shown anchored to the bottom of the content_ll root.
        publishMenuPopupWindow.showAtLocation((View) findViewById(R.id.content_ll),
                Gravity.BOTTOM, 0, 0);
    }

    private void showChangeBgMenuPopupWindow() {
        // Built on first use like the publish popup, with take photo, choose picture and cancel
        // buttons.
        if (changeBgMenuPopupWindow == null) {
            // 一个自定义的布局，作为显示的内容
            View contentView = LayoutInflater.from(this).inflate(R.layout.quanzi_changebg_popuwindow, null);
            // 设置按钮的点击事件
            changeBgMenuPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            contentView.findViewById(R.id.change_photo).setOnClickListener(QuanziHomeActivity.this);
            contentView.findViewById(R.id.change_choose_pic).setOnClickListener(QuanziHomeActivity.this);
            contentView.findViewById(R.id.change_cancle).setOnClickListener(QuanziHomeActivity.this);
            changeBgMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        changeBgMenuPopupWindow.showAtLocation((View) findViewById(R.id.content_ll),
                Gravity.BOTTOM, 0, 0);
    }


    /**
     * Set to 1 before the photo picker and 2 before the video recorder; onActivityResult forwards
     * it to the photo publish screen as the "temp" extra.
     */
    int temp = 0;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_cancle://取消
                publishMenuPopupWindow.dismiss();
                break;
            case R.id.change_photo:
                changeBgMenuPopupWindow.dismiss();
                // The camera manager is created once, pointed at the picture cache path, and
                // reused for later shots.
                if (mCameraManager == null) {
                    mCameraManager = CameraManager.getInstance(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
                }
                Intent cameraIntent = mCameraManager.camera();
                if (FileUtils.isSDCardEnable()) {
                    MyToast.makeMyText(this, R.string.no_sdcard);
                }
                // Checks that some app can handle the camera intent before launching it, and shows
                // a toast otherwise.
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(cameraIntent, TAKE_CAMREA);
                } else {
                    MyToast.makeMyText(this, R.string.msg_no_camera);
                }
                break;
            case R.id.change_choose_pic:
                imgBgChoose();
                changeBgMenuPopupWindow.dismiss();
                break;
            case R.id.change_cancle:
                changeBgMenuPopupWindow.dismiss();
                break;
            case R.id.all_tv:
                // Each filter choice sets the flag, updates the title, and reloads with the
                // current mPageNum; only page 1 replaces the rows.
                mTypeFlag = "0";
                juese_type_with.setText(getResources().getString(R.string.quanzi_home_all));
                jueseMenuPopupWindow.dismiss();
                getBBsListFromServer();
                break;
            case R.id.teacher_tv:
                mTypeFlag = "1";
                juese_type_with.setText(getResources().getString(R.string.quanzi_home_teacher));
                jueseMenuPopupWindow.dismiss();
                getBBsListFromServer();
                break;
            case R.id.parent_tv:
                mTypeFlag = "2";
                juese_type_with.setText(getResources().getString(R.string.quanzi_home_parent));
                jueseMenuPopupWindow.dismiss();
                getBBsListFromServer();
                break;
            case R.id.llt_photo://去发报照片
                temp = 1;
                // Opens the multi-picture picker with request code 111, whose result the generic
                // branch of onActivityResult handles.
                imgChoose();
                publishMenuPopupWindow.dismiss();
                break;
            case R.id.llt_video://去发报视频
                temp = 2;
                Intent intent = new Intent(this, QuanziMediaRecorderActivity.class);
                // The recorder's result is handled by the resultCode 3 case in onActivityResult.
                startActivityForResult(intent, 1001);
                publishMenuPopupWindow.dismiss();
                break;
        }
    }

    private void showJuesePopuWindow() {
        // Reachable only through titleView clicks, so it exists only for user types "3001" and
        // "3002"; it drops down below the title.
        if (jueseMenuPopupWindow == null) {
            // 一个自定义的布局，作为显示的内容
            View contentView = LayoutInflater.from(this).inflate(R.layout.quanzi_juese_menu_popuwindow, null);
            // 设置按钮的点击事件
            jueseMenuPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            contentView.findViewById(R.id.all_tv).setOnClickListener(QuanziHomeActivity.this);
            contentView.findViewById(R.id.teacher_tv).setOnClickListener(QuanziHomeActivity.this);
            contentView.findViewById(R.id.parent_tv).setOnClickListener(QuanziHomeActivity.this);
            jueseMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        jueseMenuPopupWindow.showAsDropDown(titleView, 0, 0);
    }


    /**
     * 点赞
     *
     * @param flag 0:已点赞  1:未点赞
     */
    private void praise(final String flag, final MultiViewHolder holder, final int bbspos) {
        // The post is looked up by row position in the feed list, so the position must still point
        // to the same post when this runs.
        final QuanziHomeBBSListItem quanziHomeBBSListItem = mMyMultiListViewAdapterContent.getListData().get(bbspos).getQuanziHomeBBSListItem();
        List<reportbean> requestDealList = new ArrayList<>();
        reportbean bean = new reportbean();
        bean.setFlag(flag);
        bean.setContentid(quanziHomeBBSListItem.getContentid());
        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "519002", null, "19", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_interact, params, "帖子点赞接口:", new AsyncHttpManagerMiddle.ResultCallback<List<PraisePeapleInfo>>() {
            @Override
            public void onError(Throwable ex) {

                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<PraisePeapleInfo> dealList) {
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    // The like response list is not used; the detail call refreshes the icon and
                    // the liker list.
                    getBBSDetailFromService(flag, holder, quanziHomeBBSListItem);
                } else {
                    MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<PraisePeapleInfo>>>() {
                }.getType();
            }
        });
    }

    /**
     * 获取圈子Item详情
     */
    private void getBBSDetailFromService(final String flag, final MultiViewHolder holder, final QuanziHomeBBSListItem quanziHomeBBSListItem) {
        List<circledesc> dealList = new ArrayList<>();
        circledesc mcircledesc_upload = new circledesc();
        mcircledesc_upload.setContentid(quanziHomeBBSListItem.getContentid());
        dealList.add(mcircledesc_upload);
        // Fetches the post detail with a POST to get the current liker list after a like or an
        // unlike.
        final Map<String, String> params = getRequestMessage(dealList, "519102", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_desc, params, "获取圈子详情接口:", new AsyncHttpManagerMiddle.ResultCallback<List<circledesc>>() {
            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<circledesc> circledescs) {

                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // Updates both the icon and the item's ispraise field, so later rebinds and
                    // the next toggle see the new state.
                    if ("0".equals(flag)) {//0:已点赞  1:未点赞
                        holder.setImageResource(R.id.praise, R.mipmap.quanzi_praise_has_icon);
                        quanziHomeBBSListItem.setIspraise("0");
                    } else if ("1".equals(flag)) {
                        holder.setImageResource(R.id.praise, R.mipmap.quanzi_praise_icon);
                        quanziHomeBBSListItem.setIspraise("1");
                    }
                    String praiseStr = "";
                    if (quanziHomeBBSListItem.getPraisePeapleInfoList() != null && quanziHomeBBSListItem.getPraisePeapleInfoList().size() > 0) {
                        // The old likers are cleared first. If the detail response has no item,
                        // the post is left with an empty liker list while the section's visibility
                        // stays unchanged.
                        quanziHomeBBSListItem.getPraisePeapleInfoList().clear();
                    }
                    if (circledescs != null && circledescs.size() > 0) {
                        List<PraisePeapleInfo> praisePeapleInfos = circledescs.get(0).getPraiselist();
                        quanziHomeBBSListItem.setPraisePeapleInfoList(praisePeapleInfos);
                        if (praisePeapleInfos != null && praisePeapleInfos.size() > 0) {
                            holder.getView(R.id.praise_rl).setVisibility(View.VISIBLE);
                            // The divider appears only when the comment section is also visible.
                            if (holder.getView(R.id.comment_rl).isShown()) {
                                holder.getView(R.id.deliver_line).setVisibility(View.VISIBLE);
                            }
                            // Same capped liker text as setBaseInfo; for example, 6 likers show
                            // five names plus "等6人点赞".
                            int length = praisePeapleInfos.size();
                            if (length > MAX_PRAISE_PEOPLE) {
                                length = MAX_PRAISE_PEOPLE;
                            }
                            for (int i = 0; i < length; i++) {
                                if (i != length - 1) {
                                    praiseStr += praisePeapleInfos.get(i).getUsername() + ",";
                                } else {
                                    praiseStr += praisePeapleInfos.get(i).getUsername();
                                }
                            }
                            if (length == MAX_PRAISE_PEOPLE) {
                                praiseStr += "等" + praisePeapleInfos.size() + "人点赞";
                            } else {
                                praiseStr += praisePeapleInfos.size() + "人点赞";
                            }
                            holder.setText(R.id.praise_name_tv, praiseStr);
                        } else {
                            holder.getView(R.id.praise_rl).setVisibility(View.GONE);
                            holder.getView(R.id.deliver_line).setVisibility(View.GONE);
                        }
                    }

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
     * 删除家园圈
     */
    private void deleteBbs(String contentid, final int bbspos) {
        List<reportbean> requestDealList = new ArrayList<>();
        reportbean bean = new reportbean();
        // Deletion is sent as flag "1" with the post's content id.
        bean.setFlag("1");
        bean.setContentid(contentid);
        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "519001", null, "19", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_addoredit, params, "删除帖子接口:", new AsyncHttpManagerMiddle.ResultCallback<List<QuanziHomeBBSListItem>>() {
            @Override
            public void onError(Throwable ex) {

                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<QuanziHomeBBSListItem> dealList) {
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    // Removing the row shifts later rows up by one; notifyDataSetChanged rebinds
                    // them so their listeners capture the new positions.
                    mMyMultiListViewAdapterContent.getListData().remove(bbspos);
                    mMyMultiListViewAdapterContent.notifyDataSetChanged();
                } else {
                    MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<QuanziHomeBBSListItem>>>() {
                }.getType();
            }
        });
    }

    /**
     * 删除家园圈评论
     */
    private void deleteComment(final int bbspos, final int reviewpos) {
        List<QuanziHomeBean> quanziHomeBeanList = mMyMultiListViewAdapterContent.getListData();
        final String contentid = quanziHomeBeanList.get(bbspos).getQuanziHomeBBSListItem().getContentid();
        // Both ids are resolved from the row and comment positions at call time, and the comment
        // is found by its index in the post's comment list.
        String reviewid = quanziHomeBeanList.get(bbspos).getQuanziHomeBBSListItem().getReviews().get(reviewpos).getReviewid();
        List<JiaohuBean> requestDealList = new ArrayList<>();
        JiaohuBean bean = new JiaohuBean();
        // Flag "4" marks a comment deletion on the interaction endpoint.
        bean.setFlag("4");
        bean.setContentid(contentid);
        bean.setReviewid(reviewid);
        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "519002", null, "19", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_interact, params, "评论删除接口:", new AsyncHttpManagerMiddle.ResultCallback<List<QuanziHomeBBSListItem>>() {
            @Override
            public void onError(Throwable ex) {

                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<QuanziHomeBBSListItem> dealList) {
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {

                    // After a deletion the whole feed reloads through the settings chain instead
                    // of editing the row.
                    getPersonSettingFromServer();
                } else {
                    MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<QuanziHomeBBSListItem>>>() {
                }.getType();
            }
        });
    }

    /**
     * 评论
     *
     * @param content   内容
     * @param bbspos    内容item
     * @param reviewpos 被回复评论的位置，-1表示直接评论帖子
     */
    private void comment(String content, final int bbspos, final int reviewpos) {
        List<QuanziHomeBean> quanziHomeBeanList = mMyMultiListViewAdapterContent.getListData();
        final String contentid = quanziHomeBeanList.get(bbspos).getQuanziHomeBBSListItem().getContentid();
        String reviewid = null;
        // A reviewpos of -1, or a post with no comments, leaves the reply id null, which makes
        // this a top-level comment.
        if (reviewpos != -1) {
            List<ReviewBean> reviewBeanList = quanziHomeBeanList.get(bbspos).getQuanziHomeBBSListItem().getReviews();
            if (reviewBeanList != null && reviewBeanList.size() > 0) {
                reviewid = reviewBeanList.get(reviewpos).getReviewid();
            }
        }

        List<JiaohuBean> requestDealList = new ArrayList<>();
        JiaohuBean bean = new JiaohuBean();
        // Flag "3" marks a new comment on the interaction endpoint.
        bean.setFlag("3");
        bean.setContentid(contentid);
        bean.setRplreviewid(reviewid);
        bean.setContent(content);
        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "519002", null, "19", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_interact, params, "评论接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ReviewBean>>() {
            @Override
            public void onError(Throwable ex) {

                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ReviewBean> dealList) {
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    // On success the keyboard closes, the bar hides and its text clears, and the
                    // post's comments are replaced by the list the server returns.
                    SoftInputUtil.closeSoftInput(comment_bar.getComment_et());
                    comment_bar.setVisibility(View.GONE);
                    comment_bar.clearText();
                    mMyMultiListViewAdapterContent.getListData().get(bbspos).getQuanziHomeBBSListItem().setReviews(dealList);
                    mMyMultiListViewAdapterContent.notifyDataSetChanged();
                } else {
                    MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ReviewBean>>>() {
                }.getType();
            }
        });
    }


    /**
     * 弹出提示框
     */
    private void initTyWarnDialog(final String contentid, final int bbspos) {
        final TyWarnDialog tyWarnDialog = new TyWarnDialog(this);
        tyWarnDialog.setCanceledOnTouchOutside(false);
        tyWarnDialog.setBtText("取消", "确认");
        tyWarnDialog.setContetnText("确认删除该条内容吗？");
        // The deletion runs from the OnCancle callback after a network check; OnSure does nothing.
        tyWarnDialog.setOnClickBtListner(new TyWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
            }

            @Override
            public void OnCancle() {
                if (!checkNetwork()) {
                    MyToast.makeMyText(QuanziHomeActivity.this, getResources().getString(R.string.netstate_warn));
                } else {
                    deleteBbs(contentid, bbspos);
                }
            }
        });
        tyWarnDialog.show();
    }

    private void initCommentDialog(final String contentid, String reviewid, final int bbspos, final int reviewpos) {
        final TyWarnDialog tyWarnDialog = new TyWarnDialog(this);
        tyWarnDialog.setCanceledOnTouchOutside(false);
        tyWarnDialog.setBtText("取消", "确认");
        tyWarnDialog.setContetnText("确认删除该条内容吗？");
        tyWarnDialog.setOnClickBtListner(new TyWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
            }

            @Override
            public void OnCancle() {
                if (!checkNetwork()) {
                    MyToast.makeMyText(QuanziHomeActivity.this, getResources().getString(R.string.netstate_warn));
                } else {
                    // deleteComment resolves the content and comment ids itself from bbspos and
                    // reviewpos.
                    deleteComment(bbspos, reviewpos);
                }
            }
        });
        tyWarnDialog.show();
    }

    /**
     * 背景图
     */
    private void imgBgChoose() {
        ArrayList<String> pathList = new ArrayList<String>();
        MyImageConfig myImageConfig = new MyImageConfig();
        myImageConfig.setSteepToolBarColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleBgColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleSubmitTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleText(getResources().getString(R.string.upload_photo_growth));
        // The same list object is stored in the config and in the static cachepathList, and
        // saveImageConfig stores the config for the picker screen.
        myImageConfig.setPathList(pathList);
        MyImageConfig.cachepathList = pathList;
        myImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        myImageConfig.setMutiSelect(true);
        // Exactly one picture can be picked; the result arrives with request code 1002.
        myImageConfig.setMaxSize(1);
        MyImageConfig.saveImageConfig(this, myImageConfig);
        Intent intent = new Intent(this, CloudPhotoImageSelectorActivity.class);
        intent.putExtra("totalNum", 1);
        intent.putExtra("haveNum", 0);
        startActivityForResult(intent, 1002);
    }

    /**
     * 相册
     */
    private void imgChoose() {
        ArrayList<String> pathList = new ArrayList<String>();
        MyImageConfig myImageConfig = new MyImageConfig();
        myImageConfig.setSteepToolBarColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleBgColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleSubmitTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleText(getResources().getString(R.string.upload_photo_growth));
        myImageConfig.setPathList(pathList);
        MyImageConfig.cachepathList = pathList;
        myImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        myImageConfig.setShowCamera(true);
        myImageConfig.setMutiSelect(true);
        // Up to nine pictures, with a camera option; the result arrives with request code 111.
        myImageConfig.setMaxSize(9);
        MyImageConfig.saveImageConfig(this, myImageConfig);
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        intent.putExtra("isShowBig", true);
        intent.putExtra("isQuanZi", true);
        startActivityForResult(intent, 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code first and the request code second; the publish screens
        // report completion with result code 10001.
        switch (resultCode) {
            case RESULT_OK://-1
                // Upload of a picked cover uses only the first selected path.
                if (requestCode == 1002 && data != null) {
                    if (!checkNetwork()) {
                        MyToast.makeMyText(this, getResources().getString(R.string.netstate_warn));
                    } else {
                        List<String> pathList = data.getStringArrayListExtra("select_result");
                        if (pathList != null && pathList.size() > 0) {
                            uploadFile(pathList.get(0));
                        }
                    }
                } else if (requestCode == TAKE_CAMREA) {
                    // Shrinks the camera photo into the cache under a timestamped name, bounded by
                    // the screen width minus 30 and the screen height minus 400 (on a 1080×1920
                    // screen that is 1050×1520), then deletes the original file.
                    String tofileName = System.currentTimeMillis() + ".jpg";
                    String url = BitmapUtils.big2Small(mCameraManager.getCameraFilePath(), Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH,
                            tofileName, DeviceUtil.getScreenWidth(this) - 30, DeviceUtil.getScreenHeight(this) - 400);
                    File file = new File(mCameraManager.getCameraFilePath());
                    file.delete();
                    if (!checkNetwork()) {
                        MyToast.makeMyText(this, getResources().getString(R.string.netstate_warn));
                    } else {
                        uploadFile(url);
                    }
                } else if (data != null) {
                    // Any other OK result with data is treated as picked photos and forwarded to
                    // the photo publish screen together with temp; an empty selection shows a
                    // toast and returns.
                    ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                    if (pathList != null && pathList.size() != 0) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("select_result", pathList);
                        intent.putExtra("temp", temp);
                        intent.setClass(QuanziHomeActivity.this, PublishPhototCirCleActivity.class);
                        startActivityForResult(intent, 10001);
                    } else {
                        MyToast.makeMyText(this, "请选择照片！");
                        return;
                    }
                }
                break;
            case 3:
                if (data != null) {
                    // The recorded video path is read and written under the same resource key for
                    // the video publish screen.
                    String videoPath = data.getStringExtra(getResources().getString(R.string.videocapture_key));
                    Intent intent = new Intent(this, PublishVedioCirCleActivity.class);
                    intent.putExtra(getResources().getString(R.string.videocapture_key), videoPath);
                    startActivityForResult(intent, 10001);
                }
                break;
            case 10001:
                loadDate();
                break;
        }
        // The report screen always triggers a reload when it returns.
        if (requestCode == REPORT_REQUEST_CODE) {
            loadDate();
        }
    }

    /**
     * 背景图 上传
     */
    private void uploadFile(String filepath) {
        if (!checkNetwork()) {
            MyToast.makeMyText(this, getResources().getString(R.string.netstate_warn));
        } else {
            Map<String, File> fileMap = new HashMap<String, File>();
            // The file goes in under the "backpic" part name, and setid and setflag are read from
            // the cover row's settings object.
            fileMap.put("backpic", new File(filepath));
            List<PersonSettingBean> requestDealList = new ArrayList<>();
            PersonSettingBean personSettingBean = new PersonSettingBean();
            personSettingBean.setSetid(mMyMultiListViewAdapterContent.getListData().get(0).getPersonSettingBean().getSetid());
            personSettingBean.setSetflag(mMyMultiListViewAdapterContent.getListData().get(0).getPersonSettingBean().getSetflag());
            requestDealList.add(personSettingBean);
            Map<String, String> params = getRequestMessage(requestDealList, "119003", null, "19", null, null, null, null, null, null, null, null);
            mAsyncHttpManagerMiddle.postFiles(NetConstants.URL_CONFIG.quanzi_set_bg, params, fileMap, "背景图片上传接口:",
                    new AsyncHttpManagerMiddle.ResultProgressCallback<List<String>>() {
                        @Override
                        public void onError(Throwable ex) {
                        }

                        @Override
                        public void onStarted() {

                        }

                        @Override
                        public void onLoading(long total, long current, boolean isDownloading) {

                        }

                        @Override
                        public void onWaiting() {

                        }

                        @Override
                        public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> deal) {
                            if (responseHeader.getRspcode().equals(getString(R.string.success_code))) {//成功
                                // A successful upload reloads settings and posts so the new cover
                                // shows; errors show nothing.
                                getPersonSettingFromServer();
                            } else {
                                MyToast.makeMyText(QuanziHomeActivity.this, responseHeader.getRspmsg());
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
    }

    private void getAboutMe() {
        List<String> requestDealList = new ArrayList<>();
        Map<String, String> params = getRequestMessage(requestDealList, "119100", null, "19", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_getperson, params, "获取圈子个人设置接口:", new AsyncHttpManagerMiddle.ResultCallback<List<PersonSettingBean>>() {
            @Override
            public void onError(Throwable ex) {
                mMyMultiListViewAdapterContent.setRefreshComplete();
                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<PersonSettingBean> dealList) {
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    // Acts only when the "about me" count changed. It needs mPersonSettingBean to
                    // be set already, and it replaces that object with the new one.
                    if (dealList != null && dealList.size() > 0 && (mPersonSettingBean.getContentsnum() != dealList.get(0).getContentsnum())) {
                        mPersonSettingBean = dealList.get(0);
                        if (UserInfoStatic.usertypecode.equals("3002")) {
                            if (mPersonSettingBean.getReportinfonum() > 99) {
                                getTitlebar().getMenuView().setText("被举报(99+)");
                            } else {
                                getTitlebar().getMenuView().setText("被举报(" + mPersonSettingBean.getReportinfonum() + ")");
                            }
                        }
                        // The operate row still holds the old settings object, so the new count is
                        // copied into it explicitly before the rebind.
                        mMyMultiListViewAdapterContent.getListData().get(1).getPersonSettingBean().setContentsnum(mPersonSettingBean.getContentsnum());
                        mMyMultiListViewAdapterContent.notifyDataSetChanged();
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
                return new TypeToken<ResponseMessage<List<PersonSettingBean>>>() {
                }.getType();
            }
        });
    }
}
