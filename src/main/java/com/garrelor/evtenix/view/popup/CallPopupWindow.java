/*
 * Shows a bottom popup that lists contacts fetched from the server, where tapping a row places a
 * phone call to that contact's mobile number. setParma must be called before showPopListView,
 * because getData sends mCallRequestBean as the only element of the request list. showPopListView
 * hides the cancel text, fixes the list height, attaches an empty adapter, starts the request and
 * shows the popup at once. The rows fill in later, when onSuccess hands the result to
 * adapter.refreshData and installs the row click handler.
 */
package com.garrelor.evtenix.view.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.CustomPopWindow;
import com.garrelor.evtenix.view.listener.MyRecyclerViewItemTouchListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

public class CallPopupWindow {
    private static final String TAG = "509107";
    LayoutInflater inflater;
    Context mContext;
    CustomPopWindow mListPopWindow;
    private RecyclerView recyclerView;
    private CallPopupWindowAdapter adapter;
    private CallRequestBean mCallRequestBean;
    private String mType;

    public CallPopupWindow(Context context, String type) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        mType = type;
    }

    private void getData() {
        List<CallRequestBean> list = new ArrayList<>();
        list.add(mCallRequestBean);
        AsyncHttpManagerMiddle mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(mContext);
        // TAG goes in as the second argument and every remaining argument is null; the one-item
        // list carries the request fields.
        Map<String, String> params = NetParamtProvider.getRequestMessage(list, TAG, null,
                null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.CALL_LIST, params,
                "获取拨号列表接口:",
                new AsyncHttpManagerMiddle.ResultCallback<List<CallBean>>() {
                    // On error or cancel the popup stays open with an empty list.
                    @Override
                    public void onError(Throwable ex) {
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
                                          final List<CallBean> dealList) {
                        // A null result leaves the list empty and installs no click handler.
                        if (dealList != null) {
                            MyRecyclerViewItemTouchListener myItemTouchListener = new MyRecyclerViewItemTouchListener(mContext,
                                    new MyRecyclerViewItemTouchListener.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // Touch positions index into dealList, whose contents
                                            // refreshData copies into the adapter in the same
                                            // order, so a row position matches the contact shown
                                            // there.
                                            CallBean callBean = dealList.get(position);
                                            String mobile = callBean.getMobile();
                                            call(mobile);
                                        }

                                        @Override
                                        public void onLongClick(View view, int posotion) {
                                        }
                                    });
                            recyclerView.addOnItemTouchListener(myItemTouchListener);
                            adapter.refreshData(dealList);
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {
                    }

                    @Override
                    public Type getType() {
                        // The anonymous TypeToken subclass keeps the full generic type
                        // ResponseMessage<List<CallBean>> at runtime, so the response can be
                        // parsed into a typed list despite erasure.
                        return new TypeToken<ResponseMessage<List<CallBean>>>() {
                        }.getType();
                    }
                });
    }

    public void showPopListView(View child) {
        View contentView = inflater.inflate(R.layout.home_evaluteor_popupwindow, null);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_cancle);
        // The cancel text view in the shared layout is not shown in this popup.
        textView.setVisibility(View.GONE);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_popupwindow);

        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Fixes the height to five rows, each 45dp plus the 1 px bottom offset added by
        // RecyclerViewItemSpaces. At a density of 2, dip2px(45) is 90, so the height is (90 + 1) *
        // 5 = 455 px.
        layoutParams.height = (DensityUtil.dip2px(45) + 1) * 5;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerViewItemSpaces(0));
        adapter = new CallPopupWindowAdapter();
        recyclerView.setAdapter(adapter);
        // The request runs asynchronously, so the popup below is shown before any rows arrive.
        getData();
        createPopWindow(contentView, child);

    }

    class RecyclerViewItemSpaces extends RecyclerView.ItemDecoration {
        private int space;
        private int mHeaderSize = 0;

        public void setHeadSize(int headSize) {
            this.mHeaderSize = headSize;
        }

        public RecyclerViewItemSpaces(int space) {
            this.space = space;
        }

        public RecyclerViewItemSpaces(int space, int color) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Created here with space 0, so only the fixed 1 px bottom gap between rows remains.
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = 1;
        }
    }

    private void createPopWindow(View contentView, View child) {
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setAnimationStyle(R.style.picker_popwindow_anim_style)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(child, Gravity.BOTTOM, 0, 0);
    }

    public void setParma(CallRequestBean parma) {
        mCallRequestBean = parma;
    }

    private void call(String phone) {
        // ACTION_CALL dials immediately without a confirmation screen, and Android requires the
        // CALL_PHONE permission for it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        mContext.startActivity(intent);
    }
}
