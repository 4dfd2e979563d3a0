/*
 * Shows an image loaded from a path, fits it to the screen once, and then lets the user drag it
 * with one finger, pinch-zoom it with two and turn it through rotate. Every change of placement
 * goes into one shared Matrix that onDraw passes to drawBitmap, so the initial fit, touch gestures
 * and rotation all build on it in order. setSrc must be called before the view draws. The first
 * onDraw with a source loads and fits the bitmap, and getClipBitmap captures whatever the view
 * currently shows.
 */
package com.garrelor.evtenix.ui.jyq.yzjh_new;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.middleware.utils.BitmapUtils;
import com.garrelor.evtenix.global.Constants;

import java.io.File;

import org.xutils.x;

@SuppressLint("NewApi")
public class ClipPicView extends View
{

	private Paint 	mFramePaint;			//边框画笔
	private Paint 	mShadePaint;			//阴影画笔
	/**
	 * mBgPaint is created in the three-argument constructor, which the other constructors delegate
	 * to, and it is the only paint passed to drawBitmap.
	 */
	private Paint	mBgPaint;				//编辑图片画笔
	/**
	 * Pivot for the initial centring and for rotate; it holds half the screen size, not half this
	 * view's size.
	 */
	private Point	mCenterPoint;			//中点
	private Bitmap 	mBitmap;				//编辑图片
	private int     mClipBorderWidth = 2; 	//边框粗细
	/**
	 * Zero until the first draw with a source, which sets it to the full screen width before the
	 * bitmap is fitted.
	 */
	private int mClipFrameWidth = 0;		//剪裁框宽度
	/**
	 * initAdustBitmap overwrites this from the loaded bitmap, so a value from setClipRatio lasts
	 * only until the first fit.
	 */
	private float mClipRatio = 0.75f;		//剪裁比率，长/宽
	private int mLeftMargain = 10;
	private int mRightMargain = 10;
	/**
	 * Holds every placement step in posting order: the fit scale, the centring translation, then
	 * each drag, pinch and rotation.
	 */
	private Matrix mMatrix = new Matrix();	
	private Point mCurrMovePoint;
	/**
	 * Stays null until a bitmap has been loaded and measured; onDraw treats null as meaning the
	 * one-time fit has not happened yet.
	 */
	private Point mBitStartPoint;
	/**
	 * While this is empty, onDraw draws nothing at all.
	 */
	private String mSourceUrl;
	
	public ClipPicView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mBgPaint = new Paint();
		init();
	}

	public ClipPicView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public ClipPicView(Context context)
	{
		this(context, null);
	}
	
	private void init()
	{
		mShadePaint = new Paint();
		mShadePaint.setAlpha(100);
		mShadePaint.setStyle(Paint.Style.FILL);
		
		mFramePaint = new Paint();
		mFramePaint.setStyle(Paint.Style.STROKE);
		mFramePaint.setColor(Color.WHITE);
		mFramePaint.setStrokeWidth(mClipBorderWidth);
		mCenterPoint = new Point();
		mCurrMovePoint = new Point();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Recomputed on each measure pass from the screen size through the app context, whatever
		// measure specs are passed in.
		mCenterPoint.set(DeviceUtil.getScreenWidth(x.app()) / 2, DeviceUtil.getScreenHeight(x.app()) / 2);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	

	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas)
	{
		if(!TextUtils.isEmpty(mSourceUrl)){
			// The null check makes the load and fit run once. If initAdustBitmap throws before
			// mBitStartPoint is assigned, the check stays true and loading is tried again on the
			// next draw.
			if (mBitStartPoint == null){
				//首次初始化
				mCenterPoint.set(DeviceUtil.getScreenWidth(x.app()) / 2, DeviceUtil.getScreenHeight(x.app()) / 2);
				// The frame is as wide as the screen, and initAdustBitmap derives the frame height
				// from this width and the ratio.
				mClipFrameWidth = DeviceUtil.getScreenWidth(x.app());
				initAdustBitmap();
			}
			if (mBitmap != null && !mBitmap.isRecycled())
			{
				canvas.drawBitmap(mBitmap, mMatrix, mBgPaint);	
			}
			super.onDraw(canvas);
		}
	}
	
	/**
	 * NONE ignores moves, DRAG pans with one finger, and ZOOM scales with two.
	 */
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	
	/**
	 * Each zoom step multiplies by the new spacing over this one, so fingers moving from 100px to
	 * 150px apart scale by 1.5.
	 */
	private float oldDist = 1f;
	private int mode = NONE;
	/**
	 * Last finger position in DRAG, so each move translates only by the distance since the
	 * previous event.
	 */
	private PointF mPrePointF = new PointF();
	/**
	 * Pinch pivot; it is fixed when the second finger lands and is not updated while zooming.
	 */
	private PointF mMidPointF = new PointF();
	
	@SuppressLint("FloatMath")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Masking strips the pointer-index bits, so a second finger arrives as
		// ACTION_POINTER_DOWN.
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			mCurrMovePoint.set((int) event.getX(), (int) event.getY());
			mPrePointF.set(event.getX(), event.getY());
			mode = DRAG;
			break;
			
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				// Spacings of 10px or less are ignored, which keeps the zoom ratio from dividing
				// by a near-zero distance.
				if (oldDist > 10f)
				{
					midPoint(event);
					mode = ZOOM;
				}
				break;
				
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG)
				{
					mCurrMovePoint.set((int) event.getX(), (int) event.getY());
					// Moves by the change since the previous event, not since the first touch, so
					// panning accumulates in the matrix.
					mMatrix.postTranslate(event.getX() - mPrePointF.x, event.getY() - mPrePointF.y);
					invalidate();
					mPrePointF.set(event.getX(), event.getY());
				} 
				else if (mode == ZOOM)
				{
					float newDist = spacing(event);
					if (newDist > 10f)
					{
						// Example: fingers moving from 200px to 220px apart scale by 1.1 about the
						// stored midpoint, and oldDist then becomes 220 for the next step.
						float scale = (newDist / oldDist);
						mMatrix.postScale(scale, scale, mMidPointF.x, mMidPointF.y);
						invalidate();
                        oldDist = newDist;
					}
				}
				break;
				
			case MotionEvent.ACTION_UP:
				mCurrMovePoint.set((int) event.getX(), (int) event.getY());
			// ACTION_UP falls through into this case, so lifting any finger ends the gesture, and
			// moving the remaining finger does nothing until a new ACTION_DOWN.
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				break;
		}
		// Returns true for every event, so the view keeps receiving the rest of each gesture.
		return true;
	}
	

	/**
	 *@param clipRatio :长/宽（不包括边框）
	 */
	public void setClipRatio(float clipRatio)
	{
		this.mClipRatio = clipRatio;
	}

	public void setSrc(String srcurl)
	{
		// The source is read on a draw only while no bitmap has been fitted yet; after the fit,
		// onDraw does not reload.
		mSourceUrl = srcurl;
	}

	/**
	 * 触摸两点间的距离
	 */
	@SuppressLint("FloatMath")
	private float spacing(MotionEvent event)
	{
		// Reads pointer indices 0 and 1, so the event must carry at least two pointers, as it does
		// on pointer-down and during ZOOM.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 取手势中心点
	 */
	private void midPoint(MotionEvent event)
	{
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		mMidPointF.set(x / 2, y / 2);
	}

	/**
	 * 适当调整图片的显示大小
	 */
	private void initAdustBitmap()
    {
        try
        {
        	if(!TextUtils.isEmpty(mSourceUrl)){
        		 // Downscaled copies go into a Thumb folder under the picture cache, which is
        		 // created first if it does not exist.
        		 File thumb = new File(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH + "Thumb/" );
                 if (!thumb.exists()) {
                     thumb.mkdirs();
                 }
                 // The current time in milliseconds names the output jpg, so each load writes a
                 // new file.
                 String examName = String.valueOf(System.currentTimeMillis());
                 String examPath = thumb.getAbsolutePath();
                 // The bounds passed are half the screen width and height, and the path this
                 // returns is what gets decoded next.
                 String resultImgPath = BitmapUtils.bigToSmallWithSpe(
                         mSourceUrl, examPath, examName + ".jpg",
                         DeviceUtil.getScreenWidth(x.app()) / 2, DeviceUtil.getScreenHeight(x.app()) / 2);
                 //加载bitmap
    			 mBitmap = BitmapUtils.getBitmap(resultImgPath);
    			 // If decoding returned null, this throws, and the catch blocks end the method
    			 // with mBitStartPoint still null.
    			 int bitmapWidth = mBitmap.getWidth();
    	        int bitmapHeight = mBitmap.getHeight();
    	        mClipRatio = bitmapWidth/bitmapHeight;
    	        float mClipFrameHight = mClipFrameWidth / mClipRatio;
    	        mBitStartPoint = new Point();
    	        // Wider images are fitted by width and taller ones by height. Square images are
    	        // fitted by width first, then by height. An image already inside the frame keeps
    	        // its size and is only centred.
    	        if (bitmapWidth > bitmapHeight)
    	        {
    	            if (bitmapWidth > mClipFrameWidth)
    	            {
    	                //比较长，以宽度为基准 进行缩放
    	                float scale = (float) mClipFrameWidth / bitmapWidth;  //scale 为放大倍数
    	                mMatrix.postScale(scale, scale * mClipRatio);
    	                // The start point is the centre minus half the scaled size. Example: width
    	                // 2000 scaled to 1080 with centre x 540 gives 540 - 540 = 0.
    	                mBitStartPoint.set(mCenterPoint.x - (int) (bitmapWidth * scale / 2), 
    	                				   mCenterPoint.y - (int) (bitmapHeight * scale * mClipRatio / 2));
    	                invalidate();
    	            } 
    	            else
    	            {
    	                //是不用缩放。
    	                mBitStartPoint.set(mCenterPoint.x - bitmapWidth / 2, mCenterPoint.y - bitmapHeight / 2);
    	            }
    	        } 
    	        else if (bitmapHeight > bitmapWidth)
    	        {
    	            if (bitmapHeight > mClipFrameHight)
    	            {
    	                //比较高，以高度为基准进行缩放
    	                float scale = mClipFrameHight / bitmapHeight;
    	                mMatrix.postScale(scale / mClipRatio, scale);
    	                mBitStartPoint.set(mCenterPoint.x - (int) (bitmapWidth * scale / mClipRatio / 2),
    	                						mCenterPoint.y - (int) (bitmapHeight * scale / 2));
    	                invalidate();
    	            } else
    	            {
    	                //不用调整 
    	                mBitStartPoint.set(mCenterPoint.x - bitmapWidth / 2, mCenterPoint.y - bitmapHeight / 2);
    	            }
    	        } else if (bitmapHeight == bitmapWidth)
    	        {
    	            if (bitmapWidth > mClipFrameWidth)
    	            {
    	                //比较长，以宽度为基准 进行缩放
    	                float scale = (float) mClipFrameWidth / bitmapWidth;  //scale 为放大倍数
    	                mMatrix.postScale(scale, scale * mClipRatio);
    	                mBitStartPoint.set(mCenterPoint.x - (int) (bitmapWidth * scale / 2), 
    	                			   mCenterPoint.y - (int) (bitmapHeight * scale * mClipRatio / 2));
    	                invalidate();
    	            } else if (mBitmap.getHeight() > mClipFrameHight)
    	            {
    	                //比较高，以高度为基准进行缩放
    	                float scale = mClipFrameHight / bitmapHeight;
    	                mMatrix.postScale(scale / mClipRatio, scale);
    	                mBitStartPoint.set(mCenterPoint.x - (int) (bitmapWidth * scale / mClipRatio / 2),
    	                						mCenterPoint.y - (int) (bitmapHeight * scale / 2));
    	                invalidate();
    	            } else
    	            {
    	                //不用调整
    	                mBitStartPoint.set(mCenterPoint.x - bitmapWidth / 2, mCenterPoint.y - bitmapHeight / 2);
    	            }
    	        }
    	        // Because this is posted after the scale, it moves the already scaled image, so
    	        // the start point is in screen pixels.
    	        mMatrix.postTranslate(mBitStartPoint.x, mBitStartPoint.y);
        	}
        }
        catch (Exception e)
        {
        } 
        catch(Error error)
        {
        }
    }
	
	public Bitmap getClipBitmap(Activity activity)
	{
		// Returns the view's drawing cache, which holds the view as drawn through the current
		// matrix rather than the source bitmap.
		this.setDrawingCacheEnabled(true);
		return this.getDrawingCache();
	}

	public void rotate(int degree) 
	{
		// Rotates about the screen-centre point after all earlier steps, so it turns the image
		// where it is currently placed.
		mMatrix.postRotate(degree, mCenterPoint.x, mCenterPoint.y);
		invalidate();
	}

}
