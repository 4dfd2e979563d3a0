/*
 * Shows a confirm dialog with a title and two buttons whose texts come from a DialogHintBean, each
 * falling back to a built-in default when null or empty. The constructor inflates the layout and
 * sets the texts and click handlers at once, so the hint must be passed in then; the texts are not
 * read again afterwards. The positive button reports its id to the caller's listener and then
 * dismisses. The negative button only dismisses.
 */
package com.garrelor.evtenix.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.DialogHintBean;

public class AutoPublicDialog extends Dialog implements android.view.View.OnClickListener {
	
	private Context mContext;
	private Button sureBtn,cancleBtn;
	private TextView titleView;
	private LinearLayout layout;
	private boolean flag;
	private DialogHintBean  hint;
	private ViewOnClickListener viewOnClickListener;
	
	/**
	 * The listener is called without a null check on the positive click, so it must be non-null.
	 */
	public AutoPublicDialog(Context context,ViewOnClickListener viewOnClickListener,DialogHintBean hint) {
		super(context, R.style.CustomProgressDialog);
		mContext = context;
		this.viewOnClickListener = viewOnClickListener;
		this.hint = hint;
		initView();
	}
	
	private  void initView(){
		View view = LayoutInflater.from(mContext).inflate(R.layout.auto_public_layout, null);
		setContentView(view);
		sureBtn = (Button) (view.findViewById(R.id.btn_pos));
		cancleBtn = (Button) (view.findViewById(R.id.btn_neg));
		titleView = (TextView) view.findViewById(R.id.txt_title);
		layout = (LinearLayout) view.findViewById(R.id.dialog_layout);
		// A null hint uses all three defaults. Otherwise each text is checked on its own, so a
		// bean may fill only some of them.
		if(hint!=null){
			if(TextUtils.isEmpty(hint.getHint())){
				titleView.setText("确定要取消操作?");
			}else{
				titleView.setText((hint.getHint()));
			}
			if(TextUtils.isEmpty(hint.getSure())){
				sureBtn.setText("确定");
			}else {
				sureBtn.setText(hint.getSure());
			}
			if(TextUtils.isEmpty(hint.getCanlce())){
				cancleBtn.setText("取消");
			}else {
				cancleBtn.setText(hint.getCanlce());
			}
		}else{
			titleView.setText("确定要取消操作?");
			sureBtn.setText("确定");
			cancleBtn.setText("取消");
		}
		sureBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_neg:
				this.dismiss();
				break;
			case R.id.btn_pos:
				// Reports the click before dismissing, passing null for the data and location
				// arguments.
				viewOnClickListener.onViewClicked(R.id.btn_pos, null, null);
				this.dismiss();
				break;
			default:
				break;
		}
	}

	public interface ViewOnClickListener{
		
		/**
		 * 对接收到的任意指令的详端
		 * 
		 * @param id
		 *            ，view的id
		 * @param data
		 *            ，关联数据
		 * @param loc
		 *            ，扩展参数
		 */
		public void onViewClicked(int id, Object data, int[] loc);

		/**
		 * 将外围的可以传递的view传递出去
		 * 
		 * @param view
		 *            ,外围的view
		 * @param data
		 *            ,view的信息
		 */
		public void transmitView(View view, Object data);
	}


}
