/*
 * Adapter for a multi-type list. It shows title cells with a top icon (type 1), menu rows with a
 * badge and red dot (type 2) and student rows with medals (type 3). The list passed in is kept as
 * mDatas and also given to the base adapter. The two refresh methods change an item in place and
 * then ask for that position to be rebound. convert picks the bindings by the holder's view type,
 * and a type with no branch is left unbound.
 */
package com.garrelor.evtenix.ui.mine.teacher;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.utils.ScreenUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.ui.mine.teacher.bean.MedalBean;
import com.garrelor.evtenix.ui.mine.teacher.bean.MineBean;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;

import java.util.List;

public class MineAdapter extends BaseMultiItemQuickAdapter<MineBean, BaseViewHolder> {
    /**
     * The same list reference the base adapter renders, so changes made through it show after a
     * notify call.
     */
    private List<MineBean> mDatas;

    public MineAdapter(@Nullable List<MineBean> data) {
        super(data);
        mDatas = data;
        // Each type code must match what the items report, or convert finds no branch for them.
        addItemType(1, R.layout.text_view);
        //家长学生信息
        addItemType(3, R.layout.student_list_item);
        addItemType(2, R.layout.mine_item);


    }

    /**
     * The position has to be a valid index into mDatas, or get throws.
     */
    public void refreshDataRedPoint(boolean isShowRedPoint , int position){
        MineBean b = mDatas.get(position);
        b.setShowRedPoint(isShowRedPoint);
        // Only that one row is rebound, and convert then reads the new flag.
        notifyItemChanged(position);
    }

    public void refreshDataCount(String count , int position){
        MineBean b = mDatas.get(position);
        b.setCount(count);
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineBean b) {
        int viewtype = helper.getItemViewType();
        if(viewtype == 2) {
            TextView tv_item = helper.getView(R.id.label);
            tv_item.setText(b.getLabel());
            Drawable drawable = ContextCompat.getDrawable(mContext, b.getImageId());
            // Bounds are needed for setCompoundDrawables, or the icon gets zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_item.setCompoundDrawables(drawable, null, null, null);
            // Both visibility states are set so a recycled row does not keep an old red dot.
            if (b.isShowRedPoint()) {
                helper.getView(R.id.red_hint).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.red_hint).setVisibility(View.GONE);
            }
            // A null, empty or "0" count hides the badge: "0" hides it and "5" shows it.
            if (null == b.getCount() || "".equals(b.getCount()) || "0".equals(b.getCount())) {
                helper.getView(R.id.count).setVisibility(View.GONE);
            } else {
                // The yellow background is used only for one specific literal label when
                // usertypecode is one of three codes. Every other non-empty count gets the default
                // background.
                if (null != b.getLabel() && "积分商城".contentEquals(b.getLabel()) && ("3002".equals(UserInfoStatic.usertypecode) || "3003".equals(UserInfoStatic.usertypecode) || "2002".equals(UserInfoStatic.usertypecode))) {
                    TextView t = helper.getView(R.id.count);
                    t.setTextColor(Color.WHITE);
                    t.setBackgroundResource(R.drawable.mine_jf_yellow_bg);
                    t.setVisibility(View.VISIBLE);
                    t.setText(b.getCount());

                } else {
                    TextView t = helper.getView(R.id.count);
                    t.setTextColor(Color.WHITE);
                    t.setBackgroundResource(R.drawable.mine_jf);
                    t.setVisibility(View.VISIBLE);
                    t.setText(b.getCount());

                }
            }
        }else if(viewtype == 3){
            // getLabel and getInfo hold the student's name and school line in this type.
            ImageDisplay.displayUserImage(b.getHeadUrl(), (ImageView) helper.getView(R.id.civ_head_student));
            ((TextView) helper.getView(R.id.tv_student_name)).setText(b.getLabel());
            ((TextView) helper.getView(R.id.tv_student_school)).setText(b.getInfo());
            LinearLayout ll_student_frame = helper.getView(R.id.ll_student_frame);
            // Clearing first stops a recycled row from adding new medal icons after the old ones.
            ll_student_frame.removeAllViews();
            List<MedalBean> icons = b.getMedallist();
            if(icons != null && icons.size() > 0){
                for (MedalBean temp : icons){
                    String url = temp.getIcon();
                    ImageView imageView = new ImageView(mContext);
                    // Each medal is a 15dp square; the left margin of 10 is in raw pixels, not dp.
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(DeviceUtil.dipToPX(mContext,15),DeviceUtil.dipToPX(mContext,15));
                    llp.leftMargin = 10;
                    imageView.setLayoutParams(llp);
                    ImageDisplay.displayUserImage(url,imageView);
                    ll_student_frame.addView(imageView);
                }
            }

        }else if(viewtype == 1) {
            TextView tv_title = helper.getView(R.id.textview_item);
            tv_title.setText(b.getLabel());
            tv_title.setTextColor(ContextCompat.getColor(mContext,R.color.black_2e2e2e));
            tv_title.setCompoundDrawablePadding(ScreenUtil.dip2px(mContext,8f));
            Drawable drawable = ContextCompat.getDrawable(mContext, b.getImageId());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Passed as the top drawable, so the icon sits above the title, with 8dp padding
            // between them.
            tv_title.setCompoundDrawables(null, drawable, null, null);
        }



    }
}
