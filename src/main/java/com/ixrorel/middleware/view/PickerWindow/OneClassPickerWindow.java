/*
 * Bottom popup with one non-looping LoopView wheel over a list of strings, each with an optional
 * tag at the same index. The constructor stores the lists before setLoopView, so the wheel gets
 * the caller's list. It then wires three buttons: submit reports the current item and closes, and
 * the two cancel buttons only close. The listener is also told on every LoopView item select, so
 * it can fire several times before submit.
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

public class OneClassPickerWindow extends PopupWindow implements View.OnClickListener {
   private View btnSubmit, btnCancle;
   private View j_btnCancle1;
    private View rootView;
    private List<String> mOption = new ArrayList<>();
    private List<String> mTag = new ArrayList<>();
    private OnOptionsSelectListener mOptionsSelectListener;


    public interface OnOptionsSelectListener {
        void onOptionsSelect(String option1,String tag);
    }
    private LoopView wv_option;
    public OneClassPickerWindow(Context context, List<String> optionTest,List<String> tag, OnOptionsSelectListener selectListener) {
        super(context);
        this.mOptionsSelectListener = selectListener;
        this.mOption = optionTest;
        this.mTag = tag;
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.picker_popwindow_anim_style);

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);

        rootView = mLayoutInflater.inflate(R.layout.oneclass_picker_window,null);
        setLoopView(rootView);

        btnSubmit = rootView.findViewById(R.id.j_btnSubmit);
        btnCancle = rootView.findViewById(R.id.j_btnCancle);
        j_btnCancle1 = rootView.findViewById(R.id.j_btnCancle1);
        btnSubmit.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
        j_btnCancle1.setOnClickListener(this);
        wv_option.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // Indexes beyond the option list are skipped. The tag falls back to an empty
                // string when the tag list is null, empty or shorter than the options.
                if (mOptionsSelectListener != null&&mOption.size()>item) {
                    String option1 = mOption.get(item);
                    String tag = "";
                     if (mTag!=null&&mTag.size()!=0&&item<mTag.size()){
                     tag=mTag.get(item);
                     }
                    mOptionsSelectListener.onOptionsSelect(option1, tag);
                }
            }
        });

        setContentView(rootView);

    }


    private void setLoopView(View v){

        wv_option  = (LoopView) v.findViewById(R.id.j_options1);
        wv_option.setArrayList(mOption);
        // Starts on the first item, which is what submit reports if the wheel is never moved.
        wv_option.setCurrentItem(0);
        wv_option.setNotLoop();

    }


    public void onClick(View v) {
        int i = v.getId();
        if(i == R.id.j_btnSubmit) {
            // Submit re-reads the wheel's current item instead of relying on the last select
            // callback, and it dismisses even when nothing is reported.
            if (mOptionsSelectListener != null&&mOption.size()>wv_option.getCurrentItem()) {
                String option1 = mOption.get(wv_option.getCurrentItem());
                String tag = "";
                if (mTag!=null&&mTag.size()!=0&&wv_option.getCurrentItem()<mTag.size()){
                    tag=mTag.get(wv_option.getCurrentItem());
                }
                mOptionsSelectListener.onOptionsSelect(option1, tag);
            }
            dismiss();
        }else{
            dismiss();
        }
    }
}
