/*
 * Binds community posts to a multi-type RecyclerView list: types 1 and 2 share the post layout,
 * type 1 adding a nine-grid of pictures, and type 3 uses the video layout with the first picture
 * as cover. setBasicData fills what all types share, including like and comment counts, a liker
 * summary and the styled review lines built in setUserReplyStyle, each review line carrying its
 * own ReviewsCallbak. Taps on the more icon, avatar, like count, comment count and play frame are
 * registered as child clicks for the adapter's listener. The refresh methods patch the stored item
 * and ask the list to rebind.
 */
package com.garrelor.evtenix.ui.community.comm_2_1;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.CollapsibleTextView;
import com.garrelor.evtenix.view.textstyleplus.StyleBuilder;
import com.prisano.lixamchatlib.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.List;

public class CommHomeAdapter extends BaseMultiItemQuickAdapter<CommunityListResponse, BaseViewHolder> {


    /**
     * Used for drawables, colours and smiley parsing, and handed to each ReviewsCallbak.
     */
    private Context mContext;

    public CommHomeAdapter(Context context, List<CommunityListResponse> data) {
        super(data);
        mContext = context;
        // Types 1 and 2 share one layout; convert decides whether the image grid is filled.
        addItemType(1, R.layout.com_home_item);
        addItemType(2, R.layout.com_home_item);
        addItemType(3, R.layout.com_video_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityListResponse item) {
        switch (helper.getItemViewType()) {
            case 1:
                setBasicData(helper, item);
                // 设置 Adapter
                NineGridView ngv = (NineGridView) helper.getView(R.id.ngv_img);
                List<ImageInfo> infoList = new ArrayList<>();
                List<PicPathBean> picList = item.getPicpath();
                // One ImageInfo per picture: picpath becomes the thumbnail and picpath_big the
                // image opened on tap.
                for (PicPathBean bean : picList) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(bean.getPicpath());
                    info.setBigImageUrl(bean.getPicpath_big());
                    infoList.add(info);
                }
                // A new click adapter is set on every bind because the row view may be recycled
                // from another post.
                ngv.setAdapter(new NineGridViewClickAdapter(this.mContext, infoList));
                break;
            case 2:
                setBasicData(helper, item);
                break;
            case 3:
                // Only the first picture is used as the video cover; with no pictures picpath
                // stays empty.
                String picpath = "";
                if (item != null && item.getPicpath() != null && item.getPicpath().size() > 0) {
                    picpath = item.getPicpath().get(0).getPicpath();
                }
                ImageDisplay.displayImage(picpath, (ImageView) helper.getView(R.id.ngv_img));
                // Registered as a child click so the adapter's child click listener receives taps
                // on the play frame.
                helper.addOnClickListener(R.id.fl_play);
                setBasicData(helper, item);
                break;
            default:
                setBasicData(helper, item);
                break;
        }

    }

    private void setBasicData(BaseViewHolder helper, CommunityListResponse item) {
        // The same view shows a delete icon on the current user's own posts and a more icon on
        // others'; both report through the com_more child click.
        ImageView imageView = helper.getView(R.id.com_more);
        if (item.getUserid() == StrUtils.string2Int(UserInfoStatic.userid)) {
            imageView.setBackgroundResource(R.mipmap.com_delete);
        } else {
            imageView.setBackgroundResource(R.mipmap.com_more);
        }
        helper.addOnClickListener(R.id.com_more);
        helper.addOnClickListener(R.id.head_iv);

        ImageDisplay.displayUserImage(item.getPicname(), (ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.name_tv, item.getUsername());
        CollapsibleTextView ctView = (CollapsibleTextView) helper.getView(R.id.recive_gift_tv);
        String content = item.getContent();
        //处理content特殊字符
        if (content == null) {
            ctView.setText("");
        } else {
            Spannable span = EaseSmileUtils.getSmiledText(mContext, content);
            ctView.setText(span, TextView.BufferType.SPANNABLE);
        }
        helper.setText(R.id.time_tv, TimeUtil.getFriendlyTime(item.getInfotime()));

        final List<PraiseListBean> pList = item.getPraiselist();
        final TextView likeTv = helper.getView(R.id.zhan_num_tv);
        Drawable drawable = ContextCompat.getDrawable(mContext,
                R.mipmap.ic_pgys_zhan);
        Drawable drawable1 = ContextCompat.getDrawable(mContext,
                R.mipmap.up_like_check);
        // setCompoundDrawables draws nothing without bounds, so each icon is sized to its minimum
        // width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                drawable1.getMinimumHeight());
        // "0" in ispraise selects up_like_check; any other value, including null, selects
        // ic_pgys_zhan.
        if ("0".equals(item.getIspraise())) {
            likeTv.setCompoundDrawables(drawable1, null, null, null);
        } else {
            likeTv.setCompoundDrawables(drawable, null, null, null);
        }
        // The like and comment counts are the list sizes, turned into strings by concatenation.
        helper.setText(R.id.zhan_num_tv, pList.size() + "").addOnClickListener(R.id.zhan_num_tv);
        helper.setText(R.id.msg_num__tv, item.getReviews().size() + "").addOnClickListener(R.id.msg_num__tv);

        String praise = "";
        // Collects at most the first ten liker names, each followed by a comma.
        for (int i = 0; i < pList.size(); i++) {
            if (i < pList.size() && i < 10) {
                praise = praise + pList.get(i).getUsername() + ",";
            }
        }
        if (pList != null && pList.size() > 0) {
            helper.setVisible(R.id.ll_likeup, true);
        } else {
            helper.setVisible(R.id.ll_likeup, false);
        }
        if (item != null && item.getReviews() != null && item.getReviews().size() > 0) {
            helper.setVisible(R.id.ll_conment, true);
            helper.setVisible(R.id.view9, true);
        } else {
            helper.setVisible(R.id.ll_conment, false);
            helper.setVisible(R.id.view9, false);
        }

        // With 12 likers the line is the first ten names with commas, then "...等10人点赞"; with
        // likers A, B and C it is "A,B,C,...等3人点赞".
        helper.setText(R.id.zhan_tv, praise + "...等" + (pList.size() <= 10 ? pList.size() : 10) + "人点赞");
        TextView comment = helper.getView(R.id.feedback_tv);
        setUserReplyStyle(comment, item, helper.getAdapterPosition());
    }


    /**
     * Builds one line per review: "name: content" for a plain comment, or "name回复target: content"
     * when rplusername is non-empty, with names in green. Only the content span is clickable; its
     * ReviewsCallbak carries the review index i, the item, the adapter position and this TextView
     * for placing a popup.
     */
    private void setUserReplyStyle(TextView textView, CommunityListResponse item, int position) {
        List<ReviewsBean> reviews = item.getReviews();
        if (reviews != null && reviews.size() != 0) {
            StyleBuilder builder = new StyleBuilder();
            int h = 0;
            for (int i = 0; i < reviews.size(); i++) {
                ReviewsBean bean = reviews.get(i);
                String username = bean.getUsername();
                String rplusrname = bean.getRplusername();
                String content = bean.getContent();
                if (TextUtils.isEmpty(rplusrname)) {
                    builder.addTextStyle(username).textColor(ContextCompat.getColor(mContext, R.color.green_4CE261)).commit().addTextStyle(": " + content).textColor(ContextCompat.getColor(mContext, R.color.text_coclor_333333)).click(new ReviewsCallbak(mContext, i, "回复:" + bean.getUsername(), item, position, textView)).commit().newLine();
                } else {
                    builder.addTextStyle(username).textColor(ContextCompat.getColor(mContext, R.color.green_4CE261)).commit().addTextStyle("回复").textColor(ContextCompat.getColor(mContext, R.color.text_coclor_666666)).commit().addTextStyle(rplusrname).textColor(ContextCompat.getColor(mContext, R.color.green_4CE261)).commit().addTextStyle(": " + content).textColor(ContextCompat.getColor(mContext, R.color.text_coclor_333333)).click(new ReviewsCallbak(mContext, i, "回复:" + bean.getUsername(), item, position, textView)).commit().newLine();
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                h += layoutParams.height;
            }
            builder.show(textView);
        } else {
            // Clearing matters because the TextView may be recycled from a post that had reviews.
            textView.setText("");
        }
    }

    /**
     * 刷新点赞数据
     *
     * @param position
     * @param com
     */
    public void refresh(final int position, CommunityListResponse com) {
        // Updates the stored item in place, so the list keeps the same object, then rebinds just
        // that row with a payload.
        CommunityListResponse response = mData.get(position);
        response.setIspraise(com.getIspraise());
        response.setPraiselist(com.getPraiselist());
        notifyItemChanged(position, response);
    }

    /**
     * 刷新评论数据
     *
     * @param position
     * @param com
     */
    public void refreshComm(final int position, CommunityListResponse com) {
        CommunityListResponse response = mData.get(position);
        // Only the reviews list is copied onto the stored item before that row is rebound.
        response.setReviews(com.getReviews());
        notifyItemChanged(position, com);
    }

    public void refreshDelete(int position) {
        mData.remove(position);
        // A full refresh rebinds every row, so each newly built ReviewsCallbak picks up its
        // shifted adapter position.
        notifyDataSetChanged();
    }


}
