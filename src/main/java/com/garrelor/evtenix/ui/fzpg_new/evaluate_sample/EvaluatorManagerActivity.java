/*
 * Lists evaluators in a four-column grid split into two sections, people currently assigned and
 * people not assigned, and lets a tap move a person between them. operationUI fetches the data,
 * resetData merges both lists behind two title rows and records mHeaderSize, and refresh hands the
 * result to the adapter. Tapping an assigned person asks for confirmation first, while tapping an
 * unassigned one updates at once. After a successful update the item is moved locally without
 * refetching. The stored login data is also updated when the changed role is the logged-in user's.
 */
package com.garrelor.evtenix.ui.fzpg_new.evaluate_sample;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.evaluate.EvaluatorMangerListAdapter;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.bean.evaluate.response.EvaluatorChangelistBean;
import com.garrelor.evtenix.net.bean.evaluate.request.EvaluatorMangerRequest;
import com.garrelor.evtenix.net.bean.evaluate.response.EvaluatorMangerResponse;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.ui.mine.registration_rate.RecyclerViewItemSpace;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;
import com.garrelor.evtenix.view.listener.MyRecyclerViewItemTouchListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EvaluatorManagerActivity extends TempTitleBarActivity {
	private RecyclerView mRecyclerView;
	private EvaluatorMangerListAdapter adapter;
	private RecyclerViewItemSpace recyclerViewItemSpace;
	private MyRecyclerViewItemTouchListener listener;
	EvaluatorChangelistBean managerVO;
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	/**
	 * Index of the second title row, equal to the first section's length including its own title;
	 * the adapter also receives it.
	 */
	private int mHeaderSize;
	/**
	 * Shared list in display order; the click handler and update callback index into it, so it
	 * must stay aligned with what the adapter shows.
	 */
	List<EvaluatorChangelistBean> changList;
	EvaluatorMangerResponse response;
	TwoButtonOneWarnDialog dialog = null;

	@Override
	protected void init() {
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
		List<EvaluatorChangelistBean> list = new ArrayList<>();
		// Starts empty with a header size of 0 until the first fetch returns.
		adapter = new EvaluatorMangerListAdapter(this, list, mHeaderSize);
		mRecyclerView.setAdapter(adapter);
	}

	@Override
	protected void setLayoutView() {
		setContentView(R.layout.activity_registration_rate);
	}

	private void refresh(List<EvaluatorChangelistBean> changList) {

		int color = ContextCompat.getColor(this, R.color.gray_ebebeb);
		// Removes the previous spacing decoration before adding a new one, so repeated refreshes
		// do not stack spacing.
		mRecyclerView.removeItemDecoration(recyclerViewItemSpace);
		recyclerViewItemSpace = new RecyclerViewItemSpace(0, color);
		mRecyclerView.addItemDecoration(recyclerViewItemSpace);
		adapter.setData(changList, mHeaderSize);

	}

	/**
	 * Maps a user type to the subtype sent in the update. Adding maps 3001 to 2006 and 3002 to
	 * 2005, removing maps 3001 to 1003 and 3002 to 1001, and any other type yields null.
	 */
	private String checkUserRole(String usertype, boolean isAdd) {
		String subtype = null;
		if (isAdd) {
			if ("3001".equals(usertype)) {
				subtype = "2006";
			} else if ("3002".equals(usertype)) {
				subtype = "2005";
			}
		} else {
			if ("3001".equals(usertype)) {
				subtype = "1003";
			} else if ("3002".equals(usertype)) {
				subtype = "1001";
			}
		}

		return subtype;
	}

	private void uploadEvaluatorState(final EvaluatorChangelistBean item, boolean isAdd, int position) {
		final String subtype = checkUserRole(item.getUsertypecode(), isAdd);

		List<EvaluatorMangerRequest> dealList = new ArrayList<EvaluatorMangerRequest>();
		EvaluatorMangerRequest request = new EvaluatorMangerRequest();
		request.setRolecode(item.getRolecode());
		request.setUsertypecode(item.getUsertypecode());
		request.setSubtype(subtype);
		dealList.add(request);

		final Map<String, String> params = NetParamtProvider.getRequestMessage(dealList,
				"601041", null, "07", null, null, null,
				null, null, null, null, null);

		mAsyncHttpManagerMiddle.postHttp(NetConstants.EvaluateSmaple.EvaluatorManagerUpdateUrl, params,
				"评估人员身份添加修改(601041)",
				new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
					@Override
					public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> dataList) {
						if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
							// Removal example: with mHeaderSize 4, tapping position 2 removes it,
							// shifting the second title to 3, appends the person at the end and
							// sets mHeaderSize to 3. Addition example: tapping position 6 removes
							// it, inserts it at 4 so the title moves to 5, and sets mHeaderSize to
							// 5.
							EvaluatorChangelistBean bean = changList.get(position);
							changList.remove(position);
							if(position < mHeaderSize){
								bean.setIsEvaluator(false);
								changList.add(bean);
								mHeaderSize --;
							}else{
								bean.setIsEvaluator(true);
								changList.add(mHeaderSize,bean);
								mHeaderSize ++;
							}

							refresh(changList);

							// Keeps the cached login subtype in step when the logged-in user's own
							// role was the one changed.
							LoginDeal loginDeal = LoginHelperUtil.getLoginData();
							if(loginDeal.getRolecode().equals(item.getRolecode())){
								loginDeal.setSubtype(subtype);
								LoginHelperUtil.saveLoginData(loginDeal);
							}
						} else {
							MyToast.makeMyText(getApplicationContext(), responseHeader.getRspmsg());
						}
					}

					@Override
					public void onError(Throwable ex) {

					}

					@Override
					public void onCancelled(String ex) {

					}

					@Override
					public Type getType() {
						// Supplies the full generic response type so the envelope and its data
						// list can be parsed.
						return new TypeToken<ResponseMessage<List<String>>>() {
						}.getType();
					}
				});
	}

	private void getAssessor() {

		List<String> dealList = new ArrayList<String>();
		Map<String, String> params = NetParamtProvider.getRequestMessage(dealList,
				"523100", null, "07", null, null, null,
				null, null, null, null, null);

		mAsyncHttpManagerMiddle.postHttp(NetConstants.EvaluateSmaple.EvaluatorManagerUrl, params,
				"评估员管理列表(523100)",
				new AsyncHttpManagerMiddle.ResultCallback<List<EvaluatorMangerResponse>>() {
					@Override
					public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<EvaluatorMangerResponse> dataList) {
						if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
							// A missing or empty data list leaves the current list unchanged.
							if(dataList!= null && dataList.size()>0){
								response = dataList.get(0);
								changList = resetData(dataList.get(0));
								refresh(changList);
							}
						} else {
							MyToast.makeMyText(getApplicationContext(), responseHeader.getRspmsg());
						}
					}

					@Override
					public void onError(Throwable ex) {

					}

					@Override
					public void onCancelled(String ex) {

					}

					@Override
					public Type getType() {
						return new TypeToken<ResponseMessage<List<EvaluatorMangerResponse>>>() {
						}.getType();
					}
				});
	}

	private List<EvaluatorChangelistBean> resetData(EvaluatorMangerResponse response){
		List<EvaluatorChangelistBean> list = null;
		if(response == null) return list;

		// Builds the display list as a title row, then the changelist entries (all flagged as
		// evaluators, the title too), then a second title and the unchangelist. With 3 assigned
		// and 2 unassigned people, the list is title, 3 people, title, 2 people, and mHeaderSize
		// is 4. The changelist is modified in place and returned as the result.
		List<EvaluatorChangelistBean> changeList = response.getChangelist();

		EvaluatorChangelistBean changBean = new EvaluatorChangelistBean();
		changBean.setUsername(getString(R.string.evaluator_selector));

		changeList.add(0, changBean);

		for(EvaluatorChangelistBean bean : changeList){
			bean.setIsEvaluator(true);
		}

		List<EvaluatorChangelistBean> unchangeList = response.getUnchangelist();
		EvaluatorChangelistBean unchangBean = new EvaluatorChangelistBean();
		unchangBean.setUsername(getString(R.string.evaluator_unselector));
		unchangeList.add(0, unchangBean);

		if(changeList != null) {
			mHeaderSize = changeList.size();
			if(unchangeList != null){
				changeList.addAll(unchangeList);
			}
			list = changeList;
		}else{
			mHeaderSize = 1;
			if(unchangeList != null){
				list = unchangeList;
			}
		}

		return list;
	}


	@Override
	protected void findViews() {
		getTitlebar().setTitle(R.string.evaluator_manager);
		mRecyclerView = (RecyclerView) findViewById(R.id.rv_registration_rate);
		mRecyclerView.setBackgroundResource(R.color.white);
		//垂直布局
		StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(4,
				StaggeredGridLayoutManager.VERTICAL);
		gridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(gridLayoutManager);
		mRecyclerView.setHasFixedSize(true);

	}

	@Override
	protected void setListeners() {
		listener = new MyRecyclerViewItemTouchListener(this, new MyRecyclerViewItemTouchListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, final int position) {
				// Positions 0 and mHeaderSize are the two title rows and -1 means no item, so taps
				// there do nothing.
				if(position != -1&&position !=0&&position != mHeaderSize){
					managerVO = changList.get(position);
					// Assigned evaluators need confirmation before removal; everyone else is added
					// immediately.
					if(managerVO!= null && managerVO.isEvaluator()){
						showDialog(managerVO,position);
					}else {
						uploadEvaluatorState(managerVO,true, position);
					}
				}
			}

			@Override
			public void onLongClick(View view, int posotion) {
			}
		});
		mRecyclerView.addOnItemTouchListener(listener);
	}

	@Override
	protected void operationUI() {
		// Starts the list request; the grid stays empty until the response arrives.
		getAssessor();
	}

	@Override
	protected void findExtras() {

	}

	@Override
	protected void clearMemory() {

	}

	private void showDialog(final EvaluatorChangelistBean bean, final int position){
		// The dialog is built once and reused, but its listener is replaced on each call so OnSure
		// acts on the latest tapped item and position.
		if(dialog == null){

			dialog = new TwoButtonOneWarnDialog(this, getString(R.string.manager_dialog_hint_title), false);
		}
		dialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
			@Override
			public void OnSure() {
				uploadEvaluatorState(bean,false,position);
				dialog.dismiss();
			}

			@Override
			public void OnCancle() {
			}
		});
		dialog.show();


	}
}
