/*
 * Shows one mailbox message and, when it has been answered, its reply, inside a fragment-based
 * screen. onFragmentViewCreate runs initViews, init and operationUI in that order: it binds the
 * views, creates the HTTP helper, sets up both picture lists and then sends the detail request.
 * Only the first bean of the response fills the screen. Picture strings are split on "|" into
 * thumbnails and kept in sendList and replylist, so the click listeners can rebuild a comma-joined
 * URL string for the gallery activity.
 */
package com.garrelor.evtenix.ui.mail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.mail.MailDetailRequestBean;
import com.garrelor.evtenix.net.bean.jyq.mail.MailDetailRespinseBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.BaseWithTitleFragement;
import com.garrelor.evtenix.ui.jyq.mrsp.ImgGalleryActivity;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.recyclerview.MyRecyclerPicView;
import com.garrelor.evtenix.view.recyclerview.SpaceItem;
import com.garrelor.evtenix.view.recyclerview.bean.MyRecyclerItemBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 *(园长信箱的详情界面)
 */
public class MailDetailsActivity extends BaseWithTitleFragement implements View.OnClickListener{

    private TextView replyTimeView,sendTimeView;//回复时间。发送时间
    private TextView replyerView,addresserView;//回复人，通常是园长。发送信息的人
    private TextView replyContentView,sendContentView;//回复的内容。发送的内容
    private TextView replyHintView;//提示回复
    private MyRecyclerPicView replyRecyclerView,sendRecyclerView;//回复的图片。发送的图片

    private LinearLayout layout;
    /**
     * Read from the fragment argument "mailid" in operationUI; it must parse as an int because
     * getMailDetail passes it through Integer.parseInt.
     */
    private String mailid;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Sent-message image URLs split from the "|"-separated response string; null until a response
     * with pictures arrives, and onSendItemClickLitener joins them back with commas.
     */
    private String[] sendList;
    /**
     * Reply image URLs, filled and read the same way as sendList but only when the mail's status
     * is "1".
     */
    private String[] replylist;

    private void initViews(View v){
        //初始化view
        replyHintView = (TextView) v.findViewById(R.id.mailbox_mail_detail_reply_hint_view);
        replyTimeView = (TextView) v.findViewById(R.id.mailbox_mail_detail_back_time_view);
        sendTimeView = (TextView) v.findViewById(R.id.mailbox_mail_detail_time_view);
        replyerView = (TextView) v.findViewById(R.id.mailbox_mail_detail_back_name_view);
        addresserView = (TextView) v.findViewById(R.id.mailbox_mail_detail_name_view);
        replyContentView = (TextView) v.findViewById(R.id.mailbox_mail_detail_back_content_view);
        sendContentView = (TextView) v.findViewById(R.id.mailbox_mail_detail_content_view);
        replyRecyclerView = (MyRecyclerPicView) v.findViewById(R.id.mailbox_mail_detail_img2);
        sendRecyclerView = (MyRecyclerPicView) v.findViewById(R.id.mailbox_mail_detail_img1);
        layout = (LinearLayout) v.findViewById(R.id.mailbox_mail_detail_reply_layout);
        setTtlebarVisiable(false);
    }

    /**
     * Creates the HTTP helper bound to the host activity; it must exist before operationUI
     * triggers getMailDetail.
     */
    protected void init(){
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
    }


    /**
     * Runs last in onFragmentViewCreate because it uses the bound views and the helper created by
     * init.
     */
    protected void operationUI(){
        //用户类型为3002时修改提示文字
        if(UserInfoStatic.usertypecode.equals("3002")){
            replyHintView.setText("已收信息");
        }
        mailid = getArguments().getString("mailid");
        // Click listeners are attached before the request, so the thumbnails are clickable as soon
        // as onSuccess fills them.
        sendRecyclerView.setOnItemClickLitener(onSendItemClickLitener);
        sendRecyclerView.setHasFixedSize(true);
        sendRecyclerView.addItemDecoration(new SpaceItem(5,0));

        replyRecyclerView.setOnItemClickLitener(onReplyItemClickLitener);
        replyRecyclerView.setHasFixedSize(true);
        replyRecyclerView.addItemDecoration(new SpaceItem(5,0));
        // Issued only after both picture lists are configured, because onSuccess writes straight
        // into them.
        getMailDetail();
    }

    @Override
    public void onClick(View v) {

    }

    private void getMailDetail(){
        // The dialog is dismissed in both onError and onSuccess.
        showWaitProgressDialog(false);
        List<MailDetailRequestBean> dealList = new ArrayList<MailDetailRequestBean>();
        MailDetailRequestBean requestBean = new MailDetailRequestBean();
        // The mail id travels as an int inside a one-element request list.
        requestBean.setMailid(Integer.parseInt(mailid));
        dealList.add(requestBean);
        Map<String,String>list = getRequestMessage(dealList,"506118",null,"06",null,null,null,null,null,null,null,null);
        // getType below gives the helper the full generic type, so the ResponseMessage wrapper
        // parses into a List of MailDetailRespinseBean.
        mAsyncHttpManagerMiddle.getHttp(NetConstants.MailUrl.getMailDetails, list, "园长信箱详情接口：", new AsyncHttpManagerMiddle.ResultCallback<List<MailDetailRespinseBean>>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MailDetailRespinseBean> returnBeans) {
                dismissWaitDialog();
                // Only element 0 is used; a null or empty list leaves every view as laid out.
                if(returnBeans != null && returnBeans.size() > 0){

                    //发送的信息
                    //发送的图片
                    String snedImgUrl = returnBeans.get(0).getSndmsgpic();
                    if(snedImgUrl != null && !"".equals(snedImgUrl)){
                        sendRecyclerView.setVisibility(View.VISIBLE);
                        // split takes a regex and a bare "|" is alternation, so it is escaped.
                        // Example: "a.jpg|b.jpg" gives ["a.jpg","b.jpg"]; a trailing "|" adds no
                        // empty element because split drops trailing empty strings.
                        sendList = snedImgUrl.split("\\|");
                        List<MyRecyclerItemBean> thumbList = new ArrayList<MyRecyclerItemBean>();
                        for (int i=0;i<sendList.length;i++){
                            MyRecyclerItemBean itemBean = new MyRecyclerItemBean();
                            itemBean.setImgurl(sendList[i]);
                            thumbList.add(itemBean);
                        }
                        sendRecyclerView.setList(thumbList);
                    }else{
                        sendRecyclerView.setVisibility(View.GONE);
                    }
                    //发送信息的内容
                    sendContentView.setText(returnBeans.get(0).getSndcontent());
                    //发送人的名字
                    if(!TextUtils.isEmpty(returnBeans.get(0).getUsername())){
                        addresserView.setText(returnBeans.get(0).getUsername());
                    }else{
                        addresserView.setText("匿名");
                    }
                    //发送时间
                    sendTimeView.setText(TimeUtil.formatDateTime(returnBeans.get(0).getSndtime()));

                    //回复的信息
                    //判断是否已经回复(如果1，已经回复，否则隐藏回复区域)
                    if("1".equals(returnBeans.get(0).getStatus())){
                        layout.setVisibility(View.VISIBLE);
                        //有回复的图片
                        String replyImgUrl = returnBeans.get(0).getRepmsgpic();
                        if(replyImgUrl != null && !"".equals(replyImgUrl)){
                            replyRecyclerView.setVisibility(View.VISIBLE);
                            replylist = replyImgUrl.split("\\|");
                            List<MyRecyclerItemBean> thumbList = new ArrayList<MyRecyclerItemBean>();
                            for (int i=0;i<replylist.length;i++){
                                MyRecyclerItemBean itemBean = new MyRecyclerItemBean();
                                itemBean.setImgurl(replylist[i]);
                                thumbList.add(itemBean);
                            }
                            replyRecyclerView.setList(thumbList);
                        }else{
                            replyRecyclerView.setVisibility(View.GONE);
                        }
                        //有回复的文字内容
                        replyContentView.setText(returnBeans.get(0).getRepcontent());
                        //回复人的名字（通常为园长）
                        if(!TextUtils.isEmpty(returnBeans.get(0).getRepusername())){
                            // A non-empty reply name gets the title "园长" appended, e.g. "张"
                            // becomes "张园长".
                            replyerView.setText(returnBeans.get(0).getRepusername() + "园长");
                        }else{
                            replyerView.setText("匿名");
                        }
                        //回复的时间
                        replyTimeView.setText(TimeUtil.formatDateTime(returnBeans.get(0).getReptime()));
                    }else{
                        layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onCancelled(String ex) {

            }
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<MailDetailRespinseBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * Rebuilds all sent URLs as one comma-separated string, e.g. ["a","b"] becomes "a,b", and
     * passes the tapped index as the start position; with no pictures loaded the string stays "".
     */
    MyRecyclerPicView.OnItemClickLitener onSendItemClickLitener = new MyRecyclerPicView.OnItemClickLitener() {
        @Override
        public void onItemClick(View view, int index, int type) {
            String urls = "";
            if(sendList != null && sendList.length > 0){
                for(int i=0;i<sendList.length;i++){
                    urls += sendList[i];
                    if(i != sendList.length -1){
                        urls += ",";
                    }
                }
            }

            Intent intent = new Intent(getActivity(), ImgGalleryActivity.class);
            intent.putExtra("IMG_GALLERY_URL",urls);
            intent.putExtra("IMG_GALLERY_POSITION", index);
            intent.putExtra("TALK_CONTENT_KEY","");
            startActivity(intent);
        }
    };

    /**
     * Same as the send listener but reads replylist, so the gallery shows only reply pictures.
     */
    MyRecyclerPicView.OnItemClickLitener onReplyItemClickLitener = new MyRecyclerPicView.OnItemClickLitener() {
        @Override
        public void onItemClick(View view, int index, int type) {
            String urls = "";
            if(replylist != null && replylist.length > 0){
                for(int i=0;i<replylist.length;i++){
                    urls += replylist[i];
                    if(i != replylist.length -1){
                        urls += ",";
                    }
                }
            }

            Intent intent = new Intent(getActivity(), ImgGalleryActivity.class);
            intent.putExtra("IMG_GALLERY_URL",urls);
            intent.putExtra("IMG_GALLERY_POSITION", index);
            intent.putExtra("TALK_CONTENT_KEY","");
            startActivity(intent);
        }
    };



    @Override
    protected int setLayout() {
        return R.layout.activity_mailbox_mail_detail_layout;
    }

    @Override
    protected void onFragmentViewCreate(View fragmentView, Bundle argument) {
        initViews(fragmentView);
        init();
        operationUI();
    }

}
