/*
 * Asks the user to confirm removing a named student from the current collection, and reports the
 * choice to a ViewOnClickListener. The layout is built in the constructor, so the message already
 * contains studentName when the dialog is shown. Either button sends its own id together with the
 * stored childResponse and false, then dismisses the dialog.
 */
package com.garrelor.evtenix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.response.EvaluateSelectChildResponse;
import com.garrelor.evtenix.ui.fzpg.interfaces.ViewOnClickListener;

public class EvaluateCollectDialog extends Dialog implements View.OnClickListener{

	private Context mContext;
	private TextView hintView;
	
	private TextView cancleView;
	private TextView submitView;
	
	private ViewOnClickListener viewOnClickListener;
	private EvaluateSelectChildResponse childResponse;
	
	private String studentName;
	
	public EvaluateCollectDialog(Context context, ViewOnClickListener viewOnClickListener, EvaluateSelectChildResponse childResponse, String studentName) {
		super(context, R.style.CustomProgressDialog);
		this.mContext = context;
		this.viewOnClickListener = viewOnClickListener;
		this.childResponse = childResponse;
		this.studentName = studentName;
		initView();
	}

	private void initView(){
		View view = LayoutInflater.from(mContext).inflate(com.garrelor.evtenix.R.layout.twobtonewarn_dialog_layout, null);
		setContentView(view);
		
		hintView = (TextView) view.findViewById(R.id.dialog_content);
		cancleView = (TextView) view.findViewById(R.id.cancle_btn);
		submitView = (TextView) view.findViewById(R.id.sure_btn);
		
		cancleView.setOnClickListener(this);
		submitView.setOnClickListener(this);
		
		// The name is concatenated as given, so a null name appears as the text "null".
		hintView.setText("将从本次采集中移除" + studentName + "，是否保存TA的本次采集的全部数据");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_btn:
			// The listener is called without a null check, so one must be supplied at
			// construction.
			viewOnClickListener.onViewClicked(R.id.evaluate_collect_sure_view, childResponse, false);
			this.dismiss();
			break;
		case R.id.cancle_btn:
			viewOnClickListener.onViewClicked(R.id.evaluate_collect_cancle_view, childResponse, false);
			this.dismiss();
			break;
		default:
			break;
		}
	}
}
