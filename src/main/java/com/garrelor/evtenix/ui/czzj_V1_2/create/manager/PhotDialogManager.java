/*
 * Shows a two-button warning dialog and routes the user's answer back to the screen that asked.
 * That screen is passed in as an Object and matched by instanceof against four screen types.
 * Confirm sends TAG to that screen's onSure, except that a MoveFragment gets TAG1 when the message
 * mentions preview. Cancel dismisses the dialog and sends null. A caller of any other type gets no
 * callback.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create.manager;

import android.app.Activity;

import com.garrelor.evtenix.ui.czzj_V1_2.create.move.MoveFragment;
import com.garrelor.evtenix.ui.czzj_V1_2.create.photpool.DimensListFragment;
import com.garrelor.evtenix.ui.czzj_V1_2.create.photpool.PhotPoolListFragment;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;

/**
 * 注释：弹窗管理类
 */

public class PhotDialogManager {

    /**
     * Codes passed to the receivers' onSure; PhotZoomGalleryActivity acts only on TAG.
     */
    public static   String TAG = "onSure";
    public static   String TAG1 = "OnCancle";
    public static   String TAG2 = "OnMove";

    private Activity context;
    /**
     * Holds the most recent dialog. Each hintDialog call replaces it, and the cancel callback
     * dismisses whichever dialog this field holds at that moment.
     */
    TwoButtonOneWarnDialog mDialog;

    public PhotDialogManager(Activity context) {
        this.context = context;
    }

    public void hintDialog(final String content, String btnSure, String btnCancle, final Object fm) {
        mDialog = new TwoButtonOneWarnDialog(context, content, false);
        mDialog.setBtText(btnSure, btnCancle);
        mDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
                if (fm instanceof PhotPoolListFragment) {
                    PhotPoolListFragment ppfm = (PhotPoolListFragment) fm;
                    ppfm.onSure(TAG);
                } else if (fm instanceof DimensListFragment) {
                    DimensListFragment ppfm = (DimensListFragment) fm;
                    ppfm.onSure(TAG);
                }else if (fm instanceof PhotZoomGalleryActivity){
                    PhotZoomGalleryActivity ppfm = (PhotZoomGalleryActivity) fm;
                    ppfm.onSure(TAG);
                }else if (fm instanceof MoveFragment){
                    MoveFragment ppfm = (MoveFragment) fm;
                    // The preview check is a substring match on the message text, so the same
                    // MoveFragment confirm button can report either code.
                    if(content.contains("预览")){
                        ppfm.onSure(TAG1);
                    }else{
                        ppfm.onSure(TAG);
                    }
                }
            }

            @Override
            public void OnCancle() {
                mDialog.dismiss();
                if (fm instanceof PhotPoolListFragment) {
                    PhotPoolListFragment ppfm = (PhotPoolListFragment) fm;
                    ppfm.onSure(null);
                } else if (fm instanceof DimensListFragment) {
                    DimensListFragment ppfm = (DimensListFragment) fm;
                    ppfm.onSure(null);
                }else if (fm instanceof PhotZoomGalleryActivity){
                    PhotZoomGalleryActivity ppfm = (PhotZoomGalleryActivity) fm;
                    ppfm.onSure(null);
                }else if (fm instanceof MoveFragment){
                    MoveFragment ppfm = (MoveFragment) fm;
                    ppfm.onSure(null);
                }
            }
        });

        // Touches outside the dialog do not close it, but the back key can.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mDialog.show();
    }
}
