/*
 * Base fragment that records page-view analytics across the visible lifecycle and offers helpers
 * for toolbars, starting activities and building request maps. onResume first pushes the stored
 * login's user id, user type and role into EvtenixAnalysis when a login exists. It then reports a
 * fragment start under mFragmentPageCode, and onPause reports the end under the same code.
 * Subclasses should call setFragmentPageCode before the fragment resumes; otherwise start and end
 * are reported with a null code.
 */
package com.garrelor.evtenix.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixrorel.middleware.base.fragment.BaseMiddleSupportFragment;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;

import java.util.Map;

import evtenix.analysis.manager.EvtenixAnalysis;

public abstract class TempSupportFragment extends BaseMiddleSupportFragment {
    protected Context mContext;
    protected String mFragmentPageCode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from getActivity() rather than the context argument. Both openActivity helpers use
        // it as the Intent source, so they need the fragment attached.
        mContext = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        LoginDeal loginDeal = LoginHelperUtil.getLoginData();
        if (loginDeal != null) {
            // The user id is turned into text before it is passed. With no stored login, the
            // analytics base values are left as they were.
            EvtenixAnalysis.setBasePamrams(loginDeal.getUserid() + "", loginDeal.getUsertypecode(), loginDeal.getRolecode());
        }
        EvtenixAnalysis.onFragmentStart(mFragmentPageCode);
    }

    @Override
    public void onPause() {
        super.onPause();
        EvtenixAnalysis.onFragmentEnd(mFragmentPageCode);
    }

    public void setFragmentPageCode(String mFragmentPageCode) {
        this.mFragmentPageCode = mFragmentPageCode;
    }

    public Toolbar initToolBar(View view, String title) {
        // The view must contain a Toolbar with id toolbar; if it does not, the cast or setTitle
        // fails.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        return toolbar;
    }

    protected void openActivity(Class<?> pClass) {
        Intent _Intent = new Intent();
        _Intent.setClass(mContext, pClass);
        startActivity(_Intent);
    }

    protected void openActivityPrams(Class<?> pClass, String index) {
        Intent _Intent = new Intent();
        _Intent.setClass(mContext, pClass);
        // The index travels as a string extra under the key action for the started activity to
        // read.
        _Intent.putExtra("action", index);
        startActivity(_Intent);
    }

    public <T> Map<String, String> getRequestMessage(T deal, String msgno, String token, String modulenum,
                                                     String contentnum, String listnum, String listflag,
                                                     String pagecode, String perpage, String pagesize, String imwidth, String imheight) {
        // Every argument goes unchanged to NetParamtProvider, and its map is returned as is.
        return NetParamtProvider.getRequestMessage(deal, msgno, token, modulenum, contentnum, listnum, listflag, pagecode,
                perpage, pagesize, imwidth, imheight);
    }
}
