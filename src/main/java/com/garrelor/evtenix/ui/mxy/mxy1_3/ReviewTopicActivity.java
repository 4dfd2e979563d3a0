/*
 * Loads the evaluation questions for the infocode taken from the intent and builds one
 * ZuotiFragment1 page per question, plus one extra final page, in a CustomViewPager. It then sends
 * every answer to the server once all questions are answered. The intent extras must be stored by
 * findExtras before init sends the question request, because the request reads infocode. Fragments
 * report back through ViewPagerListener: datiCount records an answer and can trigger submission,
 * scrollToNext moves the pager, and isCanScrollLeft forwards a flag. Answers and counters live in
 * static fields, so they are cleared in init, findViews and clearMemory.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.mxy.mxy1_3.Fragment.ZuotiFragment1;
import com.garrelor.evtenix.ui.mxy.mxy1_3.adapter.Zuoti1FragmentAdapter;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.DatiCommitBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.DatiCommitBeanRequest;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.ZuotiBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.ZuotiBeanRequest;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.ZuotiBeanone;
import com.garrelor.evtenix.ui.mxy.mxy1_3.util.CommomUtil;
import com.garrelor.evtenix.ui.mxy.mxy1_3.util.EventUtilZuoti;
import com.garrelor.evtenix.ui.mxy.mxy1_3.view.CustomViewPager;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 评测题目
 */
public class ReviewTopicActivity extends TempFragmentActivity implements View.OnClickListener, ZuotiFragment1.ViewPagerListener {

    private ImageView iv_return;
    private TextView tv_arrow, tv_title;
    /**
     * Static, so it outlives this activity instance; it is sent in the question request, handed to
     * every page and attached to each submitted answer.
     */
    public static int infocode;
    /**
     * Of these intent values, only shareUrl is read in this class, and it is passed to each page.
     */
    public static String webUrl, title, picpath, content, collect, infotime, shareUrl, sharepic, brief;
    //分页的逻辑
    private int perpage = 1;
    private int pagesize = 10;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Replaced by the server response; only its first element is ever read.
     */
    private List<ZuotiBeanone> zuotiList = new ArrayList<>();
    /**
     * Question count from the response's getNum(), not the list size; the pager holds timuNum + 1
     * pages.
     */
    private int timuNum = 0;
    private List<ZuotiFragment1> fragmentList = new ArrayList<>();
    private Zuoti1FragmentAdapter adapter;
    /**
     * Question details of the first response element; commitDati walks this list to build one
     * answer entry per question.
     */
    private List<ZuotiBean> detailList;
    private boolean isCommit = false;
    private CustomViewPager viewPager;

    //选择答案集合
    public static Map<Integer, Integer> mMap = new HashMap<>();
    //做题
    public static int datiCount = 0;
    //做题正确个数
    public static int datiCorrect = 0;
    //做题错误个数
    public static int datiError = 0;

    //音频
    public static String errorMusic;
    public static String correctMusic;

    //音频路径（系统存储空间路径）
    public static String bathPath = CommomUtil.getSdPath() + "/mxy/dati/music";
    /**
     * Both download targets sit under bathPath, which is computed once when the class loads.
     */
    public static String errorMusicPath = bathPath + "/errorMusic";
    public static String correctMusicPath = bathPath + "/correctMusic";


    @Override
    protected void init() {
        // The counters and answer map are static and keep values from an earlier session, so they
        // are zeroed before new questions load.
        datiCount = 0;
        datiError = 0;
        datiCorrect = 0;
        mMap.clear();
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        getDataFromService(true);

    }

    /**
     * Builds the pages: indexes 0..timuNum-1 get false and index timuNum gets true. For timuNum =
     * 3, pages 0, 1 and 2 get false and page 3 gets true. Every page receives the full detail
     * list, its own index and the total.
     */
    private void initFragment() {
        for (int i = 0; i < timuNum + 1; i++) {
            // With timuNum = 0 the loop still runs once for i = 0, so this toast and return happen
            // before any adapter is set.
            if (timuNum == 0) {
                MyToast.makeMyText(ReviewTopicActivity.this, "此课程没有题目");
                return;
            }
            if (i == timuNum) {
                ZuotiFragment1 zf = new ZuotiFragment1(zuotiList.get(0).getDetail(), true, i, timuNum, shareUrl, infocode);
                zf.setListener(this);
                fragmentList.add(zf);
            } else {
                ZuotiFragment1 zf = new ZuotiFragment1(zuotiList.get(0).getDetail(), false, i, timuNum, shareUrl, infocode);
                zf.setListener(this);
                fragmentList.add(zf);
            }
        }
        adapter = new Zuoti1FragmentAdapter(getSupportFragmentManager(), (ArrayList) fragmentList);
        viewPager.setAdapter(adapter);
        // With a single question, false is passed at the start; datiCount passes true once that
        // question is answered.
        if (timuNum == 1) {
            viewPager.setCanScroolLeft(false);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {//界面切换监听
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                viewPager.getCurrentItem();
            }

            @Override
            public void onPageSelected(int position) {//当界面切换结束后调用
                // Publishes the new position as a string on the default EventBus.
                EventBus.getDefault().post(new EventUtilZuoti(position + ""));
                // On the last question page (index timuNum - 1), false is passed until every
                // question is answered. For timuNum = 3 at position 2, datiCount 2 gives false and
                // datiCount 3 gives true. All other pages, including the final page timuNum, get
                // true.
                if (position == timuNum - 1) {
                    if (datiCount < timuNum) {
                        viewPager.setCanScroolLeft(false);
                    } else {
                        viewPager.setCanScroolLeft(true);
                    }
                } else {
                    viewPager.setCanScroolLeft(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * Sends a single request entry that carries infocode, wrapped by NetParamtProvider with fixed
     * codes; the results arrive on the callback below.
     */
    private void getDataFromService(boolean isShowDialog) {
        List<ZuotiBeanRequest> dealList = new ArrayList<>();
        ZuotiBeanRequest commentCommitRequestBeans = new ZuotiBeanRequest();
        commentCommitRequestBeans.setInfocode(infocode);
        dealList.add(commentCommitRequestBeans);
        Map<String, String> params = NetParamtProvider.getRequestMessage(
                dealList,
                "520113",
                null,
                "20",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
        );
        mAsyncHttpManagerMiddle.postHttp(NetConstants.CommentManager.pingcetimuUrl, params, "评测题目接口", new AsyncHttpManagerMiddle.ResultCallback<List<ZuotiBeanone>>() {
            @Override
            public void onError(Throwable exception) {
                MyToast.makeMyText(ReviewTopicActivity.this, "无法加载题目");
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ZuotiBeanone> responseData) {
                // "0000" is the only response code handled as success; any other code shows the
                // server's message.
                if ("0000".equals(responseHeader.getRspcode())) {
                    zuotiList = responseData;
                    // Both sound URLs come from the first element. Only the error sound download
                    // starts here, and the correct sound download is chained from its onFinished.
                    errorMusic=responseData.get(0).getErrormusic();
                    correctMusic=responseData.get(0).getCorrectmusic();

                    downLoadMusic(errorMusic,errorMusicPath);
                    timuNum = zuotiList.get(0).getNum();//题目数量
                    detailList = zuotiList.get(0).getDetail();
                    initFragment();
                } else {
                    MyToast.makeMyText(ReviewTopicActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String tag) {

            }

            // Gives the middleware the full generic type so the response body can be parsed into a
            // list of ZuotiBeanone.
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ZuotiBeanone>>>() {
                }.getType();
            }
        });
    }

    /**
     * Saves the file at url to path. onFinished runs after success, error or cancel, so the second
     * download starts even when the first one fails.
     */
    private void downLoadMusic(final String url, String path) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(path);
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Log.d("guo","onSuccess");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("guo","onError");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // 错误音效下载完成后再下载正确音效
                if(url.equals(errorMusic)){
                    downLoadMusic(correctMusic,correctMusicPath);
                }
            }
        });
    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_review_topic);

    }

    @Override
    protected void findViews() {
        iv_return = (ImageView) findViewById(R.id.iv_return);
        tv_arrow = (TextView) findViewById(R.id.tv_arrow);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Same reset as in init, so the static state is clean whichever of the two runs first.
        datiCount = 0;
        datiError = 0;
        datiCorrect = 0;
        mMap.clear();
        tv_title.setVisibility(View.INVISIBLE);
        tv_arrow.setVisibility(View.VISIBLE);
        viewPager = (CustomViewPager) findViewById(R.id.lazy_view_pager);

    }

    @Override
    protected void setListeners() {
        tv_arrow.setOnClickListener(this);
        iv_return.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
        tv_arrow.setText("关闭");
    }

    @Override
    protected void findExtras() {
        // A missing extra yields infocode 0, and that value is then sent in the question request.
        infocode = getIntent().getIntExtra("infocode", 0);
        webUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        picpath = getIntent().getStringExtra("picpath");
        content = getIntent().getStringExtra("content");
        collect = getIntent().getStringExtra("collect");
        infotime = getIntent().getStringExtra("infotime");
        shareUrl = getIntent().getStringExtra("shareUrl");
        sharepic = getIntent().getStringExtra("sharepic");
        brief = getIntent().getStringExtra("brief");
    }

    @Override
    protected void clearMemory() {
        // Also zeroes timuNum, unlike the other two reset points.
        timuNum = 0;
        datiCount = 0;
        datiError = 0;
        datiCorrect = 0;
        mMap.clear();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return://返回上一道题目
                // Steps back one page; page 0 has nothing before it, so the click does nothing
                // there.
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem((viewPager.getCurrentItem() - 1));
                }
                break;
            case R.id.tv_arrow://退出
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void isCanScrollLeft(boolean isAnswer) {
        // Forwards the fragment's flag unchanged to the pager.
        viewPager.setCanScroolLeft(isAnswer);
    }

    @Override
    public void datiCount(int orgNo, int choise) {
        // Every call increments the counter. A repeated orgNo replaces the stored choice in the
        // map while datiCount still rises.
        datiCount = datiCount + 1;
        mMap.put(orgNo, choise);
        // Submission fires only when the count equals timuNum exactly; later calls push the count
        // past it and do not submit again.
        if (datiCount == timuNum) {
            commitDati();
        }
        // Same left-scroll rule as onPageSelected, applied right after an answer so the current
        // page updates without a page change.
        if (timuNum == 1) {
            viewPager.setCanScroolLeft(true);
        } else {
            int yema = viewPager.getCurrentItem();
            if (yema == timuNum - 1) {
                //最后一页
                if (datiCount < timuNum) {
                    viewPager.setCanScroolLeft(false);
                } else {
                    viewPager.setCanScroolLeft(true);
                }
            } else {
                viewPager.setCanScroolLeft(true);
            }
        }

    }

    /**
     * Pairs each question's quid, parsed to an int, with the choice stored in mMap under that
     * question's getNo(). The orgNo values reported by the fragments must therefore match these
     * numbers. The total timuNum is sent as a string alongside "1".
     */
    public void commitDati() {
        List<DatiCommitBeanRequest> dealList = new ArrayList<>();
        for (int i = 0; i < detailList.size(); i++) {
            DatiCommitBeanRequest commentCommitRequestBean = new DatiCommitBeanRequest();
            commentCommitRequestBean.setInfocode(infocode);
            String quid = detailList.get(i).getQuid();
            int anid = mMap.get(detailList.get(i).getNo());
            commentCommitRequestBean.setQuid(Integer.valueOf(quid));
            commentCommitRequestBean.setAnid(anid);
            dealList.add(commentCommitRequestBean);
        }
        Map<String, String> params = NetParamtProvider.getRequestMessage(
                dealList,
                "420056",
                null,
                "20",
                null,
                timuNum + "",
                "1",
                null,
                null,
                null,
                null,
                null
        );
        mAsyncHttpManagerMiddle.postHttp(NetConstants.CommentManager.datiCommitUrl, params, "评测题目接口", new AsyncHttpManagerMiddle.ResultCallback<List<DatiCommitBean>>() {
            @Override
            public void onError(Throwable exception) {
                MyToast.makeMyText(ReviewTopicActivity.this, "答案提交失败");
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<DatiCommitBean> responseData) {
                // A success response is silent; only a non-"0000" code shows the server message.
                if (!"0000".equals(responseHeader.getRspcode())) {
                    MyToast.makeMyText(ReviewTopicActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String tag) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<DatiCommitBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * While answers remain, moves forward one page but never past the last question index timuNum
     * - 1. Once all are answered, it jumps to page timuNum, the page built with true. For timuNum
     * = 3: from page 1 with datiCount 2 it goes to page 2; at datiCount 3 it goes to page 3.
     */
    @Override
    public void scrollToNext() {
        if (datiCount < timuNum) {
            if (viewPager.getCurrentItem() < timuNum - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }
        if (datiCount == timuNum) {
            viewPager.setCurrentItem(timuNum);
        }

    }
}
