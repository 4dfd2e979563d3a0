/*
 * Binds a person row with name, avatar, alias and an optional parent count. It also sets a click
 * listener that opens a dialog about that item anchored at the row.
 */
package com.garrelor.evtenix.ui.mine.registration_rate.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.registeration.RegisterationClassItem;
import com.garrelor.evtenix.ui.mine.registration_rate.NotifyPlatformDialog;

public class MitemViewHolder extends BaseHolder<RegisterationClassItem> {
    NotifyPlatformDialog dialog;

    public MitemViewHolder(int resId, ViewGroup parent) {
        super(resId, parent);
    }

    @Override
    public void updateData(RegisterationClassItem registerationClassItem, int position, Context mContext) {
        setText(R.id.tv_notify_name, registerationClassItem.getName());
        setImageUrl(mContext, R.id.civ_head, registerationClassItem.getPicname());
        setText(R.id.tv_notify_alias, registerationClassItem.getCname());
        // TextUtils.isEmpty treats null and "" alike, so either hides the count.
        if (TextUtils.isEmpty(registerationClassItem.getParentnum())) {
            // Both branches set visibility because rows are recycled, and a count hidden for one
            // item must show again for the next.
            View view = getView(R.id.iv_parentnum);
            view.setVisibility(View.GONE);

        } else {
            View view = getView(R.id.iv_parentnum);
            view.setVisibility(View.VISIBLE);
            setText(R.id.iv_parentnum, registerationClassItem.getParentnum());
        }
        // A new listener replaces the old one on each bind, so a click always uses the item bound
        // last. Each click builds a new dialog and keeps it in the field.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new NotifyPlatformDialog(mContext, registerationClassItem);
                dialog.showPopListView(v);
            }
        });
    }
}
