/*
 * Shows a template preview as stacked children: a mark image stretched to the full screen width,
 * then a text view sized and centred by scaling template coordinates to screen coordinates, and
 * for user type code "3001" with no text, a clickable tip over the same area. setData builds the
 * children in that fixed order and stores their bounds in two size maps and perStart. onLayout
 * then positions each child by its index from those values instead of by measurement, so the order
 * in which children are added must match what onLayout expects.
 */
package com.garrelor.evtenix.view.growthimgview.contentview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.view.growthimgview.coverview.CoverView;

import java.util.HashMap;
import java.util.Map;

public class ContentPreView extends FrameLayout{

    private Context mContext;
    /**
     * Top-left corner of the text area in this view's coordinates, set by setPersonInfoData and
     * reused by onLayout for both child 1 and child 2.
     */
    Point perStart = new Point();
    /**
     * Screen width and height from setData under "width"/"height" (0 when no data), used as the
     * bounds of child 0.
     */
    private Map<String, Integer> mimgWidthHeightList = new HashMap<>();
    /**
     * Scaled text-area size written by setPersonInfoData; children 1 and 2 are laid out with it
     * from perStart.
     */
    private Map<String, Integer> mPerWidthHeightList = new HashMap<>();
    /**
     * Gets clicks from the tip view; while null, clicks on the tip do nothing.
     */
    CoverView.OnTipClick mCallBack;

    public ContentPreView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ContentPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ContentPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
    }

    /**
     * Keeps the mark's aspect ratio at full screen width: with markwidth 750, markheight 1334 and
     * screenwidth 1080 the height is 1080/750*1334 = 1920.96, cast to 1920. If a key is missing,
     * the default layout params stay.
     */
    private void setMarkData(Map<String, Integer> perdata, String imgurllist) {
        ImageView growthClipView = new ImageView(mContext);
        if(perdata!=null && perdata.get("markwidth")!=null && perdata.get("screenwidth")!=null
                && perdata.get("markheight")!=null){
            float markwidth = perdata.get("markwidth");
            float screenwidth = perdata.get("screenwidth");
            float markheight = perdata.get("markheight");
            float screenheight = screenwidth/markwidth*markheight;
            LayoutParams params = new FrameLayout.LayoutParams((int)screenwidth,
                    (int)screenheight);
            growthClipView.setLayoutParams(params);
        }
        // The ImageView is added even without a URL, so the text view still ends up as child 1.
        if(!TextUtils.isEmpty(imgurllist)){
            Glide.with(mContext).load(imgurllist).into(growthClipView);
        }
        addView(growthClipView);
    }

    /**
     * Maps a template box onto the screen: the size is the image size times one uniform scale, and
     * the position is the box centre scaled per axis. width and height stay 1 when a size key is
     * missing.
     */
    private void setPersonInfoData(Map<String, Integer> data, String textStr) {
        int width = 1;
        int height = 1;
        float scale = 1.0f;
        if(data!=null && data.size()!=0){
            float imgwidth = data.get("imgwidth");
            float markwidth = data.get("markwidth");
            float screenwidth = data.get("screenwidth");
            float imgheight = data.get("imgheight");
            float markheight = data.get("markheight");
            float screenheight = data.get("screenheight");
            if(data.get("imgwidth")!=null && data.get("markwidth")!=null && data.get("screenwidth")!=null
                    && data.get("imgheight")!=null && data.get("markheight")!=null && data.get("screenheight")!=null){
                 // Uses the smaller axis ratio so the box keeps its proportions: for 1080x1920
                 // against 750x1334 the ratios are 1.44 and about 1.4393, so an imgwidth of 500
                 // becomes 719.
                 scale = Math.min(screenwidth/markwidth, screenheight/markheight);
                 width = (int)(imgwidth * scale);
                 height =(int)(imgheight * scale);
            }
            mPerWidthHeightList.put("width",width);
            mPerWidthHeightList.put("height",height);
            Point imgCenter = new Point(0,0);
            if(data.get("marginleft")!=null && data.get("markwidth")!=null && data.get("screenwidth")!=null
                    && data.get("margintop")!=null && data.get("markheight")!=null && data.get("screenheight")!=null){
                // marginleft and margintop give the box centre in template units: a marginleft of
                // 375 on a markwidth of 750 at screenwidth 1080 gives x = 540.
                int imgCenterLeft = (int)(data.get("marginleft")/((float)data.get("markwidth"))*data.get("screenwidth"));
                int imgCenterTop = (int)(data.get("margintop")/((float)data.get("markheight"))*data.get("screenheight"));
                imgCenter.set(imgCenterLeft, imgCenterTop);
            }
            // Turns the centre into a top-left corner: a centre x of 540 and a width of 719 give
            // 540 - 359 = 181.
            perStart.set(imgCenter.x - width / 2, imgCenter.y - height / 2);
            TextView pertextview = new TextView(mContext);
            FrameLayout.LayoutParams paramstext = new FrameLayout.LayoutParams(width,
                    height);
            pertextview.setLayoutParams(paramstext);
            pertextview.setGravity(Gravity.LEFT);
            if(!TextUtils.isEmpty(textStr)){
                pertextview.setText(textStr);
            }
            if(data.get("textcolor")==null){
                pertextview.setTextColor(mContext.getResources().getColor(android.R.color.black));
            }else {
                pertextview.setTextColor(data.get("textcolor"));
            }
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "font/Font001.TTF");
            pertextview.setTypeface(typeface);
            if(data.get("textsize")!=null){
                // The template font size gets the same scale as the box; unit 0 is
                // TypedValue.COMPLEX_UNIT_PX, so the value is in raw pixels.
                float textSize = data.get("textsize")*scale;
                pertextview.setTextSize(0, textSize);
            }
            addView(pertextview);
            // The tip is added after the text view, which makes it child 2, laid out over the same
            // rectangle.
            if("3001".equals(UserInfoStatic.usertypecode)){
                setEmptyTextView(textStr,width,height);
            }
        }
    }

    /**
     * Records the screen size for child 0 before building the children; setMarkData has to run
     * before setPersonInfoData so that the image is child 0 and the text is child 1.
     */
    public void setData(String markurl, Map<String, Integer> perdata,String textStr) {
        if(perdata!=null && perdata.size()>0){
            mimgWidthHeightList.put("width", perdata.get("screenwidth"));
            mimgWidthHeightList.put("height", perdata.get("screenheight"));
        }else {
            mimgWidthHeightList.put("width", 0);
            mimgWidthHeightList.put("height", 0);
        }
        setMarkData(perdata, markurl);
        setPersonInfoData(perdata,textStr);
    }

    /**
     * Adds a centred placeholder of the text area's size only when textStr is empty, and passes
     * its clicks on to mCallBack.
     */
    private void setEmptyTextView(String textStr, int width, int height) {
         if(TextUtils.isEmpty(textStr)){
             TextView tv = new TextView(mContext);
             tv.setText("点击此处写下您要对宝贝说的话！");
             tv.setTextColor(Color.parseColor("#666666"));
             tv.setGravity(Gravity.CENTER);
             FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams(width,height);
             tv.setLayoutParams(tvParams);
             tv.setOnClickListener(new OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (mCallBack!=null){
                         mCallBack.onClick(v);
                     }
                 }
             });
             addView(tv);
         }
    }

    public void setOnTipClik(CoverView.OnTipClick callBack) {
        mCallBack = callBack;
    }

    /**
     * Ignores the given bounds: child 0 fills the stored screen size, and children 1 and 2 share
     * the rectangle from perStart with the stored text-area size. Any further children are not
     * laid out.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if(i == 0){
                if(mimgWidthHeightList.get("width")!=null && mimgWidthHeightList.get("height")!=null){
                    child.layout(0, 0,mimgWidthHeightList.get("width"), mimgWidthHeightList.get("height"));
                }else {
                    child.layout(0, 0, 0, 0);
                }
            }else if(i == 1){
                if(mPerWidthHeightList.get("width")!=null && mPerWidthHeightList.get("height")!=null){
                    child.layout(perStart.x, perStart.y,perStart.x+mPerWidthHeightList.get("width"), perStart.y+mPerWidthHeightList.get("height"));
                }else {
                    child.layout(perStart.x, perStart.y, 0, 0);
                }
            }else if(i == 2){
                child.layout(perStart.x, perStart.y,perStart.x+mPerWidthHeightList.get("width"), perStart.y+mPerWidthHeightList.get("height"));
            }
        }
    }

    public interface OnTipClick {
        void onClick(View view);
    }

}
