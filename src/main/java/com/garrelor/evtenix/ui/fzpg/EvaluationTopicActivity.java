/*
 * Shows the questions of one observation point for one student, keeps each question's answer state
 * in a local table through AnswerStateDao, and submits the stored answers. findViews reads and
 * checks the intent extras and closes the screen if any required one is missing. operationUI loads
 * the questions, and the load callback syncs the local rows with the server's answers before
 * handing the list to TopicAdapter. Clicks reported back through viewlisteners enable the submit
 * button, and a successful submit deletes the local rows. The HTTP manager is created only in
 * init, so init has to run before operationUI.
 */
package com.garrelor.evtenix.ui.fzpg;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.evaluate.TopicAdapter;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.bean.evaluate.CollectTopicRequestBean;
import com.garrelor.evtenix.bean.evaluate.TopicReturnBean;
import com.garrelor.evtenix.bean.evaluate.request.TopicResquestBean;
import com.garrelor.evtenix.db.bean.evaluate.AnswerState;
import com.garrelor.evtenix.db.evaluate.AnswerStateDao;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.fzpg.interfaces.ViewOnClickListener;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Summary:
 * 题目
 */

public class EvaluationTopicActivity extends TempTitleBarActivity implements View.OnClickListener{

	/**
	 * Its background and enabled state are set by the list load and by adapter callbacks, and
	 * clicking it starts the submission.
	 */
	private Button submitBtn;//提交
	private Button helpBtn;//帮助
	private TextView iconView;//图标


	private ListView listView;
	private TextView titleView;

	/**
	 * Taken from the extras and required to be above 0. Values 1 to 9 each pick an icon, and any
	 * larger value leaves the icon unchanged.
	 */
	private int obsvtbehvcode;
	private String obsvtbehvname;
	private String studentcode;
	private String obsvpointcode;
	private String obsvpointname;
	/**
	 * Help text for the dialog. The help button gets a click listener only when this is non-empty.
	 */
	private String content;
	/**
	 * Set to a fixed value in findViews. It is part of every AnswerStateDao key, so local rows are
	 * grouped by it.
	 */
	private String batchno;//批次号
	/**
	 * Compared with "0" and "1" when the list loads, and the rows stored under the other of these
	 * two values are deleted.
	 */
	private String obsvpointtype;//问卷类型

	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	private TopicAdapter topicAdapter;
	private List<TopicReturnBean> topicList;
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.evaluation_report_help_btn:
				final AlertDialog alertDialog = new AlertDialog.Builder(EvaluationTopicActivity.this,R.style.MenuDialog).create();
				alertDialog.show();
				Window window = alertDialog.getWindow();
				window.setContentView(R.layout.activity_evaluation_dialog_layout);
				TextView contendView = (TextView)window.findViewById(R.id.evaluation_help_dialog_content_view);
				contendView.setText(content);
				TextView closeView = (TextView)window.findViewById(R.id.evaluation_help_dialog_close_view);
				closeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				break;
			case R.id.evaluation_report_submit_btn:
				getRequestReport();
				break;
		}

	}

	/**
	 * Passed to TopicAdapter. Only the boolean overload acts: a click reported with id topic_tab1
	 * or topic_tab2 enables submit, and it ignores object and isTrue. The other two callbacks and
	 * any other id do nothing.
	 */
	private ViewOnClickListener viewlisteners = new ViewOnClickListener() {
		@Override
		public void transmitView(View view, Object object) {

		}

		@Override
		public void onViewClicked(int viewId, Object object, View view) {

		}

		@Override
		public void onViewClicked(int viewId, Object object, boolean isTrue) {
			switch (viewId){
				case R.id.topic_tab1:
					submitBtn.setBackgroundResource(R.drawable.round_task_evaluate_submit_btn);
					submitBtn.setEnabled(true);
					break;
				case R.id.topic_tab2:
					submitBtn.setBackgroundResource(R.drawable.round_task_evaluate_submit_btn);
					submitBtn.setEnabled(true);
					break;
			}
		}
	};

	@Override
	protected void setLayoutView() {
		setContentView(R.layout.activity_evaluation_main_title_layout);
	}

	@Override
	protected void findViews() {
		listView = (ListView)findViewById(R.id.evaluation_item_title_listview);
		titleView = (TextView)findViewById(R.id.evaluation_item_title_view);
		submitBtn = ((Button)findViewById(R.id.evaluation_report_submit_btn));
		helpBtn = (Button) findViewById(R.id.evaluation_report_help_btn);
		iconView = (TextView)findViewById(R.id.evaluation_report_help_icon_view);




			// INVISIBLE hides the button but keeps its space in the layout.
			if(TextUtils.isEmpty(getIntent().getStringExtra("content"))){
				helpBtn.setVisibility(View.INVISIBLE);
			}else {
				helpBtn.setVisibility(View.VISIBLE);
				content = getIntent().getStringExtra("content");
			}

		// All checked extras must be present. getExtras().getInt returns 0 for a missing key, so
		// an absent obsvtbehvcode fails the > 0 test and takes the finish branch.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("obsvpointcode"))
			&&!TextUtils.isEmpty(getIntent().getStringExtra("studentcode"))
			&&!TextUtils.isEmpty(getIntent().getStringExtra("obsvpointname"))
			&&!TextUtils.isEmpty(getIntent().getStringExtra("obsvpointname"))
			&&getIntent().getExtras().getInt("obsvtbehvcode") > 0
			&&!TextUtils.isEmpty(getIntent().getStringExtra("obsvpointtype"))){
			obsvpointcode = getIntent().getStringExtra("obsvpointcode");
			studentcode = getIntent().getStringExtra("studentcode");
			content = getIntent().getStringExtra("content");
			obsvtbehvname = getIntent().getStringExtra("obsvtbehvname");
			obsvpointname = getIntent().getStringExtra("obsvpointname");
			obsvtbehvcode = getIntent().getExtras().getInt("obsvtbehvcode");
			batchno = "110231";
			obsvpointtype = getIntent().getStringExtra("obsvpointtype");
				// Maps codes to icons out of order, e.g. code 4 uses evalution_collect_icon2 and
				// code 6 uses evalution_collect_icon1.
				if (obsvtbehvcode == 1){
					iconView.setBackgroundResource(R.mipmap.evalution_collect_icon9);
				}
				if (obsvtbehvcode == 2){
					iconView.setBackgroundResource(R.mipmap.evalution_collect_icon7);
				}
				if (obsvtbehvcode == 3){
					iconView.setBackgroundResource(R.mipmap.evalution_collect_icon8);
				}
				if (obsvtbehvcode == 4){
					iconView.setBackgroundResource(R.mipmap.evalution_collect_icon2);
				}
				if (obsvtbehvcode == 5){
					iconView.setBackgroundResource(R.mipmap.evalution_collect_icon4);
				}
				if (obsvtbehvcode == 6){
					iconView.setBackgroundResource(R.mipmap.evalution_collect_icon1);
				}
				if (obsvtbehvcode == 7){
					iconView.setBackgroundResource(R.mipmap.evalution_collect_icon3);
				}
				if (obsvtbehvcode == 8){
					iconView.setBackgroundResource(R.mipmap.evalution_collect_icon5);
				}
				if (obsvtbehvcode == 9){
					iconView.setBackgroundResource(R.mipmap.evalution_collect_icon6);
				}
			submitBtn.setOnClickListener(this);
			if(!TextUtils.isEmpty(content)){
				helpBtn.setOnClickListener(this);
			}else {
				helpBtn.setVisibility(View.INVISIBLE);
			}
			// For example, obsvpointcode "A1" and obsvpointname "Play" give the title "A1.Play".
			titleView.setText(obsvpointcode+"."+obsvpointname);
		}else {
			// Shows a toast and closes the screen, so operationUI's request is built from unset
			// fields if it still runs.
			MyToast.makeMyText(getApplicationContext(),"获取信息失败，请稍后重试");
			finish();
		}
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();

		getTitlebar().getTitleView().setText("发展评估");
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void operationUI() {
		//问卷
		getRequestTopicList();
	}

	@Override
	protected void findExtras() {

	}

	@Override
	protected void clearMemory() {

	}


	/**
	 * 问卷列表接口请求
	 * */
	private void getRequestTopicList(){
		// Sends one request bean holding obsvpointcode and studentcode. The loading image is
		// hidden on every callback path.
		showLoadingImage();
		List<CollectTopicRequestBean> dealList = new ArrayList<CollectTopicRequestBean>();
		CollectTopicRequestBean collectRespondBean = new CollectTopicRequestBean();
		collectRespondBean.setObsvpointcode(obsvpointcode);
		collectRespondBean.setStudentcode(studentcode);
		dealList.add(collectRespondBean);
		// Uses the code "110102". The submit request uses "110103" with the same "07".
		Map<String, String> params = getRequestMessage(dealList, "110102", null, "07", null, null, null, null, null, null, null, null);
		mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.evaluation_collect_data_url, params, "观察点列表接口：", new AsyncHttpManagerMiddle.ResultCallback<List<TopicReturnBean>>() {
			@Override
			public Type getType() {
				// Wraps the list in ResponseMessage so the manager can parse the envelope and pass
				// the inner List<TopicReturnBean> to onSuccess.
				return new TypeToken<ResponseMessage<List<TopicReturnBean>>>() {}.getType();
			}

			@Override
			public void onError(Throwable ex) {
				// Shows the empty image after a network error, the same as an empty result.
				MyToast.makeMyText(getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
				hideLoadingImage();
				showEmptyImage(2, 1);
			}

			@Override
			public void onCancelled(String msg){
				hideLoadingImage();
			}

			@Override
			public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<TopicReturnBean> msg) {
				hideLoadingImage();
				AnswerStateDao topicAnwserDaos = new AnswerStateDao();
				//删除另一种问卷类型的本地答题状态
				if("0".equals(obsvpointtype)){
					topicAnwserDaos.delete(obsvpointcode,studentcode,batchno,"1");
				}
				if("1".equals(obsvpointtype)){
					topicAnwserDaos.delete(obsvpointcode,studentcode,batchno,"0");
				}
				// A null or empty list shows the empty image and sets no adapter.
				if (msg != null && msg.size() > 0) {
					List<AnswerState> deList = topicAnwserDaos.query(obsvpointcode,studentcode,batchno,obsvpointtype);
					//根据题目的答案判断 状态
					if(TextUtils.isEmpty(msg.get(0).getDpevltid())){
						if(deList != null && deList.size() > 0){
							submitBtn.setBackgroundResource(R.drawable.round_task_evaluate_submit_btn);
							submitBtn.setEnabled(true);
						}else {
							submitBtn.setBackgroundResource(R.drawable.round_task_evaluate_report_btn);
							submitBtn.setEnabled(false);
						}
					}else {
						submitBtn.setBackgroundResource(R.drawable.round_task_evaluate_submit_btn);
						submitBtn.setEnabled(true);
					}
					// When local rows exist, a question's row is replaced only if one is already
					// stored for its number and the server's answernum is non-empty. Questions
					// with no stored row are not added, and stored answers are kept when the
					// server's answernum is empty.
					if (deList != null && deList.size() > 0) {
						for (int i = 0; i < msg.size(); i++) {
							AnswerState topicAnwserBean = new AnswerState();
							topicAnwserBean.setAnswernum(msg.get(i).getAnswernum());
							topicAnwserBean.setDpevltid(msg.get(i).getDpevltid());
							topicAnwserBean.setObsvpointtype(msg.get(i).getObsvpointtype());
							topicAnwserBean.setNo(msg.get(i).getNo());
							topicAnwserBean.setObsvpointcode(msg.get(i).getObsvpointcode());
							topicAnwserBean.setStudentcode(studentcode);
							topicAnwserBean.setBatchno(batchno);
							// Looks up the single row for this question number under the same
							// student, point, batch and type.
							List<AnswerState> topicAnwserBeans = topicAnwserDaos.query(obsvpointcode, studentcode, msg.get(i).getNo(),batchno,obsvpointtype);
							if (topicAnwserBeans != null && topicAnwserBeans.size() > 0&&!TextUtils.isEmpty(msg.get(i).getAnswernum())) {
								topicAnwserDaos.delete(obsvpointcode, studentcode, String.valueOf(msg.get(i).getNo()),batchno,obsvpointtype);
								topicAnwserDaos.insert(topicAnwserBean);
							}

						}
					} else {
						// With no local rows, every question is written from the server data, and
						// any row already stored under its number is deleted first so the insert
						// leaves one row per number.
						for (int i = 0; i < msg.size(); i++) {
							AnswerState topicAnwserBean = new AnswerState();
							topicAnwserBean.setAnswernum(msg.get(i).getAnswernum());
							topicAnwserBean.setDpevltid(msg.get(i).getDpevltid());
							topicAnwserBean.setObsvpointtype(msg.get(i).getObsvpointtype());
							topicAnwserBean.setNo(msg.get(i).getNo());
							topicAnwserBean.setObsvpointcode(msg.get(i).getObsvpointcode());
							topicAnwserBean.setStudentcode(studentcode);
							topicAnwserBean.setBatchno(batchno);
							List<AnswerState> topicAnwserBeans = topicAnwserDaos.query(obsvpointcode, studentcode, msg.get(i).getNo(),batchno,obsvpointtype);
							if (topicAnwserBeans != null && topicAnwserDaos.query(obsvpointcode, studentcode, msg.get(i).getNo(),batchno,obsvpointtype).size() > 0) {
								topicAnwserDaos.delete(obsvpointcode, studentcode, String.valueOf(msg.get(i).getNo()),batchno,obsvpointtype);
							}
							topicAnwserDaos.insert(topicAnwserBean);
						}
					}
					//填充议题的listView
					topicList = new ArrayList<TopicReturnBean>();
					topicList = msg;
					// The adapter gets the same studentcode, obsvpointcode, batchno and
					// obsvpointtype that key the rows written above.
					topicAdapter = new TopicAdapter(getApplicationContext(),topicList,studentcode,obsvpointcode,batchno,obsvpointtype,viewlisteners);
					listView.setAdapter(topicAdapter);
				} else {
					showEmptyImage(2, 1);
				}

			}
		});
	}

	/***
	 * 提交答案接口请求
	 * */
	private void getRequestReport(){
		// Builds the payload from the local rows for this key and skips rows whose answernum is
		// empty. answernum goes through Integer.parseInt, so a non-numeric value throws
		// NumberFormatException.
		showWaitProgressDialog(false);
		List<TopicResquestBean> dealList = new ArrayList<TopicResquestBean>();
		List<TopicReturnBean> topicReturnBeans = new ArrayList<TopicReturnBean>();
		AnswerStateDao topicAnwserDao = new AnswerStateDao();
		List<AnswerState> deList = topicAnwserDao.query(obsvpointcode, studentcode,batchno,obsvpointtype);
		if (deList != null && deList.size() > 0) {
			for (int i = 0; i < deList.size(); i++) {
				if(!TextUtils.isEmpty(deList.get(i).getAnswernum())){
					TopicResquestBean topicRespondBean = new TopicResquestBean();
					topicRespondBean.setObsvpointcode(deList.get(i).getObsvpointcode());
					topicRespondBean.setAnswernum(Integer.parseInt(deList.get(i).getAnswernum()));
					topicRespondBean.setDpevltid(deList.get(i).getDpevltid());
					topicRespondBean.setNo(deList.get(i).getNo());
					topicRespondBean.setObsvpointtype(deList.get(i).getObsvpointtype());
					topicRespondBean.setStudentcode(studentcode);
					dealList.add(topicRespondBean);
				}
			}
		}
		// If no stored row has an answer, the wait dialog is closed and no request is sent.
		if(dealList != null && dealList.size() >= 1 ){
			Map<String, String> params = getRequestMessage(dealList, "110103", null, "07", null, null, null, null, null, null, null, null);
			mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.evaluation_submit_report_url, params, "提交答案接口：", new AsyncHttpManagerMiddle.ResultCallback<List<TopicReturnBean>>() {
				@Override
				public Type getType() {
					return new TypeToken<ResponseMessage<List<TopicReturnBean>>>() {
					}.getType();
				}

				@Override
				public void onError(Throwable ex) {
					MyToast.makeMyText(getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
					dismissWaitDialog();
				}

				@Override
				public void onCancelled(String msg) {
				}

				@Override
				public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<TopicReturnBean> msg) {
					dismissWaitDialog();
					//判断成功
					if(responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
						//弹出提示 提交成功
						MyToast.makeMyText(getApplicationContext(),"提交成功");
						topicAnwserDao.delete(obsvpointcode,studentcode,batchno,obsvpointtype);
						finish();
					}else {
						MyToast.makeMyText(getApplicationContext(),responseHeader.getRspmsg());
					}
				}
			});
		}else {
			dismissWaitDialog();
			MyToast.makeMyText(getApplicationContext(),"您还未答题");
		}
	}

	@Override
	protected void init() {
		// Both requests use this manager, so it must exist before operationUI calls
		// getRequestTopicList.
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getApplicationContext());
	}
}
