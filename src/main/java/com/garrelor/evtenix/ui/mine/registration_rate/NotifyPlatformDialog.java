/*
 * Shows a bottom popup for one registration item that lists phone numbers and notification
 * choices. showPopListView inflates the layout and sets the hint text, then getData asks the
 * server for the call list. When the request succeeds or fails, initData builds the rows and only
 * then calls handleRecyclerView and creates and shows the popup, so the popup appears
 * asynchronously. Tapping a row posts an event, opens a WeChat or QQ share, or dials the number,
 * and then closes the popup. The tv_msg child view opens an SMS. itemList and cont are filled by
 * initData and read later by the span lookup, the height calculation and the click handlers.
 */
package com.garrelor.evtenix.ui.mine.registration_rate;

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

/**
 *@describe:个人点击时弹出的底部菜单，利用recycerview展示号码及通知方式
 * 
 */
public class NotifyPlatformDialog implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Used as the message number in the request header, not as a log tag.
     */
    private static final String TAG = "509107";
    /**
     * Label passed to the Event posted when the push-message option is chosen.
     */
    public static final String tags="JPUSH_MSG";
    CustomPopWindow mListPopWindow;//底部菜单栏&& item 中的tag
    private List<NumberItem> itemList;//数据传递
    /**
     * Number of phone rows from the last response; handleRecyclerView lowers it to at most 4 when
     * sizing the list.
     */
    int cont;
    private final int   TYPE_NUMBER=3;
    DialogItemAdapter adapter;//数据adapter
    RegisterationClassItem mItem;
    LayoutInflater inflater;
    private Context mContext;

    /**
     * Only stores the inflater, context and item; nothing is requested or shown until
     * showPopListView is called.
     */
    public NotifyPlatformDialog(Context context,RegisterationClassItem item){
        inflater = LayoutInflater.from(context);
        this.mContext=context;
        this.mItem=item;
    }
    
       /**
        * The request list always holds exactly one CallRequest; which code field is filled depends
        * on isTeacher.
        */
       private void getData( final View view,final View clidView){
           List<CallRequest> dealList=new ArrayList<>();//参数传递的List
           CallRequest bean=new CallRequest();
           if (mItem.isTeacher()){//老师==4
               bean.setType("4");
               bean.setRolecode(mItem.getCode());//t 的code

           }else{  //家长==3
               bean.setType("3");
               bean.setStudentcode(mItem.getCode());//s 的code
           }

           dealList.add(bean);
           Header header = new Header();
           header.setMsgNo(TAG);//设置接口
           AsyncHttpManagerMiddle mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this.mContext);
           RequestBusinessHeader msgHead = new RequestBusinessHeader();
           Map<String, String> params =  NetParamtProvider.getRequestMessage(dealList, header, msgHead);
           // On error an empty list is passed on, so the popup still opens with only the share
           // options; onCancelled builds nothing, so no popup appears in that case.
           mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.CALL_LIST, params, "获取拨号列表接口:", new AsyncHttpManagerMiddle.ResultCallback<List<CallBean>>() {

               @Override
               public void onError(Throwable ex) {
                   initData(new ArrayList<CallBean>(),view,clidView);
               }

               @Override
               public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CallBean> dealList) {//表头，返回到表头，返回到内容
                       initData(dealList,view,clidView);
               }

               @Override
               public void onCancelled(String ex) {
               }

               @Override
               public Type getType() {
           //返回格式
                   return new TypeToken<ResponseMessage<List<CallBean>>>() {
                   }.getType();

               }
           });
       }
    /**
     * Each CallBean becomes a type-2 number row whose span equals the grid's column count (3 for
     * teachers, 2 otherwise), so every number fills a whole row, while the share options take one
     * column each. Example: a teacher with 2 numbers gets 2 full-width rows and then one row with
     * push, WeChat and QQ; a parent gets WeChat and QQ side by side.
     */
    private void initData(List<CallBean> list,View view,View clidView) {
        itemList = new ArrayList<>();
        itemList.clear();
        //增加成员的因素
        cont=list.size();
        for (int i = 0; i < cont; i++) {
           CallBean bean=list.get(i);
            NumberItem item = new NumberItem();
            item.setContentTag(bean.getMobile());//设置View展示的内容
            item.setKeyCode(bean.getUsername());//关键字的code
            item.setItemType(2);
            if(mItem.isTeacher()){
                item.setSpanSize(3);
            }else{
                item.setSpanSize(2);
            }
            itemList.add(item);
        }
        NumberItem item = new NumberItem();
        item.setContentTag(mContext.getString(R.string.register_msg_jpush));
        item.setItemType(1);//设置View布局方式0为表头&& 1为text 2为number
        item.setSpanSize(1);
        item.setMipmapView(R.mipmap.message_push);

        NumberItem item1 = new NumberItem();
        item1.setContentTag(mContext.getString(R.string.register_vx_jpush));
        item1.setMipmapView(R.mipmap.wx_push);//设置text后面的图标
        item1.setItemType(1);//设置View布局方式0为表头&& 1为text 2为number
        item1.setSpanSize(1);

        NumberItem item2 = new NumberItem();
        item2.setContentTag(mContext.getString(R.string.register_qq_jpush));
        item2.setMipmapView(R.mipmap.qq_push);//设置text后面的图标
        item2.setItemType(1);//设置View布局方式0为表头&& 1为text 2为number
        item2.setSpanSize(1);

        // Only teachers get the in-app push option; parents get just WeChat and QQ.
        if(mItem.isTeacher()){
            itemList.add(item);//添加通知选项
            itemList.add(item1);//添加通知选项
            itemList.add(item2);//添加通知选项
        }else{
            itemList.add(item1);
            itemList.add(item2);
        }

        // Must come after itemList is filled, because the span lookup indexes itemList by adapter
        // position.
        handleRecyclerView(view);//处理 recycer的展示

        // Anchored to the bottom of clidView, raised 20px, full width and content height, with a
        // half-dark background.
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(view)//设置 外层的布局View
                .enableBackgroundDark(true)//设置背景变暗
                .setBgDarkAlpha(0.5f)
                .setAnimationStyle(R.style.picker_popwindow_anim_style)//设置弹到最底部的动画
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create().showAtLocation(clidView, Gravity.BOTTOM, 0, 20);
    }

    /**
     * Entry point; child is only used as the anchor when the popup is finally shown.
     */
    public void showPopListView(final View child) {
        final View view = inflater.inflate(R.layout.dialog_notify_layout, null);
        TextView tvView=view.findViewById(R.id.tv_hint_text);
        if(mItem.isTeacher()){
            tvView.setText(mContext.getString(R.string.notify_hint,mItem.getCname()));//{班级名称}的提醒通知
        }else{
            tvView.setText(mContext.getString(R.string.handler_hint,mItem.getCname()));
        }
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListPopWindow.onDismiss();
            }
        });
        // Called last, so the popup shows only once the network call returns.
        getData(view,child);

    }

    private void handleRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview_item);
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();

        int screenwidth= DeviceUtil.getScreenWidth(mContext);

        // cont is capped in place, so it stays at most 4 afterwards. Example: width 1080px, 6
        // numbers, 35dp = 105px gives 360 + 105*4 = 780px.
        if(cont>4){
            cont=4;
        }
        int viewhegiht=screenwidth/3+DensityUtil.dip2px(35)*cont;

        lp.height =viewhegiht;//设置高度，当RecyclerView被包显示在其他布局的时候需要，动态修改其高度
        if(mItem.isTeacher()){
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3,
                    GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }else{
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2,
                    GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }

        // Starts empty; the real rows are supplied by setNewData below.
        adapter = new DialogItemAdapter(new ArrayList<>());//设置数据以及在其中设置数据
        adapter.setOnItemChildClickListener(this);//item里面按钮点击
        // The span for each position comes from itemList, so itemList and the adapter data must
        // stay in the same order.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {

                    @Override
                    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                        return itemList.get(position).getSpanSize();//返回位置 特定的item所占有的列数
                    }
                });

        recyclerView.setAdapter(adapter);
        if (itemList == null) {
            itemList = new ArrayList<>();
        }

        adapter.setNewData(itemList);
        // Adds 20px on the top, left and right of every row, and also at the bottom since no
        // header size is set.
        RecyclerViewItemSpace decoration = new RecyclerViewItemSpace(20);//传递item 的距离
        recyclerView.addItemDecoration(decoration);//添加间隔

        // The action is chosen by comparing the row text with the string resources; any other text
        // is treated as a phone number and dialed.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            //点击选项
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<NumberItem> list=adapter.getData();
                String tag=list.get(position).getContentTag();
                if(mContext.getString(R.string.register_msg_jpush).equals(tag)){

                    // Carries the item's code, its class code and the JPUSH_MSG label to EventBus
                    // subscribers.
                    Event  event=new Event(mItem.getCode().intValue(),mItem.getClasscode().intValue(),tags);//code  班级group  以及标签
                    EventBus.getDefault().post(event);

                }else if(mContext.getString(R.string.register_vx_jpush).equals(tag)){
                    share_WxFriend(getShareInfo());

                }else if(mContext.getString(R.string.register_qq_jpush).equals(tag)) {
                    share_qq(getShareInfo());
                }else{
                    call(list.get(position).getContentTag());
                }
                // The popup closes after every choice, including dialing.
                if (mListPopWindow != null) {
                    mListPopWindow.onDismiss();
                }
            }
        });
    }

    /**
     * Uses the item's own info when it is present; otherwise it formats a default message from the
     * name and class name.
     */
    private String getShareInfo() {
        String content_text="";
        if(mItem.getInfo()==null){
             content_text=mContext.getString(R.string.register_notify_hint,mItem.getName(),mItem.getClassname());
        }else{
            content_text=mItem.getInfo();
        }
        return content_text;
    }

    /**
     *通知QQ好友
     */
    private void share_qq(String share_content){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,share_content );
        sendIntent.setType("text/plain");
        // The explicit package and class send the text straight to one QQ activity instead of
        // showing a chooser.
        sendIntent.setClassName("com.tencent.mobileqq", mContext.getString(R.string.register_qq_classname));
        mContext.startActivity(sendIntent);
    }

    //:通知微信好友
    private void share_WxFriend(String share_content) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,share_content );
        sendIntent.setType("text/plain");
        // The explicit package and class send the text straight to one WeChat activity.
        sendIntent.setClassName("com.tencent.mm", mContext.getString(R.string.register_vx_classname));//微信联系人
        mContext.startActivity(sendIntent);
    }

    //短信通知
    private void share_ShortMessage(String phone, String share_content) {
        // The number goes in the "address" extra and the text in "sms_body", with the mms-sms
        // type, so the messaging app opens pre-filled.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("address",phone);
        sendIntent.putExtra("sms_body", share_content);
        sendIntent.setType("vnd.android-dir/mms-sms");
        mContext.startActivity(sendIntent);
    }

    //拨号
    private void call(String phone) {
        // ACTION_CALL starts the call directly without showing the dialer; Android requires the
        // CALL_PHONE permission for it.
        Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phone));
        mContext.startActivity(intent);
    }

    //短信通知
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only tv_msg is handled; position indexes itemList, so the SMS goes to that row's number.
        switch (view.getId()){
            case R.id.tv_msg://号码后面的share选项
                String content_text=getShareInfo();
                share_ShortMessage(itemList.get(position).getContentTag(),content_text);
                break;
            default:
                break;
        }
    }
}
