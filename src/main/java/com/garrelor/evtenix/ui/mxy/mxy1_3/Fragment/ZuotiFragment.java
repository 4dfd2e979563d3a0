/*
 * A pager page for a two-choice quiz: each instance either shows one question from a shared list
 * or, as the final page, a score summary with comment and share buttons. The factory stores the
 * page index and flags in arguments, and onCreate reads the question's codes from the static list.
 * A tap on either button locks both, compares the chosen code with the answer code, and updates
 * the static tallies in ReviewTopicActivity. It also plays a sound through PlayerService and
 * reports through ViewPagerListener. The summary page later reads those tallies, so question pages
 * must be answered before it is built.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.Fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.mxy.mxy1_3.ReviewTopicActivity;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.ZuotiBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.service.PlayerService;
import com.garrelor.evtenix.ui.mxy.mxy1_3.util.EventUtilZuoti;
import com.garrelor.evtenix.ui.mxy.mxy1_3.view.DrawableHorizontalButton;
import com.garrelor.evtenix.ui.mxy.viewPagerLazy.LazyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZuotiFragment extends Fragment implements View.OnClickListener, LazyFragmentPagerAdapter.Laziable
{
    private TextView tv_content, tv_count, tv_answer, tv_answer_result;
    private ImageView iv_content, iv_hand, iv_answer, iv_dati_over;
    private DrawableHorizontalButton btnLeft, btnRight;
    private ScrollView m_scroll;
    /**
     * Static, so every instance reads whichever list the latest newInstance call stored; all pages
     * of one quiz must be built from the same list.
     */
    private static List<ZuotiBean> list = new ArrayList<>();
    private int screenWidth;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private boolean isLast;
    /**
     * flag is this page's index into list; anno is the answer code, compared against the bean's
     * correct and error codes to judge a tap.
     */
    private int correct, error, anno, infocode, flag;
    /**
     * Question index parsed from the latest EventUtilZuoti event; while it equals list.size(),
     * taps on the answer buttons are ignored.
     */
    private int eventFlag = 0;
    private TextView tv_dati_over;
    private Button btn_comment, btn_share;
    private String shareUrl;
    private ViewPagerListener mListener;
    Intent mAudioIntent;

    /**
     * Callbacks to the host pager; set through setListener, and every call site skips them while
     * no listener is set.
     */
    public interface ViewPagerListener
    {
        void isCanScrollLeft(boolean flag);

        void scrollToNext();

        /**
         * select is 1 for the left button and 2 for the right one; questionNo comes from the
         * bean's getNo, not the page index.
         */
        void datiCount(int questionNo, int select);
    }

    /**
     * The last page holds no question, so no bean is read for it and flag may be any value there;
     * other pages need 0 <= flag < mList.size().
     */
    public static ZuotiFragment newInstance(int flag, List<ZuotiBean> mList, int infocode, String shareUrl, boolean isLast)
    {
        list = mList;
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putBoolean("isLast", isLast);
        bundle.putInt("infocode", infocode);
        bundle.putString("shareUrl", shareUrl);
        if (!isLast)
        {
            bundle.putInt("error", mList.get(flag).getError());
            bundle.putInt("correct", mList.get(flag).getCorrect());
            bundle.putInt("anno", mList.get(flag).getAnno());
        }
        ZuotiFragment testFm = new ZuotiFragment();
        testFm.setArguments(bundle);
        return testFm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        screenWidth = DeviceUtil.getScreenWidth(getActivity());
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            flag = bundle.getInt("flag");
            isLast = bundle.getBoolean("isLast");
            infocode = bundle.getInt("infocode");
            shareUrl = bundle.getString("shareUrl");
            // Codes are reread from the static list by index, so the list must not have been
            // replaced with a different one since newInstance.
            if (!isLast)
            {
                error = list.get(flag).getError();
                correct = list.get(flag).getCorrect();
                anno = list.get(flag).getAnno();
            }
        }
        // One intent is kept and reused by playMusic, closeMusic and closeMusicService, so extras
        // set by one call remain on it for the next.
        mAudioIntent= new Intent(getActivity(), PlayerService.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view;
        if (!isLast)
        {
            view = inflater.inflate(R.layout.fragment_zuoti, container, false);
            initView(view);
        } else
        {
            view = inflater.inflate(R.layout.fragment_zuoti_last, container, false);
            initLastView(view);
            // The scroll permission is only sent if setListener ran before the view was created.
            if (mListener != null)
            {
                mListener.isCanScrollLeft(true);
            }
        }
        return view;
    }

    /**
     * Needs onCreate to have run and the fragment to be attached, since both the intent and
     * getActivity() are used.
     */
    public  void playMusic(String path)
    {
        mAudioIntent.putExtra("audio_path",  path);
        mAudioIntent.putExtra("isstop_audio_key", false);
        getActivity().startService(mAudioIntent);
    }

    /**
     * Sends the same intent with the stop key set to true; the audio_path extra from the last
     * playMusic call is still on it.
     */
    public  void closeMusic()
    {
        if(mAudioIntent != null)
        {
            mAudioIntent.putExtra("isstop_audio_key", true);
            getActivity().startService(mAudioIntent);
        }
    }
    private  void closeMusicService()
    {
        if(mAudioIntent != null)
        {
            getActivity().stopService(mAudioIntent);
        }
    }
    /**
     * Stopping the whole service here ends any sound still playing when the page leaves the
     * foreground.
     */
    @Override
    public void onStop(){
        super.onStop();
      closeMusicService();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventUtilZuoti event)
    {
        // Integer.valueOf throws NumberFormatException if the event's value is not a whole number.
        eventFlag = Integer.valueOf(event.getCorrect());
        // Sent only when the event names the last question's index and fewer answers than
        // questions have been counted, so the listener is told scrolling left is not allowed yet.
        if (eventFlag == list.size() - 1 && ReviewTopicActivity.datiCount < list.size())
        {
            if (mListener != null)
            {
                mListener.isCanScrollLeft(false);
            }
        } else if (eventFlag == list.size() && mListener != null)
        {
        }
    }
    @Override
    public void onDestroyView()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initLastView(View view)
    {
        iv_dati_over = (ImageView) view.findViewById(R.id.iv_dati_over);
        tv_dati_over = (TextView) view.findViewById(R.id.tv_dati_over);
        btn_comment = (Button) view.findViewById(R.id.btn_comment);
        btn_share = (Button) view.findViewById(R.id.btn_share);
        // The static correct tally is read when this view is created, so it reflects only answers
        // given before that moment.
        showAnswer(ReviewTopicActivity.datiCorrect);
        btn_comment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.putExtra("showBottom", true);
                getActivity().setResult(1002, intent);
                getActivity().finish();
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showShare();
            }
        });
    }

    //分享
    private void showShare()
    {
        // Every link uses shareUrl with "&sharetype=rm" appended; the callback below overrides the
        // title and image only for WechatMoments and SinaWeibo, while other platforms keep the
        // values set here.
        OnekeyShare oks = new OnekeyShare();
        // title标题
        oks.setTitle(ReviewTopicActivity.brief);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareUrl + "&sharetype=rm");
        String lianjie = shareUrl + "&sharetype=rm";
        final CharSequence ence = null;
        if (TextUtils.isEmpty(ence))
        {
            oks.setText("园所质量专家 儿童成长指南");
        } else
        {
            oks.setText(ence.toString());
        }
        oks.setUrl(shareUrl + "&sharetype=rm");
        oks.setSite("数说成长");
        oks.setSiteUrl(shareUrl + "&sharetype=rm");
        oks.setImageUrl(ReviewTopicActivity.sharepic);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback()
        {
            @Override
            public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams paramsToShare)
            {
                String name = ReviewTopicActivity.title;
                if ("WechatMoments".equals(platform.getName()))
                {
                    paramsToShare.setTitle(name);
                    paramsToShare.setImageUrl(NetConstants.URL_CONFIG.sharePicPath);
                } else if ("SinaWeibo".equals(platform.getName()))
                {
                    paramsToShare.setText("title" + lianjie);
                    paramsToShare.setTitleUrl(lianjie);
                    paramsToShare.setTitle(name);
                    paramsToShare.setImageUrl(NetConstants.URL_CONFIG.sharePicPath);
                }
            }
        });
        // latitude是纬度数据
        oks.setLatitude(23.056082f);
        // longitude是经度数据
        oks.setLongitude(113.385711f);
        // 启动分享GUI
        oks.setSilent(true);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        oks.show(getActivity());
    }

    /**
     * Picks the message by the number right: 0, all of list.size(), at least list.size()*2/5 by
     * integer division, or fewer. For 10 questions the threshold is 4, so 4 right shows the "不错"
     * text; for 7 it is 14/5 = 2. A 0 score is caught first even when the list is empty.
     */
    private void showAnswer(int result)
    {
        if (result == 0)
        {
            tv_dati_over.setText("太遗憾了！您全部答错了！");
            iv_dati_over.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.dati_sorry));
        } else if (result == list.size())
        {
            tv_dati_over.setText("棒棒哒！全都答对了哟！");
            iv_dati_over.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.dati_nice));
        } else if (result >= list.size() * 2 / 5)
        {
            tv_dati_over.setText("不错哟！答对了" + result + "题");
            iv_dati_over.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.dati_nice));
        } else
        {
            tv_dati_over.setText("加油吧！您只答对" + result + "题！");
            iv_dati_over.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.dati_sorry));
        }
    }

    private void initView(View view)
    {
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        tv_answer = (TextView) view.findViewById(R.id.tv_answer);
        tv_answer_result = (TextView) view.findViewById(R.id.tv_answer_result);
        iv_content = (ImageView) view.findViewById(R.id.iv_content);
        iv_answer = (ImageView) view.findViewById(R.id.iv_answer);
        iv_hand = (ImageView) view.findViewById(R.id.iv_hand);
        m_scroll = (ScrollView) view.findViewById(R.id.m_scroll);
        btnLeft = (DrawableHorizontalButton) view.findViewById(R.id.btn_1);
        btnRight = (DrawableHorizontalButton) view.findViewById(R.id.btn_2);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        tv_content.setText(list.get(flag).getTitle());
        tv_answer.setText("解答:" + list.get(flag).getMark());
        // For flag 2 and 10 questions this gives "3/10"; the string starts with flag+1, so bstart
        // is 0 and bend is that number's length, 1 here, which colours only the current number.
        String name = flag + 1 + "/" + list.size();
        int bstart = name.indexOf("" + (flag + 1));
        int bend = bstart + ("" + (flag + 1)).length();
        SpannableStringBuilder ss = new SpannableStringBuilder(name);
        ss.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.theme_color)), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_count.setText(ss);
        ViewGroup.LayoutParams lp = iv_content.getLayoutParams();
        // Height is 16/31 of the screen width with integer division, e.g. 1080 * 16 / 31 = 557
        // pixels.
        lp.height = screenWidth * 16 / 31;
        iv_content.setLayoutParams(lp);
        Glide.with(getActivity()).load(list.get(flag).getPicpath()).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into(iv_content);

    }

    private void showCorrect()
    {
        // Bumps the static tally before asking the pager to move on, so the summary page sees the
        // updated count if it is built next.
        ReviewTopicActivity.datiCorrect++;
        if (mListener != null)
        {
            mListener.scrollToNext();
        }
        playMusic(ReviewTopicActivity.correctMusicPath);
        Log.d("ZuotiFragment", "答对了");
        tv_answer_result.setText("恭喜你，答对啦！");
        iv_answer.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.answer_correct));
        btnLeft.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.background_button_yellow));
        Drawable img = getActivity().getResources().getDrawable(R.mipmap.dui_white);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        btnLeft.setCompoundDrawables(img, null, null, null);
    }

    private void showError()
    {
        ReviewTopicActivity.datiError++;
        playMusic(ReviewTopicActivity.errorMusicPath);
        Log.d("ZuotiFragment", "答错了");
        tv_answer.setVisibility(View.VISIBLE);
        // The explanation stays hidden, but still takes its layout space, when the bean's mark is
        // null or empty; only a wrong answer shows it.
        if (list.get(flag).getMark() == null || list.get(flag).getMark().equals(""))
        {
            tv_answer.setVisibility(View.INVISIBLE);
        }
        tv_answer_result.setText("有点遗憾，再接再厉啦！");
        iv_answer.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.answer_error));
        btnRight.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.background_button_yellow));
        Drawable img = getActivity().getResources().getDrawable(R.mipmap.cuo_white);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        btnRight.setCompoundDrawables(img, null, null, null);
    }

    /**
     * Handles only what == 1, which onClick posts to scroll the page to its bottom once the result
     * views are showing.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 1)
            {
                m_scroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }
    };

    @Override
    public void onClick(View v)
    {
        // The 200 ms delay lets the views made visible below lay out before fullScroll measures
        // the content.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        handler.sendMessageDelayed(msg, 200);
        tv_answer_result.setVisibility(View.VISIBLE);
        // Both buttons are locked on the first tap, so each question takes exactly one answer and
        // the tallies count it once.
        btnLeft.setClickable(false);
        btnRight.setClickable(false);
        iv_hand.setVisibility(View.VISIBLE);
        iv_answer.setVisibility(View.VISIBLE);
        if (eventFlag != list.size())
        {
            switch (v.getId())
            {
                case R.id.btn_1:
                    closeMusic();
                    if (mListener != null)
                    {
                        mListener.datiCount(list.get(flag).getNo(), 1);
                    }

                    // The left button is right only when the answer code equals the bean's correct
                    // code, and the right button only when it equals the error code; if anno
                    // matches neither, both choices count as errors.
                    if (anno == (correct))
                    {
                        showCorrect();
                    } else
                    {
                        showError();
                    }
                    break;
                case R.id.btn_2:
                    closeMusic();
                    if (mListener != null)
                    {
                        mListener.datiCount(list.get(flag).getNo(), 2);
                    }
                    if (anno == (error))
                    {
                        showCorrect();
                    } else
                    {
                        showError();
                    }
                    break;
            }
        }
    }

    /**
     * Call this before the page's view is created, or the last page's initial
     * isCanScrollLeft(true) call is skipped.
     */
    public void setListener(ViewPagerListener listener)
    {
        mListener = listener;
    }
}
