/*
 * Hosts a two-tab selector whose taps switch the child fragment shown in R.id.frament_w through a
 * StyleFragmentController. The starting state comes from the step number in the host
 * PublicEvalAnecdoteActivity's shared StyleListRespone. findExtras stores that step in number,
 * findViews disables and greys tabs from it, and init shows the child at index number - 1. Tab
 * taps then recolour the two labels, move the underline and show child 0 or 1.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create.style;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.net.bean.move.respone.StyleListRespone;
import com.garrelor.evtenix.ui.czzj_V1_2.create.PublicEvalAnecdoteActivity;
import com.garrelor.evtenix.ui.czzj_V1_2.create.manager.StyleFragmentController;

public class StyleClassifyFragment extends TempSupportFragment implements View.OnClickListener {

    private LinearLayout llt_photo_pool;
    private LinearLayout llt_photo_body;
    private View v_pool;
    private View v_body;
    private ImageView img_one;
    private ImageView img_two;
    private TextView tv_photo_pool;
    private TextView tv_photo_body;
    /**
     * Shared record read from the host activity; only its step number is used in this class.
     */
    StyleListRespone respone;
    private StyleFragmentController controller;

    /**
     * One-based step number. It stays 1 when the host is not a PublicEvalAnecdoteActivity, has no
     * shared record, or reports 0.
     */
    private int number = 1;

    @Override
    protected void init() {
        // The child index is number - 1, so step 1 shows child 0 and step 3 shows child 2. number
        // must already hold the value set by findExtras, otherwise child 0 is shown.
        controller = new StyleFragmentController(getActivity(),
                R.id.frament_w);
        controller.showFragment(number - 1);
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.style_seletor_layout, null);
        return rootView;
    }

    @Override
    protected void findViews(View view) {
        llt_photo_pool = (LinearLayout) view.findViewById(R.id.llt_photo_pool);
        llt_photo_body = (LinearLayout) view.findViewById(R.id.llt_photo_body);
        v_pool = view.findViewById(R.id.v_pool);
        v_body = view.findViewById(R.id.v_body);
        img_one = (ImageView) view.findViewById(R.id.img_one);
        img_two = (ImageView) view.findViewById(R.id.img_two);
        tv_photo_pool = (TextView) view.findViewById(R.id.tv_photo_pool);
        tv_photo_body = (TextView) view.findViewById(R.id.tv_photo_body);

        // Step 2 disables and greys the pool tab, shows img_one beside it, and highlights the body
        // tab with its underline.
        if (number == 2) {
            llt_photo_pool.setEnabled(false);
            img_one.setVisibility(View.VISIBLE);
            img_two.setVisibility(View.GONE);
            v_pool.setVisibility(View.GONE);
            v_body.setVisibility(View.VISIBLE);
            tv_photo_pool.setTextColor(getResources().getColor(R.color.text_coclor_999999));
            tv_photo_body.setTextColor(getResources().getColor(R.color.theme_color));
        } else if (number == 3) {
            llt_photo_pool.setEnabled(false);
            llt_photo_body.setEnabled(false);
            img_one.setVisibility(View.VISIBLE);
            img_two.setVisibility(View.VISIBLE);
            v_pool.setVisibility(View.GONE);
            v_body.setVisibility(View.GONE);
            tv_photo_pool.setTextColor(getResources().getColor(R.color.text_coclor_999999));
            tv_photo_body.setTextColor(getResources().getColor(R.color.text_coclor_999999));
        } else {
            img_one.setVisibility(View.GONE);
            img_two.setVisibility(View.GONE);
            llt_photo_pool.setEnabled(true);
            llt_photo_body.setEnabled(true);
            tv_photo_pool.setTextColor(getResources().getColor(R.color.theme_color));
            tv_photo_body.setTextColor(getResources().getColor(R.color.text_coclor_333333));
        }
    }

    @Override
    protected void setListeners() {
        llt_photo_pool.setOnClickListener(this);
        llt_photo_body.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {

    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {
        // A host of another type leaves number at its default 1. A reported 0 is mapped to 1 so
        // that init never asks for child index -1.
        if (getActivity() instanceof PublicEvalAnecdoteActivity) {
            PublicEvalAnecdoteActivity activity = (PublicEvalAnecdoteActivity) getActivity();
            respone = activity.getPublicParameter();
            if (respone != null) {
                number = respone.getNumber();
                if (number == 0) {
                    number = 1;
                }
            } else {
                number = 1;
            }
        }
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        // A disabled tab consumes the touch without calling onClick, so in step 3 neither case
        // runs. A tap changes only the labels, the underlines and the child, never img_one or
        // img_two.
        switch (v.getId()) {
            case R.id.llt_photo_pool:
                tv_photo_pool.setTextColor(getResources().getColor(R.color.theme_color));
                tv_photo_body.setTextColor(getResources().getColor(R.color.text_coclor_333333));
                v_pool.setVisibility(View.VISIBLE);
                v_body.setVisibility(View.GONE);
                controller.showFragment(0);
                break;
            case R.id.llt_photo_body:
                tv_photo_pool.setTextColor(getResources().getColor(R.color.text_coclor_333333));
                tv_photo_body.setTextColor(getResources().getColor(R.color.theme_color));
                v_pool.setVisibility(View.GONE);
                v_body.setVisibility(View.VISIBLE);
                controller.showFragment(1);
                break;
            default:
                break;
        }
    }
}
