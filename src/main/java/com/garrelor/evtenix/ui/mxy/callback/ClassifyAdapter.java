/*
 * Binds HotsDeal items into a multi-type list, choosing a layout from each item's view type. The
 * constructor registers one layout per type, using MengSayBean's ITEM and ITEM1 constants for two
 * of them and the literal 5 for the third; convert then switches on the holder's view type. ITEM
 * and ITEM1 rows share setViews for title, content, view count and date. ITEM1 also adds a rounded
 * thumbnail and a tag, and type 5 fills a separate compact layout.
 */
package com.garrelor.evtenix.ui.mxy.callback;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.utils.GlideRoundTransformUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.mxy.response.HotsDeal;
import com.garrelor.evtenix.ui.mine.teacher.bean.MedalBean;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends BaseMultiItemQuickAdapter<HotsDeal, BaseViewHolder> {
    public ClassifyAdapter(List<HotsDeal> data) {
        super(data);
        addItemType(MengSayBean.ITEM, R.layout.pe_item1);
        addItemType(MengSayBean.ITEM1, R.layout.home_hots_list_item);
        addItemType(5, R.layout.home_college_smal_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotsDeal item) {
        // The ids looked up in each case belong to the layout registered for that type, so a case
        // must not reference ids from another layout.
        switch (helper.getItemViewType()){
            case MengSayBean.ITEM:
                setViews(helper,item);
                break;
            case MengSayBean.ITEM1:
                // Rounds the thumbnail through GlideRoundTransformUtil and shows the same default
                // drawable while loading and when loading fails.
                Glide.with(mContext).load(item.getThumb()).transform(new BitmapTransformation[]{new GlideRoundTransformUtil(mContext, 10)})
                        .placeholder(R.mipmap.xyzx_default).error(R.mipmap.xyzx_default).into((ImageView) helper.getView(R.id.iv_pic));
                helper.setText(R.id.tv_tag,item.getKindname());
                // The tag is hidden only for span size 3 and made visible otherwise, because
                // recycled rows keep the visibility set for the previous item.
                if(item.getSpanSize()==3){
                    helper.getView(R.id.tv_tag).setVisibility(View.GONE);
                }else{
                    helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
                }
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
                            Glide.with(mContext).load(iconUrl).error(R.mipmap.head_image_default).into(imageView);
                            ll_img.addView(imageView);
                    }
                }
                break;
            case 5:
                // Null title and sharemark become empty strings before HTML parsing; the view
                // count is set as given.
                helper.setText(R.id.college_small_title, Html.fromHtml(item.getTitle()==null?"":item.getTitle()));
                helper.setText(R.id.college_samll_content, Html.fromHtml(item.getSharemark()==null?"":item.getSharemark()));
                helper.setText(R.id.college_small_pv_name,item.getPv());
                String time1 = TimeUtil.transeAtoB(item.getInfotime(), "yyyy-MM-dd");
                helper.setText(R.id.college_small_time,time1);
                // These two visibility calls run on every bind of this type, so the compact layout
                // always shows views_flase and hides fl_smal.
                helper.setVisible(R.id.views_flase,true);
                helper.setVisible(R.id.fl_smal,false);
                ImageDisplay.displayImage(item.getThumb(), (ImageView) helper.getView(R.id.iv_action_picname));
                helper.setText(R.id.tv_tag,item.getKindname());
                if(item.getSpanSize()==3){
                    helper.getView(R.id.tv_tag).setVisibility(View.GONE);
                }else{
                    helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void setViews(BaseViewHolder helper,HotsDeal item) {
        helper.setText(R.id.tv_name, Html.fromHtml(item.getTitle()));
        // Clears the content text when empty instead of skipping it, so a recycled row never shows
        // the previous item's content; non-empty content is trimmed.
        if(!TextUtils.isEmpty(item.getContent())){
            helper.setText(R.id.tv_context,item.getContent().trim());
        }else{
            TextView tv_context = (TextView) helper.getView(R.id.tv_context);
            tv_context.setText("");
        }
        // An empty or null view count displays as 0.
        if(!TextUtils.isEmpty(item.getPv())){
        helper.setText(R.id.tv_pv,item.getPv());
        }else{
            helper.setText(R.id.tv_pv,"0");
        }
        // The date string is passed to TimeUtil.transeAtoB with the pattern yyyy-MM-dd, and its
        // result is shown as is.
        String time = TimeUtil.transeAtoB(item.getInfotime(), "yyyy-MM-dd");
        helper.setText(R.id.tv_time,time);
    }
}
