/*
 * Places one editable comment box over a template scaled to the screen. setData works out the box
 * size from the template's image, mark and screen dimensions and its centre from the scaled
 * margins, then adds a single EditText. getComment and setComment work on that child, so setData
 * must be called first. dispatchTouchEvent hides the soft keyboard when a touch starts outside the
 * focused EditText.
 */
package com.garrelor.evtenix.view.growthimgview.editview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.garrelor.evtenix.R;

import java.util.HashMap;
import java.util.Map;

public class CommentEditView extends FrameLayout{

    private Context mContext;
    private Point mStartPoint = new Point();

    /**
     * Box size under "width" and "height", read by onLayout; it stays empty until setData runs
     * with non-null data.
     */
    private Map<String, Integer> mWidthHeight = new HashMap<>();

    public CommentEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public CommentEditView(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
        mContext = context;
    }

    public CommentEditView(Context context) {
        this(context,null);
        mContext = context;
    }
    public void setData(Map<String, Integer> data,String textlist) {
        if(data!=null) {
            float imgwidth = 1;
            float markwidth = 1;
            float screenwidth = 1;
            float imgheight = 1;
            float markheight = 1;
            float screenheight = 1;
            int width = 1;
            int height = 1;

            imgwidth = data.get("imgwidth").intValue();
            markwidth = data.get("markwidth").intValue();
            screenwidth = data.get("screenwidth").intValue();
            imgheight = data.get("imgheight").intValue();
            markheight = data.get("markheight").intValue();
            screenheight = data.get("screenheight").intValue();
            // Uses the smaller of the two axis scales so the box keeps its aspect ratio. Screen
            // 1000x1200 with mark 500x800 gives wh = 1.5.
            float widthbase = screenwidth / markwidth;
            float heightbase = screenheight / markheight;
            float wh = Math.min(widthbase, heightbase);

            if(data.get("imgwidth")!=null&&data.get("markwidth")!=null&&data.get("screenwidth")!=null&&data.get("imgheight")!=null&&data.get("markheight")!=null&&data.get("screenheight")!=null){
                width = (int) (imgwidth * wh);
                height = (int) (imgheight * wh);
            }

            mWidthHeight.put("width", width);
            mWidthHeight.put("height", height);

            Point imgCenter = new Point(0,0);

            // If a margin key is missing, the centre stays at (0,0) and the box sits half off the
            // top-left.
            if(data.get("marginleft")!=null&&data.get("markwidth")!=null&&data.get("screenwidth")!=null&&data.get("margintop")!=null&&data.get("markheight")!=null&&data.get("screenheight")!=null) {
                float marginleft = (float) data.get("marginleft").intValue() / (float) data.get("markwidth").intValue();
                int mleft = (int) (data.get("screenwidth").intValue() * marginleft);
                float margintop = (float) data.get("margintop").intValue() / (float) data.get("markheight").intValue();
                int mtop = (int) (data.get("screenheight").intValue() * margintop);

                imgCenter.set(mleft, mtop);
            }
            // Turns the centre into the top-left corner used by onLayout. A 300x150 box centred at
            // (500,600) starts at (350,525).
            mStartPoint.set(imgCenter.x - width / 2, imgCenter.y - height / 2);

            EditText growthClipView = new EditText(mContext);
            growthClipView.setBackgroundColor(getResources().getColor(R.color.transparent));
            Drawable drawable  = getResources().getDrawable(R.drawable.growtheditview_bg);
            growthClipView.setBackgroundDrawable(drawable);
            LayoutParams params = new LayoutParams(width, height);
            growthClipView.setLayoutParams(params);
            growthClipView.setGravity(Gravity.LEFT);
            // Leaves the field empty for null or empty text.
            if(textlist!=null&&!TextUtils.isEmpty(textlist)) {
                growthClipView.setText(textlist);
            }
            if(data.get("textcolor")==null){
                growthClipView.setTextColor(mContext.getResources().getColor(android.R.color.black));
            }else{
                growthClipView.setTextColor((Integer)data.get("textcolor"));
            }
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "font/Font001.TTF");
            growthClipView.setTypeface(typeface);

            if (data.get("textsize")!=null){
                float size = data.get("textsize")*wh;
                growthClipView.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
            }
            // Caps input at 125 characters.
            growthClipView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(125)});
            // Puts the cursor after any preset text.
            if(growthClipView.getText() != null) {
                growthClipView.setSelection(growthClipView.getText().length());
            }

            addView(growthClipView);
        }
    }

    //px 转 dp，密度小于 3 时按 3 计算
    private int px2dip(Context context, float pxValue) {
        final float scale =context.getResources().getDisplayMetrics().density;
        float max =scale<3?3:scale;
        return (int) (pxValue / max + 0.5f);
    }

    public String getComment(){
        // Assumes child 0 is the EditText added by setData.
        EditText edittext = (EditText)getChildAt(0);
        String comment = edittext.getText().toString();
        return comment;
    }

    public void setComment(String text){
        EditText edittext = (EditText)getChildAt(0);
        edittext.setText(text);
        if(edittext.getText() != null) {
            edittext.setSelection(edittext.getText().length());
        }
    }

    /**
     * Lays out only child 0, and only once setData has stored a size.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View mChild = getChildAt(0);
        if(mWidthHeight.get("width")!=null&&mWidthHeight.get("height")!=null){
            mChild.layout(mStartPoint.x,mStartPoint.y,mStartPoint.x+mWidthHeight.get("width"),mStartPoint.y+mWidthHeight.get("height"));
        }
    }

    /**
     * Acts on ACTION_DOWN in an Activity context only. The event is always passed on to super, so
     * the touch still reaches the children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if(mContext instanceof  Activity) {
                View v = ((Activity) mContext).getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle. Edges count as outside because the comparisons are strict. A null or non-EditText
     * focus returns false, so the keyboard stays open.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
