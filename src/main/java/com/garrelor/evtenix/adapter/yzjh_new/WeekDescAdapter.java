/*
 * Lists courses as rows, each with a name and an editable value. In edit mode the inputs are
 * single-line; in read mode the text wraps and the inputs are disabled. Data and mode come in
 * through setData and setisEdit, and getView reuses row views through HolderView tags.
 */
package com.garrelor.evtenix.adapter.yzjh_new;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.coursebean;

import java.util.ArrayList;

import org.xutils.x;

public class WeekDescAdapter extends BaseAdapter {
	ArrayList<coursebean> mDatas;
	/**
	 * Edit mode. When true, rows accept input.
	 */
	private  boolean flag=false;
	public void setData(ArrayList<coursebean> mDatas1){
		this.mDatas=mDatas1;
	}
	public ArrayList<coursebean> getData(){
		return  mDatas;
	}
	public void  setisEdit(boolean isedit){
		flag=isedit;
	}
	@Override
	public int getCount() {
		return mDatas==null?0:mDatas.size();
	}

	@Override
	public Object getItem(int i) {
		return mDatas.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		HolderView mHolderView;
		if (view == null) {
			mHolderView = new HolderView();
			// Inflates with the application context from xUtils' x.app() and with no parent view.
			view = LayoutInflater.from(x.app()).inflate(R.layout.yzjh_week_item, null);
			mHolderView.tv_name = (TextView) view.findViewById(R.id.tv_name);
			mHolderView.tv_value = (EditText) view.findViewById(R.id.tv_value);
			// The mode is applied only when a row view is first created. Reused rows keep the mode
			// they were built with, so a later setisEdit call affects only newly created rows.
			if(flag){
				mHolderView.tv_value.setHint("请输入课程名字");
                mHolderView.tv_value.setSingleLine(true);
			}else{
				mHolderView.tv_value.setHint("");
                mHolderView.tv_value.setSingleLine(false);//折行显示
			}
			mHolderView.tv_value.setEnabled(flag);
			mHolderView.tv_value.setFocusable(flag);
			view.setTag(mHolderView);
		}else{
			mHolderView = (HolderView) view.getTag();
		}
		coursebean mcoursebean=mDatas.get(i);
		// A null entry leaves the reused row's previous text in place.
		if(mcoursebean!=null){
			mHolderView.tv_name.setText(mcoursebean.getConame());
			mHolderView.tv_value.setText(mcoursebean.getActvname());
		}
		return view;
	}

	private class HolderView {
		TextView tv_name;
		EditText tv_value;
	}
}
