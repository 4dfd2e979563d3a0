/*
 * Shows a horizontal strip of growth-album entries. Each entry is labelled with its year and text
 * and gets a selected or unselected background. setList attaches the single adapter built in init.
 * updateData redraws after the list is edited in place. A tap goes from an item's container,
 * through the position stored in its tag, to the registered listener.
 */
package com.garrelor.evtenix.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.view.recyclerview.bean.GrowthNavBean;
import com.yixia.camera.util.DeviceUtils;

import java.util.List;

/**
 * Describe:成长册日历布局
 */

public class GrowthNavView extends RecyclerView {
    /**
     * Shared with the adapter, which reads it on every bind and count; null shows no items.
     */
    private List<GrowthNavBean> mList;
    private OnItemClickLitener mOnItemClickLitener;
    private MyAdapter mMyAdapter;
    private Context mContext;

    public GrowthNavView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public GrowthNavView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
        init();
    }

    public GrowthNavView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        // The adapter is created once here but attached only in setList, so nothing is shown
        // before a list is given.
        mMyAdapter = new MyAdapter();
    }


    public List<GrowthNavBean> getList() {
        return mList;
    }

    public void setList(List<GrowthNavBean> list) {
        mList = list;
        // Setting the adapter makes the view rebind every item from the new list.
        this.setAdapter(mMyAdapter);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * Needed after editing the list passed to setList in place, since this view keeps that same
     * reference.
     */
    public void updateData(){
        mMyAdapter.notifyDataSetChanged();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }


    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.growth_nav_layout, parent, false));

            // The listener is made once per holder, so it cannot capture a position; it reads the
            // one bind stored in the tag.
            holder.container_ll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(v, (int) v.getTag());
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            if (mList != null) {
                // The tag is rewritten on every bind so that a recycled holder reports its current
                // position.
                holder.container_ll.setTag(position);
                // For example, year 2017 with text "3月" shows "2017年3月".
                holder.text_tv.setText(mList.get(position).getYear()+"年"+mList.get(position).getText());
                if(mList.get(position).isSelected()){
                    holder.text_tv.setBackgroundResource(R.mipmap.growth_nav_select_bg);
                }else {
                    holder.text_tv.setBackgroundResource(R.mipmap.growth_nav_noselect_bg);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mList != null ? mList.size() : 0;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container_ll;
        private TextView text_tv;

        public MyViewHolder(View view) {
            super(view);
            container_ll = (LinearLayout) view.findViewById(R.id.container_ll);
            // The cast assumes the container is the inflated root, whose params come from the
            // RecyclerView parent.
            RecyclerView. LayoutParams   llps=(LayoutParams) container_ll.getLayoutParams();
            // A quarter of the screen width, so a 1080-pixel screen gives 270-pixel items, four
            // across.
            llps.width= DeviceUtils.getScreenWidth(container_ll.getContext())/4 ;
            container_ll.setLayoutParams(llps);
            text_tv = (TextView) view.findViewById(R.id.text_tv);
        }
    }

}
