/*
 * Shows a guide popup under an anchor view and dims the host activity while the popup is open.
 * addView builds the popup once from the class_guid_window layout and reuses it on later calls. A
 * tap on the popup, or outside it, dismisses it. On dismiss the window's alpha returns to 1.0 and
 * ACache records the key class_begin as "1".
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ixrorel.appframe.cache.ACache;
import com.garrelor.evtenix.R;

public class ClassBeginGuidManager
{

    private Activity context;
    private View mView;
    private PopupWindow popupWindow;
    private int marginHeight = 300;
    private View view;

    public ClassBeginGuidManager(Activity context, View view)
    {
        this.context = context;
        this.mView = view;
    }

    public void setMarginHeight(int marginHeight)
    {
        this.marginHeight = marginHeight;
    }

    /**
     * The four-argument showAsDropDown used below needs API 19, which this annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void addView()
    {
        if (popupWindow == null)
        {
            LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mLayoutInflater.inflate(R.layout.class_guid_window, null, true);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT, true);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup reach it and dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(mView,0,0,5);
        // Dims the whole activity window to 70% opacity until onDismiss restores it.
        backgroundAlpha(0.7f);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                backgroundAlpha(1.0f);
                ACache.get(context).put("class_begin", "1");
            }
        });
    }

    /**
     * Changes the alpha of the activity's entire window, not only the popup.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
