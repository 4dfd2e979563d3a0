/*
 * Fetches the evaluation samples for one item code and the currently selected school, then shows
 * them sorted in a list with a section bar for jumping through it. findExtras takes the item code
 * from the intent and closes the screen when it is missing. init loads the login data and the HTTP
 * helper, and findViews binds the list and the section bar. operationUI then posts the request
 * through getSampleInfo. getSampleInfo reads itemcode, so it relies on findExtras having set it
 * first.
 */
package com.garrelor.evtenix.ui.fzpg_new.teacher;

import android.text.TextUtils;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.evaluate.EvaluateSampleAdapter;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.fzpg.StudentListRequst;
import com.garrelor.evtenix.net.bean.fzpg.StudentListRspone;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.SchoolInfo;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.evaluate.EvaluateSampleComparator;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.index.SectionBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EvaluateProjectSampleActivity extends TempTitleBarActivity {
	private ListView childListView;
	private EvaluateSampleAdapter collectAdapter;
	private SectionBar sectionBar;
	LoginDeal mLoginDeal;
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

	/**
	 * Filled from the "itemcode" intent extra and sent in the business header of the sample
	 * request.
	 */
	String itemcode = "";
	@Override
	protected void init() {
		mLoginDeal = LoginHelperUtil.getLoginData();
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
	}

	@Override
	protected void setLayoutView() {
		setContentView(R.layout.project_sample_layout);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitlebar().setTitle("质评样本");
	}

	@Override
	protected void findViews() {
		childListView = (ListView) findViewById(R.id.project_list);
		sectionBar = (SectionBar) findViewById(R.id.project_items_sectionbar);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void operationUI() {
		getSampleInfo();
	}

	private void getSampleInfo() {
		List<StudentListRequst> dealList = new ArrayList<StudentListRequst>();
		StudentListRequst deal = new StudentListRequst();
		List<SchoolInfo> mList = mLoginDeal.getSchoollist();
		// The school code comes from the school at UserInfoStatic.schoolIndex. It is only used
		// when the login data has a non-empty school list, and if there is none the request is
		// sent without a school code.
		if(mList != null && mList.size() > 0){
			SchoolInfo mSchoolInfo =mList.get(UserInfoStatic.schoolIndex);
			if (mSchoolInfo!=null) {
				String schoolCode = mSchoolInfo.getSchoolcode();
				if (schoolCode!=null) {
					deal.setSchoolcode(schoolCode);
				}
			}
		}
		deal.setType(2);

		dealList.add(deal);

		Header header = new Header();

		RequestBusinessHeader msgHeader = new RequestBusinessHeader();
		msgHeader.setItemcode(itemcode);

		// Turns the one-element body list, an empty Header and the business header that carries
		// the item code into the form parameters posted to the sample URL.
		Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header,msgHeader);

		showLoadingImage();
		mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.project_sample_url, params, "质评样本请求接口",
				new AsyncHttpManagerMiddle.ResultCallback<List<StudentListRspone>>() {

					@Override
					public void onError(Throwable ex) {
						hideLoadingImage();
						MyToast.makeMyText(EvaluateProjectSampleActivity.this, getResources().getString(R.string.connect_error_warnning));
					}


					@Override
					public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
							List<StudentListRspone> mlist) {
						hideLoadingImage();
						// Success means the response code equals the success_code resource. Any
						// other code shows the server's message in a toast and leaves the list as
						// it was.
						if (responseHeader.getRspcode().equals(
								getResources().getString(R.string.success_code))) {
							if (mlist==null||mlist.size()==0) {
								showEmptyImage(1, -1);
							}else {
								hideEmptyImage();

								// Sorting happens before the adapter is built, so both the rows
								// and the section bar follow the comparator's order.
								Collections.sort(mlist,new EvaluateSampleComparator());
								collectAdapter = new EvaluateSampleAdapter(EvaluateProjectSampleActivity.this,mlist);

								childListView.setAdapter(collectAdapter);
								// The section bar is linked only after the adapter is set, so it
								// works over the filled list.
								sectionBar.setListView(childListView);
							}


						}else {
							MyToast.makeMyText(EvaluateProjectSampleActivity.this, responseHeader.getRspmsg());
						}
					}


					@Override
					public void onCancelled(String ex) {

					}

					@Override
					public Type getType() {
						// The TypeToken keeps the full generic type of the response envelope, so
						// the helper can parse the body into a List of StudentListRspone.
						return new TypeToken<ResponseMessage<List<StudentListRspone>>>() {
						}.getType();
					}
				});
	}

	@Override
	protected void findExtras() {
		// A missing or empty item code shows a toast and finishes the activity, so no request is
		// made without one.
		if (TextUtils.isEmpty(getIntent().getStringExtra("itemcode"))) {
			MyToast.makeMyText(getApplicationContext(), "样本获取失败，请稍后重试");
			finish();
		}else {
			itemcode = getIntent().getStringExtra("itemcode");
		}
	}

	@Override
	protected void clearMemory() {

	}
}
