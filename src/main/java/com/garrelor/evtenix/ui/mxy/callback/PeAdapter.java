/*
 * Binds HotsDeal items into a list with five layouts keyed by the literal types 1 to 5. Type 1
 * shows only a thumbnail, type 2 only text, type 3 a thumbnail plus the same text, and type 5 a
 * compact layout. Types 2 and 3 share setViews, which fills title, content, view count and date.
 * Unlike ClassifyAdapter, this setViews always hides the tag.
 */
package com.garrelor.evtenix.ui.mxy.callback;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.mxy.response.HotsDeal;
import com.garrelor.evtenix.ui.mine.teacher.bean.MedalBean;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;

import java.util.ArrayList;
import java.util.List;

public class PeAdapter extends BaseMultiItemQuickAdapter<HotsDeal, BaseViewHolder> {
    public PeAdapter(List<HotsDeal> data) {
        super(data);
        // These numbers must match the cases in convert. Types 2 and 3 reuse the layouts that
        // ClassifyAdapter registers for MengSayBean.ITEM and ITEM1.
        addItemType(1, R.layout.pe_item);
        addItemType(2, R.layout.pe_item1);
        addItemType(3, R.layout.home_hots_list_item);
        addItemType(4, R.layout.teacher_resource_item);
        addItemType(5,R.layout.home_college_smal_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotsDeal item) {
        switch (helper.getItemViewType()){
            case 1:
                ImageView  pe_iv = helper.getView(R.id.pe_iv);
                ImageDisplay.displayImage(item.getThumb(), pe_iv );
                break;
            case 2:
                setViews(helper,item);
                break;
            case 3:
                // ImageDisplay loads the thumbnail here, instead of the rounded Glide request
                // ClassifyAdapter uses for the same layout.
                ImageDisplay.displayImage(item.getThumb(), (ImageView) helper.getView(R.id.iv_pic));
                setViews(helper,item);
                break;
            case 4:
                LinearLayout ll_img  = helper.getView(R.id.ll_img);
                List<MedalBean> medalBeanList=new ArrayList<>();
                if(medalBeanList!=null&&medalBeanList.size() > 0){
                    for(MedalBean bean : medalBeanList){
                            String iconUrl = bean.getIcon();
                            ImageView imageView = new ImageView(mContext);
                            int width = DeviceUtil.getScreenWidth(mContext) / 3;
                            LinearLayout.LayoutParams ll_Params = new LinearLayout.LayoutParams(width, DeviceUtil.dipToPX(mContext, 65));
                            ll_Params.leftMargin = DeviceUtil.dipToPX(mContext, 10);
                            imageView.setLayoutParams(ll_Params);
                            ImageDisplay.displayUserImage(iconUrl,imageView);
                            ll_img.addView(imageView);
                    }
                }
                break;
            case 5:
                // Null title and sharemark become empty strings before HTML parsing; unlike
                // ClassifyAdapter, this case leaves any tag view untouched.
                helper.setText(R.id.college_small_title, Html.fromHtml(item.getTitle()==null?"":item.getTitle()));
                helper.setText(R.id.college_samll_content, Html.fromHtml(item.getSharemark()==null?"":item.getSharemark()));
                helper.setText(R.id.college_small_pv_name,item.getPv());
                String time1 = TimeUtil.transeAtoB(item.getInfotime(), "yyyy-MM-dd");
                helper.setText(R.id.college_small_time,time1);
                helper.setVisible(R.id.views_flase,true);
                helper.setVisible(R.id.fl_smal,false);
                ImageDisplay.displayImage(item.getThumb(), (ImageView) helper.getView(R.id.iv_action_picname));
                break;
        }
    }

    private void setViews(BaseViewHolder helper,HotsDeal item) {
        // Hiding the tag on every bind keeps it hidden for both text-based types, whatever a
        // recycled row showed before.
        helper.getView(R.id.tv_tag).setVisibility(View.GONE);
        helper.setText(R.id.tv_name, Html.fromHtml(item.getTitle()));
            String content = item.getContent();
            // Null content becomes an empty string and other content is trimmed, so a recycled row
            // is always overwritten; for example, "  hi " shows as "hi".
            content = content == null ? "" : content.trim();
            helper.setText(R.id.tv_context, content);
        // Empty or null view counts show as 0.
        if(!TextUtils.isEmpty(item.getPv())){
        helper.setText(R.id.tv_pv,item.getPv());
        }else{
            helper.setText(R.id.tv_pv,"0");
        }
        // Formats the info time through TimeUtil.transeAtoB with the yyyy-MM-dd pattern.
        String time = TimeUtil.transeAtoB(item.getInfotime(), "yyyy-MM-dd");
        helper.setText(R.id.tv_time,time);
    }
}
