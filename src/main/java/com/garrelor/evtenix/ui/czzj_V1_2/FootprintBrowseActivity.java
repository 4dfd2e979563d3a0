/*
 * Loads one child's growth footprint for a year and semester and shows it as swipeable pages with
 * an "n/total" label. operationUI binds a FragmentStatePagerAdapter to mPages and fires the first
 * load. getDataPreviewResquest posts the request, and on success replaces mPages with one
 * PrintData per detail of the first result, built by toPage, which measures every box through box
 * and toInt. The adapter, the page label and pefromClick all read mPages, and only a successful
 * response rewrites it.
 */
package com.garrelor.evtenix.ui.czzj_V1_2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_V1_2.request.FootprintChildHeadPortraitRequestBean;
import com.garrelor.evtenix.net.bean.czzj_V1_2.response.FootprintChildHeadPortraitDetailResponseBean;
import com.garrelor.evtenix.net.bean.czzj_V1_2.response.FootprintChildHeadPortraitResponseBean;
import com.garrelor.evtenix.net.bean.move.respone.ConPicObsDeal;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：成长足迹 浏览. Shows one child's growth footprint of a school year and term as pages: the
 * preview interface gives the pages (details) with their background, pictures, title and text
 * boxes, each box sized and placed on the background's width x height and scaled to the screen.
 * Every page is shown as a content page (ContentPreviewImageFragment).
 */
@ContentView(R.layout.activity_footprint_browse_layout)
public class FootprintBrowseActivity extends TempTitleBarActivity {
    @ViewInject(R.id.footprint_browse_vp)
    private ViewPager mViewPager;
    @ViewInject(R.id.footprint_browse_page_tv)
    private TextView mPageView;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private FragmentStatePagerAdapter mAdapter;
    /**
     * The same list object is kept throughout; a reload clears and refills it, so the adapter's
     * reference stays valid.
     */
    private List<PrintData> mPages = new ArrayList<>();
    String studentid;
    String studentName;
    String mYear;
    String mSemestercon;
    /**
     * atid of the first result of the latest non-empty load; an empty load leaves the previous
     * value.
     */
    String atId;

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageNo(position);
            }
        });
    }

    @Override
    protected void operationUI() {
        mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                ContentPreviewImageFragment fragment = new ContentPreviewImageFragment();
                fragment.setData(mPages.get(position));
                return fragment;
            }

            @Override
            public int getCount() {
                return mPages.size();
            }
        };
        mViewPager.setAdapter(mAdapter);
        // First load, with the wait dialog, aiming at page 0.
        getDataPreviewResquest(true, 0);
    }

    @Override
    protected void findExtras() {
        // The year and semester keys are string resources, so the caller must use the same
        // resource names; the student extras use literal keys.
        mYear = getIntent().getStringExtra(getResources().getString(R.string.year_key));
        mSemestercon = getIntent().getStringExtra(getResources().getString(R.string.semester_code_key));
        studentid = getIntent().getStringExtra("STUDENT_CODE");
        studentName = getIntent().getStringExtra("STUDENT_NAME");
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        String nickname = getIntent().getStringExtra("STUDENT_NICKNAME");
        // Falls back to studentName when the nickname is null or empty; studentName comes from
        // findExtras, so that must run first or the title is null.
        getTitlebar().getTitleView().setText(TextUtils.isEmpty(nickname) ? studentName : nickname);
    }

    /**
     * A tap on a comment page's tip: turns to the next page.
     */
    public void pefromClick() {
        // Only moves forward: on the last page (index size - 1) nothing happens, e.g. with 3 pages
        // a tap on index 2 stays put.
        if (mViewPager.getCurrentItem() < mPages.size() - 1) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    }

    /**
     * Loads the footprint pages again and shows the page at position.
     */
    public void getDataPreviewResquest(boolean showDialog, final int position) {
        // showDialog only controls showing the dialog; each callback below still dismisses it.
        if (showDialog) {
            showWaitProgressDialog(false);
        }
        List<FootprintChildHeadPortraitRequestBean> dealList = new ArrayList<>();
        FootprintChildHeadPortraitRequestBean requestBean = new FootprintChildHeadPortraitRequestBean();
        requestBean.setYear(mYear);
        requestBean.setSemestercon(mSemestercon);
        requestBean.setStudentcode(studentid);
        dealList.add(requestBean);
        Map<String, String> params = getRequestMessage(dealList, "514034", null, "07", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.Footprint.dataPreviewUrl, params, "成长足迹预览接口：", new AsyncHttpManagerMiddle.ResultCallback<List<FootprintChildHeadPortraitResponseBean>>() {
            @Override
            public void onError(Throwable ex) {
                // A network failure keeps the current pages and only shows the connection error
                // toast.
                dismissWaitDialog();
                MyToast.makeMyText(FootprintBrowseActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onCancelled(String message) {
                dismissWaitDialog();
            }

            @Override
            public Type getType() {
                // An anonymous TypeToken subclass keeps the generic type
                // ResponseMessage<List<...>> at runtime, which erasure would otherwise lose for
                // parsing.
                return new TypeToken<ResponseMessage<List<FootprintChildHeadPortraitResponseBean>>>() {
                }.getType();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<FootprintChildHeadPortraitResponseBean> deal) {
                dismissWaitDialog();
                // A non-success code shows the server's message and returns before mPages is
                // touched, so the current pages stay.
                if (!getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    MyToast.makeMyText(FootprintBrowseActivity.this, responseHeader.getRspmsg());
                    return;
                }
                mPages.clear();
                if (deal != null && deal.size() > 0) {
                    // Only the first result is used; any further elements are ignored.
                    atId = deal.get(0).getAtid();
                    if (deal.get(0).getDetails() != null) {
                        for (FootprintChildHeadPortraitDetailResponseBean detail : deal.get(0).getDetails()) {
                            mPages.add(toPage(detail));
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                // A position past the end of the new list is not applied; showPageNo then reads
                // whatever item the pager is on.
                if (position < mPages.size()) {
                    mViewPager.setCurrentItem(position);
                }
                showPageNo(mViewPager.getCurrentItem());
            }
        });
    }

    private void showPageNo(int position) {
        // An empty list shows "0/0"; otherwise the label is 1-based, e.g. position 0 of 4 pages
        // gives "1/4".
        mPageView.setText(mPages.isEmpty() ? "0/0" : (position + 1) + "/" + mPages.size());
    }

    /**
     * One content page: the background (stylepicpath), or the generated picture (autopicpath) when
     * there is one, the pictures in their boxes, the title in the first behaviour box and the text
     * in the first content box (the whole page when none).
     */
    private PrintData toPage(FootprintChildHeadPortraitDetailResponseBean detail) {
        // Missing or unreadable sizes default to a 1000 x 1340 background.
        int markwidth = toInt(detail.getWidth(), 1000);
        int markheight = toInt(detail.getHeight(), 1340);
        int screenwidth = getResources().getDisplayMetrics().widthPixels;
        // Screen height keeps the background's aspect ratio using integer division: a width of
        // 1080 on 1000 x 1340 gives 1080 * 1340 / 1000 = 1447.
        int screenheight = screenwidth * markheight / markwidth;
        PrintData page = new PrintData();
        // Every page is built as type 2 with its no, or -1 when no is unreadable.
        page.type = 2;
        page.no = toInt(detail.getNo(), -1);
        page.markurl = detail.getStylepicpath();
        // imgurllist and imgdata are parallel: a picture url and its box share an index.
        page.imgurllist = new ArrayList<>();
        page.imgdata = new ArrayList<>();
        if (detail.getPicparam() != null) {
            for (ConPicObsDeal pic : detail.getPicparam()) {
                page.imgurllist.add(pic.getPicpath());
                page.imgdata.add(box(pic, markwidth, markheight, screenwidth, screenheight));
            }
        }
        if (!TextUtils.isEmpty(detail.getAutopicpath())) {
            page.setAuto(true);
            page.setAutoPath(detail.getAutopicpath());
            // With a generated picture but no picture boxes, one whole-page box is added, so
            // imgdata is never empty for an auto page.
            if (page.imgdata.isEmpty()) {
                page.imgdata.add(box(null, markwidth, markheight, screenwidth, screenheight));
            }
        }
        // The title is set only when there is a behaviour box and the title is non-empty;
        // otherwise titledata and titletext are left as PrintData has them.
        if (detail.getObsvtbehvsparam() != null && detail.getObsvtbehvsparam().size() > 0 && !TextUtils.isEmpty(detail.getTitle())) {
            List<Map<String, Integer>> titledata = new ArrayList<>();
            titledata.add(box(detail.getObsvtbehvsparam().get(0), markwidth, markheight, screenwidth, screenheight));
            List<String> titletext = new ArrayList<>();
            titletext.add(detail.getTitle());
            page.setTitledata(titledata);
            page.setTitletext(titletext);
        }
        // No content box gives a null param, so box falls back to the whole page.
        ConPicObsDeal content = detail.getContentparam() != null && detail.getContentparam().size() > 0 ? detail.getContentparam().get(0) : null;
        page.setCommentdata(box(content, markwidth, markheight, screenwidth, screenheight));
        page.setCommenttext(detail.getContent());
        return page;
    }

    private Map<String, Integer> box(ConPicObsDeal param, int markwidth, int markheight, int screenwidth, int screenheight) {
        // Eight Integer entries: the page's mark and screen sizes, repeated in every box, then the
        // box's own size and left/top margins in background units.
        Map<String, Integer> map = new HashMap<>();
        map.put("markwidth", markwidth);
        map.put("markheight", markheight);
        map.put("screenwidth", screenwidth);
        map.put("screenheight", screenheight);
        // With a null param or an unreadable value, the box takes the background size, with half
        // its width and height as margins: 1000 x 1340 gives 1000, 1340, 500 and 670.
        map.put("imgwidth", param == null ? markwidth : toInt(param.getWidth(), markwidth));
        map.put("imgheight", param == null ? markheight : toInt(param.getHeight(), markheight));
        map.put("marginleft", param == null ? markwidth / 2 : toInt(param.getLmargin(), markwidth / 2));
        map.put("margintop", param == null ? markheight / 2 : toInt(param.getTmargin(), markheight / 2));
        return map;
    }

    private static int toInt(String value, int defaultValue) {
        try {
            // Parses as a float and truncates toward zero, so "12.7" gives 12 and "-3.9" gives -3.
            // "NaN" parses and becomes 0, and values beyond int range clamp to Integer.MAX_VALUE
            // or MIN_VALUE.
            return (int) Float.parseFloat(value);
        } catch (Exception e) {
            // null throws NullPointerException and non-numeric text throws NumberFormatException;
            // both land here and give defaultValue.
            return defaultValue;
        }
    }
}
