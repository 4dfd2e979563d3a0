/*
 * Shows a student's personal music list in a pull-to-refresh list, paged and filtered by a search
 * keyword, lets the user preview tracks through MusicPlayService, and adds a chosen track with a
 * second request. The list, its adapter and paging live in one PulltoRefreshAdapterViewUtil built
 * by initListView, whose result listener fills the rows while mPageNum and searchStr shape each
 * request. Play state is kept as an isplaying flag on each item, and rebinding a row marked
 * playing starts playback again. A successful add hands the track path back to the calling
 * activity and finishes it.
 */
package com.garrelor.evtenix.ui.czzj_new.content;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.ItemCLickImp;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.ixrorel.middleware.view.SearchEditTextView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_new.content.MyMusicResponseDeal;
import com.garrelor.evtenix.ui.czzj_V1_2.service.MusicPlayService;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evtenix.analysis.manager.EvtenixAnalysis;

public class GrowthMyMusicFragment extends TempSupportFragment {


    /**
     * Pull-to-refresh list whose inner refreshable list view is passed to the helper in
     * initListView.
     */
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Owns the list data, the adapter and the paged HTTP calls; it is only assigned in
     * initListView, so everything that reads it depends on initListView having run.
     */
    private PulltoRefreshAdapterViewUtil<MyMusicResponseDeal> mPulltoRefreshAdapterViewUtil;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * One-based page index: reset to 1 on refresh and first load, raised on load-more, and lowered
     * again when a later page comes back empty.
     */
    private int mPageNum = 1;
    private final String PAGE_SIZE = "15";
    /**
     * musicId starts empty and takes the id of a track after a successful add; the other four
     * values come from findExtras and are copied into every request.
     */
    private String musicId = "", studentid, temptypeid, year, semestercon;
    LinearLayout llt_all;
    SearchEditTextView searchtxt_filter_edit;
    String searchStr = "";
    /**
     * One intent reused for both play and stop; each call overwrites its extras before sending it.
     */
    Intent mAudioIntent;

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        // Created here so playMusic and closeMusic always send to MusicPlayService.
        mAudioIntent = new Intent(getActivity(), MusicPlayService.class);
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.growth_mymusic_fragment, container, false);
        return view;
    }

    @Override
    protected void findViews(View view) {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        llt_all = (LinearLayout) view.findViewById(R.id.llt_all);
        searchtxt_filter_edit = (SearchEditTextView) view.findViewById(R.id.searchtxt_filter_edit);
    }

    @Override
    protected void setListeners() {
        // Every keyword change sends a new list request at whatever mPageNum currently holds.
        searchtxt_filter_edit.setChangeListener(new SearchEditTextView.OnTextChangeListener() {
            @Override
            public void onTextChanged(String str) {
                searchStr = str;
                getDataFromService();
            }
        });
    }

    @Override
    protected void operationUI() {
        // The loading image is hidden again in both the error and success callbacks of the list
        // result listener.
        showLoadingImage(llt_all);
        initListView();
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {
        // The four values are read from the passed bundle; missing keys leave the fields null, and
        // they are sent that way.
        studentid = savedInstanceState.getString("STUDENT_CODE");
        temptypeid = savedInstanceState.getString("temptypeid");
        year = savedInstanceState.getString("year");
        semestercon = savedInstanceState.getString("semestercon");
    }

    @Override
    protected void clearMemory() {

    }

    /**
     * Binds one row per MyMusicResponseDeal, setting up the add button and the play/stop toggle.
     */
    private QuickAdapterImp<MyMusicResponseDeal> getAdapter() {
        return new QuickAdapterImp<MyMusicResponseDeal>() {

            @Override
            public int getBaseItemResource() {
                return R.layout.new_growth_music_list_item;
            }

            @Override
            public void convert(ViewHolder holder, final MyMusicResponseDeal item, int position) {
                holder.setText(R.id.tv_music_name, item.getName());
                // Size is shown as the raw value with an "MB" suffix, for example 3.2 becomes
                // "3.2MB".
                holder.setText(R.id.tv_music_size, item.getMsize() + "MB");
                holder.setText(R.id.add_button, getString(R.string.use_growth));
                //当前点击音乐id与集合的id相等时,则使用过了不可用
                if ((TextUtils.isEmpty(musicId) || item.getMusicid().equals(musicId)) && !item.getSelected().equals("2")) {
                    // Reached when musicId is empty or equals this row's id and the row's selected
                    // flag is not "2". For example, after an item click sets every row to "2" and
                    // the clicked row to "1", with musicId empty only the clicked row lands here
                    // and the others get an active button. The listener is set to null because the
                    // row view may already carry one from an earlier binding.
                    Button add_button = (Button) holder.getView(R.id.add_button);
                    add_button.setTextColor(getResources().getColor(R.color.gray_6a6a6a));
                    holder.getView(R.id.add_button).setClickable(false);
                    holder.getView(R.id.add_button).setOnClickListener(null);
                    holder.getView(R.id.add_button).setBackgroundResource(R.drawable.czzj_unuser_style);
                } else {
                    //文件可用
                    holder.getView(R.id.add_button).setClickable(true);
                    // Active button: a click records an analytics event and sends the add request
                    // with this row's id and music path.
                    Button add_button = (Button) holder.getView(R.id.add_button);
                    add_button.setTextColor(getResources().getColor(R.color.theme_color));
                    holder.getView(R.id.add_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EvtenixAnalysis.recordFunction("311022024");
                            AddMyMusic(item.getMusicid(), item.getMusic());
                        }
                    });
                    holder.getView(R.id.add_button).setBackgroundResource(R.drawable.czzj_user_style);

                }

                // The icon follows the flag, and a row bound while flagged as playing calls
                // playMusic again, so every notifyDataSetChanged resends the play intent for that
                // row.
                Boolean isplaying = item.isplaying();
                if (isplaying) {
                    playMusic(item.getMusic());
                    holder.getView(R.id.play_button).setBackgroundResource(R.mipmap.growth_music_stop);
                } else {
                    holder.getView(R.id.play_button).setBackgroundResource(R.mipmap.growth_music_play);
                }
                holder.getView(R.id.play_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The old state is read before the loop clears every flag, which makes the
                        // click a toggle and leaves at most one row playing. Clicking the playing
                        // row A stops the audio; clicking row B while A plays clears A, flags B
                        // and plays B's path.
                        Boolean isplaying = item.isplaying();
                        for (MyMusicResponseDeal data : mPulltoRefreshAdapterViewUtil.getListData()) {
                            data.setIsplaying(false);
                        }
                        if (isplaying) {
                            closeMusic();//关闭音频
                            item.setIsplaying(false);
                        } else {
                            playMusic(item.getMusic());
                            item.setIsplaying(true);
                        }
                        // Rebinding redraws every icon and resends the play intent for the flagged
                        // row.
                        mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                    }
                });

            }
        };
    }

    /**
     * Sends a one-element request list naming the student, track, year, semester and template
     * type; paging fields are left empty.
     */
    private void AddMyMusic(final String currMusicID, final String currMusicPath) {
        List<MyMusicResponseDeal> listdeal = new ArrayList<>();
        MyMusicResponseDeal musicRequestDeal = new MyMusicResponseDeal();
        musicRequestDeal.setStudentcode(studentid);
        musicRequestDeal.setMusicid(currMusicID);
        musicRequestDeal.setYear(year);
        musicRequestDeal.setSemester(semestercon);
        musicRequestDeal.setTemptypeid(temptypeid);
        listdeal.add(musicRequestDeal);
        Map<String, String> params = getRequestMessage(listdeal, "514014",
                "", "05", "", "", "", "", "", "", "", "");
        // The wait dialog is dismissed in onError, onSuccess and onCancelled.
        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.addcopiesmusic_new, params, "添加分册音乐列表接口:", new AsyncHttpManagerMiddle.ResultCallback<List<MyMusicResponseDeal>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, com.ixrorel.middleware.net.bean.ResponseBusinessHeader responseHeader, List<MyMusicResponseDeal> dealList) {
                dismissWaitDialog();
                // Success means the response code equals the success_code string resource; any
                // other code shows the server message instead.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    musicId = currMusicID;
                    Intent intent = new Intent();
                    intent.putExtra("currMusicPath", currMusicPath);
                    // Returns the track path to the caller under result code 10001 and closes the
                    // screen.
                    getActivity().setResult(10001, intent);
                    getActivity().finish();
                } else {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }
                // Runs on both success and failure so the buttons are redrawn against the current
                // musicId.
                mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(String ex) {
                dismissWaitDialog();
            }

            @Override
            public Type getType() {
                // Gson type used to parse the response envelope holding a list of
                // MyMusicResponseDeal.
                return new TypeToken<ResponseMessage<List<MyMusicResponseDeal>>>() {
                }.getType();
            }
        });


    }

    /**
     * Wires the helper with adapter, response type, click, refresh and result listeners, then
     * loads the first page; the listeners must be set before that first request so its result is
     * handled.
     */
    private void initListView() {
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<MyMusicResponseDeal>(getActivity()
                , MyMusicResponseDeal.class, "121435", mPullToRefreshListView,
                mPullToRefreshListView.getRefreshableView());
        // BOTH enables pull-down refresh and pull-up load-more.
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<MyMusicResponseDeal>>>() {
        }.getType());
        mPulltoRefreshAdapterViewUtil.setItemClick(new ItemCLickImp<MyMusicResponseDeal>() {
            @Override
            public void itemCLick(MyMusicResponseDeal item, int position) {

                // Marks every row "2" and then only the clicked row "1", which decides which add
                // buttons getAdapter shows as active.
                for (MyMusicResponseDeal deal : mPulltoRefreshAdapterViewUtil.getListData()) {
                    deal.setSelected("2");
                }
                // The position is shifted down by one before indexing the data, so position 3
                // marks list index 2.
                mPulltoRefreshAdapterViewUtil.getListData().get(position - 1).setSelected("1");
                mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
            }
        });

        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // Refresh restarts at page 1, so the result listener replaces the data.
                mPageNum = 1;
                getDataFromService();
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                mPageNum++;
                getDataFromService();
            }
        });

        mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener() {
            @Override
            public void onError(Throwable ex) {
                // Ends the refresh animation first; the toast needs getResources, which only works
                // while the fragment is attached.
                hideLoadingImage(llt_all);
                mPulltoRefreshAdapterViewUtil.getAdapterViewContent().setRefreshComplete();
                if (isAdded()) {
                    MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                }
            }

            @Override
            public void onSuccess(com.ixrorel.middleware.net.bean.Header header, com.ixrorel.middleware.net.bean.ResponseBusinessHeader responseHeader, List dealList) {
                hideLoadingImage(llt_all);
                mPulltoRefreshAdapterViewUtil.getAdapterViewContent().setRefreshComplete();
                // Loading and refresh state are cleared before this early return, so nothing is
                // left spinning when the activity is gone.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // Page 1 replaces all rows. For later pages this listener only handles an
                    // empty result: if page 3 is empty, mPageNum returns to 2, so the next
                    // load-more asks for page 3 again.
                    if (mPageNum == 1) {
                        mPulltoRefreshAdapterViewUtil.setData(dealList);
                    } else {
                        if (dealList.size() == 0) {
                            mPageNum--;
                            MyToast.makeMyText(getActivity(), getResources().getString(R.string.loadmore_nodata_warnning));
                        }
                    }
                    mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                } else {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }
            }
        });

        // Initial load always starts at page 1.
        mPageNum = 1;
        getDataFromService();
    }

    public void getDataFromService() {
        // Builds the list request with the current keyword; the page number and PAGE_SIZE are
        // passed as strings in the paging fields.
        List<MyMusicResponseDeal> listdeal = new ArrayList<>();
        MyMusicResponseDeal musicRequestDeal = new MyMusicResponseDeal();
        musicRequestDeal.setStudentcode(studentid);
        musicRequestDeal.setYear(year);
        musicRequestDeal.setSemestercon(semestercon);
        musicRequestDeal.setTemptypeid(temptypeid);
        musicRequestDeal.setKeyword(searchStr);
        listdeal.add(musicRequestDeal);
        Map<String, String> params = getRequestMessage(listdeal, "514011",
                "", "05", "", "", "", "", String.valueOf(mPageNum), PAGE_SIZE, "", "");
        // The response reaches the OnResultListener set in initListView.
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.getpersonmusic_new, params, "获取个人音乐列表接口:");
    }

    /**
     * Clears the stop flag that closeMusic may have set on the shared intent, then starts the
     * service with the new path.
     */
    public void playMusic(String path){
        mAudioIntent.putExtra("audio_path",path);
        mAudioIntent.putExtra("isstop_audio_key",false);
        getActivity().startService(mAudioIntent);
    }

    /**
     * Stopping is done by resending the same intent with the stop flag set, not by stopping the
     * service.
     */
    public void closeMusic(){
        if(mAudioIntent != null){
            //停止播放
            mAudioIntent.putExtra("isstop_audio_key",true);
            getActivity().startService(mAudioIntent);
        }
    }

    /**
     * Stops the audio and then the service. The row flags stay set here, unlike in
     * onHiddenChanged, so the refresh in onResume rebinds any row still flagged and calls
     * playMusic again.
     */
    @Override
    public void onPause() {
        super.onPause();
        closeMusic();
        closeMusicService();
    }

    @Override
    public void onResume() {
        // Redraws rows on return; the helper is null until initListView has run.
        if (mPulltoRefreshAdapterViewUtil != null) {
            mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * Stops the service started by playMusic or closeMusic.
     */
    private void closeMusicService(){
        if(mAudioIntent != null){
            getActivity().stopService(mAudioIntent);
        }
    }

    /**
     * When hidden, stops audio and the service and clears every row flag so later rebinds do not
     * restart playback; when shown again, only redraws the rows.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if(hidden){
            closeMusic();
            closeMusicService();
            List<MyMusicResponseDeal> mm = mPulltoRefreshAdapterViewUtil.getListData();
            if(mm != null &&  mm.size() > 0){
                for(MyMusicResponseDeal mMyMusicResponseDeal : mm){
                    if(mMyMusicResponseDeal != null){
                        mMyMusicResponseDeal.setIsplaying(false);
                    }
                }
            }
        }else{
            if(mPulltoRefreshAdapterViewUtil != null){
                mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
            }
        }
        super.onHiddenChanged(hidden);
    }
}
