/*
 * Shows one week's days as a horizontal strip, with a weekday label and a shortened date in each
 * cell, and lets the user pick one day. onBindViewHolder draws each weeksbean and stores the row
 * index in the tags of both text views. The click listeners read that tag back, move the isSelecte
 * flag from oldPosition to the tapped row, redraw every row and report the index to
 * OnCourseItemClickLitener. The selection is kept in the list's items, and callers can swap or
 * read that list through setData and getData.
 */
package com.garrelor.evtenix.adapter.yzjh_new;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.weeksbean;

import java.util.List;

public class CourseWeekAdapter extends RecyclerView.Adapter<CourseWeekAdapter.ViewHolder> {
	private LayoutInflater mInflater;
	private List<weeksbean> mList;
	private int currentPosition;
	/**
	 * Index of the row last known to be selected. Binding and clicks both update it, and a click
	 * unflags this row first.
	 */
	private int oldPosition = 0;
	/**
	 * This must be an Activity, because each ViewHolder casts it to read the screen width.
	 */
	private Context mContext;

	public CourseWeekAdapter(Context context, List<weeksbean> datas) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.mList = datas;
	}
	/**
	 * Replaces the list without notifying the RecyclerView, so the caller has to refresh the
	 * adapter afterwards. oldPosition still refers to the old list until a selected row is bound
	 * or a cell is clicked.
	 */
	public void setData(List<weeksbean> datas){
		this.mList=datas;
	}
	public List<weeksbean> getData(){
		return mList;
	}

	// 必须重写的方法，可获取列表长度
	@Override
	public int getItemCount() {
		// A null list counts as empty, so the adapter can be attached before any data arrives.
		return mList==null?0:mList.size();
	}

	public void setSelection(int position) {
		currentPosition = position;
	}

	// 必须重写的方法，用于绑定数据
	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		try {
			// The week number arrives as text. Values 1 to 7 map to Monday through Sunday, and
			// other numbers leave the label unchanged. A non-numeric value throws into the catch
			// below, which skips the rest of this row's binding.
			switch (Integer.parseInt(mList.get(position).getWeeks())) {
				case 1:
					viewHolder.tvText.setText("周一");
					break;
				case 2:
					viewHolder.tvText.setText("周二");
					break;
				case 3:
					viewHolder.tvText.setText("周三");
					break;
				case 4:
					viewHolder.tvText.setText("周四");
					break;
				case 5:
					viewHolder.tvText.setText("周五");
					break;
				case 6:
					viewHolder.tvText.setText("周六");
					break;
				case 7:
					viewHolder.tvText.setText("周日");
					break;
			}
			// Selected rows get green text and a visible marker. Other rows get dark text and an
			// INVISIBLE marker, which still keeps its space in the layout.
			if (mList.get(position).isSelecte() ){
				oldPosition = position;
				viewHolder.tvCalendar.setTextColor(ContextCompat.getColor(mContext,R.color.green_4CE261));
				viewHolder.tvText.setTextColor(ContextCompat.getColor(mContext,R.color.green_4CE261));
				viewHolder.iv_yzjh_choose_week.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_yzjh_choose_week.setVisibility(View.INVISIBLE);
				viewHolder.tvCalendar.setTextColor(ContextCompat.getColor(mContext,R.color.text_coclor_333333));
				viewHolder.tvText.setTextColor(ContextCompat.getColor(mContext,R.color.text_coclor_333333));
			}
			if (  mList.get(position).getActvdate() != null || !"".equals(mList.get(position).getActvdate())) {
				viewHolder.tvCalendar.setText(cutStrs(mList.get(position).getActvdate()));
			}

			// The index is kept as a string tag because each holder's listeners are created once
			// and must find out which row the reused view shows now.
			viewHolder.tvCalendar.setTag(position + "");
			viewHolder.tvText.setTag(position + "");
		} catch (Exception e) {
			Log.e("debug", e.toString());
		}
	}

	// 必须重写的方法，用于创建每个条目的视图holder以及进行初始化
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		View view = mInflater.inflate(R.layout.grid_course_item_calendar, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.tvCalendar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the previous selection first, so only one item stays flagged as long as
				// only one was flagged before the click.
				mList.get(oldPosition).setSelecte(false);
				TextView textview = (TextView) v;
				int position = Integer.parseInt(textview.getTag().toString());
				mList.get(position).setSelecte(true);
				oldPosition = position;
				// Redraws every row, because both the old cell and the new cell change their look.
				notifyDataSetChanged();
				if (mOnItemClickLitener != null) {
					// The listener receives the row index as a string, not the date.
					mOnItemClickLitener.onItemClick(textview,position+"");
				}
			}
		});
		viewHolder.tvText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mList.get(oldPosition).setSelecte(false);
				TextView textview = (TextView) v;
				int position = Integer.parseInt(textview.getTag().toString());
				mList.get(position).setSelecte(true);
				oldPosition = position;
				notifyDataSetChanged();
				if (mOnItemClickLitener != null) {
					mOnItemClickLitener.onItemClick(textview,position+"");
				}
			}
		});
		//设置点击复用
		viewHolder.setIsRecyclable(true);
		return viewHolder;
	}

	private OnCourseItemClickLitener mOnItemClickLitener;

	public void setOnCourseItemClickLitener(OnCourseItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public interface OnCourseItemClickLitener {
		void onItemClick(View view, String day);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvCalendar;
		TextView tvText;
		LinearLayout course;
		ImageView iv_yzjh_choose_week;
		public ViewHolder(View itemView) {
			super(itemView);
			tvCalendar = (TextView) itemView.findViewById(R.id.tv_calendar1);
			tvText = (TextView) itemView.findViewById(R.id.tv_text1);
			course = (LinearLayout) itemView.findViewById(R.id.course);
			iv_yzjh_choose_week = (ImageView) itemView.findViewById(R.id.iv_yzjh_choose_week);
			ViewGroup.LayoutParams params = course.getLayoutParams();
			WindowManager manager = ((Activity)mContext).getWindowManager();
			DisplayMetrics outMetrics = new DisplayMetrics();
			manager.getDefaultDisplay().getMetrics(outMetrics);
			// Each cell is one fifth of the screen width; for example, 1080 px gives 216 px per
			// cell, so five days fit across.
			params.width =   outMetrics.widthPixels/5;
			course.setLayoutParams(params);

		}
	}
	/**
	 * Turns a string laid out as yyyy-MM-dd into a month-day label without leading zeros, testing
	 * the tens digits at index 5 (month) and index 8 (day). So yyyy-0M-0D gives M-D, yyyy-0M-DD
	 * gives M-DD, yyyy-MM-0D gives MM-D and yyyy-MM-DD gives MM-DD. A null or too-short string
	 * throws, the exception is caught, and the label is empty.
	 */
	private String cutStrs(String currentDate) {
		String calendar = "";
		try {
			String oneStr = currentDate.substring(5, 6);
			String towStr = currentDate.substring(8, 9);
			if (oneStr.equals("0") && towStr.equals("0")) {
				calendar = currentDate.substring(6, 8)
						+ currentDate.substring(9, 10);
			} else if (oneStr.equals("0") && !towStr.equals("0")) {
				calendar = currentDate.substring(6, 10);
			} else if (!oneStr.equals("0") && towStr.equals("0")) {
				calendar = currentDate.substring(5, 8)
						+ currentDate.substring(9, 10);
			} else {
				calendar = currentDate.substring(5, 10);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return calendar;
	}

}
