/*
 * Shows a full-screen, darkened popup with a paging image carousel of actions, a row of indicator
 * dots, a close icon and an enter button. The caller must pass the list to setParma before
 * showPopListView, because the page count, the image views and the dot array are all sized from
 * that list. showPopListView inflates the layout and wires the buttons, then createPopWindow
 * builds one ImageView per item, attaches the adapter and page listener, builds the dots and shows
 * the window. Page changes move the enabled dot and currentIndex, and onClick uses currentIndex to
 * choose which action's detail page to open.
 */
package com.garrelor.evtenix.view.popup;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrorel.appframe.utils.StringUtils;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.action.ActionListRespone;
import com.garrelor.evtenix.ui.mine.action.PublicWViewActivity;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

public class ActionPopupWindow implements OnPageChangeListener, View.OnClickListener {
    private CustomPopWindow mCustomPopWindow;
    /**
     * Index of the selected page and of the single enabled dot; set to 0 by initDots and changed
     * only through setCurDot.
     */
    private int currentIndex;
    private ViewPager mViewPager;
    private LinearLayout ll_dots;
    private TextView enter_action_button;
    private ImageView close;
    private ImageView[] dots;//装点点的ImageView数组
    LayoutInflater inflater;
    Context mContext;
    private List<ActionListRespone> mActionListRespone;
    /**
     * One ImageView per list entry, created up front; the adapter adds and removes these same
     * instances instead of building new pages.
     */
    private ArrayList<ImageView> views;
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity check works because instantiateItem returns the page view itself as the key
            // object.
            return arg0 == arg1;
        }
        @Override
        public int getCount() {
            return mActionListRespone.size();
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the prebuilt view for this position; the view stays in the views list, so it
            // can be added again later.
            container.removeView(views.get(position));
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            // The image is loaded each time a page is instantiated, so a page that scrolls back
            // into range reloads its picture.
            ImageDisplay.displayImage(mActionListRespone.get(position).getPicname(), views.get(position));
            return views.get(position);
        }
    };

    public ActionPopupWindow(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Requires mActionListRespone to be set and mViewPager and ll_dots to be found, which
     * showPopListView does before calling here.
     */
    private void createPopWindow(View contentView, View child) {
        views = new ArrayList<ImageView>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int size = mActionListRespone.size();
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(mContext);
            iv.setLayoutParams(mParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // Tapping a page image reaches the non-close branch of onClick, so it opens the
            // current action's detail page, like the enter button.
            iv.setOnClickListener(this);
            views.add(iv);
        }
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        initDots();
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView)
                .setAnimationStyle(R.style.picker_popwindow_anim_style)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAtLocation(child, Gravity.BOTTOM, 0, 0);
    }

    public void showPopListView(View child) {
        View contentView = inflater.inflate(R.layout.popupwindow_action_on_main, null);
        mViewPager = (ViewPager) contentView.findViewById(R.id.vp_img_action);
        ll_dots =  (LinearLayout) contentView.findViewById(R.id.ll_dots);
        enter_action_button = (TextView) contentView.findViewById(R.id.enter_action_button);
        close = (ImageView) contentView.findViewById(R.id.close);
        close.setOnClickListener(this);
        enter_action_button.setOnClickListener(this);
        createPopWindow(contentView, child);
    }

    /**
     * The list must hold at least one item, because dot 0 is enabled without any check.
     */
    private void initDots() {
        dots = new ImageView[mActionListRespone.size()];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(mContext);
            dots[i].setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.action_list_current_dots));
            // Every dot starts disabled; the enabled flag marks the current page.
            dots[i].setEnabled(false);
            dots[i].setPadding(10, 10, 10, 10);
            dots[i].setTag(i);
            ll_dots.addView(dots[i]);
        }
        currentIndex = 0;
        dots[currentIndex].setEnabled(true);
    }

    public void setParma(List<ActionListRespone> parma) {
        mActionListRespone = parma;
    }

    private void setCurDot(int positon) {
        // Ignores out-of-range positions and the page that is already current. For example, moving
        // from page 0 to page 2 enables dots[2], disables dots[0] and sets currentIndex to 2.
        if (positon < 0 || positon > mActionListRespone.size() - 1 || currentIndex == positon) {
            return;
        }
        dots[positon].setEnabled(true);
        dots[currentIndex].setEnabled(false);
        currentIndex = positon;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setCurDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            // The close icon only dismisses the popup.
            mCustomPopWindow.dissmiss();
        } else {//活动详情页面的跳转
            // Any other click, from the enter button or a page image, acts on the page currently
            // shown.
            ActionListRespone action = mActionListRespone.get(currentIndex);
            String url = action.getUrl();
            // Nothing happens when the action has no URL. Otherwise the whole action object is
            // passed under the key "item".
            if (StringUtils.isNotEmpty(url)) {
                Intent intent = new Intent(mContext, PublicWViewActivity.class);
                intent.putExtra("item",action);
                mContext.startActivity(intent);
            }
        }
    }

}
