/*
 * Builds a layered editing canvas by stacking views that setData adds in order: a GrowthImgView
 * for the photos, an ImageView for a mark image, a FontView for title text and a CommentEditView
 * for the comment. The canvas size comes from the "screenwidth" and "screenheight" of the first
 * image-data map, and onLayout places each of the first four children over that same area. Photo
 * edits, queries and release pass straight through to the GrowthImgView, and its button clicks are
 * forwarded to the listener set here. The comment accessors find the comment view by child
 * position, so they rely on setData having built the layers in that order.
 */
package com.garrelor.evtenix.view.growthimgview.editview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garrelor.evtenix.view.growthimgview.FontView;
import com.garrelor.evtenix.view.growthimgview.GrowthImgView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宝贝成长 画布 编辑状态
 */

public class EditGrowthImgView extends FrameLayout {

    private Context mContext;

    /**
     * Holds "width" and "height" copied from the first image-data entry. onLayout positions
     * children only once both keys are present.
     */
    private Map<String, Integer> mimgWidthHeightList = new HashMap<>();

    /**
     * Created on the first setImgData call and reused after that. It stays null until then, which
     * is why every pass-through method checks it.
     */
    private GrowthImgView mGrowthImgView;

    public EditGrowthImgView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EditGrowthImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public EditGrowthImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
    }

    /**
     * Scales the mark image to the full screen width and keeps its aspect ratio. For example,
     * screen width 1080 with a 540×300 mark gives a height of 1080 / 540 × 300 = 600.
     */
    private void setMarkData(Map<String, Integer> data, String imgurllist) {
        ImageView growthClipView = new ImageView(mContext);

        float markwidth = data.get("markwidth");
        float screenwidth = data.get("screenwidth");
        float markheight = data.get("markheight");
        int height = (int) (screenwidth / markwidth * markheight);

        LayoutParams params = new LayoutParams((int) screenwidth, height);
        growthClipView.setLayoutParams(params);
        // With an empty URL the ImageView is still added, so the layers after it keep their child
        // positions.
        if (!TextUtils.isEmpty(imgurllist)) {
            Glide.with(mContext).load(imgurllist).into(growthClipView);
        }

        addView(growthClipView);
    }

    /**
     * Returns without adding anything when the list is null or empty.
     */
    public void setImgData(List<Map<String, Integer>> data, List<String> imgurllist, boolean isAuto) {
        if (data == null || data.size() <= 0) {
            return;
        }

        mimgWidthHeightList.put("width", data.get(0).get("screenwidth"));
        mimgWidthHeightList.put("height", data.get(0).get("screenheight"));
        if (mGrowthImgView == null) {
            mGrowthImgView = new GrowthImgView(mContext);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mGrowthImgView.setLayoutParams(params);
        mGrowthImgView.setData(data, imgurllist, isAuto);
        // The outer listener is read at click time, so it can be set before or after this call.
        mGrowthImgView.setOnClickGrowthImgView(new GrowthImgView.OnClickGrowthImgView() {
            @Override
            public void onChangeBt(int pos) {
                if (mOnClickEditGrowthImgView != null) {
                    mOnClickEditGrowthImgView.onChangeBt(pos);
                }
            }

            @Override
            public void onDeleteBt(int pos) {
                if (mOnClickEditGrowthImgView != null) {
                    mOnClickEditGrowthImgView.onDeleteBt(pos);
                }
            }

            @Override
            public void onUploadBt(int pos) {
                if (mOnClickEditGrowthImgView != null) {
                    mOnClickEditGrowthImgView.onUploadBt(pos);
                }
            }
        });

        addView(mGrowthImgView);
    }

    private void setTitleData(List<Map<String, Integer>> data, List<String> textllist) {
        FontView growthClipView = new FontView(mContext);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        growthClipView.setLayoutParams(params);
        growthClipView.setData(data, textllist);

        addView(growthClipView);
    }

    private void setCommentData(Map<String, Integer> data, String text) {
        CommentEditView pertextview = new CommentEditView(mContext);

        LayoutParams paramstext = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pertextview.setLayoutParams(paramstext);
        pertextview.setData(data, text);

        addView(pertextview);
    }

    /**
     * Adds the layers in the order image, mark, title, comment, which gives child indices 0 to 3
     * as used by onLayout and the comment accessors. imgdata must be non-empty, because the mark
     * step reads its first entry.
     */
    public void setData(List<Map<String, Integer>> imgdata, List<String> imgurllist, String markurl, List<Map<String, Integer>> titledata, List<String> titletext, Map<String, Integer> commentdata, String commenttext, boolean isAuto) {
        // Exceptions and errors from the image layer are caught, so the mark, title and comment
        // layers are still added.
        try {
            setImgData(imgdata, imgurllist, isAuto);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
        }

        setMarkData(imgdata.get(0), markurl);
        setTitleData(titledata, titletext);
        setCommentData(commentdata, commenttext);
    }

    /**
     * Replaces the image at one position. It does nothing before the image layer exists.
     */
    public void setImgData(String imgurl, int pos, int imgid) {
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
        if (mGrowthImgView != null) {
            return mGrowthImgView.getNewImgUrl(pos);
        } else {
            return null;
        }
    }

    public boolean getIsTouched(int pos) {
        if (mGrowthImgView != null) {
            return mGrowthImgView.getIsTouched(pos);
        } else {
            return false;
        }
    }

    public String getComment() {
        // Assumes child 3 is the CommentEditView. Returns "" when there are fewer than four
        // children.
        CommentEditView commentEditView = (CommentEditView) getChildAt(3);
        if (commentEditView != null) {
            return commentEditView.getComment();
        } else {
            return "";
        }
    }

    public void setComment(String text) {
        CommentEditView commentEditView = (CommentEditView) getChildAt(3);
        if (commentEditView != null) {
            commentEditView.setComment(text);
        }
    }

    public interface OnClickEditGrowthImgView {
        void onChangeBt(int pos);

        void onDeleteBt(int pos);

        void onUploadBt(int pos);
    }

    private OnClickEditGrowthImgView mOnClickEditGrowthImgView;

    public void setOnClickEditGrowthImgView(OnClickEditGrowthImgView listener) {
        mOnClickEditGrowthImgView = listener;
    }

    /**
     * Ignores the given bounds and lays each of the first four children from (0,0) to the stored
     * width and height. Nothing is laid out until setImgData has stored both sizes, and children
     * beyond index 3 are not laid out here.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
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
                if (mimgWidthHeightList.get("width") != null && mimgWidthHeightList.get("height") != null) {
                    child.layout(0, 0, mimgWidthHeightList.get("width"), mimgWidthHeightList.get("height"));
                }
            } else if (i == 3) {
                if (mimgWidthHeightList.get("width") != null && mimgWidthHeightList.get("height") != null) {
                    child.layout(0, 0, mimgWidthHeightList.get("width"), mimgWidthHeightList.get("height"));
                }
            }
        }
    }

    public void release() {
        if (mGrowthImgView != null) {
            mGrowthImgView.release();
        }
    }
}
