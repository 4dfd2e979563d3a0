/*
 * Shows one tab of comment entries that are loaded page by page from a server list endpoint, and
 * lets the user check at most one of them. The type string given to the constructor drives the tab
 * in three ways: it is sent as the request type, it is parsed into position when the tab becomes
 * visible, and only tab "1" reacts to the delete event. findExtras copies the request parameters
 * from the hosting activity, and findViews registers with EventBus while clearMemory unregisters.
 * init builds the adapter and operationUI starts the first load, so getDataFromService needs both
 * respone and the adapter already set. perpage is shared by the refresh, scroll-to-bottom and
 * response handlers: it is moved forward before a load and moved back when a load fails or comes
 * back empty.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create.commentlib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.pulltorefresh.IScollToBottom;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.move.request.CommentLibRequest;
import com.garrelor.evtenix.net.bean.move.request.DeleteMineCommRequest;
import com.garrelor.evtenix.net.bean.move.respone.CommentLibRespone;
import com.garrelor.evtenix.net.bean.move.respone.StyleListRespone;
import com.garrelor.evtenix.net.bean.mxy.response.HotsDeal;
import com.garrelor.evtenix.ui.czzj_V1_2.create.PublicEvalAnecdoteActivity;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;
import com.yixia.camera.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentFragment extends TempSupportFragment implements View.OnClickListener {
    private LinearLayout ll_visibility;
    private Button submit_btn;
    private PullToRefreshMultiListView mPullToRefreshMultiListView;
    private MyListView mMyListView;
    /**
     * Inflated root, passed to the loading and empty-image helpers.
     */
    private ViewGroup rootView;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Tab key from the constructor; it must be a decimal integer string because setUserVisibleHint
     * parses it.
     */
    private String type;
    private static final String FLAG = "type";
    /**
     * Page number of the next list request, starting at 1. Page 1 replaces the adapter's data and
     * higher pages append to it.
     */
    private int perpage = 1;
    /**
     * Sent as the page size, and also the threshold for paging: scroll-to-bottom fetches the next
     * page only once the list holds at least this many items.
     */
    private int pagesize = 20;
    private MyMultiListViewAdapterContent<CommentLibRespone> mMyMultiListViewAdapterContent;
    List<CommentLibRespone> addList = new ArrayList<>();

    TwoButtonOneWarnDialog mDialog;
    public static final String DELETE = "delete";
    /**
     * Numeric form of type, set only in setUserVisibleHint, so it is 0 until this tab has been
     * shown; submit writes it into the chosen entry.
     */
    int position;
    /**
     * Request parameters taken from the hosting activity. getDataFromService reads their fields
     * and the search button forwards them.
     */
    StyleListRespone respone;
    /**
     * Set by getTempCommentSeletorData when it finds a checked entry and cleared once the delete
     * dialog opens. While it is true, a delete event with nothing checked shows no toast.
     */
    private boolean isAdd;
    /**
     * Keeps the tab key only in a field, not in fragment arguments.
     */
    public CommentFragment(String argument){
        type = argument;
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the layout's root LayoutParams are not applied.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tablayout, null);

        return rootView;
    }

    /**
     * Acts only when the tab becomes visible. Tab 0 hides the host's delete text, tab 1 shows it,
     * both show the search icon, and other positions leave these views unchanged. The search
     * listener is set again on every show, so it captures this tab's position and parameters.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // Integer.parseInt throws NumberFormatException if type is not a plain integer.
            position = Integer.parseInt(type);
            if (getActivity() instanceof PublicEvalAnecdoteActivity){
                PublicEvalAnecdoteActivity activity = (PublicEvalAnecdoteActivity) getActivity();
                if(position==0){
                    activity.tvDelete.setVisibility(View.GONE);
                    activity.imgSeacrch.setVisibility(View.VISIBLE);
                }else if(position==1){
                    activity.tvDelete.setVisibility(View.VISIBLE);
                    activity.imgSeacrch.setVisibility(View.VISIBLE);
                }

                activity.imgSeacrch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(mContext,CommentSearchActivity.class);
                        in.putExtra("setFlag",position);
                        in.putExtra("item", respone);
                        // Opened for a result with request code 10005, passing this tab's position
                        // and the request parameters.
                        startActivityForResult(in,10005);
                    }
                });
            }

            // When the host's getCommentLibCheck returns true, message 1001 is sent to clear every
            // checked entry on this tab.
            if (isC()){
                mHandler.sendEmptyMessage(1001);
            }
        }

    }
    /**
     * EventBus delivers every posted String here, but only DELETE on tab "1" does anything. If an
     * entry is checked, a confirm dialog opens; otherwise the user is asked to check one.
     */
    @Subscribe
    public void onEventMainThread(String item) { // 删除选中的评语
        if (item.equals(DELETE)&&"1".equals(type)) {
            Log.i("Comment", item);
            CommentLibRespone respone = getTempCommentSeletorData();
            if (respone != null) {
                DeleteDialog();
                isAdd = false;
            } else {
                if (!isAdd){
                    MyToast.makeMyText(mContext, "请勾选评语");
                }
            }
        }
    }

    /**
     * Uses mMyListView and mPullToRefreshMultiListView, so it must run after findViews.
     */
    @Override
    protected void init() {
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(mContext);
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent(mContext, HotsDeal.class, mMyListView);
        mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);
        mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_END);
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
        mMyMultiListViewAdapterContent.setCacheEnable(true, "CommentFragment");
        mMyMultiListViewAdapterContent.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // A pull refresh restarts at page 1 so the success handler replaces the list
                // instead of appending, and no loading image is shown.
                perpage = 1;
                getDataFromService(null, false);
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
            }
        });
    }

    /**
     * Posts one list request for page perpage and routes the reply into the adapter. content goes
     * out as the search text, and every caller here passes null. Numeric fields of respone are
     * copied only when they are non-empty, and Integer.parseInt throws on non-numeric text.
     * isShowDialog shows the loading image, and both onError and onSuccess hide it again.
     */
    private void getDataFromService(String content, final boolean isShowDialog) {
        List<CommentLibRequest> dealList = new ArrayList<CommentLibRequest>();
        CommentLibRequest request = new CommentLibRequest();
        request.setType(type);
        if(!TextUtils.isEmpty(respone.getObsvtfield())){
            int obs = Integer.parseInt(respone.getObsvtfield());
            request.setObsvtfield(obs);
        }
        if(!TextUtils.isEmpty(respone.getActionid())){
            int actionid = Integer.parseInt(respone.getActionid());
            request.setActionid(actionid);
        }
        if(!TextUtils.isEmpty(respone.getStudentcode())){
            int studentcode = Integer.parseInt(respone.getStudentcode());
            request.setStudentcode(studentcode);
        }
        request.setContent(content);
        dealList.add(request);
        // perpage and pagesize are passed to the shared request builder as decimal strings.
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "514030", null, "05", null, null, null, null, perpage + "", pagesize + "", null,null);
        if (isShowDialog) {
            showLoadingImage(rootView);
        }
        mAsyncHttpManagerMiddle.postHttp(NetConstants.GrwothManager.commentListUrl, params, "评语库列表请求接口", new AsyncHttpManagerMiddle.ResultCallback<List<CommentLibRespone>>() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage(rootView);
                mMyMultiListViewAdapterContent.setRefreshComplete();
                perpage--;
                if (mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(false);
                }
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CommentLibRespone> list) {
                mMyMultiListViewAdapterContent.setRefreshComplete();
                if (list != null && list.size() > 0) {
                    // Every non-empty page is collected here before the response code is checked,
                    // and a refresh does not reset it.
                    addList.addAll(list);
                }
                if (mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(false);
                }
                hideLoadingImage(rootView);
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // Here the list is empty. An empty page after the first moves perpage back and
                    // reports no more data. An empty first page clears the adapter and shows the
                    // empty image. A null list skips this branch and goes to the adapter as it is.
                    if (list != null && list.size() == 0) {
                        if (perpage > 1) {
                            perpage--;
                            MyToast.makeMyText(mContext, getResources().getString(R.string.loadmore_nodata_warnning));
                        } else if (perpage == 1) {
                            mMyMultiListViewAdapterContent.updateDataFromServer(list);
                            showEmptyImage(0, 1, rootView);
                        }
                    } else {
                        // Page 1 replaces the data and later pages append; with a page size of 20,
                        // page 2 adds items 21 to 40.
                        if (perpage == 1) {
                            mMyMultiListViewAdapterContent.updateDataFromServer(list);
                        } else {
                            mMyMultiListViewAdapterContent.addData(list);
                        }
                    }
                } else {
                    // A non-success code moves the page back, as onError does, and shows the
                    // server's message.
                    perpage--;
                    MyToast.makeMyText(mContext, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic envelope type, which a
                // plain class literal would lose to erasure.
                return new TypeToken<ResponseMessage<List<CommentLibRespone>>>() {
                }.getType();
            }
        });
    }

    /**
     * Single-layout adapter. Each row shows a 1-based number, the entry's content rendered from
     * HTML, and a check icon that follows isCheck.
     */
    private MultiQuickAdapterImp<CommentLibRespone> getAdapter() {
        return new MultiQuickAdapterImp<CommentLibRespone>() {
            @Override
            public int[] getBaseItemResource() {
                int[] list_item = {R.layout.comment_list_item};
                return list_item;
            }

            @Override
            public void convert(MultiViewHolder holder, final CommentLibRespone item, final int position, int viewtype) {
                if (item != null) {
                    TextView textView = (TextView) holder.getView(R.id.comment_text);
                    TextView tvNo = (TextView) holder.getView(R.id.tv_no);
                    // Row numbers are 1-based, so position 0 shows "1.".
                    tvNo.setText((position+1)+".");
                    textView.setText(Html.fromHtml(item.getContent()));
                    ImageView iv_check = (ImageView) holder.getView(R.id.sign_comment_check);

                    if (item.isCheck()) {
                        iv_check.setBackgroundResource(R.mipmap.cloudphoto_select_icon);
                    } else {
                        iv_check.setBackgroundResource(R.mipmap.cloudphoto_noselect_icon);
                    }

                    holder.getView(R.id.ll_onclick).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item != null) {
                                List<CommentLibRespone> commList = mMyMultiListViewAdapterContent.getListData();
                                for (int i = 0; i < commList.size(); i++) {
                                    if (i == position) {
                                        commList.get(position).setIsCheck(!commList.get(position).isCheck());
                                    } else {
                                        commList.get(i).setIsCheck(false);
                                    }
                                }
                                mMyMultiListViewAdapterContent.notifyDataSetChanged();
                                CommentLibRespone respone = getCommentSeletorData();
                                if (respone == null) {
                                    submit_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluate_bottom_gray_btn1));
                                } else {
                                    submit_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluate_bottom_btn));
                                }
                            }
                        }
                    });
                }
            }
        };
    }
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the fragment.
     */
    private private_handler mHandler = new private_handler();
    /**
     * Handles message 1001 only; other what values are ignored.
     */
    private class private_handler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1001:{ // 清除所有选中状态
                    // The adapter is null before init, so a 1001 that arrives that early only
                    // grays the button.
                    if (mMyMultiListViewAdapterContent != null){
                        List<CommentLibRespone> commList = mMyMultiListViewAdapterContent.getListData();
                        if (commList != null && commList.size()>0) {
                            for (CommentLibRespone respone : commList) {
                                respone.setIsCheck(false);
                            }
                        }
                        mMyMultiListViewAdapterContent.notifyDataSetChanged();
                    }
                    submit_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluate_bottom_gray_btn1));
                    break;
                }
            }
        }
    }

    /**
     * Returns false under any other host activity; otherwise it returns whatever
     * getCommentLibCheck returns.
     */
    private boolean isC(){
        boolean isComm = false;
        if (getActivity() instanceof PublicEvalAnecdoteActivity){
            PublicEvalAnecdoteActivity activity = (PublicEvalAnecdoteActivity) getActivity();
            isComm = activity.getCommentLibCheck();
        }
        return isComm;
    }

    /**
     * Works like getCommentSeletorData but only on tab "1", and it also sets isAdd when it finds a
     * checked entry. It returns null when nothing is checked, on other tabs, or before init.
     */
    public CommentLibRespone getTempCommentSeletorData() {
        CommentLibRespone mRespone = null;
        if ("1".equals(type)&&mMyMultiListViewAdapterContent != null) {
            List<CommentLibRespone> commList = mMyMultiListViewAdapterContent.getListData();
            if (commList != null && commList.size()>0) {
                for (CommentLibRespone respone : commList) {
                    if (respone.isCheck()) {
                        mRespone = respone;
                        isAdd = true;
                        break;
                    }
                }
            }
        }
        return mRespone;
    }
    /**
     * Returns the first checked entry in adapter order, or null if none is checked or the adapter
     * is not built yet. The row click keeps at most one entry checked.
     */
    public CommentLibRespone getCommentSeletorData() {
        CommentLibRespone mRespone = null;
        if (mMyMultiListViewAdapterContent != null) {
            List<CommentLibRespone> commList = mMyMultiListViewAdapterContent.getListData();
            if (commList != null && commList.size()>0) {
                for (CommentLibRespone respone : commList) {
                    if (respone.isCheck()) {
                        mRespone = respone;
                        break;
                    }
                }
            }
        }

        return mRespone;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                CommentLibRespone respone = getCommentSeletorData();
                if (respone != null) {
                    respone.setIsPublicLib(position);
                    Intent in = new Intent();
                    in.putExtra("item", respone);
                    getActivity().setResult(1001, in);
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    protected void findViews(View view) {
        EventBus.getDefault().register(this);
        ll_visibility = (LinearLayout) view.findViewById(R.id.ll_visibility);
        ll_visibility.setVisibility(View.VISIBLE);
        submit_btn = (Button) view.findViewById(R.id.submit_btn);
        mPullToRefreshMultiListView = (PullToRefreshMultiListView) view.findViewById(R.id.pull_refresh_list);
        // The inner list view that the adapter and footer calls work on.
        mMyListView = mPullToRefreshMultiListView.getRefreshableView();
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
    }

    @Override
    protected void setListeners() {
        submit_btn.setOnClickListener(this);
        mPullToRefreshMultiListView.setIScollToBottom(new IScollToBottom() {
            @Override
            public void onScollToBottom() { // 滑动到底部，加载下页数据
                // Fetches the next page only when the list already holds at least pagesize items.
                // For example, 15 items means no request, while 40 items asks for page 3, and an
                // empty reply moves perpage back with a no-more-data toast. When offline, perpage
                // is not advanced.
                if (mMyMultiListViewAdapterContent.getListData().size() >= pagesize) {
                    if (!checkNetwork()) {
                        MyToast.makeMyText(mContext, getResources().getString(R.string.netstate_warn));
                        mMyListView.setFooterVisible(false);
                    } else {
                        perpage++;
                        getDataFromService(null, false);
                    }
                }
            }
        });
    }

    @Override
    protected void operationUI() {
        // First load, with the loading image; perpage is still 1, so the result replaces the list.
        getDataFromService(null, true);
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {
        if (getActivity() instanceof PublicEvalAnecdoteActivity){
            PublicEvalAnecdoteActivity activity = (PublicEvalAnecdoteActivity) getActivity();
            respone = activity.getPublicParameter();
        }
    }

    @Override
    protected void clearMemory() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Modal confirm that cannot be closed by an outside touch or the back key. Confirm sends the
     * delete request and cancel dismisses the dialog.
     */
    private void DeleteDialog() {
        String deleteHintText = "您确定删除吗";
        mDialog = new TwoButtonOneWarnDialog(getActivity(), deleteHintText, false);
        mDialog.setBtText("确定", "取消");
        mDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
                DeleteDataServer();
            }

            @Override
            public void OnCancle() {
                mDialog.dismiss();
            }
        });

        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }
    /**
     * Deletes the checked entry by its id, which is parsed as an int and throws if it is not
     * numeric. It does nothing if no entry is checked and shows a toast when the id is null. On
     * success it grays the submit button and reloads; a non-success code shows the server message,
     * and transport errors are ignored.
     */
    private void DeleteDataServer() {
        List<DeleteMineCommRequest> dealList = new ArrayList<DeleteMineCommRequest>();
        DeleteMineCommRequest request = new DeleteMineCommRequest();
        request.setFlag(1);
        if (getCommentSeletorData() != null){
            String mId = getCommentSeletorData().getId();
            if (mId == null){
                MyToast.makeMyText(mContext,"评语不存在");
            }else {
                int commentid = Integer.parseInt(mId);
                request.setCommentid(commentid);
                dealList.add(request);
                Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "514002", null, "05", null, null, null, null, null, null, null,null);
                mAsyncHttpManagerMiddle.postHttp(NetConstants.GrwothManager.deleteCommUrl, params, "评语库列表删除接口", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
                    @Override
                    public void onError(Throwable ex) {

                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> list) {
                        if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                            submit_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluate_bottom_gray_btn1));
                            // Resets to page 1 so the reload replaces the list, which removes the
                            // deleted row from view.
                            perpage = 1;
                            getDataFromService(null,true);
                        }else{
                            MyToast.makeMyText(mContext, responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        // The reply is parsed as a list of strings, which onSuccess reads only for
                        // its response code.
                        return new TypeToken<ResponseMessage<List<String>>>(){}.getType();
                    }
                });
            }
        }

    }
}
