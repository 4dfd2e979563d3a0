/*
 * Binds garden news items to rows of a multi-type list: view type 2 uses a text-only layout and
 * type 3 a layout that also shows a picture. Both types fill the same text fields and click target
 * through one shared method, and type 3 loads the item's thumbnail before that.
 */
package com.garrelor.evtenix.ui.jyq.xyzx;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;

import java.util.List;

public class GdAdapter extends BaseMultiItemQuickAdapter<GardenDynamicRespone, BaseViewHolder> {

    public GdAdapter(List<GardenDynamicRespone> data) {
        super(data);
        // Each item's reported type must be 2 or 3 to get one of these layouts, because convert
        // binds only those two types and leaves any other type unbound.
        addItemType(2, R.layout.gd_doctor_item);
        addItemType(3, R.layout.gd_doctor_img_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, GardenDynamicRespone item) {
        switch (holder.getItemViewType()) {
            case 2:
                setViews(holder, item);
                break;
            case 3:

                ImageDisplay.displayImage(item.getThumb(), (ImageView) holder.getView(R.id.iv_pic));
                setViews(holder, item);
                break;
        }
    }

    private void setViews(BaseViewHolder holder, GardenDynamicRespone item) {
        // Type codes "1" and "2" are replaced by their Chinese labels; any other code is shown
        // exactly as it arrives.
        String type = item.getType();
        if (type.equals("1")) {
            type = "公告";
        } else if (type.equals("2")) {
            type = "动态";
        }
        holder.setText(R.id.tv_tag,type);
        holder.setText(R.id.tv_school_name, item.getSchoolname());
        holder.setText(R.id.tv_name, item.getTitle());
        holder.setText(R.id.tv_pv, item.getPv());
        holder.setText(R.id.tv_cn, item.getCn());
        holder.setText(R.id.tv_time, TimeUtil.transeAtoB(item.getInfodatetime(), "yyyy-MM-dd"));

        // Registers rl_click as a child view, so a tap on it goes to the adapter's item-child
        // click listener and not to the plain item click listener.
        holder.addOnClickListener(R.id.rl_click);
    }

}
