/*
 * Shows one photo slot on an edited page. Child 0 is a PhotoSortrView, sized and placed from
 * design values scaled by screenwidth/markwidth. Child 1 is either an upload icon, when there is
 * no photo yet, or a change/delete bar. setData builds both children, and setImgData and deleteImg
 * reach them by index, so setData must run first. Taps on the icon or the bar go to the
 * OnClickEditButtonView listener; setImgData swaps the icon for the bar when the first photo
 * arrives, and getNewImgUrl saves what child 0 currently draws to a file.
 */
package com.garrelor.evtenix.view.growthimgview.editview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixrorel.middleware.utils.BitmapUtils;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.view.growthimgview.PhotoSortrView;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑成长中心的view
 */

public class EditGrowthImgButtonView extends FrameLayout {
    private Context mContext;
    private String imgurl;//上传图片的路径
    /**
     * Top-left of the photo.
     */
    private Point mStartPoint = new Point();
    /**
     * Photo centre; the upload icon is centred here.
     */
    private Point mCenterPoint = new Point();
    /**
     * Middle of the photo's bottom edge; the change/delete bar sits just above it.
     */
    private Point mBottomCenterPoint = new Point();
    /**
     * True when setData got no image, so onLayout places child 1 as the centred upload icon;
     * setImgData clears it.
     */
    private boolean isUpload = false;
    private Map<String, Integer> mimgWidthHeightList = new HashMap<>();
    /**
     * Degrees; child 0 is rotated by -mAngle.
     */
    private int mAngle = 0;
    private OnClickEditButtonView onClickEditButtonView;

    public EditGrowthImgButtonView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EditGrowthImgButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public EditGrowthImgButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
    }

    /**
     * data is used without a null check, so it must be non-null. When isSmall is false, a
     * non-empty path first goes through big2small. isAuto picks CENTER_INSIDE over CENTER_CROP.
     */
    public void setData(Map<String, Integer> data, String imgurllist,boolean isSmall,boolean isAuto) {
        if (TextUtils.isEmpty(imgurllist)) {
            isUpload = true;
        }

        int width = 1;
        int height = 1;
        if (data.get("imgwidth") != null && data.get("markwidth") != null && data.get("screenwidth") != null
                && data.get("imgheight") != null && data.get("markheight") != null && data.get("screenheight") != null) {
            float imgwidth = data.get("imgwidth");
            float markwidth = data.get("markwidth");
            float screenwidth = data.get("screenwidth");

            float imgHeight = data.get("imgheight");
            float markHeight = data.get("markheight");
            float screenHeight = data.get("screenheight");

            // Both axes use only the width ratio: screen 1080 and design 750 give 1.44, so a
            // 300x200 slot becomes 432x288.
            float scale = screenwidth / markwidth;
            width = (int)(imgwidth * scale);
            height = (int)(imgHeight * scale);
        }
        mimgWidthHeightList.put("width",width);
        mimgWidthHeightList.put("height",height);

        if (data.get("marginleft") != null && data.get("markwidth") != null && data.get("screenwidth") != null
                && data.get("margintop") != null && data.get("markheight") != null && data.get("screenheight") != null) {
            float markHeight = data.get("markheight");
            float markwidth = data.get("markwidth");
            float screenwidth = data.get("screenwidth");
            float marginLeft = data.get("marginleft");
            float scale = screenwidth / markwidth;
            // The margins are the slot centre in design units, scaled by the same width ratio, so
            // (375, 500) becomes (540, 720). If a key is missing, the centre keeps its previous
            // value, which is (0,0) on the first call.
            mCenterPoint.set((int)(marginLeft * scale) ,(int)(data.get("margintop") * scale));
        }
        // For the 432x288 slot, the top-left is (324, 576) and the bottom centre is (540, 864).
        mStartPoint.set(mCenterPoint.x - width / 2,mCenterPoint.y - height / 2);
        mBottomCenterPoint.set(mCenterPoint.x,mCenterPoint.y + height / 2);

        if (data.get("angle") != null){
            mAngle = data.get("angle");
        }

        PhotoSortrView growthClipView = new PhotoSortrView(mContext);
        LayoutParams params = new LayoutParams(width,height);
        growthClipView.setLayoutParams(params);
        growthClipView.setWidthAndHeight(width,height);

        if(!TextUtils.isEmpty(imgurllist) && !isSmall){
            imgurllist = big2small(imgurllist);
        }
        growthClipView.setSrc(imgurllist,mContext);

        if (isAuto){
            growthClipView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            growthClipView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // If the load fails, the default placeholder image is shown.
        if (!TextUtils.isEmpty(imgurllist)) {
            Glide.with(mContext)
                    .load(imgurllist)
                    .error(R.mipmap.public_delfalt_img)
                    .into(growthClipView);
        }
        addView(growthClipView);

        // Stores the path that was actually loaded, which may be the downscaled copy.
        this.imgurl = imgurllist;

        // The upload icon and the change/delete bar are both added as child 1, which onLayout and
        // setImgData depend on.
        if (TextUtils.isEmpty(imgurllist)) {
            ImageView imageView = new ImageView(mContext);
            LayoutParams paramsimg = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(paramsimg);
            imageView.setImageResource(R.mipmap.growth_upload_icon);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickEditButtonView != null){
                        onClickEditButtonView.onUploadBt();
                    }
                }
            });
            addView(imageView);
        } else {
            ChangeAndDeleteBt changeAndDeleteBt = new ChangeAndDeleteBt(mContext);
            changeAndDeleteBt.setOnClickBt(new ChangeAndDeleteBt.OnClickBt() {
                @Override
                public void onChangeBt() {
                    if (onClickEditButtonView != null){
                        onClickEditButtonView.onChangeBt();
                    }
                }

                @Override
                public void onDeleteBt() {
                    if (onClickEditButtonView != null){
                        onClickEditButtonView.onDeleteBt();
                    }
                }
            });
            addView(changeAndDeleteBt);
        }
    }

    /**
     * 大转小
     */
    private String big2small(String bigurl) {
        // Only the image bounds are read; pixels are not decoded.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bigurl, opts);
        int bitmapWidth = opts.outWidth;
        int bitmapHeight = opts.outHeight;
        int maxwidth = bitmapWidth;
        int maxheight = bitmapHeight;
        // Caps one side and keeps the aspect ratio: a 3000x4000 portrait with albummaxWidth 1080
        // becomes 1080 x (1080*4000/3000) = 1440. Landscape and square images cap the height at
        // albummaxHeight instead. Images already within the cap keep their size.
        if (bitmapWidth < bitmapHeight) {
            if (maxwidth > UserInfoStatic.albummaxWidth) {
                maxwidth = UserInfoStatic.albummaxWidth;
                maxheight = maxwidth * bitmapHeight / bitmapWidth;
            }
        } else {
            if (maxheight > UserInfoStatic.albummaxHeight) {
                maxheight = UserInfoStatic.albummaxHeight;
                maxwidth = maxheight * bitmapWidth / bitmapHeight;
            }
        }
        // The copy is named by the current time in milliseconds. If BitmapUtils returns an empty
        // path, the original path is used.
        String tofileName = System.currentTimeMillis() + "";
        String smallurl = BitmapUtils.big2SmallByWH(bigurl
                , Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH
                , tofileName, maxwidth, maxheight);
        return !TextUtils.isEmpty(smallurl) ? (smallurl) : bigurl;
    }

    public void setOnClickEditButtonView(OnClickEditButtonView onClickEditButtonView) {
        this.onClickEditButtonView = onClickEditButtonView;
    }

    /**
     * Callbacks for the upload icon and the two buttons of the change/delete bar.
     */
    public interface OnClickEditButtonView {
        void onUploadBt();
        void onChangeBt();
        void onDeleteBt();
    }

    public void setImgData(String imgurl,int imgid){
        if (isUpload){
            isUpload = false;
        }

        // An empty imgurl means no photo is shown. In that case child 1 is removed and replaced
        // with a fresh change/delete bar, so setData must already have added child 1.
        if (TextUtils.isEmpty(this.imgurl)) {
            this.imgurl = imgurl;
            final PhotoSortrView tempPhotoSortrView = (PhotoSortrView)getChildAt(0);
            tempPhotoSortrView.setImgData(imgurl,imgid);
            Glide.with(mContext)
                    .load(imgurl)
                    .into(tempPhotoSortrView);

            removeViewAt(1);

            ChangeAndDeleteBt changeAndDeleteBt = new ChangeAndDeleteBt(mContext);
            changeAndDeleteBt.setOnClickBt(new ChangeAndDeleteBt.OnClickBt() {
                @Override
                public void onChangeBt() {
                    if (onClickEditButtonView != null){
                        onClickEditButtonView.onChangeBt();
                    }
                }

                @Override
                public void onDeleteBt() {
                    if (onClickEditButtonView != null){
                        onClickEditButtonView.onDeleteBt();
                        // Also resets the photo view's touched flag, but only when a listener is
                        // set.
                        tempPhotoSortrView.setTouched(false);
                    }
                }
            });
            addView(changeAndDeleteBt);
        } else {
            // A photo is already shown, so only the path and the image change and child 1 is kept.
            this.imgurl = imgurl;
            PhotoSortrView tempPhotoSortrView = (PhotoSortrView)getChildAt(0);
            tempPhotoSortrView.setImgData(imgurl,imgid);
            Glide.with(mContext)
                    .load(imgurl)
                    .into(tempPhotoSortrView);
        }
    }

    public void deleteImg(){
        // Clearing imgurl makes getNewImgUrl and getIsTouched report no image, and sends the next
        // setImgData down the branch that rebuilds child 1.
        PhotoSortrView tempPhotoSortrView = (PhotoSortrView)getChildAt(0);
        tempPhotoSortrView.unloadImages();
        this.imgurl = null;
    }

    public String getNewImgUrl(){
        View view = getChildAt(0);
        if (view instanceof PhotoSortrView && !TextUtils.isEmpty(imgurl)) {
            PhotoSortrView tempPhotoSortrView = (PhotoSortrView)view;
            if (tempPhotoSortrView != null) {
                // The drawing cache is enabled only long enough to capture child 0's current
                // drawing. The capture is saved under GROWTH_PIC_CACHE_PATH, named by the current
                // milliseconds, and its path is returned; null is returned when there is no image.
                tempPhotoSortrView.setDrawingCacheEnabled(true);
                String savedPath = BitmapUtils.saveBitmapToFile(tempPhotoSortrView.getDrawingCache(true),
                        Constants.CACHEURL_CONFIG.GROWTH_PIC_CACHE_PATH,"" + System.currentTimeMillis());
                tempPhotoSortrView.setDrawingCacheEnabled(false);
                return savedPath;
            }
        }
        return null;
    }

    /**
     * False when there is no image or child 0 is not a PhotoSortrView.
     */
    public boolean getIsTouched(){
        boolean isTouched = false;
        View view = getChildAt(0);
        if (view instanceof PhotoSortrView && !TextUtils.isEmpty(imgurl)) {
            PhotoSortrView tempPhotoSortrView = (PhotoSortrView)view;
            isTouched = tempPhotoSortrView.getIsTouched();
        }
        return isTouched;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count ; i++){
            View child = getChildAt(i);
            if (i == 0){
                // The rotation is reapplied on every layout pass, before the child is positioned.
                child.setRotation(0 - mAngle);
                if (mimgWidthHeightList.get("width") != null && mimgWidthHeightList.get("height") != null) {
                    child.layout(mStartPoint.x,mStartPoint.y,mStartPoint.x + mimgWidthHeightList.get("width"),mStartPoint.y + mimgWidthHeightList.get("height"));
                }
            } else if (i == 1){
                // The upload icon is a square with half-side czzj_upload_width, centred on the
                // photo. The bar is 2*czzj_editbuttom_width wide and czzj_editbuttom_width tall,
                // with its bottom on the photo's bottom edge. With a half-width of 40 and bottom
                // centre (540, 864), the bar spans (500, 824)-(580, 864).
                if (isUpload){
                    int width = getResources().getInteger(R.integer.czzj_upload_width);
                    child.layout(mCenterPoint.x - width,mCenterPoint.y - width,mCenterPoint.x + width,mCenterPoint.y + width);
                } else {
                    int width = getResources().getInteger(R.integer.czzj_editbuttom_width);
                    child.layout(mBottomCenterPoint.x - width,mBottomCenterPoint.y - width,mBottomCenterPoint.x + width,mBottomCenterPoint.y);
                }
            }
        }
    }

    public void release(){
        int count = getChildCount();
        // Calls release on each PhotoSortrView child, from the last child to the first.
        for (int index = count - 1; index >= 0; index--) {
            View v = getChildAt(index);
            if (v instanceof PhotoSortrView){
                ((PhotoSortrView)v).release();
            }
        }
    }
}
