/*
 * Shows a paged community feed in a RecyclerView, with a header holding the signed-in user's name,
 * avatar and an unread-message banner, and lets the user like, comment on, delete or report posts
 * and start new image, video or text posts. Pull-to-refresh loads page 1 and replaces the list,
 * while the adapter's load-more callback appends the page held in currentPage and then advances
 * it. Like, comment and comment-delete requests all go to the interact endpoint and reload the
 * feed on success, whereas deleting a post removes its row in place. Comments and comment
 * deletions can also arrive as EventBus events, which are received only between onResume and
 * onDestroy. init relies on the views looked up in findViews, and operationUI triggers the first
 * load.
 */
package com.garrelor.evtenix.ui.community.comm_2_1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.quanzi.circledesc;
import com.garrelor.evtenix.net.bean.quanzi.circlereviewbean;
import com.garrelor.evtenix.net.bean.quanzi.home.JiaohuBean;
import com.garrelor.evtenix.net.bean.quanzi.reportbean;
import com.garrelor.evtenix.ui.bbsp.player.FullScreenPlayerActivity;
import com.garrelor.evtenix.ui.community.CirCleHomePageActivity;
import com.garrelor.evtenix.ui.community.CirCleReportActivity;
import com.garrelor.evtenix.ui.community.PublishTxtCirCleActivity;
import com.garrelor.evtenix.ui.community.home.PublishFile.QuanziMediaRecorderActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ReviewFeedBackDialog;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ComHomeFragment extends TempSupportFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    /**
     * Rows per feed page, sent as a string with every feed request.
     */
    private static final int PAGE_SIZE = 20;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    LinearLayoutManager manager;
    private CommHomeAdapter newAdapter;
    ImageView fab;
    /**
     * Next page number that load-more will request. It starts at 2 because a refresh always
     * fetches page 1, and a refresh that returns rows sets it back to 2. Each non-empty load-more
     * page raises it by one, so after pages 1, 2 and 3 have loaded it holds 4.
     */
    private int currentPage = 2;//当前页
    /**
     * Publish menu opened by the floating button. It is created on first use and reused
     * afterwards.
     */
    PopupWindow publishMenuPopupWindow = null;
    private TextView tvName;
    private ImageView ivHeader;
    /**
     * Header banner that shows the unread-message count. It is hidden when the count is zero.
     */
    private TextView rlNotify;
    /**
     * Shared client for every request in this fragment. It is created in init, so no request may
     * run before init.
     */
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;



    /**
     * Builds the list with an empty adapter and wires refresh, load-more and click callbacks to
     * this fragment. The header is then added as an adapter row, not as a separate view. This uses
     * mRecyclerView and refreshLayout, so findViews must already have run.
     */
    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        newAdapter = new CommHomeAdapter(getActivity(), new ArrayList<>());
        mRecyclerView.setAdapter(newAdapter);
        refreshLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        refreshLayout.setOnRefreshListener(this);
        newAdapter.setOnLoadMoreListener(this, mRecyclerView);
        newAdapter.setOnItemClickListener(this);
        newAdapter.setOnItemChildClickListener(this);
        // Inflating against the list's parent with attachToRoot false resolves layout params
        // without attaching the view, so the adapter alone owns the header.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.com_header_item, (ViewGroup) mRecyclerView.getParent(), false);
        tvName = headerView.findViewById(R.id.tv_name);
        View viewById = headerView.findViewById(R.id.tv_lable);
        viewById.setVisibility(View.GONE);
        LoginDeal loginDeal = LoginHelperUtil.getLoginData();
        // Picks the display name: the nickname when it is set, otherwise the username, and an
        // empty string when no login data exists. For example, a null nickname with username "u1"
        // shows "u1".
        String s = loginDeal == null ? "" : (loginDeal.getNickname() == null ? loginDeal.getUsername() : loginDeal.getNickname());
        tvName.setText(s);
        rlNotify = headerView.findViewById(R.id.rl_notify);
        // The banner and the header avatar use this fragment's onClick, not the adapter's
        // child-click listener. That is how the header avatar (own page) is told apart from a
        // post's avatar with the same id, which onItemChildClick handles.
        rlNotify.setOnClickListener(this);
        ivHeader = headerView.findViewById(R.id.head_iv);
        ivHeader.setOnClickListener(this);
        if (loginDeal != null) {
            ImageDisplay.displayUserImage(loginDeal.getPicname(), ivHeader);
        }
        newAdapter.addHeaderView(headerView);

    }

    /**
     * 圈子列表
     *
     * @param perpage 页码
     * @param callback 回调
     */
    private void getCommunityListData(String perpage, AsyncHttpManagerMiddle.ResultCallback<List<CommunityListResponse>> callback) {
        // Builds the feed request for page perpage with message number 525101 and an empty
        // search-condition list, so no filter is sent. The page size is always PAGE_SIZE.
        List<SearchTextBean> dealList = new ArrayList<>();
        Header header = new Header();
        header.setMsgNo("525101");
        RequestBusinessHeader msgHead = new RequestBusinessHeader();
        msgHead.setPagesize(PAGE_SIZE + "");
        msgHead.setPerpage(perpage);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList,header,msgHead);
        // Issued as a GET. Results come back only through the given callback, so each caller
        // decides whether to replace or append rows.
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.Community_SERVER, params, "圈子列表", callback);
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.com_home_refresh_layout, container, false);
        return rootView;
    }

    @Override
    protected void findViews(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.swipeLayout);
        fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(this);
    }

    @Override
    protected void setListeners() {

    }

    /**
     * First display: loads page 1 through onRefresh, which also requests the message count, and
     * then requests the count a second time.
     */
    @Override
    protected void operationUI() {
        onRefresh();
        getMyDataFromService();
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void clearMemory() {

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Tags each post with an adapter item type based on its media. A non-empty video path gives 3;
     * otherwise a null or empty picture list gives 2, and any pictures give 1. Video wins, so a
     * post with both is shown as video. Items are changed in place and the same list is returned.
     * An empty or null input returns null, though both callers pass only non-empty lists.
     */
    private List<CommunityListResponse> resetData(List<CommunityListResponse> list) {
        if (list == null || list.size() == 0)
            list = null;
        else {
            // 3: 视频, 1: 图片, 2: 文字
            for (CommunityListResponse item :
                    list) {
                if (!TextUtils.isEmpty(item.getVideopath())) {
                    item.setItemType(3);
                } else {
                    if (item.getPicpath() == null || item.getPicpath().size() <= 0) {
                        item.setItemType(2);
                    } else {
                        item.setItemType(1);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Reloads the message count and page 1 of the feed. Only a successful, non-empty page replaces
     * the adapter data and resets currentPage to 2. An empty success leaves the old rows in place,
     * and an error only stops the spinner. Likes, comments, comment deletions, events and activity
     * results all come back through here.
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
            public void onCancelled(String ex) {

            }

            // The spinner stops before the response code is checked, so it also stops when the
            // server reports a failure code.
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CommunityListResponse> coursesDeal) {
                refreshLayout.setRefreshing(false);
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (coursesDeal != null && coursesDeal.size() > 0) {
                        currentPage = 2;
                        newAdapter.setNewData(resetData(coursesDeal));
                    }
                } else {
                    MyToast.makeMyText(mContext, responseHeader.getRspmsg());
                }
            }


            @Override
            public Type getType() {
                // Gson's TypeToken keeps the full generic type
                // ResponseMessage<List<CommunityListResponse>> despite type erasure, so the
                // callback can report its complete response type.
                return new TypeToken<ResponseMessage<List<CommunityListResponse>>>() {
                }.getType();
            }
        });

    }


    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Requests the page in currentPage without changing it first. A failed or cancelled
        // request therefore leaves the same page to be requested next time.
        getCommunityListData(currentPage + "", new AsyncHttpManagerMiddle.ResultCallback<List<CommunityListResponse>>() {

            @Override
            public void onError(Throwable ex) {
                // Ends the loading state without advancing currentPage, so scrolling again retries
                // the same page.
                newAdapter.loadMoreComplete();

            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CommunityListResponse> coursesDeal) {
                // loadMoreComplete runs first on every success so the adapter leaves its loading
                // state. A successful empty page then calls loadMoreEnd to stop further load-more
                // calls. A page with rows is appended and currentPage advances, for example from 2
                // to 3.
                newAdapter.loadMoreComplete();
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (coursesDeal != null && coursesDeal.size() > 0) {
                        currentPage++;
                        newAdapter.addData(resetData(coursesDeal));

                    } else {
                        newAdapter.loadMoreEnd();
                    }

                } else {
                    MyToast.makeMyText(mContext, responseHeader.getRspmsg());
                }
            }


            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CommunityListResponse>>>() {
                }.getType();
            }
        });

    }

    /**
     * Handles taps on views inside a feed row. Each case reads the post at position from the
     * adapter's data list. The API 19 requirement comes from the report popup, which uses the
     * gravity overload of showAsDropDown.
     */
    @Override
    @RequiresApi(api = 19)
    public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
        final List<CommunityListResponse> list = adapter.getData();
        switch (view.getId()) {
            case R.id.head_iv://跳转到圈子个人
                Intent intent = new Intent(getActivity(), CirCleHomePageActivity.class);
                // Opens the tapped post author's page, passing the numeric id as a string along
                // with the username.
                intent.putExtra("userid","" + list.get(position).getUserid());
                intent.putExtra("username",list.get(position).getUsername());
                startActivity(intent);
                break;
            case R.id.zhan_num_tv://点赞

                // The post's current like flag decides whether praise sends a like or an unlike.
                String flag = list.get(position).getIspraise();
                praise(flag, list.get(position).getContentid(), position, list.get(position));
                break;
            case R.id.msg_num__tv://评论

                // On send, the keyboard is hidden after a delay and the text is posted with review
                // index -1, meaning a comment on the post itself rather than a reply.
                final ReviewFeedBackDialog reviewFeedBackDialog = new ReviewFeedBackDialog(getActivity(), "评论", 150, new ReviewFeedBackDialog.OnSendClickListener() {
                    @Override
                    public void OnClick(String inputText) {
                        postKeyBoard();
                        comment(inputText, -1, position, list.get(position));

                    }
                }, 1);
                reviewFeedBackDialog.show();
                break;
            case R.id.com_more://更多：自己的帖子删除，别人的帖子举报
                List<ReviewsBean> reviewsBeans = list.get(position).getReviews();
                int size = reviewsBeans.size();
                // A post whose author id matches the signed-in user gets a delete confirmation.
                // Any other post gets the report menu, anchored on the tapped view.
                boolean b = isCurrentUserReviews(list.get(position));
                if (b) {
                    initTyWarnDialog("" + list.get(position).getContentid(), position);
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
     * Posts the keyboard hide to run 200 ms later on the calling thread's looper instead of
     * running it at once. mContext must be an Activity, because it is cast to one.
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
     * Starts full-screen playback only when the post has a video path. The HD and SD extras are
     * sent empty, and the title is the last path segment; for example, "media/clip/a.mp4" gives
     * "a.mp4".
     */
    private void playVideo(CommunityListResponse item) {
        Intent playIntent = new Intent(getActivity(), FullScreenPlayerActivity.class);
        String videoUrl = item.getVideopath();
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
     * Compares the post's numeric author id with the signed-in id, which is stored as a string and
     * parsed by StrUtils.string2Int.
     */
    private boolean isCurrentUserReviews(CommunityListResponse mItem) {
        return mItem.getUserid() == (StrUtils.string2Int(UserInfoStatic.userid));
    }

    /**
     * Touching outside does not close this dialog, so it ends only through confirm, which calls
     * deleteBbs with the same id and position, or cancel, which does nothing.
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
     * 显示举报对话框
     *
     * @param moreMenu 弹窗锚点
     * @param item
     */
    @RequiresApi(api = 19)
    private void showReportDialog(View moreMenu, final CommunityListResponse item) {
        // Each call builds a new popup. Its click handler closes the popup and opens the report
        // screen, passing the post id as a string.
        HideMenuPopWindow popWindow = new HideMenuPopWindow(getActivity());
        popWindow.setPopDelLisener(new HideMenuPopWindow.PopClickLisener() {
            @Override
            public void setPopClick(HideMenuPopWindow v, String tag) {
                v.dismiss();
                Intent intent = new Intent(getActivity(), CirCleReportActivity.class);
                intent.putExtra("contentid", item.getContentid() + "");
                startActivity(intent);
            }
        });
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        moreMenu.measure(width, height);
        int[] location = new int[2];
        moreMenu.getLocationOnScreen(location);
        int heightView = moreMenu.getHeight();
        // Shows the menu below the anchor with no offset. The value 5 is Gravity.RIGHT, which
        // lines up the popup's right edge with the anchor's right edge.
        popWindow.showAsDropDown(moreMenu, 0, 0, 5);

    }

    /**
     * The event's position field selects the action. -1 posts a comment with text obsvpointname,
     * review index classcode, row cont and post t. 10003 deletes the review at index classcode of
     * post t. 8222 reloads the feed, and any other value is ignored. With no threadMode given,
     * EventBus calls this on the posting thread, whatever the method name says.
     */
    @Subscribe
    public void onEventMainThread(Event<CommunityListResponse> item) {
        if (item.getPosition() == -1) {//-1代表是对帖子评论
            comment(item.getObsvpointname(), item.getClasscode(), item.getCont(), item.getT());
        } else if (item.getPosition() == 10003) {
            //对评论删除
            deleteComment(item.getClasscode(), item.getT());
        } else if (item.getPosition() == 8222) {
            //更新数据
            onRefresh();
        }

    }


    /**
     * 删除帖子接口
     *
     * @param contentid
     * @param position 帖子在列表中的位置
     */

    private void deleteBbs(final String contentid, final int position) {
        // Sends one reportbean with flag "1" and the post id under message number 519001 to the
        // add-or-edit endpoint. On success, refreshDelete removes the row at position locally
        // instead of reloading, so position must still point at that post when the reply arrives.
        List<reportbean> requestDealList = new ArrayList<reportbean>();
        reportbean mclassbeanitem = new reportbean();
        mclassbeanitem.setFlag("1");
        mclassbeanitem.setContentid(contentid);
        requestDealList.add(mclassbeanitem);
        Map<String, String> headers = getRequestMessage(requestDealList, "519001", null, "19", null, null, null, null, null, null, null, null);
        //网络请求
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_addoredit, headers, "删除帖子接口:",
                new AsyncHttpManagerMiddle.ResultCallback<List<circledesc>>() {
                    @Override
                    public void onError(Throwable ex) {
                        // A connection failure shows a toast only, and the row stays.
                        MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<circledesc> dealList) {
                        if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                            newAdapter.refreshDelete(position);
                        } else {
                            MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                        }
                    }
                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<circledesc>>>() {
                        }.getType();
                    }
                });
    }
    /**
     * 删除评论
     *
     * @param reviewpos 评论index
     * @param item 评论所属的帖子
     */

    private void deleteComment(final int reviewpos, final CommunityListResponse item) {
        // Reads the review at reviewpos from the post's review list to send its id, so reviewpos
        // must be a valid index into that list. Flag "4" with message number 519002 goes to the
        // interact endpoint. Success reloads page 1 rather than editing the row.
        List<JiaohuBean> requestDealList = new ArrayList<JiaohuBean>();
        JiaohuBean mclassbeanitem = new JiaohuBean();
        mclassbeanitem.setFlag("4");
        mclassbeanitem.setContentid("" + item.getContentid());
        ReviewsBean mcirclereviewbean = item.getReviews().get(reviewpos);
        mclassbeanitem.setReviewid("" + mcirclereviewbean.getReviewid());
        requestDealList.add(mclassbeanitem);
        Map<String, String> headers = getRequestMessage(requestDealList, "519002", null, "19", null, null, null, null, null, null, null, null);
        //网络请求
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_interact, headers, "评论删除接口:",
                new AsyncHttpManagerMiddle.ResultCallback<List<circledesc>>() {
                    @Override
                    public void onError(Throwable ex) {
                        MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<circledesc> dealList) {
                        if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                            onRefresh();
                        } else {
                            MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                        }
                    }
                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<circledesc>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * 点赞
     *
     * @param flag
     * @param contentid
     */

    private void praise(String flag, int contentid, final int position, final CommunityListResponse response) {

        // Toggles the like: a current flag of "0" sends "1", and any other value, null included,
        // sends "0"; for example, ispraise "1" sends "0". The request shares message number 519002
        // and the interact endpoint with comments and is told apart by its flag. Every reply
        // closes the wait dialog, and success reloads the feed so the new count comes from the
        // server.
        List<reportbean> requestDealList = new ArrayList<reportbean>();
        reportbean mclassbeanitem = new reportbean();
        mclassbeanitem.setFlag("0".equals(flag) ? "1" : "0");
        mclassbeanitem.setContentid("" + contentid);
        requestDealList.add(mclassbeanitem);
        Map<String, String> headers = getRequestMessage(requestDealList, "519002", null, "19", null, null, null, null, null, null, null, null);
        //网络请求
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_interact, headers, "帖子点赞接口:",
                new AsyncHttpManagerMiddle.ResultCallback<List<circledesc>>() {
                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<circledesc> dealList) {
                        dismissWaitDialog();
                        if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                            onRefresh();
                        } else {
                            MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                        }
                    }
                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<circledesc>>>() {
                        }.getType();
                    }
                });

    }

    /**
     * 评论
     *
     * @param content
     * @param position 评论item的postion
     */

    private void comment(String content, int reviewpos, int position, CommunityListResponse response) {
        // With reviewpos -1 the comment targets the post and rplreviewid stays null. Any other
        // index is treated as a reply to that review, and the review's id is read only when the
        // list is non-empty; for example, reviewpos 2 sends the third review's id.
        final List<ReviewsBean> reviewBeanList = response.getReviews();
        Integer reviewid = null;
        if (reviewpos != -1) {
            if (reviewBeanList != null && reviewBeanList.size() > 0) {
                reviewid = reviewBeanList.get(reviewpos).getReviewid();
            }
        }

        List<JiaohuBean> requestDealList = new ArrayList<JiaohuBean>();
        JiaohuBean mclassbeanitem = new JiaohuBean();
        // Flag "3" marks this interact request as a comment. The text is sent unchanged as
        // content.
        mclassbeanitem.setFlag("3");
        mclassbeanitem.setContentid("" + response.getContentid());
        mclassbeanitem.setRplreviewid(reviewid == null ? null : ("" + reviewid));
        mclassbeanitem.setContent(content);
        requestDealList.add(mclassbeanitem);
        Map<String, String> headers = getRequestMessage(requestDealList, "519002", null, "19", null, null, null, null, null, null, null, null);
        //网络请求
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_interact, headers, "评论接口:",
                new AsyncHttpManagerMiddle.ResultCallback<List<circlereviewbean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                        MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<circlereviewbean> dealList) {
                        // Success reloads page 1 so that the new comment appears with server data.
                        dismissWaitDialog();
                        if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                            onRefresh();
                        } else {
                            MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                        }
                    }
                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<circlereviewbean>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * 获取我的栏目数据  获取消息分类&条数接口
     */
    private void getMyDataFromService() {
        // Asks the message server, by POST, for the message count in module "19_00". The banner's
        // click passes the same module to the message screen.
        List<ModulesRequest> dealList = new ArrayList<>();
        ModulesRequest request = new ModulesRequest();
        request.setModules("19_00");
        dealList.add(request);
        Map<String, String> params = getRequestMessage(dealList, "509109", null, null, null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.SERVER.MES_SERVER, params, "获取消息分类&条数", new AsyncHttpManagerMiddle.ResultCallback<List<MsgInfoResponse>>() {

            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MsgInfoResponse> responses) {
                // Only the first entry's num is used, parsed with StrUtils.string2Int. A value
                // above zero shows, for example, "3条新消息", while zero hides the banner. Errors,
                // cancellations and failure codes leave the banner unchanged.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code)) && responses != null && responses.size() > 0) {
                    String num = responses.get(0).getNum();
                    if (StrUtils.string2Int(num) > 0) {
                        rlNotify.setText(num + "条新消息");
                        rlNotify.setVisibility(View.VISIBLE);
                    } else {
                        rlNotify.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<MsgInfoResponse>>>() {
                }.getType();
            }
        });
    }


    /**
     * Registers for events each time the fragment resumes. The isRegistered check avoids the
     * exception EventBus throws when the same subscriber registers twice, since onResume can run
     * many times.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistration happens only here, so events still arrive while the fragment is paused or
     * stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only resultCode 10001 is checked, whatever started the screen (1001 for video or text posts,
     * 1002 for images, 10001 for messages), and it reloads the feed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10001) {
            onRefresh();
        }
    }

    /**
     * Single handler for the floating button, the publish menu entries and the header views. The
     * photo, video and text entries start their screen first and then close the menu. Video and
     * text both use request code 1001.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab://发表动态
                //弹出popuwindow
                showPublishMenuPopupWindow();
                break;
            case R.id.llt_photo://发图片
                imgChoose();
                dismissPopupWindow();
                break;
            case R.id.llt_video:
                Intent intent = new Intent(getActivity(), QuanziMediaRecorderActivity.class);
                startActivityForResult(intent, 1001);
                dismissPopupWindow();
                break;
            case R.id.llt_txt:
                Intent intent1 = new Intent(getActivity(), PublishTxtCirCleActivity.class);
                startActivityForResult(intent1, 1001);
                dismissPopupWindow();
                break;
            case R.id.llt_cancle:
                dismissPopupWindow();
                break;
            // The header avatar opens the signed-in user's own page using the stored id. Unlike
            // the post avatar case, no username extra is sent.
            case R.id.head_iv:
                Intent intent2 = new Intent(getActivity(), CirCleHomePageActivity.class);
                intent2.putExtra("userid",UserInfoStatic.userid);
                startActivity(intent2);
                break;
            case R.id.rl_notify:
                Intent intent3 = new Intent(getActivity(), MyMessageActivity.class);
                intent3.putExtra("label", "圈子");
                intent3.putExtra("molule", "19_00");
                startActivityForResult(intent3, 10001);
                break;
        }

    }

    /**
     * Creates the menu only once. -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width
     * popup as tall as its content, and focusable true lets it take focus. Each entry routes back
     * to onClick. A background drawable is set because older platform versions need one before
     * outside touches dismiss a popup.
     */
    private void showPublishMenuPopupWindow() {
        if (publishMenuPopupWindow == null) {
            int popWidth = -1;
            int popHeight = -2;
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.quanzi_popuwindow, null, false);
            publishMenuPopupWindow = new PopupWindow(contentView, popWidth, popHeight, true);

            contentView.findViewById(R.id.llt_photo).setOnClickListener(this);
            contentView.findViewById(R.id.llt_video).setOnClickListener(this);
            contentView.findViewById(R.id.llt_cancle).setOnClickListener(this);
            contentView.findViewById(R.id.llt_txt).setOnClickListener(this);
            publishMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // tvName only supplies the window token. Gravity.BOTTOM with zero offsets places the menu
        // at the bottom of the window.
        publishMenuPopupWindow.showAtLocation(tvName, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Does nothing when the menu was never created or is not showing.
     */
    private void dismissPopupWindow() {
        if (publishMenuPopupWindow != null && publishMenuPopupWindow.isShowing()) {
            publishMenuPopupWindow.dismiss();
        }
    }

    /**
     * Configures the image picker before launching it: a themed title bar, a camera entry,
     * multi-select up to 9 pictures and the picture cache folder. The same empty path list goes on
     * the config and on the static cachepathList. saveImageConfig stores the config before the
     * picker starts with request code 1002.
     */
    private void imgChoose() {
        ArrayList<String> pathList = new ArrayList<String>();
        final MyImageConfig mConfig = new MyImageConfig();
        mConfig.setSteepToolBarColor(getResources().getColor(R.color.theme_color));
        mConfig.setTitleBgColor(getResources().getColor(R.color.theme_color));
        mConfig.setTitleSubmitTextColor(getResources().getColor(R.color.white));
        mConfig.setTitleTextColor(getResources().getColor(R.color.white));
        mConfig.setTitleText(getResources().getString(R.string.upload_photo_growth));// 标题
        mConfig.setPathList(pathList);
        MyImageConfig.cachepathList = pathList;
        mConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        mConfig.setShowCamera(true);
        mConfig.setMutiSelect(true);// 多选
        mConfig.setMaxSize(9);// 最多选择照片数量
        MyImageConfig.saveImageConfig(getActivity(), mConfig);
        Intent intent = new Intent(getActivity(), ImageSelectorActivity.class);
        intent.putExtra("isShowBig", true);
        intent.putExtra("isQuanZi", true);
        startActivityForResult(intent, 1002);
    }
}
