/*
 * Shows a bottom popup with ways to reach the people behind one registration item: phone numbers
 * from the server, plus fixed push, WeChat and QQ entries. showPopListView inflates the layout,
 * wires the cancel button and calls getData. getData sends the call-list request, and both its
 * success and error callbacks go to initData. initData turns the result into NumberItem rows,
 * appends the fixed entries, configures the list through handleRecyclerView, then builds and shows
 * the popup, storing it in mListPopWindow. A row tap is routed by comparing the row's content tag
 * with string resources, and a tap on a row's tv_msg child opens the SMS composer.
 */
package com.garrelor.evtenix.ui.jyq.kind_2_1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.NumberItem;
import com.garrelor.evtenix.bean.registeration.RegisterationClassItem;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.mine.bean.CallRequest;
import com.garrelor.evtenix.ui.mine.registration_rate.DialogItemAdapter;
import com.garrelor.evtenix.ui.mine.registration_rate.RecyclerViewItemSpace;
import com.garrelor.evtenix.ui.mxy.callback.Event;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.CustomPopWindow;
import com.garrelor.evtenix.view.popup.CallBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.DensityUtil;

public class PayNotifyPlatformDialog implements BaseQuickAdapter.OnItemChildClickListener {

    LayoutInflater inflater;
    RegisterationClassItem mItem;
    private Context mContext;
    CustomPopWindow mListPopWindow;
    /**
     * Rebuilt on every initData call. The span-size lookup and onItemChildClick both index this
     * list by position, so it must hold the same rows in the same order as the adapter.
     */
    private List<NumberItem> itemList;
    DialogItemAdapter adapter;
    /**
     * Teacher grids use 3 columns. The derived values are 2 (contact row item type and student
     * column count) and 1 (item type of the fixed share entries).
     */
    private final int TYPE_NUMBER = 3;
    /**
     * Passed as the third Event argument when the push entry is tapped.
     */
    public static final String tags = "JPUSH_MSG";

    /**
     * Only stores its arguments; nothing is inflated or requested until showPopListView runs.
     */
    public PayNotifyPlatformDialog(Context context, RegisterationClassItem item) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        mItem = item;
    }


    /**
     * Message number placed in the request header of the call-list request.
     */
    private static final String TAG = "509107";

    /**
     * Builds a single CallRequest: for a teacher item, type "4" with the role code, otherwise type
     * "3" with the student code. getType tells the middleware to parse the reply as
     * ResponseMessage<List<CallBean>>.
     */
    private void getData(final View contentView, final View clidView) {
        List<CallRequest> dealList = new ArrayList<>();
        CallRequest bean = new CallRequest();
        if (mItem.isTeacher()) {
            bean.setType("4");
            bean.setRolecode(mItem.getCode());
        } else {
            bean.setType("3");
            bean.setStudentcode(mItem.getCode());
        }
        dealList.add(bean);
        Header header = new Header();
        header.setMsgNo(TAG);
        AsyncHttpManagerMiddle mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(mContext);
        RequestBusinessHeader msgHead = new RequestBusinessHeader();
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header,
                msgHead);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.CALL_LIST, params,
                "获取拨号列表接口:", new AsyncHttpManagerMiddle.ResultCallback<List<CallBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        // An error still opens the popup, with an empty contact list, so only the
                        // fixed share entries appear.
                        initData(new ArrayList<CallBean>(), contentView, clidView);
                    }

                    @Override
                    public void onSuccess(Header header,
                                          ResponseBusinessHeader responseHeader, List<CallBean> dealList) {
                        initData(dealList, contentView, clidView);
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<CallBean>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * Number of fetched contacts; handleRecyclerView caps it at 4 when sizing the list.
     */
    int cont;

    /**
     * Builds the rows, sizes the list and shows the popup; it runs only from the request
     * callbacks.
     */
    private void initData(List<CallBean> list, View contentView, View clidView) {
        itemList = new ArrayList<>();
        itemList.clear();
        cont = list.size();
        for (int i = 0; i < cont; i++) {
            CallBean bean = list.get(i);
            NumberItem item = new NumberItem();
            item.setContentTag(bean.getMobile());
            item.setKeyCode(bean.getUsername());
            // Each contact row spans every column (3 of 3 for a teacher, 2 of 2 otherwise), so
            // each phone number gets its own full-width row; the mobile number is the tag, the
            // user name the key code.
            item.setItemType(TYPE_NUMBER - 1);
            if (mItem.isTeacher()) {
                item.setSpanSize(TYPE_NUMBER);
            } else {
                item.setSpanSize(TYPE_NUMBER - 1);
            }
            itemList.add(item);
        }
        // Fixed entries take one span each: a teacher gets push, WeChat and QQ to fill a 3-column
        // row, others get WeChat and QQ to fill a 2-column row.
        NumberItem item = new NumberItem();
        item.setContentTag(mContext.getString(R.string.register_msg_jpush));
        item.setItemType(TYPE_NUMBER - 2);
        item.setSpanSize(1);
        item.setMipmapView(R.mipmap.message_push);
        NumberItem item1 = new NumberItem();
        item1.setContentTag(mContext.getString(R.string.register_vx_jpush));
        item1.setMipmapView(R.mipmap.wx_push);
        item1.setItemType(TYPE_NUMBER - 2);
        item1.setSpanSize(1);
        NumberItem item2 = new NumberItem();
        item2.setContentTag(mContext.getString(R.string.register_qq_jpush));
        item2.setMipmapView(R.mipmap.qq_push);
        item2.setItemType(TYPE_NUMBER - 2);
        item2.setSpanSize(1);
        if (mItem.isTeacher()) {
            itemList.add(item);
            itemList.add(item1);
            itemList.add(item2);
        } else {
            itemList.add(item1);
            itemList.add(item2);
        }
        // Must run before the popup is built so contentView already holds the configured list.
        handleRecyclerView(contentView);
        // Opens at the bottom of clidView with a 20 px vertical offset, dimming the background to
        // 0.5 alpha.
        mListPopWindow =  new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setAnimationStyle(R.style.picker_popwindow_anim_style)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(clidView, Gravity.BOTTOM, 0, 20);
    }

    /**
     * Entry point: child is the anchor view for the popup. The popup appears only after the
     * network call finishes.
     */
    public void showPopListView(final View child) {
        View contentView = inflater.inflate(R.layout.dialog_notify_layout, null);
        TextView tvHint = (TextView) contentView.findViewById(R.id.tv_hint_text);
        if (mItem.isTeacher()) {
            tvHint.setText(mContext.getString(R.string.nofity_parent_style));
        } else {
            tvHint.setText(mContext.getString(R.string.nofity_parent_style) );
        }
        contentView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListPopWindow is assigned only in initData, after the request completes.
                mListPopWindow.onDismiss();
            }
        });
        getData(contentView, child);
    }

    private void handleRecyclerView(View contentView) {
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview_item);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        int screenWidth = DeviceUtil.getScreenWidth(mContext);
        if (cont > 4) {
            cont = 4;
        }
        // Height is a third of the screen width plus 35 dp per contact, with at most 4 contacts.
        // Example: a 1080 px screen at density 3 with 2 contacts gives 360 + 105 × 2 = 570 px.
        int viewHeight = screenWidth / 3 + DensityUtil.dip2px(35) * cont;
        layoutParams.height = viewHeight;
        if (mItem.isTeacher()) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, TYPE_NUMBER));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, TYPE_NUMBER - 1));
        }
        // The adapter starts empty and receives itemList through setNewData; the span lookup reads
        // itemList directly and relies on that same ordering.
        adapter = new DialogItemAdapter(new ArrayList<NumberItem>());
        adapter.setOnItemChildClickListener(this);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return itemList.get(position).getSpanSize();
            }
        });
        recyclerView.setAdapter(adapter);
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        adapter.setNewData(itemList);
        RecyclerViewItemSpace decoration = new RecyclerViewItemSpace(20);
        recyclerView.addItemDecoration(decoration);
        // Tags are compared with the localized entry labels. Contact rows carry a phone number as
        // their tag, so they fall through to the call branch.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<NumberItem> list = adapter.getData();
                String tag = list.get(position).getContentTag();
                if (mContext.getString(R.string.register_msg_jpush).equals(tag)) {
                    Event event = new Event<String>(mItem.getCode(), mItem.getClasscode(), tags);
                    EventBus.getDefault().post(event);
                } else if (mContext.getString(R.string.register_vx_jpush).equals(tag)) {
                    share_WxFriend(getShareInfo(false));
                } else if (mContext.getString(R.string.register_qq_jpush).equals(tag)) {
                    share_qq(getShareInfo(false));
                } else {
                    call(list.get(position).getContentTag());
                }
                // The popup closes after every action.
                if (mListPopWindow != null) {
                    mListPopWindow.onDismiss();
                }
            }
        });
    }

    /**
     * true selects the item's info text (used for SMS), false its class name (used for WeChat and
     * QQ shares).
     */
    private String getShareInfo(boolean flag) {
        if (flag) {
            return "" + mItem.getInfo();
        } else {
            return "" + mItem.getCname();
        }
    }

    /**
     * Sends plain text straight to a fixed QQ activity whose class name comes from resources;
     * startActivity throws ActivityNotFoundException when no such activity exists.
     */
    private void share_qq(String share_content) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, share_content);
        sendIntent.setType("text/plain");
        sendIntent.setClassName("com.tencent.mobileqq", mContext.getString(R.string.register_qq_classname));
        mContext.startActivity(sendIntent);
    }

    /**
     * Same as share_qq, but targets the WeChat package.
     */
    private void share_WxFriend(String share_content) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, share_content);
        sendIntent.setType("text/plain");
        sendIntent.setClassName("com.tencent.mm", mContext.getString(R.string.register_vx_classname));
        mContext.startActivity(sendIntent);
    }

    /**
     * Opens the SMS composer with the number in the "address" extra and the text in "sms_body".
     */
    private void share_ShortMessage(String phone, String share_content) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("address", phone); // 手机号码
        sendIntent.putExtra("sms_body", share_content); // 短信内容
        sendIntent.setType("vnd.android-dir/mms-sms");
        mContext.startActivity(sendIntent);
    }

    /**
     * ACTION_CALL dials at once instead of opening the dialer, which requires the CALL_PHONE
     * permission.
     */
    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        mContext.startActivity(intent);
    }

    /**
     * Child clicks come only from the tv_msg view. The position indexes itemList, and the SMS body
     * uses getShareInfo(true).
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_msg:
                share_ShortMessage(itemList.get(position).getContentTag(), getShareInfo(true));
                break;
        }
    }
}
