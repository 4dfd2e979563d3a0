/*
 * Shows an image file behind a fixed-ratio crop frame, lets the user move, pinch-zoom and rotate
 * the image and resize the frame, then cuts the framed area out of a capture of the window. On the
 * first draw after setSrc, the frame geometry is worked out from the view size, and
 * initAdustBitmap decodes the file and sets up mMatrix. Every draw then paints the bitmap through
 * mMatrix, darkens everything outside the frame and puts the handle drawable on the frame's
 * bottom-right corner. onTouchEvent edits this shared state: one finger translates mMatrix, or
 * resizes the frame through adustScale when it is near the handle, and two fingers scale mMatrix.
 * getClipBitmap reads the corner points, so it uses whatever frame the user last set and needs the
 * view to have been drawn first.
 */
package com.garrelor.evtenix.view.ClipPicView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garrelor.evtenix.R;

public class ClipPicView extends View {

    private String TAG = "ClipPicFrameView";
    /**
     * Stroke width in pixels of the white frame outline, applied to mFramePaint in init.
     */
    private int mClipBorderWidth = 2;

    private int mClipFrameWidth = 0;
    private int mClipFrameHight = 0;

    /**
     * Frame height as a fraction of frame width: a 1060-px-wide frame becomes int(795.0) = 795 px
     * tall. A new value takes effect only at the next geometry pass (measure, first draw or a
     * resize drag), and the image that was already fitted is not rescaled.
     */
    private float mClipRatio = 0.75f;

    /**
     * Returns the field itself, not a copy, so callers see later updates, and any change they make
     * moves the center used for layout and rotation.
     */
    public Point getCenterPoint() {
        return mCenterPoint;
    }

    private Point mCenterPoint;

    /**
     * Corners of the crop frame in view pixels. The right corners take x from getWidth() minus
     * mRightMargain, not from the center, so they match the left side only while both margins are
     * equal.
     */
    private Point mLeftTopPoint;
    private Point mRightTopPoint;
    private Point mLeftBottomPoint;
    private Point mRightBottomPoint;
    private Point mBitStartPoint;

    private Drawable mControlDrawable;
    private int mDrawableWidth;
    private int mDrawableHeight;

    private Paint mShadePaint;
    private Paint mFramePaint;

    private Point mCurrMovePoint;
    private String mSourceUrl;

    /**
     * Gaps between the frame and the left and right view edges. Both start at 10 px, and
     * adustScale always sets them to the same value.
     */
    private int mRightMargain = 10;

    private int mLeftMargain = 10;

    private Context mContext;
    private Bitmap mBitmap;

    private Matrix mMatrix = new Matrix();

    private Paint mBgPaint = new Paint();

    /**
     * Finger spacing at the previous zoom step. Each move divides the new spacing by it, so the
     * scaling builds up step by step.
     */
    private float oldDist = 1f;
    /**
     * DRAG after the first finger goes down, ZOOM after a second finger lands more than 10 px
     * away, NONE after any finger lifts.
     */
    private int mode = NONE;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * Last finger position, used to work out drag deltas. mMidPointF is the zoom pivot, fixed when
     * the second finger lands.
     */
    private PointF mPrePointF = new PointF();
    private PointF mMidPointF = new PointF();

    public double getClipRatio() {
        return mClipRatio;
    }

    public void setClipRatio(float clipRatio) {
        this.mClipRatio = clipRatio;
    }

    /**
     * The other two constructors chain here, so init runs on every construction path.
     */
    public ClipPicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    public ClipPicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    public ClipPicView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    private void init() {
        mShadePaint = new Paint();

        mShadePaint.setAlpha(100);
        mShadePaint.setStyle(Paint.Style.FILL);

        mFramePaint = new Paint();

        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(mClipBorderWidth);
        mCenterPoint = new Point();

        mLeftTopPoint = new Point();

        mRightTopPoint = new Point();

        mLeftBottomPoint = new Point();

        mRightBottomPoint = new Point();

        mCurrMovePoint = new Point();

        // The handle's intrinsic size sets both the grab radius in onTouchEvent and the inset used
        // by getClipBitmap.
        mControlDrawable = this.getContext().getResources().getDrawable(R.mipmap.attend_icon);

        mDrawableWidth = mControlDrawable.getIntrinsicWidth();
        mDrawableHeight = mControlDrawable.getIntrinsicHeight();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reads getWidth and getHeight before super.onMeasure, so the size comes from the last
        // layout. Example for a 1080x1920 view with 10-px margins: center (540,960), width
        // (540-10)*2 = 1060, height 795, left-top (10, 960-397) = (10,563), right-bottom
        // (1070,1358).
        mCenterPoint.set(getWidth() / 2, getHeight() / 2);

        mClipFrameWidth = (mCenterPoint.x - mLeftMargain) * 2;
        mClipFrameHight = (int) (mClipFrameWidth * mClipRatio);

        mLeftTopPoint.set(mCenterPoint.x - mClipFrameWidth / 2,
                mCenterPoint.y - mClipFrameHight / 2);

        mRightTopPoint.set(getWidth() - mRightMargain, mCenterPoint.y - mClipFrameHight / 2);
        mLeftBottomPoint.set(mCenterPoint.x - mClipFrameWidth / 2, mLeftTopPoint.y + mClipFrameHight);

        mRightBottomPoint.set(getWidth() - mRightMargain, mLeftTopPoint.y + mClipFrameHight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        // Nothing is drawn, not even by super.onDraw, until setSrc has given a non-empty path.
        if (!TextUtils.isEmpty(mSourceUrl)) {
            // mBitStartPoint is set only by initAdustBitmap and is never cleared, so this geometry
            // pass and the decode happen only once. A later setSrc does not reload the image.
            if (mBitStartPoint == null) {
                mCenterPoint.set(getWidth() / 2, getHeight() / 2);

                mClipFrameWidth = (mCenterPoint.x - mLeftMargain) * 2;
                mClipFrameHight = (int) (mClipFrameWidth * mClipRatio);

                mLeftTopPoint.set(mCenterPoint.x - mClipFrameWidth / 2,
                        mCenterPoint.y - mClipFrameHight / 2);

                mRightTopPoint.set(getWidth() - mRightMargain, mCenterPoint.y - mClipFrameHight / 2);
                mLeftBottomPoint.set(mCenterPoint.x - mClipFrameWidth / 2, mLeftTopPoint.y + mClipFrameHight);

                mRightBottomPoint.set(getWidth() - mRightMargain, mLeftTopPoint.y + mClipFrameHight);

                initAdustBitmap();

            }

            // The bitmap is drawn first so the shade and the frame paint over it.
            canvas.drawBitmap(mBitmap, mMatrix, mBgPaint);


            // Paint's default black at alpha 100 gives translucent bands: full width above and
            // below the frame, then left and right strips only as tall as the frame, so no area is
            // darkened twice.
            canvas.drawRect(0, 0, getWidth(), mLeftTopPoint.y, mShadePaint);
            canvas.drawRect(0, mRightBottomPoint.y, getWidth(), getHeight(), mShadePaint);
            canvas.drawRect(0, mLeftTopPoint.y, mLeftBottomPoint.x, mLeftBottomPoint.y, mShadePaint);
            canvas.drawRect(mRightTopPoint.x, mRightTopPoint.y, getWidth(), mRightBottomPoint.y, mShadePaint);
            canvas.drawRect(mLeftTopPoint.x, mLeftTopPoint.y, mRightBottomPoint.x, mRightBottomPoint.y, mFramePaint);

            // Centers the handle on the bottom-right corner, so half of it hangs outside the
            // frame.
            mControlDrawable.setBounds(mRightBottomPoint.x - mDrawableWidth / 2,
                    mRightBottomPoint.y - mDrawableHeight / 2,
                    mRightBottomPoint.x + mDrawableWidth / 2,
                    mRightBottomPoint.y + mDrawableHeight / 2);
            mControlDrawable.draw(canvas);
            super.onDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Masking removes the pointer index from the action, so second-finger events match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mCurrMovePoint.set((int) event.getX(), (int) event.getY());
                mPrePointF.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_UP:
                mCurrMovePoint.set((int) event.getX(), (int) event.getY());
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Fingers 10 px apart or less don't start a zoom, and the mode stays DRAG from the
                // first finger.
                if (oldDist > 10f) {
                    midPoint(event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture. The remaining finger does not drag until
                // a new ACTION_DOWN.
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    mCurrMovePoint.set((int) event.getX(), (int) event.getY());
                    // The grab radius is half the smaller side of the handle: with a 60x60 handle,
                    // the finger must be within 30 px of the corner.
                    float distanceToControl = distance4Point(mCurrMovePoint, mRightBottomPoint);
                    // Dragging near the bottom-right handle resizes the frame, otherwise the image moves
                    if (distanceToControl < Math.min(mDrawableWidth / 2, mDrawableHeight / 2)) {
                        adustScale();
                    } else {
                        // Translates by the change since the last event, then stores this position
                        // so the next delta starts from here.
                        mMatrix.postTranslate(event.getX() - mPrePointF.x, event.getY() - mPrePointF.y);
                        invalidate();
                        mPrePointF.set(event.getX(), event.getY());
                    }
                } else if (mode == ZOOM) {
                float disEnd = spacing(event);
                if (disEnd > 10f) {

                    // Example: oldDist 200 and disEnd 220 give 1.1. Because 220 is then stored, a
                    // next spacing of 242 gives 1.1 again, not 1.21.
                    float scale = disEnd / oldDist;
                    mMatrix.postScale(scale, scale, mMidPointF.x, mMidPointF.y);

                    invalidate();
                    oldDist = disEnd;
                }
                }
                break;
        }

        return true;
    }

    /**
     * Resizes the frame symmetrically around the fixed center using only the finger's x; the
     * height follows from mClipRatio. It acts only while the finger is right of center. Example on
     * a 1080-px-wide view: finger x 1000 gives margins of 80, width 920, height 690, left-top
     * (80,615) and right-bottom (1000,1305).
     */
    private void adustScale() {
        int tem = getWidth() - mCurrMovePoint.x;

        if (tem < mCenterPoint.x) {
            mLeftMargain = getWidth() - mCurrMovePoint.x;
            mRightMargain = mLeftMargain;

            mClipFrameWidth = getWidth() - mLeftMargain * 2;
            mClipFrameHight = (int) (mClipFrameWidth * mClipRatio);

            mLeftTopPoint.set(mCenterPoint.x - mClipFrameWidth / 2,
                    mCenterPoint.y - mClipFrameHight / 2);

            mRightTopPoint.set(getWidth() - mRightMargain, mCenterPoint.y - mClipFrameHight / 2);
            mLeftBottomPoint.set(mCenterPoint.x - mClipFrameWidth / 2, mLeftTopPoint.y + mClipFrameHight);

            mRightBottomPoint.set(getWidth() - mRightMargain, mLeftTopPoint.y + mClipFrameHight);
            invalidate();
        }

    }

    private float distance4Point(Point pf1, Point pf2) {
        float disX = pf2.x - pf1.x;
        float disY = pf2.y - pf1.y;
        return (float) Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * Holds a path for BitmapFactory.decodeFile. This does not invalidate the view, so the image
     * appears at the next draw.
     */
    public void setSrc(String srcurl) {
        this.mSourceUrl = srcurl;
    }

    /**
     * 两个手指间的距离
     */
    private float spacing(MotionEvent event) {
        // Uses pointers 0 and 1 only; any further fingers are ignored.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算两个手指间的中间点
     */
    private void midPoint(MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        mMidPointF.set(x / 2, y / 2);
    }

    /**
     * 调整图片
     */
    private void initAdustBitmap() {
        if (!TextUtils.isEmpty(mSourceUrl)) {
            BitmapFactory.Options opts = new BitmapFactory.Options();

            // A bounds-only pass reads outWidth without allocating pixels. An image wider than
            // 1500 px is then decoded at half its width and height.
            opts.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(mSourceUrl, opts);

            if (opts.outWidth > 1500) {
                opts.inSampleSize = 2;
            }
            opts.inJustDecodeBounds = false;

            mBitmap = BitmapFactory.decodeFile(mSourceUrl, opts);


            int bitmapWidth = mBitmap.getWidth();
            int bitmapHeight = mBitmap.getHeight();

            mBitStartPoint = new Point();

            float scale = 1f;

            // A wide image that is wider than the frame gets x scale frameWidth/width and a y
            // scale of that times mClipRatio. For example, 1400x1000 in a 1060-px frame gives x
            // 0.757 and y about 0.568, so it is drawn about 1060 by 568 starting at (10,677). A
            // tall image uses frameHeight/height for y and divides that by mClipRatio for x. An
            // image already inside the frame keeps its size and is only centered.
            if (bitmapWidth > bitmapHeight) {
                if (bitmapWidth > mClipFrameWidth) {

                    scale = (float) mClipFrameWidth / (float) bitmapWidth;

                    mMatrix.postScale(scale, scale * mClipRatio);
                    mBitStartPoint.set(mCenterPoint.x - (int) (((float) bitmapWidth * scale) / 2),
                            mCenterPoint.y - (int) ((float) bitmapHeight * scale * mClipRatio / 2));
                    invalidate();
                } else {
                    mBitStartPoint.set(mCenterPoint.x - bitmapWidth / 2,
                            mCenterPoint.y - bitmapHeight / 2);
                }
            } else if (bitmapHeight > bitmapWidth) {
                if (bitmapHeight > mClipFrameHight) {
                    scale = (float) mClipFrameHight / (float) bitmapHeight;
                    mMatrix.postScale(scale / mClipRatio, scale);
                    mBitStartPoint.set(mCenterPoint.x - (int) ((float) bitmapWidth * scale / mClipRatio / 2),
                            mCenterPoint.y - (int) ((float) bitmapHeight * scale / 2));
                    invalidate();
                } else {
                    mBitStartPoint.set(mCenterPoint.x - bitmapWidth / 2,
                            mCenterPoint.y - bitmapHeight / 2);
                }
            } else if (bitmapHeight == bitmapWidth) {
                // A square image tries the width rule first, then the height rule, and otherwise
                // stays unscaled.
                if (bitmapWidth > mClipFrameWidth) {

                    scale = (float) mClipFrameWidth / (float) bitmapWidth;
                    mMatrix.postScale(scale, scale * mClipRatio);
                    mBitStartPoint.set(mCenterPoint.x - (int) ((float) bitmapWidth * scale / 2),
                            mCenterPoint.y - (int) ((float) bitmapHeight * scale * mClipRatio / 2));
                    invalidate();
                } else if(mBitmap.getHeight() > mClipFrameHight){
                    scale = (float) mClipFrameHight / (float) bitmapHeight;
                    mMatrix.postScale(scale / mClipRatio, scale);
                    mBitStartPoint.set(mCenterPoint.x - (int) ((float) bitmapWidth * scale / mClipRatio / 2),
                            mCenterPoint.y - (int) ((float) bitmapHeight * scale/ 2));
                    invalidate();
                }else{
                    mBitStartPoint.set(mCenterPoint.x - bitmapWidth / 2,
                            mCenterPoint.y - bitmapHeight / 2);
                }
            }
            // The translate is posted after the scale, so the start point is in screen pixels and
            // is not itself scaled.
            mMatrix.postTranslate(mBitStartPoint.x, mBitStartPoint.y);
        }
    }

    /**
     * Captures the whole window, so the result shows the image as drawn, including any rotation
     * and zoom. The region is inset on each side by half the handle size, which keeps the 2-px
     * outline and the handle out. It is shifted down by frame.top, treating view coordinates as
     * window coordinates below the visible area's top. Example: frame (10,563)-(1070,1358), a
     * 60x60 handle and frame.top 63 give x 40, y 656 and a size of 1000x735.
     */
    public Bitmap getClipBitmap(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        Bitmap bitmap = view.getDrawingCache();
        // If the region does not fit inside the capture, the exception from createBitmap is
        // swallowed and the full window capture is returned.
        try {
            bitmap = Bitmap.createBitmap(bitmap,
                    mLeftTopPoint.x + mDrawableWidth / 2,
                    mLeftTopPoint.y + frame.top + mDrawableHeight / 2,
                    (mRightBottomPoint.x - mLeftTopPoint.x) - mDrawableWidth,
                    (mRightBottomPoint.y - mLeftTopPoint.y) - mDrawableHeight);
        } catch (Exception e) {
        }

        return bitmap;
    }

    public void rotate(int degree) {
        // Rotates about the view center, which is also the frame center, and adds to any earlier
        // transform.
        mMatrix.postRotate(degree, mCenterPoint.x, mCenterPoint.y);
        invalidate();
    }


}
