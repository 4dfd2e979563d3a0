/*
 * Lays out a day course table from coursebean items. The container layout is inflated once in the
 * constructor, and each amCourse or pmCourseData call inflates one row and appends it to the
 * morning or afternoon list. Calls may come in any number and order, and rows keep call order
 * within each list. setView hands back the course view from that inflated tree for the caller to
 * place in its own layout.
 */
package com.garrelor.evtenix.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.coursebean;

/**
 * 课程表布局
 * 
 * 
 */
public class ConstmCurriculumView_new {
	private final String Tag = "ConstmCurriculumView";
	private Context mContext;
	private LayoutInflater inflater;
	private LinearLayout am_course_fill;
	private LinearLayout pm_course_fill;
	private LinearLayout noonbreak_ll;
	
	View rootView;

	
	public ConstmCurriculumView_new(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);

		// 获取到mainview
		rootView = inflater.inflate(R.layout.course_layout, null);
	}

	/**
	 * 添加早上表单
	 * @param mData 
	 */
	private void addAmCurriculumTable(coursebean mData) {
		am_course_fill = (LinearLayout) rootView
				.findViewById(R.id.am_course_fill);
		am_course_fill.addView(inflaterTable(mData));
	}
	

	/**
	 * 添加下午表单
	 */
	private void addPmCurriculumTable(coursebean mData) {
		pm_course_fill = (LinearLayout) rootView
				.findViewById(R.id.pm_course_fill);
		pm_course_fill.addView(inflaterTable(mData));

	}

	private View inflaterTable(coursebean mData) {
		if (inflater == null) {
			inflater = LayoutInflater.from(mContext);
		}
		// A fresh row is inflated on every call, so repeating an item repeats the row.
		View tableView = inflater.inflate(R.layout.day_course_item, null);
		TextView curriculum_item_key = (TextView) tableView
				.findViewById(R.id.course_tv_key);
		TextView curriculum_item_values = (TextView) tableView
				.findViewById(R.id.course_tv_values);
		TextView curriculum_item_content = (TextView) tableView
				.findViewById(R.id.course_tv_content);
		// 设置午休是否显示
		setLunchVisibility(mData);

		// 填充表单内容
		try {
			// With a null item the first getter throws, and the catch only logs it. The blank row
			// is still returned and appended, and noonbreak_ll is already hidden by then.
			curriculum_item_key.setText(mData.getConame());
			curriculum_item_values.setText(mData.getActvname());

			// An empty content value hides its line entirely instead of leaving a blank gap.
			if (!TextUtils.isEmpty((mData.getContent()))) {
				curriculum_item_content.setVisibility(View.VISIBLE);
				curriculum_item_content.setText(mData.getContent());
			} else {
				curriculum_item_content.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Log.i(Tag, e.toString());
		}
		return tableView;
	}

	/**
	 * 添加下午的数据
	 * 
	 */
	public void pmCourseData(coursebean data) {
		addPmCurriculumTable(data);
	}

	/**
	 * 添加上午的数据
	 */
	public void amCourse(coursebean data) {
		addAmCurriculumTable(data);
	}
	/**
	 * 设置午休布局的显示与隐藏
	 */
	private void setLunchVisibility(coursebean mData){
		// Runs once per row, so the last row added decides the section's visibility: GONE after a
		// null item, VISIBLE after any other.
		noonbreak_ll=(LinearLayout) rootView.findViewById(R.id.noonbreak_ll);
		if (mData == null){
			noonbreak_ll.setVisibility(View.GONE);
		}
		else{
			noonbreak_ll.setVisibility(View.VISIBLE);
		}
	}
	
	public View setView() {
		// Returns the view with id course rather than the root. Order with the add calls does not
		// matter, because both use the same inflated tree.
		return rootView.findViewById(R.id.course);
	}
}
