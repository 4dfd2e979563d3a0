/*
 * Splits one ClassSelectorVO list into a leading block of mHeaderSize rows and the rest.
 * getItemViewType picks the kind of row from the position. onCreateViewHolder inflates a
 * full-width "selected" row or a half-span "unselected" cell, and onBindViewHolder fills it
 * according to the holder class. Selected rows show class name and male/female figures, while
 * unselected cells show only the name. Each block shows its title only at its start, and setData
 * swaps the list contents and header size together.
 */
package com.garrelor.evtenix.ui.home_new;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.response.ClassSelectorVO;

import java.util.List;

public class HomeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int SELECTED = 1;
	private static final int UNSELECTED = 2;
	/**
	 * Count of leading rows drawn as selected; positions from this index on are unselected.
	 */
	private int mHeaderSize = 0;

	private final LayoutInflater mLayoutInflater;

	private Context mContext;
	/**
	 * The caller's list is kept rather than copied, so setData clears and refills that same
	 * object.
	 */
	private List<ClassSelectorVO> mDatas;

	public HomeItemAdapter(Context context, List<ClassSelectorVO> datas, int headerSize) {
		mLayoutInflater = LayoutInflater.from(context);
		mContext = context;
		mDatas = datas;
		mHeaderSize = headerSize;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		if (viewType == SELECTED) {
			viewHolder = new EvaluateSelectedViewHolder(mLayoutInflater.inflate(R.layout.evaluate_selected_item, parent, false));
			// The cast requires a StaggeredGridLayoutManager. Inflating with the parent gives the
			// item layout params of that type.
			StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
			params.setFullSpan(true);
		} else {
			viewHolder = new EvaluateUnselectedViewHolder(mLayoutInflater.inflate(R.layout.evaluate_unselected_item, parent, false));
			StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
			params.setFullSpan(false);
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ClassSelectorVO data = mDatas.get(position);
		if (holder instanceof EvaluateSelectedViewHolder) {
			TextView view = (TextView) ((EvaluateSelectedViewHolder) holder).getView(R.id.title);
			// Only the first header row shows the block title.
			if (position == 0) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
			
			// A null class name hides the arrow and leaves the labels as they are. Otherwise a
			// null percent or count is shown as 0, and a percent such as 55 becomes "55%".
			if(data.getClassname() == null){
			    ((EvaluateSelectedViewHolder)holder).getView(R.id.item_arrow).setVisibility(View.GONE);
			}else {
			    ((EvaluateSelectedViewHolder)holder).setText(R.id.tv_label, data.getClassname());
                ((EvaluateSelectedViewHolder)holder).setText(R.id.tv_label2,mContext.getString(R.string.evaluator_class_man,
                        (data.getMbfb() == null ? 0 : data.getMbfb()+"%"),
                        (data.getMnum() == null ? 0 : data.getMnum())));
                ((EvaluateSelectedViewHolder)holder).setText(R.id.tv_label3,mContext.getString(R.string.evaluator_class_woman,
                        (data.getWbfb() == null ? 0 : data.getWbfb()+"%"),
                        (data.getWnum() == null ? 0 : data.getWnum())));
			}
			

		} else if (holder instanceof EvaluateUnselectedViewHolder) {
			TextView view = (TextView) ((EvaluateUnselectedViewHolder) holder).getView(R.id.title);
			// The first unselected cell shows the title. The second uses INVISIBLE, which keeps
			// the title's space unlike GONE, so the two cells start at the same height.
			if (position == mHeaderSize) {
				view.setVisibility(View.VISIBLE);
			} else if(position == (mHeaderSize + 1)){
				view.setVisibility(View.INVISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
			if(data.getClassname() == null){
                ((EvaluateUnselectedViewHolder)holder).getView(R.id.tv_class_name).setVisibility(View.GONE);
            }else{
                ((EvaluateUnselectedViewHolder) holder).setText(R.id.tv_class_name, data.getClassname());
            }
		}

	}

	@Override
	public int getItemCount() {
		// Both branches return the size; a null list throws here.
		return mDatas.size() == 0 ? 0 : mDatas.size();
	}



	@Override
	public int getItemViewType(int position) {
		int viewType;
		// With mHeaderSize 3, positions 0 to 2 are SELECTED and 3 onward are UNSELECTED.
		if (position < mHeaderSize) {
			viewType = SELECTED;
		} else {
			viewType = UNSELECTED;
		}
		return viewType;
	}

	public void setData(List<ClassSelectorVO> datas, int headerSize) {
		// Set before notifyDataSetChanged, so view types are recomputed with the new header size.
		mHeaderSize = headerSize;
		if (mDatas != null) {
			mDatas.clear();
		}
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}

}
