/*
 * Binds one group of registration items as a titled card with a three-column nested grid. The grid
 * height is computed in advance from the item count and screen width. The grid then gets a new
 * ItemAdapter built from the same group on every bind.
 */
package com.garrelor.evtenix.ui.mine.registration_rate.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrorel.appframe.utils.DeviceUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.registeration.RegiserationRateCap;
import com.garrelor.evtenix.ui.mine.registration_rate.ItemAdapter;

import org.xutils.common.util.DensityUtil;

public class GridViewHolder extends BaseHolder<RegiserationRateCap> {

    private final int ITEM_GIDE_NUMBER = 3;
    /**
     * Set through setType, which has to be called before updateData; the value 5 adds the left
     * icon to the title.
     */
    private int mTpye;

    public GridViewHolder(int resId, ViewGroup parent) {
        super(resId, parent);
    }

    @Override
    public void updateData(RegiserationRateCap regiserationRateCap, int position, Context mContext) {
        itemView.setBackgroundResource(R.color.white);
        TextView textView = getView(R.id.tv_type_registeration_number);
        textView.setText(regiserationRateCap.getTag());
        if(mTpye == 5){
            Drawable drawable = ContextCompat.getDrawable(mContext , R.drawable.kindergarden_drawable_left);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable,null,null,null);

        }


        RecyclerView mRecyclerView =  getView(R.id.recyclerview_type_registeration);

        ViewGroup.LayoutParams ll = mRecyclerView.getLayoutParams();
        int linear = 0;
        // Row count is the item count divided by 3, rounded up: 7 items give 2 + 1 = 3 rows, and 6
        // give 2.
        if(regiserationRateCap.getItems().size() % 3 == 0){
            linear= regiserationRateCap.getItems().size() / 3;
        }else{
            linear = (regiserationRateCap.getItems().size() / 3) + 1;
        }
        int screenWidth = DeviceUtil.getScreenWidth(mContext);
        int everyWidth = screenWidth / 3;
        // Each row is a third of the screen width, plus 10dp for each gap between rows and 10dp
        // extra. On a 1080px screen, 3 rows give 1080 plus 30dp. An empty group gives 0 + (-10dp)
        // + 10dp = 0.
        ll.height = everyWidth * linear + (linear - 1) * DensityUtil.dip2px(10)+ DensityUtil.dip2px(10);
        // The column count matches the 3 used in the row count above.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, ITEM_GIDE_NUMBER));
        mRecyclerView.setAdapter(new ItemAdapter(mContext , regiserationRateCap));
    }
    public void setType(int type){
        mTpye = type;
    }
}
