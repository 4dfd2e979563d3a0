/*
 * Handles a tap on one review line of a post. Depending on whether the current user wrote the post
 * and the review, it opens a popup with delete or reply choices or goes straight to a reply
 * dialog. Replies and confirmed deletions are not sent from here: each becomes an Event posted on
 * the default EventBus, position -1 for a reply with its text and 10003 for a delete, both
 * carrying the review index and the post item.
 */
package com.garrelor.evtenix.ui.community.comm_2_1;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;

import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ReviewFeedBackDialog;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.ui.mxy.callback.Event;
import com.garrelor.evtenix.utils.KeyboardUtils;
import com.garrelor.evtenix.view.PopWindowView.DeletePopWindow;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;
import com.garrelor.evtenix.view.textstyleplus.ClickListener;

import org.greenrobot.eventbus.EventBus;

public class ReviewsCallbak implements ClickListener {

    private int reviewpos;//点击回复的index
    private Context mContext;
    private String hint;

    /**
     * The post the review belongs to and its adapter position when the line was bound; mView is
     * the review TextView used to anchor the popup.
     */
    CommunityListResponse mItem;

    int mPosition;

    View mView;

    /**
     * Created on the first popup and reused afterwards, keeping the isflag it was built with; each
     * callback serves one review, so that flag stays the same.
     */
    DeletePopWindow popWindow = null;
    int height;

    public ReviewsCallbak(Context context, int pos, String s, CommunityListResponse mItem, int position, View view) {
        this.reviewpos = pos;
        this.mContext = context;
        this.hint = s;
        this.mItem = mItem;
        this.mPosition = position;
        this.mView = view;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void click(String s, int rowX, int rowY) {
        if (isCurrentMsgPost()) {
            if (isCurrentUserReviews()) {//判断是否是自己的评论，是的话可以删除
                showPopupWindow(mView, true, rowY, rowX);
            } else {
                showPopupWindow(mView, false, rowY, rowX);
            }
        } else {
            if (isCurrentUserReviews()) {
                showPopupWindow(mView, true, rowY, rowX);
            } else {
                reviewInfo();
            }
        }
    }

    /**
     * 发送评论
     */
    private void reviewInfo() {
        ReviewFeedBackDialog dialog = new ReviewFeedBackDialog(mContext, hint, 150, new ReviewFeedBackDialog.OnSendClickListener() {
            @Override
            public void OnClick(String inputText) {
                // position -1 marks a reply; the typed text travels in obsvpointname, the review
                // index in classcode and the adapter position in cont.
                Event<CommunityListResponse> item = new Event<>();
                item.setPosition(-1);
                item.setObsvpointname(inputText);
                item.setClasscode(reviewpos);//点击回复的index
                item.setT(mItem);
                item.setCont(mPosition);
                EventBus.getDefault().post(item);
                //隐藏软键盘
                postKeyBoard();
            }
        }, 1);
        dialog.show();
    }

    private void postKeyBoard() {
        // Waits 200 ms before hiding the keyboard; new Handler() binds to the calling thread's
        // looper, and mContext must be an Activity for the cast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideSoftInput((Activity) mContext);
            }
        }, 200);

    }

    private boolean isCurrentUserReviews() {
        // reviewpos must still be a valid index into mItem's reviews, or get throws.
        int userid = mItem.getReviews().get(reviewpos).getUserid();
        if (userid == StrUtils.string2Int(UserInfoStatic.userid)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isCurrentMsgPost() {
        if (mItem.getUserid() == StrUtils.string2Int(UserInfoStatic.userid)) {
            return true;
        } else {
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showPopupWindow(View review_content, boolean isflag, final int rowY, final int rowX) {
        if (popWindow == null) {
            // mContext must be an Activity for this cast.
            popWindow = new DeletePopWindow((Activity) mContext, isflag);
        }
        // The listener is reset on each show so DELETE leads to the confirm dialog and HUIFU to
        // the reply dialog for this review.
        popWindow.setPopDelLisener(new DeletePopWindow.PopDelLisener() {
            @Override
            public void setPopClick(DeletePopWindow view, String state) {
                if (state.equals(DeletePopWindow.DELETE)) {
                    initCommentDialog(mItem.getContentid() + "", reviewpos);
                } else if (state.equals(DeletePopWindow.HUIFU)) {
                    reviewInfo();
                }
                view.dismiss();
            }
        });
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        review_content.measure(width, height);
        int[] location = new int[2];
        review_content.getLocationOnScreen(location);
        int h = popWindow.getHeight();
        // Places the popup at the tap coordinates, raised by its own height so it sits above the
        // tapped point.
        popWindow.showAtLocation(review_content, Gravity.NO_GRAVITY, rowX, rowY - h);
    }

    /**
     * 删除评论
     *
     * @param contentid
     * @param reviewpos
     */
    private void initCommentDialog(final String contentid, final int reviewpos) {
        //显示删除确认提示
        final TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(mContext, "是否确认删除？", false);
        twoButtonOneWarnDialog.setBtText("确认", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
                Event<CommunityListResponse> item = new Event<>();
                // position 10003 marks a delete; unlike a reply, cont is not set here.
                item.setPosition(10003);
                item.setClasscode(reviewpos);//点击回复的index
                item.setT(mItem);
                EventBus.getDefault().post(item);
            }

            @Override
            public void OnCancle() {
                twoButtonOneWarnDialog.dismiss();
            }
        });
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }

}
