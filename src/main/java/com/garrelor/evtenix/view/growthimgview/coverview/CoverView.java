/*
 * Builds a cover page from four stacked layers: a PreGrowthImgView that places several photos from
 * template entries, a mark image sized to the first entry's screen size, a text view of joined
 * lines positioned by scaled template coordinates, and for user type code "3001" with no photo
 * URLs, a clickable upload tip. setData adds them in that order. setMarkData reads the size that
 * setImgData stores, and onLayout gives each child its bounds by index from the stored size maps
 * and perStart, so the call order and the child order both matter.
 */
package com.garrelor.evtenix.view.growthimgview.coverview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jungly.gridpasswordview.Util;
import com.garrelor.evtenix.cache.UserInfoStatic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoverView extends FrameLayout{

    private Context mContext;
    Point perStart = new Point();
    private Map<String, Integer> mTitleWidthHeightList = new HashMap<>();
    /**
     * Screen size from the first image template entry (0 when there are none); it sizes the mark
     * image and bounds children 0, 1 and 3.
     */
    private Map<String, Integer> mimgWidthHeightList = new HashMap<>();
    /**
     * Scaled text-area size that onLayout uses with perStart for child 2.
     */
    private Map<String, Integer> mPerWidthHeightList = new HashMap<>();
    OnTipClick mCallBack;

    public CoverView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
    }

    /**
     * Sizes the mark from the screen size that setImgData stored. It falls back to MATCH_PARENT
     * only when those entries are absent, which happens when setImgData returned early on a null
     * first entry.
     */
    private void setMarkData(String imgurllist) {
        ImageView growthClipView = new ImageView(mContext);
        LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if(mimgWidthHeightList.get("width")!=null && mimgWidthHeightList.get("height")!=null){
            params = new FrameLayout.LayoutParams(mimgWidthHeightList.get("width"),
                    mimgWidthHeightList.get("height"));
        }
        growthClipView.setLayoutParams(params);
        if(!TextUtils.isEmpty(imgurllist)){
            Glide.with(mContext).load(imgurllist).into(growthClipView);
        }
        addView(growthClipView);
    }

    /**
     * Works like the single-text preview: one uniform scale for size and text, the centre scaled
     * per axis, and perStart as the top-left corner. Here several lines are shown in one view,
     * centred vertically.
     */
    private void setPersonInfoData(Map<String, Integer> data, List<String> textllist) {
        int width = 1;
        int height = 1;
        if(data!=null && data.size()!=0){
            float imgwidth = data.get("imgwidth");
            float markwidth = data.get("markwidth");
            float screenwidth = data.get("screenwidth");
            float imgheight = data.get("imgheight");
            float markheight = data.get("markheight");
            float screenheight = data.get("screenheight");
            // The scale is the smaller of the two axis ratios, so with 1080/750 = 1.44 and
            // 1920/1334 ≈ 1.439 an imgwidth of 500 becomes 719.
            float scale = Math.min(screenwidth/markwidth, screenheight/markheight);
            if(data.get("imgwidth")!=null && data.get("markwidth")!=null && data.get("screenwidth")!=null
                    && data.get("imgheight")!=null && data.get("markheight")!=null && data.get("screenheight")!=null){
                width = (int)(imgwidth * scale);
                height =(int)(imgheight * scale);
            }
            mPerWidthHeightList.put("width",width);
            mPerWidthHeightList.put("height",height);
            Point imgCenter = new Point(0,0);
            if(data.get("marginleft")!=null && data.get("markwidth")!=null && data.get("screenwidth")!=null
                    && data.get("margintop")!=null && data.get("markheight")!=null && data.get("screenheight")!=null){
                int imgCenterLeft = (int)(data.get("marginleft")/((float)data.get("markwidth"))*data.get("screenwidth"));
                int imgCenterTop = (int)(data.get("margintop")/((float)data.get("markheight"))*data.get("screenheight"));
                imgCenter.set(imgCenterLeft, imgCenterTop);
            }
            // A centre of 540 with a width of 719 puts the left edge at 540 - 359 = 181.
            perStart.set(imgCenter.x - width / 2, imgCenter.y - height / 2);
            TextView pertextview = new TextView(mContext);
            FrameLayout.LayoutParams paramstext = new FrameLayout.LayoutParams(width,
                    height);
            pertextview.setLayoutParams(paramstext);
            pertextview.setGravity(Gravity.CENTER_VERTICAL);
            if(textllist!=null && textllist.size()>0){
                // Joins the lines with newlines and no trailing newline, and a null entry becomes
                // an empty line: ["a", null, "b"] gives "a\n\nb".
                String text = "";
                int size = textllist.size();
                for(int i =0;i<size; i++){
                    String info = textllist.get(i);
                    info = info == null ? "" : info;
                    if(i<size-1){
                        text = text + info + "\n";
                    }else {
                        text = text + info;
                    }
                }
                pertextview.setText(text);
            }
            if(data.get("textcolor")==null){
                pertextview.setTextColor(mContext.getResources().getColor(android.R.color.black));
            }else {
                pertextview.setTextColor(data.get("textcolor"));
            }
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "font/huakanghaibao.ttc");
            pertextview.setTypeface(typeface);
            if(data.get("textsize")!=null){
                // setTextSize unit 0 is pixels, so the template size is scaled by the same factor
                // as the box.
                float textSize = data.get("textsize")*scale;
                pertextview.setTextSize(0, textSize);
            }
            addView(pertextview);
        }
    }
    /**
     * Records the first entry's screen size as the page size, then hands every entry to one
     * full-size PreGrowthImgView, which is added as child 0.
     */
    private void setImgData(List<Map<String, Integer>> data, List<String> imgurllist) {
        if(data!=null && data.size()>0){
            Map<String, Integer> map = data.get(0);
            // Returning here adds no image layer, so the mark becomes child 0 and every later
            // child moves down one index in onLayout.
            if(map == null){
                return;
            }
            mimgWidthHeightList.put("width", map.get("screenwidth"));
            mimgWidthHeightList.put("height", map.get("screenheight"));
        }else {
            mimgWidthHeightList.put("width", 0);
            mimgWidthHeightList.put("height", 0);
        }
        PreGrowthImgView growthClipView = new PreGrowthImgView(mContext);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        growthClipView.setLayoutParams(params);
        // false selects CENTER_CROP, so each photo fills its box.
        growthClipView.setData(data, imgurllist,false);
        addView(growthClipView);
    }

    /**
     * The tip is added only when isNullList finds no usable URL, and its clicks go to mCallBack.
     */
    private void setEmptyTextView(List<String> imgurllist) {
         if(isNullList(imgurllist)){
             TextView tv = new TextView(mContext);
             tv.setText("点击此处上传封面照片");
             tv.setTextColor(Color.parseColor("#666666"));
             tv.setGravity(Gravity.CENTER);
             FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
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

    /**
     * Returns true for a null list, an empty list, or one in which every entry is empty or null.
     * ["", null] gives true, while ["", "u"] gives false.
     */
    private boolean isNullList(List<String> mList) {
        boolean flag = true;
        if(mList == null || mList.size() == 0){
            flag = true;
        }else {
            for(int i = 0;i<mList.size();i++){
                if(!TextUtils.isEmpty(mList.get(i))){
                    flag = false;
                }
            }

        }
        return flag;
    }

    /**
     * The order is fixed: setImgData stores the size that setMarkData reads, and the add order
     * gives the child indices that onLayout depends on.
     */
    public void setData(List<Map<String, Integer>> imgdata,List<String> imgurllist, String markurl, Map<String, Integer> perdata,List<String> textllist) {
        setImgData(imgdata,imgurllist);
        setMarkData(markurl);
        setPersonInfoData(perdata, textllist);
        if("3001".equals(UserInfoStatic.usertypecode)){
            setEmptyTextView(imgurllist);
        }
    }

    /**
     * The image layer and the mark both take the stored page size, the text takes perStart plus
     * its size, and the tip starts Util.dp2px(mContext, 40) below the top while keeping the page's
     * width and bottom.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        // children in order: images, mark, person text, empty tip
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if(i == 0){
                child.layout(0, 0,mimgWidthHeightList.get("width"), mimgWidthHeightList.get("height"));
            }else if(i == 1){
                child.layout(0, 0,mimgWidthHeightList.get("width"), mimgWidthHeightList.get("height"));
            }else if(i == 2){
                child.layout(perStart.x, perStart.y,perStart.x+mPerWidthHeightList.get("width"), perStart.y+mPerWidthHeightList.get("height"));
            }else if(i == 3){
                child.layout(0, Util.dp2px(mContext,40) + 0,mimgWidthHeightList.get("width"), mimgWidthHeightList.get("height"));
            }
        }
    }

    /**
     * Stores the listener that the upload tip calls when clicked; it can be replaced at any time
     * before the click.
     */
    public void setOnTipClik(OnTipClick callBack) {
        mCallBack = callBack;
    }

    public interface OnTipClick {
        void onClick(View view);
    }

}
