/*
 * Shows a paged list of credit detail records fetched from the server, loading further pages when
 * the user pulls up from the end of the list. operationUI sizes the list view, then initList wires
 * a PulltoRefreshAdapterViewUtil to the list, an adapter, a Gson response type and listeners, and
 * requests page 1. mPageNum is shared by the first request, the load-more listener and the result
 * listener, which rolls it back when a later page comes back empty. Each returned record has its
 * time string reformatted before the list is redrawn.
 */
package com.garrelor.evtenix.ui.jfsc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jfsc.JFDetails;
import com.garrelor.evtenix.view.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JfDetailFragment extends TempSupportFragment {
	/**
	 * Number of records per page, kept as a string because getRequestMessage takes its paging
	 * arguments as strings.
	 */
	private String PAGE_SIZE = "10";
	/**
	 * One-based page index: incremented before each load-more request and decremented when that
	 * page returns no records, so it always names the last page that held data.
	 */
	private int mPageNum = 1;
	private PulltoRefreshAdapterViewUtil<JFDetails> mPulltoRefreshAdapterViewUtil;
	private PullToRefreshListView mPullToRefreshListView;
	@Override
	protected void init() {
		

	}

	@Override
	protected View onGetLayoutView(LayoutInflater mInflater, ViewGroup container) {
		View view = mInflater.inflate(R.layout.jf_detail_fragment, null);

		return view;
	}

	@Override
	protected void findViews(View view) {
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void operationUI() {
		measureListViewHeight();
		initList();
	}

	@Override
	protected void findExtras(Bundle savedInstanceState) {
		
	}

	@Override
	protected void clearMemory() {
	}
	/**
	 * 测量listview高度
	 * 屏幕高度-up_height-80dp*/
	private void measureListViewHeight() {
		// Height is the screen height minus the up_height dimension minus 80dp in pixels; for
		// example, a 1920px screen with up_height 300px at density 3 gives 1920 - 300 - 240 =
		// 1380px. mPullToRefreshListView must already be set by findViews.
		int screenH = DeviceUtil.getScreenHeight(getActivity());
		int listViewH = screenH 
				        - getResources().getDimensionPixelSize(R.dimen.up_height) 
				        - DeviceUtil.dipToPX(getActivity(), 80);
				
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listViewH);
		// setMargins takes pixels, so these side margins are 10px and do not scale with density.
		layoutParams.setMargins(10, 0, 10, 0);
		mPullToRefreshListView.setLayoutParams(layoutParams);	
	}

	private void initList() {
		mPulltoRefreshAdapterViewUtil=new PulltoRefreshAdapterViewUtil<JFDetails>(
				getActivity(),
				JFDetails.class, 
				null,
				mPullToRefreshListView,
				mPullToRefreshListView.getRefreshableView());
		// Only the pull-from-end gesture is enabled, so the list supports loading more but not
		// pull-to-refresh from the top.
		mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_END);	
		mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
		// The TypeToken keeps the generic type, so Gson can parse the response body as
		// ResponseMessage<List<JFDetails>> rather than a raw list.
		mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<JFDetails>>>() {
		}.getType());

		List<String> dealList = new ArrayList<String>();
		//服务码302103，其后依次为操作类型、条件类型、页码、条数
		Map<String, String> map = getRequestMessage(dealList, "302103", null, "03",
				null, null, null, "11", String.valueOf(mPageNum), PAGE_SIZE, null, null);
		// Sends the request for page 1, since mPageNum is still 1 here.
		mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.jfsc_mycredit_detail_url, map, "积分明细访问接口:");	

		mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener<JFDetails>() {

			@Override
			public void onSuccess(Header header, ResponseBusinessHeader rspHead, List<JFDetails> dealList) {

				// An empty page beyond the first means the end was reached, so the index steps
				// back; for example, page 3 empty sets mPageNum to 2, and the next pull asks for
				// page 3 again. An empty first page changes nothing and shows no toast.
				if (dealList != null && dealList.size() == 0) {
					if (mPageNum != 1) {
						mPageNum--;
						MyToast.makeMyText(getActivity(),
								JfDetailFragment.this.getResources().getString(R.string.loadmore_nodata_warnning));
					} 
				} else {
					for (JFDetails item : dealList) {
						// Reformatting is in place and per item, so a time that fails to parse
						// keeps its original string and the rest still get formatted.
						try {
							//格式化时间
							item.setUsrtime(StringUtils.formatDate(item.getUsrtime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));							
						} catch (Exception e) {
							e.printStackTrace();
						}
		
					}
							
					mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();	
				}
			}

			@Override
			public void onError(Throwable ex) {
				
			}
		});
	
		mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
			
			@Override
			public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
			}
			
			@Override
			public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
				// The index advances before the request is built, so the request carries the new
				// page number.
				mPageNum++;
				//服务码302103，其后依次为操作类型、条件类型、页码、条数
				List<String> dealList = new ArrayList<String>();
				Map<String, String> map = getRequestMessage(dealList, "302103", null, "03",
						null, null, null, "11", String.valueOf(mPageNum), PAGE_SIZE, null, null);
				mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.jfsc_mycredit_detail_url, map, "积分明细访问接口:");	
			
			}
		});
	}
	
	private QuickAdapterImp<JFDetails> getAdapter() {
		return new QuickAdapterImp<JFDetails>() {

			@Override
			public int getBaseItemResource() {
				return R.layout.jf_detail_listitem;
			}

			@Override
			public void convert(ViewHolder vh, JFDetails item, int position) {
				// Type "0" is shown with a leading plus sign and type "1" as it comes; any other
				// type leaves credit_tv as it was.
				if ("0".equals(item.getType())) {
					vh.setText(R.id.credit_tv, "+"+item.getCredits());
				} else if ("1".equals(item.getType())) {
					vh.setText(R.id.credit_tv, item.getCredits());
				}
				vh.setText(R.id.des_tv, item.getExplain());
				vh.setText(R.id.time_tv, item.getUsrtime());

			}
		};
	}
}
