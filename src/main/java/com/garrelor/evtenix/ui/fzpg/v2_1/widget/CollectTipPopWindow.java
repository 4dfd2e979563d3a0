/*
 * A full-width tip popup built on BasePopupWindow. It binds a text view and a card from the tip
 * layout, and show(String) sets the tip text before calling the base show. Clicking the card
 * closes the popup. The alpha setter is overridden so the host window is never dimmed.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.widget;

import android.support.v7.widget.CardView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrelor.evtenix.R;

/**
 * Tip view，layout_tip_pop 布局
 */
public class CollectTipPopWindow extends BasePopupWindow implements View.OnClickListener {
    protected View rootView;
    protected CardView cardView;
    protected TextView text_tv;

    @Override
    protected int setLayout() {
        return R.layout.layout_tip_pop;
    }

    @Override
    protected void onCreatePopupWindow(View layoutView) {
        initView(layoutView);
    }

    private void initView(View rootView) {
        text_tv = (TextView) rootView.findViewById(R.id.text);
        cardView = ((CardView) rootView.findViewById(R.id.card_view));
        cardView.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    /**
     * CreatePopupWindow must have run first, because text_tv is only bound inside
     * onCreatePopupWindow.
     */
    public void show(String text) {
        text_tv.setText(text);
        super.show();
    }


    @Override
    protected int setWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void setBackGroundAlpha(float bgAlpha) {
        // bgAlpha is ignored and 1f is always written, so both the dim in show and the restore on
        // dismiss leave the window opaque.
        WindowManager.LayoutParams lp = cn.getWindow().getAttributes();
        lp.alpha = 1f;
        cn.getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.card_view) {
            dismiss();
        }
    }
}
