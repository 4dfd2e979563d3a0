/*
 * Shows a paged, pull-to-refresh list of music items fetched from the server for the fragment's
 * age value, and lets each row play or stop its track. Page loads go through getDataFromWeb,
 * driven by perpage, which refresh, load-more and scroll-to-bottom change before each request. A
 * row's track is played from a local cache file, downloaded first if absent, by starting
 * MusicPlayService; closeMusic and closeMusicService stop it again. The shared curr_play_music_id
 * picks each row's icon: a bare id shows pause, the id plus "1" shows the loading animation, and
 * anything else shows play. A broadcast receiver, registered while the fragment is visible, clears
 * that id when the service reports the current track finished.
 */
package com.garrelor.evtenix.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.pulltorefresh.IScollToBottom;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.czzj_V1_2.service.MusicPlayService;
import com.garrelor.evtenix.ui.mine.bean.MusicBean;
import com.garrelor.evtenix.view.MyToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MusicFrament extends TempSupportFragment {
    PullToRefreshMultiListView pull_refresh_list;
    private MyListView mMyListView;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private MyMultiListViewAdapterContent mMyMultiListViewAdapterContent;
    /**
     * One-based page number sent with each request; it is decremented again when a request fails
     * so the next load retries the same page.
     */
    private int perpage = 1;
    /**
     * Page size sent to the server; the scroll-to-bottom handler also uses it as the minimum item
     * count before it loads more.
     */
    private int pagesize = 20;
    private boolean isPlaying = false;
    ViewGroup view;
    /**
     * Age filter copied into the request bean; it is set from the "age" argument or by setAge.
     */
    int age = 0;

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        // The adapter content owns the list data, the pull-to-refresh state and the row adapter,
        // and it is the object notified whenever curr_play_music_id changes.
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<MusicBean>(getActivity(), MusicBean.class, mMyListView);
        mMyMultiListViewAdapterContent.setPullToRefreshBase(pull_refresh_list);
        mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.BOTH);
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
        // Caching is enabled under the key "MusicFrament", so this key must stay stable for cached
        // list data to be found again.
        mMyMultiListViewAdapterContent.setCacheEnable(true, "MusicFrament");
        mMyMultiListViewAdapterContent.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // A pull-down refresh restarts at page 1, which makes onSuccess replace the list
                // instead of appending.
                perpage = 1;
                getDataFromWeb();
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                perpage++;
                getDataFromWeb();
            }
        });
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        view = (ViewGroup) inflater.inflate(R.layout.music_f, container, false);
        return view;
    }

    @Override
    protected void findViews(View view) {
        pull_refresh_list = (PullToRefreshMultiListView) view.findViewById(R.id.pull_refresh_list);

        mMyListView = pull_refresh_list.getRefreshableView();
        // The footer is added once here and hidden; the scroll-to-bottom handler shows it while a
        // further page loads.
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
    }

    @Override
    protected void setListeners() {
        pull_refresh_list.setIScollToBottom(new IScollToBottom() {
            @Override
            public void onScollToBottom() {
                // More pages are requested only when at least one full page (20 items) is already
                // shown and no load is in progress, which the visible footer marks.
                if (mMyMultiListViewAdapterContent.getListData().size() >= pagesize && !mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(true);
                    if (!checkNetwork()) {
                        MyToast.makeMyText(getActivity(), getResources().getString(R.string.netstate_warn));
                        // Without a network the footer is hidden again and perpage is left
                        // unchanged.
                        mMyListView.setFooterVisible(false);
                    } else {
                        perpage++;
                        getDataFromWeb();
                    }
                }
            }
        });
    }

    @Override
    protected void operationUI() {
        // The first page is requested as soon as the UI is set up, with the loading image shown
        // until either callback hides it.
        showLoadingImage(view);
        getDataFromWeb();
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {
        // Reads the age from the fragment arguments; getArguments() must not be null here, so the
        // fragment has to be created with a Bundle.
        age = getArguments().getInt("age");
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    protected void clearMemory() {

    }

    private MultiQuickAdapterImp<MusicBean> getAdapter() {
        return new MultiQuickAdapterImp<MusicBean>() {
            @Override
            public int[] getBaseItemResource() {
                int[] layout_all = {R.layout.music_adapter};
                return layout_all;
            }

            @Override
            public void convert(MultiViewHolder holder, final MusicBean item, int position, int viewtype) {
                holder.setText(R.id.tv_content, item.getMusicname());
                String month = item.getMonth();
                final TextView iv_month = holder.getView(R.id.iv_month);
                final ImageView iv_paly_state = holder.getView(R.id.iv_paly_state);
                iv_month.setText(month + "期");
                // Either state that belongs to this row (playing or still downloading) contains
                // the row's music id, so this branch selects pause or loading and every other row
                // shows play.
                if (curr_play_music_id.contains(item.getMusicid())) {//表示由点击的控件
                    if (curr_play_music_id.equals(item.getMusicid())) {
                        Log.i("音乐播放状态日志：", "控件ID：" + iv_paly_state.getId() +
                                "---音乐ID：" + item.getMusicid() +
                                "--当前音乐播放ID：" + curr_play_music_id + "---显示暂停");
                        iv_paly_state.setImageDrawable(getResources().getDrawable(R.mipmap.music_pause));
                    } else if (curr_play_music_id.equals(item.getMusicid() + "1")) {
                        Log.i("音乐播放状态日志：", "控件ID：" + iv_paly_state.getId() +
                                "---音乐ID：" + item.getMusicid() +
                                "--当前音乐播放ID：" + curr_play_music_id + "---显示正在加载");
                        Glide.with(getActivity()).load(R.drawable.music_loading).asGif().
                                error(R.drawable.music_loading).into(iv_paly_state);
                    }
                } else {
                    Log.i("音乐播放状态日志：", "控件ID：" + iv_paly_state.getId() +
                            "---音乐ID：" + item.getMusicid() +
                            "--当前音乐播放ID：" + curr_play_music_id + "---显示播放");
                    iv_paly_state.setImageDrawable(getResources().getDrawable(R.mipmap.music_play));
                }

                iv_paly_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's state is read back from its current icon by comparing drawable
                        // constant states, so the three branches below follow what the row shows:
                        // pause stops playback, play starts it, and the loading animation cancels
                        // it.
                        if (iv_paly_state.getDrawable().getConstantState().equals(getResources().getDrawable(R.mipmap.music_pause).getConstantState())) {
                            isPlaying = false;
                            curr_play_music_id = "";
                            closeMusic();
                            closeMusicService();
                            mMyMultiListViewAdapterContent.notifyDataSetChanged();
                        } else if (iv_paly_state.getDrawable().getConstantState().equals(getResources().getDrawable(R.mipmap.music_play).getConstantState())) {
                            // Whatever track was playing is stopped first, so starting a new row
                            // never leaves two tracks running.
                            closeMusic();//先停止当前音乐
                            closeMusicService();//先停止当前音乐
                            isPlaying = false;
                            File mFile = new File(Constants.CACHEURL_CONFIG.VOICE_CACHE_PATH);
                            if (!mFile.exists()) {
                                mFile.mkdirs();
                            }
                            // The cached file name comes from the track URL, so the same URL
                            // always maps to the same local path and is downloaded only once.
                            final String localPath = Constants.CACHEURL_CONFIG.VOICE_CACHE_PATH + getLocalFileName(item.getPath());
                            File mFileIsHave = new File(localPath);
                            // An existing cached file plays at once; otherwise the row is switched
                            // to the loading state and the file is downloaded first.
                            if (mFileIsHave.exists()) {
                                curr_play_music_id = item.getMusicid();
                                playMusic(localPath);
                                mMyMultiListViewAdapterContent.notifyDataSetChanged();
                            } else {
                                curr_play_music_id = item.getMusicid() + "1";
                                mMyMultiListViewAdapterContent.notifyDataSetChanged();
                                DownLoadFile(item.getPath(), localPath, new Callback.CommonCallback<File>() {
                                    @Override
                                    public void onSuccess(File result) {
                                        // The download only starts playback if this row is still
                                        // the current one; if the user stopped it or picked
                                        // another row meanwhile, the finished file is only kept in
                                        // the cache.
                                        if (curr_play_music_id.contains(item.getMusicid())) {
                                            curr_play_music_id = item.getMusicid();
                                            playMusic(localPath);
                                        }
                                        mMyMultiListViewAdapterContent.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        MyToast.makeMyText(getActivity(), "文件加载失败");
                                        // The id is cleared only while it still belongs to this
                                        // row, so a failed download does not reset a different row
                                        // the user started since.
                                        if (curr_play_music_id.contains(item.getMusicid())) {
                                            curr_play_music_id = "";
                                        }
                                        mMyMultiListViewAdapterContent.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onCancelled(Callback.CancelledException cex) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });
                            }
                        } else {
                            // Reached while the row shows the loading animation: the pending state
                            // is dropped, so the download callback will not start playback when it
                            // completes.
                            closeMusic();
                            closeMusicService();
                            curr_play_music_id = "";
                            mMyMultiListViewAdapterContent.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
    }

    /**
     * Derives the local file name by cutting the path back to its ".mp3" ending and keeping what
     * follows the last slash, e.g. "/a/b/song.mp3?v=2" gives "song.mp3". A path without ".mp3"
     * makes substring(-1) throw, which is caught, so the result is "".
     */
    public String getLocalFileName(String mp3Path) {
        String name = "";
        try {
            if (!TextUtils.isEmpty(mp3Path)) {
                int dotIndex = mp3Path.indexOf(".mp3");
                String temp = mp3Path.substring(dotIndex, mp3Path.length());
                String mp3pathTemp = mp3Path.replace(temp, ".mp3");
                int slashIndex = mp3pathTemp.lastIndexOf("/");
                name = mp3pathTemp.substring(slashIndex + 1, mp3pathTemp.length());
            }
        } catch (Exception e) {
        }
        return name;
    }

    /**
     * 文件下载
     *
     * @param url      文件下载url
     * @param filepath 文件存储路径
     */
    public void DownLoadFile(final String url, final String filepath, Callback.CommonCallback<File> callback) {
        RequestParams params = new RequestParams(url);
        params.setAutoResume(true);// 设置是否在下载是自动断点续传
        File mFile = new File(filepath);
        if (!mFile.exists()) {
            try {
                mFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        params.setSaveFilePath(filepath);
        x.http().get(params, callback);
    }

    /**
     * Id of the row being played, the id plus "1" while its file downloads, or "" when nothing
     * plays; the row icons and the receiver both read it.
     */
    private String curr_play_music_id = "";//当前播放音乐ID
    /**
     * Holds the last start intent; closeMusic and closeMusicService reuse it, and both do nothing
     * until playMusic has run once.
     */
    Intent mAudioIntent;

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeMusic();//先停止当前音乐
        closeMusicService();//先停止当前音乐
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding or showing the fragment always stops playback and resets every row to play, and
        // the finish receiver is kept registered only while the fragment is visible.
        curr_play_music_id = "";
        if (mMyMultiListViewAdapterContent != null)
            mMyMultiListViewAdapterContent.notifyDataSetChanged();
        closeMusic();//先停止当前音乐
        closeMusicService();//先停止当前音乐
        if(hidden){
            unregiest();
        }else{
            regiest();
        }
        super.onHiddenChanged(hidden);
    }

    private void closeMusicService() {
        if (mAudioIntent != null) {
            getActivity().stopService(mAudioIntent);
        }
    }

    public void playMusic(final String path) {
        // The service receives the current id with the path, and sends it back in its finish
        // broadcast, where the receiver compares it with curr_play_music_id.
        mAudioIntent = new Intent(getActivity(), MusicPlayService.class);
        mAudioIntent.putExtra("curr_play_music_id", curr_play_music_id);
        mAudioIntent.putExtra("audio_path", path);
        mAudioIntent.putExtra("isstop_audio_key", false);
        getActivity().startService(mAudioIntent);
    }

    /**
     * 停止播放
     */
    public void closeMusic() {
        if (mAudioIntent != null) {
            // Stopping reuses the last play intent with the stop flag set and sends it again, so
            // the service is told which track and path to stop.
            mAudioIntent.putExtra("isstop_audio_key", true);
            getActivity().startService(mAudioIntent);
        }
    }

    /**
     * 音乐列表
     */
    private void getDataFromWeb() {
        // The request body is a single bean carrying only the age filter.
        List<MusicBean> dealList = new ArrayList<>();
        MusicBean mMusicBean = new MusicBean();
        mMusicBean.setAge(age + "");
        dealList.add(mMusicBean);
        Map<String, String> params = getRequestMessage(dealList, "520101",
                null, "09",
                null, null, null, null,
                perpage + "", pagesize + "",
                null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.mine_music_list_data, params, "音乐列表", new AsyncHttpManagerMiddle.ResultCallback<List<MusicBean>>() {

            @Override
            public void onError(Throwable ex) {
                mMyMultiListViewAdapterContent.setRefreshComplete();
                hideLoadingImage(view);
                // The failed page is undone so the next load-more asks for it again.
                perpage--;
                if (getActivity() != null && !getActivity().isFinishing())
                    MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MusicBean> musicBeans) {
                mMyMultiListViewAdapterContent.setRefreshComplete();
                hideLoadingImage(view);
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // Page 1 replaces the list data (and shows the empty image when nothing came
                    // back), while later pages are appended.
                    if (perpage == 1) {
                        if (musicBeans == null || musicBeans.size() == 0) {
                            showEmptyImage(0, 1, view);
                        }
                        mMyMultiListViewAdapterContent.updateDataFromServer(musicBeans);
                    } else {
                        mMyMultiListViewAdapterContent.addData(musicBeans);
                    }
                } else {
                    // A non-success response code also undoes the page increment and shows the
                    // server's message.
                    perpage--;
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // Tells the middleware to parse the response as a ResponseMessage wrapping a List
                // of MusicBean.
                return new TypeToken<ResponseMessage<List<MusicBean>>>() {
                }.getType();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the fragment unregisters the finish receiver, stops the track and resets every
        // row to play.
        unregiest();
        closeMusic();
        curr_play_music_id = "";
        mMyMultiListViewAdapterContent.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        regiest();
    }

    private void unregiest() {
        try{
            // Unregistering a receiver that is not registered throws, which is swallowed here, so
            // this may run more than once, as from both onHiddenChanged and onStop.
            getActivity().unregisterReceiver(myReceiver);
        }catch (Exception e){

        }
    }

    private void regiest() {
        // A new receiver instance is created on each registration, and myReceiver always holds the
        // one unregiest will remove.
        myReceiver = new MyBroadCastReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("curr_play_music_id");// 音乐播放完成的通知
        getActivity().registerReceiver(myReceiver, intentFilter);
    }

    MyBroadCastReceive myReceiver;

    class MyBroadCastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                String curr_play_music_id_temp = intent.getStringExtra("curr_play_music_id");//获取播放完成后的音乐ID
                if (!TextUtils.isEmpty(action)) {
                    if ("curr_play_music_id".equals(action)) {
                        if (!TextUtils.isEmpty(curr_play_music_id_temp)) {
                            // Only a finish report for the track currently marked as playing
                            // resets the state, so a late report for an earlier track leaves a
                            // newer selection untouched.
                            if (curr_play_music_id_temp.equals(curr_play_music_id)) {
                                curr_play_music_id = "";
                                if (mMyMultiListViewAdapterContent != null)
                                    mMyMultiListViewAdapterContent.notifyDataSetChanged();
                                closeMusic();//先停止当前音乐
                                closeMusicService();//先停止当前音乐
                            }
                        }
                    }
                }
            }
        }
    }

}
