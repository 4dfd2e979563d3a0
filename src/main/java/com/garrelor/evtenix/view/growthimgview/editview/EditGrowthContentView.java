/*
 * Shows a background image with an editable text box over it, both scaled from a design size
 * (markwidth/markheight) to the screen size (screenwidth/screenheight) taken from the same Integer
 * map. setData fills the two size maps, then adds the image as child 0 and the EditText as child
 * 1. onLayout relies on that order: it places child 0 at the top-left with the first map's size
 * and child 1 at mStartPoint with the second map's size. getComment and setComment reach the text
 * through child 1, so they need setData to have run first.
 */
package com.garrelor.evtenix.view.growthimgview.editview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garrelor.evtenix.R;

import java.util.HashMap;
import java.util.Map;

public class EditGrowthContentView  extends FrameLayout {
    private Context mContext;
    /**
     * Size onLayout gives child 0: the screen width and height, or 0 and 0 when setData gets an
     * empty map.
     */
    private Map<String, Integer> mimgWidthHeightList = new HashMap<>();//图片长宽，
    /**
     * Size onLayout gives child 1; setData first stores the raw imgwidth/imgheight, then
     * setCommentData overwrites them with the scaled values.
     */
    private Map<String, Integer> mPerWidthHeightList = new HashMap<>();//评论长宽
    /**
     * Top-left corner of the text box in this view's coordinates.
     */
    private Point mStartPoint = new Point();//开始位置

    public EditGrowthContentView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EditGrowthContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public EditGrowthContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
    }

    private void setMarkData(Map<String, Integer> commentdata,String imgurllist){
        ImageView growthClipView = new ImageView(mContext);
        // The image takes the full screen width and keeps the design aspect ratio: screenwidth
        // 1080, markwidth 750 and markheight 1000 give 1080 / 750 * 1000 = 1440. If any of these
        // keys is missing, unboxing throws, and setData's catch drops it before the text box is
        // added.
        float markwidth = commentdata.get("markwidth");
        float screenwidth = commentdata.get("screenwidth");
        float markheight = commentdata.get("markheight");
        int height = (int)(screenwidth / markwidth * markheight);
        LayoutParams params = new LayoutParams((int)screenwidth,height);
        growthClipView.setLayoutParams(params);
        if (!TextUtils.isEmpty(imgurllist)) {
            Glide.with(mContext)
                    .load(imgurllist)
                    .into(growthClipView);
        }
        addView(growthClipView);
    }

    private void setCommentData(Map<String, Integer> data,String text){
        if (data != null){
            // Size and scale stay 1 unless all six size keys are present.
            int width = 1;
            int height = 1;
            float scale = 1;
            if (data.get("imgwidth") != null && data.get("markwidth") != null && data.get("screenwidth") != null
                    && data.get("imgheight") != null && data.get("markheight") != null && data.get("screenheight") != null) {
                float imgwidth = data.get("imgwidth");
                float markwidth = data.get("markwidth");
                float screenwidth = data.get("screenwidth");

                float imgheight = data.get("imgheight");
                float markheight = data.get("markheight");
                float screenheight = data.get("screenheight");

                // The smaller axis ratio keeps the box inside the screen: with screen 1080x1920
                // and design 750x1000, scale = min(1.44, 1.92) = 1.44, so a 300x100 box becomes
                // 432x144.
                scale = Math.min(screenwidth / markwidth,screenheight / markheight);
                width = (int)(imgwidth * scale);
                height = (int)(imgheight * scale);
            }
            mPerWidthHeightList.put("width",width);
            mPerWidthHeightList.put("height",height);

            // marginleft/margintop are the box centre in design units. Each becomes a fraction of
            // the design size and is applied to the matching screen size: 375/750 of 1080 = 540,
            // and 500/1000 of 1920 = 960. If a key is missing, the centre stays at (0,0).
            Point imgCenter = new Point(0,0);
            if (data.get("marginleft") != null && data.get("markwidth") != null && data.get("screenwidth") != null
                    && data.get("margintop") != null && data.get("markheight") != null && data.get("screenheight") != null) {

                float marginRatioX = (float)data.get("marginleft") / (float)data.get("markwidth");
                int left = (int)(marginRatioX * data.get("screenwidth"));
                float marginRatioY = (float)data.get("margintop") / (float)data.get("markheight");
                imgCenter.set(left,(int)(marginRatioY * data.get("screenheight")));
            }
            // Moves from the centre to the top-left by half the size: (540 - 216, 960 - 72) =
            // (324, 888).
            mStartPoint.set(imgCenter.x - width / 2,imgCenter.y - height / 2);

            EditText growthClipView = new EditText(mContext);
            // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
            if(Build.VERSION.SDK_INT>15) {
                growthClipView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.growtheditview_bg));
            }else{
                growthClipView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.growtheditview_bg));
            }
            LayoutParams params = new LayoutParams(width,height);
            growthClipView.setLayoutParams(params);
            growthClipView.setGravity(Gravity.LEFT);
            if(!TextUtils.isEmpty(text)){
                growthClipView.setText(text);
            }

            if (data.get("textcolor") == null){
                growthClipView.setTextColor(mContext.getResources().getColor(android.R.color.black));
            } else {
                growthClipView.setTextColor(data.get("textcolor"));
            }
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "font/Font001.TTF");
            growthClipView.setTypeface(typeface);
            if (data.get("textsize") != null){
                // Text size uses the box's scale factor and is set in raw pixels, so 20 design
                // units at scale 1.44 become 28.8 px.
                float size = data.get("textsize") * scale;
                growthClipView.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
            }
            // Limits input to 300 characters.
            growthClipView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
            if (growthClipView.getText() != null){
                // Puts the cursor after any preset text.
                growthClipView.setSelection(growthClipView.getText().length());
            }
            addView(growthClipView);
        }
    }


    /**
     * Fills both size maps, then adds the image and the text box in that order so they become
     * children 0 and 1. Any exception or error along the way is caught and dropped, and the
     * children added before it stay in place.
     */
    public void setData(String markurl, Map<String, Integer> commentdata,String commenttext) {
        try {
            if (commentdata != null && commentdata.size() > 0) {
                mimgWidthHeightList.put("width",commentdata.get("screenwidth"));
                mimgWidthHeightList.put("height",commentdata.get("screenheight"));
            } else {
                mimgWidthHeightList.put("width",0);
                mimgWidthHeightList.put("height",0);
            }

            if (commentdata != null && commentdata.size() > 0) {
                mPerWidthHeightList.put("width",commentdata.get("imgwidth"));
                mPerWidthHeightList.put("height",commentdata.get("imgheight"));
            } else {
                mPerWidthHeightList.put("width",0);
                mPerWidthHeightList.put("height",0);
            }

            setMarkData(commentdata,markurl);
            setCommentData(commentdata,commenttext);

        } catch (Exception | Error e) {
        }
    }

    public String getComment(){
        // getChildAt returns null when there is no second child, and then an empty string is
        // returned.
        EditText commentEditView = (EditText)getChildAt(1);
        return commentEditView != null ? commentEditView.getText().toString() : "";
    }

    public void setComment(String text){
        // Assumes setData has already added the text box as child 1.
        EditText commentEditView = (EditText)getChildAt(1);
        commentEditView.setText(text);
        if (commentEditView.getText() != null){
            commentEditView.setSelection(commentEditView.getText().length());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed by index, not by type, so the order from setData must hold; a child
        // whose size entry is null is not positioned.
        final int count = getChildCount();
        for (int i = 0; i < count ; i++){
            View child = getChildAt(i);
            if (i == 0){
                if (mimgWidthHeightList.get("width") != null && mimgWidthHeightList.get("height") != null) {
                    child.layout(0, 0, mimgWidthHeightList.get("width"), mimgWidthHeightList.get("height"));
                }
            } else if (i == 1){
                if (mPerWidthHeightList.get("width") != null && mPerWidthHeightList.get("height") != null) {
                    child.layout(mStartPoint.x,mStartPoint.y,mStartPoint.x + mPerWidthHeightList.get("width"),mStartPoint.y + mPerWidthHeightList.get("height"));
                }
            }
        }
    }
}
