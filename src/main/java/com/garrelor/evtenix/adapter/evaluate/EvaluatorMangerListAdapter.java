/*
 * Feeds a staggered-grid RecyclerView with two kinds of entries. Group titles sit at position 0
 * and at mHeaderSize and span the full width; every other position is an evaluator name chip.
 * onCreateViewHolder picks the holder class from getItemViewType, and onBindViewHolder tells the
 * two apart again with instanceof. setData swaps the list and the split point together and redraws
 * every row.
 */
package com.garrelor.evtenix.adapter.evaluate;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.evaluate.holder.EvaluatorHolder;
import com.garrelor.evtenix.adapter.evaluate.holder.EvaluatorViewHolder;
import com.garrelor.evtenix.net.bean.evaluate.bean.evaluate.response.EvaluatorChangelistBean;
import com.garrelor.evtenix.ui.mine.registration_rate.viewholder.BaseHolder;

import java.util.List;

/**
 * <p>功能：评价人员管理适配器</p>
 */
public class EvaluatorMangerListAdapter extends RecyclerView.Adapter<BaseHolder>{
	private Context mContext;
	private List<EvaluatorChangelistBean> data;
	/**
	 * This is the position of the second group title. With 4, positions 0 and 4 are titles,
	 * positions 1 to 3 form the first group, and position 5 onward forms the second.
	 */
	private int mHeaderSize;
	
	public EvaluatorMangerListAdapter(Context context,List<EvaluatorChangelistBean> data,int headerSize) {
		mContext=context;
		this.data=data;
		this.mHeaderSize=headerSize;
	}

	@Override
	public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		BaseHolder holder=null;
		// setFullSpan makes a title take a whole grid row. The cast requires
		// StaggeredGridLayoutManager layout params; with any other layout manager it throws
		// ClassCastException.
		if (viewType== SELECTED) {
			holder=new EvaluatorHolder(R.layout.un_evalute_item, parent);
			((StaggeredGridLayoutManager.LayoutParams)holder.itemView.getLayoutParams()).setFullSpan(true);
		}else {
			holder=new EvaluatorViewHolder(R.layout.evaluator_item_recy, parent);
			((StaggeredGridLayoutManager.LayoutParams)holder.itemView.getLayoutParams()).setFullSpan(false);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(BaseHolder holder, int position) {
		  EvaluatorChangelistBean item = data.get(position);
		  if (holder instanceof EvaluatorHolder) {
			  holder.setText(R.id.type_title, item.getUsername());
			  // The divider shows only on the second title. Position 0 is excluded, so when
			  // mHeaderSize is 0 the single title at the top has no divider.
			  if (position !=0&&position==mHeaderSize) {
				  holder.getView(R.id.views).setVisibility(View.VISIBLE);
			  }else {
				  holder.getView(R.id.views).setVisibility(View.GONE);
			  }
			
		}else if (holder instanceof EvaluatorViewHolder) {
			ImageView  deleteImag = (ImageView) holder.getView(R.id.iv_delete);
			TextView nameView = (TextView) holder.getView(R.id.tv_evaluator_name);
			nameView.setText(item.getUsername());
			// An evaluator gets a visible delete icon and the theme-colored style. Anyone else
			// gets a plain grey chip with no delete icon.
			if (item.isEvaluator()) {
				deleteImag.setVisibility(View.VISIBLE);
				nameView.setBackgroundResource(R.drawable.evaluator_manger_style);
				nameView.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
			}else {
				deleteImag.setVisibility(View.GONE);
				nameView.setBackgroundResource(R.drawable.babyvideocorners);
				nameView.setTextColor(ContextCompat.getColor(mContext, R.color.text_coclor_666666));
			}
		}
	}
	@Override
	public int getItemViewType(int position) {
		// When mHeaderSize is 0, both tests match only position 0, so the list has a single title.
		return (position==0||position==mHeaderSize)?SELECTED:UNSELECTED;
	}
	
	@Override
	public int getItemCount() {
		return data==null?0:data.size();
	}
	
	
	/**
	 * The list and the header size are set together because the view types depend on both.
	 * notifyDataSetChanged then rebinds every row.
	 */
	public void  setData(List<EvaluatorChangelistBean> data,int headerSize) {
		mHeaderSize=headerSize;
		this.data=data;
		notifyDataSetChanged();
	}
	
	/**
	 * These values only need to differ from each other, so the two view types stay distinct.
	 */
	private final static int SELECTED=0X00000011;//分组标题布局类型
	private final static int UNSELECTED=0X00000022;//评价人员条目布局类型
}
