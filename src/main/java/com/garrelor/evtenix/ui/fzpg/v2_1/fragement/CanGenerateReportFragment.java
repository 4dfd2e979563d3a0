/*
 * Lists the students a report can be generated for, for the page value passed in the fragment
 * arguments, and lets the user generate reports one at a time or for the whole batch. After the
 * view is built, initData loads the list and each swipe refresh reloads it. A successful load
 * replaces the contents of mList in place, gives each entry a first-letter index key, sorts the
 * list and redraws the adapter, which holds the same list. It also posts the counts on EventBus
 * and recolours the bottom button. A successful generate request posts a home-refresh event and
 * reloads the list in refresh mode.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.fragement;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvReportReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.GenerateReportReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.CanReportMsg;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvReportRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvTeacherHomeRefreshBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.GenerateReportRspBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.SingleChildAllObservationPointCollectActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.QuickIndexBar;
import com.garrelor.evtenix.utils.StringHelper;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles swipe refresh and the bottom button itself; the row child clicks and the index bar are
 * handled by listeners created in initAdapter and initView.
 */
public class CanGenerateReportFragment extends BaseWithTitleFragement implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	protected View rootView;

	protected RecyclerView recyclerview;
	protected SwipeRefreshLayout swipeLayout;
	protected Button btnOkClick;
	// 快速索引条
	private QuickIndexBar QIBar;

	private LinearLayoutManager manager;

	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	/**
	 * Read from the arguments in onCreate; it is sent as the key of the list request and passed on
	 * to the detail screen.
	 */
	private int mPage;
	/**
	 * Set only by changeButtonBg: true exactly when mList has entries, and it gates the bottom
	 * button.
	 */
	private boolean isCanPostData = false;

	ReportAdapter mReportAdapter;
	/**
	 * Taken from the first entry of the last successful load that had entries; it stays 0 until
	 * such a load arrives.
	 */
	int batchcode;
	/**
	 * The adapter is built on this same instance, so loads must clear and refill it rather than
	 * assign a new list, or the adapter would keep showing the old one.
	 */
	ArrayList<EvReportRspBean.ObsvtlistEntity> mList = new ArrayList<EvReportRspBean.ObsvtlistEntity>();
	public static final String ARGS_PAGE = "args_page";

	/**
	 * The page goes into the arguments so it survives recreation; onCreate reads it without a null
	 * check, so the fragment needs to be created through this method.
	 */
	public static CanGenerateReportFragment newInstance(int page) {
		Bundle args = new Bundle();
		args.putInt(ARGS_PAGE, page);
		CanGenerateReportFragment fragment = new CanGenerateReportFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPage = getArguments().getInt(ARGS_PAGE);
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
	}

	protected int setLayout() {
		return R.layout.recylerview_with_indexbar;
	}

	/**
	 * The order matters: the adapter is set on the RecyclerView that initView finds, and
	 * changeButtonBg needs the button; with mList still empty the button starts grey.
	 */
	protected void onFragmentViewCreate(View view, Bundle savedInstanceState) {
		setTtlebarVisiable(false);
		initView(view);
		initAdapter();
		changeButtonBg();
	}

	private void initView(View rootView) {
		recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
		manager = new LinearLayoutManager(getActivity());
		recyclerview.setLayoutManager(manager);

		swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));

		btnOkClick = (Button) rootView.findViewById(R.id.btn_ok_click);
		btnOkClick.setOnClickListener(this);
		btnOkClick.setText("生成全部报告");

		QIBar = (QuickIndexBar) rootView.findViewById(R.id.qib);
		QIBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {
			@Override
			public void onReset() {

			}

			@Override
			public void onLetterChange(String letter) {
				// Finds the first entry whose key starts with the tapped letter, then scrolls it
				// to the top; if no entry matches, nothing moves.
				for (int i = 0; i < mList.size(); i++) {
					String str = mList.get(i).pinyin.charAt(0) + "";
					if (letter.equals(str)) {
						// 取得第一个由这个字母开头的ITEM位置
						int position = mReportAdapter.getPositionForSection(mList.get(i).pinyin.charAt(0));
						if (position != -1) {
							manager.scrollToPositionWithOffset(position, 0);
						}
						break;
					}
				}
			}
		});
	}

	private void initAdapter() {
		mReportAdapter = new ReportAdapter(mList);
		mReportAdapter.openLoadAnimation();
		recyclerview.setAdapter(mReportAdapter);
		
		mReportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

			}
		});
		mReportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// The position indexes mList directly, which is valid because the adapter displays
				// that same list.
				switch (view.getId()) {
				case R.id.scbg_tv:
					// Each row request uses the row's own batch code, not the shared batchcode
					// field.
					generateReportRequest(mList.get(position).getStudentcode(), mList.get(position).getBatchcode() + "");
					break;
				case R.id.cksj_tv:
					SingleChildAllObservationPointCollectActivity.startToMe(getActivity(), mList.get(position).getStudentcode() + "", mPage + "", mList);
					break;
				}
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		getReportRequest(false);
	}
	@Override
	public void onRefresh() {
		getReportRequest(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_ok_click: {
				// Does nothing while the list is empty, matching the grey button.
				if (isCanPostData == true) {
					// -1 makes generateReportRequest leave the student code unset, so the request
					// names only the batch.
					generateReportRequest(-1, "" + batchcode);
				}
			}
			break;
		}
	}

	/**
	 * 获取评估报告
	 *
	 * @param isRefresh
	 */
	private void getReportRequest(final boolean isRefresh) {
		// A first load shows a blocking dialog and a refresh uses the swipe spinner; every
		// callback path closes whichever one this call opened.
		if (!isRefresh) {
			showWaitProgressDialog(false);
		}
		List<EvReportReqBean> dealList = new ArrayList<EvReportReqBean>();
		dealList.add(new EvReportReqBean(mPage + ""));

		// The code string and the request bean list go to getRequestMessage; the remaining
		// optional fields are passed as null.
		Map<String, String> params = getRequestMessage(dealList, "510146", null, null, null, null, null, null, null, null, null, null);
		mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_report_teacher_url, params, "获取评估报告：", new AsyncHttpManagerMiddle.ResultCallback<List<EvReportRspBean>>() {
			@Override
			public void onError(Throwable ex) {
				if (!isRefresh) {
					dismissWaitDialog();
				} else {
					swipeLayout.setRefreshing(false);
				}
				// getResources fails on a fragment that is no longer attached, so the toast is
				// skipped after detaching.
				if (isAdded())
					MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
			}

			@Override
			public void onCancelled(String ex) {

			}

			@Override
			public void onSuccess(Header requestHeader, ResponseBusinessHeader responseBusinessHeader, List<EvReportRspBean> bean) {
				// "0000" is the success code; any other code shows the server's message instead.
				if (responseBusinessHeader.getRspcode().contentEquals("0000")) {
					// An empty body leaves the list, counts and button unchanged, but the
					// indicator is still closed below.
					if (bean != null && bean.size() != 0) {
						if (bean.get(0).getObsvtlist() != null && bean.get(0).getObsvtlist().size() != 0) {
							batchcode = bean.get(0).getObsvtlist().get(0).getBatchcode();
						}
						// The three counts come only from the first element of the response.
						EventBus.getDefault().post(new CanReportMsg(bean.get(0).getStobsvtnum(), bean.get(0).getRzobsvtnum(), bean.get(0).getQgobsvtnum()));

						if (mList != null) {
							mList.clear();
							if (bean.get(0).getObsvtlist() != null) {
								mList.addAll(bean.get(0).getObsvtlist());
							}

							//整理联系人列表
							if (mList != null && mList.size() > 0) {
								for (int i = 0; i < mList.size(); i++) {
									String str = "#";
									try {
										// The key is the uppercased first character of the name,
										// converted by StringHelper. A null or empty name throws
										// here, and the key stays "#".
										str = mList.get(i).getStudentname().toUpperCase().substring(0, 1);
										str = StringHelper.getPinYinHeadChar(str);

									} catch (Exception e) {
										System.out.println("某个str为\" \" 空");
									}
									mList.get(i).setPinyin(str);

								}

								// Uses the entry type's natural ordering; the index-bar scan
								// relies on matching entries coming before others of the same
								// letter.
								Collections.sort(mList);// 对List进行排序

							}

						}
						if (mReportAdapter != null) {
							mReportAdapter.notifyDataSetChanged();
						}
						changeButtonBg();
					}
					if (!isRefresh) {
						dismissWaitDialog();
					} else {
						swipeLayout.setRefreshing(false);
					}
				} else {
					MyToast.makeMyText(getActivity(), responseBusinessHeader.getRspmsg());
					if (!isRefresh) {
						dismissWaitDialog();
					} else {
						swipeLayout.setRefreshing(false);
					}
				}
			}

			@Override
			public Type getType() {
				return new TypeToken<ResponseMessage<List<EvReportRspBean>>>() {
				}.getType();
			}
		});
	}

	/**
	 * 生成评估报告
	 *
	 * @param bathCode
	 */
	private void generateReportRequest(int stuCode, String bathCode) {
		// Shown for both single and batch requests and dismissed in onSuccess or onError.
		showWaitProgressDialog(false);
		List<GenerateReportReqBean> dealList = new ArrayList<GenerateReportReqBean>();
		GenerateReportReqBean bean = new GenerateReportReqBean();
		if (stuCode != -1)
			bean.setStudentcode(stuCode + "");
		bean.setBatchcode(bathCode);
		dealList.add(bean);

		Map<String, String> params = getRequestMessage(dealList, "510147", null, null, null, null, null, null, null, null, null, null);
		mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_generate_report_teacher_url, params, "生成评估报告：", new AsyncHttpManagerMiddle.ResultCallback<List<GenerateReportRspBean>>() {
			@Override
			public void onError(Throwable ex) {
				dismissWaitDialog();
				MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
			}

			@Override
			public void onCancelled(String ex) {

			}

			@Override
			public void onSuccess(Header requestHeader, ResponseBusinessHeader responseBusinessHeader, List<GenerateReportRspBean> bean) {
				// The dialog is closed before the response code is checked, so it closes on a
				// failure code too.
				dismissWaitDialog();
				if (responseBusinessHeader.getRspcode().contentEquals("0000")) {
					if (bean != null && bean.size() != 0) {
						EventBus.getDefault().post(new EvTeacherHomeRefreshBean(true));
						// Reloads in refresh mode so no second dialog appears.
						getReportRequest(true);
					}
				} else {
					MyToast.makeMyText(getActivity(), responseBusinessHeader.getRspmsg());
				}
			}

			@Override
			public Type getType() {
				return new TypeToken<ResponseMessage<List<GenerateReportRspBean>>>() {
				}.getType();
			}
		});
	}

	/**
	 * 修改提交按钮背景色
	 */
	private void changeButtonBg() {
		if (mList != null && mList.size() > 0) {
			isCanPostData = true;
			btnOkClick.setBackgroundResource(R.drawable.bottom_button_green);  //可提交（绿色）

		} else {
			isCanPostData = false;
			btnOkClick.setBackgroundResource(R.drawable.bottom_button_gray);  //不可提交（灰色）
		}
	}

	public class ReportAdapter extends BaseQuickAdapter<EvReportRspBean.ObsvtlistEntity, BaseViewHolder> {
		List<EvReportRspBean.ObsvtlistEntity> mDatas;

		public ReportAdapter(@Nullable List<EvReportRspBean.ObsvtlistEntity> data) {
			super(R.layout.adapter_can_generate_report, data);
			mDatas = data;
		}

		/** 获取目前的索引字母表位置 */
		public int getPositionForSection(char firstChar) {
			for (int i = 0; i < getItemCount(); i++) {
				if (mDatas != null && mDatas.size() > 0) {
					char aChar = mDatas.get(i).pinyin.charAt(0);
					if (aChar == firstChar) {
						return i;
					}
				}
			}
			return -1;

		}

		@Override
		protected void convert(BaseViewHolder helper, EvReportRspBean.ObsvtlistEntity item) {
			ImageDisplay.displayUserImage(item.getPicname(), (ImageView) helper.getView(R.id.head_iv));
			String temp = item.getStudentname();
			String name = "";
			// A name longer than four characters shows its first three plus "...", e.g. a
			// five-character name becomes three characters and "...". Shorter names show whole,
			// and an empty or null name shows blank.
			if (!TextUtils.isEmpty(temp)) {
				if (temp.length() > 4)
					name = temp.substring(0, 3) + "...";
				else
					name = temp;
			}
			helper.setText(R.id.name_tv, name);
			// These register the two row buttons so their taps reach the child-click listener set
			// in initAdapter.
			helper.addOnClickListener(R.id.scbg_tv);
			helper.addOnClickListener(R.id.cksj_tv);
		}
	}
}
