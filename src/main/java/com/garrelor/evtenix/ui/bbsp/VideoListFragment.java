/*
 * Shows a pull-to-refresh grid of videos for one date range, fetched page by page through
 * PulltoRefreshAdapterViewUtil, and plays a tapped video in MobilePlayerWSWYActivity. setFlag must
 * run before operationUI, because loadData reads mFlag to pick the page code and the start and end
 * dates that later requests reuse. mPageNum, mStartTime, mEndTime, mPagecode and the helper are
 * shared by loadData, the refresh listener and MessageReceiver. MessageReceiver re-requests page 1
 * when the broadcast registered in init arrives, and clearMemory unregisters it. A separate
 * download path saves a fixed .smo file and opens MobilePlayerActivity with a path read from it.
 */
package com.garrelor.evtenix.ui.bbsp;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.ItemCLickImp;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.net.download.DownloadInfo;
import com.ixrorel.appframe.net.download.DownloadService;
import com.ixrorel.appframe.net.download.DownloadViewHolder;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshGridView;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.bbsp.DateRequestDeal;
import com.garrelor.evtenix.net.bean.bbsp.VideoInfoResponseDeal;
import com.garrelor.evtenix.ui.bbsp.player.MobilePlayerActivity;
import com.garrelor.evtenix.ui.bbsp.player.MobilePlayerWSWYActivity;
import com.garrelor.evtenix.utils.DateCalculateUtil;
import com.garrelor.evtenix.utils.SMOFileUtil;
import com.garrelor.evtenix.view.MyToast;
import com.simope.yzvideo.entity.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class VideoListFragment extends TempSupportFragment {
	private ViewGroup rootView;
	private PullToRefreshGridView mPullToRefreshGridView;
	private PulltoRefreshAdapterViewUtil<VideoInfoResponseDeal> mPulltoRefreshAdapterViewUtil;

	/**
	 * Sent with every first-page request and given to the list helper. loadData builds it as a
	 * prefix chosen by mFlag, an underscore, then UserInfoStatic.classcode.
	 */
	private String mPagecode;
    /**
     * Range bounds produced by StringUtils.formatDate. Case 0 does not set them, so they stay null
     * unless an earlier call set them.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * Chooses the query: 0 has no range, 1 is the current week, 2 the current month, 3 the current
     * semester. The default -1 matches no case.
     */
    private int mFlag = -1;
    
  	/**
  	 * One-based page counter. Refresh resets it, load-more increments it, and an empty later page
  	 * steps it back.
  	 */
  	public int mPageNum = 1;
    /**
     * Kept as a String because the request parameters are a Map of strings.
     */
    private final String PAGE_SIZE = "10";
    
    // 广播接收者  
    private MessageReceiver mMessageReceiver;
    
	/**
	 * Registration here is paired with the unregister call in clearMemory.
	 */
	@Override
	protected void init() {
		// 注册广播接收者
		registerConnectionChangeReceiver();
	}
	
	@Override
	protected View onGetLayoutView(LayoutInflater inflater,
			ViewGroup container) {
		rootView = (ViewGroup) inflater.inflate(
				R.layout.video_list_fragment, null);
		return rootView;
	}

	@Override
	protected void findViews(View view) {
		mPullToRefreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.pull_refresh_grid);

	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void operationUI() {
		// Always begins at page 1, because loadData sends the first-page request with mPageNum.
		mPageNum = 1;
		loadData();
	}

	@Override
	protected void findExtras(Bundle savedInstanceState) {

	}
	
	@Override
	protected void clearMemory(){
		// 注销广播接收者
		unregisterConnectionChangeReceiver();
	}

	/**
	 * Creates a new helper on each call, then wires the adapter, result handling, item clicks and
	 * refresh handlers, and sends the page-1 request.
	 */
	private void loadData() {
	    Date currentDate = new Date();   
	       
	    // Any value outside 0 to 3, including the default -1, runs no branch and leaves mPagecode
	    // and both dates as they were.
	    switch (mFlag) {
        case 0:
            mPagecode = "120615" + "_" + UserInfoStatic.classcode;
            break;
        case 1: {
            mPagecode = "120616" + "_" + UserInfoStatic.classcode;
            // 一星期范围查询
            Date startDate = DateCalculateUtil.getFirstDayOfWeek(currentDate);
            Date endDate = DateCalculateUtil.getLastDayOfWeek(currentDate);

            mStartTime = StringUtils.formatDate(startDate);
            mEndTime = StringUtils.formatDate(endDate);
            break;
        }
        case 2: {
            mPagecode = "120617" + "_" + UserInfoStatic.classcode;
            // 一个月查询
            Date startDateMonth = DateCalculateUtil
                    .getFirstDayOfMonth(currentDate);
            Date endDateMonth = DateCalculateUtil
                    .getLastDayOfMonth(currentDate);

            mStartTime = StringUtils.formatDate(startDateMonth);
            mEndTime = StringUtils.formatDate(endDateMonth);
            break;
        }
        case 3: {
            mPagecode = "120618" + "_" + UserInfoStatic.classcode;
            // 一个学期查询
            Date startDateMonthSemester = DateCalculateUtil.getFirstDayOfSemester(currentDate);
            Date endDateMonthSemester = DateCalculateUtil.getLastDayOfSemester(currentDate);

            mStartTime = StringUtils.formatDate(startDateMonthSemester);
            mEndTime = StringUtils.formatDate(endDateMonthSemester);
            break;
        }
        }
		
		// The helper receives the page code, the item class, the pull-to-refresh wrapper and its
		// inner grid.
		mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<VideoInfoResponseDeal>(
				getActivity(), VideoInfoResponseDeal.class, mPagecode,
				mPullToRefreshGridView,
				mPullToRefreshGridView.getRefreshableView());
		// BOTH enables pull-down refresh and pull-up load-more, which reach onRefresh and
		// onLoadmore below.
		mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
		mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
		// The TypeToken keeps the generic element type, so replies parse into ResponseMessage
		// holding a List of VideoInfoResponseDeal.
		mPulltoRefreshAdapterViewUtil
				.setType(new TypeToken<ResponseMessage<List<VideoInfoResponseDeal>>>() {
				}.getType());
		mPulltoRefreshAdapterViewUtil
				.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener<VideoInfoResponseDeal>() {

					@Override
					public void onSuccess(Header header,
							ResponseBusinessHeader responseHeader,
							List<VideoInfoResponseDeal> dealList) {
						hideLoadingImage(rootView);
						
						// 如果该页数据没有
						if (dealList != null && dealList.size() == 0) {
							if (mPageNum == 1) {
								if(!mPulltoRefreshAdapterViewUtil.isHasdataInCache()){
									showEmptyImage(0, 1, rootView);
								}
							} else {
								mPageNum--;
								MyToast.makeMyText(
										getActivity(),
										getResources().getString(
												R.string.loadmore_nodata_warnning));
							}
						} else {
							hideEmptyImage(rootView);
							if (dealList != null) {
								for (VideoInfoResponseDeal deal : dealList) {
									try {
										// Shortens a yyyy-MM-dd HH:mm:ss time to its yyyy-MM-dd
										// part. If formatting throws, the trace is printed and the
										// item keeps its original text.
										deal.setCrttime(StringUtils.formatDate(deal.getCrttime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
						}
					}

					@Override
					public void onError(Throwable ex) {
					}
				});
		
		// 如果缓存中有数据，先显示缓存数据
		if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {
			showLoadingImage(rootView);
		} else {
			List<VideoInfoResponseDeal> tempList = mPulltoRefreshAdapterViewUtil.getListData();
			for (VideoInfoResponseDeal deal : tempList) {
				try {
					deal.setCrttime(StringUtils.formatDate(deal.getCrttime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
		}
		
        // The request body holds one DateRequestDeal carrying the range. In case 0 its bounds may
        // be null.
        List<DateRequestDeal> dealList = new ArrayList<DateRequestDeal>();
        DateRequestDeal dateRequestDeal = new DateRequestDeal();
        dateRequestDeal.setStartdate(mStartTime);
        dateRequestDeal.setEnddate(mEndTime);
        dealList.add(dateRequestDeal);
        // Built once with the page number at this moment (1 after operationUI). onRefresh reuses
        // this same map.
        Map<String, String> params = getRequestMessage(dealList,
                "106105", null, 
                "06", null, null, null,
                mPagecode, String.valueOf(mPageNum), PAGE_SIZE, null, null);

		mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.videoList,
				params, "视频列表接口:");
		
		mPulltoRefreshAdapterViewUtil.setItemClick(new ItemCLickImp<VideoInfoResponseDeal>() {
			
			@Override
			public void itemCLick(final VideoInfoResponseDeal item, int position) {
				// Plays at once on Wi-Fi. Otherwise showDialog asks first.
				if (isWifiConnected()){
					jumpToVideoPlay(item.getVideoid(), item.getVideopath(), item.getTitle());
				} else {
					showDialog(item);
				}
			}
		});
		
		mPulltoRefreshAdapterViewUtil
				.setOnRefreshListener(new OnRefresh() {

					@Override
					public void onRefresh(
							PullToRefreshBase<AbsListView> refreshView) {
						// Resetting the counter keeps load-more in step. The reused params already
						// carry page 1.
						mPageNum = 1;
						mPulltoRefreshAdapterViewUtil.doHttp(
								NetConstants.URL_CONFIG.videoList, params,
								"视频列表接口:");
					}

					@Override
					public void onLoadmore(
							PullToRefreshBase<AbsListView> refreshView) {
						// Incremented before the params are built, so the request names the next
						// page. This map passes empty strings where the first-page request passes
						// null or mPagecode.
						mPageNum++;
						List<DateRequestDeal> dealList = new ArrayList<DateRequestDeal>();
			            DateRequestDeal dateRequestDeal = new DateRequestDeal();
			            dateRequestDeal.setStartdate(mStartTime);
			            dateRequestDeal.setEnddate(mEndTime);
			            dealList.add(dateRequestDeal);
			            Map<String, String> params = getRequestMessage(dealList,
			                    "106105", "", 
			                    "06", "", "", "",
			                    "", String.valueOf(mPageNum), PAGE_SIZE, "", "");
			            
						mPulltoRefreshAdapterViewUtil.doHttp(
								NetConstants.URL_CONFIG.videoList, params,
								"视频列表接口:");
					}
				});

	}

	/**
	 * Binds each item into video_gridview_item. The thumbnail URL goes to video_item_thumb
	 * together with default_pic.
	 */
	private QuickAdapterImp<VideoInfoResponseDeal> getAdapter() {
		return new QuickAdapterImp<VideoInfoResponseDeal>() {

			@Override
			public int getBaseItemResource() {
				return R.layout.video_gridview_item;
			}

			@Override
			public void convert(ViewHolder holder, VideoInfoResponseDeal item,
					int position) {
				holder.setImageUrl(R.id.video_item_thumb, item.getThumb(), R.mipmap.default_pic);
				holder.setText(R.id.video_item_title, item.getTitle());
				holder.setText(R.id.video_item_describtion, item.getContent());
				holder.setText(R.id.video_item_duration, item.getVideotime());
				// By this point crttime has already been cut to a date, either in onSuccess or in
				// the cache path of loadData.
				holder.setText(R.id.video_item_upload_time, item.getCrttime());
			}
		};
	}

	/**
	 * Confirm plays the video and cancel only dismisses. The item is final so both listeners can
	 * read it.
	 */
	private void showDialog(final VideoInfoResponseDeal item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示");
		builder.setIcon(R.drawable.ease_msg_state_fail_resend_pressed);
		builder.setMessage(getResources().getString(R.string.wifi_worning_video));
		
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				jumpToVideoPlay(item.getVideoid(), item.getVideopath(), item.getTitle());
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

	/**
	 * Wraps the stream address built from videopath in a Video and passes it as the serializable
	 * "video" extra. videoid must be decimal integer text, or Integer.parseInt throws
	 * NumberFormatException, for example on "12a".
	 */
	private void jumpToVideoPlay(String videoid, String videopath, String title) {
		Video video = new Video();
		String videoSnipUrl = "http://www.wsview.com/smo.action?account=viewer@example.com&userAgent=android&video=" + videopath + "&0.smo"; // 视频小片地址
		video.setPlayAddress(videoSnipUrl);
		video.setId(Integer.parseInt(videoid));
    	video.setTitle(title);
    	video.setPlayedTime(0L);
    	
    	Intent intent = new Intent(getActivity(), MobilePlayerWSWYActivity.class);
    	Bundle bundle = new Bundle();
    	bundle.putSerializable("video", video);
    	intent.putExtras(bundle);
    	startActivity(intent);
	}
	
	/**
	 * Download callbacks for downloadSMOFile. Only progress, success and error act. Success reads
	 * the SDTV path from the saved .smo file and passes that one URL as all three quality extras
	 * to MobilePlayerActivity.
	 */
	public class MyDownloadViewHolder extends DownloadViewHolder {
		public MyDownloadViewHolder(View view, DownloadInfo downloadInfo) {
			super(view, downloadInfo);
		}

		@Override
		public void onWaiting() {
		}

		@Override
		public void onStarted() {
		}

		@Override
		public void onLoading(long total, long current) {
			Log.i("onLoading", "文件总大小:"+total+";"+"当前下载进度:"+current);
		}

		@Override
		public void onSuccess(File result) {
			MyToast.makeMyText(getActivity(), "下载完成");

			// Must equal the label used in downloadSMOFile, so the path names the file that was
			// just saved.
			String label = "80348";
			SMOFileUtil smo = new SMOFileUtil(
					com.garrelor.evtenix.global.Constants.CACHEURL_CONFIG.SMO_CACHE_PATH + label + ".smo");
			String mVideoUrl = smo.getSDTVPath();
			Log.i("", "视频地址" + mVideoUrl);

			Intent intent = new Intent(getActivity(), MobilePlayerActivity.class);
			intent.putExtra("videourl", mVideoUrl);
			intent.putExtra("HD_url", mVideoUrl);
			intent.putExtra("SD_url", mVideoUrl);
			intent.putExtra("video_title", "网络视频");
			startActivity(intent);
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			MyToast.makeMyText(getActivity(), "下载失败");
		}

		@Override
		public void onCancelled(Callback.CancelledException cex) {
		}
	}
	
	/**
	 * Must be called before operationUI, since loadData reads mFlag only when it runs.
	 */
	public void setFlag(int arg) {
	    mFlag = arg;
	}
	
	/**
	 * Downloads one fixed .smo file to SMO_CACHE_PATH plus the label plus ".smo". Auto-rename is
	 * off and auto-resume is on, so the file keeps the exact name that onSuccess rebuilds. The
	 * holder is given no view.
	 */
	private void downloadSMOFile() {
		String url = "http://www.wsview.com/smo.action?account=viewer@example.com&userAgent=android&video=80348&0.smo";

		// 启动下载
		DownloadInfo downloadInfo = new DownloadInfo();

		String label = "80348";

		downloadInfo.setUrl(url);
		downloadInfo.setAutoRename(false);
		downloadInfo.setAutoResume(true);
		downloadInfo.setLabel(label);
		downloadInfo.setFileSavePath(com.garrelor.evtenix.global.Constants.CACHEURL_CONFIG.SMO_CACHE_PATH + label + ".smo");
		DownloadService
				.getDownloadManager()
				.startDownload(
						url,
						label,
						com.garrelor.evtenix.global.Constants.CACHEURL_CONFIG.SMO_CACHE_PATH + label + ".smo",
						true,
                        false,
						new MyDownloadViewHolder(null, downloadInfo));

	}

	private void registerConnectionChangeReceiver(){
		// The action string comes from resources, so senders must use that same string to trigger
		// a reload.
		IntentFilter filter = new IntentFilter(getString(R.string.fresh_videolist_action));
		mMessageReceiver = new MessageReceiver();
		getActivity().registerReceiver(mMessageReceiver, filter);
	}
	
	/**
	 * Relies on init having registered this receiver on the same activity. Otherwise
	 * unregisterReceiver throws IllegalArgumentException.
	 */
	private void unregisterConnectionChangeReceiver(){
		getActivity().unregisterReceiver(mMessageReceiver);
	}

	public class MessageReceiver extends BroadcastReceiver {

		private String TAG = "MessageReceiver";

		public MessageReceiver() {
		}

		/**
		 * Rebuilds the page-1 request with the current range and page code, and sends it through
		 * the helper created by loadData. That means loadData must have run before any broadcast
		 * arrives.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			mPageNum = 1;
			List<DateRequestDeal> dealList = new ArrayList<DateRequestDeal>();
            DateRequestDeal dateRequestDeal = new DateRequestDeal();
            dateRequestDeal.setStartdate(mStartTime);
            dateRequestDeal.setEnddate(mEndTime);
            dealList.add(dateRequestDeal);
            Map<String, String> params = getRequestMessage(dealList,
                    "106105", null, 
                    "06", null, null, null,
                    mPagecode, String.valueOf(mPageNum), PAGE_SIZE, null, null);

			mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.videoList,
					params, "视频列表接口:");
		}

	}
}
