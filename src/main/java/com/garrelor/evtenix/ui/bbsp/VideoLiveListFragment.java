/*
 * Shows a paged, pull-to-refresh list of live video channels, opens a chosen channel in
 * LiveActivity after a server check, and uploads a cover image on resume. operationUI builds the
 * HTTP helpers and the list helper, attaches the row adapter and the response type, then calls
 * getVideoList, which requests page one and wires the result, refresh and load-more listeners.
 * Tapping a row image calls isLook, and an approved answer writes the stream settings into
 * LiveActivity's static fields. On Wi-Fi the player opens at once; otherwise the user confirms
 * first in showDialog. The tap also stores the channel id and path, which onResume later passes to
 * surface with the image file named after LiveActivity.sn.
 */
package com.garrelor.evtenix.ui.bbsp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalderen.sdk.activity.LiveActivity;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.HttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.bbsp.IsLookBean;
import com.garrelor.evtenix.net.bean.bbsp.IsLookDeal;
import com.garrelor.evtenix.net.bean.bbsp.SurfaceRequest;
import com.garrelor.evtenix.net.bean.bbsp.VideoPlayerListBean;
import com.garrelor.evtenix.net.bean.bbsp.VideoPlayerListDeal;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoLiveListFragment extends TempSupportFragment implements View.OnClickListener {

    private final static int GET_PAY_THIRD = 3;
    private View layoutView;
    /**
     * Stays empty unless external storage is mounted in onResume, and an empty path skips the
     * upload there.
     */
    private String filepath="";

    private HttpManagerMiddle mHttpManagerMiddle;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    private PullToRefreshListView mPullToRefreshListView;
    private PulltoRefreshAdapterViewUtil<VideoPlayerListBean> mPulltoRefreshAdapterViewUtil;

    private LinearLayout layout;
    private VideoPlayerListBean video;
    private VideoPlayerListBean orderBean;
    private String orderNumbers;
    private int mFlag = -1;
    private int positionItem;

    private ViewGroup rootView;
    private final static int RESQUEST_CODE_ACTIVITY = 1;
    /**
     * Page being requested: starts at 1, rises on load-more and resets to 1 on refresh. A later
     * page that comes back empty steps it back, so the next load-more asks for the same page
     * again.
     */
    private int mPageNum = 1;
    /**
     * Rows per page, sent as text in each list request.
     */
    private final String PAGE_SIZE = "10";
	/**
	 * Set by the last row-image tap and read by onResume for the cover upload; it holds the int
	 * default 0 until a row is tapped.
	 */
	private int videomonid;

	/**
	 * Set together with videomonid on a row tap; null until then.
	 */
	private String videomonpath;

    @Override
    protected void findViews(View view) {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        layout = (LinearLayout) view.findViewById(R.id.payment_layout);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void init() {
    }

    @Override
    protected void operationUI() {
        mHttpManagerMiddle = new HttpManagerMiddle(getActivity());
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        // The helper is given the row bean class, the list view and its inner refreshable view,
        // and it runs the list requests used below.
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<VideoPlayerListBean>(getActivity(), VideoPlayerListBean.class, null, mPullToRefreshListView, mPullToRefreshListView.getRefreshableView());
        // BOTH enables pulling from the top and from the bottom, which drive onRefresh and
        // onLoadmore in getVideoList.
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        // The anonymous TypeToken subclass keeps the full generic response type, which erasure
        // would otherwise lose.
        mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<VideoPlayerListBean>>>() {
        }.getType());
        // Comes last because it starts the first request, so the adapter and type must already be
        // set.
        getVideoList();
    }
    
    
    @Override
	public void onResume() {
		super.onResume();
		// The path uses LiveActivity.sn, which isLook or showDialog sets to the channel path
		// before the player opens.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			filepath = Environment.getExternalStorageDirectory() +File.separator +LiveActivity.sn +".jpg";
		}
		File tempfile = null;
		if (!TextUtils.isEmpty(filepath)) {
        	tempfile = new File(filepath);
		}
		if (tempfile != null) {
        	// Runs on every resume, including the first, so it sends whatever videomonid and
        	// videomonpath hold then: 0 and null before any tap.
        	surface(videomonid, videomonpath, tempfile);
		}
	}

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
    	rootView = (ViewGroup) inflater.inflate(R.layout.activity_pay_patment_list_layout,null);
        return rootView;
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void clearMemory() {

    }

    //视频直播列表的请求
    private void getVideoList() {
        // The request carries one entry with an empty student code; page number and page size go
        // in as the ninth and tenth arguments of getRequestMessage.
        List<VideoPlayerListDeal> dealList = new ArrayList<VideoPlayerListDeal>();
        VideoPlayerListDeal requestBean = new VideoPlayerListDeal();
        requestBean.setStudentcode("");
        dealList.add(requestBean);
        // Final because onRefresh reuses this map; it is built while mPageNum is still 1, so it
        // always asks for page 1.
        final Map<String, String> params = getRequestMessage(dealList, "506110", null, "06", null, null, null, null, String.valueOf(mPageNum), PAGE_SIZE, null, null);
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.videoPalayList, params, "视频直播列表接口:");
        mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener<VideoPlayerListBean>() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage(rootView);
                // getResources needs the fragment attached, so the toast is skipped once it is
                // detached.
                if (isAdded())
                    MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<VideoPlayerListBean> dealList) {
                hideLoadingImage(rootView);
                // A null list skips this branch and is handled like data. An empty page 1 shows
                // the empty image only when the helper has no cached rows. On a later page the
                // increment is undone: load-more from 3 to 4 that returns nothing sets mPageNum
                // back to 3 and shows a no-more-data toast.
                if (dealList != null && dealList.size() == 0) {
                    if (mPageNum == 1) {
                        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache())
                            showEmptyImage(0, 1, layout);// 显示无数据提示图
                    } else {
                        mPageNum--;
                        if (isAdded())
                            MyToast.makeMyText(getActivity(), getResources().getString(R.string.loadmore_nodata_warnning));
                    }
                } else {
                    hideEmptyImage(layout);
                    mPulltoRefreshAdapterViewUtil.getListData();
                    mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                }
            }
        });
        // With cached rows the loading image stays hidden, so the cached list remains visible
        // during the first request.
        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {
            showLoadingImage(rootView);
        }
        mPullToRefreshListView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes long presses on the list view.
                return true;
            }
        });
        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // Only resets the counter; the reused params already hold page 1.
                mPageNum = 1;
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.videoPalayList, params, "视频直播列表接口:");
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                mPageNum++;
                List<VideoPlayerListDeal> dealList = new ArrayList<VideoPlayerListDeal>();
                VideoPlayerListDeal requestBean = new VideoPlayerListDeal();
                requestBean.setStudentcode("");
                dealList.add(requestBean);
                // Built fresh because the page number is stored in the map as a string; reusing
                // the first map would request page 1 again.
                final Map<String, String> params = getRequestMessage(dealList, "506110", null, "06", null, null, null, null, String.valueOf(mPageNum), PAGE_SIZE, null, null);
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.videoPalayList, params, "视频直播列表接口:");
            }
        });
    }
    
    
    //是否可观看的请求 第二个参数videotime:直播时间
	private void isLook(final int videomonid,String videotime,final String channelId, final String videomonpath, final String videomonname,final String quality) {
		// The wait dialog is dismissed in onSuccess and onError.
		showWaitProgressDialog(false);
		List<IsLookDeal> dealList = new ArrayList<IsLookDeal>();
		IsLookDeal requestBean = new IsLookDeal();
		requestBean.setVideomonid(videomonid);
		requestBean.setVideotime(videotime);
		dealList.add(requestBean);
		// This request has no paging, so the page arguments are null.
		Map<String, String> params = getRequestMessage(dealList,"506111" , null, "06", null, null, null, null, null, null, null, null);
		mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.isLook, params,
				"视频是否可观看接口：", new AsyncHttpManagerMiddle.ResultCallback<List<IsLookBean>>() {
					@Override
					public Type getType() {
						return new TypeToken<ResponseMessage<List<IsLookBean>>>() {
						}.getType();
					}

					@Override
					public void onCancelled(String ex) {

					}

					@Override
					public void onSuccess(Header header,
							ResponseBusinessHeader responseHeader,
							List<IsLookBean> respondBean) {
                        dismissWaitDialog();
						// Only the first entry is read. Status "0" leads to opening the player;
						// any other status shows that entry's message as a toast.
						if (respondBean != null && !respondBean.isEmpty() && "0".equals(respondBean.get(0).getStatus())) {
							if (isWifiConnected()) {
								// The settings go into LiveActivity's static fields; the Intent
								// below carries no extras.
								LiveActivity.username = respondBean.get(0).getVaccount();
								LiveActivity.pwd = respondBean.get(0).getVpass();
								LiveActivity.sn = videomonpath;
								// Integer.parseInt throws NumberFormatException if channelId is
								// not a decimal integer, and the activity is then not started.
								LiveActivity.channelId = Integer.parseInt(channelId);
								LiveActivity.channelName = videomonname;
								// Only "1", "2" or "3" change the quality; any other value, null
								// included, leaves the previous quality in place.
								if ("1".equals(quality)) {
									LiveActivity.quality = 1;
								}else if ("2".equals(quality)) {
									LiveActivity.quality = 2;
								}else if ("3".equals(quality)) {
									LiveActivity.quality = 3;
								}
								Intent in = new Intent(getActivity(), LiveActivity.class);
								startActivity(in);
							}else {
								showDialog(respondBean.get(0).getVaccount(),respondBean.get(0).getVpass(),videomonpath,channelId,videomonname,quality);
							}
						} else if (getActivity() != null && respondBean != null && !respondBean.isEmpty()) {
							MyToast.makeMyText(getActivity(), respondBean.get(0).getMess());
						}
					}
					@Override
					public void onError(Throwable ex) {
						dismissWaitDialog();
						if (isAdded())
							MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
					}
				});
	}
	
	
	//视频封面的上传
	private void surface(int videomonid,String videomonpath,File file) {
		// The request entry holds the id as text plus the path, and the file is attached under the
		// form field "thumb".
		List<SurfaceRequest> dealList = new ArrayList<SurfaceRequest>();
		SurfaceRequest requestBean = new SurfaceRequest();
		requestBean.setVideomonid(String.valueOf(videomonid));
		requestBean.setVideomonpath(videomonpath);
		dealList.add(requestBean);
		Map<String, String> params = getRequestMessage(dealList,"506040" , null, "06", null, null, null, null, null, null, null, null);
		Map<String, File> fileMap = new HashMap<String, File>();
		fileMap.put("thumb", file);
		// Every callback is empty, so the upload result is not shown to the user.
		mAsyncHttpManagerMiddle.postFiles(NetConstants.URL_CONFIG.surface, params, fileMap,"视频封面上传接口:", new AsyncHttpManagerMiddle.ResultProgressCallback<List<IsLookBean>>() {

			@Override
			public Type getType() {
				return new TypeToken<ResponseMessage<List<IsLookBean>>>() {}.getType();
			}

			@Override
			public void onCancelled(String ex) {
				
			}

			@Override
			public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<IsLookBean> deal) {
				
			}

			@Override
			public void onError(Throwable ex) {
			}

			@Override
			public void onStarted() {
			}

			@Override
			public void onWaiting() {
			}

			@Override
			public void onLoading(long total, long current,boolean isDownloading) {
			}
		});
	}

    /**
     * Each row shows its name, its air time and a thumbnail. The fl_live_show frame is visible
     * while the current time falls inside any listed time range, and tapping the image starts
     * isLook for that row.
     */
    private QuickAdapterImp<VideoPlayerListBean> getAdapter() {
        return new QuickAdapterImp<VideoPlayerListBean>() {

            @Override
            public int getBaseItemResource() {
                return R.layout.real_time_live_list_item;
            }

            @Override
            public void convert(ViewHolder holder, final VideoPlayerListBean item, int position) {
            	// A null row returns before any view is bound.
            	if (item == null) {
					return;
				}
            	holder.setText(R.id.live_tv_clazz, item.getVideomonname());
            	holder.setText(R.id.live_tv_time, "直播时间: "+item.getVideotime());
            	
            	ImageView mImageView = (ImageView) holder.getView(R.id.live_iv_show);
            	final FrameLayout layout = (FrameLayout) holder.getView(R.id.fl_live_show);
            	holder.setImageUrl(R.id.live_iv_show, item.getThumb(),R.mipmap.default_pic);
            	// The time text is a list of ranges split by '|' or ','; each range is split on
            	// '-'. For example "a-b|c-d" becomes the ranges "a-b" and "c-d", which are checked
            	// in order. A range without '-' gives one piece, and times[1] then throws
            	// ArrayIndexOutOfBoundsException.
            	String replace = item.getVideotime().replace("|", ",");
            	String[] split = replace.split(",");
            	// The loop stops at the first range containing the current time and leaves the
            	// frame visible; if no range matches, the last pass leaves it gone.
            	for (int i = 0; i < split.length; i++) {
            		String[] times = split[i].split("-");
            		if (TimeUtil.isCalculateDateBetween(times[0],times[1])) {
            			layout.setVisibility(View.VISIBLE);
            			break;
            		}else {
            			layout.setVisibility(View.GONE);
            		}
				}
            	
            	mImageView.setOnClickListener(new View.OnClickListener() {
            		@Override
            		public void onClick(View v) {
            			isLook(item.getVideomonid(), item.getVideotime(), item.getChannelId(), item.getVideomonpath(), item.getVideomonname(), item.getQuality());
            			// Stored so the next onResume uploads the cover for this channel.
            			videomonid = item.getVideomonid();
            			videomonpath = item.getVideomonpath();
            		}
            	});
            }
        };
    }
    
    /**
     * Confirm sets the same LiveActivity fields, with the same quality rule as isLook, and opens
     * the player; cancel only closes the dialog.
     */
    private void showDialog(final String username, final String pwd, final String videomonpath, final String channelId, final String channelName,final String quality) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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
				if ("1".equals(quality)) {
					LiveActivity.quality = 1;
				}else if ("2".equals(quality)) {
					LiveActivity.quality = 2;
				}else if ("3".equals(quality)) {
					LiveActivity.quality = 3;
				}
				Intent in = new Intent(getActivity(), LiveActivity.class);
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
}
