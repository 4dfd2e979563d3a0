/*
 * Shows a paged, pull-to-refresh list of news items tied to the current user, with footers that
 * depend on the static user type code, a FLAG string and each item's status. findExtras stores
 * FLAG, findViews binds the list and loading container, and operationUI builds a
 * PulltoRefreshAdapterViewUtil and wires its adapter, item clicks, refresh and load-more callbacks
 * and result listener before requesting page 1. getDataFromServer sends the current page and a
 * fixed size of 15 to the mynews_list URL. The result listener ends the pull animation and handles
 * empty pages by showing an empty image or rolling the page number back. Returning from the detail
 * screen with result code 1101 resets the helper and reloads page 1.
 */
package com.garrelor.evtenix.ui.jyq.xyzx;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.ItemCLickImp;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxListDeal;
import com.garrelor.evtenix.view.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

/**
 * 燃梦圈_校园咨询_我的
 */
public class XyzxMyListFrament extends TempSupportFragment {

    /**
     * Assigned here and not read by any method in this class.
     */
    int index = 0;
    LinearLayout llt_all;
    private PullToRefreshListView mPullToRefreshListView;
    private PulltoRefreshAdapterViewUtil<XyzxListDeal> mPulltoRefreshAdapterViewUtil;
    private ViewGroup rootView;

    @Override
    protected void init() {

    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Kept in a field so the result listener can count its children and attach or remove the
        // empty image.
        rootView=(ViewGroup)inflater.inflate(R.layout.xyzx_list, container, false);
        return rootView;
    }

    @Override
    protected void findViews(View view) {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        llt_all = (LinearLayout) view.findViewById(R.id.llt_all);
    }

    @Override
    protected void setListeners() {

    }

    /**
     * One-based page number. A refresh resets it to 1, a load-more increments it, and an empty
     * later page decrements it, so a failed step from page 2 to 3 leaves it at 2.
     */
    private int mPageNum = 1;
    private final String PAGE_SIZE = "15";

    @Override
    protected void operationUI() {
        showLoadingImage(llt_all);
        // Cache key for the helper, built from one of two prefixes chosen by whether flag is "0".
        // User type "3002" adds a "_D_" segment before the class code. Any other user type leaves
        // the key empty.
        String ss = "";
        if (UserInfoStatic.usertypecode.equals("3001")) {
            if (flag.equals("0")) {
                ss = "120613_" + UserInfoStatic.classcode;
            } else {
                ss = "120611_" + UserInfoStatic.classcode;
            }
        } else if (UserInfoStatic.usertypecode.equals("3002")) {
            if (flag.equals("0")) {
                ss = "120613_D_" + UserInfoStatic.classcode;
            } else {
                ss = "120611_D_" + UserInfoStatic.classcode;
            }
        }
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<XyzxListDeal>(getActivity(), XyzxListDeal.class,
                ss, mPullToRefreshListView,
                mPullToRefreshListView.getRefreshableView());
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        // The anonymous TypeToken subclass keeps the generic type
        // ResponseMessage<List<XyzxListDeal>>, which erasure would otherwise drop.
        mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<XyzxListDeal>>>() {
        }.getType());
        mPulltoRefreshAdapterViewUtil.setItemClick(new ItemCLickImp<XyzxListDeal>() {

            @Override
            public void itemCLick(XyzxListDeal o, int position) {
                Intent intent = new Intent(getActivity(), XyzxItemdetailsActivity.class);
                // Appending "" makes the extra a String whatever type getInfocode returns.
                intent.putExtra("XYZX_ITEM_CODE", o.getInfocode() + "");
                intent.putExtra("STATUS", o.getStatus());
                intent.putExtra("INFOTYPE", o.getInfotype());
                intent.putExtra("USERID", o.getUserid());
                intent.putExtra("SCOPE", o.getScope());
                // Request code 1001. Only result code 1101 triggers a reload in onActivityResult.
                startActivityForResult(intent, 1001);
            }
        });


        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {

            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // Reset before the request so a pull-down always fetches the first page, not the
                // last page reached by load-more.
                mPageNum = 1;
                getDataFromServer(flag, String.valueOf(mPageNum), PAGE_SIZE);
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                mPageNum++;
                getDataFromServer(flag, String.valueOf(mPageNum), PAGE_SIZE);
            }
        });
        mPulltoRefreshAdapterViewUtil
                .setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener() {

                    @Override
                    public void onError(Throwable ex) {
                        hideLoadingImage(llt_all);
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            MyToast.makeMyText(getActivity(), getResources().getString(
                                    R.string.connect_error_warnning));
                        }
                    }

                    @Override
                    public void onSuccess(Header header,
                                          ResponseBusinessHeader responseHeader, List dealList) {
                        hideLoadingImage(llt_all);
                        // Called before the activity check, so the pull animation ends even when
                        // the fragment is detached.
                        mPulltoRefreshAdapterViewUtil.getAdapterViewContent().setRefreshComplete();
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            String success_code = getResources().getString(R.string.success_code);
                            if (responseHeader.getRspcode().equals(success_code)) {
                                // Only a non-null empty list counts as "no data". A null list
                                // hides the empty image like a non-empty one.
                                if (dealList != null && dealList.size() == 0) {
                                    if (mPageNum == 1) {
                                        // The empty image is shown only while rootView has fewer
                                        // than two children, so showEmptyImage is not called again
                                        // when it already holds more.
                                        if (rootView.getChildCount() < 2) {//通过判断进行下拉刷新使用
                                            showEmptyImage(0, 1, rootView);
                                        }
                                    } else {
                                        // Undoes the increment from onLoadmore, so the next
                                        // pull-up asks for the same page again.
                                        mPageNum--;
                                        MyToast.makeMyText(getActivity(), getResources().getString(
                                                R.string.loadmore_nodata_warnning));
                                    }
                                } else {
                                    hideEmptyImage(rootView);
                                }
                            } else {
                                // A response code other than success_code shows the server's
                                // message and leaves the page number alone.
                                MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                            }
                        }
                    }
                });

        getDataFromServer(flag, String.valueOf(mPageNum), PAGE_SIZE);

    }

    /**
     * FLAG value. It picks the cache key prefix, the footer variant and the status sent with each
     * request. operationUI reads it, so findExtras must set it first.
     */
    String flag = "";

    @Override
    protected void findExtras(Bundle savedInstanceState) {
        flag = savedInstanceState.getString("FLAG");
    }


    @Override
    protected void clearMemory() {

    }

    /**
     * 获取我的资讯列表
     */
    private void getDataFromServer(String flag, String perpage, String pagesize) {
        // The request body is a single deal whose only field set is the status, taken from flag.
        // getRequestMessage combines it with the fixed strings and the page number and size.
        List<XyzxListDeal> dealList = new ArrayList<>();
        XyzxListDeal mXyzxListDeal = new XyzxListDeal();
        mXyzxListDeal.setStatus(flag);
        dealList.add(mXyzxListDeal);
        Map<String, String> params = getRequestMessage(dealList, "106113",
                "", "06", "", "", "", "", perpage, pagesize, "", "");
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.mynews_list,
                params, "我的资讯接口:");
    }

    private QuickAdapterImp<XyzxListDeal> getAdapter() {
        // Row binder for title, HTML content, date, a status or view-rate footer, and a thumbnail.
        return new QuickAdapterImp<XyzxListDeal>() {
            @Override
            public int getBaseItemResource() {
                return R.layout.xyzx_list_item;
            }

            @Override
            public void convert(ViewHolder holder, XyzxListDeal item, int position) {
                holder.setText(R.id.tv_name, item.getTitle());
                TextView tv_context = (TextView) holder.retrieveView(R.id.tv_context);
                tv_context.setText(Html.fromHtml(item.getContent()));
                // Trims a "yyyy-MM-dd HH:mm:ss" timestamp to its date. An exception is caught so
                // the remaining views still bind.
                try {
                    TextView tv_time = (TextView) holder.retrieveView(R.id.tv_time);
                    String time = StringUtils.formatDate(item.getInfodatetime(),
                            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                    tv_time.setCompoundDrawablePadding(DensityUtil.dip2px(7));
                    holder.setText(R.id.tv_time, time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Drawable mDrawable = null;
                TextView tv_browers = (TextView) holder.retrieveView(R.id.tv_browers);
                Resources res = getResources();
                // For user type "3001" with an empty flag, the footer follows the item status: "3"
                // shows grey "审核中", "4" shows the viewer count, "5" shows red "拒绝", and any other
                // status sets nothing. With a non-empty flag the footer is hidden.
                if (UserInfoStatic.usertypecode.equals("3001")) {
                    if( "".equals(flag)){

                        if ("3".equals(item.getStatus())) {
                            tv_browers.setTextColor(getResources().getColor(R.color.text_coclor_b2b2b2));
                            tv_browers.setText("审核中");
                            mDrawable = res.getDrawable(R.mipmap.xyzx_check);
                        } else if ("4".equals(item.getStatus())) {

                            mDrawable = res.getDrawable(R.mipmap.xyzx_see);
                            tv_browers.setText(" " + item.getVnum() + "人已查看");
                            tv_browers.setTextColor(getResources().getColor(R.color.text_coclor_b2b2b2));

                        } else if ("5".equals(item.getStatus())) {
                            tv_browers.setTextColor(Color.parseColor("#ff0000"));
                            tv_browers.setText("拒绝");
                            mDrawable = res.getDrawable(R.mipmap.xyzx_no_x);
                        }
                    }else {
                         tv_browers.setVisibility(View.INVISIBLE);
                    }

                } else if (UserInfoStatic.usertypecode.equals("3002")) {

                     // For user type "3002", flag "0" hides the footer and an empty flag shows the
                     // raw view rate with a percent sign.
                     if ("0".equals(flag)) {
                            tv_browers.setVisibility(View.INVISIBLE);
                     } else if("".equals(flag)){
                            tv_browers.setText("查看率" + item.getViewrate() + "%");
                            tv_browers.setTextColor(getResources().getColor(R.color.text_coclor_b2b2b2));
                          mDrawable = res.getDrawable(R.mipmap.xyzx_see);
                     }
                }
                // setCompoundDrawables uses a drawable's existing bounds, so its minimum size is
                // applied first.
                if (mDrawable != null){
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                }
                // Called even when mDrawable is null, which removes the left drawable left over
                // from an earlier item bound to this view.
                tv_browers.setCompoundDrawables(mDrawable, null, null, null);
                tv_browers.setCompoundDrawablePadding(DensityUtil.dip2px(7));

                holder.setImageUrl(R.id.iv_pic, item.getThumb(), R.mipmap.xyzx_default);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1101 reloads. The helper is reset before page 1 is requested, and
        // exceptions are caught so super.onActivityResult still runs.
        if (1101 == resultCode) {
            try {
                mPageNum = 1;
                mPulltoRefreshAdapterViewUtil.resetState();
                getDataFromServer(flag, String.valueOf(mPageNum), PAGE_SIZE);
            } catch (Exception e) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
