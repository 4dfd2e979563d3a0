/*
 * Shows a list of names as a vertical three-column grid inside one row. refreshData stores the
 * list in the shared data field, sizes the nested RecyclerView to fit the rows, then installs a
 * new GridAdapter. That adapter reads data for both its count and its bindings.
 */
package com.garrelor.evtenix.ui.mine.registration_rate.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.registeration.RegisterationRateLeadInfoBean;
import com.garrelor.evtenix.global.AppFrameApplication;

import java.util.List;

public class GridviewItemViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView item_recyclerview;
    private Context mContext;
    private int screenWidth;
    /**
     * Shared with GridAdapter, which reads it on every bind and count; it is null until
     * refreshData runs.
     */
    private List<RegisterationRateLeadInfoBean> data;
    private final int ONE_LINE_SHOW_NUMBER = 3;

    public GridviewItemViewHolder(Context ctx, View itemView) {
        super(itemView);
        mContext = ctx;
        item_recyclerview = (RecyclerView) itemView.findViewById(R.id.item_recyclerview);
    }

    public void refreshData(List<RegisterationRateLeadInfoBean> dataModelInfos , int currentPosition){
        data = dataModelInfos;
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 3,GridLayoutManager.VERTICAL,false);
        item_recyclerview.setLayoutManager(layoutManager);
        ViewGroup.LayoutParams ll = item_recyclerview.getLayoutParams();
        int linear = 0;
        // Row count is the list size divided by 3, rounded up: 4 names give 2 rows.
        if(dataModelInfos.size() % 3 == 0){
            linear= dataModelInfos.size() / 3;
        }else{
            linear = (dataModelInfos.size() / 3) + 1;
        }
        // Each row is a twelfth of the screen width, so rows are much shorter than the columns are
        // wide.
        int everyWidth = getScreenWidth() / 12;
        // On a 1080px screen, 4 names give 90 * 2 + 10dp + 10dp. An empty list gives 0 - 10dp +
        // 10dp = 0.
        ll.height = everyWidth * linear + (linear - 1) * dip2px(10) + dip2px(10);
        // Setting the params back makes the view lay itself out again at the new height.
        item_recyclerview.setLayoutParams(ll);
        GridAdapter adapter = new GridAdapter();
        item_recyclerview.setAdapter(adapter);
    }

    private class GridAdapter extends  RecyclerView.Adapter<ItemViewHolder>{
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(R.layout.text_view,parent,viewType);

        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // Each cell shows only the name string from the record at that position.
            holder.refreshData(data.get(position).getTeachname() ,position  );

        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }


    /**
     * Converts dp to pixels using the application's display metrics and rounds to nearest by
     * adding 0.5 before truncating.
     */
    private int dip2px(float dpValue) {
        Context context = AppFrameApplication.getInstance().getApplicationContext();
        return (int) (0.5f + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics()));
    }


    private int getScreenWidth(){
        return AppFrameApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().widthPixels;

    }
}
