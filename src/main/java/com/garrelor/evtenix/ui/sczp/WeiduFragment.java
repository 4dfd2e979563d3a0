/*
 * Shows a pull-to-refresh list of ActionBean rows, each holding a grid of WeiDuPicInfo photos, and
 * merges photos fetched from the server with pending uploads read from WeiduUploadingPicInfoDao.
 * The setters supply the state that the request and the list read: mFlag, mStudentcode and
 * mActionBeans. Each refresh runs getPhotosFromServer, which refills every row's piclist from the
 * response and then calls getDataFromLocal. That method appends local entries, puts an add cell
 * (viewtype 1) at index 0 while a row is under defaultPicNum, redraws, and reports the photo count
 * to FootprintPhotoManagerActivity. EventBus events carrying WeiDuPicInfo add local entries,
 * trigger reloads or update upload progress, while setDeleteMode, selectOrCancelAllPic and
 * getPicChooseList drive selection for deletion.
 */
package com.garrelor.evtenix.ui.sczp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.view.MyGridView.MyGridView;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.db.bean.czzj.WeiDuUploadingPicInfo;
import com.garrelor.evtenix.db.czzj.WeiduUploadingPicInfoDao;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.sczp.ActionBean;
import com.garrelor.evtenix.net.bean.sczp.WeiDuPicInfo;
import com.garrelor.evtenix.net.bean.sczp.WeiduPicRequestBean;
import com.yancy.imageselector.CloudPhotoImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;
import com.yixia.camera.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import evtenix.analysis.manager.EvtenixAnalysis;

/**
 * @Description:维度界面
 */
public class WeiduFragment extends TempSupportFragment {

	/**
	 * Row data shared by the list adapter and every method below; rows are changed in place, and
	 * each row's piclist may start with an add cell whose viewtype is 1.
	 */
	private List<ActionBean> mActionBeans;
	private PullToRefreshMultiListView mPullToRefreshMultiListView;
	private MyListView mMyListView;
	private MyMultiListViewAdapterContent<ActionBean> mMyMultiListViewAdapterContent;
	/**
	 * Rebuilt each time a row is bound in setPhotoData, so it only ever refers to the grid of the
	 * most recently bound row.
	 */
	private MyMultiListViewAdapterContent<WeiDuPicInfo> mMyGridViewAdapterViewUtil;
	/**
	 * 1 puts photos into selection layout and suppresses the add cell for non-empty rows; 0 is the
	 * normal layout.
	 */
	private int mDeleteMode = 0;
	/**
	 * Number of photos ticked in selection layout; setDeleteMode resets it to 0, and the host is
	 * greyed whenever it returns to 0.
	 */
	private int choosenum = 0;
	/**
	 * Per-row photo cap, counting the add cell slot; it starts at 6 and is replaced by any
	 * non-zero picmaxnum in setActionBean and when an add cell is bound.
	 */
	private int defaultPicNum = 6;
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	private String mFlag;
	private String mStudentcode;
	/**
	 * Cached DAO rows; setStudentcode fills it, and getDataFromLocal reuses it only on its first
	 * call.
	 */
	private List<WeiDuUploadingPicInfo> uploadingPicInfoList;
	private boolean first = true;
	/**
	 * Created lazily by the first EventBus event, so clearMemory has to check it for null.
	 */
	private Handler mHandler;

	@Override
	protected void init() {
		// Registration lets onEventMainThread receive WeiDuPicInfo events; clearMemory
		// unregisters.
		EventBus.getDefault().register(this);
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
		// Uses mMyListView and mPullToRefreshMultiListView, so findViews must already have
		// assigned them.
		mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<>(getActivity(), ActionBean.class, mMyListView);
		mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);
		mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
		mMyMultiListViewAdapterContent.setBaseAdapter(getHomeListAdapter());
		// Later steps change these same row objects and then call notifyDataSetChanged, or call
		// updateItems when the adapter holds no data.
		mMyMultiListViewAdapterContent.updateDataFromServer(mActionBeans);
		mMyMultiListViewAdapterContent.setOnRefreshListener(new OnRefresh() {

			@Override
			public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
				// A pull from the top reloads the photos from the server.
				loadData();
			}

			@Override
			public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {

			}

		});
	}

	@Override
	protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.weidu_picmanager_fragment_activity, null);
	}

	@Override
	protected void findViews(View view) {
		mPullToRefreshMultiListView = (PullToRefreshMultiListView) view.findViewById(R.id.lv_contentlist);
		mMyListView = mPullToRefreshMultiListView.getRefreshableView();
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void operationUI() {
		// The first load runs 500 ms after the UI is set up, on a Handler separate from mHandler.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		}, 500);

	}

	@Override
	protected void findExtras(Bundle savedInstanceState) {
		// Picks one of three page codes from mFlag; any value other than "0", "1" or "2" leaves
		// the page code unset.
		if ("0".equals(mFlag)) {
			setFragmentPageCode("31141065");
		} else if ("1".equals(mFlag)) {
			setFragmentPageCode("31141064");
		} else if ("2".equals(mFlag)) {
			setFragmentPageCode("31141066");
		}
	}

	@Override
	protected void clearMemory() {
		EventBus.getDefault().unregister(this);
		// mHandler stays null if no event ever arrived, and clearing it drops any pending delayed
		// redraws or reloads.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}



	public void setStudentcode(String studentcode) {
		this.mStudentcode = studentcode;
		// Preloads pending uploads so the first getDataFromLocal can skip a database read.
		uploadingPicInfoList = WeiduUploadingPicInfoDao.findData(this.mStudentcode);
	}

	private void loadData() {
		getPhotosFromServer();
	}

	public void refresh() {
		getPhotosFromServer();
	}

	public void setFlag(String flag) {
		this.mFlag = flag;
	}

	public void setActionBean(List<ActionBean> beanList) {
		this.mActionBeans = beanList;
		// Needs a non-empty list with a numeric picmaxnum in the first row, otherwise get(0) or
		// parseInt throws; "9" sets the cap to 9, while "0" keeps the current cap.
		if (Integer.parseInt(mActionBeans.get(0).getPicmaxnum()) != 0) {
			defaultPicNum = Integer.parseInt(mActionBeans.get(0).getPicmaxnum());
		}
	}

	private void getPhotosFromServer() {
		// The request body is a list holding one bean with the flag and the student code.
		List<WeiduPicRequestBean> dealList = new ArrayList<>();
		WeiduPicRequestBean weiduPicRequestBean = new WeiduPicRequestBean();
		weiduPicRequestBean.setObsvtfield(mFlag);
		// With no host activity, nothing is requested and the refresh indicator is left running.
		if (getActivity() != null) {
			weiduPicRequestBean.setStudentcode(mStudentcode);
			dealList.add(weiduPicRequestBean);
			// Thumbnails are requested square at a quarter of the screen width, for example 1080
			// px wide gives 270 by 270.
			int width = DeviceUtil.getScreenWidth(getActivity()) / 4;
			int height = width;
			Map<String, String> params = getRequestMessage(dealList, "515004", null, "05", null, null, null, null, null, null, width + "", height + "");
			if (mAsyncHttpManagerMiddle != null) {
				mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.select515004, params, "获取行为图片接口：", new AsyncHttpManagerMiddle.ResultCallback<List<ActionBean>>() {
					@Override
					public void onError(Throwable ex) {
						// The indicator is stopped before the isAdded check, and the local merge
						// runs only while the fragment is attached.
						mPullToRefreshMultiListView.onRefreshComplete();
						if (!WeiduFragment.this.isAdded()) {
							return;
						}
						getDataFromLocal();
					}

					@Override
					public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ActionBean> dealList) {
						// Only the success branch stops the refresh indicator; any other response
						// code falls through to the local merge alone.
						if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
							mPullToRefreshMultiListView.onRefreshComplete();
							if (dealList != null && mActionBeans != null) {
								// Every row's piclist is emptied, add cell included, and refilled
								// with the server photos of the same actionid; getDataFromLocal
								// puts the add cell back where needed.
								for (int i = 0; i < mActionBeans.size(); i++) {
									if (mActionBeans.get(i).getPiclist() == null) {
										mActionBeans.get(i).setPiclist(new ArrayList<WeiDuPicInfo>());
									}
									mActionBeans.get(i).getPiclist().clear();
									if (dealList.size() > 0) {
										for (ActionBean actionBean : dealList) {
											if (actionBean.getActionid().equals(mActionBeans.get(i).getActionid())) {
												mActionBeans.get(i).setPicnum(actionBean.getPicnum());

												// In selection layout, new server photos are marked
												// for selection at once so they render with the
												// checkbox.
												if (mDeleteMode == 1) {
													for (WeiDuPicInfo weiDuPicInfo : actionBean.getPiclist()) {
														weiDuPicInfo.setDeletestate(mDeleteMode);
														weiDuPicInfo.setStateCode(3);
													}
												}
												mActionBeans.get(i).getPiclist().addAll(actionBean.getPiclist());
											}
										}
									}
								}
							}
							// The local merge also redraws and recounts, so it runs on both
							// outcomes.
							getDataFromLocal();

						} else {
							getDataFromLocal();
						}
					}

					@Override
					public void onCancelled(String ex) {

					}

					@Override
					public Type getType() {
						return new TypeToken<ResponseMessage<List<ActionBean>>>() {
						}.getType();
					}
				});
			}
		}

	}

	public String getFlag() {
		return mFlag;
	}

	private void getDataFromLocal() {
		// Re-reads the database on every call except the first, which reuses what setStudentcode
		// loaded unless that was null.
		if (!first || uploadingPicInfoList == null) {
			uploadingPicInfoList = WeiduUploadingPicInfoDao.findData(this.mStudentcode);
		}
		first = false;
		List<ActionBean> actionBeanList = mActionBeans;

		if (actionBeanList != null && actionBeanList.size() > 0) {
			for (int i = 0; i < actionBeanList.size(); i++) {
				ActionBean actionBean = actionBeanList.get(i);
				if (actionBean.getPiclist() == null) {
					actionBean.setPiclist(new ArrayList<WeiDuPicInfo>());
				}
				if (uploadingPicInfoList != null && uploadingPicInfoList.size() > 0) {
					for (int j = 0; j < uploadingPicInfoList.size(); j++) {
						// Local entries are keyed by the DAO id as a string and compared with
						// getLocalpicid, so an upload already in the row is not added twice.
						String localid = uploadingPicInfoList.get(j).getId() + "";
						boolean isHav = false;
						for (int k = 0; k < actionBean.getPiclist().size(); k++) {
							WeiDuPicInfo weiDuPicInfotemp = actionBean.getPiclist().get(k);
							if (localid.equals(weiDuPicInfotemp.getLocalpicid())) {
								isHav = true;
								break;
							}
						}
						if (isHav) {
							continue;
						}
						// Only uploads recorded for this row's action are added, marked not normal
						// so the grid shows the upload overlay.
						if (actionBean.getActionid().equals(uploadingPicInfoList.get(j).getActionid())) {
							WeiDuPicInfo weiDuPicInfo = new WeiDuPicInfo();
							weiDuPicInfo.setIsNormal(false);
							weiDuPicInfo.setLocalpicid(uploadingPicInfoList.get(j).getId() + "");
							weiDuPicInfo.setPicpath(uploadingPicInfoList.get(j).getPicurl());
							weiDuPicInfo.setPicpath_thumb(uploadingPicInfoList.get(j).getPicurl());
							// State "1001" maps to stateCode 2 and fail_code maps to stateCode 3,
							// both as sending; any other state leaves the entry not sending, which
							// the grid shows as waiting.
							if ("1001".equals(uploadingPicInfoList.get(j).getState())) {
								weiDuPicInfo.setIsSendding(true);
								weiDuPicInfo.setStateCode(2);
							}
							if (getString(R.string.fail_code).equals(uploadingPicInfoList.get(j).getState())) {
								weiDuPicInfo.setIsSendding(true);
								weiDuPicInfo.setStateCode(3);
							}
							actionBean.getPiclist().add(weiDuPicInfo);
						}
					}

				}
				// The add cell goes in only when the row is under the cap and lacks one; in
				// selection layout only an empty row gets it. With a cap of 6 and 4 photos, the
				// add cell makes 5 entries.
				if (actionBean.getPiclist() != null && actionBean.getPiclist().size() < defaultPicNum) {
					if (actionBean.getPiclist().size() == 0 || actionBean.getPiclist().get(0).getViewtype() != 1) {
						if (mDeleteMode == 1) {
							if (actionBean.getPiclist().size() == 0) {
								WeiDuPicInfo weiDuPicInfo = new WeiDuPicInfo();
								weiDuPicInfo.setViewtype(1);
								actionBean.getPiclist().add(0, weiDuPicInfo);
							}
						} else {
							WeiDuPicInfo weiDuPicInfo = new WeiDuPicInfo();
							weiDuPicInfo.setViewtype(1);
							actionBean.getPiclist().add(0, weiDuPicInfo);
						}

					}

				}
			}
			// An empty adapter gets the rows through updateItems; otherwise the rows already bound
			// are just redrawn.
			if (mMyMultiListViewAdapterContent.getListData() != null && mMyMultiListViewAdapterContent.getListData().size() != 0) {
				mMyMultiListViewAdapterContent.notifyDataSetChanged();
			} else {
				mMyMultiListViewAdapterContent.updateItems(mActionBeans);
			}
			setPicNum();
		}
	}

	/**
	 * Sums the photos of all rows, leaving out the add cell, and hands the total to the host under
	 * mFlag; a row of add cell plus 4 photos counts 4.
	 */
	private void setPicNum() {
		// The cast throws if the fragment sits in any other activity type.
		FootprintPhotoManagerActivity activity = (FootprintPhotoManagerActivity) getActivity();
		if (activity != null) {
			int num = 0;
			for (ActionBean actionBean : mActionBeans) {
				if (actionBean.getPiclist().size() > 0) {
					if (actionBean.getPiclist().get(0).getViewtype() == 1) {
						num += actionBean.getPiclist().size() - 1;
					} else if (actionBean.getPiclist().get(0).getViewtype() == 0) {
						num += actionBean.getPiclist().size();
					}
				}
			}
			activity.setShowNum(mFlag, num + "");
		}
	}

	private MultiQuickAdapterImp<ActionBean> getHomeListAdapter() {
		return new MultiQuickAdapterImp<ActionBean>() {
			@Override
			public int[] getBaseItemResource() {
				int[] res = {R.layout.weidu_photo_item};
				return res;
			}

			@Override
			public void convert(MultiViewHolder holder, ActionBean item, int position, int viewtype) {
				switch (viewtype) {
					case 0:
						String num = item.getPicnum();
						// The title count comes from the list size less any add cell, and falls
						// back to the server picnum when the list is null or empty.
						if (item.getPiclist() != null && item.getPiclist().size() > 0 && item.getPiclist().get(0).getViewtype() == 1) {
							num = item.getPiclist().size() - 1 + "";
						} else if (item.getPiclist() != null && item.getPiclist().size() > 0 && item.getPiclist().get(0).getViewtype() == 0) {
							num = item.getPiclist().size() + "";
						}
						holder.setText(R.id.title_tv, item.getActionname() + "(" + num + ")");
						setPhotoData(holder, item.getPiclist(), position);
						break;
					default:
						break;
				}
			}
		};
	}

	private void setPhotoData(MultiViewHolder holder, List<WeiDuPicInfo> picmx, int position) {
		// Each bind builds a new grid adapter over the row's own piclist, so grid positions are
		// indexes into that list, add cell included.
		mMyGridViewAdapterViewUtil = new MyMultiListViewAdapterContent<>(getActivity(), WeiDuPicInfo.class, (MyGridView) holder.getView(R.id.photo_gridlist));
		mMyGridViewAdapterViewUtil.setBaseAdapter(getPhotoListAdapter(position));
		mMyGridViewAdapterViewUtil.setData(picmx);
	}

	private MultiQuickAdapterImp<WeiDuPicInfo> getPhotoListAdapter(int pos) {
		return new MultiQuickAdapterImp<WeiDuPicInfo>() {
			@Override
			public int[] getBaseItemResource() {
				// Two layouts: convert treats viewtype 0 as a photo and viewtype 1 as the add
				// cell.
				return new int[] {R.layout.weidu_gridview_item, R.layout.weidu_add_item};
			}

			@Override
			public void convert(MultiViewHolder holder, final WeiDuPicInfo item, final int position, int viewtype) {
				switch (viewtype) {
					case 0:
						holder.setImageUrl(R.id.thumb_iv, item.getPicpath_thumb(), R.mipmap.default_pic, R.mipmap.default_pic);
						// deletestate 0 is the normal layout; 1 is the selection layout handled
						// further down.
						if (item.getDeletestate() == 0) {
							// Entries not yet normal are local uploads and get the mask and a
							// status text.
							if (!item.isNormal()) {
								holder.retrieveView(R.id.mask).setVisibility(View.VISIBLE);
								// Not sending means the upload has not started; stateCode 3 shows
								// the is_max text, anything else shows the waiting text.
								if (!item.isSendding()) {
									holder.retrieveView(R.id.faild_warn).setVisibility(View.GONE);
									holder.retrieveView(R.id.choose_iv).setVisibility(View.GONE);
									holder.retrieveView(R.id.iv_delete).setVisibility(View.VISIBLE);
									holder.retrieveView(R.id.loading_tv).setVisibility(View.VISIBLE);

									if (item.getStateCode() == 3) {
										holder.setText(R.id.loading_tv, getString(R.string.is_max));
									} else {
										holder.setText(R.id.loading_tv, "等待上传");
									}
								} else {
									// While sending, stateCode 0 shows the percentage, 1 marks the
									// entry normal and hides the overlay, 2 shows the failure text
									// and 3 shows the is_max text, both with delete.
									if (item.getStateCode() == 0) {
										holder.retrieveView(R.id.faild_warn).setVisibility(View.GONE);
										holder.retrieveView(R.id.iv_delete).setVisibility(View.GONE);
										holder.retrieveView(R.id.loading_tv).setVisibility(View.VISIBLE);
										holder.setText(R.id.loading_tv, item.getPercent() + "%");
										Log.i("", "显示进度：" + item.getPercent());
									} else if (item.getStateCode() == 1) {
										item.setIsNormal(true);
										holder.retrieveView(R.id.iv_delete).setVisibility(View.GONE);
										holder.retrieveView(R.id.mask).setVisibility(View.GONE);
										holder.retrieveView(R.id.loading_tv).setVisibility(View.GONE);
										holder.retrieveView(R.id.faild_warn).setVisibility(View.GONE);
									} else if (item.getStateCode() == 2) {
										holder.retrieveView(R.id.faild_warn).setVisibility(View.VISIBLE);
										holder.setText(R.id.warn_tv, getResources().getString(R.string.upload_fail));
										holder.retrieveView(R.id.iv_delete).setVisibility(View.VISIBLE);
										holder.retrieveView(R.id.loading_tv).setVisibility(View.GONE);
									} else if (item.getStateCode() == 3) {
										holder.retrieveView(R.id.faild_warn).setVisibility(View.VISIBLE);
										holder.setText(R.id.warn_tv, getResources().getString(R.string.is_max));
										holder.retrieveView(R.id.iv_delete).setVisibility(View.VISIBLE);
										holder.retrieveView(R.id.loading_tv).setVisibility(View.GONE);
									}
								}
								holder.retrieveView(R.id.thumb_iv).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (item.getStateCode() == 2) {
										}
									}
								});
							} else {
								holder.retrieveView(R.id.mask).setVisibility(View.GONE);
								holder.retrieveView(R.id.loading_tv).setVisibility(View.GONE);
								holder.retrieveView(R.id.faild_warn).setVisibility(View.GONE);
								holder.retrieveView(R.id.iv_delete).setVisibility(View.GONE);
								holder.retrieveView(R.id.choose_iv).setVisibility(View.GONE);
							}
							holder.retrieveView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Removes the database row by localpicid, then the list entry
									// at the grid position, which counts the add cell.
									WeiduUploadingPicInfoDao.deletePic(Integer.parseInt(mActionBeans.get(pos).getPiclist().get(position).getLocalpicid()));
									ActionBean actionBean = mActionBeans.get(pos);
									actionBean.getPiclist().remove(position);
									// When a removal takes the row to one below the cap and no add
									// cell leads it, one is restored outside selection layout.
									// With a cap of 6, six photos less one leaves 5 and the add
									// cell brings it back to 6.
									if (actionBean.getPiclist().size() == defaultPicNum - 1) {
										if (actionBean.getPiclist().get(0).getViewtype() != 1) {
											if (mDeleteMode != 1) {
												WeiDuPicInfo weiDuPicInfo = new WeiDuPicInfo();
												weiDuPicInfo.setViewtype(1);
												mActionBeans.get(pos).getPiclist().add(0, weiDuPicInfo);
											}
										}
									}
									// The outer adapter is notified so the row rebinds, which also
									// rebuilds its grid.
									mMyMultiListViewAdapterContent.notifyDataSetChanged();
									setPicNum();
								}
							});
							holder.retrieveView(R.id.thumb_iv).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Only uploaded photos open the gallery, and the gallery list
									// holds only normal photo entries of this row.
									if (item.isNormal()) {
										FootprintPhotoManagerActivity activity = (FootprintPhotoManagerActivity) getActivity();
										if (activity != null) {
											Intent intent = new Intent(getActivity(), ImgZoomGalleryActivity.class);
											List<WeiDuPicInfo> mWeiDuPicInfos = mActionBeans.get(pos).getPiclist();
											List<WeiDuPicInfo> mWeiDuPicInfosTemp = new ArrayList<>();
											for (WeiDuPicInfo weiDuPicInfo : mWeiDuPicInfos) {
												if (weiDuPicInfo.getViewtype() == 0) {
													if (weiDuPicInfo.isNormal()) {
														mWeiDuPicInfosTemp.add(weiDuPicInfo);
													}
												}
											}

											ArrayList<String> photoUrlList = new ArrayList<>();
											ArrayList<String> photoIdList = new ArrayList<>();
											if (mWeiDuPicInfosTemp != null) {
												for (int i = 0; i < mWeiDuPicInfosTemp.size(); i++) {
													WeiDuPicInfo mWeiDuPicInfo = mWeiDuPicInfosTemp.get(i);
													// 设置中等图
													String url;
													// Uses the picpath_zl image when present, otherwise
													// the full picpath.
													if (mWeiDuPicInfo.getPicpath_zl() == null) {
														url = mWeiDuPicInfo.getPicpath();
													} else {
														url = mWeiDuPicInfo.getPicpath_zl();
													}
													photoUrlList.add(url);
													// 设置图片id
													photoIdList.add(mWeiDuPicInfo.getPicid());
												}
											}
											intent.putStringArrayListExtra("IMG_GALLERY_URL", photoUrlList);
											// 设置图片id
											intent.putStringArrayListExtra("photoid", photoIdList);
											// 设置说说文本为空
											intent.putExtra("TALK_CONTENT_KEY", "");

											// With an add cell at index 0, the grid position is
											// one ahead of the gallery list, so position 3 opens
											// item 2.
											if (mActionBeans.get(pos).getPiclist().get(0).getViewtype() == 1) {
												intent.putExtra("IMG_GALLERY_POSITION", position - 1);
											} else {
												intent.putExtra("IMG_GALLERY_POSITION", position);
											}

											// Names and ids of every other action from the host
											// are passed as the option and tag extras, in matching
											// order.
											List<ActionBean> actionlistAll = activity.getActionList();
											ArrayList<String> moptions = new ArrayList<>();
											ArrayList<String> tags = new ArrayList<>();
											if (actionlistAll != null) {
												for (ActionBean mActionBean : actionlistAll) {
													if (!mActionBean.getActionid().equals(mActionBeans.get(pos).getActionid())) {
														moptions.add(mActionBean.getActionname());
														tags.add(mActionBean.getActionid());
													}
												}
											}
											intent.putStringArrayListExtra("option", moptions);
											intent.putStringArrayListExtra("tag", tags);
											intent.putExtra("title", mActionBeans.get(pos).getActionname());
											startActivity(intent);
										}
									}
								}
							});
						} else if (item.getDeletestate() == 1) {
							// Selection layout hides the upload overlay and shows only the
							// checkbox.
							holder.getView(R.id.mask).setVisibility(View.GONE);
							holder.getView(R.id.loading_tv).setVisibility(View.GONE);
							holder.getView(R.id.faild_warn).setVisibility(View.GONE);
							holder.getView(R.id.iv_delete).setVisibility(View.GONE);
							holder.getView(R.id.choose_iv).setVisibility(View.VISIBLE);
							if (item.ischoose()) {
								holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_select_icon);
							} else {
								holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_noselect_icon);
							}

							holder.getView(R.id.choose_iv).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The flag and choosenum change together, and the host is
									// greyed when no photo is ticked.
									item.setIschoose(!item.ischoose());
									if (item.ischoose()) {
										holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_select_icon);
										choosenum++;
									} else {
										holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_noselect_icon);
										choosenum--;
									}
									FootprintPhotoManagerActivity activity = (FootprintPhotoManagerActivity) getActivity();
									if (choosenum == 0) {
										if (activity != null) {
											activity.isGray(true);
										}
									} else {
										if (activity != null) {
											activity.isGray(false);
										}
									}
								}
							});
						}

						break;
					case 1:
						// Binding an add cell resets the shared cap from this row's picmaxnum, so
						// the last row bound decides the cap used everywhere.
						if (Integer.parseInt(mActionBeans.get(pos).getPicmaxnum()) != 0) {
							defaultPicNum = Integer.parseInt(mActionBeans.get(pos).getPicmaxnum());
						}
						holder.getView(R.id.add_image).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// An add cell marked by setDeleteMode for selection ignores
								// clicks.
								if (item.getDeletestate() == 0) {
									EvtenixAnalysis.recordFunction("311422086");
									// The selector limit is the cap less the row size plus one for
									// the add cell; with a cap of 6 and 3 photos plus the add
									// cell, size 4 allows 3 more.
									imgChoose(false, ((ActionBean) mMyMultiListViewAdapterContent.getItem(pos)).getActionid(), defaultPicNum - mActionBeans.get(pos).getPiclist().size() + 1);
								}
							}
						});
						break;
					default:
						break;
				}
			}
		};
	}

	@Subscribe
	public void onEventMainThread(final WeiDuPicInfo event) {
		// Delayed redraws and reloads all go through this main-looper Handler, created once.
		if (mHandler == null) {
			mHandler = new Handler(mContext.getMainLooper());
		}
		// Addlocal "1" means new uploads were stored, so the database is re-read and any missing
		// entries are appended to their rows.
		if (event != null && "1".equals(event.getAddlocal())) {
			List<WeiDuUploadingPicInfo> localdata = WeiduUploadingPicInfoDao.findData(mStudentcode);
			if (mActionBeans != null && mActionBeans.size() > 0) {
				for (int i = 0; i < mActionBeans.size(); i++) {
					ActionBean actionBean = mActionBeans.get(i);
					if (actionBean.getPiclist() == null) {
						actionBean.setPiclist(new ArrayList<WeiDuPicInfo>());
					}
					if (localdata != null && localdata.size() > 0) {
						for (int j = 0; j < localdata.size(); j++) {
							if (actionBean.getActionid().equals(localdata.get(j).getActionid())) {
								boolean ishaspic = false;
								for (WeiDuPicInfo weiDuPicInfo : actionBean.getPiclist()) {
									if (weiDuPicInfo.getLocalpicid() != null && weiDuPicInfo.getLocalpicid().equals(localdata.get(j).getId() + "")) {
										ishaspic = true;
										break;
									}
								}
								if (!ishaspic) {
									WeiDuPicInfo weiDuPicInfo = new WeiDuPicInfo();
									weiDuPicInfo.setIsNormal(false);
									weiDuPicInfo.setLocalpicid(localdata.get(j).getId() + "");
									String path = localdata.get(j).getPicurl();
									// Entries whose picurl lies under the picture cache path take
									// originalurl as picpath, while the thumbnail always uses
									// picurl.
									if (path != null && path.contains(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH)) {
										weiDuPicInfo.setPicpath(localdata.get(j).getOriginalurl());
									} else {
										weiDuPicInfo.setPicpath(localdata.get(j).getPicurl());
									}
									weiDuPicInfo.setPicpath_thumb(localdata.get(j).getPicurl());
									actionBean.getPiclist().add(weiDuPicInfo);
								}
							}
						}
						// One overflow drops the first entry, which is the add cell when one is
						// present. With a cap of 6, an add cell plus 5 photos plus 1 new photo is
						// 7 entries, and removing index 0 leaves 6.
						if (actionBean.getPiclist().size() > defaultPicNum) {
							actionBean.getPiclist().remove(0);
						}
					}
				}
				// Redraw and recount are delayed 500 ms on mHandler.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mMyMultiListViewAdapterContent.notifyDataSetChanged();
						setPicNum();
					}
				}, 500);
			}
		} else if (event != null && ("2".equals(event.getAddlocal()) || event.isOver())) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadData();
				}
			}, 500);
		} else {
			// Any other event is a progress update, copied onto the matching local entry of the
			// matching action.
			if (mActionBeans != null) {
				for (int i = 0; i < mActionBeans.size(); i++) {
					if (mActionBeans.get(i).getActionid().equals(event.getActionid())) {
						List<WeiDuPicInfo> weiDuPicInfoList = mActionBeans.get(i).getPiclist();
						if (weiDuPicInfoList != null) {
							for (int j = 0; j < weiDuPicInfoList.size(); j++) {
								if (event.getLocalpicid() != null && event.getLocalpicid().equals(weiDuPicInfoList.get(j).getLocalpicid())) {
									Log.i("", "上传进度：" + event.getPercent());
									weiDuPicInfoList.get(j).setPercent(event.getPercent());
									weiDuPicInfoList.get(j).setIsSendding(event.isSendding());
									weiDuPicInfoList.get(j).setIsNormal(event.isNormal());
									weiDuPicInfoList.get(j).setStateCode(event.getStateCode());
									weiDuPicInfoList.get(j).setPicid(event.getPicid());
									mHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											mMyMultiListViewAdapterContent.notifyDataSetChanged();
										}
									}, 500);
									// Stops after the first matching entry, so each event updates
									// at most one photo.
									return;
								}
							}
						}
						break;
					}
				}
			}
		}


	}

	/**
	 * Configures the shared image selector and opens it with request code 1002, passing the
	 * student code, the action id and num as totalNum.
	 */
	private void imgChoose(boolean issingle, String actionid, int num) {
		ArrayList<String> pathList = new ArrayList<>();
		MyImageConfig myImageConfig = new MyImageConfig();
		myImageConfig.setSteepToolBarColor(getResources().getColor(R.color.theme_color));
		myImageConfig.setTitleBgColor(getResources().getColor(R.color.theme_color));
		myImageConfig.setTitleSubmitTextColor(getResources().getColor(R.color.white));
		myImageConfig.setTitleTextColor(getResources().getColor(R.color.white));

		myImageConfig.setTitleText(getResources().getString(R.string.upload_photo_growth));
		myImageConfig.setPathList(pathList);
		// The same pathList is also stored as the static cachepathList.
		MyImageConfig.cachepathList = pathList;
		myImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
		if (issingle) {
			// issingle is true here, so multi-select is turned off.
			myImageConfig.setMutiSelect(!issingle);
		} else {
			myImageConfig.setMutiSelect(true);
			// Multi-select caps the pick at num, the slots left in the row.
			myImageConfig.setMaxSize(num);
		}
		MyImageConfig.saveImageConfig(getActivity(), myImageConfig);
		Intent intent = new Intent(getActivity(), CloudPhotoImageSelectorActivity.class);
		intent.putExtra("totalNum", num);
		intent.putExtra("haveNum", 0);
		intent.putExtra("studentcode", mStudentcode);
		intent.putExtra("actionid", actionid);
		intent.putExtra("tempValue", 2);
		intent.putExtra("sizeControl", true);
		startActivityForResult(intent, 1002);
	}

	public void setDeleteMode(int isdeletemode) {
		// choosenum restarts at 0 because every affected flag is cleared below.
		choosenum = 0;
		mDeleteMode = isdeletemode;
		if (mActionBeans != null) {
			for (ActionBean actionBean : mActionBeans) {
				if (actionBean.getPiclist() != null) {
					for (WeiDuPicInfo weiDuPicInfo : actionBean.getPiclist()) {
						// Only server photos, which have a picid, and add cells switch state;
						// local uploads keep their current deletestate.
						if (weiDuPicInfo.getPicid() != null || weiDuPicInfo.getViewtype() == 1) {
							weiDuPicInfo.setIschoose(false);
							weiDuPicInfo.setDeletestate(isdeletemode);
						}
					}
					if (isdeletemode == 1) {
						// Selection layout drops the add cell unless it is the row's only entry,
						// and that lone cell is then marked so its click is ignored.
						if (actionBean.getPiclist().size() > 1 && actionBean.getPiclist().get(0).getViewtype() == 1) {
							actionBean.getPiclist().remove(0);
						}
					} else if (isdeletemode == 0 && actionBean.getPiclist().size() > 0 && actionBean.getPiclist().get(0).getViewtype() == 0) {
						if (actionBean.getPiclist().size() < defaultPicNum) {
							WeiDuPicInfo weiDuPicInfo = new WeiDuPicInfo();
							weiDuPicInfo.setViewtype(1);
							actionBean.getPiclist().add(0, weiDuPicInfo);
						}
					}
				}
			}
			if (mMyMultiListViewAdapterContent != null) {
				mMyMultiListViewAdapterContent.notifyDataSetChanged();
			}
		}
	}

	public void selectOrCancelAllPic(boolean isAllSeleceted) {
		if (mMyMultiListViewAdapterContent != null) {
			if (isAllSeleceted) {
				if (mActionBeans != null) {
					for (ActionBean actionBean : mActionBeans) {
						if (actionBean.getPiclist() != null) {
							for (int i = 0; i < actionBean.getPiclist().size(); i++) {
								// Rows that start with an add cell are skipped whole; in selection
								// layout that is a row holding only the add cell.
								if (actionBean.getPiclist().get(0).getViewtype() == 1) {
									break;
								} else {
									WeiDuPicInfo weiDuPicInfo = actionBean.getPiclist().get(i);
									if (weiDuPicInfo.getPicid() != null || weiDuPicInfo.getViewtype() == 1) {
										weiDuPicInfo.setIschoose(true);
										weiDuPicInfo.setDeletestate(1);
									}
								}
							}
						}
					}
				}
			} else {
				if (mActionBeans != null) {
					for (ActionBean actionBean : mActionBeans) {
						if (actionBean.getPiclist() != null) {
							for (WeiDuPicInfo weiDuPicInfo : actionBean.getPiclist()) {
								// Clearing all unticks photos but keeps them in selection layout
								// with deletestate 1.
								if (weiDuPicInfo.getPicid() != null || weiDuPicInfo.getViewtype() == 1) {
									weiDuPicInfo.setIschoose(false);
									weiDuPicInfo.setDeletestate(1);
								}
							}
						}
					}
				}
			}
			mMyMultiListViewAdapterContent.notifyDataSetChanged();
		}
	}

	public List<WeiDuPicInfo> getPicChooseList() {
		List<WeiDuPicInfo> weiDuPicInfoList = new ArrayList<>();
		if (mActionBeans != null) {
			for (ActionBean actionBean : mActionBeans) {
				List<WeiDuPicInfo> weiDuPicInfoList1 = actionBean.getPiclist();
				for (WeiDuPicInfo weiDuPicInfo : weiDuPicInfoList1) {
					// Returns the ticked photo objects themselves, each stamped with its row's
					// actionid so the caller knows where it came from.
					if (weiDuPicInfo.getDeletestate() == 1 && weiDuPicInfo.ischoose()) {
						weiDuPicInfo.setActionid(actionBean.getActionid());
						weiDuPicInfoList.add(weiDuPicInfo);
					}
				}
			}
		}
		return weiDuPicInfoList;
	}
}
