/*
 * A bottom-anchored, full-width, semi-transparent dialog that lists LeadersBean entries (picture,
 * nickname, mobile) in a RecyclerView. When a row is tapped, it reports the position and entry to
 * an OnDialogItemClickListener and then closes. The constructors only store their arguments; the
 * views, adapter and window attributes are created in onCreate, so they exist only once the dialog
 * is shown. A lastItemTextColor other than -1 marks the last row as special: that row is drawn in
 * the given color, and tapping it closes the dialog without a callback.
 */
package com.garrelor.evtenix.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.fzpg.v2_1.layoutmanager.FullyLinearLayoutManager;
import com.garrelor.evtenix.ui.mail.bean.LeadersBean;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;

import java.util.List;

public class ItemDialog extends Dialog {

    private List<LeadersBean> items;
    private String title;
    private OnDialogItemClickListener listener;
    private TextView tvItemDialogTitle;
    private RecyclerView lvItemDialog;
    private Context context;
    /**
     * -1 means no last-item color; the four-argument constructor leaves it at -1.
     */
    int lastItemTextColor = -1;
    ItemAdapter1 adapter;
    public ItemDialog(@NonNull Context context,
                      int lastItemTextColor,List<LeadersBean> items,
                      String title, OnDialogItemClickListener listener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.lastItemTextColor = lastItemTextColor;
        this.items = items;
        this.title = title;
        this.listener = listener;
    }
    public ItemDialog(@NonNull Context context,
                      List<LeadersBean> items, String title,
                      OnDialogItemClickListener listener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.items = items;
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_dialog);
        initDialogParams();
        setCanceledOnTouchOutside(true);
        tvItemDialogTitle = (TextView) findViewById(R.id.tvItemDialogTitle);
        lvItemDialog = (RecyclerView) findViewById(R.id.lvItemDialog);
        lvItemDialog.setHasFixedSize(true);
        lvItemDialog.setLayoutManager(new FullyLinearLayoutManager(context));
        // An empty or null title hides the title view. Because of the "" + prefix, a null title is
        // set as the text "null", though the view is hidden in that case.
        tvItemDialogTitle.setVisibility(TextUtils.isEmpty(this.title) ? View.GONE : View.VISIBLE);
        tvItemDialogTitle.setText("" + this.title);
        adapter = new ItemAdapter1(items);
        lvItemDialog.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // For example, with 4 items and a color set, positions 0 to 2 call back while
                    // position 3 only closes the dialog. Every tap dismisses.
                    if (lastItemTextColor == -1)
                        listener.onDialogItemClick(position, adapter != null ? (LeadersBean) adapter.getItem(position) : null);
                    else {
                        // 设置了末项颜色时，点击末项不回调
                        if (position != adapter.getData().size() - 1)
                            listener.onDialogItemClick(position, adapter != null ? (LeadersBean) adapter.getItem(position) : null);
                    }
                }
                dismiss();
            }
        });
    }

    protected void initDialogParams() {
        Window dialogWindow = getWindow();
        // The context must be an Activity, because it is cast to one to reach the window manager;
        // any other context throws ClassCastException here.
        WindowManager m = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = m.getDefaultDisplay();
        // The width is the default display's full width, and alpha 0.8 makes the whole window
        // partly transparent.
        p.width = d.getWidth();
        p.alpha = 0.8f;
        dialogWindow.setAttributes(p);
    }

    public interface OnDialogItemClickListener {
        void onDialogItemClick(int position, LeadersBean item);
    }
    public class ItemAdapter1  extends BaseQuickAdapter<LeadersBean, BaseViewHolder> {

        /**
         * The adapter keeps its own reference to the list it was given, which convert uses to find
         * the last position.
         */
        List<LeadersBean> data;
        public ItemAdapter1(@Nullable List<LeadersBean> data) {
            super(R.layout.item1_dialog, data);
            this.data=data;
        }

        @Override
        protected void convert(BaseViewHolder helper, LeadersBean item) {
            ImageDisplay.displayUserImage(item.getPicname(), (ImageView) helper.getView(R.id.head_pic));
            helper.setText(R.id.tv_name,item.getNickname());
            helper.setText(R.id.tv_phone,item.getMobile());
            if (lastItemTextColor != -1) {
                // The row's layout position is compared with the last index, so with 4 items row 3
                // gets lastItemTextColor and rows 0 to 2 get black. Every bind sets the color
                // again, so recycled rows do not keep an old color.
                if (helper.getLayoutPosition() == data.size() - 1) {
                    helper.setTextColor(R.id.text, lastItemTextColor);
                } else {
                    helper.setTextColor(R.id.text, Color.BLACK);
                }
            } else {
                helper.setTextColor(R.id.text, Color.BLACK);
            }
        }
    }
}
