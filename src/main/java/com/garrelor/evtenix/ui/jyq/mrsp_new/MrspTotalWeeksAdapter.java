/*
 * Shows week items as selectable text cells, marking the item flagged as selected and, separately,
 * any item that has a current-week value. Selection lives in the data items themselves. Each bind
 * re-reads the flag, and a click clears the flag at oldPosition, sets it on the tapped item,
 * redraws every cell and then reports the tapped cell's text to an optional listener. A click
 * finds its item from the tag written during bind.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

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

public class MrspTotalWeeksAdapter  extends RecyclerView.Adapter<MrspTotalWeeksAdapter.ViewHolder>{
    /**
     * Index of the last selected item, updated by bind when it meets a flagged item and by each
     * click, so a click can clear the previous selection without scanning the list.
     */
    private int oldPosition = 0;
    private LayoutInflater mInflater;
    private Context context=null;

    /**
     * Clicks write selection flags straight into these items.
     */
    private List<MyWeeksData> mList;

    public MrspTotalWeeksAdapter(Context ctx,List<MyWeeksData> datas) {
        super();
        context=ctx;
        mInflater = LayoutInflater.from(context);
        this.mList=datas;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        try {
            if(mList.get(position).getIsselecte()){
                oldPosition = position;
                viewHolder.mImg.setBackgroundResource(R.mipmap.yzjh_choose_num);
                viewHolder.mImg.setTextColor(Color.parseColor("#94CE1F"));
                viewHolder.text.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.mImg.setBackgroundResource(R.mipmap.yzjh_normal);
                viewHolder.mImg.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.text.setVisibility(View.INVISIBLE);
            }

            // Runs after the selection branch, so for a current week it replaces the background
            // and text color chosen above, selected or not; it is the only case that shows the
            // label.
            if(mList.get(position).getCrrentWeeks()!=null){
                viewHolder.mImg.setBackgroundResource(R.mipmap.yzjh_curr);
                viewHolder.text.setVisibility(View.VISIBLE);
                viewHolder.mImg.setTextColor(Color.parseColor("#FFFFFF"));
            }

            viewHolder.mImg.setText(mList.get(position).getWeek());
            viewHolder.mImg.setTextSize(16f);
            // The position is stored as a string: a cell bound at position 3 carries tag "3", and
            // a click on it parses that back and selects item 3.
            viewHolder.mImg.setTag(position + "");
        } catch (Exception e) {
            // Any exception during bind is only logged, which can leave the cell partly updated.
            Log.e("", e.toString());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int position) {
        View view = mInflater.inflate(
                R.layout.expression_package_switch_item, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The handler reads the position from the tag rather than from the creation-time
        // parameter, because a holder is rebound to other rows.
        viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing comes before setting, so tapping the already selected cell leaves it
                // selected.
                mList.get(oldPosition).setIsselecte(false);
                TextView textview=(TextView) v;
                int position=Integer.parseInt(textview.getTag().toString());
                mList.get(position).setIsselecte(true);
                oldPosition=position;
                // A full refresh rebinds both the old and new cells with their changed flags.
                MrspTotalWeeksAdapter.this.notifyDataSetChanged();
                if(mOnItemClickLitener!=null){
                    // The String passed on is the cell's displayed week text, not its index.
                    mOnItemClickLitener.onItemClick(textview,textview.getText().toString());
                }
            }
        });
        viewHolder.setIsRecyclable(true);
        return viewHolder;
    }

    /**
     * mImg shows the week and carries the position tag; text is the label made visible only for a
     * current week.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView  mImg;
        TextView text;
        public ViewHolder(View view) {
            super(view);
            this.mImg = (TextView) view.findViewById(R.id.exp_iv_logo);
            this.text= (TextView) view.findViewById(R.id.tv_text);
        }
    }

    public interface OnItemClickLitener
    {
        void onItemClick(View view, String position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * With no listener set, clicks still move the selection but report nothing.
     */
    public void setmOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
