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

    @Override
    protected void onResume() {
        super.onResume();
        LoginDeal loginDeal = LoginHelperUtil.getLoginData();
        if (loginDeal != null) {
            EvtenixAnalysis.setBasePamrams(loginDeal.getUserid() + "", loginDeal.getUsertypecode(), loginDeal.getRolecode());
        }
        EvtenixAnalysis.onFragmentStart(mFragmentPageCode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EvtenixAnalysis.onFragmentEnd(mFragmentPageCode);
    }

    public void setFragmentPageCode(String mFragmentPageCode) {
        this.mFragmentPageCode = mFragmentPageCode;
    }

    /**
     * 组装请求所需的数据，交由 NetParamtProvider 处理
     */
    public <T> Map<String, String> getRequestMessage(T deal, String msgno, String token, String modulenum,
                                                     String contentnum, String listnum, String listflag,
                                                     String pagecode, String perpage, String pagesize, String imwidth, String imheight) {
        return NetParamtProvider.getRequestMessage(deal, msgno, token, modulenum, contentnum, listnum, listflag, pagecode,
                perpage, pagesize, imwidth, imheight);
    }
}
