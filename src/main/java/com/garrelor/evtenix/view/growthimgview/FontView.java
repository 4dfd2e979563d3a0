/*
 * Places text labels by rescaling positions and sizes that were measured against a reference mark
 * size to the real screen size. setData turns each map of integer measurements into a scaled width
 * and height, a top-left start point and a TextView. It stores the sizes and points in two lists
 * that follow the order in which children are added. onLayout then places child i at start point i
 * with size i, so the lists and the children must stay aligned.
 */
package com.garrelor.evtenix.view.growthimgview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontView extends FrameLayout {

    private Context mContext;
    /**
     * Holds one entry per child added by setData, in the same order as the children.
     */
    private List<Point> mStartPointList = new ArrayList<Point>();
    private List<Map<String, Integer>> mWidthHeightList = new ArrayList<Map<String, Integer>>();



    public FontView(Context context) {
        this(context, null);
        mContext = context;
    }

    public FontView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public FontView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }


    private void init() {
    }

    public void setData(List<Map<String, Integer>> data,List<String> textlist) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                Map<String, Integer> tempmap = data.get(i);
                int width = 1;
                int height = 1;

                float scale = 1f;

                if (tempmap.get("imgwidth") != null && tempmap.get("markwidth") != null && tempmap.get("screenwidth") != null && tempmap.get("imgheight") != null && tempmap.get("markheight") != null && tempmap.get("screenheight") != null) {
                    float imgwidth = tempmap.get("imgwidth");
                    float markwidth = tempmap.get("markwidth");
                    float screenwidth = tempmap.get("screenwidth");

                    float imgheight = tempmap.get("imgheight");
                    float markheight = tempmap.get("markheight");
                    float screenheight = tempmap.get("screenheight");

                    // Takes the smaller axis ratio so the box keeps its aspect ratio; for example,
                    // mark 750x1334 on a 1080x1920 screen gives min(1.44, 1.439) ≈ 1.439, so a
                    // 200x100 image becomes 287x143.
                    scale = Math.min(screenwidth / markwidth, screenheight / markheight);
                    width = (int) (imgwidth * scale);
                    height = (int) (imgheight * scale);
                }
                Map<String, Integer> map = new HashMap<>();
                map.put("width",width);
                map.put("height",height);
                mWidthHeightList.add(map);

                Point imgCenter = new Point(0,0);
                // The margins mark the box's centre and are scaled per axis rather than by the
                // common factor: marginleft 375 of 750 on a 1080 screen gives x 540, and margintop
                // 667 of 1334 on a 1920 screen gives y 960.
                if (tempmap.get("marginleft") != null && tempmap.get("markwidth") != null && tempmap.get("screenwidth") != null && tempmap.get("margintop") != null && tempmap.get("markheight") != null && tempmap.get("screenheight") != null) {
                    float f = (float) tempmap.get("marginleft") / tempmap.get("markwidth");
                    int i1 = (int) (tempmap.get("screenwidth") * f);
                    float f1 = (float) tempmap.get("margintop") / tempmap.get("markheight");
                    imgCenter.set(i1, (int) (tempmap.get("screenheight") * f1));
                }
                Point imgStart = new Point();
                // Moves from the centre by half the size to get the top-left corner; with the
                // numbers above, (540 - 143, 960 - 71) = (397, 889). If any key is missing, the
                // size stays 1x1 and the centre stays (0, 0).
                imgStart.set(imgCenter.x - width / 2, imgCenter.y - height / 2);
                mStartPointList.add(imgStart);

                TextView growthClipView = new TextView(mContext);
                LayoutParams params = new LayoutParams(width, height);
                growthClipView.setLayoutParams(params);
                growthClipView.setGravity(Gravity.CENTER);
                // A non-null textlist must have at least as many entries as data, because it is
                // read at the same index.
                if (textlist != null && !TextUtils.isEmpty(textlist.get(i))){
                    growthClipView.setText(textlist.get(i));
                }else if (tempmap.get("imgurl") != null) {
                    growthClipView.setText(tempmap.get("imgurl"));
                }
                if (tempmap.get("textcolor") == null){
                    growthClipView.setTextColor(mContext.getResources().getColor(android.R.color.black));

                }else {
                    growthClipView.setTextColor(tempmap.get("textcolor"));
                }
                // The typeface is loaded from assets again for every label.
                Typeface typeFace =Typeface.createFromAsset(mContext.getAssets(), "font/huakanghaibao.ttc");
                growthClipView.setTypeface(typeFace);

                if (tempmap.get("textsize") != null) {
                    // The text size is set in pixels and multiplied by the same factor as the box,
                    // so the text grows with it.
                    float size = tempmap.get("textsize") * scale;
                    growthClipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                }

                addView(growthClipView);
            }
        }
    }

    /**
     * 根据手机的分辨率将px(像素)转成dp
     */
    private int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        float i = scale < 3 ? 3 : scale;
        return (int) (pxValue / i + 0.5f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Every child must come from setData; a child without a matching entry would read past
            // the end of the lists.
            Point imgStart = mStartPointList.get(i);
            child.layout(imgStart.x, imgStart.y, imgStart.x + mWidthHeightList.get(i).get("width"), imgStart.y + mWidthHeightList.get(i).get("height"));
        }
    }

}
