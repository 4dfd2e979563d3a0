/*
 * Title bar built from an inflated layout with a left button, a centre title, a right button and
 * an extra space button. The attribute-taking constructors read the CustomTitleBar styled
 * attributes by index to set the background and each part's visibility, text, colour and image;
 * the one-argument constructor does none of this. Callers then attach one shared click listener
 * and show or remove the space button through setSpace.
 */
package com.garrelor.evtenix.view.evaluate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.DrawableTextView;

/**
 * @description:自定义titlebar，左右标题
 */
public class CustomTitleBar extends RelativeLayout {

    private Button titleBarLeftBtn;
    private Button titleBarRightBtn;
    private DrawableTextView titleBarTitle;
    private Button titleBarSpaceBtn;

    /**
     * Does not inflate the layout, so all four child fields stay null and the other methods throw
     * if they are used after this constructor.
     */
    public CustomTitleBar(Context context) {
        super(context);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the children directly to this layout, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.custom_title_bar, this, true);
        titleBarLeftBtn = (Button) this.findViewById(R.id.title_bar_left);
        titleBarRightBtn = (Button) this.findViewById(R.id.title_bar_right);
        titleBarTitle = (DrawableTextView) this.findViewById(R.id.title_bar_title);
        titleBarSpaceBtn = (Button) this.findViewById(R.id.title_bar_space);
        titleBarSpaceBtn.setTextColor(ContextCompat.getColor(context, R.color.text_coclor_333333));
        // The numeric indexes below are positions in the CustomTitleBar styleable array, not
        // attribute ids; reordering that array changes which attribute each call reads.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
        if (attributes != null) {
            //获取titlebar背景色
            int titleBarBackGround = attributes.getResourceId(0, -1);
            this.setBackgroundColor(titleBarBackGround);
            //左边按钮是否显示
            boolean isShowLefbtn = attributes.getBoolean(1, true);
            if (isShowLefbtn) {
                titleBarLeftBtn.setVisibility(VISIBLE);
            } else {
                // INVISIBLE keeps the button's space, so the title stays in place when the button
                // is hidden.
                titleBarLeftBtn.setVisibility(INVISIBLE);
            }
            int titleLeftBtnColor = attributes.getColor(10, Color.BLACK);
            titleBarLeftBtn.setTextColor(titleLeftBtnColor);
            String leftBtnTxt = attributes.getString(9);
            // Text takes precedence over the icon; with no text and no icon attribute, the back
            // icon is drawn to the left of the button's content.
            if (!TextUtils.isEmpty(leftBtnTxt)) {
                titleBarLeftBtn.setText(leftBtnTxt);
            } else {
                int leftBtnDr = attributes.getResourceId(11, R.mipmap.ic_left_back);
                if (leftBtnDr != -1) {
                    titleBarLeftBtn.setCompoundDrawablesWithIntrinsicBounds(leftBtnDr, 0, 0, 0);
                }
            }
            int titleTxtDr = attributes.getResourceId(5, -1);
            // A title background resource wins over text: when it is set, the title text and
            // colour attributes are not applied.
            if (titleTxtDr != -1) {
                titleBarTitle.setBackgroundResource(titleTxtDr);
            } else {
                String titletext = attributes.getString(3);
                if (!TextUtils.isEmpty(titletext)) {
                    titleBarTitle.setText(titletext);
                }
                int titletxtColor = attributes.getColor(4, Color.BLACK);
                titleBarTitle.setTextColor(titletxtColor);
            }
            //右边按钮是否显示
            boolean isShowRightbtn = attributes.getBoolean(2, true);
            if (isShowRightbtn) {
                titleBarRightBtn.setVisibility(VISIBLE);
            } else {
                titleBarRightBtn.setVisibility(INVISIBLE);
            }
            int titleRightBtnColor = attributes.getColor(7, Color.BLACK);
            titleBarRightBtn.setTextColor(titleRightBtnColor);
            String rightBtnTxt = attributes.getString(6);
            if (!TextUtils.isEmpty(rightBtnTxt)) {
                titleBarRightBtn.setText(rightBtnTxt);
            } else {
                // Unlike on the left button, the image here replaces the button background instead
                // of being drawn beside the text.
                int rightBtnDr = attributes.getResourceId(8, -1);
                if (rightBtnDr != -1) {
                    titleBarRightBtn.setBackgroundResource(rightBtnDr);
                }
            }
            // Must come after the last attribute read, because the array is handed back for reuse.
            attributes.recycle();
        }
    }

    /**
     * @description 设置监听事件
     */
    public void setTitleClickListener(View.OnClickListener onClickListener) {
        // A null listener is ignored, so listeners already set stay in place; one listener serves
        // all four views and has to tell them apart by view id.
        if (onClickListener != null) {
            titleBarLeftBtn.setOnClickListener(onClickListener);
            titleBarRightBtn.setOnClickListener(onClickListener);
            titleBarTitle.setOnClickListener(onClickListener);
            titleBarSpaceBtn.setOnClickListener(onClickListener);
        }
    }

    public Button getTitleBarLeftBtn() {
        return titleBarLeftBtn;
    }

    public Button getTitleBarRightBtn() {
        return titleBarRightBtn;
    }

    public DrawableTextView getTitleBarTitle() {
        return titleBarTitle;
    }

    public void setSpace(boolean isspace) {
        if (isspace) {
            titleBarSpaceBtn.setVisibility(VISIBLE);
        }else {
            // GONE removes the space button from the layout, unlike the INVISIBLE used for the
            // side buttons.
            titleBarSpaceBtn.setVisibility(GONE);
        }
    }
}
