/*
 * Shows a pull-to-refresh, two-column grid with the school's class payment rates followed by its
 * class cameras and public cameras, and starts live playback when a camera is tapped. onRefresh
 * fetches the class list, and getMultipleItemData flattens it into one VideolistBean list in this
 * order: class rows, a "摄像头" section header, class cameras, a "公共摄像头" header, then public cameras.
 * Each item carries an item type, which picks the layout in VideoLiveAdapter, and a span size for
 * the grid. The offset field is set while building that list and is read by the item click
 * listener to tell class rows from camera items. Tapping a camera runs isLook, which asks the
 * server whether viewing is allowed and, if so, fills LiveActivity's static fields and starts it,
 * asking for confirmation first when not on WIFI.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalderen.sdk.activity.LiveActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.bbsp.IsLookBean;
import com.garrelor.evtenix.net.bean.bbsp.IsLookDeal;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.StudentRequst;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.VideoBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.VideolistBean;
import com.garrelor.evtenix.ui.jyq.kind_2_1.PayDetailActivity;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.LivePlayerDialog;
import com.garrelor.evtenix.view.popup.CallPopupWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Refreshes itself through the swipe layout's OnRefreshListener callback and also calls onRefresh
 * directly once on creation.
 */
public class VideoLiveActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Created only the first time the server returns status "2" and reused on later taps, so it
     * keeps the message it was built with.
     */
    private LivePlayerDialog dialog;
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    VideoLiveAdapter mVideoLiveAdapter;
    /**
     * Number of class rows at the start of the adapter data, rewritten by each refresh; data
     * positions below it are class rows.
     */
    int offset;
    CallPopupWindow popupWindow;//拨打电话弹出窗口
    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;

    /**
     * Puts only the childId extra, so launches from here carry no schoolcode and
     * getVideoListDocData falls back to the cached school code.
     */
    public static void startToMe(Context cn, String childId) {
        Intent intent = new Intent(cn, VideoLiveActivity.class);
        intent.putExtra("childId", childId);
        cn.startActivity(intent);
    }
    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Order matters: initView creates the RecyclerView and the HTTP helper, initAdapter
        // attaches the adapter, initHeadView adds a header to that adapter, and onRefresh needs
        // the helper and swipe layout.
        initView();
        initAdapter();
        initHeadView();
        onRefresh();
    }

    private void initView() {
        setTtle("视频直播");
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // Two spans per row: items with span size 2 fill a row and items with span size 1 sit two
        // to a row.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        swipeLayout.setOnRefreshListener(this);
    }

    private void initAdapter() {
        mVideoLiveAdapter = new VideoLiveAdapter(new ArrayList<VideolistBean>());
        mVideoLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used as an index into the adapter's data list, which is the same
                // list built by getMultipleItemData.
                VideolistBean bean = (VideolistBean) adapter.getData().get(position);
                // 前offset都是班级数据
                if (position < offset) {
                    Intent in = new Intent(VideoLiveActivity.this,
                            PayDetailActivity.class);
                    in.putExtra("classcode", bean.getClasscode());
                    startActivity(in);
                } else {
                    // Camera items without a channel id do nothing when tapped.
                    if (bean.getChannelId() != null) {
                        isLook(bean.getVideomonid(), bean.getVideotime(), bean.getChannelId(),
                                bean.getVideomonpath(), bean.getVideomonname(), bean.getQuality());
                    }
                }

            }
        });
        mVideoLiveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Only the phone view is registered for child clicks, in convert for class rows.
                switch (view.getId()) {
                    case R.id.tv_phone:
                        showPopupWindow();
                        break;
                }
            }
        });
        recyclerview.setAdapter(mVideoLiveAdapter);
    }

    /**
     * 显示popupwindow
     */
    private void showPopupWindow() {
        // Built once with the argument "3" and reused for every later tap.
        if (popupWindow == null) {
            popupWindow = new CallPopupWindow(this, "3");
        }
        popupWindow.showPopListView(recyclerview);
    }

    private void initHeadView() {
        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // resolve but the adapter, not the parent, owns the view.
        View firstHeaderView = getLayoutInflater().inflate(R.layout.rp_header_layout, (ViewGroup) recyclerview.getParent(), false);
        ((TextView) firstHeaderView.findViewById(R.id.tv_new_comment)).setText("缴费率");
        ((TextView) firstHeaderView.findViewById(R.id.tv_show)).setText("注:缴费率 = 已缴家长数/班级孩子总数");
        mVideoLiveAdapter.addHeaderView(firstHeaderView);
    }

    /**
     * 是否可以观看
     */
    private void isLook(int videomonid, String videotime, final String channelId, final
    String videomonpath, final String videomonname, final String quality) {
        // Blocks with a wait dialog until the permission reply or an error arrives; both paths
        // dismiss it.
        showWaitProgressDialog(false);
        List<IsLookDeal> dealList = new ArrayList<>();
        IsLookDeal requestBean = new IsLookDeal();
        requestBean.setVideomonid(videomonid);
        requestBean.setVideotime(videotime);
        dealList.add(requestBean);
        // Sends a single IsLookDeal holding the camera id and its live time under message number
        // "506111".
        Map<String, String> params = getRequestMessage(dealList, "506111", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.isLook, params, "视频是否可观看接口：", new AsyncHttpManagerMiddle.ResultCallback<List<IsLookBean>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<IsLookBean> respondBean) {
                dismissWaitDialog();
                // Only the first element of the reply is read; status "0" means viewing is
                // allowed.
                if (respondBean != null && "0".equals(respondBean.get(0).getStatus())) {
                    // APN type 1 is treated as WIFI, so playback starts directly; any other type
                    // goes through the confirmation dialog.
                    if (StrUtils.getAPNType(getApplicationContext()) == 1) {
                        // WIFI
                        LiveActivity.username = respondBean.get(0).getVaccount();
                        LiveActivity.pwd = respondBean.get(0).getVpass();
                        LiveActivity.sn = videomonpath;
                        // LiveActivity reads its settings from static fields, so they must all be
                        // set before startActivity; channelId must be numeric text or parseInt
                        // throws.
                        LiveActivity.channelId = Integer.parseInt(channelId);
                        LiveActivity.channelName = videomonname;
                        // An empty quality leaves LiveActivity.quality at whatever value it
                        // already held.
                        if (!TextUtils.isEmpty(quality)) {
                            LiveActivity.quality = Integer.parseInt(quality);
                        }

                        Intent in = new Intent(VideoLiveActivity.this,
                                LiveActivity.class);
                        startActivity(in);
                    } else {
                        // Passes the raw strings so the dialog can fill LiveActivity's fields only
                        // if the user confirms.
                        showDialog(respondBean.get(0).getVaccount(), respondBean.get(0).getVpass(), videomonpath, channelId, videomonname, quality);
                    }
                } else if (respondBean != null && "2".equals(respondBean.get(0).getStatus())) {
                    // Status "2" shows the LivePlayerDialog with the server's message instead of
                    // playing.
                    if (dialog == null) {
                        dialog = new LivePlayerDialog(VideoLiveActivity.this,
                                respondBean.get(0).getMess(), "1001");
                    }
                    dialog.show();
                } else if (respondBean != null) {
                    Toast.makeText(VideoLiveActivity.this, respondBean.get(0).getMess(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex) {
                // Errors close the wait dialog without any message to the user.
                dismissWaitDialog();
            }

            @Override
            public void onCancelled(String cex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<IsLookBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * 显示非WIFI网络下的提示Dialog
     */
    private void showDialog(final String username, final String pwd, final String videomonpath, final String channelId, final String channelName, final String quality) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setIcon(R.drawable.ease_msg_state_fail_resend_pressed);
        builder.setMessage(getResources().getString(R.string.wifi_worning_video));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Same static-field handoff as the WIFI path in isLook, done only after the user
                // presses the confirm button.
                LiveActivity.username = username;
                LiveActivity.pwd = pwd;
                LiveActivity.sn = videomonpath;
                LiveActivity.channelId = Integer.parseInt(channelId);
                LiveActivity.channelName = channelName;
                // Unlike the WIFI path, only "1", "2" and "3" are applied; any other value keeps
                // LiveActivity's previous quality.
                if ("1".equals(quality)) {
                    LiveActivity.quality = 1;
                } else if ("2".equals(quality)) {
                    LiveActivity.quality = 2;
                } else if ("3".equals(quality)) {
                    LiveActivity.quality = 3;
                }

                Intent in = new Intent(VideoLiveActivity.this,
                        LiveActivity.class);
                startActivity(in);

            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    //获取班级视频列表
    private void getVideoListDocData(AsyncHttpManagerMiddle.ResultCallback<List<VideoBean>> callback) {
        List<StudentRequst> dealList = new ArrayList<>();
        StudentRequst bean = new StudentRequst();
        // An explicit schoolcode extra wins; otherwise the logged-in user's cached school code is
        // used.
        String schoolcode = getIntent().getStringExtra("schoolcode");
        if (schoolcode == null) {
            schoolcode = UserInfoStatic.schoolcode;
        }
        bean.setSchoolcode(schoolcode);
        dealList.add(bean);
        Header header = new Header();
        // Message number "525104" selects the class video list; the business header is left empty.
        header.setMsgNo("525104");
        RequestBusinessHeader msgHead = new RequestBusinessHeader();
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, msgHead);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.DOC_VIDEO_URL, params, "班级视频列表", callback);
    }

    @Override
    public void onRefresh() {
        getVideoListDocData(new AsyncHttpManagerMiddle.ResultCallback<List<VideoBean>>() {
            @Override
            public void onError(Throwable ex) {
                // Stops the refresh spinner on failure but leaves the current list on screen.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(String cex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<VideoBean>>>() {
                }.getType();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, final List<VideoBean> list) {
                swipeLayout.setRefreshing(false);
                List<VideolistBean> infoList = getMultipleItemData(list);
                // The lookup reads span sizes from the new list, so it is replaced together with
                // the data on every refresh.
                mVideoLiveAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                        return infoList.get(position).getSpanSize();
                    }
                });
                // Replaces all adapter data in one step, after offset was updated by
                // getMultipleItemData.
                mVideoLiveAdapter.setNewData(infoList);
            }
        });
    }

    private List<VideolistBean> getMultipleItemData(List<VideoBean> videoList) {
        List<VideolistBean> list = new ArrayList<>();
        list.clear();

        // Stores the class count in the field before any header or camera is appended, so it
        // equals the number of class rows at the head of the list.
        offset = videoList.size();
        for (VideoBean videoBean : videoList) {
            VideolistBean bean = new VideolistBean();
            bean.setVideomonname(videoBean.getClassname());
            bean.setPaytatio(videoBean.getPaytatio());
            bean.setChildnum(videoBean.getChildnum());
            bean.setUsernum(videoBean.getUsernum());
            bean.setClassstunum(videoBean.getClassstunum());
            bean.setClasscode(videoBean.getClasscode());
            // Type 4 is the full-width class payment row.
            bean.setSpanSize(2);
            bean.setItemType(4);
            list.add(bean);
        }

        // Type 1 items are section titles spanning the whole row; this one comes before the class
        // cameras.
        VideolistBean item2 = new VideolistBean();
        item2.setVideomonname("摄像头");
        item2.setSpanSize(2);
        item2.setItemType(1);
        list.add(item2);

        List<VideolistBean> response = new ArrayList<>();
        response.clear();

        // Gathers every class's camera list into one list; classes with a null list add nothing.
        for (VideoBean vb : videoList) {
            List<VideolistBean> mList = vb.getVideolist();
            if (mList != null) {
                response.addAll(mList);
            }
        }
        // Cameras listed under more than one class appear only once.
        response = removeDuplicate(response);

        int cont = response.size();
        int index = 0;
        // This local shadows the field and counts public cameras (pubflag "0"), while index counts
        // class cameras (pubflag "1").
        int offset = 0;
        for (int i = 0; i < cont; i++) {
            String flag = response.get(i).getPubflag();
            if ("1".contentEquals(flag)) {
                index++;
            } else if ("0".contentEquals(flag)) {
                offset++;
            }
        }

        // 摄像头
        for (int i = 0; i < cont; i++) {
            String flag = response.get(i).getPubflag();
            if ("1".contentEquals(flag)) {
                // If a section has more than one camera, each is a half-width type 3 card, two per
                // row; a lone camera becomes a full-width type 2 card. For example, 3 class
                // cameras give three half-width cards.
                if (index > 1) {
                    response.get(i).setItemType(3);
                    response.get(i).setSpanSize(1);
                } else {
                    response.get(i).setItemType(2);
                    response.get(i).setSpanSize(2);
                }

                list.add(response.get(i));
            }
        }

        // 公共摄像头
        VideolistBean item1 = new VideolistBean();
        // This header is always added, even when there are no public cameras.
        item1.setVideomonname("公共摄像头");
        item1.setSpanSize(2);
        item1.setItemType(1);
        list.add(item1);

        // Public cameras follow the same width rule; items whose pubflag is neither "0" nor "1"
        // are left out of both sections.
        for (int i = 0; i < cont; i++) {
            String flag = response.get(i).getPubflag();
            if ("0".contentEquals(flag)) {
                if (offset > 1) {
                    response.get(i).setItemType(3);
                    response.get(i).setSpanSize(1);
                } else {
                    response.get(i).setItemType(2);
                    response.get(i).setSpanSize(2);
                }
                list.add(response.get(i));
            }
        }
        return list;
    }

    /**
     * 利用list集合的contains方法去重
     */
    public List<VideolistBean> removeDuplicate(List<VideolistBean> list) {
       // Keeps the first copy of each item in its original order, judged by VideolistBean.equals;
       // contains makes this quadratic in list size.
       List<VideolistBean> personList = new ArrayList<VideolistBean>();
        for (VideolistBean bean : list) {
            if (!personList.contains(bean)) {
                personList.add(bean);
            }
        }
       return personList;
    }

    public class VideoLiveAdapter extends BaseMultiItemQuickAdapter<VideolistBean, BaseViewHolder> {

        public VideoLiveAdapter(List data) {
            super(data);
            // Maps item types to layouts: 4 class payment row, 1 section title, 2 full-width
            // camera card, 3 half-width camera card.
            addItemType(4, R.layout.mail_manager_item);
            addItemType(1, R.layout.adapter_video_live_item_header);
            addItemType(2, R.layout.adapter_video_live_item1);
            addItemType(3, R.layout.adapter_video_live_item2);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideolistBean item) {
            // Binds each item by the type set in getMultipleItemData.
            switch (helper.getItemViewType()) {
                case 1:
                    helper.setText(R.id.video_type_name_tv, item.getVideomonname());
                    break;
                // Both camera card types bind the same views: thumbnail (with a default picture on
                // load failure), name and live time.
                case 3:
                case 2:

                    //设置背景
                    Glide.with(VideoLiveActivity.this)
                            .load(item.getThumb())
                            .error(R.mipmap.default_pic)
                            .into((ImageView) helper.getView(R.id.video_bg_iv));

                    helper.setText(R.id.video_name_tv, item.getVideomonname());
                    String time = item.getVideotime();
                    helper.setText(R.id.live_time_tv, "直播时间 : " + time);
                    break;

                case 4:

                    // 班级名
                    helper.setText(R.id.tv_kind_name, item.getVideomonname());

                    // 比例
                    helper.setText(R.id.tv_mail_cout, item.getUsernum() + "/"
                            + item.getClassstunum());
                    // A null payment rate is shown as 0; for example "87.6" is rounded to 88 and
                    // shown as "88%".
                    helper.setText(R.id.tv_scal, Math.round(Double.parseDouble(item
                            .getPaytatio() == null ? "0" : item.getPaytatio()))
                            + "%");

                    ProgressBar progressBar = helper.getView(R.id.cpv_mail_uncheck);
                    float pro = Float
                            .parseFloat(item.getPaytatio() == null ? "0" : item
                                    .getPaytatio());
                    // The progress bar gets the same rounded value as the percentage text.
                    progressBar.setProgress(Math.round(pro));

                    // 打电话
                    helper.getView(R.id.tv_phone).setVisibility(View.INVISIBLE);
                    // Child clicks on the phone view are routed to showPopupWindow by the listener
                    // set in initAdapter.
                    helper.addOnClickListener(R.id.tv_phone);
                    break;
            }
        }
    }
}
