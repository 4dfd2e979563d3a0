/*
 * Lays a full-screen image over the current screen as a guide, and a tap on the image removes it.
 * While isFirst is true, initGuide builds the ImageView from a drawable and posts message 1 with a
 * one-second delay to a main-looper Handler. That Handler adds the image to the activity's
 * WindowManager at screen size. The shared singleton keeps the context, the window manager and the
 * view between these steps.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrorel.appframe.utils.DeviceUtil;

public class GuideUtil
{
    private ImageView imgView;
    private WindowManager windowManager;
    private Context context;
    private static GuideUtil instance=null;
    /**
     * Starts true and changes only through setFirst; while it stays true, every initGuide call
     * builds a new ImageView and schedules another add.
     */
    private boolean isFirst=true;
    private GuideUtil()
    {
    }

    public static GuideUtil getInstance()
    {
        if(instance==null)
        {
            synchronized (GuideUtil.class)
            {
                if(instance==null)
                {
                    instance=new GuideUtil();
                }
            }
        }
        return instance;
    }

    public void initGuide(Activity context, int drawableRourcesId)
    {
        if(isFirst)
        {
            this.context = context;
            windowManager = context.getWindowManager();
            imgView = new ImageView(context);
            imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                    .LayoutParams.MATCH_PARENT));
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            imgView.setImageResource(drawableRourcesId);
            // The add is delayed 1000 ms and runs on the main thread through the handler below.
            handler.sendEmptyMessageDelayed(1, 1000);
            imgView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    windowManager.removeView(imgView);
                }
            });
        }
    }
    private Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                {
                    LayoutParams params = new LayoutParams();
                    // TYPE_SYSTEM_ALERT is a system overlay window type, which Android allows only
                    // with the SYSTEM_ALERT_WINDOW permission.
                    params.type = LayoutParams.TYPE_SYSTEM_ALERT;
                    params.format = 1;
                    // Top-left gravity combined with the full screen width and height makes the
                    // image cover the whole display.
                    params.gravity = Gravity.LEFT | Gravity.TOP;
                    params.width = DeviceUtil.getScreenWidth(context);
                    params.height = DeviceUtil.getScreenHeight(context);
                    windowManager.addView(imgView, params);
                }
                break;
                default:
                    break;
            }
        }
    };


    public boolean isFirst()
    {
        return isFirst;
    }

    public void setFirst(boolean first)
    {
        isFirst = first;
    }
}
