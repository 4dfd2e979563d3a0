/*
 * Runs a home page with six shortcut tiles and a paged community feed under a collapsing app bar.
 * initData builds the list and header, asks the server which tile has news, and loads the first
 * page. setModelHint pulses one tile and records it in animId; opening that tile stops the pulse
 * and reports the module as read. onRefresh replaces the feed with page 1 and resets currentPage,
 * while onLoadMoreRequested appends the next page. Likes, comments and comment deletions reload
 * the whole feed, but a post deletion removes only its own row. EventBus delivers role changes and
 * comment events between onResume and onDestroy.
 */
package com.garrelor.evtenix.ui.yey.v2_1;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.StudentInfo;
import com.garrelor.evtenix.net.bean.quanzi.circledesc;
import com.garrelor.evtenix.net.bean.quanzi.circlereviewbean;
import com.garrelor.evtenix.net.bean.quanzi.home.JiaohuBean;
import com.garrelor.evtenix.net.bean.quanzi.reportbean;
import com.garrelor.evtenix.ui.bbsp.player.FullScreenPlayerActivity;
import com.garrelor.evtenix.ui.community.CirCleHomePageActivity;
import com.garrelor.evtenix.ui.community.CirCleReportActivity;
import com.garrelor.evtenix.ui.community.PublishTxtCirCleActivity;
import com.garrelor.evtenix.ui.community.comm_2_1.CommHomeAdapter;
import com.garrelor.evtenix.ui.community.comm_2_1.CommunityListResponse;
import com.garrelor.evtenix.ui.community.comm_2_1.ReviewsBean;
import com.garrelor.evtenix.ui.community.home.PublishFile.QuanziMediaRecorderActivity;
import com.garrelor.evtenix.ui.dzqj.AskForLeaveActivity;
import com.garrelor.evtenix.ui.dzqj.AskForLeaveParentsActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.AttendanceDetailActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.AttendanceListForSigleActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ParentVideoLiveActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.VideoLiveActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.BaseFragment;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ReviewFeedBackDialog;
import com.garrelor.evtenix.ui.jyq.mrsp_new.RemindActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.common.KindergardenDongtaiActivity;
import com.garrelor.evtenix.ui.jyq.yzjh_new.CurriculumActivity;
import com.garrelor.evtenix.ui.mail.MailActivity;
import com.garrelor.evtenix.ui.mine.MyMessageActivity;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.ui.mine.teacher.bean.ModulesRequest;
import com.garrelor.evtenix.ui.mine.teacher.bean.MsgInfoResponse;
import com.garrelor.evtenix.ui.mxy.callback.Event;
import com.garrelor.evtenix.ui.mxy.callback.SearchTextBean;
import com.garrelor.evtenix.utils.KeyboardUtils;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.PopWindowView.HideMenuPopWindow;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;
import com.yancy.imageselector.ImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class KindFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    /**
     * Sent as the pagesize of every feed request. It is not used to decide when the feed has
     * ended; only an empty page does that.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Holds the next page number to request on load-more. It starts at 2 because onRefresh always
     * fetches page 1, and onRefresh sets it back to 2 after a successful reload.
     */
    private int currentPage = 2;
    @Bind(R.id.behavior_demo_recycler)
    RecyclerView mRecyclerView;
    @Bind(R.id.behavior_demo_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.rl_e_leave)
    RelativeLayout rl_e_leave;
    @Bind(R.id.rl_e_plan)
    RelativeLayout rl_e_plan;
    @Bind(R.id.rl_e_recipe)
    RelativeLayout rl_e_recipe;
    @Bind(R.id.rl_e_attendance)
    RelativeLayout rl_e_attendance;
    @Bind(R.id.rl_e_letter_box)
    RelativeLayout rl_e_letter_box;
    @Bind(R.id.rl_e_live)
    RelativeLayout rl_e_live;
    @Bind(R.id.tv_e_leave)
    TextView tv_e_leave;
    @Bind(R.id.tv_e_plan)
    TextView tv_e_plan;
    @Bind(R.id.tv_e_recipe)
    TextView tv_e_recipe;
    @Bind(R.id.tv_e_live)
    TextView tv_e_live;
    @Bind(R.id.tv_e_letter_box)
    TextView tv_e_letter_box;
    @Bind(R.id.iv_e_plan)
    ImageView iv_e_plan;
    @Bind(R.id.fab)
    ImageView fab;
    @Bind(R.id.tv_attdence)
    TextView tv_attdence;
    @Bind(R.id.tv_leave)
    TextView tv_leave;
    @Bind(R.id.tv_plan)
    TextView tv_plan;
    @Bind(R.id.tv_remind)
    TextView tv_remind;
    @Bind(R.id.tv_live)
    TextView tv_live;
    @Bind(R.id.tv_mail)
    TextView tv_mail;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.toolbar_title2)
    TextView toolbar_title2;
    @Bind(R.id.iv_e_letter_box)
    ImageView iv_e_letter_box;
    @Bind(R.id.iv_e_recipe)
    ImageView iv_e_recipe;
    @Bind(R.id.iv_e_live)
    ImageView iv_e_live;
    @Bind(R.id.iv_e_leave)
    ImageView iv_e_leave;
    @Bind(R.id.iv_e_attendance)
    ImageView iv_e_attendance;
    @Bind(R.id.tv_e_attendance)
    TextView tv_e_attendance;
    /**
     * Built on the first tap of the fab and then reused, so the menu's click listeners are
     * attached only once.
     */
    PopupWindow publishMenuPopupWindow = null;
    /**
     * Created in init and shared by the feed, interaction and notice requests. init must therefore
     * run before any of those requests; setAread builds its own instance instead.
     */
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    @Bind(R.id.tab)
    LinearLayout tab;
    @Bind(R.id.tab2)
    LinearLayout tab2;
    @Bind(R.id.iv_red_attdence)
    ImageView iv_red_attdence;
    @Bind(R.id.iv_red_leave)
    ImageView iv_red_leave;
    @Bind(R.id.iv_red_plan)
    ImageView iv_red_plan;
    @Bind(R.id.iv_red_remind)
    ImageView iv_red_remind;
    @Bind(R.id.iv_red_live)
    ImageView iv_red_live;
    @Bind(R.id.iv_red_mail)
    ImageView iv_red_mail;
    /**
     * Records the last collapse state seen by the app bar listener. It starts as null, so the
     * first offset event always assigns a value.
     */
    private CollapsingToolbarLayoutState state;
    /**
     * A TextView inside the feed header, despite its name. callback666 fills it with the unread
     * count and shows or hides it.
     */
    private TextView rlNotify;
    /**
     * Saved in onAttach. It is used for the intents, dialogs and keyboard hiding that need the
     * host context.
     */
    private Context mContext;
    /**
     * Shows the user name in the feed header, and also serves as the anchor view for the publish
     * popup.
     */
    private TextView tvName;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    /**
     * Several ids lead to the same action so that a tile's container, label and icon all open the
     * same screen. After opening a screen, a tile hides its red dot and stops the pulse only if
     * animId names that tile's icon; a tile without news just opens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The recipe tile pairs with iv_e_recipe for the pulse and with iv_red_remind for the
            // dot, as set up in setModelHint.
            case R.id.rl_e_recipe:
            case R.id.tv_remind:
                startActivity(new Intent(mContext, RemindActivity.class));
                if (animId == R.id.iv_e_recipe) {
                    cancelAnimator();
                    iv_red_remind.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_e_leave:
            case R.id.tv_e_leave:
            case R.id.iv_e_leave:
            case R.id.tv_leave:
                // The role check compares usertypecode with the string 3001. A match opens one
                // leave screen, and any other value, including null, opens the other.
                if (checkUserRole())
                    startActivity(new Intent(mContext, AskForLeaveActivity.class));
                else
                    startActivity(new Intent(mContext, AskForLeaveParentsActivity.class));

                if (animId == R.id.iv_e_leave) {
                    iv_red_leave.setVisibility(View.GONE);
                    cancelAnimator();
                }
                break;
            case R.id.rl_e_plan:
            case R.id.tv_e_plan:
            case R.id.iv_e_plan:
            case R.id.tv_plan:
                startActivity(new Intent(mContext, CurriculumActivity.class));
                if (animId == R.id.iv_e_plan) {
                    iv_red_plan.setVisibility(View.GONE);
                    cancelAnimator();
                }
                break;
            case R.id.rl_e_attendance:
            case R.id.tv_attdence:
            case R.id.tv_e_attendance:
            case R.id.iv_e_attendance:
                // Users whose code matches 3001 see the list for the stored class code. Everyone
                // else sees the detail of the student at studentIndex in the login data.
                if (checkUserRole()) {
                    AttendanceListForSigleActivity.startToMe(mContext, UserInfoStatic.classcode);
                } else {
                    LoginDeal loginData = LoginHelperUtil.getLoginData();
                    List<StudentInfo> studentlist = null;
                    if (loginData != null) {
                        studentlist = loginData.getStudentlist();
                    }
                    // Nothing opens when there is no login data, no student list, or the index is
                    // outside the list. For example, with two students and studentIndex 2, the
                    // size check fails and the tap only clears the pulse state below.
                    if (studentlist != null) {
                        if (UserInfoStatic.studentIndex < studentlist.size()) {
                            String stuPic = studentlist.get(UserInfoStatic.studentIndex).getPicname();
                            String stuName = studentlist.get(UserInfoStatic.studentIndex).getStudentname();
                            String stuCode = studentlist.get(UserInfoStatic.studentIndex).getStudentcode();
                            AttendanceDetailActivity.startToMe(mContext, stuCode, stuName, stuPic,2);
                        }
                    }
                }

                if (animId == R.id.iv_e_attendance) {
                    iv_red_attdence.setVisibility(View.GONE);
                    cancelAnimator();
                }
                break;
            case R.id.rl_e_letter_box:
            case R.id.tv_mail:
                startActivity(new Intent(mContext, MailActivity.class));
                if (animId == R.id.iv_e_letter_box) {
                    iv_red_mail.setVisibility(View.GONE);
                    cancelAnimator();
                }
                break;
            case R.id.rl_e_live:
            case R.id.tv_live:
                // Repeats the 3001 comparison inline rather than calling checkUserRole.
                if ("3001".equals(UserInfoStatic.usertypecode))
                    startActivity(new Intent(mContext, VideoLiveActivity.class));
                else
                    startActivity(new Intent(mContext, ParentVideoLiveActivity.class));
                if (animId == R.id.iv_e_live) {
                    iv_red_live.setVisibility(View.GONE);
                    cancelAnimator();
                }
                break;
            case R.id.toolbar_title2:
                startActivity(new Intent(getActivity(), KindergardenDongtaiActivity.class));
                break;
            // The fab opens the publish menu. The four llt_ cases below are clicks coming from
            // inside that menu, and each of them closes the menu after acting.
            case R.id.fab:
                showPublishMenuPopupWindow();
                break;
            case R.id.llt_photo:
                this.imgChoose();
                dismissPopupWindow();
                break;
            case R.id.llt_video:
                Intent intent = new Intent(getActivity(), QuanziMediaRecorderActivity.class);
                // Uses RE_SENDBBS as the request code. onActivityResult looks only at the result
                // code, not this request code.
                startActivityForResult(intent, RE_SENDBBS);
                dismissPopupWindow();
                break;
            case R.id.llt_txt:
                Intent intent2 = new Intent(getActivity(), PublishTxtCirCleActivity.class);
                startActivityForResult(intent2, RE_SENDBBS);
                dismissPopupWindow();
                break;
            case R.id.llt_cancle:
                dismissPopupWindow();
                break;
            // The header avatar opens the current user's own home page, passing the stored userid
            // string.
            case R.id.head_iv:
                Intent intentt = new Intent(getActivity(), CirCleHomePageActivity.class);
                intentt.putExtra("userid",UserInfoStatic.userid);
                startActivity(intentt);
                break;
            // Opens the message list for module 19_00, the same module whose count
            // getMyDataFromService fetches. The feed refreshes only when that screen returns
            // USER_ROLE_FLAG as its result code.
            case R.id.rl_notify:
                Intent intent1 = new Intent(getActivity(), MyMessageActivity.class);
                intent1.putExtra("label","圈子");
                intent1.putExtra("molule","19_00");
                startActivityForResult(intent1,USER_ROLE_FLAG);
                break;
        }
    }

    private boolean checkUserRole() {
        return "3001".equals(UserInfoStatic.usertypecode);
    }


    /**
     * Sets the repeat count of the translation animator and both scale animators to zero. This
     * stops further cycles instead of cancelling the animators, so when the scale set ends its
     * listener restores the plain icon. The guard checks only animTranslation, because
     * setModelHint always assigns animTranslation and animatorSetScale together. Index 0 is the X
     * animator and index 1 is the Y animator, in the order they were added with play and with.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void cancelAnimator() {
        if (animTranslation != null) {
            animTranslation.setRepeatCount(0);
            ObjectAnimator animatorX = (ObjectAnimator) animatorSetScale.getChildAnimations().get(0);
            ObjectAnimator animatorY = (ObjectAnimator) animatorSetScale.getChildAnimations().get(1);
            animatorX.setRepeatCount(0);
            animatorY.setRepeatCount(0);
            // The read report goes out only when getModule finds a code for animId. An animId of
            // 0, which means no tile was ever pulsed, yields an empty string and sends nothing.
            String module = getModule();
            if (StringUtils.isNotEmpty(module))
                setAread(module);
        }

    }

    /**
     * Wraps the module code in a one-entry list under the key modules and sends it with message
     * code 509120. Every outcome, including errors, is ignored, so the red dot and animation are
     * cleared locally whether or not the server records the read.
     */
    private void setAread(String module) {
        Map<String, String> map = new HashMap<>();
        map.put("modules", module);
        List<Map<String, String>> dealList = new ArrayList<>();
        dealList.add(map);
        AsyncHttpManagerMiddle mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(mContext);
        Map<String,
                String> mMessage = NetParamtProvider.getRequestMessage(
                dealList,
                "509120",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
        );
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.YEY_AREAD_SET, mMessage, "设置已读:",
                new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
                    @Override
                    public void onError(Throwable ex) {

                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseBusinessHeader, List<String> responses) {

                    }

                    @Override
                    public void onCancelled(String cex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<String>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * Maps the pulsing tile's icon id to its module code, and returns an empty string when animId
     * matches no tile. For the attendance tile the code also depends on the user's role: 06_03
     * when checkUserRole is true and 06_04 otherwise.
     */
    private String getModule() {
        String module = "";
        if (animId == R.id.iv_e_recipe) {
            module = "06_07";
        } else if (animId == R.id.iv_e_leave) {

            module = "06_05";
        } else if (animId == R.id.iv_e_plan) {
            module = "06_06";

        } else if (animId == R.id.iv_e_attendance) {
            if (checkUserRole())
                module = "06_03";
            else
                module = "06_04";
        } else if (animId == R.id.iv_e_letter_box) {
            module = "06_09";

        } else if (animId == R.id.iv_e_live) {
            module = "06_08";
        }
        return module;
    }

    /**
     * Inflates the layout without a parent and binds the annotated fields to it before returning.
     * Every method that touches those fields depends on this having happened.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kindgarten_layout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Creates the menu only once; later calls just show it again. The third constructor argument
     * makes the window focusable, and the background drawable lets touches outside the window
     * dismiss it. tvName only provides the window token, so init must have run before the fab can
     * be used.
     */
    private void showPublishMenuPopupWindow() {
        if (publishMenuPopupWindow == null) {
            View publishMenuView = LayoutInflater.from(getActivity()).inflate(R.layout.quanzi_popuwindow, null);
            publishMenuPopupWindow = new PopupWindow(publishMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);


            publishMenuView.findViewById(R.id.llt_photo).setOnClickListener(this);
            publishMenuView.findViewById(R.id.llt_video).setOnClickListener(this);
            publishMenuView.findViewById(R.id.llt_cancle).setOnClickListener(this);
            publishMenuView.findViewById(R.id.llt_txt).setOnClickListener(this);


            publishMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        publishMenuPopupWindow.showAtLocation(tvName, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Checks isShowing first, so calling this when the menu was never created or is already closed
     * does nothing.
     */
    private void dismissPopupWindow() {
        if (publishMenuPopupWindow != null && publishMenuPopupWindow.isShowing()) {
            publishMenuPopupWindow.dismiss();
        }
    }

    /**
     * Must run before any request, because it creates both mAsyncHttpManagerMiddle and newAdapter.
     * The adapter starts empty and fills when onRefresh succeeds.
     */
    private void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        //初始化适配器
        newAdapter = new CommHomeAdapter(getActivity(), new ArrayList<CommunityListResponse>());
        mRecyclerView.setAdapter(newAdapter);

        // 下拉刷新颜色设置
        refreshLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        refreshLayout.setOnRefreshListener(this);
        // 上拉载入更多
        newAdapter.setOnLoadMoreListener(this, mRecyclerView);
        newAdapter.setOnItemClickListener(this);
        newAdapter.setOnItemChildClickListener(this);
        // Passes the list's parent for layout parameters but false for attaching. The header is
        // added to the adapter instead, further below.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.com_header_item,
                (ViewGroup) mRecyclerView.getParent(), false);
        headerView.findViewById(R.id.view1).setVisibility(View.VISIBLE);
        tvName = (TextView) headerView.findViewById(R.id.tv_name);
        LoginDeal loginDeal = LoginHelperUtil.getLoginData();
        // Uses the nickname, falls back to the username when the nickname is null, and uses an
        // empty string when there is no login data. For example, a null nickname with the username
        // lin shows lin.
        String name = loginDeal == null ? "" : (loginDeal.getNickname() == null ? loginDeal.getUsername() : loginDeal.getNickname());
        tvName.setText(name);
        rlNotify = (TextView) headerView.findViewById(R.id.rl_notify);
        rlNotify.setOnClickListener(this);
        ivHeader = (ImageView) headerView.findViewById(R.id.head_iv);
        ivHeader.setOnClickListener(this);
        if (loginDeal != null) {
            ImageDisplay.displayUserImage(loginDeal.getPicname(), ivHeader);
        }
        newAdapter.addHeaderView(headerView);
        toolbar_title.setText(UserInfoStatic.schoolname);
    }

    /**
     * Hides the soft keyboard 200 ms after the current click has been handled. It casts mContext
     * to Activity, so the fragment must be hosted by an Activity.
     */
    private void postKeyBoard() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideSoftInput((Activity) mContext);
            }
        }, 200);
    }

    /**
     * Builds a feed request with message code 525101, a page size of PAGE_SIZE and the page number
     * as a string, with an empty deal list. The caller's callback decides whether the result
     * replaces the list or is appended to it.
     */
    private void getCommunityListData(String page, AsyncHttpManagerMiddle.ResultCallback<List<CommunityListResponse>> callback) {
        List<SearchTextBean> dealList = new ArrayList<>();
        Header header = new Header();
        header.setMsgNo("525101");
        RequestBusinessHeader businessHeader = new RequestBusinessHeader();
        businessHeader.setPagesize(PAGE_SIZE + "");
        businessHeader.setPerpage(page);
        Map<String,
                String> mMessage = NetParamtProvider.getRequestMessage(
                dealList, header, businessHeader
        );
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.Community_SERVER, mMessage, "圈子列表", callback);
    }

    private CommHomeAdapter newAdapter;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Changes the list in place, setting each item's view type, and returns the same list, or null
     * when the list is null or empty. A video path wins over pictures: an item with a video path
     * and two pictures becomes type 3, pictures alone give type 1, and neither gives type 2.
     */
    private List<CommunityListResponse> resetData(List<CommunityListResponse> coursesDeal) {
        if (coursesDeal == null || coursesDeal.size() == 0) {
            return null;
        }
        for (CommunityListResponse responseBean : coursesDeal) {
            if (!TextUtils.isEmpty(responseBean.getVideopath())) {
                responseBean.setItemType(3);
            } else if (responseBean.getPicpath() != null && responseBean.getPicpath().size() > 0) {
                responseBean.setItemType(1);
            } else {
                responseBean.setItemType(2);
            }
        }
        return coursesDeal;
    }

    /**
     * Also refreshes the unread-message count through getMyDataFromService. The spinner is cleared
     * on error and on success but not on cancel. A successful but empty page leaves both the
     * current list and currentPage unchanged.
     */
    @Override
    public void onRefresh() {
        getMyDataFromService();
        getCommunityListData("1", new AsyncHttpManagerMiddle.ResultCallback<List<CommunityListResponse>>() {
            @Override
            public void onError(Throwable ex) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseBusinessHeader,
                                  List<CommunityListResponse> coursesDeal) {
                refreshLayout.setRefreshing(false);
                // Success is decided by comparing the response code with the success_code string
                // resource. Any other code shows the server's message as a toast.
                if (responseBusinessHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (coursesDeal != null && coursesDeal.size() > 0) {
                        currentPage = 2;
                        newAdapter.setNewData(resetData(coursesDeal));
                    }
                } else {
                    MyToast.makeMyText(getActivity(), responseBusinessHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String cex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CommunityListResponse>>>() {
                }.getType();
            }
        });
    }

    /**
     * Requests currentPage and advances it only when the page has items. For example, right after
     * a refresh it asks for page 2 and moves to 3 on success. An error only completes the load, so
     * the same page is asked for again next time.
     */
    @Override
    public void onLoadMoreRequested() {
        getCommunityListData(currentPage + "", new AsyncHttpManagerMiddle.ResultCallback<List<CommunityListResponse>>() {

            @Override
            public void onError(Throwable ex) {
                newAdapter.loadMoreComplete();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseBusinessHeader,
                                  List<CommunityListResponse> coursesDeal) {
                newAdapter.loadMoreComplete();
                if (responseBusinessHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (coursesDeal != null && coursesDeal.size() > 0) {
                        currentPage++;
                        newAdapter.addData(resetData(coursesDeal));
                    } else {
                        // An empty page marks the end of the feed, which stops the adapter from
                        // asking for more.
                        newAdapter.loadMoreEnd();
                    }
                } else {
                    MyToast.makeMyText(getActivity(), responseBusinessHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String cex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CommunityListResponse>>>() {
                }.getType();
            }
        });
    }

    /**
     * position indexes the adapter's data list, and the same index is passed on to the request
     * helpers so they can update or remove that row.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final List<CommunityListResponse> list = adapter.getData();
        switch (view.getId()) {
            case R.id.head_iv:
                Intent intent = new Intent(getActivity(), CirCleHomePageActivity.class);
                intent.putExtra("userid", list.get(position).getUserid() + "");
                intent.putExtra("username", list.get(position).getUsername());
                startActivity(intent);
                break;
            case R.id.zhan_num_tv:
                // ispraise holds the post's current like state; praise sends the opposite of it.
                String u_islike = list.get(position).getIspraise();
                praise(u_islike, list.get(position).getContentid(), position, list.get(position));
                break;
            case R.id.msg_num__tv:
                ReviewFeedBackDialog reviewFeedBackDialog = new ReviewFeedBackDialog(getActivity(),
                        "评论", new ReviewFeedBackDialog.OnSendClickListener() {

                    @Override
                    public void OnClick(String words) {
                        postKeyBoard();
                        // A review position of -1 makes comment attach the text to the post itself
                        // rather than reply to a review.
                        comment(words, -1, position, list.get(position));
                    }
                }, 1);
                reviewFeedBackDialog.show();
                break;
            case R.id.com_more:
                // The menu button offers deletion on the user's own posts and a report menu on
                // everyone else's.
                if (isCurrentUserReviews(list.get(position))) {
                    initTyWarnDialog(list.get(position).getContentid() + "", position);
                } else {
                    showReportDialog(view, list.get(position));
                }
                break;
            case R.id.fl_play:
                playVideo(list.get(position));
                break;
        }
    }

    /**
     * Does nothing when the post has no video path. The title is the last path segment, so
     * videos/abc.mp4 gives abc.mp4. The HD and SD extras are always sent as empty strings.
     */
    private void playVideo(CommunityListResponse communityListResponse) {
        Intent intent = new Intent(getActivity(), FullScreenPlayerActivity.class);
        String url = communityListResponse.getVideopath();
        if (url != null) {
            intent.putExtra("videourl", url);
            intent.putExtra("HD_url", "");
            intent.putExtra("SD_url", "");
            String[] arr = url.split("/");
            intent.putExtra("video_title", arr[arr.length - 1]);
            startActivity(intent);
        }
    }

    /**
     * Compares the post's numeric user id with the stored userid string after StrUtils converts it
     * to an int.
     */
    private boolean isCurrentUserReviews(CommunityListResponse mItem) {
        return mItem.getUserid() == StrUtils.string2Int(UserInfoStatic.userid);
    }

    /**
     * Only the confirm button deletes. Cancel does nothing, and because outside touches are
     * disabled the user must choose one of the two.
     */
    private void initTyWarnDialog(final String contentid, final int position) {
        TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(mContext, "是否确认删除？", false);
        twoButtonOneWarnDialog.setBtText("确认", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {

            @Override
            public void OnSure() {
                deleteBbs(contentid, position);
            }

            @Override
            public void OnCancle() {
            }

        });
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }

    /**
     * Any choice in the popup closes it and opens the report screen for this post; the type
     * argument is not read. The popup is placed just below the anchor: an anchor at screen
     * position (40, 600) with a height of 48 gives the point (40, 648).
     */
    private void showReportDialog(View more_menu, final CommunityListResponse response) {
        HideMenuPopWindow popWindow = new HideMenuPopWindow(getActivity());
        popWindow.setPopDelLisener(new HideMenuPopWindow.PopClickLisener() {
            @Override
            public void setPopClick(HideMenuPopWindow view, String type) {
                view.dismiss();
                Intent intent = new Intent(getActivity(), CirCleReportActivity.class);
                intent.putExtra("contentid", response.getContentid() + "");
                startActivity(intent);
            }
        });
        //获取PopWidow的宽和高
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        more_menu.measure(w, h); // 测量宽和高
        int[] location = new int[2];
        more_menu.getLocationOnScreen(location);
        int xoff = location[0];
        int yoff = location[1] + more_menu.getHeight();
        int grivate = Gravity.NO_GRAVITY;

        popWindow.showAtLocation(more_menu, grivate, xoff, yoff);
    }

    /**
     * The annotation sets no thread mode, so EventBus delivers each event on the thread that posts
     * it. Events of any other type are ignored.
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        if (object instanceof UseerRoleChangeBean) {
            UseerRoleChangeBean changeBean = (UseerRoleChangeBean) object;
            if (changeBean.isChange) {
                // toolbar_title can be null once the views have been unbound, since the
                // subscription lasts until onDestroy.
                if (toolbar_title != null) {
                    toolbar_title.setText(UserInfoStatic.schoolname);
                }
            }
        } else if (object instanceof Event) {
            // The cast is unchecked. Position -1 marks a new comment: the name, class code and
            // content fields carry the text, review index and feed position. Position 10003 marks
            // a comment deletion, with the class code carrying the review index.
            Event<CommunityListResponse> communityEvent = (Event<CommunityListResponse>) object;
            if (communityEvent.getPosition() == -1) {
                comment(communityEvent.getObsvpointname(), communityEvent.getClasscode(),
                        communityEvent.getCont(), communityEvent.getT());
            } else if (communityEvent.getPosition() == 10003) {
                deleteComment(communityEvent.getClasscode(), communityEvent.getT());
            }
        }
    }

    /**
     * Sends flag 1 with message code 519001. On success it removes only the row at position
     * through refreshDelete and does not reload the feed, so position must still point at that
     * post.
     */
    private void deleteBbs(String contentid, final int position) {
        List<reportbean> requestDealList = new ArrayList<>();
        reportbean bean = new reportbean();
        bean.setFlag("1");
        bean.setContentid(contentid);
        requestDealList.add(bean);
        Map<String, String> mMessage = getRequestMessage(requestDealList, "519001", null, "19", null, null, null, null
                , null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_addoredit, mMessage, "删除帖子接口:",
                new AsyncHttpManagerMiddle.ResultCallback<List<circledesc>>() {

                    @Override
                    public void onError(Throwable ex) {
                        MyToast.makeMyText(
                                AppFrameApplication.getInstance(),
                                getResources()
                                        .getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header,
                                          ResponseBusinessHeader businessHeader,
                                          List<circledesc> deals) {
                        if (getResources().getString(R.string.success_code).equals(
                                businessHeader.getRspcode())) {
                            newAdapter.refreshDelete(position);
                        } else {
                            MyToast.makeMyText(
                                    AppFrameApplication.getInstance(),
                                    businessHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String cex) {
                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<circledesc>>>() {
                        }.getType();
                    }
                });

    }

    /**
     * Sends flag 4 with the id of the review at reviewpos in the item's review list, then reloads
     * the whole feed on success. reviewpos must be a valid index into that list.
     */
    private void deleteComment(final int reviewpos, final CommunityListResponse item) {
        List<JiaohuBean> requestDealList = new ArrayList<>();
        JiaohuBean bean = new JiaohuBean();
        bean.setFlag("4");
        bean.setContentid(item.getContentid() + "");
        ReviewsBean mcirclereviewbean = item
                .getReviews().get(reviewpos);
        bean.setReviewid(mcirclereviewbean.getReviewid() + "");
        requestDealList.add(bean);
        Map<String, String> mMessage = getRequestMessage(requestDealList, "519002", null, "19", null, null, null, null
                , null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_interact, mMessage, "评论删除接口:",
                new AsyncHttpManagerMiddle.ResultCallback<List<circledesc>>() {

                    @Override
                    public void onError(Throwable ex) {
                        MyToast.makeMyText(
                                AppFrameApplication.getInstance(),
                                getResources()
                                        .getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header,
                                          ResponseBusinessHeader businessHeader,
                                          List<circledesc> deals) {
                        if (getResources().getString(R.string.success_code).equals(
                                businessHeader.getRspcode())) {

                            onRefresh();
                        } else {
                            MyToast.makeMyText(
                                    AppFrameApplication.getInstance(),
                                    businessHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String cex) {
                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<circledesc>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * Sends flag 1 when ispraise is "0", and flag 0 for any other value, including null. This
     * turns a like on or off. Success reloads the whole feed, so the new count comes from the
     * server.
     */
    private void praise(String u_islike, int contentid, final int position, CommunityListResponse response) {

        List<reportbean> requestDealList = new ArrayList<>();
        reportbean bean = new reportbean();
        bean.setFlag("0".equals(u_islike) ? "1" : "0");
        bean.setContentid(contentid + "");
        requestDealList.add(bean);
        Map<String, String> mMessage = getRequestMessage(requestDealList, "519002", null, "19", null, null, null, null
                , null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_interact, mMessage, "帖子点赞接口:",
                new AsyncHttpManagerMiddle.ResultCallback<List<circledesc>>() {

                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                    }

                    @Override
                    public void onSuccess(Header header,
                                          ResponseBusinessHeader businessHeader,
                                          List<circledesc> deals) {
                        dismissWaitDialog();
                        if (getResources().getString(R.string.success_code).equals(
                                businessHeader.getRspcode())) {
                            onRefresh();
                        } else {
                            MyToast.makeMyText(
                                    AppFrameApplication.getInstance(),
                                    businessHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String cex) {
                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<circledesc>>>() {
                        }.getType();
                    }
                });

    }

    /**
     * Leaves rplreviewid null, which makes it a comment on the post, when reviewpos is -1 or the
     * post has no reviews. Otherwise it replies to the review at reviewpos. Flag 3 and message
     * code 519002 match the other interaction calls.
     */
    private void comment(String responses, int reviewpos, int position, CommunityListResponse response) {
        Integer reviewid = null;
        if (reviewpos != -1) {
            List<ReviewsBean> reviewBeanList = response.getReviews();
            if (reviewBeanList != null && reviewBeanList.size() > 0) {
                reviewid = reviewBeanList.get(reviewpos).getReviewid();
            }
        }
        List<JiaohuBean> requestDealList = new ArrayList<>();
        JiaohuBean bean = new JiaohuBean();
        bean.setFlag("3");
        bean.setContentid(response.getContentid() + "");
        bean.setRplreviewid(reviewid == null ? null : reviewid + "");
        bean.setContent(responses);
        requestDealList.add(bean);

        Map<String, String> mMessage = getRequestMessage(requestDealList, "519002", null, "19", null, null, null, null
                , null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_interact, mMessage, "评论接口:",
                new AsyncHttpManagerMiddle.ResultCallback<List<circlereviewbean>>() {

                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                        // getResources needs the fragment to be attached, so the error toast is
                        // skipped once the fragment has been detached.
                        if (isAdded()) {
                            MyToast.makeMyText(
                                    AppFrameApplication.getInstance(),
                                    getResources()
                                            .getString(R.string.connect_error_warnning));
                        }
                    }

                    @Override
                    public void onSuccess(Header header,
                                          ResponseBusinessHeader businessHeader,
                                          List<circlereviewbean> deals) {
                        dismissWaitDialog();
                        if (getResources().getString(R.string.success_code).equals(
                                businessHeader.getRspcode())) {
                            onRefresh();
                        } else {
                            MyToast.makeMyText(
                                    AppFrameApplication.getInstance(),
                                    businessHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String cex) {
                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<circlereviewbean>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * Asks for tile news with message code 525100 and an empty module list. callback2 handles the
     * reply.
     */
    private void getKindParams() {
        List<String> modules = new ArrayList<>();
        Map<String,
                String> paramet = getRequestMessage(
                modules,
                "525100",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.KIND_SERVER, paramet, "幼儿园首页新消息提示接口:",
                callback2);
    }

    /**
     * Reads only the first entry of a successful reply and does nothing when the list is empty.
     */
    private AsyncHttpManagerMiddle.ResultCallback<List<KindParamsResponse>> callback2 = new AsyncHttpManagerMiddle.ResultCallback<List<KindParamsResponse>>() {
        @Override
        public void onError(Throwable cex) {
        }

        @Override
        public void onSuccess(Header businessHeader, ResponseBusinessHeader header, List<KindParamsResponse> deals) {
            if (getResources().getString(R.string.success_code).equals(
                    header.getRspcode())) {
                if (deals.size() > 0) {
                    KindParamsResponse paramsResponse = deals.get(0);
                    if (paramsResponse != null) {
                        setModelHint(paramsResponse);
                    }
                }
            } else {
                MyToast.makeMyText(
                        AppFrameApplication.getInstance(),
                        header.getRspmsg());
            }

        }

        @Override
        public void onCancelled(String cex) {
        }

        @Override
        public Type getType() {
            return new TypeToken<ResponseMessage<List<KindParamsResponse>>>() {
            }.getType();
        }
    };
    /**
     * The header avatar. It opens the user's own home page and loads the picture from the login
     * data when that data exists.
     */
    private ImageView ivHeader;


    /**
     * Checks the fields in the fixed order leave, plan, record, recipe, mailbox, video, and only
     * the first non-null one takes effect. For example, if leave is null while plan and record are
     * both set, only the plan tile pulses and animId becomes iv_e_plan. If every field is null,
     * nothing changes and animId keeps its previous value.
     */
    private void setModelHint(KindParamsResponse paramsResponse) {
        if (paramsResponse.getLeave() != null) {
            startPropertyAnimTranslation(tv_e_leave, false);
            startPropertyAnimScale(iv_e_leave);
            iv_red_leave.setVisibility(View.VISIBLE);
            animId = R.id.iv_e_leave;
        } else if (paramsResponse.getPlan() != null) {
            startPropertyAnimTranslation(tv_e_plan, false);
            startPropertyAnimScale(iv_e_plan);
            iv_red_plan.setVisibility(View.VISIBLE);
            animId = R.id.iv_e_plan;
        } else if (paramsResponse.getRecord() != null) {
            startPropertyAnimTranslation(tv_e_attendance, false);
            startPropertyAnimScale(iv_e_attendance);
            iv_red_attdence.setVisibility(View.VISIBLE);
            animId = R.id.iv_e_attendance;
        } else if (paramsResponse.getRecipe() != null) {
            startPropertyAnimTranslation(tv_e_recipe, false);
            startPropertyAnimScale(iv_e_recipe);
            iv_red_remind.setVisibility(View.VISIBLE);
            animId = R.id.iv_e_recipe;
        } else if (paramsResponse.getMailbox() != null) {
            startPropertyAnimTranslation(tv_e_letter_box, false);
            startPropertyAnimScale(iv_e_letter_box);
            iv_red_mail.setVisibility(View.VISIBLE);
            animId = R.id.iv_e_letter_box;
        } else if (paramsResponse.getVideo() != null) {
            startPropertyAnimTranslation(tv_e_live, false);
            startPropertyAnimScale(iv_e_live);
            iv_red_live.setVisibility(View.VISIBLE);
            animId = R.id.iv_e_live;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs every time the fragment returns to the front. EventBus throws if an object
        // is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps events arriving while the fragment is paused or its views
        // are gone.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData() {
        // init has to come before getKindParams and onRefresh, because both use the manager and
        // adapter it creates.
        init();

        getKindParams();
        onRefresh();
        mAnimationTime = getResources().getInteger(android.R.integer.config_longAnimTime);
        // Tracks three collapse states. The tab rows fade in when the bar reaches full collapse
        // and fade out when it leaves full collapse. For a scroll range of 300, an offset of -300
        // after -280 starts a fade-in, and a repeated -300 only keeps the rows visible.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public int oldOffset;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                    }
                    if (oldOffset != Math.abs(verticalOffset)) {
                        crossfadeToContentView(tab);
                        crossfadeToContentView(tab2);
                    } else {
                        tab.setVisibility(View.VISIBLE);
                        tab2.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        // Fades the tabs out only when leaving the collapsed state, not when
                        // moving within the middle range or coming from expanded.
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            crossfadeToProgressView(tab);
                            crossfadeToProgressView(tab2);
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                }
                // Saved after each event so the next collapsed event can tell whether the offset
                // actually moved.
                oldOffset = Math.abs(verticalOffset);
            }
        });
        rl_e_live.setOnClickListener(this);
        rl_e_letter_box.setOnClickListener(this);
        rl_e_attendance.setOnClickListener(this);
        rl_e_leave.setOnClickListener(this);
        rl_e_plan.setOnClickListener(this);
        rl_e_recipe.setOnClickListener(this);
        tv_e_leave.setOnClickListener(this);
        iv_e_leave.setOnClickListener(this);
        tv_e_plan.setOnClickListener(this);
        iv_e_plan.setOnClickListener(this);
        fab.setOnClickListener(this);
        tv_attdence.setOnClickListener(this);
        tv_leave.setOnClickListener(this);
        tv_plan.setOnClickListener(this);
        tv_remind.setOnClickListener(this);
        tv_live.setOnClickListener(this);
        tv_mail.setOnClickListener(this);
        toolbar_title2.setOnClickListener(this);
        // Labels the attendance tile and its text according to the same 3001 role test.
        if (checkUser()) {
            tv_attdence.setText("出勤记录");
            tv_e_attendance.setText("出勤记录");
        } else {
            tv_attdence.setText("接送记录");
            tv_e_attendance.setText("接送记录");
        }
    }

    /**
     * Makes the same comparison as checkUserRole and gives the same result.
     */
    private boolean checkUser() {
        boolean flag = false;
        if ("3001".equals(UserInfoStatic.usertypecode)) {
            flag = true;
        }
        return flag;
    }

    /**
     * INTERNEDIATE covers every offset strictly between fully expanded and fully collapsed.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,//完全展开
        COLLAPSED,//折叠
        INTERNEDIATE//中间随机值
    }

    /**
     * Set from the platform's long animation duration in initData and used by both crossfades.
     */
    private int mAnimationTime;
    /**
     * The translation animator from the latest setModelHint call, or null if that has not
     * happened. cancelAnimator uses null to mean there is nothing to stop.
     */
    private ObjectAnimator animTranslation;
    /**
     * The icon id of the tile currently pulsing, or 0 until setModelHint picks one. Both onClick
     * and getModule compare against it.
     */
    private int animId;

    /**
     * Bounces the view from its current Y offset to -25 pixels, or -15 when isUp is true, and
     * back, once per second, forever. For example, a view at 0 moves 0, -25, 0. Only
     * cancelAnimator's repeat change ends it.
     */
    private void startPropertyAnimTranslation(View viewBtn, boolean isUp) {
        float curTranslationY = viewBtn.getTranslationY();
        float endTranslationY = isUp ? -15 : -25;

        animTranslation = ObjectAnimator.ofFloat(viewBtn, "translationY", curTranslationY, endTranslationY, curTranslationY);
        animTranslation.setDuration(1000);
        animTranslation.setRepeatCount(ValueAnimator.INFINITE);
        animTranslation.setRepeatMode(ValueAnimator.RESTART);
        animTranslation.start();
    }

    private AnimatorSet animatorSetScale;

    /**
     * Swaps the icon to the red version and pulses both axes from 1 to 1.3 and back, once per
     * second. The end listener puts back the circle icon; it is added after start, which still
     * works because the set ends only after cancelAnimator removes the repeats.
     */
    private void startPropertyAnimScale(final View view) {
        ((ImageView) view).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.remind_red));
        animatorSetScale = new AnimatorSet();
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1, 1.3f, 1);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1, 1.3f, 1);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSetScale.setDuration(1000);
        animatorSetScale.setInterpolator(new DecelerateInterpolator());
        animatorSetScale.play(animatorX).with(animatorY);
        animatorSetScale.start();
        animatorSetScale.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((ImageView) view).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.circle));
            }
        });
    }

    /**
     * Starts from fully transparent so the fade is visible even if the view was already shown.
     * Passing null clears any hide listener that crossfadeToProgressView left on the view's shared
     * animator, so this fade-in does not end by hiding the view.
     */
    private void crossfadeToContentView(final View mViewToShow) {
        mViewToShow.setAlpha(0f);
        mViewToShow.setVisibility(View.VISIBLE);
        mViewToShow.animate().alpha(1f).setDuration(mAnimationTime).setListener(null);
    }

    /**
     * Sets GONE only after the fade finishes, so the view is taken out of the layout after it has
     * become invisible.
     */
    private void crossfadeToProgressView(final View viewToHide) {

        viewToHide.animate().alpha(0f).setDuration(mAnimationTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewToHide.setVisibility(View.GONE);
            }
        });
    }

    /**
     * RE_SENDBBS and RE_SENDIMG are used as request codes when starting screens. USER_ROLE_FLAG is
     * compared with the result code in onActivityResult.
     */
    private static final int RE_SENDBBS = 1001;
    private static final int RE_SENDIMG = 1002;
    public static final int USER_ROLE_FLAG = 10001;

    /**
     * Configures the image picker with theme colors, camera access and multiple selection up to 9
     * images. The same empty path list is stored on the config and in the static cachepathList,
     * and the config is saved before the picker starts.
     */
    private void imgChoose() {

        ArrayList<String> mSelectPath = new ArrayList<>();
        MyImageConfig config = new MyImageConfig();

        // SteepToolBarColor 设置沉浸状态的toolbar条背景颜色
        config.setSteepToolBarColor(getResources().getColor(R.color.theme_color));

        // titleBgColor 设置顶部和底部的背景颜色
        config.setTitleBgColor(getResources().getColor(R.color.theme_color));

        // titleSubmitTextColor 设置顶部完成的字体颜色
        config.setTitleSubmitTextColor(getResources().getColor(R.color.white));

        // titleTextColor 设置顶部标题的文字颜色
        config.setTitleTextColor(getResources().getColor(R.color.white));

        config.setTitleText(getResources().getString(R.string.upload_photo_growth));

        config.setPathList(mSelectPath);

        MyImageConfig.cachepathList = mSelectPath;
        config.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        config.setShowCamera(true);
        config.setMutiSelect(true);
        config.setMaxSize(9);

        MyImageConfig.saveImageConfig(getActivity(), config);
        Intent intent = new Intent(getActivity(),
                ImageSelectorActivity.class);
        intent.putExtra("isShowBig", true);

        intent.putExtra("isQuanZi", true);

        startActivityForResult(intent, RE_SENDIMG);
    }

    /**
     * Asks for the unread count of module 19_00 with message code 509109. It uses POST, unlike the
     * other requests here, and callback666 updates rlNotify.
     */
    private void getMyDataFromService() {
        List<ModulesRequest> dealList = new ArrayList<ModulesRequest>();
        ModulesRequest request = new ModulesRequest();
        request.setModules("19_00");
        dealList.add(request);
        Map<String,
                String> mMessage = getRequestMessage(
                dealList,
                "509109",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.SERVER.MES_SERVER, mMessage, "获取消息分类&条数", callback666);
    }

    /**
     * Reads the count from the first entry only. A count of 5 shows the text with 5 in front and
     * makes the view visible, while 0 hides it. Errors, failure codes and empty replies leave the
     * view as it was.
     */
    private AsyncHttpManagerMiddle.ResultCallback<List<MsgInfoResponse>> callback666 = new AsyncHttpManagerMiddle.ResultCallback<List<MsgInfoResponse>>() {
        @Override
        public void onError(Throwable cex) {
        }

        @Override
        public void onSuccess(Header businessHeader, ResponseBusinessHeader header, List<MsgInfoResponse> deals) {
            if (header.getRspcode().equals(getResources().getString(R.string.success_code))) {
                if (deals != null && deals.size() > 0) {
                    MsgInfoResponse infoResponse = deals.get(0);
                    String num = infoResponse.getNum();
                    if (StrUtils.string2Int(num) > 0) {
                        rlNotify.setText(num+"条新消息");
                        rlNotify.setVisibility(View.VISIBLE);
                    } else {
                        rlNotify.setVisibility(View.GONE);
                    }
                }
            }

        }

        @Override
        public void onCancelled(String cex) {
        }

        @Override
        public Type getType() {
            return new TypeToken<ResponseMessage<List<MsgInfoResponse>>>() {
            }.getType();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the feed whenever a started screen returns USER_ROLE_FLAG as its result code,
        // whatever the request code was.
        if (resultCode == USER_ROLE_FLAG) {
            onRefresh();
        }
    }
}
