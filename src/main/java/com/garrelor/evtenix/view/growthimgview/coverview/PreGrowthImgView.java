/*
 * Places a set of images on a template, one ImageView per map entry, each sized and centred by
 * scaling template coordinates to screen coordinates. setData computes each size and top-left
 * corner and the optional angle, stores them in parallel lists by position, and adds the view.
 * onLayout reads those lists with each child's index, rotates the child, and gives it its bounds.
 * The lists are only appended to, so every child must have come through setData for indices to
 * line up.
 */
package com.garrelor.evtenix.view.growthimgview.coverview;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garrelor.evtenix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreGrowthImgView extends FrameLayout{

    private Context mContext;
    /**
     * Top-left corner of each child, in setData's order.
     */
    private List<Point> mStartPointList = new ArrayList<>();
    /**
     * Scaled "width"/"height" of each child, stored at the same index as its start point.
     */
    private List<Map<String, Integer>> mWidthHeightList = new ArrayList<>();
    /**
     * Rotation in degrees for each entry that has an "angle" key.
     */
    private List<Integer> mAngle = new ArrayList<>();

    public PreGrowthImgView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PreGrowthImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public PreGrowthImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
    }

    /**
     * isAuto picks CENTER_INSIDE, showing the whole image, over CENTER_CROP, filling the box. The
     * image source is the URL list by index when one is given, and otherwise a resource id from
     * the entry.
     */
    public void setData(final List<Map<String, Integer>> data,List<String> imgurllist,boolean isAuto) {
        if(data!=null && data.size()>0){
            for(int i = 0;i<data.size();i++) {
                Map<String, Integer> tempmap = data.get(i);
                int width = 1;
                int height = 1;
                if(tempmap.get("imgwidth")!=null && tempmap.get("markwidth")!=null
                        && tempmap.get("screenwidth")!=null && tempmap.get("imgheight")!=null
                        && tempmap.get("markheight")!=null && tempmap.get("screenheight")!=null){
                    float imgwidth = tempmap.get("imgwidth");
                    float markwidth = tempmap.get("markwidth");
                    float screenwidth = tempmap.get("screenwidth");
                    float imgheight = tempmap.get("imgheight");
                    float markheight = tempmap.get("markheight");
                    float screenheight = tempmap.get("screenheight");
                    // For a 1080x1920 screen and a 750x1334 template, scale = min(1.44, ≈1.439),
                    // so a 400x300 slot becomes 575x431.
                    float scale = Math.min(screenwidth / markwidth, screenheight / markheight);
                    width = (int) (imgwidth * scale);
                    height = (int) (imgheight * scale);
                }
                Map<String, Integer> map = new HashMap<>();
                map.put("width",width);
                map.put("height",height);
                mWidthHeightList.add(map);
                Point imgCenter = new Point(0,0);
                if(tempmap.get("marginleft")!=null && tempmap.get("markwidth")!=null && tempmap.get("screenwidth")!=null
                        && tempmap.get("margintop")!=null && tempmap.get("markheight")!=null && tempmap.get("screenheight")!=null){
                    // A margin of 375 out of 750 at 1080 wide puts the centre x at 540; with width
                    // 575 the start x is 540 - 287 = 253.
                    int imgCenterLeft = (int)((tempmap.get("marginleft")/((float)tempmap.get("markwidth")))*tempmap.get("screenwidth"));
                    int imgCenterTop = (int)((tempmap.get("margintop")/((float)tempmap.get("markheight")))*tempmap.get("screenheight"));
                    imgCenter.set(imgCenterLeft, imgCenterTop);
                }
                Point imgStart = new Point();
                imgStart.set(imgCenter.x - width / 2, imgCenter.y - height / 2);
                mStartPointList.add(imgStart);
                ImageView growthClipView = new ImageView(mContext);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        width, height);
                growthClipView.setLayoutParams(params);
                if(isAuto){
                    growthClipView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }else {
                    growthClipView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                if(imgurllist!=null){
                    // For type 1 an empty URL shows the default placeholder resource instead of a
                    // request. Otherwise Glide loads the URL and shows the load-failure resource
                    // if the load fails.
                    if(tempmap.get("type")!=null && tempmap.get("type") == 1){
                        if (TextUtils.isEmpty(imgurllist.get(i))){
                            growthClipView.setImageResource(R.mipmap.public_delfalt_img);
                        }else {
                            Glide.with(mContext).load(imgurllist.get(i)).error(R.mipmap.growth_cover_loadfail).into(growthClipView);
                        }
                    }else {
                        Glide.with(mContext).load(imgurllist.get(i)).error(R.mipmap.growth_cover_loadfail).into(growthClipView);
                    }
                }else {
                    // With no URL list, "imgurl" holds a drawable resource id; if it is absent,
                    // the view stays empty.
                    if(tempmap.get("imgurl")!=null){
                        growthClipView.setImageResource(tempmap.get("imgurl"));
                    }
                }
                if(tempmap.get("angle")!=null){
                    mAngle.add(tempmap.get("angle"));
                }
                addView(growthClipView);
            }
        }
    }
    /**
     * Cancels and releases Glide's loads on each child, then clears Glide's memory cache for the
     * whole app.
     */
    public void clearMenory(){
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            Glide.clear(child);
        }
        Glide.get(mContext).clearMemory();
    }

    /**
     * Positions each child from its stored start point and size and ignores the bounds passed to
     * this view.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            Point imgStart = mStartPointList.get(i);
            if(i<mAngle.size()){
                // The angle is negated because setRotation treats positive values as clockwise, so
                // an angle of 15 turns the child 15 degrees counter-clockwise about its centre.
                child.setRotation(-mAngle.get(i));
            }
            child.layout(imgStart.x, imgStart.y ,imgStart.x+mWidthHeightList.get(i).get("width"), imgStart.y+mWidthHeightList.get(i).get("height"));
        }
    }

}
