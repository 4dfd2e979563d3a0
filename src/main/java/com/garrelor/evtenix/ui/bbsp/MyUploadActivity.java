/*
 * Shows the user's uploaded videos in a pull-to-refresh grid and lets them upload new videos and
 * delete old ones. Index 0 of the list always holds an "add" tile, and while an upload runs, index
 * 1 holds a progress placeholder. Cached data is shown first; page 1 from the server then replaces
 * it and is cached, and load-more appends later pages. An upload starts from the upload screen's
 * result and goes through a bound AIDL service, whose progress and success callbacks update the
 * placeholder. A three-state title-bar menu switches the grid into multi-select and sends the
 * selected ids to the delete endpoint.
 */
package com.garrelor.evtenix.ui.bbsp;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.AbsListView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.ItemCLickImp;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshGridView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.MD5Util;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.garrelor.evtenix.ICountAidlClient;
import com.garrelor.evtenix.IServer;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.bbsp.MyVideoUploadItemDeal;
import com.garrelor.evtenix.net.bean.bbsp.VideoDeleteRequestDeal;
import com.garrelor.evtenix.server.PostFileServer;
import com.garrelor.evtenix.ui.bbsp.player.MobilePlayerWSWYActivity;
import com.garrelor.evtenix.view.MyToast;
import com.simope.yzvideo.entity.Video;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is injected from this annotation, which is why setLayoutView and findViews are empty
 * and the grid field is filled by ViewInject.
 */
@ContentView(R.layout.activity_my_upload_layout)
public class MyUploadActivity extends TempTitleBarActivity {
    /**
     * Created in init and shared by the list request and the delete request.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Set when the upload service connects and cleared on disconnect; callers check it for null,
     * because the binding is asynchronous.
     */
    private IServer mIServer;
    @ViewInject(R.id.pull_refresh_grid)
    private PullToRefreshGridView mPullToRefreshGridView;
    /**
     * Owns the adapter's list. Positional code elsewhere assumes the add tile is at index 0 and
     * any upload placeholder is at index 1.
     */
    private PulltoRefreshAdapterViewUtil<MyVideoUploadItemDeal> mPulltoRefreshAdapterViewUtil;
    /**
     * Reassigned to the helper's own list rather than a copy, so changes made through it change
     * what the grid shows.
     */
    private List<MyVideoUploadItemDeal> myVideoList;
    /**
     * Last progress value from the service; every flag-2 item renders it as text, so 42 shows as
     * "42%".
     */
    private int mPercent = 0;
    /**
     * Number of items whose deleteFlag is 6; it decides whether the menu means cancel or confirm.
     */
    private int mSelectedNum = 0;
    private final int DELETE_MODE = 1;
    private final int CANCLE_MODE = 2;
    private final int SURE_MODE = 3;
    /**
     * DELETE_MODE is normal browsing, CANCLE_MODE is select mode with nothing chosen, and
     * SURE_MODE is select mode with at least one item chosen.
     */
    private int mDeleteMode = DELETE_MODE;
    /**
     * One-based page index: reset to 1 on refresh, raised before each load-more request, and
     * stepped back when a later page comes back empty.
     */
    private int mPageNum = 1;
    private final String PAGE_SIZE = "15";

    /***
     * 判断是否上传时的标记
     ***/
    private boolean mIsShowUploading = false;

    /***
     * 是否正在上传
     ***/
    private boolean mIsUploading = false;

    /***
     * 视频发送之后是否可以多次点击
     **/
    private boolean isAddClickable = true;

    /***
     * 视频上传信息
     **/
    private static String videotitle = "";
    /**
     * These upload details are static, so their values outlive this activity instance; they are
     * set in onActivityResult and read whenever the placeholder item is rebuilt.
     */
    private static String videodescribe = "";
    private static String videoduration = "";
    private static String addtime = "";

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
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
        getTitlebar().getTitleView().setText(R.string.my_up_loading);
        getTitlebar().getMenuView().setText(getString(R.string.video_delete));
    }

    /**
     * The single menu button cycles the modes: from browsing it enters select mode, from select
     * mode with nothing chosen it leaves, and with something chosen it deletes.
     */
    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
        if (mDeleteMode == DELETE_MODE) {
            mDeleteMode = CANCLE_MODE;
            getTitlebar().getMenuView().setText("取消");
            getTitlebar().getTitleView().setText(getResources().getString(R.string.video_deletevideo));
            myVideoList = mPulltoRefreshAdapterViewUtil.getListData();
            for (int i = 0; i < myVideoList.size(); i++) {
                // Index 0 is the add tile and never gets a checkbox.
                if (i != 0) {
                    // deleteFlag 5 makes the adapter show an unselected checkbox.
                    myVideoList.get(i).setDeleteFlag(5);
                }
            }
            mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
        } else if (mDeleteMode == CANCLE_MODE) {
            mDeleteMode = DELETE_MODE;
            getTitlebar().getMenuView().setText("删除");
            getTitlebar().getTitleView().setText(getResources().getString(R.string.my_up_loading));
            myVideoList = mPulltoRefreshAdapterViewUtil.getListData();
            for (int i = 0; i < myVideoList.size(); i++) {
                // Any deleteFlag other than 5 or 6 hides the checkbox; 1 is the resting value.
                if (i != 0)
                    myVideoList.get(i).setDeleteFlag(1);
            }
            mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
        } else if (mDeleteMode == SURE_MODE) {
            getTitlebar().getTitleView().setText(getResources().getString(R.string.video_deletevideo));
            String ids = getVideoCodes();
            if (!TextUtils.isEmpty(ids)) {
                deleteVideo(ids);
                getTitlebar().getMenuView().setText("删除");
            }
        }
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void operationUI() {
        loadData();
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    /**
     * startService keeps the upload service running apart from the binding, and bindService
     * delivers the IServer interface to serConn.
     */
    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent(MyUploadActivity.this, PostFileServer.class);
        intent.setAction("com.ixrorel.service.POSTFILE");
        startService(intent);
        this.bindService(intent, serConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        // The callback is unregistered before unbinding so the service stops calling into this
        // destroyed activity.
        super.onDestroy();
        if (mIServer != null) {
            try {
                mIServer.unregisterCallback(mICountAidlClient);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        unbindService(serConn);
    }

    /**
     * Sets up the grid helper, shows cached data immediately, then requests page 1 and wires
     * refresh, load-more and item clicks.
     */
    private void loadData() {
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<MyVideoUploadItemDeal>(MyUploadActivity.this,
                MyVideoUploadItemDeal.class, null, mPullToRefreshGridView,
                mPullToRefreshGridView.getRefreshableView());
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH); // 下拉刷新和上拉加载模式
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());

        // This local shadows the field; a null result from the cache lookup, such as on first
        // launch, becomes an empty list.
        List<MyVideoUploadItemDeal> myVideoList = getDataFromCache();
        if (myVideoList == null)
            myVideoList = new ArrayList<>();

        // 添加上传按钮
        MyVideoUploadItemDeal addItem = new MyVideoUploadItemDeal();
        addItem.setTitle(getResources().getString(R.string.upload_video));
        addItem.setContent(getResources().getString(R.string.baby_good_content));
        addItem.setFlag(1);
        // The add tile is inserted at index 0, which click handling and the delete loops rely on.
        myVideoList.add(0, addItem);
        mPulltoRefreshAdapterViewUtil.setData(myVideoList);
        mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();

        // 获取视频列表 网络数据
        showLoadingImage();
        // The first request uses page 1, so onSuccess replaces the list shown from cache.
        getDataFromServer(String.valueOf(mPageNum), PAGE_SIZE);

        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // Resetting to page 1 makes onSuccess replace the whole list instead of appending
                // to it.
                mPageNum = 1;
                getDataFromServer(String.valueOf(mPageNum), PAGE_SIZE);
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                // The page is raised before the request; onSuccess lowers it again if the page
                // comes back empty.
                mPageNum++;
                getDataFromServer(String.valueOf(mPageNum), PAGE_SIZE);
            }
        });

        mPulltoRefreshAdapterViewUtil.setItemClick(new ItemCLickImp<MyVideoUploadItemDeal>() {
            @Override
            public void itemCLick(MyVideoUploadItemDeal item, int position) {
                // Position 0 is the add tile; everything else is a video or the upload
                // placeholder.
                if (position == 0) {
                    if (isAddClickable)
                        jumpToVideoUpLoad();
                } else {
                    if (mDeleteMode == DELETE_MODE) {
                        // Only flags 4 and 3 are playable, so the flag-2 upload placeholder
                        // ignores clicks in browse mode. Off Wi-Fi, a confirmation dialog is shown
                        // before playback.
                        if (item.getFlag() == 4) {
                            if (isWifiConnected()) {
                                jumpToVideoPlay(item.getVideoid(), item.getVideopath(), item.getTitle(), item.getState());
                            } else {
                                showDialog(item);
                            }
                        } else if (item.getFlag() == 3) {
                            if (isWifiConnected()) {
                                jumpToVideoPlay(item.getVideoid(), item.getVideopath(), item.getTitle(), item.getState());
                            } else {
                                showDialog(item);
                            }

                        }
                    } else if (mDeleteMode == CANCLE_MODE || mDeleteMode == CANCLE_MODE || mDeleteMode == SURE_MODE) {
                        // A click toggles the item between selected (6) and unselected (5) and
                        // keeps the count in step. For example, two selections followed by one
                        // deselection leave a count of 1.
                        if (item.getDeleteFlag() == 6) {
                            item.setDeleteFlag(5);
                            mSelectedNum--;
                        } else {
                            item.setDeleteFlag(6);
                            mSelectedNum++;
                        }
                        mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                        // The mode follows the count: any selection turns the menu into a confirm
                        // button, and none turns it back to cancel.
                        if (mSelectedNum != 0) {
                            mDeleteMode = SURE_MODE;
                            getTitlebar().getMenuView().setText("确定");
                        } else {
                            mDeleteMode = CANCLE_MODE;
                            getTitlebar().getMenuView().setText("取消");
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds each cell from the item's flag: 1 is the add tile, 2 the upload in progress, 4 (with
     * state "1") a normal video, and anything else a video shown with the verify background.
     */
    private QuickAdapterImp<MyVideoUploadItemDeal> getAdapter() {
        return new QuickAdapterImp<MyVideoUploadItemDeal>() {
            @Override
            public int getBaseItemResource() {
                return R.layout.video_upload_item;
            }

            @Override
            public void convert(ViewHolder holder, final MyVideoUploadItemDeal item, int position) {
                // The add tile shows only its add layout on a gray thumbnail, with no duration,
                // time, progress or checkbox.
                if (item.getFlag() == 1) {
                    holder.setVisible(R.id.video_item_add_layout, true);
                    holder.setVisible(R.id.video_item_duration, false);
                    holder.setVisible(R.id.video_item_upload_time, false);
                    holder.setVisible(R.id.video_upload_time_prompt, false);
                    holder.setVisible(R.id.video_item_percent_layout, false);
                    holder.setVisible(R.id.video_item_percent_layout, false);
                    holder.setVisible(R.id.video_select_delete, false);
                    holder.setBackgroundColor(R.id.video_item_thumb, R.color.are_b1b1b1);
                    holder.setImageUrl(R.id.video_item_thumb, item.getVideoThumb(), R.color.are_b1b1b1);
                } else if (item.getFlag() == 2) {
                    holder.setVisible(R.id.video_item_add_layout, false);
                    holder.setVisible(R.id.video_item_duration, false);
                    holder.setVisible(R.id.video_item_upload_time, false);
                    holder.setVisible(R.id.video_upload_time_prompt, false);
                    holder.setVisible(R.id.video_item_percent_layout, true);
                    holder.setBackgroundColor(R.id.video_item_thumb, R.color.are_8f8f8f);
                    holder.setText(R.id.video_item_percent, mPercent + "%");
                    holder.setImageUrl(R.id.video_item_thumb, null, R.color.are_b1b1b1);
                } else if (item.getFlag() != 3 && "1".equals(item.getState())) {
                    if (item.getFlag() == 4) {
                        holder.setVisible(R.id.video_item_add_layout, false);
                        holder.setVisible(R.id.video_item_duration, true);
                        holder.setVisible(R.id.video_item_upload_time, true);
                        holder.setVisible(R.id.video_upload_time_prompt, true);
                        holder.setVisible(R.id.video_item_percent_layout, false);
                        holder.setImageUrl(R.id.video_item_thumb, item.getVideoThumb(), R.mipmap.default_pic);
                        holder.setText(R.id.video_item_duration, item.getVideoDuration());
                        holder.setText(R.id.video_item_upload_time, item.getAddTime());
                    }
                } else {
                    holder.setVisible(R.id.video_item_add_layout, false);
                    holder.setVisible(R.id.video_item_duration, true);
                    holder.setVisible(R.id.video_item_upload_time, true);
                    holder.setVisible(R.id.video_upload_time_prompt, true);
                    holder.setVisible(R.id.video_item_percent_layout, false);
                    holder.setImageUrl(R.id.video_item_thumb, null, R.mipmap.video_verify_bg);
                    holder.setText(R.id.video_item_duration, item.getVideoDuration());
                    holder.setText(R.id.video_item_upload_time, item.getAddTime());
                }

                // Checkboxes are drawn for every item except the add tile: 5 unselected, 6
                // selected, anything else hidden.
                if (item.getFlag() != 1)
                {
                    if (item.getDeleteFlag() == 5) {
                        holder.setVisible(R.id.video_select_delete, true);
                        holder.setImageResource(R.id.video_delete_select, R.mipmap.video_delete_unselect);
                    } else if (item.getDeleteFlag() == 6) {
                        holder.setVisible(R.id.video_select_delete, true);
                        holder.setImageResource(R.id.video_delete_select, R.mipmap.video_delete_selected);
                    } else {
                        holder.setVisible(R.id.video_select_delete, false);
                    }
                }

                // Title and description are set for all items, including the add tile's fixed
                // texts.
                holder.setText(R.id.video_item_title, item.getTitle());
                holder.setText(R.id.video_item_describtion, item.getContent());
            }
        };
    }

    /**
     * Warns about playing off Wi-Fi; confirming plays the same item anyway, and cancelling only
     * closes the dialog.
     */
    private void showDialog(final MyVideoUploadItemDeal item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setIcon(R.drawable.ease_msg_state_fail_resend_pressed);
        builder.setMessage(getResources().getString(R.string.wifi_worning_video));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                jumpToVideoPlay(item.getVideoid(), item.getVideopath(), item.getTitle(), item.getState());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog builder2 = builder.create();
        builder2.show();
    }

    // 获取视频列表
    private void getDataFromServer(String perpage, String pagesize) {
        List<String> videoDeal = new ArrayList<String>();
        Map<String, String> messageMap = getRequestMessage(videoDeal, "106102", null, "06", null, null, null, null, perpage, pagesize, null, null);
        String url = NetConstants.URL_CONFIG.myvideolist;
        String tag = "我的视频列表接口:";
        // The TypeToken keeps the generic list type at runtime, so the response body can be parsed
        // into MyVideoUploadItemDeal objects.
        mAsyncHttpManagerMiddle.getHttp(url, messageMap, tag, new AsyncHttpManagerMiddle.ResultCallback<List<MyVideoUploadItemDeal>>() {
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<MyVideoUploadItemDeal>>>() {
                }.getType();
            }

            @Override
            public void onError(Throwable ex) {
                // Both outcomes stop the pull-to-refresh animation and hide the loading image
                // before anything else.
                mPulltoRefreshAdapterViewUtil.getAdapterViewContent().setRefreshComplete();
                hideLoadingImage();
                MyToast.makeMyText(MyUploadActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(com.ixrorel.middleware.net.bean.Header header, ResponseBusinessHeader responseHeader, List<MyVideoUploadItemDeal> videoUploadItemDeal) {
                mPulltoRefreshAdapterViewUtil.getAdapterViewContent().setRefreshComplete();
                hideLoadingImage();

                //格式化时间
                for (MyVideoUploadItemDeal deal : videoUploadItemDeal) {
                    try {
                        deal.setAddTime(StringUtils.formatDate(deal.getAddTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (mPageNum == 1) {
                    // The cache is written before the add tile is inserted, so it holds only
                    // server items; loadData adds the tile again when reading it back.
                    saveToCache(videoUploadItemDeal);

                    MyVideoUploadItemDeal addItem = new MyVideoUploadItemDeal();
                    addItem.setTitle(getResources().getString(R.string.upload_video));
                    addItem.setContent(getResources().getString(R.string.baby_good_content));
                    addItem.setFlag(1);
                    videoUploadItemDeal.add(0, addItem);

                    // A refresh during an upload would otherwise drop the placeholder. It is
                    // rebuilt at index 1, and mIsShowUploading stops the progress handler from
                    // adding a second one.
                    if (mIsUploading) {
                        MyVideoUploadItemDeal itemDeal = new MyVideoUploadItemDeal();
                        itemDeal.setFlag(2);
                        itemDeal.setTitle(videotitle);
                        itemDeal.setContent(videodescribe);
                        itemDeal.setVideoDuration(videoduration);
                        itemDeal.setAddTime(addtime);
                        videoUploadItemDeal.add(1, itemDeal);
                        mIsShowUploading = true;
                    }

                    mPulltoRefreshAdapterViewUtil.setData(videoUploadItemDeal);
                    mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                } else {
                    // An empty later page steps mPageNum back, so the next load-more asks for the
                    // same page again.
                    if (videoUploadItemDeal.size() == 0) {
                        mPageNum--;
                        MyToast.makeMyText(MyUploadActivity.this, getResources().getString(R.string.loadmore_nodata_warnning));
                    } else {
                        mPulltoRefreshAdapterViewUtil.updateDataFromServer(videoUploadItemDeal);
                    }
                }
            }

            @Override
            public void onCancelled(String cex) {
            }
        });
    }

    /**
     * The page-1 list is stored as JSON under a fixed key, the same key getDataFromCache reads.
     */
    private void saveToCache(List<MyVideoUploadItemDeal> object) {
        String key = "120622";
        String value = JsonUtil.serialize(object);
        ACache.get(this).put(key, value);
    }

    private List<MyVideoUploadItemDeal> getDataFromCache() {
        String key = "120622";
        String value = ACache.get(this).getAsString(key);
        // Returns whatever the deserializer gives for the stored string; loadData turns a null
        // into an empty list.
        List<MyVideoUploadItemDeal> videoUploadItemDeals = JsonUtil.deserializeList(value, MyVideoUploadItemDeal.class);
        return videoUploadItemDeals;
    }


    /**
     * The clickable flag is cleared and restored within this one call.
     */
    private void jumpToVideoUpLoad() {
        isAddClickable = false;
        // Only one upload at a time: while one is running, the upload screen is not opened.
        if (mIsUploading) {
            MyToast.makeMyText(MyUploadActivity.this, getResources().getString(R.string.isloading_wornning_video));
        } else {
            Intent intent = new Intent(this, VideoUploadActivity.class);
            // The upload screen's answer comes back through onActivityResult, identified by the
            // result code.
            startActivityForResult(intent, getResources().getInteger(R.integer.openupload_requestCode));
        }
        isAddClickable = true;
    }

    /**
     * Builds a player Video whose play address embeds videopath. videoid must be a decimal integer
     * string, or Integer.parseInt throws NumberFormatException.
     */
    private void jumpToVideoPlay(String videoid, String videopath, String title, String status) {
        Video video = new com.simope.yzvideo.entity.Video();
        video.setPlayAddress("http://www.wsview.com/smo.action?account=uploader@mail.example&userAgent=android&video=" + videopath + "&0.smo");
        video.setId(Integer.parseInt(videoid));
        video.setTitle(title);
        video.setPlayedTime(0);
        Intent intent = new Intent(MyUploadActivity.this, MobilePlayerWSWYActivity.class);
        Bundle bundle = new Bundle();
        // The item's state is passed as a separate extra beside the serialized Video.
        bundle.putSerializable("video", video);
        bundle.putString("status", status);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any request that returns this code starts an upload.
        if (resultCode == getResources().getInteger(R.integer.upload_resultCode)) {
            String url = data.getStringExtra("videopath");
            String studentcodes = data.getStringExtra("studentcodes");
            // Kept in the static fields so the progress placeholder can show them.
            videotitle = data.getStringExtra("videotitle");
            videodescribe = data.getStringExtra("videodescribe");
            videoduration = data.getStringExtra("videoduration");
            String videothumb = data.getStringExtra("videothumb");
            Log.i("", "视频路径" + url);
            // If the service has not connected yet, the chosen video is not uploaded.
            if (mIServer != null) {
                Map<String, String> file = new HashMap<String, String>();
                file.put("video", url);
                Map<String, String> params = new HashMap<String, String>();
                // The password is hashed twice: first the MD5 of a fixed string, then the MD5 of
                // that hash with randomStr appended, and randomStr itself is sent alongside it.
                String password = MD5Util.getMD5String("UPLOAD_PASSWORD_PLACEHOLDER");
                String randomStr = System.currentTimeMillis() + "";
                password = MD5Util.getMD5String(password + randomStr);
                params.put("bizCode", "IPFFUL");
                params.put("userName", "uploader@mail.example");
                params.put("password", password);
                params.put("randomStr", randomStr);
                params.put("isPhotograph", "0");
                params.put("isBreakpoint", "0");
                // The file name is a separate millisecond timestamp plus ".mp4", so it can differ
                // from randomStr.
                params.put("fileName", System.currentTimeMillis() + ".mp4");
                params.put("tranfGroupSys", "PCMV");
                params.put("studentcodes", studentcodes);
                params.put("videotitle", videotitle);
                params.put("videodescribe", videodescribe);
                params.put("videoduration", videoduration);
                params.put("videothumb", videothumb);

                try {
                    // addtime is recorded when the upload starts and shown in the placeholder.
                    addtime = StringUtils.getDate();
                    // The service performs the transfer; progress and the final result come back
                    // through mICountAidlClient.
                    mIServer.postFile("http://upload.wsview.com:8090/iWSViewFileUpload", file, params);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 调用远程服务回调接口
     */
    private ICountAidlClient mICountAidlClient = new ICountAidlClient.Stub() {
        // Progress may arrive off the main thread, so it is passed through mHandler and the list
        // is touched only there.
        @Override
        public void onProgress(int progress) throws RemoteException {
            Message message = mHandler.obtainMessage();
            message.arg1 = progress;
            mHandler.sendMessage(message);
        }

        @Override
        public void onSuccess(String response) throws RemoteException {

            // Both flags are cleared first, so a later upload's first progress message inserts a
            // fresh placeholder.
            mIsUploading = false;
            mIsShowUploading = false;
            Log.i("", "文件上传返回结果码：" + response);

            // The exact response "1111" is treated as failure, and the index-1 placeholder is
            // removed.
            if (response.equals("1111")) {
                MyToast.makeMyText(MyUploadActivity.this, getString(R.string.upload_faild_video));
                mPulltoRefreshAdapterViewUtil.getListData().remove(1);
                mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();

            } else {
                // Any other response is taken as the new video id. The placeholder at index 1
                // becomes flag 3 with state "2", which the adapter draws with the verify
                // background.
                MyVideoUploadItemDeal itemDeal = mPulltoRefreshAdapterViewUtil.getListData().get(1);
                itemDeal.setFlag(3);
                itemDeal.setVideoid(response);
                itemDeal.setState("2");
                mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
            }
        }
    };


    /**
     * Created on the activity's thread, so handleMessage runs there. Each message stores the
     * percent, marks an upload as running, and inserts the placeholder at index 1 once.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPercent = msg.arg1;
            Log.i("", "更新进度" + mPercent);
            mIsUploading = true;
            // The placeholder is added only when none is showing, so repeated progress messages
            // update one item instead of adding many.
            if (!mIsShowUploading) {

                MyVideoUploadItemDeal itemDeal = new MyVideoUploadItemDeal();
                itemDeal.setFlag(2);
                itemDeal.setTitle(videotitle);
                itemDeal.setContent(videodescribe);
                itemDeal.setVideoDuration(videoduration);
                itemDeal.setAddTime(addtime);
                mPulltoRefreshAdapterViewUtil.getListData().add(1, itemDeal);
                mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                mIsShowUploading = true;
            }

            mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
        }
    };

    ServiceConnection serConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIServer = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            // asInterface wraps the binder as an IServer.
            mIServer = IServer.Stub.asInterface(service);
            try {
                // Registering the callback is what routes progress and results back to this
                // screen.
                mIServer.registerCallback(mICountAidlClient);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Sends a single request holding the comma-joined ids under the delete business code; the list
     * is changed only after the server confirms.
     */
    private void deleteVideo(String videoIds) {
        showWaitProgressDialog(false);
        List<VideoDeleteRequestDeal> videoDeal = new ArrayList<>();
        VideoDeleteRequestDeal requestDeleteDeal = new VideoDeleteRequestDeal();
        requestDeleteDeal.setVideoids(videoIds);
        videoDeal.add(requestDeleteDeal);
        Map<String, String> requestParams = getRequestMessage(videoDeal, "106028", null, "06", null, null, null, null, null, null, null, null);
        String url = NetConstants.URL_CONFIG.videoRemove;
        String tag = "删除我的视频列表接口:";
        mAsyncHttpManagerMiddle.getHttp(url, requestParams, tag, new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                getTitlebar().getTitleView().setText(getResources().getString(R.string.my_up_loading));
                MyToast.makeMyText(MyUploadActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(com.ixrorel.middleware.net.bean.Header header, ResponseBusinessHeader responseHeader, List<String> _list) {
                dismissWaitDialog();
                getTitlebar().getTitleView().setText(getResources().getString(R.string.my_up_loading));
                // The response code is compared with the success code from resources; on a
                // mismatch the server's message is shown and select mode stays as it is.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // Mode and count go back to browsing before the selected items are removed
                    // locally.
                    mDeleteMode = DELETE_MODE;
                    mSelectedNum = 0;
                    deleteUi();
                    getTitlebar().getMenuView().setText("删除");

                    // A broadcast tells other screens listening for this action to refresh their
                    // video lists.
                    Intent messageIntent = new Intent(getResources().getString(R.string.fresh_videolist_action));
                    MyUploadActivity.this.sendBroadcast(messageIntent);

                } else {
                    MyToast.makeMyText(MyUploadActivity.this, responseHeader.getRspmsg());
                }

            }

            @Override
            public void onCancelled(String cex) {
                dismissWaitDialog();
            }
        });
    }

    /**
     * Keeps items not marked 6 and resets their deleteFlag to 1, reusing DELETE_MODE's value,
     * which hides the checkbox. For example, [add, A(6), B(5)] becomes [add, B(1)].
     */
    private void deleteUi() {
        myVideoList = mPulltoRefreshAdapterViewUtil.getListData();
        ArrayList<MyVideoUploadItemDeal> temp = new ArrayList<>();
        for (MyVideoUploadItemDeal data : myVideoList) {
            if (data.getDeleteFlag() != 6) {
                data.setDeleteFlag(DELETE_MODE);
                temp.add(data);
            }
        }

        // The list is rebuilt in place, so the helper keeps the same list object it already holds.
        myVideoList.clear();
        for (MyVideoUploadItemDeal data : temp)
            myVideoList.add(data);

        temp.clear();

        mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
    }

    /**
     * Joins the ids of selected items with commas, so selected ids "12" and "34" give "12,34".
     */
    private String getVideoCodes() {
        StringBuffer result = new StringBuffer();
        List<MyVideoUploadItemDeal> list = mPulltoRefreshAdapterViewUtil.getListData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDeleteFlag() == 6) {
                // While uploading, index 1 is the placeholder and has no id, so selecting it
                // cancels the upload instead of adding an id.
                if (i == 1 && mIsUploading) {
                    MyToast.makeMyText(AppFrameApplication.getInstance(), getString(R.string.upload_delete_video));
                    cancelPostService();

                } else {
                    result.append(list.get(i).getVideoid());
                    result.append(",");
                }

            }
        }
        // The trailing comma is removed. If nothing was collected, for example when only the
        // placeholder was selected, the selected items are removed locally, the upload is
        // cancelled, and an empty string is returned, so no request is sent.
        if (result.length() > 0) {
            result.delete(result.length() - 1, result.length());
        } else {
            deleteUi();
            cancelPostService();
        }
        return result.toString();
    }

    /**
     * Clears both upload flags and sends the service a start command carrying isCancleUpload=true.
     */
    private void cancelPostService() {
        mIsShowUploading = false;
        mIsUploading = false;
        Intent intent = new Intent(MyUploadActivity.this, PostFileServer.class);
        intent.setAction("com.ixrorel.service.POSTFILE");
        intent.putExtra("isCancleUpload", true);
        startService(intent);
    }
}
