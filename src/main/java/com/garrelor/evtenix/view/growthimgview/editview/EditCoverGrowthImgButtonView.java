/*
 * Shows the cover image slot on an editing page and reports taps on it to a listener. setData
 * sizes and centres the slot with the same template-to-screen scaling. With no URL it shows a
 * default placeholder whose tap calls onUploadBt; with a URL it shows the image plus a change icon
 * that calls onChangeBt. setImgData later swaps the placeholder for a real image or reloads child
 * 0. onLayout puts child 0 on the cover rectangle and child 1 as an 80px square resting on the
 * cover's bottom centre. getNewImgUrl and getIsTouched act only when child 0 is a PhotoSortrView
 * and a URL is held.
 */
package com.garrelor.evtenix.view.growthimgview.editview;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixrorel.middleware.utils.BitmapUtils;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.view.growthimgview.PhotoSortrView;

import java.util.HashMap;
import java.util.Map;

public class EditCoverGrowthImgButtonView extends FrameLayout{

    private Context mContext;
    /**
     * The current cover URL. When it is empty, setImgData takes its placeholder-replacing branch,
     * and getNewImgUrl and getIsTouched return null and false.
     */
    private String imgurl;
    private Point mStartPoint = new Point();
    private Point mCenterPoint = new Point();
    /**
     * Bottom-centre of the cover, the anchor for the change icon's bottom edge.
     */
    private Point mBottomCenterPoint = new Point();

    private Map<String, Integer> mimgWidthHeightList = new HashMap<>();

    public EditCoverGrowthImgButtonView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EditCoverGrowthImgButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public EditCoverGrowthImgButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
    }

    public void setData(Map<String, Integer> data,String imgurllist) {
        imgurl = imgurllist;
        int width = 1;
        int height = 1;
            // data must be non-null. When every size key is present, the size is the image size
            // times the smaller axis scale; otherwise it stays 1x1.
            if(data.get("imgwidth")!=null&&data.get("markwidth")!=null&&data.get("screenwidth")!=null&&data.get("imgheight")!=null&&data.get("markheight")!=null&&data.get("screenheight")!=null) {
                float imgwidth = (float) data.get("imgwidth");
                float markwidth = (float) data.get("markwidth");
                float screenwidth = (float) data.get("screenwidth");
                float imgheight = (float) data.get("imgheight");
                float markheight = (float) data.get("markheight");
                float screenheight = (float) data.get("screenheight");
                float widthbase = screenwidth / markwidth;
                float heightbase = screenheight / markheight;
                float wh = Math.min(widthbase, heightbase);
                width = (int) (imgwidth * wh);
                height = (int) (imgheight * wh);
            }
        mimgWidthHeightList.put("width",width);
        mimgWidthHeightList.put("height",height);

        // If any margin key is missing, mCenterPoint keeps its previous value, (0,0) on first use.
        if(data.get("marginleft")!=null&&data.get("markwidth")!=null&&data.get("screenwidth")!=null&&data.get("margintop")!=null&&data.get("markheight")!=null&&data.get("screenheight")!=null) {
            float marginleft = (float) data.get("marginleft");
            float markwidth = (float) data.get("markwidth");
            float screenwidth = (float) data.get("screenwidth");
            float margintop = (float) data.get("margintop");
            float markheight = (float) data.get("markheight");
            float screenheight = (float) data.get("screenheight");
            mCenterPoint.set((int)(screenwidth / markwidth * marginleft), (int)(screenheight / markheight * margintop));
        }
        // Example: a 300x150 cover centred at (500,600) starts at (350,525) and has its bottom
        // centre at (500,675).
        mStartPoint.set(mCenterPoint.x-width/2,mCenterPoint.y-height/2);
        mBottomCenterPoint.set(mCenterPoint.x,mCenterPoint.y+height/2);
        // With no URL, only the placeholder is added, so there is no child 1 and no change icon.
        if(TextUtils.isEmpty(imgurllist)){
            ImageView growthClipView = new ImageView(mContext);
            LayoutParams params = new LayoutParams(width, height);
            growthClipView.setLayoutParams(params);
            growthClipView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(R.mipmap.growth_cover_default_img).into(growthClipView);
            growthClipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickEditCoverGrowthImgButtonView!=null){
                        onClickEditCoverGrowthImgButtonView.onUploadBt();
                    }
                }
            });
            addView(growthClipView);
        }else{
            ImageView growthClipView = new ImageView(mContext);
            LayoutParams params = new LayoutParams(width, height);
            growthClipView.setLayoutParams(params);
            growthClipView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The default image is also shown when the load fails.
            Glide.with(mContext).load(imgurl).error(R.mipmap.growth_cover_default_img).into(growthClipView);
            addView(growthClipView);

            ImageView imageview = new ImageView(mContext);
            imageview.setImageResource(R.mipmap.growth_change_cover_icon);
            imageview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickEditCoverGrowthImgButtonView!=null){
                        onClickEditCoverGrowthImgButtonView.onChangeBt();
                    }
                }
            });
            addView(imageview);
        }


    }

    public interface OnClickEditCoverGrowthImgButtonView{
        public void onUploadBt();
        public void onChangeBt();
    }

    private OnClickEditCoverGrowthImgButtonView onClickEditCoverGrowthImgButtonView;
    public void setOnClickEditCoverGrowthImgButtonView(OnClickEditCoverGrowthImgButtonView onClickEditButtonView){
        this.onClickEditCoverGrowthImgButtonView = onClickEditButtonView;
    }

    /**
     * When no URL was held, removeViewAt(0) drops the placeholder. The new image and change icon
     * then become children 0 and 1, so this branch assumes the placeholder was the only child.
     */
    public void setImgData(String imgurl,int imgid) {
        if(TextUtils.isEmpty(this.imgurl)){

            this.imgurl = imgurl;
            this.removeViewAt(0);

            ImageView growthClipView = new ImageView(mContext);
            LayoutParams params = new LayoutParams(mimgWidthHeightList.get("width"), mimgWidthHeightList.get("height"));
            growthClipView.setLayoutParams(params);
            growthClipView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(imgurl).error(R.mipmap.growth_cover_default_img).into(growthClipView);
            addView(growthClipView);

            ImageView imageview = new ImageView(mContext);
            LayoutParams paramsimg = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imageview.setLayoutParams(paramsimg);
            imageview.setImageResource(R.mipmap.growth_change_cover_icon);
            imageview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickEditCoverGrowthImgButtonView!=null){
                        onClickEditCoverGrowthImgButtonView.onChangeBt();
                    }
                }
            });
            addView(imageview);
        }else {
            this.imgurl = imgurl;

            // With a URL already held, only child 0 is reloaded, without the error fallback.
            ImageView tempPhotoSortrView = (ImageView) getChildAt(0);
            Glide.with(mContext).load(imgurl).into(tempPhotoSortrView);
        }
    }

    /**
     * Expects child 0 to be a PhotoSortrView. Clearing imgurl makes the next setImgData take its
     * first branch.
     */
    public void deleteImg(){
        PhotoSortrView tempPhotoSortrView = (PhotoSortrView)getChildAt(0);
        tempPhotoSortrView.unloadImages();
        imgurl = null;
    }

    /**
     * Renders child 0 through its drawing cache and saves it under the growth cache path, named by
     * the current time in milliseconds. It returns that path, or null when there is no
     * PhotoSortrView or no URL.
     */
    public String getNewImgUrl(){
        View view = getChildAt(0);
        if (view instanceof PhotoSortrView&&!TextUtils.isEmpty(imgurl)) {
            PhotoSortrView tempPhotoSortrView = (PhotoSortrView) view;
            if (tempPhotoSortrView != null) {
                tempPhotoSortrView.setDrawingCacheEnabled(true);
                String filecapthpath = BitmapUtils.saveBitmapToFile(tempPhotoSortrView.getDrawingCache(), Constants.CACHEURL_CONFIG.GROWTH_PIC_CACHE_PATH, System.currentTimeMillis() + "");
                tempPhotoSortrView.setDrawingCacheEnabled(false);

                return filecapthpath;
            }
        }
        return null;
    }

    /**
     * Returns false unless child 0 is a PhotoSortrView and a URL is held; otherwise it returns
     * that view's own flag.
     */
    public boolean getIsTouched(){
        boolean istouched = false;
        View view = getChildAt(0);
        if (view instanceof PhotoSortrView&&!TextUtils.isEmpty(imgurl)) {
            PhotoSortrView tempPhotoSortrView = (PhotoSortrView) view;
            istouched = tempPhotoSortrView.getIsTouched();
        }

        return istouched;

    }

    /**
     * The change icon is a fixed 80px square centred on the cover's bottom edge. With a bottom
     * centre of (500,675) it covers x 460 to 540 and y 595 to 675.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View mChild = getChildAt(i);
            int buttomwidth = 80;
            if(i==0){
                if(mimgWidthHeightList.get("width")!=null&&mimgWidthHeightList.get("height")!=null){
                    mChild.layout(mStartPoint.x,mStartPoint.y,mStartPoint.x+mimgWidthHeightList.get("width"),mStartPoint.y+mimgWidthHeightList.get("height"));
                }

            }else if(i==1) {
                mChild.layout(mBottomCenterPoint.x-buttomwidth/2,mBottomCenterPoint.y-buttomwidth,mBottomCenterPoint.x+buttomwidth/2,mBottomCenterPoint.y);
            }

        }
    }

}
