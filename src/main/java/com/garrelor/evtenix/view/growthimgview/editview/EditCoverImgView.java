/*
 * Stacks three layers in one frame for the cover editor: the slot view with its editable images, a
 * mark image sized to the screen, and a text box of person info placed by a scaled centre point.
 * setData builds them in that order, and onLayout relies on it by positioning children by index 0,
 * 1 and 2. setImgData stores the first slot's screen width and height, which the mark layer and
 * the first two layout positions read, while setPersonInfoData stores the text box size and start
 * point used for the third. Per-slot calls and clicks are forwarded to the inner
 * EditCoverGrowthImgView.
 */
package com.garrelor.evtenix.view.growthimgview.editview;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//编辑页面的View
public class EditCoverImgView extends FrameLayout {
    private Context mContext;
    /**
     * Holds "width" and "height" copied from the first slot's screenwidth and screenheight by
     * setImgData; until then both are absent.
     */
    private Map<String, Integer> mimgWidthHeightList = new HashMap<>();//给两张图的长宽
    /**
     * Holds the "width" and "height" of the person-info text box, filled by setPersonInfoData and
     * read by onLayout for child 2.
     */
    private Map<String, Integer> mPerWidthHeightList = new HashMap<>();//人员信息的控件的长宽
    private EditCoverGrowthImgView mGrowthImgView;//自定义的成长树裁剪控件
    /**
     * Top-left of the text box, computed as its centre minus half its size.
     */
    Point perStart = new Point();//人员信息的起始点

    private OnClickEditGrowthImgView mOnClickEditGrowthImgView;

    public EditCoverImgView(Context context) {
        super(context);
        this.mContext = context;
    }

    public EditCoverImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public EditCoverImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    //添加标记图
    private void setMarkData(Map<String, Integer> data, String imgurllist) {
        //标记图与成长树图片尺寸一样
        ImageView growthClipView = new ImageView(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Reads the screen size stored by setImgData, so this must run after it; without that size
        // the image view stays MATCH_PARENT.
        if (mimgWidthHeightList.get("width") != null && mimgWidthHeightList.get("height") != null) {
            params = new FrameLayout.LayoutParams(mimgWidthHeightList.get("width"), mimgWidthHeightList.get("height"));
        }
        growthClipView.setLayoutParams(params);
        if (!TextUtils.isEmpty(imgurllist)) {
            //用Glide加载图片
            Glide.with(mContext).load(imgurllist).into(growthClipView);
        }
        // Added after the slot view, so it becomes child 1 and draws above the slot images.
        addView(growthClipView);
    }

    public void setImgData(List<Map<String, Integer>> data, List<String> imgurllist) {
        if (data != null && data.size() > 0) {
            // Only the first entry's screenwidth and screenheight are taken; the other entries'
            // values are not read here.
            mimgWidthHeightList.put("width", data.get(0).get("screenwidth"));
            mimgWidthHeightList.put("height", data.get(0).get("screenheight"));
            // The slot view is created once and reused on later calls.
            if (mGrowthImgView == null) {
                mGrowthImgView = new EditCoverGrowthImgView(mContext);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mGrowthImgView.setLayoutParams(params);
            mGrowthImgView.setData(data, imgurllist);
            mGrowthImgView.setOnClickEditCoverGrowthImgView(new EditCoverGrowthImgView.OnClickEditCoverGrowthImgView() {
                @Override
                public void onChangeBt(int pos) {
                    if (mOnClickEditGrowthImgView != null) {
                        mOnClickEditGrowthImgView.onChangeBt(pos);
                    }
                }

                @Override
                public void onUploadBt(int pos) {
                    if (mOnClickEditGrowthImgView != null) {
                        mOnClickEditGrowthImgView.onUploadBt(pos);
                    }
                }
            });
            // Added first, so it is child 0 in onLayout.
            addView(mGrowthImgView);
        }
    }

    private void setPersonInfoData(Map<String, Integer> data, List<String> textllist) {
        int width = 0;
        int height = 0;
        if (data != null) {
            float imgwidth = data.get("imgwidth");
            float markwidth = data.get("markwidth");
            float screenwidth = data.get("screenwidth");
            float imgheight = data.get("imgheight");
            float markheight = data.get("markheight");
            float screenheight = data.get("screenheight");
            // Uses the same uniform scale as the slot view, and the font size below reuses it.
            float scale = Math.min(screenwidth / markwidth, screenheight / markheight);
            if (data.get("imgwidth") != null && data.get("markwidth") != null && data.get("screenwidth") != null &&
                    data.get("imgheight") != null && data.get("markheight") != null && data.get("screenheight") != null) {
                width = (int) (imgwidth * scale);//人员信息区域的长宽
                height = (int) (imgheight * scale);
            }
            mPerWidthHeightList.put("width", width);
            mPerWidthHeightList.put("height", height);
            Point imgCenter = new Point();
            float marginleftRatio = ((float) data.get("marginleft")) / data.get("markwidth");
            // Centre x is screenwidth times marginleft/markwidth: marginleft 150, markwidth 500
            // and screenwidth 1000 give centerX 300, so a box 400 wide starts at x = 100.
            int centerX = (int) (data.get("screenwidth") * marginleftRatio);
            float margintopRatio = ((float) data.get("margintop")) / data.get("markheight");
            imgCenter.set(centerX,
                    (int) (data.get("screenheight") * margintopRatio));
            perStart.set(imgCenter.x - width / 2, imgCenter.y - height / 2);//人员信息的起始点

            TextView pertextview = new TextView(mContext);
            FrameLayout.LayoutParams paramstext = new FrameLayout.LayoutParams(width, height);
            pertextview.setLayoutParams(paramstext);
            pertextview.setGravity(Gravity.CENTER_VERTICAL);

            // Non-empty entries are joined, each followed by "\n" unless it sits at the last
            // index: ["A", "", "B"] gives "A\nB", while ["A", "B", ""] gives "A\nB\n" with a
            // trailing newline.
            if (textllist != null && textllist.size() > 0) {
                String text = "";
                int size = textllist.size();
                for (int i = 0; i < size; i++) {
                    if (!TextUtils.isEmpty(textllist.get(i))) {
                        //如果后面的信息没有录入，则会空出来一行，个人信息的填写应按顺序填写，不可以有间隔
                        String info = textllist.get(i);
                        if (info == null) {
                            info = "";
                        }

                        if (i < size - 1) {
                            text = text + info + "\n";
                        } else {
                            text = text + info;
                        }
                    }
                }
                pertextview.setText(text);
            }
            // "textcolor" holds a packed colour int; without it the text is black.
            if (data.get("textcolor") == null) {
                pertextview.setTextColor(mContext.getResources().getColor(android.R.color.black));
            } else {
                pertextview.setTextColor(data.get("textcolor"));
            }
            // The font is read from assets again on every call.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "font/huakanghaibao.ttc");
            pertextview.setTypeface(typeface);

            if (data.get("textsize") != null) {
                // Font size follows the background scale in pixels: textsize 20 with scale 1.5
                // gives 30 px.
                float size = data.get("textsize") * scale;//字体大小要与背景成一个比例来增长
                pertextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
            // Added last, so it is child 2 and is placed at perStart in onLayout.
            addView(pertextview);
        }
    }

    /**
     * Order matters, because setImgData fills the screen size that setMarkData reads and adds
     * child 0 first. Any Exception or Error is caught and dropped, so a failure in one step skips
     * the steps after it; a null or empty imgdata stops the call at imgdata.get(0), before the
     * person info is added.
     */
    public void setData(List<Map<String, Integer>> imgdata, List<String> imgurllist, String markurl, Map<String, Integer> perdata, List<String> pertext) {
        try {
            setImgData(imgdata, imgurllist);
            setMarkData(imgdata.get(0), markurl);
            setPersonInfoData(perdata, pertext);
        } catch (Exception e) {

        } catch (Error e) {

        }

    }

    //给图片填充数据
    public void setImgData(String imgurl, int pos, int imgid) {
        // Follows the same child-index rule as EditCoverGrowthImgView.setImgData and does nothing
        // until setData has created the slot view.
        if (mGrowthImgView != null) {
            mGrowthImgView.setImgData(imgurl, pos, imgid);
        }
    }

    public void deleteImg(int pos) {
        if (mGrowthImgView != null) {
            mGrowthImgView.deleteImg(pos);
        }
    }

    public String getNewImgUrl(int pos) {
        // Returns null when no slot view exists, but the inner view returns "" when only the slot
        // is missing.
        return mGrowthImgView != null ? mGrowthImgView.getNewImgUrl(pos) : null;
    }

    public boolean getIsTouched(int pos) {
        return mGrowthImgView != null ? mGrowthImgView.getIsTouched(pos) : false;
    }

    public void setOnClickEditGrowthImgView(OnClickEditGrowthImgView mOnClickEditGrowthImgView) {
        this.mOnClickEditGrowthImgView = mOnClickEditGrowthImgView;
    }

    public interface OnClickEditGrowthImgView {
        void onChangeBt(int pos);

        void onDeleteBt(int pos);

        void onUploadBt(int pos);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places children by position, not by type: 0 and 1 fill the stored screen size from the
        // top-left, and 2 goes at perStart with the text box size. A child whose size is missing,
        // or whose index is above 2, is not laid out here.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (i == 0) {
                if (mimgWidthHeightList.get("width") != null && mimgWidthHeightList.get("height") != null) {
                    child.layout(0, 0, mimgWidthHeightList.get("width"), mimgWidthHeightList.get("height"));
                }
            } else if (i == 1) {
                if (mimgWidthHeightList.get("width") != null && mimgWidthHeightList.get("height") != null) {
                    child.layout(0, 0, mimgWidthHeightList.get("width"), mimgWidthHeightList.get("height"));
                }
            } else if (i == 2) {
                if (mPerWidthHeightList.get("width") != null && mPerWidthHeightList.get("height") != null) {
                    child.layout(perStart.x, perStart.y, perStart.x + mPerWidthHeightList.get("width"), perStart.y + mPerWidthHeightList.get("height"));
                }
            }
        }
    }


    /**
     * Passes release down so the slot view drops its listener; this view's own listener stays set.
     */
    public void release() {
        if (mGrowthImgView != null) {
            mGrowthImgView.release();
        }
    }
}
