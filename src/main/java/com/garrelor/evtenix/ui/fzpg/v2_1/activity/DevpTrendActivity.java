/*
 * Shows a school's development trend for one observation point as a line chart, with a collapsible
 * list of yearly reports below it. On create, the views, the adapter and the chart header are
 * built, then getAction(true) loads the observation points and picks the first one. getData then
 * requests the trend for that point and fills both the chart units in lines and the grouped rows
 * in mlist. Tapping a report row or a chart point opens EvaluateReportViewPagerActivity with every
 * report id and the tapped index. Tapping the point label reloads the points into a popup, and the
 * chosen point's data is loaded again.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.evaluate.ClassReportItemBean;
import com.garrelor.evtenix.bean.evaluate.Level0Item;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.DirDevpTrendReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.DevpTrendRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ReprotTitleIDBean;
import com.garrelor.evtenix.ui.mxy.callback.ActionPopupWindow;
import com.garrelor.evtenix.ui.mxy.callback.ActionResponse;
import com.garrelor.evtenix.ui.mxy.callback.ObsvpointcodesBean;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.suitline.PointClickListener;
import com.garrelor.evtenix.view.suitline.SuitLines;
import com.garrelor.evtenix.view.suitline.Unit;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DevpTrendActivity extends CommonTitleActivity implements PointClickListener,
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	protected SwipeRefreshLayout swipeLayout;
	protected RecyclerView recyclerview;
	protected SuitLines suitLine;
	protected TextView pointTv;
	private TextView obFieldNameTv;
	private TextView reportNameTv;
	/**
	 * Shows mlist; its single header view holds the point label, the field and report names, and
	 * the chart.
	 */
	ObservationPointRankAdapter mAdapter;
	/**
	 * Chart units, rebuilt by initChartData. onClickPoint reuses them in the same order, so a
	 * chart point index is also an index into the report list it builds.
	 */
	List<Unit> lines = new ArrayList<>();
	/**
	 * Last first-visible position while the list is scrolled away from the top; a nonzero value
	 * tells the scroll listener the chart needs redrawing when the top comes back.
	 */
	int flag;
	/**
	 * Holds only Level0Item year groups when rebuilt; the adapter's expand inserts each group's
	 * ClassReportItemBean rows right after it.
	 */
	ArrayList<MultiItemEntity> mlist = new ArrayList<>();

	/**
	 * Once true, getData sends type "3" and leaves the report list as it is, only refreshing the
	 * chart; nothing in this class sets it back to false.
	 */
	private boolean OnlyRefreshHeader;
	/**
	 * Code of the selected observation point, passed to ActionPopupWindow and used as the
	 * request's point code.
	 */
	private String OPCode;
	private String OPName;
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

	public static void startToMe(Context cn) {
		Intent intent = new Intent(cn, DevpTrendActivity.class);
		cn.startActivity(intent);
	}

	@Override
	protected int setLayout() {
		return R.layout.recyclerview_with_refresh_layout;
	}

	/**
	 * Order matters: initHeaderView needs mAdapter from initAdapter, initChart needs suitLine from
	 * the header, and getAction runs last because its callback writes pointTv and the chart.
	 */
	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
		setTtle(UserInfoStatic.schoolname);
		initView();
		initAdapter();
		initHeaderView();
		initChart();
		getAction(true);
	}

	private void initView() {
		recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
		recyclerview.setLayoutManager(new LinearLayoutManager(this));
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
	}

	private void initAdapter() {
		mAdapter = new ObservationPointRankAdapter(mlist);
		mAdapter.openLoadAnimation();

		recyclerview.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

				// The position is used directly as an index into mlist, so only report rows (type
				// 1) open the viewer; group rows are handled by their own click listener in the
				// adapter.
				int itemType = mlist.get(position).getItemType();
				if (ObservationPointRankAdapter.TYPE_LEVEL_1 == itemType) {
					ArrayList<ReprotTitleIDBean> rspIDS = new ArrayList<>();
					// Counts the group rows across the whole of mlist, while every report row in
					// list order goes into rspIDS. With one expanded group [g, r1, r2], tapping r2
					// at position 2 gives index 2 - 1 = 1, which is r2.
					int count_level_0 = 0;
					for (int i = 0; i < mlist.size(); i++) {
						int itemType1 = mlist.get(i).getItemType();
						if (ObservationPointRankAdapter.TYPE_LEVEL_1 == itemType1) {
							ClassReportItemBean lv1 = (ClassReportItemBean) mlist.get(i);
							ReprotTitleIDBean bean = new ReprotTitleIDBean();
							bean.setRptid(lv1.getRptid());
							bean.setTitle(UserInfoStatic.schoolname);
							rspIDS.add(bean);
						} else {
							count_level_0++;
						}
					}

					Intent intent = new Intent();
					intent.setClass(DevpTrendActivity.this, EvaluateReportViewPagerActivity.class);
					// The viewer receives the starting index, type 1 and the full id list; the
					// same extras are sent by onClickPoint.
					intent.putExtra("index", position - count_level_0);
					intent.putExtra("type", 1);
					intent.putExtra("urls", rspIDS);
					startActivity(intent);
				}

			}
		});
		recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				if (layoutManager instanceof LinearLayoutManager) {
					LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
					int lastItemPosition = linearManager.findLastVisibleItemPosition();
					int firstItemPosition = linearManager.findFirstVisibleItemPosition();

					// Replays the chart animation when the header scrolls back into view, but only
					// after the first delayed draw (hasDrawed) and only if the list had left the
					// top (flag != 0).
					if (firstItemPosition == 0) {
						// Redraw the chart when scrolling back to the top
						if (flag != 0 && hasDrawed) {
							// Resets flag to 0 so further scrolling at the top does not replay the
							// animation again.
							flag = firstItemPosition;
							suitLine.feedWithAnim(lines, "暂未生成园所报告");
						}
					} else {
						flag = firstItemPosition;
					}
					System.out.println("hzm:" + lastItemPosition + " |  " + firstItemPosition);
				}

			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
	}

	private void initHeaderView() {
		// Inflated against the RecyclerView's parent for layout params but not attached, because
		// addHeaderView attaches it.
		View firstHeaderView = getLayoutInflater().inflate(R.layout.adapter_observation_point_header, (ViewGroup) recyclerview.getParent(), false);
		pointTv = firstHeaderView.findViewById(R.id.point_tv);
		suitLine = firstHeaderView.findViewById(R.id.suitLine);
		pointTv.setOnClickListener(this);
		obFieldNameTv = firstHeaderView.findViewById(R.id.ob_field_name_tv);
		reportNameTv = firstHeaderView.findViewById(R.id.report_name_tv);
		//默认
		obFieldNameTv.setText("本园平均");
		reportNameTv.setText("园所报告");
		mAdapter.addHeaderView(firstHeaderView);
	}


	private void initChart() {
		suitLine.setLineType(1);
		suitLine.setXySize(10);
		suitLine.setClick(this);
	}


	/**
	 * Set only inside the delayed feed in initChartData, so the scroll listener cannot redraw
	 * before the first draw has run.
	 */
	private boolean hasDrawed = false;

	/**
	 * Maps each entry's umark to a y value: "0"→1, "1"→4, "2"→7, and "3" or anything else →0. The
	 * date becomes the x label and the index the x position. For example, umark "1" at i=2 becomes
	 * Unit(4, date, 2, rptid).
	 */
	public void initChartData(List<DevpTrendRspBean.AverageEntity.XEntity> entities) {
		suitLine.setVisibility(View.VISIBLE);
		if (null != lines)
			lines.clear();
		int size = entities.size();
		for (int i = 0; i < size; i++) {
			DevpTrendRspBean.AverageEntity.XEntity item = entities.get(i);
			String umark = item.getUmark();
			String date = item.getDate();
			int pre = 0;
			if ("0".equals(umark)) {
				pre = 1;
			} else if ("1".equals(umark)) {
				pre = 4;
			} else if ("2".equals(umark)) {
				pre = 7;
			} else if ("3".equals(umark)) {
				pre = 0;
			}
			//x轴显示数据
			lines.add(new Unit(pre, date, i, item.getRptid()));
		}
		//中*虚线点
		suitLine.setM1M3(2, 6);
		//y轴最大值
		suitLine.setYmax(8);
		// Feeds the chart 500 ms later from the list's handler; the string is what the chart shows
		// when lines is empty.
		recyclerview.postDelayed(new Runnable() {
			@Override
			public void run() {
				suitLine.feedWithAnim(lines, "暂未生成园所报告");
				hasDrawed = true;
			}
		}, 500);

	}

	/**
	 * Rebuilds the report list from lines in chart order, so the tapped point index opens the
	 * matching report.
	 */
	@Override
	public void onClickPoint(int point) {
		ArrayList<ReprotTitleIDBean> rspIDS = new ArrayList<>();
		for (int i = 0; i < lines.size(); i++) {
			ReprotTitleIDBean bean = new ReprotTitleIDBean();
			// Appending "" turns the unit's report id into the String the bean expects.
			bean.setRptid(lines.get(i).getRptid() + "");
			bean.setTitle(UserInfoStatic.schoolname);
			rspIDS.add(bean);
		}
		Intent intent = new Intent();
		intent.setClass(DevpTrendActivity.this, EvaluateReportViewPagerActivity.class);
		intent.putExtra("index", point);
		intent.putExtra("type", 1);
		intent.putExtra("urls", rspIDS);
		startActivity(intent);
	}


	@Override
	public void onRefresh() {
		swipeLayout.setRefreshing(false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.point_tv:
				// The flag is set before getAction(false), so the load triggered from the popup
				// selection is a header-only one.
				OnlyRefreshHeader = true;
				getAction(false);
				break;
		}
	}


	private void getData(String obCode, final boolean isShowDialog) {
		if (isShowDialog) {
			showWaitProgressDialog(false);
		}
		List<DirDevpTrendReqBean> dealList = new ArrayList<>();
		DirDevpTrendReqBean bean = new DirDevpTrendReqBean();
		// Type "3" asks for the header-only load and "2" for the full one; the chart is updated
		// either way.
		if (OnlyRefreshHeader) {
			bean.setType("3");
		} else {
			bean.setType("2");
		}
		bean.setSchoolcode(UserInfoStatic.schoolcode);
		bean.setObsvpointcode(obCode);
		dealList.add(bean);
		// "510163" is the message number for this request; the trailing nulls fill the unused
		// header fields.
		Map<String, String> params = getRequestMessage(dealList, "510163", null, null, null,
				null, null, null, null, null, null, null);
		mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_dir_development_trend_url, params, "获取发展走势：", new AsyncHttpManagerMiddle.ResultCallback<List<DevpTrendRspBean>>() {
			@Override
			public void onError(Throwable ex) {
				// Both callers pass true, so the dialog is dismissed here; the swipe-spinner
				// branch only runs when no dialog was shown.
				if (isShowDialog) {
					dismissWaitDialog();
				} else {
					swipeLayout.setRefreshing(false);
				}

				MyToast.makeMyText(DevpTrendActivity.this,
						DevpTrendActivity.this.getResources().getString(R.string.connect_error_warnning));
			}

			@Override
			public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<DevpTrendRspBean> bean) {
				if (isShowDialog) {
					dismissWaitDialog();
				} else {
					swipeLayout.setRefreshing(false);
				}

				// Any response code other than "0000" shows the server's message, and both list
				// and chart stay unchanged.
				if (!responseHeader.getRspcode().contentEquals("0000")) {
					MyToast.makeMyText(DevpTrendActivity.this, responseHeader.getRspmsg());
				} else {
					if (bean != null && bean.size() != 0) {
						if (!OnlyRefreshHeader) {
							if (mlist != null) mlist.clear();
							// Only the first response element is read. Each year becomes a group
							// labelled year + "年", and each report's row name is prefixed with its
							// year.
							List<DevpTrendRspBean.RptsEntity> RptsList = bean.get(0).getRpts();
							if (RptsList != null) {
								for (int i = 0; i < RptsList.size(); i++) {
									Level0Item lv0 = new Level0Item(RptsList.get(i).getYear() + "年");
									List<DevpTrendRspBean.RptsEntity.RptsdealEntity> RptsdealList = RptsList.get(i).getRptsdeal();
									if (RptsdealList != null) {
										for (int j = 0; j < RptsdealList.size(); j++) {
											ClassReportItemBean lv1 = new ClassReportItemBean(RptsdealList.get(j).getDpevlttime(),
													RptsList.get(i).getYear() + RptsdealList.get(j).getName(),
													RptsdealList.get(j).getRptid() + "");
											lv0.addSubItem(lv1);
										}
									}
									mlist.add(lv0);
								}
								if (mAdapter != null) {
									mAdapter.notifyDataSetChanged();
									if (mlist != null && mlist.size() > 0) {
										// The bound is re-read on every pass, so rows inserted by
										// earlier expansions are walked too. With one header and
										// [g1, g2], expanding at 1 turns it into [g1, a, b, g2],
										// then 2 and 3 hit report rows, and 4 reaches g2.
										for (int i = mAdapter.getHeaderLayoutCount(); i < mlist.size() + mAdapter.getHeaderLayoutCount(); i++) {
											mAdapter.expand(i, true, true);
										}
									}
								}
							}

						}

						// A chart is drawn only when the first average entry has x data; otherwise
						// lines is cleared and the empty chart shows the placeholder text with the
						// same y range.
						if (bean.get(0).getAverage() != null && bean.get(0).getAverage().size() != 0 && bean.get(0).getAverage().get(0) != null && bean.get(0).getAverage().get(0).getX() != null) {
							initChartData(bean.get(0).getAverage().get(0).getX());
						} else {
							if (null != lines)
								lines.clear();
							suitLine.setM1M3(2, 6);
							suitLine.setYmax(8);
							suitLine.feedWithAnim(lines, "暂未生成园所报告");
						}


					}
				}
			}

			@Override
			public void onCancelled(String ex) {

			}

			@Override
			public Type getType() {
				return new TypeToken<ResponseMessage<List<DevpTrendRspBean>>>() {
				}.getType();
			}
		});
	}


	/**
	 * Requests the observation points with message "510138" and an empty body. On success it
	 * flattens every response's point list into one list; nothing happens on error, failure or an
	 * empty result.
	 */
	private void getAction(final boolean isFirst) {
		List<String> dealList = new ArrayList<>();
		Header header = new Header();
		header.setMsgNo("510138");
		RequestBusinessHeader businessHeader = new RequestBusinessHeader();
		Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, businessHeader);
		mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.ACTION_SERVER, params, "观察点行为获取", new AsyncHttpManagerMiddle.ResultCallback<List<ActionResponse>>() {
			@Override
			public void onError(Throwable ex) {

			}

			@Override
			public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ActionResponse> dealList) {
				if (getString(R.string.success_code).equals(responseHeader.getRspcode()) && dealList.size() > 0) {
					List<ObsvpointcodesBean> infoList = new ArrayList<>();
					for (ActionResponse response : dealList) {
						for (ObsvpointcodesBean bean : response.getObsvpointcodes()) {
							infoList.add(bean);
						}
					}

					// On later calls a popup anchored on pointTv offers the points, and picking
					// one stores it, updates the label and loads its data with a dialog.
					if (!isFirst) {
						ActionPopupWindow popupWindow = new ActionPopupWindow(DevpTrendActivity.this, OPCode, infoList);
						popupWindow.showPopListView(pointTv, new ActionPopupWindow.OnItemClickListener() {
							@Override
							public void OnItemClick(String oName, String oCode) {
								OPCode = oCode;
								OPName = oName;
								pointTv.setText(OPName);
								getData(OPCode, true);
							}
						});
					} else {
						// On the first call the first point is chosen automatically, so the screen
						// loads without user input.
						if (infoList != null && infoList.size() > 0) {
							OPCode = infoList.get(0).getObsvpointcode();
							OPName = infoList.get(0).getObsvpointname();
							pointTv.setText(OPName);
							getData(OPCode, true);
						}
					}
				}
			}

			@Override
			public void onCancelled(String ex) {

			}

			@Override
			public Type getType() {
				return new TypeToken<ResponseMessage<List<ActionResponse>>>() {
				}.getType();
			}
		});
	}

	/**
	 * Renders two row types: year groups (type 0) that toggle when tapped, and report rows (type
	 * 1) with name and time.
	 */
	public class ObservationPointRankAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
		public static final int TYPE_LEVEL_0 = 0;
		public static final int TYPE_LEVEL_1 = 1;

		public ObservationPointRankAdapter(List<MultiItemEntity> data) {
			super(data);
			addItemType(TYPE_LEVEL_0, R.layout.adapter_class_report_item_lv0);
			addItemType(TYPE_LEVEL_1, R.layout.adapter_observe_point_item_lv2);
		}


		@Override
		protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
			switch (holder.getItemViewType()) {
				case TYPE_LEVEL_0:
					final Level0Item lv0 = (Level0Item) item;
					holder.setText(R.id.term_tv, lv0.getTermName())
							.setImageResource(R.id.indicator_iv, lv0.isExpanded() ? R.mipmap.ic_white_up_arrow : R.mipmap.ic_white_down_arrow);
					holder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Read at click time rather than bind time, because expanding or
							// collapsing earlier groups shifts positions; this position counts the
							// header, which expand and collapse expect.
							int pos = holder.getAdapterPosition();
							Log.d(TAG, "Level 0 item pos: " + pos);
							if (lv0.isExpanded()) {
								collapse(pos);
							} else {
								expand(pos);
							}
						}
					});
					break;
				case TYPE_LEVEL_1:
					ClassReportItemBean lv1 = (ClassReportItemBean) item;
					holder.setText(R.id.class_rp_name_tv, lv1.getName());
					holder.setText(R.id.rp_time_tv, lv1.getTime());
					break;
			}
		}
	}
}
