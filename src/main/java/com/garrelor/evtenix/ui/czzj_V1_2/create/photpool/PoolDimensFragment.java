/*
 * Builds the photo-pool tab pager, whose tab titles show each dimension's name and photo count.
 * onActivityCreated takes the shared parameters from PublicEvalAnecdoteActivity and creates the
 * HTTP manager before handing on to the base class. init then requests the counts for the student,
 * and a non-empty successful response fills beanList and rebuilds the tabs through
 * initTabViewPager. setTitles turns each dimension code into a label, and setFragment gets each
 * page from FragmentFactory and records it in fmList.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create.photpool;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.move.respone.StyleListRespone;
import com.garrelor.evtenix.net.bean.sczp.WeiduPicManagerBean;
import com.garrelor.evtenix.ui.czzj_V1_2.create.BaseTabMovePageFragment;
import com.garrelor.evtenix.ui.czzj_V1_2.create.PublicEvalAnecdoteActivity;
import com.garrelor.evtenix.ui.czzj_V1_2.create.manager.FragmentFactory;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 照片池各维度标签页，标题带照片数量
 */
public class PoolDimensFragment extends BaseTabMovePageFragment {
    /**
     * Every page fragment from setFragment, in creation order.
     */
    public List<Fragment> fmList = new ArrayList<>();
    /**
     * Per-dimension counts from the last non-empty successful response; while it is empty,
     * setTitles falls back to phot_select_array.
     */
    List<WeiduPicManagerBean> beanList = new ArrayList<WeiduPicManagerBean>();

    @Override
    protected Fragment setFragment(int i) {
        Fragment mFragment = FragmentFactory.createForData(i);
        fmList.add(mFragment);
        return mFragment;
    }

    @Override
    protected String[] setTitles() {
        String[] mTitles;
        if (beanList != null && beanList.size() > 0) {
            mTitles = new String[beanList.size()];
            for (int i = 0; i < beanList.size(); i++) {
                WeiduPicManagerBean mWeiduPicManagerBean = beanList.get(i);
                // Codes "9", "0", "1" and "2" get fixed labels, and any other code, including
                // null, becomes the recently-deleted tab; code "1" with picnum 12 gives the title
                // 认知(12).
                if ("9".equals(mWeiduPicManagerBean.getObsvtfield())) {
                    mWeiduPicManagerBean.setObsvtfieldname("照片池");
                } else if ("0".equals(mWeiduPicManagerBean.getObsvtfield())) {
                    mWeiduPicManagerBean.setObsvtfieldname("身体");
                } else if ("1".equals(mWeiduPicManagerBean.getObsvtfield())) {
                    mWeiduPicManagerBean.setObsvtfieldname("认知");
                } else if ("2".equals(mWeiduPicManagerBean.getObsvtfield())) {
                    mWeiduPicManagerBean.setObsvtfieldname("情感");
                } else {
                    mWeiduPicManagerBean.setObsvtfieldname("最近删除");
                }
                mTitles[i] = mWeiduPicManagerBean.getObsvtfieldname() + "(" + mWeiduPicManagerBean.getPicnum() + ")";
            }

        } else {
            mTitles = getResources().getStringArray(R.array.phot_select_array);
        }
        return mTitles;
    }

    @Override
    protected void init() {
        // Counts are only requested when the host activity supplied respone.
        if (respone != null) {
            getNumFromService(respone.getStudentcode());
        }
        super.init();
    }

    private void getNumFromService(String studentcode) {
        List<WeiduPicManagerBean> dealList = new ArrayList<WeiduPicManagerBean>();
        WeiduPicManagerBean mWeiduPicManagerBean = new WeiduPicManagerBean();
        mWeiduPicManagerBean.setStudentcode(studentcode);
        dealList.add(mWeiduPicManagerBean);
        //请求的图片尺寸为屏宽的四分之一
        int width = DeviceUtil.getScreenWidth(getActivity()) / 4;
        int height = width;
        // Sends the same quarter-screen-width size as the photo request, with request code
        // "514028".
        Map<String, String> params = getRequestMessage(dealList, "514028", null, "05", null, null, null, null, null, null, width+"",height+"");
        mAsyncHttpManagerMiddle.postHttp(NetConstants.GrwothManager.dimensPhotUrl, params, "查询照片池数量情况)", new AsyncHttpManagerMiddle.ResultCallback<List<WeiduPicManagerBean>>() {

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<WeiduPicManagerBean> mWeiduPicManagerBeans) {
                dismissWaitDialog();
                // A non-success code shows the server's message as a toast and leaves the tabs
                // unchanged.
                if (responseHeader.getRspcode().equals(getString(R.string.success_code))) {
                    if (mWeiduPicManagerBeans != null && mWeiduPicManagerBeans.size() > 0) {
                        beanList.clear();
                        beanList.addAll(mWeiduPicManagerBeans);
                        // Rebuilds the pager so setTitles runs again with the new counts.
                        PoolDimensFragment.super.initTabViewPager();
                    }
                } else {
                    MyToast.makeMyText(mContext, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String cex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<WeiduPicManagerBean>>>() {
                }.getType();
            }

        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Both the manager and respone are set before the base class's onActivityCreated runs.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(mContext);
        if (getActivity() instanceof PublicEvalAnecdoteActivity) {
            PublicEvalAnecdoteActivity aty = (PublicEvalAnecdoteActivity) getActivity();
            respone = aty.getPublicParameter();
        }
        super.onActivityCreated(savedInstanceState);
    }

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    StyleListRespone respone;
}
