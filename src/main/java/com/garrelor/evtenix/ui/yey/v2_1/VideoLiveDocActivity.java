/*
 * Shows a school's class camera feeds and starts live playback of a chosen camera. On create it
 * titles the screen, builds a two-column grid with a horizontal class strip as its header, and
 * calls onRefresh to load the school's classes. The first class, or a tapped one, is regrouped by
 * getMultipleItemData into header rows and camera tiles with span sizes. Tapping a tile asks the
 * server whether it may be watched; on approval it writes login and channel values into
 * LiveActivity's static fields, then starts it. The shared field classcode follows the selected
 * class and is read when the float button is tapped.
 */
package com.garrelor.evtenix.ui.yey.v2_1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.OutCallDialog;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.LivePlayerDialog;
import com.garrelor.evtenix.view.listener.MyRecyclerViewItemTouchListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

/**
 * 视频直播
 */
public class VideoLiveDocActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Main two-column grid; its adapter is mVideoLiveAdapter, whose header view holds
     * chlidRecycleView.
     */
    protected RecyclerView recyclerview;
    /**
     * Horizontal class strip inside the grid's header; each entry carries one class's video list.
     */
    private RecyclerView chlidRecycleView;
    private ImageView floatButton;
    protected SwipeRefreshLayout swipeLayout;
    VideoLiveAdapter mVideoLiveAdapter;
    VideoListDocAdapter chlidAdapter;

    /**
     * Created only on the first status "2" answer and reused afterwards, so later shows keep the
     * message passed when it was built.
     */
    private LivePlayerDialog dialog;

    /**
     * Either extra may be null: the title then falls back to a fixed text and the request's school
     * code to UserInfoStatic.schoolcode.
     */
    public static void startToMe(Context cn, String schoolcode, String schoolname) {
        Intent intent = new Intent(cn, VideoLiveDocActivity.class);
        intent.putExtra("schoolcode", schoolcode);
        intent.putExtra("schoolname", schoolname);
        cn.startActivity(intent);
    }

    //获取视频列表
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Class code of the selected class; stays null until a refresh returns a non-empty list or a
     * class is tapped, and is handed to OutCallDialog in onClick.
     */
    String classcode;

    /**
     * Wraps one StudentRequst with the school code, tags the header with a message number, and
     * lets NetParamtProvider build the parameter map; mAsyncHttpManagerMiddle must already exist,
     * which initView ensures.
     */
    private void getVideoListDocData(AsyncHttpManagerMiddle.ResultCallback<List<VideoBean>> callback) {
        List<StudentRequst> DealList = new ArrayList<>();
        StudentRequst bean = new StudentRequst();
        String schoolcode = getIntent().getStringExtra("schoolcode");
        if (schoolcode == null) {
            schoolcode = UserInfoStatic.schoolcode;
        }
        bean.setSchoolcode(schoolcode);
        DealList.add(bean);
        Header header = new Header();
        header.setMsgNo("525104");
        RequestBusinessHeader msgHead = new RequestBusinessHeader();
        Map<String, String> params = NetParamtProvider.getRequestMessage(DealList, header, msgHead);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.DOC_VIDEO_URL, params, "学校班级视频列表", callback);
    }

    /**
     * Serves both the first load and pull-to-refresh; the spinner is stopped on error and on
     * success, and each successful non-empty load resets the selection to the first class.
     */
    @Override
    public void onRefresh() {
        getVideoListDocData(new AsyncHttpManagerMiddle.ResultCallback<List<VideoBean>>() {
            @Override
            public void onError(Throwable ex) {
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<VideoBean> list) {
                swipeLayout.setRefreshing(false);
                // A null or empty answer returns early, so the strip and the grid keep whatever
                // they showed before.
                if (list == null || list.isEmpty()) {
                    return;
                }
                list.get(0).getVideolist();
                classcode = list.get(0).getClasscode();
                chlidAdapter.refreshData(list);
                chlidAdapter.setSelected(0);
                List<VideolistBean> infoList = getMultipleItemData(list.get(0).getVideolist());
                // The span lookup captures infoList, so it must be replaced together with
                // setNewData for the spans to follow the rows shown.
                mVideoLiveAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                        return infoList.get(position).getSpanSize();
                    }
                });
                mVideoLiveAdapter.setNewData(infoList);
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<VideoBean>>>() {
                }.getType();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.public_recylerview_phone_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("schoolname");
        if (title == null) {
            title = "视频直播";
        }
        setTtle(title);
        initView();
        initAdapter();
        initHeadView();
        onRefresh();
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // Two spans per row: a span size of 2 fills a row, 1 takes half, matching the values set
        // in getMultipleItemData.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        floatButton = (ImageView) findViewById(R.id.floatButton);
        swipeLayout.setOnRefreshListener(this);
    }

    private void initAdapter() {
        mVideoLiveAdapter = new VideoLiveAdapter(new ArrayList<VideolistBean>());
        mVideoLiveAdapter.setOnItemClickListener(this);
        floatButton.setOnClickListener(this);
        recyclerview.setAdapter(mVideoLiveAdapter);
    }

    /**
     * Item type 1 is a section header, 2 a full-width camera tile and 3 a half-width tile; the
     * types come from getMultipleItemData.
     */
    public class VideoLiveAdapter extends BaseMultiItemQuickAdapter<VideolistBean, BaseViewHolder> {

        public VideoLiveAdapter(List data) {
            super(data);
            addItemType(1, R.layout.adapter_video_live_item_header);
            addItemType(2, R.layout.adapter_video_live_item1);
            addItemType(3, R.layout.adapter_video_live_item2);

        }

        @Override
        protected void convert(BaseViewHolder helper, VideolistBean item) {
            // Types 2 and 3 bind the same fields and differ only in their layout.
            switch (helper.getItemViewType()) {
                case 1:
                    helper.setText(R.id.video_type_name_tv, item.getVideomonname());//类别名称
                    break;
                case 2:
                case 3:
                    // Glide loads the thumbnail into the tile and shows default_pic if the load
                    // fails.
                    Glide.with(VideoLiveDocActivity.this).load(item.getThumb()).error(R.mipmap.default_pic).into((ImageView) helper.getView(R.id.video_bg_iv));//图片

                    helper.setText(R.id.video_name_tv, item.getVideomonname());//摄像头名称

                    String time = item.getVideotime();
                    helper.setText(R.id.live_time_tv, "直播时间 : " + time);


                    break;
            }
        }
    }

    private void initHeadView() {
        // Inflated against the grid's parent without attaching, so layout params resolve while the
        // view is added only as the adapter header.
        View firstHeaderView = getLayoutInflater().inflate(R.layout.video_list_doc_header, (ViewGroup) recyclerview.getParent(), false);
        chlidRecycleView = (RecyclerView) firstHeaderView.findViewById(R.id.rcv_chart);
        chlidRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        ViewGroup.LayoutParams layoutParams = chlidRecycleView.getLayoutParams();
        // Fixes the strip's height at 240 dp converted to pixels; on a screen of density 2.0 that
        // is about 480 px.
        int viewHeight = DensityUtil.dip2px(240);
        layoutParams.height = viewHeight;

        mVideoLiveAdapter.addHeaderView(firstHeaderView);
        chlidAdapter = new VideoListDocAdapter(this);
        chlidRecycleView.setAdapter(chlidAdapter);

        // Tapping a class marks it selected, stores its class code and rebuilds the grid from its
        // video list, the same steps onRefresh takes for the first class.
        chlidRecycleView.addOnItemTouchListener(new MyRecyclerViewItemTouchListener(this, new MyRecyclerViewItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                chlidAdapter.setSelected(position);
                List<VideolistBean> VideoList = chlidAdapter.getData().get(position).getVideolist();
                classcode = chlidAdapter.getData().get(position).getClasscode();
                List<VideolistBean> list = getMultipleItemData(VideoList);
                mVideoLiveAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                        return list.get(position).getSpanSize();
                    }
                });
                mVideoLiveAdapter.setNewData(list);

            }

            @Override
            public void onLongClick(View view, int posotion) {

            }
        }));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideolistBean bean = (VideolistBean) adapter.getData().get(position);
        if (bean.getChannelId() != null) {
            isLook(bean.getVideomonid(),
                    bean.getVideotime(),
                    bean.getChannelId(),
                    bean.getVideomonpath(),
                    bean.getVideomonname(),
                    bean.getQuality());
        }
    }


    /**
     * Asks the server whether the camera may be watched now; status "0" plays, "2" shows
     * LivePlayerDialog with the server message, any other status shows that message in a toast.
     */
    private void isLook(int videomonid, String videotime, final String channelId, final String videomonpath, final String videomonname, final String quality) {


        showWaitProgressDialog(false);
        List<IsLookDeal> DealList = new ArrayList<>();
        IsLookDeal requestBean = new IsLookDeal();
        requestBean.setVideomonid(videomonid);
        requestBean.setVideotime(videotime);
        DealList.add(requestBean);

        // Only the deal list, the message number and one further header value are set; every other
        // header field is passed as null.
        Map<String, String> params = getRequestMessage(DealList, "506111",
                null, "06", null, null, null,
                null, null, null, null,
                null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.isLook, params, "视频是否可观看接口：",
                new AsyncHttpManagerMiddle.ResultCallback<List<IsLookBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        // The wait dialog opened above is closed in both onError and onSuccess.
                        dismissWaitDialog();
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<IsLookBean> respondBean) {

                        dismissWaitDialog();
                        // Only the first element of the answer is read for the status, the
                        // account, the password and the message.
                        if (respondBean != null && "0".equals(respondBean.get(0).getStatus())) {


                            // A type of 1 means Wi-Fi and plays at once; every other network type
                            // goes through the confirmation dialog first.
                            if (StrUtils.getAPNType(getApplicationContext()) == 1) {//WiFi 网络下直接播放

                                // LiveActivity takes its configuration from static fields, so all
                                // of them must be assigned before startActivity.
                                LiveActivity.username = respondBean.get(0).getVaccount();

                                LiveActivity.pwd = respondBean.get(0).getVpass();

                                LiveActivity.sn = videomonpath;
                                // channelId must be numeric text, as Integer.parseInt throws
                                // otherwise.
                                LiveActivity.channelId = Integer.parseInt(channelId);
                                LiveActivity.channelName = videomonname;
                                // An empty quality leaves LiveActivity.quality at whatever value
                                // it already held.
                                if (!TextUtils.isEmpty(quality))
                                    LiveActivity.quality = Integer.parseInt(quality);
                                Intent in = new Intent(VideoLiveDocActivity.this, LiveActivity.class);
                                startActivity(in);
                            } else {
                                showDialog(respondBean.get(0).getVaccount(), respondBean.get(0).getVpass(), videomonpath, channelId, videomonname, quality);
                            }
                        } else if (respondBean != null && "2".equals(respondBean.get(0).getStatus())) {
                            if (dialog == null) {
                                dialog = new LivePlayerDialog(VideoLiveDocActivity.this, respondBean.get(0).getMess(), "1001");
                            }
                            dialog.show();
                        } else if (respondBean != null) {
                            Toast.makeText(VideoLiveDocActivity.this, respondBean.get(0).getMess(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<IsLookBean>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * Asks for confirmation before playing off Wi-Fi; the confirm button sets the same static
     * fields as the Wi-Fi path.
     */
    private void showDialog(final String username, final String pwd, final String videomonpath,
                            final String channelId,
                            final String channelName, final String quality) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setIcon(R.drawable.ease_msg_state_fail_resend_pressed);
        builder.setMessage(getResources().getString(R.string.wifi_worning_video));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LiveActivity.username = username;

                LiveActivity.pwd = pwd;

                LiveActivity.sn = videomonpath;
                LiveActivity.channelId = Integer.parseInt(channelId);
                LiveActivity.channelName = channelName;
                // Only "1", "2" and "3" are mapped; any other quality text leaves the earlier
                // static value in place.
                if ("1".equals(quality)) {
                    LiveActivity.quality = 1;
                } else if ("2".equals(quality)) {
                    LiveActivity.quality = 2;
                } else if ("3".equals(quality)) {
                    LiveActivity.quality = 3;
                }

                Intent in = new Intent(VideoLiveDocActivity.this, LiveActivity.class);
                startActivity(in);
            }
        });

        // Cancel only closes the dialog, so nothing is played.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        builder.create().show();

    }

    @Override
    public void onClick(View v) {
        if ("3002".equals(UserInfoStatic.usertypecode)) {
            new OutCallDialog(this, "0", classcode, UserInfoStatic.schoolcode).show();
        } else {
            new OutCallDialog(this, "0", classcode, getIntent().getStringExtra("schoolcode")).show();
        }

    }

    /**
     * Builds the grid rows: a header, the beans whose pubflag is "1", a second header, then the
     * beans whose pubflag is "0"; beans with any other flag are dropped. The beans passed in are
     * changed in place. Example: three "1" beans and one "0" bean give a header, three half-width
     * tiles (two rows, the second half empty), a header, and one full-width tile.
     */
    private List<VideolistBean> getMultipleItemData(List<VideolistBean> response) {

        List<VideolistBean> list = new ArrayList<>();

        // Header rows use type 1 and span 2 so each takes a whole row.
        VideolistBean item2 = new VideolistBean();
        item2.setVideomonname("摄像头");
        item2.setSpanSize(2);
        item2.setItemType(1);
        list.add(item2);
        response.size();

        // Both counters are filled before any row is added, since each group's tile size depends
        // on how many cameras the group has.
        int pubCam = 0;
        int pubcam = 0;

        for (VideolistBean bean : response) {
            String flag = bean.getPubflag();
            if ("1".contentEquals(flag)) {
                pubCam++;
            } else if ("0".contentEquals(flag)) {
                pubcam++;
            }
        }
        for (VideolistBean bean : response) {
            String flag = bean.getPubflag();

            if ("1".contentEquals(flag)) {
                // With more than one camera in the group, tiles take half a row so they sit two
                // per row; a single camera fills the row.
                if (pubCam > 1) {
                    bean.setItemType(3);
                    bean.setSpanSize(1);
                } else {
                    bean.setItemType(2);
                    bean.setSpanSize(2);
                }
                list.add(bean);
            }
        }

        VideolistBean item1 = new VideolistBean();
        item1.setVideomonname("公共摄像头");
        item1.setSpanSize(2);
        item1.setItemType(1);
        list.add(item1);

        // Same sizing rule as above, applied to the pubflag "0" group using its own count.
        for (VideolistBean bean : response) {
            String flag = bean.getPubflag();
            if ("0".contentEquals(flag)) {
                if (pubcam > 1) {
                    bean.setItemType(3);
                    bean.setSpanSize(1);
                } else {
                    bean.setItemType(2);
                    bean.setSpanSize(2);
                }
                list.add(bean);
            }
        }
        return list;
    }
}
