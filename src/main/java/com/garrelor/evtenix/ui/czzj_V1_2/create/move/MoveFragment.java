/*
 * Runs a drag-to-reorder grid of the pages in one growth-album action and sends the new page order
 * to the server. findExtras takes the shared parameter object (respone) and the page detail list
 * from the host activity, and operationUI then loads the action's pages with that object's ascid
 * and actionid. Loaded pages are numbered by their place in the detail list, and the page being
 * edited is marked as checked. EventBus strings drive the rest: "submit" posts the reordered ids
 * and "result" closes the screen. Either one shows a dialog instead when the edited page is
 * missing from the loaded pages.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create.move;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_V1_2.response.FootprintChildHeadPortraitDetailResponseBean;
import com.garrelor.evtenix.net.bean.move.request.MoveDataRequest;
import com.garrelor.evtenix.net.bean.move.request.PageMoveRequest;
import com.garrelor.evtenix.net.bean.move.respone.PageMoveRespone;
import com.garrelor.evtenix.net.bean.move.respone.StyleListRespone;
import com.garrelor.evtenix.ui.czzj_V1_2.PageDetail;
import com.garrelor.evtenix.ui.czzj_V1_2.create.PublicEvalAnecdoteActivity;
import com.garrelor.evtenix.ui.czzj_V1_2.create.manager.MoveAdapter;
import com.garrelor.evtenix.ui.czzj_V1_2.create.manager.MoveItemTouchHelperCallback;
import com.garrelor.evtenix.ui.czzj_V1_2.create.manager.PhotDialogManager;
import com.garrelor.evtenix.ui.czzj_V1_2.create.manager.onDialogCallback;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 页面移动管理
 */
public class MoveFragment extends TempSupportFragment implements onDialogCallback {
    /**
     * Event strings matched in onEventMainThread: CODE asks to leave the screen and SUBMIT asks to
     * send the new order.
     */
    public final static String CODE = "result";
    public final static String SUBMIT = "submit";
    /**
     * Server response code that gets a confirmation dialog instead of a toast when a submit fails.
     */
    private static final String ResultCode = "ZJ2041";
    private static final String DialgHint = "此行为有一页已经被删除，若需完成移动，请重新进入评估轶事。";
    private static final String BlankHint = "当前正在编辑的界面已经被其他老师删除，是否返回到预览界面?";


    private RecyclerView mRecyclerView;
    private MoveAdapter mAdapter;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private ViewGroup rootView;
    /**
     * Shared parameter object from the host activity, filled in findExtras; the loading, checking
     * and submitting code all read its ids.
     */
    StyleListRespone respone;
    List<PageMoveRespone> pagesList;
    List<FootprintChildHeadPortraitDetailResponseBean> detailList;
    /**
     * Becomes true only after a successful load with at least one page; until then, leaving the
     * screen skips the missing-page dialog.
     */
    boolean isLoadSucces = false;
    /**
     * Page numbers built by setConverData, one for each detail entry found in the loaded list.
     */
    List<Integer> pageList = new ArrayList<>();
    /**
     * Number of the checked page, set during submit; it stays "0" if no page is checked, so the
     * posted position is then -1.
     */
    String noStr = "0";

    private ItemTouchHelper mItemTouchHelper;


    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(mContext);
        initSortView();

    }


    /**
     * 初始化可拖拽排序的九宫格
     */
    private void initSortView() {

        // The adapter starts without data and gets the converted list once the load succeeds.
        mAdapter = new MoveAdapter(mContext, null, null);
        mAdapter.setListener(new MoveAdapter.onItemClickListener() {

            @Override
            public void onItemClick(int position) {

            }

        });

        // Three columns, so the pages are laid out as a nine-cell grid.
        GridLayoutManager manger = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(manger);
        mRecyclerView.setAdapter(mAdapter);


        // The callback gets the adapter so drag moves can reorder its items; the reordered list is
        // read back through getSwapList at submit time.
        ItemTouchHelper.Callback callback = new MoveItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback); //将callback附在RecyclerView
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);//将拖拽交给ItemTouchHelper 所依附的RecyclerView

    }




    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Kept as rootView so the loading and empty images can be shown over it.
        rootView = (ViewGroup) inflater.inflate(R.layout.move_recyclerview_layout, null);
        return rootView;
    }

    @Override
    protected void findViews(View view) {
        // Registered here and unregistered in clearMemory.
        EventBus.getDefault().register(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.sort_recyclerview);
    }

    @Override
    protected void setListeners() {

    }


    @Subscribe
    public void onEventMainThread(String item) {
        // Submit only goes ahead when the edited page is still among the loaded pages; otherwise
        // the user is offered a return to the preview.
        if (item.equals(SUBMIT)) {
            boolean isMove = isExistDelelte();
            if (isMove) {
                SubmitDataServer();
            } else {
                showDialogHint();
            }


        } else if (item.equals(CODE)) {
            boolean isMove = isExistDelelte();
            // Leaving is allowed when the edited page is present, or when no page list ever
            // loaded, since there is then nothing to check against.
            if (isMove || !isLoadSucces) {
                getActivity().finish();

            } else {
                showDialogHint();

            }


        }
    }
    /**
     * Both buttons of this dialog report back through onSure on this fragment.
     */
    private void showDialogHint() {
        PhotDialogManager manager = new PhotDialogManager(getActivity());
        manager.hintDialog(BlankHint, "去预览", "取消", this);
    }

    @Override
    public void onSure(String item) {
        if (item != null) {
            // The first button closes this activity and another one through the application, then
            // posts the edited page's number as a string. Any other non-null result closes all
            // activities.
            if (PhotDialogManager.TAG1.equals(item)) {
                AppFrameApplication.getInstance().finishActivity();
                getActivity().finish();
                EventBus.getDefault().post("" + respone.getNo());
            } else {


                AppFrameApplication.getInstance().finishAllActivity();
                getActivity().finish();

            }

        }

    }




    /**
     * Returns true when pagesList holds a page whose id equals respone's page id. A null or empty
     * list returns false.
     */
    private boolean isExistDelelte() {
        boolean isMove = false;
        if (pagesList != null && pagesList.size() > 0) {
            Iterator<PageMoveRespone> iterator = pagesList.iterator();
            while (iterator.hasNext()) {
                PageMoveRespone page = iterator.next();
                if (page.getId().equals(respone.getPageid())) {
                    isMove = true;
                    break;
                }

            }

        }
        return isMove;

    }


    /**
     * 数据加载
     */
    @Override
    protected void operationUI() {
        // Relies on findExtras having already set respone.
        getDataFromService(true);

    }





    //--------------------------------------------------网络请求交互区---------------------

    /**
     * 获取数据
     */
    private void getDataFromService(boolean isShowDialog) {
        List<PageMoveRequest> dealList = new ArrayList<>();
        PageMoveRequest request = new PageMoveRequest();
        // Empty ids leave the request field unset. A non-empty, non-numeric id makes parseInt
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(respone.getAscid())) {
            int ascid = Integer.parseInt(respone.getAscid());
            request.setAscid(ascid);
        }

        if (!TextUtils.isEmpty(respone.getActionid())) {
            int actionid = Integer.parseInt(respone.getActionid());
            request.setActionid(actionid);
        }

        dealList.add(request);
        // The list is wrapped with fixed codes into the form parameters that postHttp sends.
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "514035", null, "05", null, null, null, null, null, null, null, null);

        if (isShowDialog) {
            showLoadingImage(rootView);
        }
        mAsyncHttpManagerMiddle.postHttp(NetConstants.GrwothManager.movePageUrl, params, "移动页面数据请求接口", new AsyncHttpManagerMiddle.ResultCallback<List<PageMoveRespone>>() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage(rootView);
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<PageMoveRespone> list) {
                hideLoadingImage(rootView);
                // Business success is checked against the success_code string resource. A failed
                // request only hides the loader and leaves isLoadSucces false.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (list != null && list.size() > 0) {
                        isLoadSucces = true;
                        pagesList = list;
                        if (mAdapter != null) {
                            mAdapter.setData(setConverData(list));
                        }


                    } else {
                        // An empty but successful response shows the empty image and leaves
                        // pagesList as it was.
                        showEmptyImage(1, 2, rootView);
                    }

                } else {

                    MyToast.makeMyText(mContext, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                // Gives the generic response type so the JSON reply can be parsed into a list of
                // pages.
                return new TypeToken<ResponseMessage<List<PageMoveRespone>>>() {
                }.getType();
            }
        });
    }

    /**
     * Each page's number is its index in detailList plus 2. Numbers are added in detailList order
     * and given out by index in list, so they match only when both lists share an order. Example:
     * detail ids [a,b,c] and loaded ids [a,c] give pageList [2,4], so a gets "2" and c gets "4".
     */
    private List<PageMoveRespone> setConverData(List<PageMoveRespone> list) {
        pageList.clear();

        for (int i = 0; i < detailList.size(); i++) {

            for (int j = 0; j < list.size(); j++) {

                if (detailList.get(i).getId().equals(list.get(j).getId())) {
                    pageList.add(i + 2);
                    break;
                }
            }


        }
        // Exactly one page, the one whose id equals respone's page id, is checked. Every other
        // page is cleared.
        for (int m = 0; m < list.size(); m++) {
            if (list.get(m).getId().equals(respone.getPageid())) {
                list.get(m).setIsCheck(true);
            } else {
                list.get(m).setIsCheck(false);

            }
            list.get(m).setNo("" + pageList.get(m));
        }


        return list;

    }

    /**
     * 提交调整后的数据
     */

    private void SubmitDataServer() {
        List<MoveDataRequest> dealList = new ArrayList<>();
        MoveDataRequest request = new MoveDataRequest();
        if (!TextUtils.isEmpty(respone.getAscid())) {
            int ascid = Integer.parseInt(respone.getAscid());
            request.setId(ascid);
        }
        if (!TextUtils.isEmpty(respone.getActionid())) {
            int actionid = Integer.parseInt(respone.getActionid());
            request.setActionid(actionid);
        }
        if (mAdapter != null) {
            // Ids are joined in the dragged order with commas and no trailing comma. For example,
            // pages 7, 3 and 9 give "7,3,9". An empty swap list sends "".
            String ids = "";
            List<PageMoveRespone> respones = mAdapter.getSwapList();
            if (respones != null && respones.size() > 0) {

                for (int i = 0; i < respones.size(); i++) {
                    String id = respones.get(i).getId();

                    if (respones.get(i).isCheck()) {
                        // Records the checked page's number. Its position after dragging is
                        // carried only by the order of ids.
                        noStr = respones.get(i).getNo();
                    }
                    ids += id;
                    if (i != respones.size() - 1) {
                        ids += ",";
                    }
                }

            }

            request.setIds(ids);

        }

        dealList.add(request);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "514204", null, "05", null, null, null, null, null, null, null, null);

        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.GrwothManager.moveDataUrl, params, "调整成长册数据后的提交接口", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> strings) {
                dismissWaitDialog();
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // Posts the checked page's number minus one as a string. For example, "4"
                    // posts "3", and the result intent carries "no"="4" with result code 1003.
                    EventBus.getDefault().post("" + (Integer.parseInt(noStr) - 1));
                    Intent in = new Intent();
                    in.putExtra("no", "" + noStr);
                    // The isstyle flag is passed through from the intent that started the host
                    // activity, defaulting to false.
                    in.putExtra("isstyle", getActivity().getIntent().getBooleanExtra("isstyle", false));
                    getActivity().setResult(1003, in);
                    getActivity().finish();

                } else if (ResultCode.equals(responseHeader.getRspcode())) {
                    // For this code the user may choose to reopen the page; that choice is handled
                    // in onSure.
                    PhotDialogManager manager = new PhotDialogManager(getActivity());
                    manager.hintDialog(DialgHint, "确定进入", "留在此页", MoveFragment.this);
                } else {

                    MyToast.makeMyText(mContext, responseHeader.getRspmsg());
                }

            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }
        });
    }

    /**
     * 查找Activity传进来的扩展参数
     */
    @Override
    protected void findExtras(Bundle savedInstanceState) {
        // Fields are only filled when the host is PublicEvalAnecdoteActivity. detailList stays
        // null when the parameter object has no page detail.
        if (getActivity() instanceof PublicEvalAnecdoteActivity) {
            PublicEvalAnecdoteActivity activity = (PublicEvalAnecdoteActivity) getActivity();
            respone = activity.getPublicParameter();

            PageDetail detail = respone.getPageDetail();
            if (detail != null) {
                detailList = detail.getDetails();
            }


        }

    }

    @Override
    protected void clearMemory() {
        // Pairs with the registration in findViews so no events reach this fragment after it is
        // cleared.
        EventBus.getDefault().unregister(this);
    }


}
