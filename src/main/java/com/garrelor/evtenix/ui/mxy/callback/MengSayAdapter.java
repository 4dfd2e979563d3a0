/*
 * Binds MengSayBean items using two layouts, one per item type. Both finish with the shared
 * setViews, which fills content, view, comment and like counts and a time. ITEM rows show a
 * thumbnail and an HTML title and hide the tag; ITEM1 rows draw the kind name into the title in
 * transparent color.
 */
package com.garrelor.evtenix.ui.mxy.callback;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;

import java.util.List;

public class MengSayAdapter extends BaseMultiItemQuickAdapter<MengSayBean,BaseViewHolder> {
    public MengSayAdapter(List<MengSayBean> data) {
        super(data);
        addItemType(MengSayBean.ITEM, R.layout.meng_say_item);
        addItemType(MengSayBean.ITEM1, R.layout.meng_say_item1);
    }

    @Override
    protected void convert(BaseViewHolder helper, MengSayBean item) {
        switch (helper.getItemViewType()){
            case MengSayBean.ITEM:
                ImageDisplay.displayImage(item.getThumb(), (ImageView) helper.getView(R.id.iv_pic));
                helper.setText(R.id.tv_tag,item.getKindname());
                TextView tv_tag =  helper.getView(R.id.tv_tag);
                // The tag text is set and then hidden, so it never shows in this layout.
                tv_tag.setVisibility(View.GONE);
                helper.setText(R.id.tv_name, Html.fromHtml(item.getTitle()));
                setViews(helper,item);
                break;
            case MengSayBean.ITEM1:
                setViews(helper,item);
                TextView textView = helper.getView(R.id.tv_tag);
                textView.setVisibility(View.GONE);
                String tvtat = item.getKindname();
                TextView tv_name = helper.getView(R.id.tv_name);
                // tv_name must hold the parsed HTML title before the span is built, because the
                // builder reads the text back from the view.
                helper.setText(R.id.tv_name,Html.fromHtml(item.getTitle()));
                //带颜色的字符串
                SpannableStringBuilder ssb = new SpannableStringBuilder(tvtat+tv_name.getText());
                // The kind name is prefixed to the title and colored transparent from index 0 to
                // its length, so the title starts after a blank gap as wide as the kind name. With
                // kind name ab and title Hi, the text is abHi with ab invisible.
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.TRANSPARENT);
                ssb.setSpan(colorSpan1,0,tvtat.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_name.setText(ssb);
                textView.setText(tvtat);
                break;
        }

    }

    private void setViews(BaseViewHolder helper, MengSayBean   item) {

        if(!TextUtils.isEmpty(item.getContent())){
            helper.setText(R.id.tv_context,item.getContent().trim());
        }else{
            TextView tv_context = (TextView) helper.getView(R.id.tv_context);
            tv_context.setText("");
        }
        if(!TextUtils.isEmpty(item.getPv())){
            TextView tv_pv =(TextView) helper.getView(R.id.tv_pv);
            tv_pv.setText(item.getPv());
        }else{
            TextView tv_pv =(TextView) helper.getView(R.id.tv_pv);
            tv_pv.setText("0");
        }
        if(!TextUtils.isEmpty(item.getCnum())){
            helper.setText(R.id.tv_comment,item.getCnum());
        }else{
            helper.setText(R.id.tv_comment,"0");
        }
        // Converting the int to a String makes setText treat it as text rather than as a string
        // resource id.
        helper.setText(R.id.tv_uplike,""+item.getLnum());
        // Uses TimeUtil.getFriendlyTime rather than the fixed yyyy-MM-dd pattern that the HotsDeal
        // adapters use.
        helper.setText(R.id.tv_time,TimeUtil.getFriendlyTime(item.getInfotime()));
    }
}
