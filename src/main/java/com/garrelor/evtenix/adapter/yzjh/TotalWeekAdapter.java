/*
 * Shows a row of week numbers in which one week is picked and the current week is marked. Binding
 * reads each MyWeeksData's selection flag and its current-week field. Tapping a number moves the
 * isselecte flag from oldPosition to the tapped row, redraws the list and passes the tapped label
 * to the OnItemClickLitener.
 */
package com.garrelor.evtenix.adapter.yzjh;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.jyq.yzjh.MyWeeksData;

import java.util.List;

public class TotalWeekAdapter extends
		RecyclerView.Adapter<TotalWeekAdapter.ViewHolder> {
	private Context context;
	private LayoutInflater mInflater;
	private List<MyWeeksData> mList;
	/**
	 * Index of the row last seen as selected. It is updated during binding and on every click.
	 */
	private int oldPosition = 0;

	public TotalWeekAdapter(Context context, List<MyWeeksData> datas) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		mList = datas;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int i) {

		// The selected style is applied first and the current-week block runs after it. A row that
		// is both selected and current therefore shows the current-week background and white text.
		try {
			// 设置图片
			if (mList.get(i).getIsselecte()) {// 选中效果
				oldPosition = i;
				viewHolder.mImg
						.setBackgroundResource(R.mipmap.yzjh_choose_num);
				viewHolder.mImg.setTextColor(Color.parseColor("#94CE1F"));
				viewHolder.text.setVisibility(View.GONE);
			} else {
				viewHolder.mImg.setBackgroundResource(R.color.transparent);
				viewHolder.mImg.setTextColor(Color.parseColor("#FFFFFF"));
				viewHolder.text.setVisibility(View.GONE);
			}
			// 判断是否是当前周
			if (mList.get(i).getCrrentWeeks() != null) {
				// A non-null current-week field marks this row. The extra label appears only here,
				// because both selection branches hide it.
				viewHolder.mImg.setBackgroundResource(R.mipmap.yzjh_curr);
				viewHolder.text.setVisibility(View.VISIBLE);
				viewHolder.mImg.setTextColor(Color.parseColor("#FFFFFF"));
			}
			viewHolder.mImg.setText(mList.get(i).getWeek());
			viewHolder.mImg.setTextSize(16);
			// The tag holds the row index, so the shared click listener can tell which item the
			// reused view shows.
			viewHolder.mImg.setTag(i + "");
		} catch (Exception e) {
			Log.e("", e.toString());
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {

		View v = mInflater.inflate(R.layout.expression_package_switch_item,
				parent, false);
		ViewHolder viewHolder = new ViewHolder(v);
		viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unflags the previous row before flagging the tapped one, which keeps a single
				// selection.
				mList.get(oldPosition).setIsselecte(false);
				TextView textview = (TextView) v;
				int position = Integer.parseInt(textview.getTag().toString());
				mList.get(position).setIsselecte(true);
				oldPosition = position;
				notifyDataSetChanged();
				if (mOnItemClickLitener != null) {
					// Passes the visible week label to the listener instead of the row index.
					mOnItemClickLitener.onItemClick(textview, textview
							.getText().toString());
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
