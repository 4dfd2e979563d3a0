/*
 * Shows the invitation screen for the currently selected student: an invitation code fetched from
 * one endpoint and a list of relatives already following that student fetched from another.
 * operationUI writes the student's name into the labels and fires both requests, pull-to-refresh
 * fires them again, and every success or error callback ends the refresh and closes the wait
 * dialog. The invite button opens a bottom popup whose entries send the code's share text through
 * chat or SMS intents, while the about link opens InviteDescAct with a URL built from request
 * parameters. mInviteInfoBean, set by the code request, is where onClick gets the share text.
 */
package com.garrelor.evtenix.ui.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshScrollView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.mob.tools.utils.UIHandler;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.StudentInfo;
import com.garrelor.evtenix.net.bean.mine.FocusedFriendBean;
import com.garrelor.evtenix.net.bean.mine.InviteInfoBean;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
  * 邀请首页界面
  */
@ContentView(R.layout.activity_mine_invite_home)
public class InViteHomeActivity extends TempTitleBarActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback
{
    @ViewInject(R.id.scrollviewPull)
    PullToRefreshScrollView    scrollviewPull;

    @ViewInject(R.id.tv_name_invite)
    TextView                   tv_name_invite;

    @ViewInject(R.id.tv_invite_num)
    TextView                   tv_invite_num;

    @ViewInject(R.id.tv_name_aleade)
    TextView                   tv_name_aleade;

    @ViewInject(R.id.lv_list)
    ListView                   lv_list;

    @ViewInject(R.id.tv_invite)
    TextView                   tv_invite;

    @ViewInject(R.id.tv_about)
    TextView                   tv_about;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Holds the invitation code from the latest successful code response, and stays empty until
     * one arrives.
     */
    String                     invite_num = "";
    StudentInfo                mStudentInfo;
    InviteAdapter              mAdapter;
    /**
     * Stays null until the first successful code response, so a share made before then sends an
     * empty string.
     */
    InviteInfoBean             mInviteInfoBean = null;
    
    @Override
    protected void initTitleBar()
    {
        super.initTitleBar();
        getTitlebar().setTitle("邀请亲友");
    }

    @Override
    protected void init()
    {
        // Must be created here before operationUI runs, because both fetch methods post through
        // this manager.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);

        mAdapter = new InviteAdapter();
        // The adapter starts with no list, so the ListView shows zero rows until the friend
        // request succeeds.
        lv_list.setAdapter(mAdapter);
    }

    @Override
    protected void setLayoutView()
    {

    }

    @Override
    protected void findViews()
    {

    }

    @Override
    protected void setListeners()
    {

        tv_invite.setOnClickListener(this);
        tv_about.setOnClickListener(this);

        // 下拉刷新控件的刷新监听
        scrollviewPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                // Both requests are sent again and each one calls onRefreshComplete when it
                // finishes, so the indicator stops at the first reply.
                getInviteNumToService();
                getFriendToService();
            }
        });
    }


    @Override
    protected void operationUI()
    {

        LoginDeal childInfo = getChildInfo();
        // Guards against missing login data or an index past the list end, e.g. studentIndex 2
        // with two students skips the labels and leaves the layout's own text.
        if(childInfo!=null&&childInfo.getStudentlist()!=null && childInfo.getStudentlist().size() > UserInfoStatic.studentIndex)
        {
            mStudentInfo = childInfo.getStudentlist().get(UserInfoStatic.studentIndex);
            if(mStudentInfo!=null)
            {
                tv_name_invite.setText(mStudentInfo.getStudentname()+"的专属邀请码");
                tv_name_aleade.setText("已关注"+mStudentInfo.getStudentname()+"的亲友");
            }
        }

        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic minimum size first.
        Drawable send = getResources().getDrawable(R.mipmap.invite_about_pic);
        send.setBounds(0, 0, send.getMinimumWidth(), send.getMinimumHeight());
        tv_about.setCompoundDrawables(send, null, null, null);

        // First load of the screen's data, and the same two calls that pull-to-refresh repeats.
        getInviteNumToService();
        getFriendToService();
    }

    @Override
    protected void findExtras()
    {
        setFragmentPageCode("31091003");
    }

    @Override
    protected void clearMemory()
    {

    }

    /**
     * 获取好友列表
     */
    private void getFriendToService()
    {

        List<Object> mList = new ArrayList<>();
        Map<String, String> params = getRequestMessage(mList, "509003", null, "09", null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.focused, params, "获取已经关注的亲友信息接口:", new AsyncHttpManagerMiddle.ResultCallback<List<FocusedFriendBean>>()
        {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<FocusedFriendBean> data)
            {
                // The refresh is ended whatever the result; the list is replaced only on a success
                // code with at least one entry, so an empty reply keeps the rows already shown.
                dismissWaitDialog();
                scrollviewPull.onRefreshComplete();
                if(null != responseHeader && responseHeader.getRspcode().equals(getResources().getString(R.string.success_code)) && (data != null && data.size() > 0))
                {
                    mAdapter.setData(data);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable io)
            {
                dismissWaitDialog();
                scrollviewPull.onRefreshComplete();
                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onCancelled(String arg0)
            {

            }

            @Override
            public Type getType()
            {
                // The TypeToken keeps the full generic type so the response body parses into a
                // list of FocusedFriendBean.
                return new TypeToken<ResponseMessage<List<FocusedFriendBean>>>(){}.getType();
            }
        });
    }

    private LoginDeal getChildInfo()
    {
        LoginDeal mLoginDeal =  LoginHelperUtil.getLoginData();
        return mLoginDeal;
    }
    /**
     * 获取邀请码
     */
    private void getInviteNumToService()
    {
        List<Object> mList = new ArrayList<>();
        Map<String, String> params = getRequestMessage(mList, "517004", null, "09", null, null, null, null, null, null, null, null);

        // Only this request opens the wait dialog, but both callbacks of both requests dismiss it.
        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.inviteinfo, params, "获取邀请码信息接口:", new AsyncHttpManagerMiddle.ResultCallback<List<InviteInfoBean>>()
        {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<InviteInfoBean> data)
            {
                scrollviewPull.onRefreshComplete();
                dismissWaitDialog();
                // Only the first element of the returned list is used; later elements are ignored.
                if((data != null && data.size() > 0) && responseHeader.getRspcode().equals(getResources().getString(R.string.success_code)))
                {
                    mInviteInfoBean = data.get(0);
                    if(mInviteInfoBean!=null)
                    {
                        invite_num  = mInviteInfoBean.getInvitationcode();
                        // The same code is kept in invite_num and shown in tv_invite_num.
                        tv_invite_num.setText(invite_num);
                    }
                }
            }

            @Override
            public void onError(Throwable io)
            {
                scrollviewPull.onRefreshComplete();
                dismissWaitDialog();
                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onCancelled(String arg0)
            {
            }

            @Override
            public Type getType()
            {
                return new TypeToken<ResponseMessage<List<InviteInfoBean>>>(){}.getType();
            }
        });
    }


    @Override
    public void onClick(View view)
    {
        // Every tap first closes and discards the popup, so llt_cancle, which has no case below,
        // simply dismisses it, and the next invite tap rebuilds the popup and checks again which
        // clients are installed.
        if(popupWindow!=null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
            popupWindow = null;
        }

        // Falls back to an empty share text when no code response has arrived yet.
        String share_content = "";
        if(mInviteInfoBean!=null)
        {
            share_content = mInviteInfoBean.getMsgtext();
        }
        // ShareSDK is initialised on each click, before showPopupWindow looks up platforms through
        // it.
        ShareSDK.initSDK(this);

        switch (view.getId())
        {
            case R.id.llt_weixin: //微信好友

                share_WxFriend(share_content);
                break;
            case R.id.llt_qq://qq
                share_qq(share_content);
                break;
            case R.id.llt_message://短信
                share_ShortMessage(share_content);
                break;
            case R.id.tv_invite://邀请好友
                showPopupWindow();
                break;
            case R.id.tv_about://关于邀请码

                Intent intent = new Intent(InViteHomeActivity.this, InviteDescAct.class);

                List<Object> mList = new ArrayList<>();
                Map<String, String> params = getRequestMessage(mList, "517007", null, "09", null, null, null, null, null, null, null, null);

                // Each parameter is appended as "&key=value" in the map's key-set order and
                // without encoding, so the base URL is expected to carry a query part already;
                // e.g. params {a=1, b=2} turn base into base&a=1&b=2.
                String mURl = NetConstants.URL_CONFIG.aboutinvite;
                Set<String> keyset = params.keySet();
                for (String key : keyset)
                {
                    mURl += ("&" + key + "=" + params.get(key));
                }

                // InviteDescAct reads the "title" and "url" extras; no "flag" is passed, so it
                // loads this URL unchanged.
                intent.putExtra("title","关于邀请码");
                intent.putExtra("url",mURl);
                startActivity(intent);
                break;
        }
    }

    /**
     * Null before the first invite tap and again after each onClick, which forces showPopupWindow
     * to build a fresh popup.
     */
    PopupWindow popupWindow =null;

    private void showPopupWindow()
    {
        // Content and listeners are set up only when a new popup instance is created.
        if (null == popupWindow)
        {
            View contentView = LayoutInflater.from(this).inflate(R.layout.invite_popuwindow, null);
            // The popup is focusable, and the background drawable set below is what lets it close
            // on an outside touch on older platform versions.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            Platform circle = ShareSDK.getPlatform(this, Wechat.NAME);
            Platform circleQQ = ShareSDK.getPlatform(this, QQ.NAME);

            // An entry is hidden when ShareSDK reports its client as not valid, and only visible
            // entries get the click listener.
            if(!circle.isClientValid())
            {
                contentView.findViewById(R.id.llt_weixin).setVisibility(View.GONE);
            }else
            {
                contentView.findViewById(R.id.llt_weixin).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.llt_weixin).setOnClickListener(this);
            }

            if(!circleQQ.isClientValid())
            {
                contentView.findViewById(R.id.llt_qq).setVisibility(View.GONE);
            }else
            {
                contentView.findViewById(R.id.llt_qq).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.llt_qq).setOnClickListener(this);
            }

            // SMS and cancel are always offered, whatever clients are installed.
            contentView.findViewById(R.id.llt_message).setOnClickListener(this);
            contentView.findViewById(R.id.llt_cancle).setOnClickListener(this);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Anchored to the bottom of llt_main, which must exist in this activity's layout.
        popupWindow.showAtLocation((View) findViewById(R.id.llt_main), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 分享到QQ
     */
    private void share_qq(String share_content)
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,share_content);
        sendIntent.setType("text/plain");
        // An explicit component is targeted, so startActivity throws ActivityNotFoundException if
        // that app is missing; the popup hides this entry when the client is not valid.
        sendIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        startActivity(sendIntent);
    }

    /**
     * 分享到微信朋友
     */
    private void share_WxFriend(String share_content)
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,share_content);
        sendIntent.setType("text/plain");
        // Same explicit-component send as share_qq, aimed at the Wechat client's share activity.
        sendIntent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        startActivity(sendIntent);
    }

    private void share_ShortMessage(String share_content)
    {
        // Opens the SMS composer through ACTION_VIEW with the mms-sms type, passing the text in
        // the sms_body extra.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("sms_body", share_content);
        sendIntent.setType("vnd.android-dir/mms-sms");
        startActivity(sendIntent);
    }


    @Override
    protected void onDestroy()
    {
        // Any exception from the ShareSDK shutdown is swallowed so that super.onDestroy always
        // runs.
        try
        {
            ShareSDK.logDemoEvent(2, null);
            ShareSDK.stopSDK(this);
        }catch (Exception e)
        {

        }
        super.onDestroy();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap)
    {
        // The listener callbacks forward to handleMessage through UIHandler, with arg1 coding the
        // outcome: 1 success, 2 failure, 3 cancelled.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = android.R.attr.action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable)
    {
        throwable.printStackTrace();
        // 操作失败的处理代码
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = android.R.attr.action;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action)
    {

        // 操作取消的处理代码
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = android.R.attr.action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message message)
    {

        // The text from actionToString survives only when arg1 is none of 1, 2 or 3; otherwise it
        // is replaced by the matching result text.
        String showmessage = MotionEvent.actionToString(message.arg2);
        switch (message.arg1)
        {
            case 1:
                showmessage = "分享成功";
                break;
            case 2:
                showmessage = "分享失败";
                break;
            case 3:
                showmessage = "分享已取消";
                break;
        }
        MyToast.makeMyText(this, showmessage);
        // Returns false after showing the toast.
        return false;
    }


    /**
     * Backs lv_list with the followed-friend list. setData only swaps the list reference, so the
     * caller must call notifyDataSetChanged afterwards.
     */
    private class InviteAdapter extends BaseAdapter
    {

        List<FocusedFriendBean> mFocusedFriendBeans;

        public List<FocusedFriendBean> getData()
        {
            return mFocusedFriendBeans;
        }

        public void setData(List<FocusedFriendBean> mData)
        {
            this.mFocusedFriendBeans = mData;
        }

        @Override
        public int getCount()
        {
            // A null list counts as zero rows, so the ListView can render before the first
            // response.
            return mFocusedFriendBeans != null ? mFocusedFriendBeans.size() : 0;
        }

        @Override
        public FocusedFriendBean getItem(int i)
        {
            return mFocusedFriendBeans.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            HoldeView mHoldeView;
            // Row views are recycled: a new row is inflated once and its TextViews are cached in a
            // HoldeView tag, which is read back on reuse.
            if(view==null)
            {
                mHoldeView = new HoldeView();
                view = LayoutInflater.from(InViteHomeActivity.this).inflate(R.layout.invited_friend_item,null);
                mHoldeView.tv_name = (TextView) view.findViewById(R.id.tv_name);
                mHoldeView.tv_relation = (TextView) view.findViewById(R.id.tv_relation);
                view.setTag(mHoldeView);
            }else
            {
                mHoldeView = (HoldeView) view.getTag();
            }
            FocusedFriendBean mFocusedFriendBean = mFocusedFriendBeans.get(i);
            if(mFocusedFriendBean!=null)
            {
                String mParentname = mFocusedFriendBean.getParentname();
                // The name is suffixed with "(自己)" when the parent name equals the logged-in
                // username, otherwise with the parent name, e.g. a parent name of Li gives name +
                // "(Li)".
                if(!TextUtils.isEmpty(mParentname)&& mParentname.equals(UserInfoStatic.username))
                {
                    mHoldeView.tv_name.setText(mFocusedFriendBean.getChildreltname()+"(自己)");
                }else
                {
                    mHoldeView.tv_name.setText(mFocusedFriendBean.getChildreltname()+"("+mParentname+")");
                }

                mHoldeView.tv_relation.setText("看护人");

                // The "看护人" label is shown only when isflag is "0" and hidden for any other value.
                if(mFocusedFriendBean.getIsflag().equals("0"))
                {
                    mHoldeView.tv_relation.setVisibility(View.VISIBLE);
                }else
                {
                    mHoldeView.tv_relation.setVisibility(View.GONE);
                }
            }
            return view;
        }
    }

    /**
     * Caches the two TextViews of one row so getView avoids repeated findViewById calls.
     */
    private class HoldeView
    {
        TextView tv_name,tv_relation;
    }

}
