/*
 * A bottom dialog that lists contacts with name, number and head image. Tapping a row places a
 * call to that number and closes the dialog, and a red footer row closes it without calling. It
 * plugs into BaseDialog through setLayout, onCreateDialog and initDialogParams; the last of these
 * sizes the window from the item count. In this code it is opened by OutCallDialog with the loaded
 * list.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;

import java.util.ArrayList;
import java.util.List;

public class OutCallRealDialog extends BaseDialog implements View.OnClickListener {

    protected View rootView;
    protected TextView tvItemDialogTitle;
    protected RecyclerView lvItemDialog;
    protected TextView cancelDialog;

    /**
     * Replaced by the constructor argument, which is stored as given and not copied.
     */
    List<OutCallEnity> items = new ArrayList<>();
    Context mContext;
    private ItemAdapter adapter;
    String mType;

    public OutCallRealDialog(Context context, List<OutCallEnity> items) {
        super(context);
        this.mContext = context;
        this.items = items;
    }


    @Override
    protected void onCreateDialog(Bundle savedInstanceState, View contentView) {
        initView(contentView);
    }

    @Override
    public void initDialogParams() {
        Window dialogWindow = getWindow();
        // The context must be an Activity for this cast to succeed.
        WindowManager manager = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = manager.getDefaultDisplay();
        params.width = d.getWidth();
        // Height is items plus one, for the footer, times r = DisplayUtil.dip2px(mContext, 50),
        // capped at 40% of the display height. For example, with r = 150, 3 items give 600; on a
        // 1920-pixel display the cap is 768, so 600 is used. With 6 items the 1050 is cut to 768.
        params.height = DisplayUtil.dip2px(mContext, 50) * (items.size() + 1) < (int) (d.getHeight() * 0.4) ? DisplayUtil.dip2px(mContext, 50) * (items.size() + 1) : (int) (d.getHeight() * 0.4);
        // The whole dialog window is drawn at 0.9 alpha, slightly see-through.
        params.alpha = 0.9f;
        dialogWindow.setAttributes(params);
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_out_call;
    }


    private void initView(View rootView) {
        tvItemDialogTitle = (TextView) rootView.findViewById(R.id.tvItemDialogTitle);
        lvItemDialog = (RecyclerView) rootView.findViewById(R.id.lvItemDialog);

        lvItemDialog.setHasFixedSize(true);
        lvItemDialog.setLayoutManager(new LinearLayoutManager(context));

        adapter = new ItemAdapter(items);
        lvItemDialog.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Item rows come before the footer, so position indexes items directly, from 0 to
                // size-1.
                call(items.get(position).getPhoneNum());
                dismiss();
            }

        });
        // Inflated against the list's parent to get layout params but not attached; addFooterView
        // then places it after the last item.
        View footerView = getLayoutInflater().inflate(R.layout.out_call_footer, (ViewGroup) lvItemDialog.getParent(), false);
        cancelDialog = (TextView) footerView.findViewById(R.id.cancelDialog);
        cancelDialog.setTextColor(Color.RED);
        cancelDialog.setOnClickListener(this);
        adapter.addFooterView(footerView);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancelDialog) {
            dismiss();
        }

    }

    private void call(String phone) {
        // ACTION_CALL places the call directly, without a dialer screen, and needs the CALL_PHONE
        // permission. Without that permission startActivity throws a SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        mContext.startActivity(intent);
    }

    public class ItemAdapter extends BaseQuickAdapter<OutCallEnity, BaseViewHolder> {
        List<OutCallEnity> data;

        public ItemAdapter(@Nullable List<OutCallEnity> data) {
            super(R.layout.dialog_out_call_item, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, OutCallEnity item) {
            String  name = item.getStuName();
            // Names longer than 4 characters are cut to their first 3 plus "...". For example, a
            // 5-character name becomes 3 characters and an ellipsis, while a 4-character name
            // stays whole.
            if ((!TextUtils.isEmpty(name))&&name.length()>4){
                name = name.substring(0,3)+"...";

            }
            helper.setText(R.id.text, name);
            helper.setText(R.id.phone_num, item.getPhoneNum());
            ImageDisplay.displayUserImage(item.getHeadImg(), (ImageView)helper.getView(R.id.head_iv));
        }
    }
}
