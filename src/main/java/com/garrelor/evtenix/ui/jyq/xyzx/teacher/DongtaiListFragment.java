/*
 * Shows one paged list of notice items fetched from the server for a single status filter, with
 * pull-down refresh and scroll-to-bottom paging. The owning activity calls setFlag and setKind
 * before the fragment runs; operationUI then resets to page 1 and loadData fetches that page.
 * getListFromServer builds the request from mFlag, mKind, the cached user type code and mPageNum.
 * Its callback replaces the adapter data on page 1, appends on later pages, or shows the empty
 * image. tiquThumb tags each item with viewtype 0 or 1, which getAdapter uses to pick the row
 * layout, and bindDatas sets each row's click target.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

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
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxKinNoticeItem;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxListRequestBean;
import com.garrelor.evtenix.ui.jyq.xyzx.KindDynamicDetailActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.common.NoticeDetailActivity;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DongtaiListFragment extends TempSupportFragment {


	private ViewGroup rootView;
	private PullToRefreshMultiListView mPullToRefreshMultiListView;
	private MyListView mMyListView;
	/**
	 * 1-based page number sent with each request. It is advanced before a load-more request and
	 * stepped back when that page comes back empty.
	 */
	public int mPageNum = 1;

	/**
	 * Status filter set by the owning activity and sent as the request status. Flag "4" also
	 * changes mytype for user type 3002 and the click target for user type 3001.
	 */
	private String mFlag;
	private MyMultiListViewAdapterContent<XyzxKinNoticeItem> mMyMultiListViewAdapterContent;
	/**
	 * Rows requested per page. It is also the threshold in setListeners: a list shorter than this
	 * is taken to be complete.
	 */
	private final int PAGESIZE = 10;
	private String mPagecode;
	/**
	 * Sent as the request's infokind. It stays null when setKind is never called.
	 */
	private String mKind;
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;


	@Override
	protected void init() {

		// The adapter content object is handed mMyListView and mPullToRefreshMultiListView, both
		// assigned in findViews.
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
		mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<>
				(getActivity(), XyzxKinNoticeItem.class, mMyListView);
		mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);
		// Only pulling from the top is enabled. Paging comes from the scroll-to-bottom listener
		// instead, so onLoadmore is left empty.
		mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
		mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
		mMyMultiListViewAdapterContent.setPullText("下拉刷新", "加载中...", "松开刷新", true, false);
		mMyMultiListViewAdapterContent.setPullText("上拉加载", "加载中...", "松开加载", false, true);
		mMyMultiListViewAdapterContent.setOnRefreshListener(new OnRefresh() {
			@Override
			public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
				// A pull-down re-requests using the current mPageNum.
				getListFromServer();
			}

			@Override
			public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
			}
		});

	}

	@Override
	protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
		// The inflated view is kept in rootView because the loading and empty images are shown
		// against it.
		rootView = (ViewGroup) inflater.inflate(R.layout.xyzx_my_notice_layout, null);
		return rootView;
	}

	@Override
	protected void findViews(View view) {
		mPullToRefreshMultiListView = (PullToRefreshMultiListView)
				view.findViewById(R.id.lv_contentlist);
		// getRefreshableView gives the inner list; the adapter content and the footer calls work
		// on it rather than on the wrapper.
		mMyListView = mPullToRefreshMultiListView.getRefreshableView();
	}

	@Override
	protected void setListeners() {
		mPullToRefreshMultiListView.setIScollToBottom(new IScollToBottom() {
			@Override
			public void onScollToBottom() {
				Log.i("", "滑动到底部");
				// A list shorter than one page means nothing more exists. With 7 items this stops;
				// with 10 it goes on to request page 2.
				if (mMyMultiListViewAdapterContent.getListData().size() >= PAGESIZE) {
					if (!checkNetwork()) {
						MyToast.makeMyText(getActivity(), getResources().getString(R.string.netstate_warn));
						// Offline, the footer is hidden and mPageNum is left as is, so the next
						// scroll retries the same page.
						mMyListView.setFooterVisible(false);
					} else {
						// The page is advanced before the request; onSuccess steps it back if that
						// page is empty.
						mPageNum++;
						getListFromServer();
					}
				}


			}
		});
	}

	@Override
	protected void operationUI() {

		// Starts from the first page and goes through loadData's network check and loading image.
		mPageNum = 1;
		loadData();

	}

	@Override
	protected void findExtras(Bundle savedInstanceState) {

	}

	@Override
	protected void clearMemory() {

	}

	/**
	 * Public so the hosting activity can reload this tab when a screen returns. It fetches the
	 * current mPageNum without resetting it, and when offline only shows a toast.
	 */
	public void loadData() {

		if (!checkNetwork()) {
			MyToast.makeMyText(getActivity(), getResources().getString(R.string.netstate_warn));
			return;
		}
		showLoadingImage(rootView);
		getListFromServer();
	}


	/**
	 * convert receives viewtype 0 or 1. tiquThumb sets 0 for items with a thumbnail and 1 for
	 * those without, and the two layouts are listed in that order.
	 */
	private MultiQuickAdapterImp<XyzxKinNoticeItem> getAdapter() {
		return new MultiQuickAdapterImp<XyzxKinNoticeItem>() {


			@Override
			public int[] getBaseItemResource() {
				return new int[]{R.layout.xyzx_new_kin_dongtai_item, R.layout.kinddt_item_layout};
			}

			@Override
			public void convert(MultiViewHolder holder, final XyzxKinNoticeItem item, int position, int viewtype) {

				if (viewtype == 0) {
					holder.setText(R.id.title_tv, item.getTitle());

					// Only "2" gets the 动态 label. Any other value, including null, falls back to
					// 公告, since equals on the literal tolerates null.
					String infokind = item.getInfokind();
					if ("1".equals(infokind)) {
						holder.setText(R.id.notice_type_tv, "公告");
					} else if ("2".equals(infokind)) {
						holder.setText(R.id.notice_type_tv, "动态");
					} else {
						holder.setText(R.id.notice_type_tv, "公告");
					}


					// R.mipmap.default_pic is passed for both fallback image arguments.
					holder.setImageUrl(R.id.thumb, item.getThumb(), R.mipmap.default_pic, R.mipmap.default_pic);
					bindDatas(holder, item);

				} else if (viewtype == 1) {
					bindDatas(holder, item);
					String kendname = item.getInfokind();
					if ("1".equals(kendname)) {
						kendname = "公告";
					} else if ("2".equals(kendname)) {
						kendname = "动态";
					} else {
						kendname = "公告";
					}

					// Text-only rows put the kind label in front of the title inside the same
					// TextView.
					TextView tv_name = (TextView) holder.getView(R.id.title_tv);
					// The title must be set before tv_name.getText() is read; otherwise the span
					// would be built from the text the view held before.
					holder.setText(R.id.title_tv, item.getTitle());
					// The span covers only the label. For 公告 and the title "Sports day" it covers
					// characters 0 to 2 of "公告Sports day". Colour int 0 is fully transparent, so
					// the prefix takes space but is not seen.
					SpannableStringBuilder span = new SpannableStringBuilder(kendname + tv_name.getText());
					span.setSpan(new ForegroundColorSpan(0), 0, kendname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					tv_name.setText(span);
					holder.setText(R.id.notice_type_tv, kendname);
				}
			}

		};

	}

	/**
	 * Shared by both row types: it hides the comment and view-count views, formats the time, and
	 * sets the click target. A blank time leaves time_tv untouched.
	 */
	private void bindDatas(final MultiViewHolder holder, final XyzxKinNoticeItem item) {

		holder.setVisible(R.id.tv_comment, false);
		holder.setVisible(R.id.tv_pv, false);
		if (!TextUtils.isEmpty(item.getTime())) {
			holder.setText(R.id.time_tv, TimeUtil.transeAtoB(item.getTime(), "yyyy-MM-dd"));
		}
		holder.getView(R.id.item_rl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only published items ("4") tapped by user type 3001 open
				// KindDynamicDetailActivity, with fixed state "4" and infokind "2". Every other
				// case opens NoticeDetailActivity, passing the tab's flag as both flag and state.
				// Both paths use request code 11.
				if ("4".equals(mFlag) && checkUser()) {//已发布的
					Intent intent = new Intent(getActivity(), KindDynamicDetailActivity.class);
					intent.putExtra("infocode", item.getInfocode());
					intent.putExtra("shareurl", item.getShareurl());
					intent.putExtra("shareTitle", item.getTitle());
					intent.putExtra("shareTxt", item.getContent());
					intent.putExtra("state", "4");
					intent.putExtra("infokind", "2");
					intent.putExtra("title", "详情");
					startActivityForResult(intent, 11);
				} else {
					Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
					intent.putExtra("infocode", item.getInfocode());
					intent.putExtra("shareurl", item.getShareurl());
					intent.putExtra("shareTitle", item.getTitle());
					intent.putExtra("shareTxt", item.getContent());
					intent.putExtra("flag", mFlag);
					intent.putExtra("state", mFlag);
					intent.putExtra("infokind", "1");
					intent.putExtra("isCommonList", true);
					startActivityForResult(intent, 11);
				}
			}
		});

	}

	/**
	 * equals on the literal means a null cached code gives false instead of throwing.
	 */
	private boolean checkUser() {
		return "3001".equals(UserInfoStatic.usertypecode);
	}

	/**
	 * 获取
	 */
	private void getListFromServer() {
		// The request carries a one-element bean list. mytype is "1" for user type 3001 on every
		// tab, and for 3002 only on flag "4"; otherwise it is left unset.
		List<XyzxListRequestBean> requestDealList = new ArrayList<>();
		XyzxListRequestBean bean = new XyzxListRequestBean();
		bean.setStatus(mFlag);
		bean.setInfokind(mKind);
		// Here equals is called on the field itself, so usertypecode must be non-null, unlike in
		// checkUser.
		if (UserInfoStatic.usertypecode.equals("3002")) {
			if ("4".equals(mFlag)) {
				bean.setMytype("1");
			}
		} else if (UserInfoStatic.usertypecode.equals("3001")) {
			bean.setMytype("1");
		}
		requestDealList.add(bean);
		// The page number and page size go as decimal strings; page 2 is sent as "2" and "10".
		Map<String, String> params = getRequestMessage(requestDealList, "506100", null, "06", null, null, null, null, mPageNum + "", PAGESIZE + "", null, null);
		mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.notice_list, params, "获取资讯列表接口:", new AsyncHttpManagerMiddle.ResultCallback<List<XyzxKinNoticeItem>>() {

			@Override
			public void onError(Throwable ex) {
				// Ends the pull indicator and shows a toast through the application context.
				mMyMultiListViewAdapterContent.setRefreshComplete();
				MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
			}

			@Override
			public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<XyzxKinNoticeItem> dealList) {
				hideLoadingImage(rootView);
				mMyMultiListViewAdapterContent.setRefreshComplete();
				// Only a response code equal to the success_code resource is treated as data; any
				// other code shows the server's rspmsg.
				if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
					// An empty page beyond the first rolls the counter back: an empty page 3
					// returns mPageNum to 2, so the next scroll asks for 3 again. An empty first
					// page clears the adapter and shows the empty image once.
					if (dealList != null && dealList.size() == 0) {
						if (mPageNum > 1) {
							mPageNum--;
							MyToast.makeMyText(getActivity(), getResources().getString(R.string.loadmore_nodata_warnning));
						} else if (mPageNum == 1) {
							mMyMultiListViewAdapterContent.updateDataFromServer(dealList);
							if (!isShowingEmpty())
								showEmptyImage(0, 1, rootView);
						}
					} else if (mPageNum == 1) {
						if (isShowingEmpty())
							hideEmptyImage(rootView);
						// A non-empty first page replaces the list and later pages are appended.
						// Both go through tiquThumb first so every item has a viewtype.
						mMyMultiListViewAdapterContent.updateDataFromServer(tiquThumb(dealList));
					} else {
						mMyMultiListViewAdapterContent.addData(tiquThumb(dealList));
					}

				} else
					MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
			}

			@Override
			public void onCancelled(String ex) {
			}

			@Override
			public Type getType() {
				// The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson
				// parses the list elements as XyzxKinNoticeItem.
				return new TypeToken<ResponseMessage<List<XyzxKinNoticeItem>>>() {
				}.getType();
			}
		});
	}

	/**
	 * Changes the items in place and returns the same list. A null thumb gives viewtype 1.
	 * Otherwise the thumb is cut at the first '|', so "a.jpg|b.jpg" becomes "a.jpg", and viewtype
	 * 0 is set. A thumb made only of separators splits to an empty array and stays unchanged, but
	 * still gets viewtype 0.
	 */
	private List<XyzxKinNoticeItem> tiquThumb(List<XyzxKinNoticeItem> datalist) {
		for (XyzxKinNoticeItem bean : datalist) {
			if (bean.getThumb() == null) {
				bean.setViewtype(1);
			} else {
				String[] thumb = bean.getThumb().split("\\|");
				if (thumb != null && thumb.length > 0) {
					bean.setThumb(thumb[0]);
				}
				bean.setViewtype(0);
			}
		}

		return datalist;
	}


	/**
	 * Must be called before the fragment's first request, because every getListFromServer call
	 * reads mFlag.
	 */
	public void setFlag(String flag) {
		mFlag = flag;
	}

	public void setKind(String kind) {
		mKind = kind;
	}

	/**
	 * Tapping the empty image retries the current page, without the network check or loading image
	 * that loadData adds.
	 */
	@Override
	protected void onClickEmpty() {
		getListFromServer();
	}

}
