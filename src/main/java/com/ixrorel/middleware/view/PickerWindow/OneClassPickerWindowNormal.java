/*
 * Variant of the one-wheel string picker that reports only on submit. No LoopView item listener is
 * set, so scrolling alone tells the caller nothing. It inflates the same layout but shows rllt and
 * hides j_btnCancle1, leaving submit and one cancel button.
 */
package com.ixrorel.middleware.view.PickerWindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixrorel.middleware.R;

import java.util.ArrayList;
import java.util.List;

public class OneClassPickerWindowNormal extends PopupWindow implements View.OnClickListener {
   private View btnSubmit, btnCancle;
    private View rootView;
    private List<String> mOption = new ArrayList<>();
    private List<String> mTag = new ArrayList<>();
    private OnOptionsSelectListener mOptionsSelectListener;


    public interface OnOptionsSelectListener {
        void onOptionsSelect(String option1,String tag);
    }
    private LoopView wv_option;
    public OneClassPickerWindowNormal(Context context, List<String> optionTest,List<String> tag, OnOptionsSelectListener selectListener) {
        super(context);
        this.mOptionsSelectListener = selectListener;
        // The lists must be assigned before setLoopView runs, since the wheel takes mOption there.
        // These assignments replace the empty initial lists, and tag may be null.
        this.mOption = optionTest;
        this.mTag = tag;
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.picker_popwindow_anim_style);

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);

        rootView = mLayoutInflater.inflate(R.layout.oneclass_picker_window,null);
        setLoopView(rootView);
        rootView.findViewById(R.id.rllt).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.j_btnCancle1).setVisibility(View.GONE);
        btnSubmit = rootView.findViewById(R.id.j_btnSubmit);
        btnCancle = rootView.findViewById(R.id.j_btnCancle);
        btnSubmit.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
        setContentView(rootView);
    }


    private void setLoopView(View v){

        wv_option  = (LoopView) v.findViewById(R.id.j_options1);
        wv_option.setArrayList(mOption);
        // The wheel starts at index 0 without looping, so a submit on an unmoved wheel reports the
        // first option.
        wv_option.setCurrentItem(0);
        wv_option.setNotLoop();

    }


    public void onClick(View v) {
        int i = v.getId();
        if(i == R.id.j_btnSubmit) {
            // A current index past the option list reports nothing. A tag list that is null, empty
            // or shorter yields the tag "", e.g. three options with one tag give "" for items 1
            // and 2.
            if (mOptionsSelectListener != null&&mOption.size()>wv_option.getCurrentItem()) {
                String option1 = mOption.get(wv_option.getCurrentItem());
                String tag = "";
                if (mTag!=null&&mTag.size()!=0&&wv_option.getCurrentItem()<mTag.size()){
                    tag=mTag.get(wv_option.getCurrentItem());
                }
                mOptionsSelectListener.onOptionsSelect(option1, tag);
            }
            // Dismissal happens whether or not the listener ran.
            dismiss();
        }else{
            dismiss();
        }
    }
}
