/*
 * Shows, for one observation field, a pull-to-refresh list of behaviour categories, each with a
 * grid of photo thumbnails, and lets the user pick a photo from it. findExtras takes the student
 * data from the hosting PublicEvalAnecdoteActivity. operationUI and every pull-down refresh call
 * getDimensPhotoFromServer, whose result fills the outer adapter and is also copied into
 * mActionBeans. Each category row builds its own grid adapter. Tapping a thumbnail opens the zoom
 * gallery with that row's pictures. Tapping its check icon toggles the picture's selection,
 * sometimes through a confirmation dialog whose answer comes back in onSure, using the row and
 * picture indexes stored in mPos and mPosition.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create.photpool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.view.MyGridView.MyGridView;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.move.respone.StyleListRespone;
import com.garrelor.evtenix.net.bean.sczp.ActionBean;
import com.garrelor.evtenix.net.bean.sczp.WeiDuPicInfo;
import com.garrelor.evtenix.net.bean.sczp.WeiduPicRequestBean;
import com.garrelor.evtenix.ui.czzj_V1_2.create.PublicEvalAnecdoteActivity;
import com.garrelor.evtenix.ui.czzj_V1_2.create.manager.PhotDialogManager;
import com.garrelor.evtenix.ui.czzj_V1_2.create.manager.PhotZoomGalleryActivity;
import com.garrelor.evtenix.ui.czzj_V1_2.create.manager.onDialogCallback;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DimensListFragment extends TempSupportFragment  implements onDialogCallback{
    private static final String FLAG = "obsvtfield";

    private PullToRefreshMultiListView mPullToRefreshMultiListView;
    private MyListView mMyListView;
    /**
     * Outer adapter holding one ActionBean per category row; its list is the selection state that
     * onSure and getCurrentDimensChoosePath read and change.
     */
    private MyMultiListViewAdapterContent<ActionBean> mMyMultiListViewAdapterContent;
    /**
     * Reassigned every time a row is bound, so it only refers to the grid adapter of the most
     * recently bound row.
     */
    private MyMultiListViewAdapterContent<WeiDuPicInfo> mMyGridViewAdapterViewUtil;
    /**
     * Copy of the last non-empty successful response; thumbnail clicks read pictures from here by
     * row index, not from the adapter.
     */
    private List<ActionBean> mActionBeans = new ArrayList<>();
    private String obsvtfield;
    /**
     * Row index of the last check-icon tap; onSure uses it to find the picture the dialog was
     * about.
     */
    private int mPos;
    /**
     * Picture index within row mPos, stored only when a confirmation dialog is shown.
     */
    private int mPosition;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Shared request parameters taken from the hosting activity; stays null when the host is any
     * other activity.
     */
    StyleListRespone respone;
    private ViewGroup rootView;

    public DimensListFragment(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle( mContext);

        // Picks the page code from the observation field value; any value other than "0", "1" or
        // "2" leaves the page code unset.
        if ("0".equals(obsvtfield)) {
            setFragmentPageCode("31141065");
        } else if ("1".equals(obsvtfield)) {
            setFragmentPageCode("31141064");
        } else if ("2".equals(obsvtfield)) {
            setFragmentPageCode("31141066");
        }

        // Relies on findViews having already set mMyListView, because the adapter is bound to that
        // list view here.
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<>(mContext, ActionBean.class, mMyListView);
        mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);

        // Only pull-down refresh is enabled, so the empty onLoadmore below is never needed for
        // paging.
        mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        mMyMultiListViewAdapterContent.setBaseAdapter(getDemissListAdapter());
        mMyMultiListViewAdapterContent.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // A refresh reloads the whole list for the same field and student.
                getDimensPhotoFromServer(obsvtfield, respone.getStudentcode());
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {

            }
        });
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        rootView = (ViewGroup) inflater.inflate(R.layout.weidu_picmanager_fragment_activity, null);
        return rootView;
    }

    @Override
    protected void findViews(View view) {
        mPullToRefreshMultiListView = (PullToRefreshMultiListView) view.findViewById(R.id.lv_contentlist);
        // The inner list from the pull-to-refresh wrapper is the view the outer adapter renders
        // into.
        mMyListView = mPullToRefreshMultiListView.getRefreshableView();

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        // First load of the data when the UI is set up.
        getDimensPhotoFromServer(obsvtfield, respone.getStudentcode());
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {
        // respone is set only when the fragment sits in PublicEvalAnecdoteActivity.
        if (getActivity() instanceof PublicEvalAnecdoteActivity){
            PublicEvalAnecdoteActivity activity= (PublicEvalAnecdoteActivity) getActivity();
            respone=activity.getPublicParameter();
        }

    }

    @Override
    protected void clearMemory() {

    }

    /**
     * Builds a one-element request list holding the field id and student code, then fetches the
     * categories with their pictures asynchronously; the callbacks update the list on the UI side.
     */
    private void getDimensPhotoFromServer(String id, String studentcode) {
        List<WeiduPicRequestBean> dealList = new ArrayList<>();
        WeiduPicRequestBean weiduPicRequestBean = new WeiduPicRequestBean();
        weiduPicRequestBean.setObsvtfield(id);
        // Without an attached activity nothing is sent and the loading image is never shown.
        if (getActivity() != null) {
            weiduPicRequestBean.setStudentcode(studentcode);
            dealList.add(weiduPicRequestBean);
            // Thumbnail size asked from the server is a quarter of the screen width and square,
            // e.g. a 1080 px wide screen gives width = height = 270, sent as the strings "270" and
            // "270".
            int width = DeviceUtil.getScreenWidth(getActivity()) / 4;
            int height = width;
            Map<String, String> params = getRequestMessage(dealList, "514029", null, "05", null, null, null, null, null, null, width + "", height + "");
            if (mAsyncHttpManagerMiddle != null) {
                // Shown before the request, and hidden in both onError and onSuccess.
                showLoadingImage(rootView);
                mAsyncHttpManagerMiddle.getHttp(NetConstants.GrwothManager.getDimensUrl, params,
                        "获取" + id+"行为图片接口：",
                        new AsyncHttpManagerMiddle.ResultCallback<List<ActionBean>>() {
                            @Override
                            public void onError(Throwable ex) {
                                hideLoadingImage(rootView);
                                // Ends the pull-to-refresh spinner even when the request fails, so
                                // the list can be pulled again.
                                mPullToRefreshMultiListView.onRefreshComplete();
                            }

                            @Override
                            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ActionBean> dealList) {
                                hideLoadingImage(rootView);
                                mPullToRefreshMultiListView.onRefreshComplete();
                                // Data is applied only when the business response code equals the
                                // success_code string; any other code leaves the list as it was
                                // and shows nothing.
                                if (getResources().getString(R.string.success_code)
                                        .equals(responseHeader.getRspcode())) {
                                    if (dealList != null && dealList.size() > 0) {
                                        // The adapter is updated first, then mActionBeans is made
                                        // to match, so both hold the same rows in the same order.
                                        mMyMultiListViewAdapterContent.updateDataFromServer(dealList);
                                        mMyMultiListViewAdapterContent.notifyDataSetChanged();
                                        mActionBeans.clear();
                                        mActionBeans.addAll(dealList);
                                    } else {
                                        // An empty or null result shows the empty image, but the
                                        // adapter and mActionBeans keep whatever they held before.
                                        showEmptyImage(0, 1, rootView);
                                    }
                                }
                            }

                            @Override
                            public void onCancelled(String ex) {

                            }

                            @Override
                            public Type getType() {
                                // The TypeToken keeps the generic type so the JSON can be parsed
                                // into ResponseMessage<List<ActionBean>>.
                                return new TypeToken<ResponseMessage<List<ActionBean>>>() {
                                }.getType();
                            }
                        });
            }
        }
    }


    /**
     * Outer row adapter with a single layout, so only view type 0 is ever bound.
     */
    private MultiQuickAdapterImp<ActionBean> getDemissListAdapter() {
        return new MultiQuickAdapterImp<ActionBean>() {
            @Override
            public int[] getBaseItemResource() {
                int[] res = {R.layout.weidu_photo_item};
                return res;
            }

            @Override
            public void convert(MultiViewHolder holder, ActionBean item, int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        String num = item.getPicnum();
                        // Title is the category name followed by its picture count, e.g. name
                        // "Reading" with picnum "3" gives "Reading(3)".
                        holder.setText(R.id.title_tv, item.getActionname() + "(" + num + ")");
                        // position here is the row index; it is passed on so clicks in the grid
                        // know which row they belong to.
                        setPhotoData(holder, item.getPiclist(), position);
                        break;

                }

            }
        };
    }

    /**
     * Creates a new grid adapter on every bind and fills it with this row's picture list.
     */
    private void setPhotoData(final MultiViewHolder holder, final List<WeiDuPicInfo> picmx, final int position) {
        mMyGridViewAdapterViewUtil = new MyMultiListViewAdapterContent<WeiDuPicInfo>(getActivity(), WeiDuPicInfo.class, (MyGridView) holder.getView(R.id.photo_gridlist));
        mMyGridViewAdapterViewUtil.setBaseAdapter(getPhotoListAdapter(position));
        mMyGridViewAdapterViewUtil.setData(picmx);
    }

    /**
     * pos is the outer row index captured for the click handlers; the position passed to convert
     * is the picture index inside that row's grid.
     */
    private MultiQuickAdapterImp<WeiDuPicInfo> getPhotoListAdapter(final int pos) {
        return new MultiQuickAdapterImp<WeiDuPicInfo>() {
            @Override
            public int[] getBaseItemResource() {
                int[] res = {R.layout.weidu_gridview_item};
                return res;
            }

            @Override
            public void convert(MultiViewHolder holder, WeiDuPicInfo item, final int position, int viewtype) {
                // The check icon is always visible; its image follows the picture's ischoose flag.
                holder.setVisible(R.id.choose_iv, true);
                if (item.ischoose()) {
                    holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_select_icon);
                } else {
                    holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_noselect_icon);
                }
                holder.setImageUrl(R.id.thumb_iv,item.getPicpath_thumb(), R.mipmap.default_pic,R.mipmap.default_pic);
                holder.getView(R.id.thumb_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Four parallel lists are built, so index i in each describes the same
                        // picture i of the row.
                        ArrayList<String> photoUrlList = new ArrayList<>();
                        ArrayList<String> pagnoList = new ArrayList<>();
                        ArrayList<String> umarkList = new ArrayList<>();
                        ArrayList<String> idList = new ArrayList<>();
                        // Reads the row from mActionBeans, which must still match the adapter's
                        // rows for pos to point at the right category.
                        List<WeiDuPicInfo> mWeiDuPiAll=mActionBeans.get(pos).getPiclist();
                        if (mWeiDuPiAll!=null){
                            for (WeiDuPicInfo  mWeiDuPicInfo:mWeiDuPiAll){
                                photoUrlList.add(mWeiDuPicInfo.getPicpath());
                                umarkList.add(mWeiDuPicInfo.getUmark());
                                idList.add(mWeiDuPicInfo.getPicid());
                                // pictures without a page number get the default one
                                if (mWeiDuPicInfo.getPageno()==null){
                                    pagnoList.add("10001");
                                }else {
                                    pagnoList.add(mWeiDuPicInfo.getPageno());
                                }
                            }
                        }
                        // The gallery opens at the tapped picture's index and receives the row's
                        // name as its title.
                        Intent intent = new Intent(getActivity(), PhotZoomGalleryActivity.class);
                        intent.putStringArrayListExtra("IMG_GALLERY_URL", photoUrlList);
                        intent.putExtra("TALK_CONTENT_KEY", "");
                        intent.putExtra("IMG_GALLERY_POSITION", position);
                        intent.putStringArrayListExtra("allList",umarkList);
                        intent.putStringArrayListExtra("pagnoList",pagnoList);
                        intent.putStringArrayListExtra("idList",idList);
                        intent.putExtra("title",mActionBeans.get(pos).getActionname());
                        // Started for a result with request code 10008.
                        startActivityForResult(intent, 10008);
                    }
                });
                holder.getView(R.id.choose_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Walks every row, but only row pos is changed; other rows keep their
                        // selection flags as they are.
                        List<ActionBean> actionBeans = mMyMultiListViewAdapterContent.getListData();
                        for (int i = 0; i < actionBeans.size(); i++) {
                            boolean isFor=false;
                            if (i == pos) {
                                mPos=pos;
                                List<WeiDuPicInfo> picInfo = actionBeans.get(pos).getPiclist();
                                if (picInfo != null && picInfo.size() > 0) {
                                    for (int j = 0; j < picInfo.size(); j++) {
                                        if (position == j) {
                                            // Tapping a selected picture just clears its
                                            // selection, with no dialog.
                                            if (picInfo.get(position).ischoose()) {
                                                picInfo.get(position).setIschoose(!picInfo.get(position).ischoose());
                                            } else {
                                                if (getActivity() instanceof PublicEvalAnecdoteActivity){
                                                    PublicEvalAnecdoteActivity activity= (PublicEvalAnecdoteActivity) getActivity();
                                                    // When the activity reports getOtherObsSeletorImg as
                                                    // true, a new selection is refused, a toast is shown
                                                    // and isFor stops the outer loop after the inner
                                                    // break.
                                                    if (activity.getOtherObsSeletorImg()){
                                                        picInfo.get(position).setIschoose(false);
                                                        MyToast.makeMyText(mContext, "您最多可勾选1张图片");
                                                        isFor=true;
                                                        break;
                                                    }
                                                    PhotDialogManager manager = new PhotDialogManager(getActivity());
                                                    String umark = picInfo.get(position).getUmark();
                                                    // already used on another page: ask before selecting, result arrives in onSure
                                                    if (umark != null && "0".equals(umark)) {
                                                        String pageno = picInfo.get(position).getPageno();
                                                        manager.hintDialog("你勾选的照片已经在评估轶事第" + pageno + "页被应用,确定使用吗?", "确定", "取消", DimensListFragment.this);
                                                        mPosition=position;
                                                    } else {
                                                        // Any other umark, including null, selects the
                                                        // picture at once.
                                                        picInfo.get(position).setIschoose(true);
                                                    }
                                                }
                                            }
                                        } else {
                                            picInfo.get(j).setIschoose(picInfo.get(j).ischoose());
                                        }
                                    }
                                }

                            } else {
                                List<WeiDuPicInfo> picInfo = actionBeans.get(i).getPiclist();
                                if (picInfo != null && picInfo.size() > 0) {
                                    for (WeiDuPicInfo weiDuPicInfo : picInfo) {
                                        weiDuPicInfo.setIschoose(weiDuPicInfo.ischoose());
                                    }
                                }
                            }
                            if (isFor){
                                break;
                            }

                        }
                        // Refreshes all rows so every grid redraws its check icons.
                        mMyMultiListViewAdapterContent.notifyDataSetChanged();
                        if (getActivity() instanceof PublicEvalAnecdoteActivity){
                            PublicEvalAnecdoteActivity activity= (PublicEvalAnecdoteActivity) getActivity();
                            if (activity.getOtherObsSeletorImg()){
                                // The delete text turns black when getOtherObsSeletorImg is true,
                                // otherwise it takes the no_all_white colour.
                                activity.tvDelete.setTextColor(Color.BLACK);
                            }else {
                                activity.tvDelete.setTextColor(getResources().getColor(R.color.no_all_white));
                            }
                        }
                    }
                });
            }
        };
    }
    /**
     * Returns the first selected picture, searching rows in order and pictures in order inside
     * each row, or null when nothing is selected or the list is empty.
     */
    public WeiDuPicInfo getCurrentDimensChoosePath(){
        WeiDuPicInfo info = null;
        List<ActionBean> actionBeans = mMyMultiListViewAdapterContent.getListData();
        for (int i = 0; i < actionBeans.size(); i++) {
            boolean isFor=false;
            List<WeiDuPicInfo> picInfo = actionBeans.get(i).getPiclist();
            if (picInfo != null && picInfo.size() > 0) {
                for (int j = 0; j < picInfo.size(); j++) {
                    if (picInfo.get(j).ischoose()) {
                        info=picInfo.get(j);
                        // The inner break only leaves the picture loop; isFor then stops the row
                        // loop so the first match is kept.
                        isFor=true;
                        break;
                    }
                }
            }
            if (isFor){
                break;
            }
        }
        return info;
    }

    /**
     * Dialog callback: an item equal to PhotDialogManager.TAG selects picture mPosition in row
     * mPos, any other value deselects it.
     */
    @Override
    public void onSure(String item) {
        List<ActionBean> actionBeans = mMyMultiListViewAdapterContent.getListData();
        List<WeiDuPicInfo> picInfo = actionBeans.get(mPos).getPiclist();
        // A row with a null or empty picture list is left unchanged, though the list is still
        // redrawn below.
        if (picInfo != null && picInfo.size() > 0) {
            if (PhotDialogManager.TAG.equals(item)){
                picInfo.get(mPosition).setIschoose(true);
            }else {
                picInfo.get(mPosition).setIschoose(false);
            }
        }
        // Redraws the list and then updates the delete text colour the same way as a check-icon
        // tap does.
        mMyMultiListViewAdapterContent.notifyDataSetChanged();
        if (getActivity() instanceof PublicEvalAnecdoteActivity) {
            PublicEvalAnecdoteActivity activity = (PublicEvalAnecdoteActivity) getActivity();
            if (activity.getOtherObsSeletorImg()) {
                activity.tvDelete.setTextColor(Color.BLACK);
            } else {
                activity.tvDelete.setTextColor(getResources().getColor(R.color.no_all_white));
            }
        }
    }
}
