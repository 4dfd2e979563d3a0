/*
 * Lazily created single instance that shows a confirm dialog asking whether to give up editing.
 * The positive button finishes the context given to showSaveDialog, so that context must be an
 * Activity or the cast fails; the negative button only dismisses the dialog.
 */
package com.garrelor.evtenix.ui.czzj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.garrelor.evtenix.R;

public class DialogShow {
	/**
	 * volatile makes other threads see a fully built instance after the unlocked check passes.
	 */
	private volatile static DialogShow instance = null;

	private DialogShow(){}
	public static DialogShow getInstance(){
		if (instance == null) {
			synchronized (DialogShow.class) {
				// Checked again under the lock so two threads that both saw null create only one
				// instance.
				if (instance == null) {
					instance = new DialogShow();
				}
			}
		}
		return instance;
	}
	public void showSaveDialog(Context context){
		// 创建退出对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setIcon(R.mipmap.help);
		builder.setMessage("确定要放弃编辑吗?");
		// A new listener per dialog, each holding the context it was shown in.
		OnCancelDialogClickListenerImpl mOnCancelDialogClickListenerImpl = new OnCancelDialogClickListenerImpl();
		mOnCancelDialogClickListenerImpl.setContext(context);
		builder.setPositiveButton("确定", mOnCancelDialogClickListenerImpl);
		builder.setNegativeButton("取消", new OnDialogClickListenerDiamissImpl());
		builder.create().show();
	}
	private class OnDialogClickListenerDiamissImpl implements DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
		
	}
	private class OnCancelDialogClickListenerImpl implements DialogInterface.OnClickListener{
		Context context;
		private void setContext(Context context){
			this.context = context;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			((Activity)context).finish();
		}
	}
}
