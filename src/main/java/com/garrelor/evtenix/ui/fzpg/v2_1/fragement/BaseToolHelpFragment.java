/*
 * Gives fragments one reusable loading dialog and a pass-through for building request parameter
 * maps.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.fragement;

import android.support.v4.app.Fragment;

import com.ixrorel.middleware.bean.BuildBean;
import com.ixrorel.middleware.bean.DialogUIUtils;
import com.garrelor.evtenix.utils.NetParamtProvider;

import java.util.Map;

public abstract class BaseToolHelpFragment extends Fragment {
    private BuildBean buildBean;

    /**
     * The dialog is built on the first call and then only reshown when it is not already visible,
     * so repeated calls do not stack dialogs.
     */
    public void showWaitProgressDialog(boolean canCel) {
        if (buildBean != null && !buildBean.dialog.isShowing()) {
            buildBean.show();
        } else if (buildBean == null) {
            buildBean = DialogUIUtils.showLoadingVertical(getContext(), "加载中...");
            buildBean.show();
        }
    }

    public void dismissWaitDialog() {
        try {
            // The null check covers calls made before any show. Any exception thrown while
            // dismissing is caught and ignored.
            if (buildBean != null) {
                DialogUIUtils.dismiss(buildBean);
            }
        } catch (Exception e) {

        }
    }

    // 请求参数对象封装
    public <T> Map<String, String> getRequestMessage(T deal,
                                                     String msgno, String token, String modulenum, String contentnum,
                                                     String listnum, String listflag, String pagecode, String perpage,
                                                     String pagesize, String imwidth, String imheight) {
        // Hands every argument unchanged to NetParamtProvider.
        return NetParamtProvider.getRequestMessage(deal, msgno, token,
                modulenum, contentnum, listnum, listflag, pagecode,
                perpage, pagesize, imwidth, imheight);
    }
}
