/*
 * Loads style entries page by page for the shared activity id and the photo type given at
 * construction, and shows them as a two-column pull-to-refresh grid. findExtras takes the shared
 * StyleListRespone from the host PublicEvalAnecdoteActivity. operationUI starts the first load
 * with a loading image. Pull-down resets perpage and pull-up advances it before getDataFromService
 * runs again. Tapping a tile copies the shared record's fields onto that entry, opens the edit or
 * add screen with it, and finishes the host activity.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create.style;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshGridView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.move.request.StyleListRequest;
import com.garrelor.evtenix.net.bean.move.respone.StyleListRespone;
import com.garrelor.evtenix.net.bean.sczp.WeiDuPicInfo;
import com.garrelor.evtenix.ui.czzj_V1_2.FootprintAddActivity;
import com.garrelor.evtenix.ui.czzj_V1_2.FootprintEditActivity;
import com.garrelor.evtenix.ui.czzj_V1_2.create.PublicEvalAnecdoteActivity;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StyleNumberFragment extends TempSupportFragment {

    PullToRefreshGridView lv_contentlist;
    private GridView gv_view;
    private MyMultiListViewAdapterContent<StyleListRespone> mPicGridViewAdapterViewUtil;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private ImageView recentDelTip;
    public static final int RESULT_CODE = 17;
    private ViewGroup rootView;
    /**
     * One-based page number sent with each request. It is advanced before a load-more request and
     * stepped back when that request fails or returns an empty list.
     */
    private int perpage = 1;
    /**
     * Number of entries requested per page.
     */
    private int pagesize = 10;
    /**
     * Shared record from the host activity. It supplies the atid for every request and the fields
     * copied onto a tapped entry.
     */
    StyleListRespone respone;

    Handler handler = new Handler();
    //标识进入
    private static final String FLAG = "phototype";
    /**
     * Photo type fixed per instance by the constructor and sent with every request.
     */
    private String phototype;

    public StyleNumberFragment(String str) {
        phototype = str;
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater,
                                   ViewGroup container) {
        rootView = (ViewGroup) inflater.inflate(R.layout.frament_footprint_photopool_sec_layout, null);
        return rootView;
    }

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(mContext);
        // The adapter helper wraps gv_view, so findViews must already have filled gv_view and
        // lv_contentlist.
        mPicGridViewAdapterViewUtil = new MyMultiListViewAdapterContent<>(mContext, StyleListRespone.class, gv_view);
        mPicGridViewAdapterViewUtil.setPullToRefreshBase(lv_contentlist);
        mPicGridViewAdapterViewUtil.setBaseAdapter(getAdapter());
        // BOTH enables pull-down refresh and pull-up load-more. Refresh restarts at page 1,
        // load-more asks for the next page, and neither shows the loading image.
        mPicGridViewAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
        mPicGridViewAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                perpage = 1;
                getDataFromService(false);
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                perpage = perpage + 1;
                getDataFromService(false);
            }
        });

    }

    /**
     * Builds a one-element request list holding the shared atid and this fragment's phototype. It
     * wraps the list with the fixed codes and the paging values as strings (page 3 sends "3" and
     * "10") and posts it to the style list URL. The callback then decides whether the page
     * replaces or extends the grid.
     */
    private void getDataFromService(boolean isShowDialog) {
        List<StyleListRequest> dealList = new ArrayList<>();
        StyleListRequest request = new StyleListRequest();
        request.setAtid(respone.getAtid());
        request.setPhototype(phototype);
        dealList.add(request);
        //创建请求头
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList,
                "514032", null,
                "05",
                null, null, null, null, perpage + "", pagesize + "", null, null);

        // Only the first load from operationUI passes true; the refresh callbacks pass false.
        if (isShowDialog) showLoadingImage(rootView);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.GrwothManager.styleListUrl, params, "样式列表请求接口",
                new AsyncHttpManagerMiddle.ResultCallback<List<StyleListRespone>>() {
                    @Override
                    public void onError(Throwable ex) {
                        hideLoadingImage(rootView);
                        mPicGridViewAdapterViewUtil.setRefreshComplete();
                        // Undoes the page advance so the next load-more asks for the same page
                        // again. On a failed page-1 refresh this drops perpage to 0, and a later
                        // load-more then asks for page 1.
                        perpage--;
                    }

                    @Override
                    public void onSuccess(Header header,
                                          ResponseBusinessHeader responseHeader,
                                          List<StyleListRespone> dealList) {
                        hideLoadingImage(rootView);
                        mPicGridViewAdapterViewUtil.setRefreshComplete();

                        // Results are applied only when the response code equals the success_code
                        // string. Any other code just ends the refresh animation and leaves
                        // perpage and the grid unchanged.
                        if (getResources().getString(R.string.success_code)
                                .equals(responseHeader.getRspcode())) {
                            // An empty load-more page steps perpage back and shows a no-more-data
                            // toast while keeping the current tiles. An empty first page clears
                            // the grid and shows the empty image.
                            if (dealList != null && dealList.size() == 0) {
                                if (perpage > 1) {
                                    perpage--;
                                    MyToast.makeMyText(mContext, getResources().getString(R.string.loadmore_nodata_warnning));
                                } else if (perpage == 1) {

                                    mPicGridViewAdapterViewUtil.updateDataFromServer(dealList);
                                    showEmptyImage(0, 1, rootView);

                                }
                            } else {
                                // Page 1 replaces the grid contents and later pages are appended.
                                // When a load-more brings a single tile, the grid is also scrolled
                                // up by 60 px after appending.
                                if (perpage == 1) {
                                    mPicGridViewAdapterViewUtil.updateDataFromServer(dealList);
                                } else {
                                    if (dealList.size() == 1) {
                                        mPicGridViewAdapterViewUtil.addData(dealList);
                                        gv_view.scrollBy(0, -60);
                                    } else {
                                        mPicGridViewAdapterViewUtil.addData(dealList);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public Type getType() {
                        // Tells the HTTP layer to parse the body as a ResponseMessage holding a
                        // list of StyleListRespone; that list arrives as dealList in onSuccess.
                        return new TypeToken<ResponseMessage<List<StyleListRespone>>>() {
                        }.getType();
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }
                });
    }

    private MultiQuickAdapterImp<StyleListRespone> getAdapter() {
        MultiQuickAdapterImp<StyleListRespone> adapter = new MultiQuickAdapterImp<StyleListRespone>() {

            @Override
            public int[] getBaseItemResource() {
                // There is a single item layout, so every tile uses the same view type.
                int[] list_item = {R.layout.style_list_item};
                return list_item;
            }

            @Override
            public void convert(MultiViewHolder holder, final StyleListRespone item, int position, int
                    viewtype) {
                if (item == null) {
                    return;
                }
                final ImageView styleImag = (ImageView) holder.getView(R.id.style_img);
                //两列排列，宽度为半屏减去边距，高宽比固定
                int screenWidth = (DeviceUtil.getScreenWidth(mContext))/2;
                int imgWidth = screenWidth - (DeviceUtil.dipToPX(mContext, 15));
                int imgHeight = (int) (imgWidth * 1.348);

                // The params object is changed in place, and the cast only succeeds while the
                // image's parent in style_list_item is a FrameLayout.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) styleImag.getLayoutParams();
                params.width = imgWidth;
                params.height = imgHeight;
                Glide.with((Context) mContext).load(item.getPicpath()).placeholder(R.mipmap.public_delfalt_img).error(R.mipmap.public_delfalt_img).into(styleImag);

                final TextView tv_flag = (TextView) holder.getView(R.id.tv_flag);
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) tv_flag.getLayoutParams();
                param.width = imgWidth;
                if (respone.getNumcode() != null && respone.getNumcode().equals(item.getNumcode())) {
                    tv_flag.setVisibility(View.GONE);
                } else {
                    tv_flag.setVisibility(View.GONE);
                }

                holder.getView(R.id.ll_onclick).setOnClickListener(new View.OnClickListener() {
                    Intent in;

                    @Override
                    public void onClick(View v) {
                        // A null isAdd opens the edit screen with the shared title. Any non-null
                        // isAdd opens the add screen, and the title becomes the action name,
                        // prefixed by dimension.
                        if (respone == null || respone.getIsAdd() == null) {
                            in = new Intent(mContext, FootprintEditActivity.class);
                            item.setTitle(respone.getTitle());
                        } else {
                            in = new Intent(mContext, FootprintAddActivity.class);
                            // 维度：0:身体 1:认知 2:情感
                            if ("0".equals(respone.getObsvtfield())) {
                                item.setTitle("身体:" + respone.getActionname());
                            } else if ("1".equals(respone.getObsvtfield())) {
                                item.setTitle("认知:" + respone.getActionname());
                            } else if ("2".equals(respone.getObsvtfield())) {
                                item.setTitle("情感:" + respone.getActionname());
                            } else {
                                // Any other field value, including null, leaves the action name
                                // without a prefix.
                                item.setTitle(respone.getActionname());
                            }
                        }
                        // CLEAR_TOP reuses an existing instance of the target in the task and
                        // clears the activities above it, instead of stacking a second copy.
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The tapped entry keeps its own style picture from the server. The
                        // student, action, book and page context from the shared record is copied
                        // onto it before it is sent as the "item" extra.
                        item.setStudentcode(respone.getStudentcode());
                        item.setStudentname(respone.getStudentname());
                        item.setActionid(respone.getActionid());
                        item.setObsvtfield(respone.getObsvtfield());
                        item.setActionname(respone.getActionname());
                        item.setBookcode(respone.getBookcode());
                        item.setYear(respone.getYear());
                        item.setNickname(respone.getNickname());
                        item.setAtid(respone.getAtid());
                        item.setNo(respone.getNo());
                        item.setAscid(respone.getAscid());
                        item.setSemester(respone.getSemester());
                        item.setContent(respone.getContent());
                        item.setContentcode(respone.getContentcode());
                        item.setDtailid(respone.getDtailid());
                        item.setObsvtbehvcode(respone.getObsvtbehvcode());
                        item.setPageDetail(respone.getPageDetail());
                        item.setPageid(respone.getPageid());

                        // Photos are matched by index. Each non-null shared photo with a path
                        // overwrites the path, id and flag of the entry's photo at the same
                        // position, so the entry's picparam list needs an element at each such
                        // index. Shared photos with an empty path leave the entry's photo
                        // unchanged.
                        if (respone.getPicparam() != null && respone.getPicparam().size() > 0) {
                            for (int i = 0; i < respone.getPicparam().size(); i++) {
                                if (respone.getPicparam().get(i) != null
                                        && !TextUtils.isEmpty(respone.getPicparam().get(i).getPicpath())) {
                                    item.getPicparam().get(i).setPicpath(respone.getPicparam().get(i)
                                            .getPicpath());
                                    item.getPicparam().get(i).setPicid(respone.getPicparam().get(i).getPicid());
                                    item.getPicparam().get(i).setPicflag(respone.getPicparam().get(i)
                                            .getPicflag());
                                }
                            }
                        }
                        in.putExtra("item", item);

                        // isstyle is added only while the fragment is still attached to its host;
                        // otherwise the intent is sent without it.
                        PublicEvalAnecdoteActivity activities = (PublicEvalAnecdoteActivity) getActivity();
                        if (activities != null) {
                            in.putExtra("isstyle", activities.isStyle);
                        }
                        // The host is finished right after the launch, so going back from the
                        // opened screen does not return to this picker.
                        startActivityForResult(in, 10001);
                        getActivity().finish();
                    }
                });

            }
        };
        return adapter;
    }


    @Override
    protected void findViews(View view) {
        lv_contentlist = (PullToRefreshGridView) view.findViewById(R.id.lv_contentlist);
        // The adapter and the tile sizing in getAdapter work on this inner grid, not on the
        // pull-to-refresh wrapper.
        gv_view = lv_contentlist.getRefreshableView();
        //设置成多列
        gv_view.setNumColumns(2);
        gv_view.setVerticalSpacing(DeviceUtil.dipToPX(mContext, 12));
    }

    @Override
    protected void setListeners() {
    }


    @Override
    protected void operationUI() {
        // respone must already be set by findExtras, because the request reads its atid.
        getDataFromService(true);
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {

        // respone stays null when the host is any other activity type.
        if (getActivity() instanceof PublicEvalAnecdoteActivity) {
            PublicEvalAnecdoteActivity activity = (PublicEvalAnecdoteActivity) getActivity();
            respone = activity.getPublicParameter();
        }

    }

    @Override
    protected void clearMemory() {

    }

}
