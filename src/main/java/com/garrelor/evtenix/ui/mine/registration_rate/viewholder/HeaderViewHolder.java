package com.garrelor.evtenix.ui.mine.registration_rate.viewholder;

import android.view.View;

/**
 * The summary row at the top of a registration-rate list.
 */
public class HeaderViewHolder extends ProgressViewHolder {
    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
