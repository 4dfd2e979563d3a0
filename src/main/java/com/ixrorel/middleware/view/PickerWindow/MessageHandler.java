/*
 * Handler that runs LoopView work posted by the timer tasks on its own thread: 1000 calls
 * invalidate, 2000 calls LoopView.b, and 3000 calls c.
 */
package com.ixrorel.middleware.view.PickerWindow;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler
{

    final LoopView loopView;

    MessageHandler(LoopView loopview)
    {
        super();
        loopView = loopview;
    }

    public final void handleMessage(Message message)
    {
        if(message.what == 1000)
            loopView.invalidate();
        if(message.what == 2000)
            LoopView.b(loopView);
        else
        if(message.what == 3000)
            loopView.c();
        super.handleMessage(message);
    }
}
