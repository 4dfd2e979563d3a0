/*
 * Shows one two-choice quiz question as a pager page or, when built with isLast, a closing page
 * with the score summary and buttons to go back or share. Each page registers with EventBus; an
 * EventUtilZuoti event carries the current page index, which reloads the answer key (error,
 * correct, anno) from that list entry or, past the last question, fills in the summary. A tap on
 * either button locks both, compares anno with that button's key value, bumps static counters on
 * ReviewTopicActivity, plays a sound through PlayerService and reports to the host through
 * ViewPagerListener, which the host must set with setListener.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.bumptech.glide.Glide;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.mxy.mxy1_3.ReviewTopicActivity;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.ZuotiBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.service.PlayerService;
import com.garrelor.evtenix.ui.mxy.mxy1_3.util.EventUtilZuoti;
import com.garrelor.evtenix.ui.mxy.mxy1_3.view.DrawableHorizontalButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 做题模块碎片
 */

@SuppressLint("ValidFragment")
public class ZuotiFragment1 extends Fragment implements View.OnClickListener {
    private DrawableHorizontalButton btnLeft;
    private DrawableHorizontalButton btnRight;
    /**
     * Key value for the right button: a tap on btn_2 counts as correct when anno equals it.
     */
    private int error;
    /**
     * Key value for the left button: a tap on btn_1 counts as correct when anno equals it.
     */
    private int correct;
    private List<ZuotiBean> list;
    private boolean isLast;
    private View view;
    /**
     * Index into list of the question this page shows; also used for the "n/total" counter.
     */
    private int flag;
    private ViewPagerListener mListener;
    private TextView tv_content;
    private TextView tv_count;
    private TextView tv_answer;
    private TextView tv_answer_result;
    private ImageView iv_content;
    private ImageView iv_answer;
    private ScrollView m_scroll;
    private ImageView iv_hand;
    private int screenWidth;
    /**
     * Expected answer of the current question, compared against correct or error in onClick.
     */
    private int anno;
    private TextView tv_dati_over;
    private ImageView iv_dati_over;
    /**
     * Last page index received in onEventMainThread; onClick uses it to choose which list entry's
     * number goes to datiCount.
     */
    private int eventFlag;
    /**
     * One intent reused for every PlayerService call, so extras set by playMusic stay on it when
     * closeMusic reuses it.
     */
    Intent mAudioIntent;
    /**
     * Total question count; it bounds the key reload in onEventMainThread and sets the score tiers
     * in showAnswer.
     */
    private int timeNum;
    private Button btn_comment;
    private Button btn_share;
    private String shareUrl;

    /**
     * Every value the page needs comes in here; list must hold at least one element because
     * onCreate reads index 0.
     */
    public ZuotiFragment1(List<ZuotiBean> list, boolean isLast, int flag, int timeNum, String shareUrl, int infocode) {
        this.list = list;
        this.isLast = isLast;
        this.flag = flag;
        this.timeNum = timeNum;
        this.shareUrl = shareUrl;
        this.infocode = infocode;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so each page gets events for the whole
        // fragment lifetime, even while off screen.
        EventBus.getDefault().register(this);
        screenWidth = DeviceUtil.getScreenWidth(getActivity());
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        mAudioIntent = new Intent(getActivity(), PlayerService.class);
        // Seeds the answer key from the first question so a tap works before any page-change event
        // has arrived.
        error = list.get(0).getError();
        correct = list.get(0).getCorrect();
        anno = list.get(0).getAnno();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls so the pager can reuse it without
        // losing the answered state.
        if (view == null) {
            if (!isLast) {
                view = inflater.inflate(R.layout.fragment_zuoti, null);
                initView(view);
            } else {
                view = inflater.inflate(R.layout.fragment_zuoti_last, null);
                initLastView(view);
            }
        } else {
            // A cached view may still be attached to its old container; Android throws
            // IllegalStateException if a view that has a parent is added again, so it is detached
            // first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initLastView(View view) {
        iv_dati_over = (ImageView) view.findViewById(R.id.iv_dati_over);
        tv_dati_over = (TextView) view.findViewById(R.id.tv_dati_over);
        btn_comment = (Button)view. findViewById(R.id.btn_comment);
        btn_share = (Button) view.findViewById(R.id.btn_share);
        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("showBottom", true);
                // Result code 1002 with showBottom=true tells the calling activity how this screen
                // closed; finish() then returns to it.
                getActivity().setResult(1002, intent);
                getActivity().finish();
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
    }

    private void initView(View view) {
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        tv_answer = (TextView) view.findViewById(R.id.tv_answer);
        tv_answer_result = (TextView) view.findViewById(R.id.tv_answer_result);
        iv_content = (ImageView) view.findViewById(R.id.iv_content);
        iv_answer = (ImageView) view.findViewById(R.id.iv_answer);
        iv_hand = (ImageView) view.findViewById(R.id.iv_hand);
        m_scroll = (ScrollView) view.findViewById(R.id.m_scroll);
        btnLeft = (DrawableHorizontalButton) view
                .findViewById(R.id.btn_1);
        btnRight = (DrawableHorizontalButton) view
                .findViewById(R.id.btn_2);

        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        tv_content.setText(list.get(flag).getTitle());
        tv_answer.setText("解答:"+list.get(flag).getMark());

        // Integer addition happens before the string join: with flag=2 and timeNum=10 this gives
        // "3/10".
        String name = flag + 1 + "/" + timeNum;
        // The current number always starts the string, so bstart is 0 and bend is its digit count,
        // e.g. 0 and 1 for "3/10", coloring only the "3".
        int bstart = name.indexOf((flag + 1) + "");
        int bend = bstart + ((flag + 1) + "").length();
        SpannableStringBuilder ss = new SpannableStringBuilder(name);
        ss.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.theme_color)), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_count.setText(ss);

        ViewGroup.LayoutParams lp = iv_content.getLayoutParams();
        // Keeps a 31:16 width-to-height ratio: for a 1080-pixel screen width, 1080*16/31 is 557
        // after integer division.
        lp.height = screenWidth * 16 / 31;
        iv_content.setLayoutParams(lp);
        Glide.with(getActivity()).load(list.get(flag).getPicpath()).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into(iv_content);
    }

    @Subscribe
    public void onEventMainThread(EventUtilZuoti event) {
        // Every registered page gets this event and switches its key to the question at this
        // index, not only the page that shows it.
        eventFlag = Integer.valueOf(event.getCorrect());
        // On the last question page, left scrolling is turned off while
        // ReviewTopicActivity.datiCount is still below the list size.
        if (eventFlag == list.size() -1 && ReviewTopicActivity.datiCount < list.size()) {
            if (mListener != null) {
                mListener.isCanScrollLeft(false);
            }
        } else if (mListener != null && eventFlag == list.size()) {
        }
        // Indices below timeNum load that question's key; any larger index means the quiz is over
        // and the summary uses the shared correct count.
        if (eventFlag < timeNum) {
            error = list.get(eventFlag).getError();
            correct = list.get(eventFlag).getCorrect();
            anno = list.get(eventFlag).getAnno();
        } else {
            // Writes into tv_dati_over and iv_dati_over, which only initLastView assigns.
            showAnswer(ReviewTopicActivity.datiCorrect);
        }
    }

    /** 使用自定义的Dialog */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(ReviewTopicActivity.title);
        oks.setTitleUrl( shareUrl+"&sharetype=rm");
        // Same link sent as title link, URL and site link; kept final so the customize callback
        // below can use it.
        final String lianjie = shareUrl+"&sharetype=rm";
        CharSequence ence = null;
        if(!TextUtils.isEmpty(ReviewTopicActivity.brief)){
            // The brief is HTML, so it is turned into styled text and later flattened with
            // toString() to drop the markup.
            ence = Html.fromHtml(ReviewTopicActivity.brief);
        }
        // text是分享文本，所有平台都需要这个字段
        if(TextUtils.isEmpty(ence)){
            // Falls back to a fixed text when the brief is missing or yields empty text, since
            // every platform needs a text field.
            oks.setText("园所质量专家 儿童成长指南");
        }else{
            oks.setText(ence.toString());
        }
        oks.setUrl(shareUrl+"&sharetype=rm");

        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("数说成长");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(shareUrl+"&sharetype=rm");
        oks.setImageUrl(ReviewTopicActivity.sharepic);
        // Runs per chosen platform just before sending, replacing the shared title, image and text
        // for the two named platforms only.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                String name = "这是我的答题结果，快来看看吧!";
                if("WechatMoments".equals(platform.getName())){
                    paramsToShare.setTitle(name);
                    paramsToShare.setImageUrl(ReviewTopicActivity.sharepic);
                }else if("SinaWeibo".equals(platform.getName())){
                    paramsToShare.setText("title"+lianjie);
                    paramsToShare.setTitleUrl(lianjie);
                    paramsToShare.setTitle(name);
                    paramsToShare.setImageUrl(ReviewTopicActivity.sharepic);
                }
            }
        });

        oks.setLatitude(23.056082f);
        oks.setLongitude(113.385711f);
        // Silent mode with dialog style, and SSO disabled for authorization, before show() opens
        // the share UI over the activity.
        oks.setSilent(true);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        // 启动分享GUI
        oks.show(getActivity());
    }

    /** 答对用户 */
    private void showCorrect() {
        // Static counter on ReviewTopicActivity, shared by every page, later passed to showAnswer.
        ReviewTopicActivity.datiCorrect++;
        /** 滑动到下一题 */
        if (mListener != null) {
            // A correct answer moves the pager forward at once; a wrong one stays so the
            // explanation can be read.
            mListener.scrollToNext();
        }
        playMusic(ReviewTopicActivity.correctMusicPath);
        Log.d("ZuotiFragment","答对了");
        tv_answer_result.setText("恭喜你，答对啦！");
        iv_answer.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.answer_correct));
    }

    /** 答错用户 */
    private void showError() {
        ReviewTopicActivity.datiError++;
        playMusic(ReviewTopicActivity.errorMusicPath);
        Log.d("ZuotiFragment","答错了");
        tv_answer.setVisibility(View.VISIBLE);
        // With no explanation text the view is made INVISIBLE rather than GONE, so the layout
        // keeps its space.
        if (list.get(flag).getMark() == null || list.get(flag).getMark().equals(""))
        {
            tv_answer.setVisibility(View.INVISIBLE);
        }
        tv_answer_result.setText("有点遗憾，再接再厉啦！");
        iv_answer.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.answer_error));
    }

    /** 做题结束时 */
    private void showAnswer(int result) {
        // Order matters: zero and a full score are checked before the threshold. For timeNum=10
        // the threshold is 10*2/5=4, so 4 to 9 correct gets the good message; for timeNum=2 it is
        // 0, which the first branch already handles.
        if (result == 0) {
            tv_dati_over.setText("太遗憾了！您全部答错了！");
            iv_dati_over.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.dati_sorry));
        } else if (result == timeNum) {
            tv_dati_over.setText("棒棒哒！全都答对了哟！");
            iv_dati_over.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.dati_nice));
        } else if (result >= timeNum * 2 / 5) {
            tv_dati_over.setText("不错哟！答对了" + result + "题");
            iv_dati_over.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.dati_nice));
        } else {
            tv_dati_over.setText("加油吧！您只答对" + result + "题！");
            iv_dati_over.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.dati_sorry));
        }
    }

    @Override
    public void onClick(View v) {
        // The 200 ms delay lets the newly shown result views lay out before the handler scrolls to
        // the bottom.
        final Message msg = handler.obtainMessage();
        msg.what = 1;
        handler.sendMessageDelayed(msg, 200);
        tv_answer_result.setVisibility(View.VISIBLE);
        // Both buttons are locked after the first tap, so each page can be answered once.
        btnLeft.setClickable(false);
        btnRight.setClickable(false);
        iv_hand.setVisibility(View.VISIBLE);
        iv_answer.setVisibility(View.VISIBLE);
        if (flag != list.size()) {
            switch (v.getId()) {
                case R.id.btn_1:
                    btnLeft.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.background_button_yellow));
                    Drawable img = getActivity().getResources().getDrawable(R.mipmap.dui_white);
                    // setCompoundDrawables draws nothing without bounds, so the icon's natural
                    // size is set first.
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    btnLeft.setCompoundDrawables(img, null, null, null);
                    /** 暂停自动播放 */
                    closeMusic();
                    if (mListener != null) {
                        // Reports the question number and which button was pressed, 1 for left and
                        // 2 for right.
                        mListener.datiCount(list.get(eventFlag).getNo(), 1);
                    }
                    if (anno == correct) {
                        showCorrect();
                    } else {
                        showError();
                    }

                    break;
                case R.id.btn_2:
                    btnRight.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.background_button_yellow));
                    Drawable img2 = getActivity().getResources().getDrawable(R.mipmap.cuo_white);
                    img2.setBounds(0, 0, img2.getMinimumWidth(), img2.getMinimumHeight());
                    btnRight.setCompoundDrawables(img2, null, null, null);
                     /* 暂停自动播放 */
                    closeMusic();

                    if (mListener != null) {
                        mListener.datiCount(list.get(eventFlag).getNo(), 2);
                    }
                    if (anno == error) {
                        showCorrect();
                    } else {
                        showError();
                    }
                    break;
            }
        }
    }

    /** 播放音效 */
    public void playMusic(String path){
        // isstop_audio_key=false asks the service to play; closeMusic sends the same intent with
        // true to stop.
        mAudioIntent.putExtra("audio_path", path);
        mAudioIntent.putExtra("isstop_audio_key", false);
        getActivity().startService(mAudioIntent);
    }

    /** 停止播放音效 */
    public void closeMusic(){
        // Returns quietly if called before onCreate has built the intent.
        if(mAudioIntent == null)
            return;
        mAudioIntent.putExtra("isstop_audio_key", true);
        getActivity().startService(mAudioIntent);
    }

    /** 停止播放服务 */
    private void closeMusicService(){
        if(mAudioIntent == null)
            return;
        // Ends the service outright, unlike closeMusic, which only sends a stop request.
        getActivity().stopService(mAudioIntent);
    }

    public void setListener(ViewPagerListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks the host implements: advance the pager, allow or block left scrolling, and record
     * an answer.
     */
    public interface ViewPagerListener {
        public void scrollToNext();

        public void isCanScrollLeft(boolean isCanScroll);

        public void datiCount(int no,int i);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Only message code 1 is used, posted by onClick to reveal the result area at the
                // bottom of the scroll view.
                m_scroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }
    };
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private int infocode;

}
