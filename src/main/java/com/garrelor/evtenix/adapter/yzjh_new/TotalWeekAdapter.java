/*
 * Shows the row of week numbers with one week highlighted and the current week marked. The
 * highlight follows weeknum_choose, a one-based week number. When the row at weeknum_choose-1 is
 * bound, onBindViewHolder moves the isselecte flag from oldPosition onto it. A tap changes no
 * flags and triggers no redraw: it stores a value in weeknum_choose and reports the tapped label
 * to the OnItemClickLitener.
 */
package com.garrelor.evtenix.adapter.yzjh_new;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.MyWeeksData;

import java.util.List;

public class TotalWeekAdapter extends
		RecyclerView.Adapter<TotalWeekAdapter.ViewHolder> {
	private Context context;
	private LayoutInflater mInflater;
	private List<MyWeeksData> mList;
	private int oldPosition = 0;
	/**
	 * The default of 1 selects the row at index 0 the first time it is bound.
	 */
	private int weeknum_choose = 1;//默认

	public TotalWeekAdapter(Context context, List<MyWeeksData> datas) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		mList = datas;
	}
	/**
	 * Does not notify the RecyclerView, so the new list and chosen week appear only after the
	 * caller refreshes the adapter.
	 */
	public void setData(List<MyWeeksData> datas,int weeknum_choose){
		this.mList=datas;
		this.weeknum_choose=weeknum_choose;
	}
	public List<MyWeeksData> getData(){
		return  this.mList;
	}
	/**
	 * Lets callers read or restore oldPosition, the index whose flag the next move clears.
	 */
	public int getLastPosition(){
		return oldPosition;
	}
	public void setPosition(int pos){
		this.oldPosition=pos;
	}

	@Override
	public int getItemCount() {
		return mList==null?0:mList.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
		MyWeeksData myWeeksData=mList.get(i);
		if(myWeeksData!=null){
			// Example: with weeknum_choose 3, binding row index 2 clears the flag at oldPosition
			// and sets it on row 2. A row that was drawn earlier keeps its old look until it is
			// bound again.
			if(i==weeknum_choose-1){
				mList.get(oldPosition).setIsselecte(false);
				mList.get(i).setIsselecte(true);
			}
			// 设置图片
			if (myWeeksData.getIsselecte()) {// 选中效果
				oldPosition = i;
				viewHolder.mImg.setBackgroundResource(R.mipmap.yzjh_choose_num);
				viewHolder.mImg.setTextColor(Color.parseColor("#94CE1F"));
				viewHolder.text.setVisibility(View.GONE);
			} else {
				// Unselected rows get the normal background and white text.
				viewHolder.mImg.setBackgroundResource(R.mipmap.yzjh_normal);
				viewHolder.mImg.setTextColor(Color.parseColor("#FFFFFF"));
				viewHolder.text.setVisibility(View.GONE);
			}
			// 判断是否是当前周
			if(!TextUtils.isEmpty(myWeeksData.getCrrentWeeks())){
				viewHolder.mImg.setBackgroundResource(R.mipmap.yzjh_curr);
				viewHolder.text.setVisibility(View.VISIBLE);
				viewHolder.mImg.setTextColor(Color.parseColor("#FFFFFF"));
			}
			viewHolder.mImg.setText(myWeeksData.getWeek());
			viewHolder.mImg.setTextSize(16);
			viewHolder.mImg.setTag(i + "");
		}

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		View v = mInflater.inflate(R.layout.expression_package_switch_item,
				parent, false);
		ViewHolder viewHolder = new ViewHolder(v);
		viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView textview = (TextView) v;
				weeknum_choose=viewType;
				if (mOnItemClickLitener != null) {
					mOnItemClickLitener.onItemClick(textview, textview.getText().toString());
				}
			}
		});
		// 设置点击复用
		viewHolder.setIsRecyclable(true);
		return viewHolder;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		TextView text;
		TextView mImg;

		public ViewHolder(final View v) {
			super(v);
			mImg = (TextView) v.findViewById(R.id.exp_iv_logo);
			text = (TextView) v.findViewById(R.id.tv_text);
		}
	}

	private OnItemClickLitener mOnItemClickLitener;

	public void setmOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public interface OnItemClickLitener {
		void onItemClick(View view, String day);
	}

}
