/*
 * Binds one registration-rate record into a white card. It hides the detail view, labels the class
 * with a leading icon and fills four counts and a date through format strings. It then hands the
 * percentage to the circular progress view with a pass flag.
 */
package com.garrelor.evtenix.ui.mine.registration_rate.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.registeration.RegistrationRateVO;
import com.garrelor.evtenix.view.CircleProgressView1;

public class CreateViewHolder extends BaseHolder<RegistrationRateVO>  {
    public CreateViewHolder(int resId, ViewGroup parent) {
        super(resId, parent);
    }

    @Override
    public void updateData(RegistrationRateVO registerationRateVO, int position, Context mContext) {
        itemView.setBackgroundResource(R.color.white);
        View tvDetail = getView(R.id.tv_detail);
        // Hidden on every bind, so a recycled row never shows the detail view here.
        tvDetail.setVisibility(View.GONE);
        // The format placeholder is filled with a fixed literal, not a field of the record.
        setText(R.id.tv_class_name, mContext.getString(R.string.registeration_rate , "班级"));
        TextView textView = getView(R.id.tv_class_name);
        Drawable drawable = ContextCompat.getDrawable(mContext , R.drawable.class_label_color);
        // setCompoundDrawables draws using the drawable's bounds, so without these bounds the icon
        // would have zero size and not appear.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable,null,null,null);

        setText(R.id.tv_has_register_child, mContext.getString(R.string.has_register_rate_children_number, registerationRateVO.getStudentnum()));
        setText(R.id.tv_has_child_number, mContext.getString(R.string.classmates_children_number, registerationRateVO.getTotalstunum()));
        setText(R.id.tv_has_register_parent, mContext.getString(R.string.has_register_rate_parent_number, registerationRateVO.getParentinfonum()));
        setText(R.id.tv_last_date, mContext.getString(R.string.register_last_date, registerationRateVO.getTime()));

        CircleProgressView1 circleProgressView= getView(R.id.cpv_register_rate);
        float percet = registerationRateVO.getBfb();
        boolean isQualified = true;
        // Only values below 70 fail: 69.5 gives false and 70 gives true.
        if(percet < 70){
            isQualified = false;
        }

        circleProgressView.setProgress(percet, isQualified);

    }
}
