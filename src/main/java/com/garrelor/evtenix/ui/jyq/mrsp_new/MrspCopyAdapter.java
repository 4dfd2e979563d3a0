/*
 * BaseAdapter that shows each week string of the popup list as a "第N周" row, reusing rows through a
 * ViewHolder stored in the view tag.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrelor.evtenix.R;

import java.util.ArrayList;

import org.xutils.x;

public class MrspCopyAdapter extends BaseAdapter {
	ArrayList<String> weeksDatas;
	public void setDatas(ArrayList<String> weeksDatas) {
		this.weeksDatas = weeksDatas;
	}	
	public ArrayList<String> getData() {
		return this.weeksDatas;
	}
	@Override
	public int getCount() {
		// With no list set yet, the adapter reports zero rows instead of failing.
		if(null == weeksDatas){
			return 0;
		}else{
			return weeksDatas.size();
	}
	}
	@Override
	public Object getItem(int position) {
		return weeksDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mViewHolder;
		// A new row is inflated with the application context from x.app() only when no recycled
		// view is passed in; recycled rows reuse their tagged holder.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(x.app()).inflate(R.layout.yzjh_copy_popu_item, null);
			mViewHolder.tv_weekname = (TextView) convertView.findViewById(R.id.tv_weekname);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		mViewHolder.tv_weekname.setText("第" + weeksDatas.get(position) + "周");


		return convertView;
	}

	private class ViewHolder {
		TextView tv_weekname;
	}
}
