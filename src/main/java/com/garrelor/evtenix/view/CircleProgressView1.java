/*
 * Draws a square progress ring: a grey full circle with a colored arc over it, starting at the top
 * and running clockwise in proportion to progress over max, plus one line of hint text. The
 * setProgress overloads store the value, may change the ring color or stroke width, and request a
 * redraw. onDraw reads all fields afresh each time. The hint setters only store text, so a new
 * hint shows on the next progress update or redraw.
 */
package com.garrelor.evtenix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;

public class CircleProgressView1 extends View {

    /**
     * Progress and max are floats, so the sweep ratio is not truncated; 25 of 100 sweeps 90
     * degrees.
     */
    private float mMaxProgress = 100;
    private float mProgress = 0;
    private final RectF mRectF;
    private int mCircleLineStrokeWidth = 8;
    private final Paint mPaint;
    private final int mTxtStrokeWidth =2;
    private Paint mPerPaint;
    private String mTxtHint1 = "还需0经验值";
    private String mTxtHint2;
    /**
     * Zero means not set, and onDraw then picks its default color on the first draw.
     */
    private int progressColor=0;
    private Context mContext;

    public CircleProgressView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        mRectF = new RectF();
        mPaint = new Paint();
        mPerPaint=new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both sides shrink to the smaller dimension, so the ring stays round and sits at the
        // top-left of a view that is not square.
        int mXCenter = getWidth();
        int mYCenter = getHeight();
        if (mXCenter != mYCenter){
            mXCenter = mYCenter = Math.min(mXCenter, mYCenter);
        }
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.rgb(221, 221, 221));
        canvas.drawColor(Color.TRANSPARENT);
        mPaint.setStrokeWidth(mCircleLineStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        // Insets the rectangle by half the stroke, using integer division (8 gives 4), so the
        // stroke's outer edge touches the view bounds.
        mRectF.left = mCircleLineStrokeWidth /2;
        mRectF.top = mCircleLineStrokeWidth /2;
        mRectF.right = mXCenter - mCircleLineStrokeWidth /2;
        mRectF.bottom = mYCenter - mCircleLineStrokeWidth /2;
       if(progressColor==0){
           progressColor=Color.parseColor("#9fbff4");
       }
        canvas.drawArc(mRectF, -90, 360, false, mPaint);
        mPaint.setColor(progressColor);
        canvas.drawArc(mRectF, -90, 360 * (mProgress / mMaxProgress), false, mPaint);
        mPaint.setStrokeWidth(mTxtStrokeWidth);
        // Float concatenation turns 25 into "25.0". Its width, measured at one fifth of the side,
        // sets where the hint starts.
        String progressStr = mProgress + "";
        int txtHeight = (int) (mYCenter / 5);
        int txtPerHight=mYCenter/10;
        mPerPaint.setTextSize(txtPerHight);
        mPerPaint.setColor(progressColor);
        mPaint.setTextSize(txtHeight);
        mPaint.setColor(progressColor);
        int progressStrWidth = (int) mPaint.measureText(progressStr, 0, progressStr.length());
        mPaint.setStyle(Paint.Style.FILL);
        String txtHint1 = mTxtHint1;

        // The hint is drawn in grey at a fixed 12dp. Its baseline is half the side plus a quarter
        // of the progress text height, e.g. 110 for a 200px side.
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextSize(StrUtils.dip2px(mContext,12));
        // x offset is derived from the width of the progress text measured at the larger size
        canvas.drawText(txtHint1, progressStrWidth / 2, mYCenter / 2 +txtHeight/4, mPaint);
    }


    public float getMaxProgress() {
        return mMaxProgress;
    }

    public void setMaxProgress(int maxProgress){
        this.mMaxProgress = maxProgress;
    }

    public void setProgress(float progress) {
        this.mProgress = progress;
        invalidate();
    }
    /**
     * Also switches to a fixed ring color and a new stroke width, and both stay for later draws.
     */
    public void setProgress(float progress,int mCircleLineStrokeWidth) {
        this.mCircleLineStrokeWidth=mCircleLineStrokeWidth;
        this.progressColor=Color.parseColor("#4CE261");
        this.mProgress = progress;
        invalidate();
    }
    public void setProgress(float progress,boolean qualified) {
        if(qualified){
            this.progressColor=Color.parseColor("#9fbff4");
        }else{
            this.progressColor=Color.parseColor("#63edfc");
        }
        this.mProgress = progress;
        invalidate();
    }

    /**
     * postInvalidate lets this be called from a background thread.
     */
    public void setProgressNotInUiThread(int progress){
        this.mProgress = progress;
        this.postInvalidate();
    }

    public String getmTxtHint1() {
        return mTxtHint1;
    }

    public void setmTxtHint1(String mTxtHint1) {
        this.mTxtHint1 = mTxtHint1;
    }

    public String getmTxtHint2() {
        return mTxtHint2;
    }

    public void setmTxtHint2(String mTxtHint2) {
        this.mTxtHint2 = mTxtHint2;
    }
}
