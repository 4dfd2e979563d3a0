/*
 * Binds each CommentBean to a row showing the commenter's name, a friendly-formatted time, a
 * circle-cropped avatar and styled content text. When the item carries a non-empty reply review
 * id, the content is prefixed with a grey label and the replied-to user's name in green. The
 * adapter also serves as the send listener of a ReviewFeedBackDialog: showDialog opens the dialog
 * with this adapter as listener, and OnClick posts the entered text on the default EventBus
 * together with comid.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrorel.appframe.utils.transform.CropCircleTransformation;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ReviewFeedBackDialog;
import com.garrelor.evtenix.ui.mxy.callback.Event;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.CommentBean;
import com.garrelor.evtenix.utils.TimeUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.talmerio.textstyleplus.ClickListener;
import org.talmerio.textstyleplus.StyleBuilder;

public class CommentListAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> implements ReviewFeedBackDialog.OnSendClickListener{

    /**
     * The superclass receives only the layout and data, so this context is kept for Glide, colour
     * lookups and dialog creation.
     */
    private Context mContext;

    int comid;

    public CommentListAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<CommentBean> data) {
            super( layoutResId, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentBean item) {
        // Glide uses the default head image as both placeholder and error image, so a null or
        // failing picname still shows an avatar, faded in over 1000 ms.
        String iTiem = TimeUtil.getFriendlyTime(item.getInfotime());
        helper.setText(R.id.comment_name, item.getUsername());
        helper.setText(R.id.comment_time, iTiem);
        // 头像
        Glide.with(mContext).load(item.getPicname())
                .bitmapTransform(new CropCircleTransformation(mContext))
                .crossFade(1000)
                .placeholder(R.mipmap.head_image_default)
                .error(R.mipmap.head_image_default)
                .into((ImageView) helper.getView( R.id.iv_head));

        TextView view = helper.getView(R.id.comment_content);
        //链式编程
        StyleBuilder styleBuilder = new StyleBuilder();
        // TextUtils.isEmpty treats null and "" alike, so both render as a plain comment with no
        // reply prefix.
        if(TextUtils.isEmpty(item.getRplreviewid())){
            styleBuilder.addTextStyle(item.getContent())
                    .textColor(ContextCompat.getColor(mContext, R.color.text_coclor_333333))
                    .click(new ClickListener(){


                        @Override
                        public void click(String input) {
                        }
                    })
                    .commit()
                    .newLine();
        }else{
            // Segments appear in commit order: the reply label first, then the replied-to name,
            // then the content.
            styleBuilder.addTextStyle("回复")
                    .textColor(ContextCompat.getColor(mContext, R.color.text_coclor_666666))
                    .commit()
                    .addTextStyle(item.getRplusername())
                    .textColor(ContextCompat.getColor(mContext, R.color.green_4CE261))
                    .commit()
                    .addTextStyle(item.getContent())
                    .textColor(ContextCompat.getColor(mContext, R.color.text_coclor_333333))
                    .click(new ClickListener(){


                        @Override
                        public void click(String input) {
                        }
                    })
                    .commit()
                    .newLine();
        }
        // A new StyleBuilder is built on every bind, so a recycled view never keeps the styling of
        // the item it showed before.
        styleBuilder.show(view);
    }
    private void showDialog(String s) {
        // Passing this adapter as listener routes the dialog's send action to OnClick below.
        ReviewFeedBackDialog reviewFeedBackDialog=new ReviewFeedBackDialog(mContext,s,this);
        reviewFeedBackDialog.show();
    }

    @Override
    public void OnClick(String msg) {
        // The event carries the fixed code 1, the value comid holds when the click happens, and
        // the typed message.
        Event<String> coo = new Event<String>(1,comid,msg);
        EventBus.getDefault().post(coo);
    }
}
