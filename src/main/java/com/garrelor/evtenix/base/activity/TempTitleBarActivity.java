/*
 * Same page reporting for screens with a title bar, plus an optional record id. onResume sets the
 * user's base parameters when login data exists, then starts the page with mDataId when it is
 * non-null, else with the code alone; onPause ends it the same way, so start and end match as long
 * as mDataId is not changed while the page is visible. The two-argument setFragmentPageCode sets
 * both, while the one-argument form leaves any earlier id in place.
 */
package com.garrelor.evtenix.base.activity;

import com.ixrorel.middleware.base.activity.BaseMiddleTitleBarActivity;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;

import java.util.Map;

import evtenix.analysis.manager.EvtenixAnalysis;

/**
 * 项目带标题栏Activity基类：页面统计和请求参数组装
 */
public abstract class TempTitleBarActivity extends BaseMiddleTitleBarActivity {
    protected String mFragmentPageCode;
    /**
     * Id of the record the page shows, sent with the page code when set.
     */
    protected String mDataId;

    @Override
    protected void onResume() {
        super.onResume();
        LoginDeal loginDeal = LoginHelperUtil.getLoginData();
        if (loginDeal != null) {
            EvtenixAnalysis.setBasePamrams(loginDeal.getUserid() + "", loginDeal.getUsertypecode(), loginDeal.getRolecode());
        }
        // Only null picks the code-only overload; an empty string still counts as an id.
        if (mDataId != null) {
            EvtenixAnalysis.onFragmentStart(mFragmentPageCode, mDataId);
        } else {
            EvtenixAnalysis.onFragmentStart(mFragmentPageCode);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDataId != null) {
            EvtenixAnalysis.onFragmentEnd(mFragmentPageCode, mDataId);
        } else {
            EvtenixAnalysis.onFragmentEnd(mFragmentPageCode);
        }
    }

    public void setFragmentPageCode(String mFragmentPageCode) {
        this.mFragmentPageCode = mFragmentPageCode;
    }

    /**
     * Passing null as dataId falls back to the code-only reports.
     */
    public void setFragmentPageCode(String mFragmentPageCode, String dataId) {
        this.mFragmentPageCode = mFragmentPageCode;
        this.mDataId = dataId;
    }

    /**
     * 组装请求所需的数据，交由 NetParamtProvider 处理
     */
    public <T> Map<String, String> getRequestMessage(T deal, String msgno, String token, String modulenum,
                                                     String contentnum, String listnum, String listflag,
                                                     String pagecode, String perpage, String pagesize, String imwidth, String imheight) {
        // Pure pass-through, same argument order as NetParamtProvider.
        return NetParamtProvider.getRequestMessage(deal, msgno, token, modulenum, contentnum, listnum, listflag, pagecode,
                perpage, pagesize, imwidth, imheight);
    }
}
