/*
 * Builds a title bar from an inflated layout holding a back button, a title text and two
 * right-side buttons, spare and menu, and sets it up through a staged builder. TitleBuilder sets
 * the title and returns a MenuBuilder. Its menu methods return a SpareBuilder, whose spare methods
 * hand back a BackBuilder-typed object. The back methods or build() end the chain with the shared
 * Builder, which bindValue applies. A click goes first to the stored plain listener, then to
 * OnTitleBarListener, chosen by view id.
 */
package com.ixrorel.appframe.view.titlebar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrorel.appframe.R;

/**
 * 自定义标题栏，包含最左边返回按钮，中间标题，右边两个功能键（可自由设置文本和背景）<br/>
 */

public class Titlebar extends RelativeLayout implements View.OnClickListener {


    /**
     * Kept for dp-to-px conversion and for starting the settings screen in onClick.
     */
    private Context context;
    private Button backView;             //返回按钮
    private TextView titleView;            //标题
    private Button spareView;              //备用按钮
    private Button menuView;             //功能按钮
    private String title;
    /**
     * Custom title added by setTitle(View). bindValue removes it when it falls back to the text
     * title.
     */
    private View customView;            //自定义标题栏view

    /**
     * Filled by the overridden setOnClickListener and called from onClick, so it hears the button
     * clicks, not clicks on the bar.
     */
    private OnClickListener onClickListener;
    private OnTitleBarListener onTitleBarListener;


    public Titlebar(Context context) {
        this(context, null);
    }

    public Titlebar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Titlebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindView(context);
    }

    /**
     * 功能描述: 绑定View控件<br/>
     */
    private void bindView(Context context) {

        this.context = context;

        setBackgroundResource(R.drawable.abs_titlebar_bg);                                                        //设置标题栏背景
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // attachToRoot is true, so the layout's views go straight under this RelativeLayout and
        // the lookups below search this bar.
        LayoutInflater.from(context).inflate(R.layout.abs_titlebar, this, true);
        backView = (Button) findViewById(R.id.abs_titlebar_back);                                    //返回view
        titleView = (TextView) findViewById(R.id.abs_titlebar_title);                    //标题view
        spareView = (Button) findViewById(R.id.abs_titlebar_spare);                                    //备用按钮
        menuView = (Button) findViewById(R.id.abs_titlebar_menu);                                    //功能view

        // Only the three buttons get this listener, so the title branch in onClick runs only if
        // this bar is also set as the title's listener.
        backView.setOnClickListener(this);                                                            //设置点击监听
        spareView.setOnClickListener(this);
        menuView.setOnClickListener(this);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * 计算边距<br/>
     */
    private int calculatePadding(Drawable drawable) {
        //偏移量
        int diff = (getResources().getDimensionPixelOffset(R.dimen.abs_titlebar_button_min_width)                    //标题栏按钮最小宽度
                - drawable.getIntrinsicWidth()) / 2;
        // Centres the icon in a button of minimum width but never pads less than 10dp. With a 48
        // px minimum and a 24 px icon, diff is 12; at density 2 the floor is 20, so 20 is used. An
        // icon wider than the minimum gives a negative diff and also gets the floor.
        int defaultPadding = dip2px(context, 10);                                                                //默认按钮左右间隔
        return diff < defaultPadding ? defaultPadding : diff;
    }

    /**
     * 根据手机分辨率从dp的单位转成为px(像素)
     */
    private int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. 5dp at density 1.5 is 7.5, plus
        // 0.5 is 8.0, so the result is 8 rather than the truncated 7.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // The general listener runs before the per-button callback, for every clicked view, even
        // ids that match no branch.
        invokeClick(v);
        if (v.getId() == R.id.abs_titlebar_back)                                                                     //返回
        {
            if (onTitleBarListener != null)
                onTitleBarListener.onBackClick();
        } else if (v.getId() == R.id.abs_titlebar_title)                                                          //标题
        {
            //去设置界面
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        } else if (v.getId() == R.id.abs_titlebar_spare)                                                          //备用按钮
        {
            if (onTitleBarListener != null)
                onTitleBarListener.onSpareClick();
        } else if (v.getId() == R.id.abs_titlebar_menu)                                                          //功能按钮
        {
            if (onTitleBarListener != null)
                onTitleBarListener.onMenuClick();
        }
    }

    private void invokeClick(View v) {
        if (onClickListener != null)
            onClickListener.onClick(v);
    }

    public Button getBackView() {
        return backView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public Button getSpareView() {
        return spareView;
    }

    public Button getMenuView() {
        return menuView;
    }

    public void setTitle(int textId) {
        setTitle(getResources().getString(textId));
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setTitle(View custom) {
        customView = custom;
        // The text title is made INVISIBLE, not GONE, so it keeps its layout space. A custom view
        // with no layout params takes the title's params object, and so its position rules too.
        titleView.setVisibility(View.INVISIBLE);
        LayoutParams rlp;
        if (custom.getLayoutParams() == null) {
            rlp = ((LayoutParams) titleView.getLayoutParams());
        } else {
            rlp = ((LayoutParams) custom.getLayoutParams());
        }
        // Each call adds one more view, but customView keeps only the latest, so bindValue later
        // removes only that one.
        addView(custom, 1, rlp);
    }


    public void bindValue(Builder builder) {
        // A custom title view wins over titleText. Otherwise any custom view is removed, the text
        // title is shown again, and null or empty text falls back to the app_name string.
        if (builder.titleView != null)
            setTitle(builder.titleView);
        else {
            if (customView != null)
                removeView(customView);
            titleView.setVisibility(View.VISIBLE);
            title = TextUtils.isEmpty(builder.titleText) ? getResources().getString(R.string.app_name) : builder.titleText;
            setTitle(title);
        }
        // Buttons are bound back, then menu, then spare. The spare rules read menuView's new
        // visibility, while the menu rules read spareView's visibility from before this call.
        bindButtonDrawableAndText(backView, builder.backText, builder.backDrawable);
        bindButtonDrawableAndText(menuView, builder.menuText, builder.menuDrawable);
        bindButtonDrawableAndText(spareView, builder.spareText, builder.spareDrawable);
    }

    public void bindButtonDrawableAndText(TextView view, String text, Drawable drawable) {
        // TextUtils.isEmpty treats null and "" alike, so an empty string counts as no text.
        boolean tNull = TextUtils.isEmpty(text);
        boolean dNull = drawable == null;
        // For spare: if both right buttons are now GONE and spare is about to show, it is pinned
        // to the parent's right edge.
        if (view.getId() == (R.id.abs_titlebar_spare)
                && spareView.getVisibility() == GONE && menuView.getVisibility() == GONE
                && (!tNull || !dNull)) {
            ((LayoutParams) spareView.getLayoutParams()).addRule(ALIGN_PARENT_RIGHT, 1);
        } else if (view.getId() == (R.id.abs_titlebar_menu) && spareView.getVisibility() == VISIBLE) {
            // For menu while spare shows: a menu appearing from GONE unpins spare, and a menu
            // hiding from VISIBLE pins spare to the right. In RelativeLayout, addRule with 0
            // clears the rule.
            if (!(tNull && dNull) && menuView.getVisibility() == GONE) {
                ((LayoutParams) spareView.getLayoutParams()).addRule(ALIGN_PARENT_RIGHT, 0);
            } else if (tNull && dNull && menuView.getVisibility() == VISIBLE) {
                ((LayoutParams) spareView.getLayoutParams()).addRule(ALIGN_PARENT_RIGHT, 1);
            }
        }
        // Four cases, chosen by which of text and drawable are present. In the drawable cases,
        // bounds are set to the intrinsic size because setCompoundDrawables draws with the
        // drawable's existing bounds.
        if (tNull && dNull) {                        //不显示按钮
            view.setVisibility(View.GONE);
        } else if (!tNull && !dNull) {                //显示按钮文字和图标
            view.setVisibility(View.VISIBLE);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            int paddingLR = dip2px(context, 10);
            view.setPadding(paddingLR, 0, paddingLR, 0);
            view.setCompoundDrawablePadding(dip2px(context, 5));
            view.setCompoundDrawables(drawable, null, null, null);
            view.setText(text);
        } else if (!tNull) {                        //显示按钮文字
            view.setVisibility(View.VISIBLE);
            int paddingLR = dip2px(context, 10);
            view.setPadding(paddingLR, 0, paddingLR, 0);
            view.setCompoundDrawablePadding(0);
            view.setCompoundDrawables(null, null, null, null);
            view.setText(text);
        } else {                                //显示按钮图标
            view.setVisibility(View.VISIBLE);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            int paddingLR = calculatePadding(drawable);
            view.setPadding(paddingLR, 0, paddingLR, 0);
            view.setCompoundDrawablePadding(dip2px(context, 10));
            view.setCompoundDrawables(drawable, null, null, null);
            view.setText(null);
        }
    }

    /**
     * Overrides View's method, so this call never puts a handler on the bar itself. The listener
     * is only stored and called from onClick.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
    }

    public void setOnTitleBarListener(OnTitleBarListener l) {
        onTitleBarListener = l;
    }


    /**
     * Start of the builder chain. Each title method writes into the shared Builder and passes it
     * to a new MenuBuilder, so the title is always chosen first.
     */
    public static class TitleBuilder {
        private Builder builder;

        public TitleBuilder(Context context) {
            builder = new Builder(context);
        }

        public MenuBuilder title(int textId) {
            return title(builder.context.getResources().getString(textId));
        }

        public MenuBuilder title(@NonNull String text) {
            builder.titleText = text;
            return new MenuBuilder(builder);
        }

        /**
         * This does not clear titleText, but bindValue checks titleView first, so the view wins.
         */
        public MenuBuilder title(@NonNull View custom) {
            builder.titleView = custom;
            return new MenuBuilder(builder);
        }
    }


    /**
     * Extends BackBuilder, so a caller can skip the menu and spare steps and go straight to a back
     * method or build().
     */
    public static class MenuBuilder extends BackBuilder {

        protected MenuBuilder(Builder builder) {
            super(builder);
        }

        public SpareBuilder menuText(int textId) {
            return menuText(builder.context.getResources().getString(textId));
        }

        public SpareBuilder menuText(String text) {
            return menuButton(text, null);
        }

        public SpareBuilder menuDrawable(int drawableId) {
            return menuDrawable(builder.context.getResources().getDrawable(drawableId));
        }

        public SpareBuilder menuDrawable(Drawable drawable) {
            return menuButton(null, drawable);
        }

        /**
         * An id of 0 means none for that half. menuButton(0, 0) leaves both null, and bindValue
         * then hides the menu button.
         */
        public SpareBuilder menuButton(int textId, int drawableId) {
            return menuButton(textId == 0 ? null : builder.context.getResources().getString(textId),
                    drawableId == 0 ? null : builder.context.getResources().getDrawable(drawableId));
        }

        /**
         * menuText and menuDrawable both route here with the other half null, so picking one
         * clears the other.
         */
        public SpareBuilder menuButton(String text, Drawable drawable) {
            builder.menuText = text;
            builder.menuDrawable = drawable;
            return new SpareBuilder(builder);
        }

    }

    public static class SpareBuilder extends BackBuilder {


        protected SpareBuilder(Builder builder) {
            super(builder);
        }

        public BackBuilder spareText(int textId) {
            return spareText(builder.context.getResources().getString(textId));
        }

        public BackBuilder spareText(String text) {
            return spareButton(text, null);
        }

        public BackBuilder spareDrawable(int drawableId) {
            return spareDrawable(builder.context.getResources().getDrawable(drawableId));
        }

        public BackBuilder spareDrawable(Drawable drawable) {
            return spareButton(null, drawable);
        }

        public BackBuilder spareButton(int textId, int drawableId) {
            return spareButton(textId == 0 ? null : builder.context.getResources().getString(textId),
                    drawableId == 0 ? null : builder.context.getResources().getDrawable(drawableId));
        }

        /**
         * Returns this typed as BackBuilder, so after the spare step only the back methods and
         * build() are reachable.
         */
        public BackBuilder spareButton(String text, Drawable drawable) {
            builder.spareText = text;
            builder.spareDrawable = drawable;
            return this;
        }
    }

    public static class BackBuilder {

        protected Builder builder;

        protected BackBuilder(Builder builder) {
            this.builder = builder;
        }

        /**
         * Ending without a back choice still gives the back button the default back selector icon
         * and no text.
         */
        public Builder build() {
            return backDrawable(R.drawable.abs_titlebar_back_selector);
        }

        public Builder backText(int textId) {
            return backText(builder.context.getResources().getString(textId));
        }

        /**
         * A text-only back keeps the default back icon, so the button shows both text and icon.
         */
        public Builder backText(String text) {
            return backButton(text, builder.context.getResources().getDrawable(R.drawable.abs_titlebar_back_selector));
        }

        public Builder backDrawable(int drawableId) {
            return backDrawable(builder.context.getResources().getDrawable(drawableId));
        }

        public Builder backDrawable(Drawable drawable) {
            return backButton(null, drawable);
        }

        /**
         * backButton(0, 0) leaves both null, which hides the back button when bound.
         */
        public Builder backButton(int textId, int drawableId) {
            return backButton(textId == 0 ? null : builder.context.getResources().getString(textId),
                    drawableId == 0 ? null : builder.context.getResources().getDrawable(drawableId));
        }

        /**
         * Returns the shared Builder for bindValue. Every stage holds the same object, so later
         * calls on any stage still change what it holds.
         */
        public Builder backButton(String text, Drawable drawable) {
            builder.backText = text;
            builder.backDrawable = drawable;
            return builder;
        }
    }

    /**
     * Holds the chosen values. For each button, empty text with a null drawable means the button
     * is hidden.
     */
    public static class Builder {
        private String titleText;
        private View titleView;
        protected String backText;
        protected Drawable backDrawable;
        protected String spareText;
        protected Drawable spareDrawable;
        protected String menuText;
        protected Drawable menuDrawable;
        protected Context context;

        protected Builder(Context context) {
            this.context = context;
        }
    }

    /**
     * Called after the general click listener, one method per button. The title has no callback
     * here.
     */
    public interface OnTitleBarListener {

        public void onBackClick();

        public void onSpareClick();

        public void onMenuClick();
    }
}
