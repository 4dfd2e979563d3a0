/*
 * A bottom dialog that lists strings in a RecyclerView under an optional title and reports a
 * tapped row to a listener. The constructors only store their arguments; onCreate builds the views
 * and the adapter, and initDialogParams sizes the window from the item count. When
 * lastItemTextColor is given, the last row is drawn in that colour and only closes the dialog,
 * without calling the listener.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrelor.evtenix.R;

import java.util.List;

/**
 * item item_dialog 弹出框
 */
public class ItemDialog extends Dialog {
    /**
     * -1 means no special colour. Any other value colours the last row and suppresses the callback
     * for it.
     */
    int lastItemTextColor = -1;
    ItemAdapter adapter;
    private Context context;
    private RecyclerView lvItemDialog;
    private TextView tvItemDialogTitle;
    private List<String> items;
    private String title;
    private OnDialogItemClickListener listener;

    public ItemDialog(Context context, List<String> items, String title,  OnDialogItemClickListener listener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.items = items;
        this.title = title;
        this.listener = listener;
    }
    /**
     * Same as the three-argument form, but also stores the colour for the last row.
     */
    public ItemDialog(Context context, int lastItemTextColor, List<String> items,  String title,  OnDialogItemClickListener listener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.lastItemTextColor = lastItemTextColor;
        this.items = items;
        this.title = title;
        this.listener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_dialog);
        // initDialogParams reads items.size(), so items must be non-null by the time onCreate
        // runs.
        initDialogParams();
        setCanceledOnTouchOutside(true);
        tvItemDialogTitle = (TextView) findViewById(R.id.tvItemDialogTitle);
        lvItemDialog = (RecyclerView) findViewById(R.id.lvItemDialog);
        lvItemDialog.setHasFixedSize(true);
        lvItemDialog.setLayoutManager(new LinearLayoutManager(context));
        // A null or empty title hides the title view. Appending "" turns a null title into the
        // text "null", but the view is hidden in that case.
        tvItemDialogTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvItemDialogTitle.setText(title+"");
        adapter = new ItemAdapter(items);
        lvItemDialog.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null){
                    // The dialog is dismissed before the listener is called, and only when a
                    // listener is set. With no listener, tapping a row does nothing, not even
                    // close the dialog.
                    dismiss();
                    if (lastItemTextColor==-1){
                        // adapter here is the callback parameter, which shadows the field of the
                        // same name.
                        listener.onDialogItemClick(position,adapter!=null?(String) adapter.getItem(position):null);
                    }else if (position!=adapter.getData().size()-1){
                        listener.onDialogItemClick(position,adapter!=null?(String) adapter.getItem(position):null);
                    }
                }
            }
        });
    }

    protected void initDialogParams() {
        Window dialogWindow = getWindow();
        // context must be an Activity, or this cast throws.
        WindowManager manager = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = manager.getDefaultDisplay();
        params.width = d.getWidth();
        // Height is one row of r = DisplayUtil.dip2px(context, 50) per item, capped at 70% of the
        // display height. For example, with r = 150 and 6 items the height is 900; on a 1920-pixel
        // display the cap is 1344, so 900 is used.
        params.height = DisplayUtil.dip2px(context,50)*items.size() < (int)(d.getHeight()*0.7)?DisplayUtil.dip2px(context,50)*items.size():(int)(d.getHeight()*0.7);
        dialogWindow.setAttributes(params);
    }

    public interface OnDialogItemClickListener {
        void onDialogItemClick(int position, String text);
    }
    public class ItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        List<String> data;
        public ItemAdapter(@Nullable List<String> data) {
            super(R.layout.item_dialog_item, data);
            this.data = data;
        }
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.text, item);
            // Every bind sets a colour, so a recycled view never keeps the special colour from the
            // last row.
            if (lastItemTextColor==-1){
                helper.setTextColor(R.id.text,Color.BLACK);
            }else if (helper.getLayoutPosition()==data.size()-1){
                helper.setTextColor(R.id.text,lastItemTextColor);
            }else {
                helper.setTextColor(R.id.text,Color.BLACK);
            }
        }
    }

}
