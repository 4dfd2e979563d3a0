/*
 * Shows a guide overlay in a dimmed popup anchored below a given view. The flag picks the first
 * guide image and the horizontal offset. A tap on the overlay checks a cached marker: if it is
 * absent, the tap swaps to the second image, and if it is present, the tap dismisses the popup.
 * The tap handler and the dismiss listener both pass the flag to the popup.
 */
package com.garrelor.evtenix.ui.mine.registration_rate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ixrorel.appframe.cache.ACache;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.view.CustomPopWindow;

import org.xutils.common.util.DensityUtil;

public class RegistrationRatePopuWindow {
    Context mContext;
    CustomPopWindow mListPopWindow;
    LayoutInflater inflater;
    /**
     * Only 1 and 2 are handled; any other value shows no image and never creates the popup, so
     * mListPopWindow stays null.
     */
    private int flag;//1表示费用说明，2表示订单流程

    public RegistrationRatePopuWindow(Context context, int flag){
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.flag = flag;
    }

    public void showPopListView(View child) {
        View contentView = inflater.inflate(R.layout.registration_rate_guide_layout, null);
        final ImageView iv_bg = (ImageView)contentView.findViewById(R.id.iv_registration_guide);
        final ImageView iv_bg1 = (ImageView)contentView.findViewById(R.id.iv_registration_guide1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_bg1.getLayoutParams();
        // The 85 dp left margin is written into the second image's existing layout params, which
        // must be FrameLayout params for the cast to hold.
        params.leftMargin = DensityUtil.dip2px(85);
        if(flag == 1){
            iv_bg.setImageResource(R.mipmap.guide_pay_cost);
        }else if(flag == 2){
            iv_bg.setImageResource(R.mipmap.guide_order);
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This always checks the order-guide cache key, whatever the flag is.
                if(!issign(false)) {
                    iv_bg.setVisibility(View.GONE);
                    iv_bg1.setVisibility(View.VISIBLE);
                }else {
                   mListPopWindow.onDismiss();
                }
                if(mListPopWindow != null){
                    mListPopWindow.setFlag(flag);
                }

            }
        });
        if(flag == 1){
            // Flag 1 uses a raw 10 pixel offset, while flag 2 converts 65 dp to pixels.
            createPopWindow(contentView, child, 10, 0);
        }else if(flag == 2){
            createPopWindow(contentView, child, DensityUtil.dip2px(65), 0);
        }

    }

    private void createPopWindow(View contentView, View child, int x, int y) {
        // The field receives the result of the whole builder chain, and the dismiss listener reads
        // it only after that assignment.
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if(mListPopWindow != null){
                            mListPopWindow.setFlag(flag);
                        }
                    }
                })
                .enableBackgroundDark(true).setBgDarkAlpha(0.4f)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(child, x, y);
    }

    //mod = true表示缴费说明 false表示订单说明
    private boolean issign(boolean mod){
        // Returns true only when the cache holds an object under the chosen key: mod true checks
        // the pay-guide key and false checks the order-guide key.
        boolean issign = false;
        if(mod){
            if(ACache.get(mContext).getAsObject(mContext.getString(R.string.guide_mine_pay)) != null){
                issign = true;
            }else{
                issign = false;
            }
        }else{
            if(ACache.get(mContext).getAsObject(mContext.getString(R.string.guide_mine_order)) != null){
                issign = true;
            }else{
                issign = false;
            }
        }
        return issign;
    }


}
