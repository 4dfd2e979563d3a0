/*
 * Collects a new leave request (a cause, a start and end date, and an optional note) and submits
 * it to the server. The cause comes from a bottom dialog whose rows are routed through the shared
 * onClick, or from a result delivered under request code 0. Dates come from a wheel time popup
 * whose choice is posted to mHandler, which writes it into the begin or end field chosen by
 * bigainOrEnd and clears it again if isSure finds the start after the end. On submit, getInfo
 * copies the fields into deal2 and getContent sends it; on the success code, setResult returns the
 * launching intent with RESULT_OK and closes the screen.
 */
package com.garrelor.evtenix.ui.dzqj;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.dzqj.AskForLeaveGiveCauseRequestDeal;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.wheel.PopWindowWheelTime;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_askforleave_quest)
public class AskForLeaveGiveCauseActivity  extends TempTitleBarActivity implements View.OnClickListener{
	
	private LinearLayout ll_contact_we;
	private LinearLayout ll_honday;
	private LinearLayout ll_cancel;
	
	//头布局
	@ViewInject(R.id.askforleave_quest_layout)
	LinearLayout askforleave_quest_layout;	
	 @ViewInject(R.id.cause_layout)
	 LinearLayout cause_layout;
	 @ViewInject(R.id.begainTlayout)
	 LinearLayout begainLayout;
	 @ViewInject(R.id.endTlayout)
	 LinearLayout endLayout;
	 @ViewInject(R.id.give_me_cause)
	 TextView cause;
	 @ViewInject(R.id.holidayLong)
	 TextView holidayLong_text;
	 @ViewInject(R.id.begainTimeText)
	 TextView begainTimeText;
	 @ViewInject(R.id.endTimeText)
	 TextView endTimeText;
	 @ViewInject(R.id.editText_parents_word)
	 EditText editText_parents_word;
	 @ViewInject(R.id.button_yellow)
	 Button btn_submit;
	 @ViewInject(R.id.showNumber)
	 TextView showNumber;
	 
	/**
	 * Built lazily by initAboutDialog on the first showCousedialog call; the dialog-row cases in
	 * onClick can only fire once it exists.
	 */
	private Dialog mMenuDialog;
	private String selectedTime=null;
	/**
	 * Result of the latest isSure check, refreshed in mHandler after every date pick.
	 */
	Boolean timeValid;
	
	private String causeStr=null;
	/**
	 * Message codes telling mHandler whether a pick belongs to the begin or the end field; only
	 * mHandler reads them, so any two distinct values work.
	 */
	private final int BIGAINT_MESSAGE=202029;
	private final int ENDT_MESSAGE=303039;
	/**
	 * True for the begin field, false for the end field, and null until a time row is first
	 * tapped; onClick sets it before iniPick because the popup's dismiss listener unboxes it.
	 */
	Boolean bigainOrEnd=null;
	
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	/**
	 * One request object reused across submits; getInfo overwrites its reason and dates each time,
	 * but sets content1 only for a non-empty note, so an earlier note stays if the box is later
	 * cleared.
	 */
	AskForLeaveGiveCauseRequestDeal deal2;
	@Override
	protected void init() {
		btn_submit.setText("提交");
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
		deal2=new AskForLeaveGiveCauseRequestDeal();
		
	}
	@Override
	protected void setLayoutView() {
		
	}

	@Override
	protected void findViews() {
		
	}

	@Override
	protected void setListeners() {
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getContent();
			}
		});
		begainLayout.setOnClickListener(this);
		endLayout.setOnClickListener(this);
		cause_layout.setOnClickListener(this);
		editText_parents_word.addTextChangedListener(watcher);
	}

	@Override
	protected void operationUI() {
		
	}

	@Override
	protected void findExtras() {
		
	}
	@Override
	protected void clearMemory() {
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cause_layout:
			showCousedialog();
			break;
		case R.id.begainTlayout:
			bigainOrEnd=true;
			iniPick();
			break;
		case R.id.endTlayout:
			bigainOrEnd=false;
			iniPick();
			break;
		// The dialog rows share this listener; the text written here is what getInfo later maps to
		// a reason code.
		case R.id.paiyizhang_:
			cause.setText("事假");
			mMenuDialog.dismiss();
			break;
			
		case R.id.ll_contact_we_:
			cause.setText("病假");
			mMenuDialog.dismiss();
			break;
			
		case R.id.ll_cancel_:	
			mMenuDialog.dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 发送获取新增假条的请求
	 * **/
	private void getContent(){
		List<AskForLeaveGiveCauseRequestDeal> dealList=new ArrayList<AskForLeaveGiveCauseRequestDeal>();
		// Nothing is sent when getInfo returns false; it has already shown a toast naming the
		// missing field.
		if(getInfo()){
			dealList.add(deal2);
			Map<String, String> params = getRequestMessage(dealList,"505007",null,"05",null,null,null,null,null,null,null,null);
			// The wait dialog is dismissed in onSuccess and onError; onCancelled leaves it
			// showing.
			showWaitProgressDialog(false);
			mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.askforleave_request,params,"电子请假申请页面:",new AsyncHttpManagerMiddle.ResultCallback<List<AskForLeaveGiveCauseRequestDeal>>() {
			@Override
				public Type getType() {
					return new TypeToken<ResponseMessage<List<AskForLeaveGiveCauseRequestDeal>>>() {}.getType();
				}
					@Override
				public void onSuccess(Header head,ResponseBusinessHeader responseHead,	List<AskForLeaveGiveCauseRequestDeal> tData) {
						if (responseHead != null && responseHead.getRspcode()!=null) {
							// Success means rspcode equals the success_code resource. Both
							// branches toast the server message, but only success closes the
							// screen. A null header or code shows no toast, yet the wait dialog is
							// still dismissed below.
							if (responseHead.getRspcode().equals(getResources().getString(R.string.success_code))) {
								MyToast.makeMyText(AskForLeaveGiveCauseActivity.this, responseHead.getRspmsg());
								setResult();
							} else {
								MyToast.makeMyText(AskForLeaveGiveCauseActivity.this, responseHead.getRspmsg());
							}
						}
						dismissWaitDialog();
					}
						@Override
					public void onError(Throwable error) {
							dismissWaitDialog();
					}
						@Override
					public void onCancelled(String msg) {
					}});
		}
	}
	
	
	/**
	 *获取填写信息
	 * */
	private boolean getInfo(){
		String causeStr=cause.getText().toString().trim();
		String begainT=begainTimeText.getText().toString().trim();
		String endT=endTimeText.getText().toString().trim();
		String leaveWord=editText_parents_word.getText().toString().trim();
		if(deal2==null){
			deal2=new AskForLeaveGiveCauseRequestDeal();
		}else{
		if(TextUtils.isEmpty(causeStr)){
			MyToast.makeMyText(AskForLeaveGiveCauseActivity.this,"请填写请假原因");
			return false;
		}else{
			// The two dialog texts map to reason codes "1" and "0"; any other cause text, such as
			// one returned through onActivityResult, leaves the reason unchanged.
			if(causeStr.equals("事假")){
				deal2.setReason("1");
			}else if(causeStr.equals("病假")){
				deal2.setReason("0");
			}
		}
		// Both dates are required here; their order was already enforced in mHandler when each one
		// was picked.
		if(TextUtils.isEmpty(begainT)||TextUtils.isEmpty(endT)){
			MyToast.makeMyText(AskForLeaveGiveCauseActivity.this,"请填写请假时间");
			return false;
		}else{
			deal2.setStartleave(begainT);
			deal2.setEndleave(endT);
		}
		if(!TextUtils.isEmpty(leaveWord)){
			deal2.setContent1(leaveWord);
		}
		}
		return true;
	}


	/**
	 * 点击后弹出
	 * */
	private void iniPick(){
		String date=StringUtils.getDateTime();
		PopWindowWheelTime pop_tx = new PopWindowWheelTime(1, this, date);
		pop_tx.setPopWindowDismissListener(new PopWindowWheelTime.PopWindowDismissListener() {

			@Override
			public void onDismissListener(int userChooseDone,
					String time, String date) {
				// Restores full window opacity on every dismiss, whether or not a time was chosen.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				// An empty time means the user made no choice, so both date fields keep their
				// current text.
				if (!TextUtils.isEmpty(time)) {
					selectedTime = time;
					Message msg=new Message();
					if(bigainOrEnd){
						msg.what=BIGAINT_MESSAGE;
						msg.obj=selectedTime;
						mHandler.sendMessage(msg);
						}else{
						msg.what=ENDT_MESSAGE;
						msg.obj=selectedTime;
						mHandler.sendMessage(msg);	
					}
				}
			}
		});
		pop_tx.showAsDropDown(askforleave_quest_layout);
	}
	
	private Handler mHandler=new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case BIGAINT_MESSAGE:
					String big_time=(String) msg.obj;
					begainTimeText.setText(big_time);
					timeValid=isSure();
					// When isSure reports the start after the end, only the field just set is
					// cleared, so the earlier valid pick survives and the user must choose this
					// one again.
					if(begainTimeText.getText().toString()!= null&&endTimeText.getText().toString()!= null&&timeValid==false){	
						
						MyToast.makeMyText(AskForLeaveGiveCauseActivity.this, "开始时间不正确");
						begainTimeText.setText(""); 
					}
					break;
				case ENDT_MESSAGE:
					String endT_time=(String) msg.obj;
					endTimeText.setText(endT_time);
					timeValid=isSure();
					if(begainTimeText.getText().toString()!= null&&endTimeText.getText().toString()!= null&&timeValid==false){
						
						MyToast.makeMyText(AskForLeaveGiveCauseActivity.this, "结束时间不正确");
						endTimeText.setText("");
					}
					break;
				default:
					break;
						}
						return false;
						}
		});
	
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitlebar().getTitleView().setText("新建假条");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cause delivered by another screen under request code 0 replaces the shown cause, just
		// as a dialog pick does.
		if(requestCode==0&&resultCode==RESULT_OK){
			 Bundle bundle = data.getExtras();
		     causeStr = bundle.getString("cause");
			 cause.setText(causeStr);
				}
		
	}
	
	private void setResult(){
		// Returns the launching intent, with its own extras put back, as the RESULT_OK result;
		// onBackPressed then closes the screen.
		Intent intent =getIntent();
		Bundle bundle =  intent.getExtras();
		intent.putExtras(bundle);
		setResult(RESULT_OK,intent);
		onBackPressed();
	}
	
	/**
	 * 比较用户输入的请假起始日期和结束日期
	 * @return
	 */
	private Boolean isSure() {
		String start=null;
		String end=null;
		if(begainTimeText.getText().toString()!= null){
		  start  = begainTimeText.getText().toString().trim().trim();
	     }
		if(endTimeText.getText().toString().trim()!= null){
		   end = endTimeText.getText().toString().trim();
	    }
	    // Only the leading yyyy-MM-dd part is parsed and any trailing text is ignored, so two
	    // times on the same day compare equal and count as valid. A start day after the end day
	    // gives compareTo > 0 and returns false.
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    try {
	      Date startDate = sdf.parse(start);
	      Date endDate = sdf.parse(end);
	      if (startDate.compareTo(endDate) > 0) {
	    	return false;
	       }
	    } catch (Exception e){}
	    return true;
	 }
	
	private void initAboutDialog() {
		mMenuDialog = new Dialog(this, R.style.MenuDialog);
		mMenuDialog.setContentView(R.layout.askforleave_cause_dialog_layout);
		ll_cancel=(LinearLayout)mMenuDialog.findViewById(R.id.ll_cancel_);
		ll_contact_we=(LinearLayout)mMenuDialog.findViewById(R.id.ll_contact_we_);
		ll_honday=(LinearLayout)mMenuDialog.findViewById(R.id.paiyizhang_);
		// Tapping outside closes the dialog without changing the cause.
		mMenuDialog.setCanceledOnTouchOutside(true);
		ll_honday.setOnClickListener(this);
		ll_contact_we.setOnClickListener(this);
		ll_cancel.setOnClickListener(this);
		
	}

	private void showCousedialog() {
		if (mMenuDialog == null) {
			initAboutDialog();
		}
		if (mMenuDialog != null) {
			Window dialogWindow = mMenuDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// Full width and bottom gravity make the dialog a sheet anchored to the bottom of the
			// screen.
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setAttributes(lp);
			mMenuDialog.show();
		}
	}
	
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String text=editText_parents_word.getText().toString();
			int len=text.length();
			// This only displays the length: typing 15 characters shows "15/200", and nothing here
			// stops input beyond 200.
			showNumber.setText(len+"/"+"200");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
}
