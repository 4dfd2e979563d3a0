/*
 * Shows one class's sampling details and lets the user choose male and female sampling
 * percentages, then asks the server to generate a sample. operationUI shows a loading image and
 * requests the class detail. The first returned record fills the pie chart, the counts, the status
 * label and the two starting percentages. The plus and minus icons move those percentages in steps
 * of variate, kept within 0 to 100. The commit button sends them, either straight away or after a
 * confirmation dialog, depending on the "flag" extra; a successful generation returns result code
 * 17 and closes the screen.
 */
package com.garrelor.evtenix.ui.fzpg_new.evaluate_sample;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.request.HavaSmapleRequest;
import com.garrelor.evtenix.net.bean.evaluate.request.SimapleCreateRequest;
import com.garrelor.evtenix.net.bean.evaluate.response.HavaSmapleReqesponse;
import com.garrelor.evtenix.net.bean.fzpg.PieBean;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.PieChartView;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 画班级抽样比例饼图
 */
public class HavaSampleActivity extends TempTitleBarActivity implements View.OnClickListener {
	/**
	 * Step that each plus or minus tap applies to a percentage.
	 */
	private final int variate = 5;
	private TextView stateSampleView, validSampleView, manSampleView, womanSampleView;
	private TextView scalewoManView, scaleManView;
	private ImageView btnManRemove, btnManAdd;
	private ImageView btnwoManRemove, btnwoManAdd;
	/**
	 * Percentages sent as the male and female sampling proportions; setSampleData seeds them from
	 * the server response, and after that only the stepper taps change them.
	 */
	int scaleManVlaue, scaleWomanVlaue;
	private Button btnSmapleComit;
	private PieChartView pieChartView;
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	/**
	 * Copied from the boolean "flag" extra, which defaults to false; when true, the button is
	 * labelled for a first generation and the confirmation dialog is skipped.
	 */
	boolean falg;
	/**
	 * Created on first use in showDialog and reused on every later call.
	 */
	TwoButtonOneWarnDialog dialog = null;

	@Override
	protected void init() {
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
	}

	@Override
	protected void setLayoutView() {
		setContentView(R.layout.activity_have_sample_layout);
	}

	@Override
	protected void findViews() {
		getTitlebar().setTitle(getIntent().getStringExtra("classname"));
		pieChartView = (PieChartView) findViewById(R.id.sample_pcv);
		validSampleView = (TextView) findViewById(R.id.valid_sample_number);
		manSampleView = (TextView) findViewById(R.id.sample_man);
		womanSampleView = (TextView) findViewById(R.id.tv_sample_woman);
		stateSampleView = (TextView) findViewById(R.id.tv_sample_state);
		scaleManView = (TextView) findViewById(R.id.tv_sample_man_show);
		scalewoManView = (TextView) findViewById(R.id.tv_sample_woman_show);
		btnManRemove = (ImageView) findViewById(R.id.iv_man_remove);
		btnManAdd = (ImageView) findViewById(R.id.iv_man_add);
		btnwoManRemove = (ImageView) findViewById(R.id.iv_woman_remove);
		btnwoManAdd = (ImageView) findViewById(R.id.iv_woman_add);
		btnSmapleComit = (Button) findViewById(R.id.button_sample);
		// The label follows falg, so it matches the extra only if findExtras has already run.
		if (falg) {
			btnSmapleComit.setText(getString(R.string.generate_sample));
		} else {
			btnSmapleComit.setText(getString(R.string.evaluator_smaple_again));
		}
	}

	@Override
	protected void setListeners() {
		btnManRemove.setOnClickListener(this);
		btnManAdd.setOnClickListener(this);
		btnwoManRemove.setOnClickListener(this);
		btnwoManAdd.setOnClickListener(this);
		btnSmapleComit.setOnClickListener(this);
	}

	private void getClassSmaple() {
		HavaSmapleRequest vo = new HavaSmapleRequest();
		// The request carries only the class code parsed from the "classcode" extra; without that
		// extra no request is sent.
		String classCode = getIntent().getStringExtra("classcode");
		if (classCode != null) {
			vo.setClasscode(StrUtils.string2Int(classCode));
			// The parameter builder takes a list of request beans, so the single bean is wrapped
			// in a one-element list.
			List<HavaSmapleRequest> dealList = new ArrayList<>();
			dealList.add(vo);
			Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "523102", null, "07", null, null,
					null, null, null, null, null, null);
			mAsyncHttpManagerMiddle.postHttp(NetConstants.EvaluateSmaple.EvaluatorClassSmapleDetail, params,
					"班级抽样—详情页(523102)", new AsyncHttpManagerMiddle.ResultCallback<List<HavaSmapleReqesponse>>() {

						@Override
						public void onError(Throwable ex) {
							hideLoadingImage();

						}

						@Override
						public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
								List<HavaSmapleReqesponse> dataList) {
							hideLoadingImage();
							// A response counts as success only when its code equals the
							// success_code string resource; otherwise the server's message is
							// shown as a toast.
							if (responseHeader.getRspcode()
									.equals(getResources().getString(R.string.success_code))) {
								// Only the first record is used; a null or empty list leaves the
								// screen unchanged.
								if (dataList != null && dataList.size() > 0) {
									setSampleData(dataList.get(0));
								}
							} else {
								MyToast.makeMyText(getApplicationContext(), responseHeader.getRspmsg());
							}
						}

						@Override
						public void onCancelled(String ex) {

						}

						@Override
						public Type getType() {
							return new TypeToken<ResponseMessage<List<HavaSmapleReqesponse>>>() {
							}.getType();
						}
					});
		}
	}

	private void setSampleData(HavaSmapleReqesponse reqesponse) {
		if (reqesponse != null) {
			ArrayList<PieBean> infoList = new ArrayList<PieBean>();
			// The two pie slices come from the male and female percentage strings parsed as
			// floats; a null or non-numeric value throws here, before any text is set.
			PieBean pieBean = new PieBean(Float.parseFloat(reqesponse.getMbfb()));
			PieBean pieBean1 = new PieBean(Float.parseFloat(reqesponse.getWbfb()));
			infoList.add(pieBean);
			infoList.add(pieBean1);
			pieChartView.setDatas(infoList);
			validSampleView.setText(getString(R.string.valid_sample_number, reqesponse.getTotalnum()));
			manSampleView.setText(getString(R.string.have_sample_man, reqesponse.getMbfb() + "%", reqesponse.getMnum()));
			womanSampleView
					.setText(getString(R.string.have_sample_woman, reqesponse.getWbfb() + "%", reqesponse.getWnum()));
			String status = reqesponse.getStatus();
			scaleManVlaue = StrUtils.string2Int(reqesponse.getSamplembfb());
			scaleWomanVlaue = StrUtils.string2Int(reqesponse.getSamplewbfb());
			String newStatus = null;
			// Status "0" replaces the server's sample percentages with 20 each and shows the
			// not-sampled label; "1" keeps them and shows the sampled label; any other status
			// leaves newStatus null.
			if ("0".equals(status)) {
				newStatus = getString(R.string.evaluator_smaple_no);
				scaleManVlaue = 20;
				scaleWomanVlaue = 20;
			} else if ("1".equals(status)) {
				newStatus = getString(R.string.evaluator_smaple_yes);
			}
			stateSampleView.setText(newStatus);
			scaleManView.setText(scaleManVlaue + " %");
			scalewoManView.setText(scaleWomanVlaue + " %");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_man_remove:
			// The guard and the clamp keep the value within 0 to 100: from 3, one tap gives -2,
			// which is clamped to 0; at 0 the tap changes nothing.
			if (scaleManVlaue > 0) {
				scaleManVlaue -= variate;
				if (scaleManVlaue < 0) {
					scaleManVlaue = 0;
				}
			}
			scaleManView.setText(scaleManVlaue + "%");
			break;
		case R.id.iv_man_add:
			// Same bound at the top: from 98, one tap gives 103, which is clamped to 100; at 100
			// the tap changes nothing.
			if (scaleManVlaue < 100) {
				scaleManVlaue += variate;
				if (scaleManVlaue > 100) {
					scaleManVlaue = 100;
				}
			}
			scaleManView.setText(scaleManVlaue + "%");
			break;
		case R.id.iv_woman_remove:
			if (scaleWomanVlaue > 0) {
				scaleWomanVlaue -= variate;
				if (scaleWomanVlaue < 0) {
					scaleWomanVlaue = 0;
				}
			}
			scalewoManView.setText(scaleWomanVlaue + "%");
			break;
		case R.id.iv_woman_add:
			if (scaleWomanVlaue < 100) {
				scaleWomanVlaue += variate;
				if (scaleWomanVlaue > 100) {
					scaleWomanVlaue = 100;
				}
			}
			scalewoManView.setText(scaleWomanVlaue + "%");
			break;
		case R.id.button_sample:
			// When both percentages are 0 the tap does nothing, so an all-zero split is never
			// posted.
			if (scaleManVlaue == 0 && scaleWomanVlaue == 0) {

			} else {
				// With falg true the sample is posted immediately; otherwise the user must confirm
				// it first through showDialog.
				if (falg) {
					postSimapeCreate(scaleManVlaue, scaleWomanVlaue);
				} else {
					showDialog();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void operationUI() {
		// Either the onSuccess or the onError callback of the detail request hides this loading
		// image again.
		showLoadingImage();
		getClassSmaple();
	}

	@Override
	protected void findExtras() {
		falg = getIntent().getBooleanExtra("flag", false);
	}

	@Override
	protected void clearMemory() {

	}

	/**
	 * Sends one create request holding the school code from UserInfoStatic, the class code from
	 * the extra, and the two percentages.
	 */
	private void postSimapeCreate(Integer mpro, Integer wpro) {

		List<SimapleCreateRequest> dealList = new ArrayList<>();
		SimapleCreateRequest vo = new SimapleCreateRequest();
		vo.setSchoolcode(StrUtils.string2Int(UserInfoStatic.schoolcode));
		String classcode = getIntent().getStringExtra("classcode");
		vo.setClasscode(StrUtils.string2Int(classcode));
		vo.setMpro(mpro);
		vo.setWpro(wpro);
		dealList.add(vo);
		Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "523001", null, "07", null, null,
				null, null, null, null, null, null);
		mAsyncHttpManagerMiddle.postHttp(NetConstants.EvaluateSmaple.EvaluatorSmapleCreate, params, "班级评估自动取样(523001)",
				new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {

					@Override
					public void onError(Throwable ex) {
						hideLoadingImage();

					}

					@Override
					public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> dataList) {
						hideLoadingImage();
						if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
							// Result code 17 tells the launching screen that a sample was
							// generated, just before this screen closes.
							setResult(17);
							finish();
						} else {
							MyToast.makeMyText(getApplicationContext(), responseHeader.getRspmsg());
						}
					}

					@Override
					public void onCancelled(String ex) {

					}

					@Override
					public Type getType() {
						return new TypeToken<ResponseMessage<List<String>>>() {
						}.getType();
					}
				});
	}

	private void showDialog() {
		if (dialog == null) {
			dialog = new TwoButtonOneWarnDialog(this, getString(R.string.dialog_hint_title), false);
		}
		// The listener is set again on every call. OnSure reads the fields at the moment of
		// confirmation, so it posts whatever the steppers show then, and afterwards it dismisses
		// the dialog.
		dialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {

			@Override
			public void OnSure() {
				postSimapeCreate(scaleManVlaue, scaleWomanVlaue);
				dialog.dismiss();

			}

			@Override
			public void OnCancle() {

			}
		});
		dialog.show();
	}
}
