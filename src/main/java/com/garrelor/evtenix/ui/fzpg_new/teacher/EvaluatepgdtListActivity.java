/*
 * Shows a paged list of evaluation news items with pull-to-refresh in both directions. Tapping an
 * item opens EvaluatePgdtDetailHTMLActivity with that item. The layout and list view are declared
 * through xUtils annotations rather than in setLayoutView and findViews. operationUI builds a
 * PulltoRefreshAdapterViewUtil with the response type, the row adapter and the listeners, and
 * postData asks it for page perpage of size pageSize. Refresh and onResume reset to page 1,
 * load-more moves to the next page, and an empty load-more page moves the counter back.
 */
package com.garrelor.evtenix.ui.fzpg_new.teacher;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.ItemCLickImp;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.bean.home.HomeEvalRespone;
import com.garrelor.evtenix.bean.home.PgdtEvalListRequst;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.view.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.pgbg_list_layout)
public class EvaluatepgdtListActivity extends TempTitleBarActivity{

	@ViewInject(R.id.pull_refresh_list)
	private PullToRefreshListView mPullToRefreshListView;

	/**
	 * Owns the request, the adapter and the refresh view. It is created in getServerData, and
	 * postData uses it, so it must exist before any post.
	 */
	private PulltoRefreshAdapterViewUtil<HomeEvalRespone.PgdtBean> mPulltoRefreshAdapterViewUtil;

	/**
	 * Sent as a string parameter, and every request asks for 15 rows.
	 */
	private String pageSize = "15";
	/**
	 * The 1-based page number sent with each request. Refresh sets it to 1, load-more adds 1, and
	 * an empty load-more result takes 1 away again.
	 */
	private int perpage = 1;

	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

	
	@Override
	protected void init() {
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
	}
	
	@Override
	protected void setLayoutView() {
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitlebar().setTitle("评估动态");
	}

	@Override
	protected void findViews() {
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void operationUI() {

		showLoadingImage();
		getServerData();

	}

	private void getServerData(){
		// Builds the helper around the refreshable list inside the pull-to-refresh view, with the
		// row bean class and the same service code that postData passes again.
		mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<HomeEvalRespone.PgdtBean>(this,HomeEvalRespone.PgdtBean.class, "510100", mPullToRefreshListView, mPullToRefreshListView.getRefreshableView());
		mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
		// The TypeToken keeps the generic envelope type, so each page is parsed into a List of
		// PgdtBean.
		mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<HomeEvalRespone.PgdtBean>>>() {
		}.getType());
		mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());

		postData();

		mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener() {

			@Override
			public void onError(Throwable ex) {
				hideLoadingImage();
				MyToast.makeMyText(EvaluatepgdtListActivity.this, getResources().getString(R.string.connect_error_warnning));

			}

			@Override
			public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List dealList) {
				hideLoadingImage();
				// Ends the pull indicator on every successful callback, even when the response
				// code reports a failure.
				mPulltoRefreshAdapterViewUtil.getAdapterViewContent().setRefreshComplete();

				if (responseHeader.getRspcode().equals(
						getResources().getString(R.string.success_code))) {
					// Only an empty, non-null list counts as no data. If load-more from page 2
					// asks for page 3 and gets nothing, perpage drops back to 2, so the next
					// load-more asks for page 3 again. An empty first page shows the empty image
					// instead.
					if (dealList!=null&&dealList.size()==0) {
						if (perpage==1) {
							showEmptyImage(1, -1);
						}else {
							perpage--;
							MyToast.makeMyText(EvaluatepgdtListActivity.this, getResources().getString(R.string.loadmore_nodata_warnning));
						}
					}else {
						hideEmptyImage();
					}
				}else {
					MyToast.makeMyText(EvaluatepgdtListActivity.this, responseHeader.getRspmsg());
				}

			}
		});

		mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
			@Override
			public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
				perpage = 1;
				postData();
			}

			@Override
			public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
				// The counter is raised before posting, so the request asks for the next page.
				perpage ++;
				postData();
			}
		});
	}

	private void postData(){

		List<PgdtEvalListRequst> dealList = new ArrayList<PgdtEvalListRequst>();
		PgdtEvalListRequst requst = new PgdtEvalListRequst();
		requst.setType(1);
		dealList.add(requst);
		// The current page and the page size go in as positional strings, so the second page is
		// requested as "2" with "15".
		Map<String, String> params = getRequestMessage(dealList, "510100",  "", "07", "", "", "", "", String.valueOf(perpage), pageSize,  "", "");
		mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.eval_pgdt_url, params, "评估动态列表");
		// The click handler is set again on every postData call, and each time it opens the detail
		// screen with the tapped bean as the "data" extra.
		mPulltoRefreshAdapterViewUtil.setItemClick(new ItemCLickImp<HomeEvalRespone.PgdtBean>() {
			@Override
			public void itemCLick(HomeEvalRespone.PgdtBean respone, int position) {
				Intent in = new Intent(EvaluatepgdtListActivity.this, EvaluatePgdtDetailHTMLActivity.class);
				in.putExtra("data", respone);
				startActivity(in);
			}
		});
	}
	
	
	private QuickAdapterImp<HomeEvalRespone.PgdtBean> getAdapter(){
	   return new QuickAdapterImp<HomeEvalRespone.PgdtBean>() {
	    	@Override
	    	public int getBaseItemResource() {
	    		return R.layout.home_eval_list_item_item;
	    	}

	    	@Override
	    	public void convert(ViewHolder holder, HomeEvalRespone.PgdtBean item,int position) {
	    		// Any exception in these setters is printed, and the setters after it are skipped
	    		// for that row, so the row stays partly filled.
	    		try {
					((TextView)holder.getView(R.id.eval_title)).setCompoundDrawables(null, null, null, null);
					holder.setImageUrl(R.id.eval_pic, item.getThumb(),R.mipmap.default_pic);
                    holder.setText(R.id.eval_title, item.getTitle());
					holder.setText(R.id.eval_content, item.getMemo());
					// Reformats the item time from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd", dropping
					// the time of day.
					holder.setText(R.id.eval_date, StringUtils.formatDate(item.getInfodatetime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
				} catch (Exception e) {
					e.printStackTrace();
				}
      	}
	  };	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to the screen always reloads from the first page, whatever page was shown
		// before.
		perpage = 1;
		postData();
	}

	@Override
	protected void findExtras() {
		// Records this screen's page code in the base activity.
		setFragmentPageCode("31101007");
	}

	@Override
	protected void clearMemory() {
	}
}
