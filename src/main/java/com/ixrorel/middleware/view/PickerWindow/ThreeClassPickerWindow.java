/*
 * Popup with three independent non-looping LoopView wheels, one per option list, each paired with
 * an optional tag list indexed the same way. Nothing links the wheels, so changing one does not
 * refill the others. Only submit reports, passing all three current strings and tags together and
 * then closing; cancel just closes.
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

public class ThreeClassPickerWindow extends PopupWindow implements View.OnClickListener {
   private View btnSubmit, btnCancle;
    private View rootView;
    private List<String> mOption1 = new ArrayList<>();
    private List<String> mOption2 = new ArrayList<>();
    private List<String> mOption3 = new ArrayList<>();
    private List<String> mTag1 = new ArrayList<>();
    private List<String> mTag2 = new ArrayList<>();
    private List<String> mTag3 = new ArrayList<>();
    private OnOptionsSelectListener mOptionsSelectListener;


    public interface OnOptionsSelectListener {
        void onOptionsSelect(String option1, String option2, String option3,String tag1,String tag2,String tag3);
    }
    private LoopView wv_option1, wv_option2, wv_option3;
    /**
     * The three option lists and three tag lists are matched by position to wheels 1, 2 and 3; tag
     * lists may be null.
     */
    public ThreeClassPickerWindow(Context context, List<String> optionTest1,List<String> optionTest2,List<String> optionTest3,
                                  List<String> tag1,List<String> tag2,List<String> tag3, OnOptionsSelectListener selectListener) {
        super(context);
        this.mOptionsSelectListener = selectListener;
        this.mOption1 = optionTest1;
        this.mOption2 = optionTest2;
        this.mOption3 = optionTest3;
        this.mTag1 = tag1;
        this.mTag2 = tag2;
        this.mTag3 = tag3;
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.picker_popwindow_anim_style);
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        rootView = mLayoutInflater.inflate(R.layout.threeclass_picker_window,null);
        // Runs after the fields are set, so each wheel receives the caller's list rather than the
        // empty initial one.
        setLoopView(rootView);
        btnSubmit = rootView.findViewById(R.id.j_btnSubmit);
        btnCancle = rootView.findViewById(R.id.j_btnCancle);
        btnSubmit.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
        setContentView(rootView);
    }


    private void setLoopView(View v){
        // Each wheel is reset to index 0, so a submit with no wheel touched returns the first
        // entry of every list.
        wv_option1 = (LoopView) v.findViewById(R.id.j_options1);
        wv_option1.setArrayList(mOption1);
        wv_option1.setCurrentItem(0);
        wv_option1.setNotLoop();
        wv_option2 = (LoopView) v.findViewById(R.id.j_options2);
        wv_option2.setArrayList(mOption2);
        wv_option2.setCurrentItem(0);
        wv_option2.setNotLoop();
        wv_option3 = (LoopView) v.findViewById(R.id.j_options3);
        wv_option3.setCurrentItem(0);
        wv_option3.setArrayList(mOption3);
        wv_option3.setCurrentItem(0);
        wv_option3.setNotLoop();
   }


    public void onClick(View v) {
         int i = v.getId();
        if(i == R.id.j_btnSubmit) {
            // Unlike the one-wheel pickers, the option lists are read without a size check, so
            // when submit is pressed each list must contain its wheel's current index and hold at
            // least one entry.
            if (mOptionsSelectListener != null) {
              String option1 = mOption1.get(wv_option1.getCurrentItem());
                String option2 = mOption2.get(wv_option2.getCurrentItem());
                String option3 = mOption3.get(wv_option3.getCurrentItem());
                String tag1 = "";
                // Each tag is resolved on its own: a null, empty or too-short tag list gives ""
                // for that column only. For example, tag2 of size 2 with wheel 2 at index 4 yields
                // "" while tag1 and tag3 still resolve.
                if (mTag1!=null&&mTag1.size()!=0&&wv_option1.getCurrentItem()<mTag1.size()){
                    tag1=mTag1.get(wv_option1.getCurrentItem());
                }
                String tag2 = "";
                if (mTag2!=null&&mTag2.size()!=0&&wv_option2.getCurrentItem()<mTag2.size()){
                    tag2=mTag2.get(wv_option2.getCurrentItem());
                }
                String tag3 = "";
                if (mTag3!=null&&mTag3.size()!=0&&wv_option3.getCurrentItem()<mTag3.size()){
                    tag3=mTag3.get(wv_option3.getCurrentItem());
                }
                mOptionsSelectListener.onOptionsSelect(option1, option2, option3,tag1,tag2,tag3);
            }
            // Closes whether or not a listener is registered.
            dismiss();
        }else{
            dismiss();
        }
    }
}
