/*
 * Builds a read-only preview of a page by stacking up to four child views over one another.
 * setData adds a mark image and a PreGrowthImgView for the photos, in an order that depends on the
 * auto flag, then a FontView for the title and a TextView for the comment. setImgData stores the
 * cover size in mimgWidthHeightList, and setCommentData stores the comment box size and corner in
 * mPerWidthHeightList and perStart. onLayout then places children 0 to 2 at the top-left with the
 * cover size and child 3 at perStart, so it relies on setData having run first.
 */
package com.garrelor.evtenix.view.growthimgview.coverview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrelor.evtenix.ui.czzj_V1_2.PrintData;
import com.garrelor.evtenix.view.growthimgview.FontView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreView extends FrameLayout {
	private Context mContext;
	/**
	 * Top-left corner of the comment text box in pixels, set by setCommentData and read by
	 * onLayout for child 3.
	 */
	Point perStart = new Point();
	public PreView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public PreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public PreView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		init();
	}

	private void init() {
	}

	/**
	 * Cover size under the keys "width" and "height", taken from the first image entry's screen
	 * size, or 0 when there are no entries; used to size children 0 to 2 and the non-auto mark
	 * image.
	 */
	private Map<String, Integer> mimgWidthHeightList  = new HashMap<>();
	/**
	 * Comment box size under "width" and "height", filled by setCommentData and used by onLayout
	 * for child 3.
	 */
	private Map<String, Integer> mPerWidthHeightList  = new HashMap<>();

	private void setMarkData(String imgurllist,int w ,int h) {
		ImageView growthClipView = new ImageView(mContext);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Size priority: a nonzero w and h win, then the stored cover size, else MATCH_PARENT. In
		// non-auto mode setData passes 0,0 after setImgData has run, so the mark takes the cover
		// size.
		if(mimgWidthHeightList.get("width")!=null&&mimgWidthHeightList.get("height")!=null){
			 params = new LayoutParams(mimgWidthHeightList.get("width"), mimgWidthHeightList.get("height"));
		}
		if(w!=0&&h!=0){
			 params = new LayoutParams(w,h);
		}
		growthClipView.setLayoutParams(params);
		// With an empty path the blank ImageView is still added, so the child indexes that
		// onLayout relies on do not shift.
		if(!TextUtils.isEmpty(imgurllist)){
			Glide.with(mContext).load(imgurllist).into(growthClipView);
		}
		addView(growthClipView);
	}

	private void setImgData(List<Map<String, Integer>> data,List<String> imgurllist,boolean isAuto) {

		PreGrowthImgView growthClipView = new PreGrowthImgView(mContext);
		if (data != null&&data.size()>0) {
			Map<String, Integer> map = data.get(0);
			if(map==null){
				return;
			}
			mimgWidthHeightList.put("width",map.get("screenwidth"));
			mimgWidthHeightList.put("height",map.get("screenheight"));
			// Writes type 1 into the caller's first map before PreGrowthImgView receives the list.
			data.get(0).put("type",1);
		} else {
			mimgWidthHeightList.put("width",0);
			mimgWidthHeightList.put("height",0);
		}

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		growthClipView.setLayoutParams(params);
		growthClipView.setData(data,imgurllist,isAuto);
		addView(growthClipView);
	}

	private void setTitleData(List<Map<String, Integer>> data,List<String> textllist) {
		FontView growthClipView = new FontView(mContext);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		growthClipView.setLayoutParams(params);
		growthClipView.setData(data,textllist);

		addView(growthClipView);
	}

	private void setCommentData(Map<String, Integer> data,String text) {
		float imgwidth;
		float markwidth;
		float screenwidth;
		float imgheight;
		float markheight;
		float screenheight;
		int width = 1;
		int height = 1;
		imgwidth = data.get("imgwidth");
		markwidth = data.get("markwidth");
		screenwidth = data.get("screenwidth");
		imgheight = data.get("imgheight");
		markheight = data.get("markheight");
		screenheight = data.get("screenheight");
		// The box keeps its aspect ratio by using the smaller axis scale. Example: screen
		// 1000x1200 and mark 500x800 give 2.0 and 1.5, so wh is 1.5 and a 200x100 image becomes
		// 300x150.
		float widthbase = (float)screenwidth/(float)markwidth;
		float heightbase = (float)screenheight/(float)markheight;
		float wh = Math.min(widthbase,heightbase);

		width = (int)(imgwidth*wh);
		height = (int)(imgheight*wh);

		mPerWidthHeightList.put("width",width);
		mPerWidthHeightList.put("height",height);
		Point imgCenter = new Point();
		// The centre is scaled per axis, not by wh. Example: marginleft 250 of 500 gives 0.5, so
		// mleft is 500 on a 1000-wide screen.
		float marginleft = (float)data.get("marginleft")/(float)data.get("markwidth");
		int mleft = (int)(data.get("screenwidth")*marginleft);
		float margintop = (float)data.get("margintop")/(float)data.get("markheight");
		int mtop = (int)(data.get("screenheight")*margintop);

		imgCenter.set(mleft,mtop);
		// The centre becomes the top-left corner by subtracting half the size. A centre at
		// (500,600) with a 300x150 box gives (350,525).
		perStart.set(imgCenter.x-width/2,imgCenter.y-height/2);


		TextView pertextview = new TextView(mContext);
		LayoutParams paramstext = new LayoutParams(width, height);
		pertextview.setLayoutParams(paramstext);
		pertextview.setGravity(Gravity.LEFT);
		pertextview.setText(text);
		if(data.get("textcolor")==null){
			pertextview.setTextColor(mContext.getResources().getColor(android.R.color.black));
		}else{
			pertextview.setTextColor((Integer)data.get("textcolor"));
		}
		Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "font/Font001.TTF");
		pertextview.setTypeface(typeface);

		if (data.get("textsize")!=null){
			float size = data.get("textsize")*wh;
			pertextview.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
		}
		addView(pertextview);
	}

	//px 转 dp，密度小于 3 时按 3 计算
	private int px2dip(Context context, float pxValue) {
		// Densities below 3 are treated as 3. At density 2, 90px gives 90/3 + 0.5, so 30; at
		// density 3.5 it gives 26.
		final float scale =context.getResources().getDisplayMetrics().density;
		float max =scale<3?3:scale;
		return (int) (pxValue / max + 0.5f);
	}
	
	public void setData(PrintData mData) {
		// In auto mode the mark is added first, sized from the first image entry's screen size, so
		// the image view becomes child 1. Otherwise the image view is child 0 and the mark is
		// child 1.
		if(mData.isAuto()){
			String path = mData.getAutoPath();
			setMarkData(path, mData.imgdata.get(0).get("screenwidth"), mData.imgdata.get(0).get("screenheight"));
		}
		setImgData(mData.imgdata,mData.imgurllist,mData.isAuto());

		if(!mData.isAuto()) {
			setMarkData(mData.markurl, 0, 0);
		}
		setTitleData(mData.getTitledata(),mData.getTitletext());
		setCommentData(mData.getCommentdata(),mData.getCommenttext());
	}

	public void clearMenory(){
		View imgaview = getChildAt(0);
		if(imgaview instanceof PreGrowthImgView){
			PreGrowthImgView commentEditView =(PreGrowthImgView)imgaview;
			commentEditView.clearMenory();
		}
		// Releases Glide's request on child 1 and then empties Glide's whole memory cache.
		if(getChildAt(1)!=null){
			Glide.clear(getChildAt(1));
			Glide.get(mContext).clearMemory();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View mChild = getChildAt(i);
			// Children 0 to 2 fill the same cover rectangle from the origin. Only child 3 is
			// offset, and children past index 3 are not positioned.
			if (i == 0) {
				mChild.layout(0, 0, mimgWidthHeightList.get("width"), mimgWidthHeightList.get("height"));

			} else if(i==1){
				mChild.layout(0, 0, mimgWidthHeightList.get("width"), mimgWidthHeightList.get("height"));
			}else if(i==2){
				mChild.layout(0, 0, mimgWidthHeightList.get("width"), mimgWidthHeightList.get("height"));
			}else if(i==3) {
				mChild.layout(perStart.x, perStart.y, perStart.x + mPerWidthHeightList.get("width"), perStart.y + mPerWidthHeightList.get("height"));
			}


		}
	}


}
