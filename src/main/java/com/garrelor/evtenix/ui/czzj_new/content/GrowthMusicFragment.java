/*
 * Shows a searchable, paged music library for one student, lets the user preview tracks through a
 * background service, and lets them pick a track to use. Requests are built in getDataFromService
 * from the extras read in findExtras. The pull-to-refresh helper sends them and hands results to
 * the listener set in initListView, which fills the adapter. The adapter's convert method binds
 * each row and wires its play and use buttons. Choosing a track runs addMusic and then AddMyMusic
 * in sequence; the second, on success, returns the track path to the calling activity and finishes
 * it. Playback state lives in each item's isplaying flag and in the one shared mAudioIntent, and
 * both are reset or stopped when the fragment pauses or hides.
 */
package com.garrelor.evtenix.ui.czzj_new.content;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.LoadingDialogHelperUtil;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.ixrorel.middleware.view.SearchEditTextView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_new.content.MusicRequestDeal;
import com.garrelor.evtenix.net.bean.czzj_new.content.MyMusicResponseDeal;
import com.garrelor.evtenix.ui.czzj_V1_2.service.MusicPlayService;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evtenix.analysis.manager.EvtenixAnalysis;

/**
 * <p>音乐库</p>
 */
public class GrowthMusicFragment extends TempSupportFragment {
    /**
     * 网络请求 Helper
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * pulltoRefresh
     */
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * 控制Pulltorefresh
     */
    private PulltoRefreshAdapterViewUtil<MyMusicResponseDeal> mPulltoRefreshAdapterViewUtil;
    /**
     * 页码
     */
    private int mPageNum = 1;
    /**
     * 每页大小
     */
    private final String PAGE_SIZE = "15";

    /**
     * Container passed to showLoadingImage in operationUI and to hideLoadingImage in both list
     * result callbacks.
     */
    private LinearLayout llt_all;

    /**
     * Read from the "STUDENT_CODE" extra and sent with the list request and both add requests;
     * Bundle.getString gives null for a missing key, and that null is copied into the requests.
     */
    private String studentid;
    /**
     * Sent in the list request and in the AddMyMusic request.
     */
    private String temptypeid;
    private String year;
    /**
     * The list request stores this through setSemestercon, while AddMyMusic stores it through
     * setSemester.
     */
    private String semestercon;

    /**
     * 当前使用的音乐id
     */
    private String musicId = "";
    /**
     * Latest search keyword, kept so that refresh and load-more stay within the same search; it is
     * empty until the user types, so the first request has an empty keyword.
     */
    private String searchStr = "";
    /**
     * 播放 Intent
     */
    Intent mAudioIntent;
    /**
     * loadingDailog
     */
    Dialog mWaitDailog;
    /**
     * Every text change in this box sends a new list request.
     */
    SearchEditTextView searchtxt_filter_edit;

    @Override
    protected void init() {
        // This helper is used only by the two add requests; list requests go through
        // mPulltoRefreshAdapterViewUtil instead.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.new_growth_music_fragment, container, false);
    }

    @Override
    protected void findViews(View layout) {
        mPullToRefreshListView = (PullToRefreshListView) layout.findViewById(R.id.pull_refresh_list);
        llt_all = (LinearLayout) layout.findViewById(R.id.llt_all);
        searchtxt_filter_edit = (SearchEditTextView) layout.findViewById(R.id.searchtxt_filter_edit);
    }

    /**
     * setListener
     */
    @Override
    protected void setListeners() {
        searchtxt_filter_edit.setChangeListener(new SearchEditTextView.OnTextChangeListener() {
            @Override
            public void onTextChanged(String searchtxt) {
                searchStr = searchtxt;
                // The request uses whatever page mPageNum holds at this moment; only a result for
                // page 1 replaces the adapter data.
                getDataFromService(searchStr, String.valueOf(mPageNum), PAGE_SIZE);
            }
        });
    }

    @Override
    protected void operationUI() {
        //显示loading动画
        showLoadingImage(llt_all);
        // initListView already sends the first request, so the loading image must be shown before
        // it for the callbacks to hide it.
        initListView();
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {
        // The extras are read from the bundle handed in as savedInstanceState, under these exact
        // keys.
        Bundle bundle = savedInstanceState;
        studentid = bundle.getString("STUDENT_CODE");
        temptypeid = bundle.getString("temptypeid");
        year = bundle.getString("year");
        semestercon = bundle.getString("semestercon");
    }

    /**
     * 释放资源
     */
    @Override
    protected void clearMemory() {

    }

    /**
     * 设置Adapter
     *
     * @return 音乐列表Adapter
     */
    private QuickAdapterImp<MyMusicResponseDeal> getAdapter() {
        // Built once in initListView; the adapter reads its rows from the list held by
        // mPulltoRefreshAdapterViewUtil.
        return new QuickAdapterImp<MyMusicResponseDeal>() {

            @Override
            public int getBaseItemResource() {
                return R.layout.new_growth_music_list_item;
            }

            @Override
            public void convert(ViewHolder holder, final MyMusicResponseDeal item, int position) {
                holder.setText(R.id.tv_music_name, item.getName());
                // Size is shown as the raw msize value with "MB" appended, for example "3.2"
                // becomes "3.2MB".
                holder.setText(R.id.tv_music_size, item.getMsize() + "MB");
                // This icon choice is always overwritten further down by the isplaying check, so
                // the final icon follows isplaying and not musicId.
                if (musicId.equals(item.getMusicid())) {
                    holder.getView(R.id.play_button).setBackgroundResource(R.mipmap.growth_music_stop);
                } else {
                    holder.getView(R.id.play_button).setBackgroundResource(R.mipmap.growth_music_play);
                }
                // Only a selected value of "2" enables the use button. Both branches set the
                // background, colour, clickability, listener and text, so a recycled row view
                // never keeps the state of the row it showed before.
                if (item.getSelected().equals("2")) {
                    holder.getView(R.id.add_button).setBackgroundResource(R.drawable.czzj_user_style);
                    holder.getView(R.id.add_button).setClickable(true);
                    Button add_button = (Button) holder.getView(R.id.add_button);
                    add_button.setTextColor(getResources().getColor(R.color.theme_color));
                    holder.getView(R.id.add_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog opened here is dismissed in each addMusic callback.
                            showWaitProgressDialog();
                            EvtenixAnalysis.recordFunction("311022024");
                            //添加为个人音乐并使用
                            addMusic(item);
                        }
                    });
                    holder.setText(R.id.add_button, "使用");
                } else {
                    Button add_button = (Button) holder.getView(R.id.add_button);
                    add_button.setTextColor(getResources().getColor(R.color.gray_6a6a6a));
                    holder.getView(R.id.add_button).setClickable(false);
                    // Clearing the listener matters because the row view may be reused after it
                    // held an enabled item's listener.
                    holder.getView(R.id.add_button).setOnClickListener(null);
                    holder.getView(R.id.add_button).setBackgroundResource(R.drawable.czzj_unuser_style);
                    holder.setText(R.id.add_button, "使用");
                }
                // For an item flagged as playing, playMusic runs on every bind of its row. For
                // example, each notifyDataSetChanged sends the service the start intent again with
                // that item's path.
                Boolean isplaying = item.isplaying();
                if (isplaying) {
                    //播放音乐逻辑
                    playMusic(item.getMusic());
                    holder.getView(R.id.play_button).setBackgroundResource(R.mipmap.growth_music_stop);
                } else {
                    holder.getView(R.id.play_button).setBackgroundResource(R.mipmap.growth_music_play);
                }
                holder.getView(R.id.play_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is captured before the loop clears every item, so afterwards at
                        // most one item is flagged. A tap on the playing row stops it, and a tap
                        // on another row switches playback to that row.
                        Boolean isplaying = item.isplaying();
                        for (MyMusicResponseDeal data : mPulltoRefreshAdapterViewUtil.getListData()) {
                            data.setIsplaying(false);
                        }
                        if (isplaying) {
                            closeMusic();
                            item.setIsplaying(false);
                        } else {
                            playMusic(item.getMusic());
                            item.setIsplaying(true);
                        }
                        // The redraw updates all icons, and convert then calls playMusic again for
                        // the newly flagged row.
                        mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                    }
                });
            }
        };
    }

    /**
     * 初始化音乐列表
     */
    private void initListView() {
        //初始化播放 Intent
        mAudioIntent = new Intent(getActivity(), MusicPlayService.class);
        //Adapter Helper
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<MyMusicResponseDeal>(getActivity(), MyMusicResponseDeal.class, "121436", mPullToRefreshListView, mPullToRefreshListView.getRefreshableView());
        //Pulltorefresh 下拉刷新,上拉加载
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
        //Adapter
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        //获取响应type
        mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<MyMusicResponseDeal>>>() {
        }.getType());
        //在获取相应数据之后
        mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                hideLoadingImage(llt_all);
                //必须执行刷新完成
                mPulltoRefreshAdapterViewUtil.getAdapterViewContent().setRefreshComplete();
                MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List dealList) {
                dismissWaitDialog();
                hideLoadingImage(llt_all);
                //必须执行刷新完成
                mPulltoRefreshAdapterViewUtil.getAdapterViewContent().setRefreshComplete();
                // The refresh state is already completed before this guard, so a late response
                // after the activity finishes only stops the spinner and leaves the data alone.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Success is decided by comparing rspcode with the success_code string resource;
                // any other code shows rspmsg.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // Page 1 replaces the list. For a later page, an empty result rolls mPageNum
                    // back by one: if page 3 comes back empty, mPageNum returns to 2 and the next
                    // load-more asks for page 3 again.
                    if (mPageNum == 1) {
                        //将新数据放入Adapter
                        mPulltoRefreshAdapterViewUtil.setData(dealList);
                    } else {
                        if (dealList.size() == 0) {
                            --mPageNum;
                            MyToast.makeMyText(getActivity(), getResources().getString(R.string.loadmore_nodata_warnning));
                        }
                    }
                    //通知更新UI
                    mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                } else {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }
            }
        });
        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            // Pull-down restarts paging from page 1 with the current keyword.
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                //当前页码置1
                mPageNum = 1;
                //重新获取数据
                getDataFromService(searchStr, String.valueOf(mPageNum), PAGE_SIZE);
            }

            // Pull-up raises the page number before the request, which the empty-page rollback in
            // onSuccess relies on.
            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                //当前页+1
                ++mPageNum;
                //重新获取数据
                getDataFromService(searchStr, String.valueOf(mPageNum), PAGE_SIZE);
            }
        });
        // The first request asks for page 1 with the keyword still empty.
        mPageNum = 1;
        getDataFromService(searchStr, String.valueOf(mPageNum), PAGE_SIZE);
    }

    /**
     * 请求网络接口
     *
     * @param searchtxt 搜索关键字
     * @param param     页码
     * @param pageSize  每页大小
     */
    private void getDataFromService(String searchtxt, String param, String pageSize) {
        // mPulltoRefreshAdapterViewUtil must already exist, so this runs only after initListView
        // has created it. The single request object goes into a one-element list for
        // getRequestMessage, and the answer arrives at the OnResultListener set in initListView.
        List<MusicRequestDeal> listdeal = new ArrayList<MusicRequestDeal>();
        final MusicRequestDeal musicRequestDeal = new MusicRequestDeal();
        musicRequestDeal.setStudentcode(studentid);
        musicRequestDeal.setKeyword(searchtxt);
        musicRequestDeal.setYear(year);
        musicRequestDeal.setSemestercon(semestercon);
        musicRequestDeal.setTemptypeid(temptypeid);
        listdeal.add(musicRequestDeal);
        // The page number and page size go in as strings at these positions, and the other
        // arguments are passed as they stand.
        Map<String, String> params = getRequestMessage(listdeal, "514010", "", "05", "", "", "", "", param, pageSize, "", "");
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.getmusiccon_new, params, "获取音乐库列表接口:");
    }

    @Override
    public void onResume() {
        //刷新下
        if (mPulltoRefreshAdapterViewUtil != null) {
            // The null check covers a resume before initListView has run. The redraw also restarts
            // playback for any item still flagged as playing, through convert.
            mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
        }
        super.onResume();
    }


    /**
     * 关闭当前 AudioService Service
     */
    private void closeMusicService() {
        // mAudioIntent is created in initListView, so this does nothing before the list has been
        // set up.
        if (mAudioIntent != null) {
            getActivity().stopService(mAudioIntent);
        }
    }


    /**
     * 播放音频
     *
     * @param path 音频路径
     */
    public void playMusic(String path) {
        // The same intent object is reused, so these extras overwrite the earlier ones.
        // mAudioIntent must have been created by initListView before this is called.
        mAudioIntent.putExtra("audio_path", path);
        mAudioIntent.putExtra("isstop_audio_key", false);
        getActivity().startService(mAudioIntent);
    }

    /**
     * 关闭音频
     */
    public void closeMusic() {
        if (mAudioIntent != null) {
            // Stop is sent through startService with the stop flag set to true; the audio_path
            // extra from the last play stays on the intent.
            mAudioIntent.putExtra("isstop_audio_key", true);
            getActivity().startService(mAudioIntent);
        }
    }


    /**
     * 添加个人音乐
     */
    private void addMusic(final MyMusicResponseDeal deal) {
        // First of two chained requests, carrying only the student code and the music id. On
        // success it passes the item's id and path to AddMyMusic. On error or cancel it only
        // closes the dialog, with no message.
        List<MyMusicResponseDeal> listdeal = new ArrayList<MyMusicResponseDeal>();
        final MyMusicResponseDeal musicRequestDeal = new MyMusicResponseDeal();
        musicRequestDeal.setStudentcode(studentid);
        musicRequestDeal.setMusicid(deal.getMusicid());
        listdeal.add(musicRequestDeal);
        Map<String, String> params = getRequestMessage(listdeal, "514012", "", "05", "", "", "", "", "", "", "", "");
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.addpersonmusic_new, params, "添加个人音乐接口:", new AsyncHttpManagerMiddle.ResultCallback<List<MyMusicResponseDeal>>() {

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MyMusicResponseDeal> myMusicResponseDeals) {
                // The dialog is closed here, and AddMyMusic opens it again for the second request.
                dismissWaitDialog();
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    AddMyMusic(deal.getMusicid(), deal.getMusic());
                } else {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
                dismissWaitDialog();
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<MyMusicResponseDeal>>>() {
                }.getType();
            }
        });
    }

    /**
     * @param currMusicID   音乐ID
     * @param currMusicPath 音乐路径
     */
    private void AddMyMusic(final String currMusicID, final String currMusicPath) {
        // Second request of the use flow; besides the id it sends the year, semester and type id
        // taken from the extras.
        List<MyMusicResponseDeal> listdeal = new ArrayList<MyMusicResponseDeal>();
        final MyMusicResponseDeal musicRequestDeal = new MyMusicResponseDeal();
        musicRequestDeal.setStudentcode(studentid);
        musicRequestDeal.setMusicid(currMusicID);
        musicRequestDeal.setYear(year);
        musicRequestDeal.setSemester(semestercon);
        musicRequestDeal.setTemptypeid(temptypeid);
        listdeal.add(musicRequestDeal);
        Map<String, String> params = getRequestMessage(listdeal, "514014", "", "05", "", "", "", "", "", "", "", "");
        // The dialog is opened again because addMusic's onSuccess closed it just before calling
        // this method.
        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.addcopiesmusic_new, params, "添加分册音乐列表接口:", new AsyncHttpManagerMiddle.ResultCallback<List<MyMusicResponseDeal>>() {

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MyMusicResponseDeal> myMusicResponseDeals) {
                dismissWaitDialog();
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // musicId is updated just before the result is set and the activity finishes.
                    musicId = currMusicID;
                    Intent intent = new Intent();
                    intent.putExtra("currMusicPath", currMusicPath);
                    // 返回所选音乐路径，结果码 10001
                    getActivity().setResult(10001, intent);
                    getActivity().finish();
                } else {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }
                // This redraw runs on both success and failure.
                mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(String ex) {
                dismissWaitDialog();
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<MyMusicResponseDeal>>>() {
                }.getType();
            }
        });
    }

    /**
     * 关闭加载对话框
     */
    @Override
    public void dismissWaitDialog() {
        // The reference is cleared only when the dialog was showing, so the next
        // showWaitProgressDialog builds a new one; a dialog that is not showing is kept.
        if (mWaitDailog != null && mWaitDailog.isShowing()) {
            mWaitDailog.dismiss();
            mWaitDailog = null;
        }
    }

    /***
     * 显示加载对话框
     */
    public void showWaitProgressDialog() {
        if (mWaitDailog != null) {
            mWaitDailog.show();
        } else {
            // The dialog is created lazily on first use and kept until dismissWaitDialog clears
            // it.
            mWaitDailog = LoadingDialogHelperUtil.createLoadingDialog(getActivity(), null, false);
            mWaitDailog.show();
        }
    }

    @Override
    public void onPause() {
        // Playback stops and the service is stopped, but item flags are not cleared here, so the
        // onResume redraw plays the flagged item again.
        super.onPause();
        //停止播放音乐
        closeMusic();
        //关闭播放音乐Service
        closeMusicService();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On hide every flag is cleared before playback and the service stop; on show the list is
        // only redrawn.
        if (hidden) {
            // getListData may be null or empty, and both cases are checked before the loop.
            List<MyMusicResponseDeal> mm = mPulltoRefreshAdapterViewUtil.getListData();
            if (mm != null && mm.size() > 0) {
                MyMusicResponseDeal mMyMusicResponseDeal = null;
                for (int i = 0; i < mm.size(); i++) {
                    mMyMusicResponseDeal = mm.get(i);
                    if (mMyMusicResponseDeal != null) {
                        mMyMusicResponseDeal.setIsplaying(false);
                    }
                }
            }
            //停止播放音乐
            closeMusic();
            //关闭播放音乐Service
            closeMusicService();
        } else {
            if (mPulltoRefreshAdapterViewUtil != null) {
                mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
            }
        }
        super.onHiddenChanged(hidden);
    }
}
