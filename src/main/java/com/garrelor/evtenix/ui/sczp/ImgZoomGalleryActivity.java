/*
 * Shows a swipeable full-screen gallery of image URLs passed in through the intent, with a
 * "current/total" counter, and lets the user move or delete the current photo on the server. The
 * URL list and the "photoid" list are parallel: the same index must refer to the same photo in
 * both, and `location` holds the index shown in the pager. Move goes from the popup of target
 * options to `movePic`, and delete goes from a confirm dialog to `deletePhoto`. On a success code,
 * both post a `WeiDuPicInfo` on the EventBus and remove the current entry from both lists. They
 * then either finish with RESULT_OK when no photo is left, or rebind the pager.
 */
package com.garrelor.evtenix.ui.sczp;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.sczp.WeiDuPicInfo;
import com.garrelor.evtenix.net.bean.sczp.WeiduPicManagerBean;
import com.garrelor.evtenix.ui.czzj_new.cloudphoto.NomalImageFragment;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.PopWindowView.SwitchPopuwindow;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;
import com.yancy.imageselector.ZoomWidget.ViewPagerFixed;
import com.yancy.imageselector.ZoomWidget.zoom.PhotoView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import evtenix.analysis.manager.EvtenixAnalysis;

public class ImgZoomGalleryActivity extends TempFragmentActivity implements View.OnClickListener {
    /**
     * Same list object the adapter reads from, so removing an entry here also changes what
     * `ImagePagerAdapter` returns from `getCount` and `getItem`.
     */
    private ArrayList<String> dataUrlList;
    private ViewPagerFixed pager;
    private ImagePagerAdapter imageadapter;
    /**
     * Index of the page currently shown; it starts at the "IMG_GALLERY_POSITION" extra, is updated
     * by `pageChangeListener`, and is used to pick the photo id for move and delete.
     */
    private int location = 0;
    private TextView talk_content_msg;
    private TextView talk_image_count;

    private String talkRemark;


    /**
     * Photo ids from the "photoid" extra, matched to `dataUrlList` by index; both lists are always
     * shortened together after a successful move or delete.
     */
    private ArrayList<String> photoIdList;
    private ArrayList<PhotoView> listViews = new ArrayList<PhotoView>();
    private TextView tv_title;
    private boolean isDeleted = false;

    private TextView tv_delete, tv_moveto;

    /**
     * Created in `init`; `movePic` and `deletePhoto` post through it, so `init` has to have run
     * before either is reached.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    private LinearLayout llt_all;

    /**
     * Binds the pager to the current URL list, jumps to the start position and sets the counter;
     * it needs `dataUrlList`, `pager` and `talk_image_count` already assigned.
     */
    private void initPageData() {
        imageadapter = new ImagePagerAdapter(getSupportFragmentManager(), dataUrlList);
        pager.setAdapter(imageadapter);
        pager.setCurrentItem(location);
        setTalkImageCount(location);
    }

    /**
     * Builds one fresh `NomalImageFragment` per page from its URL; the state adapter destroys
     * fragments for pages that are far off-screen and asks for new ones when they come back.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        private List<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, List<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A missing "IMG_GALLERY_URL" extra leaves the list null, which this treats as an
            // empty gallery instead of throwing.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            NomalImageFragment nomalImageFragment = new NomalImageFragment();
            nomalImageFragment.setUrl(fileList.get(position), null);
            return nomalImageFragment;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            // Keeps `location` in step with swipes so the move and delete buttons act on the photo
            // the user is looking at.
            location = arg0;
            setTalkImageCount(location);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_moveto:
                EvtenixAnalysis.recordFunction("311422091");
                // The option labels and their tags come straight from the launching intent and are
                // handed unchanged to the switch popup.
                List<String> moptions = getIntent().getStringArrayListExtra("option");
                List<String> tags = getIntent().getStringArrayListExtra("tag");
                final List<WeiDuPicInfo> picid = new ArrayList<>();
                WeiDuPicInfo mWeiDuPicInfo = new WeiDuPicInfo();
                // Falls back to the last id when `location` runs past the id list, e.g. with 2 ids
                // and location 3 it uses index 1.
                if (location < photoIdList.size()) {
                    mWeiDuPicInfo.setPicid(photoIdList.get(location));
                } else {
                    mWeiDuPicInfo.setPicid(photoIdList.get(photoIdList.size() - 1));
                }
                picid.add(mWeiDuPicInfo);
                initSwitchPopu(moptions, tags, picid);
                break;
            case R.id.tv_delete:
                final List<WeiDuPicInfo> picid1 = new ArrayList<>();
                WeiDuPicInfo mWeiDuPicInfo1 = new WeiDuPicInfo();
                // Uses `location` directly, so the current page must have a matching entry in
                // `photoIdList`.
                mWeiDuPicInfo1.setPicid(photoIdList.get(location));
                picid1.add(mWeiDuPicInfo1);
                deletePic(picid1);
                break;

            case R.id.top_left_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    //初始化pop
    SwitchPopuwindow mSwitchPopuwindow;

    private void initSwitchPopu(final List<String> moptions, final List<String> tags, final List<WeiDuPicInfo> picid) {
        // When the "DELETE" extra equals "DELETE", a warning dialog has to be confirmed before the
        // options popup appears; in every other case the popup opens straight away.
        String DELETE = getIntent().getStringExtra("DELETE");
        if (!TextUtils.isEmpty(DELETE) && "DELETE".equals(DELETE)) {
            tipDialog("若将最近删除的照片移动到三个领域内，系统会自动生成新的成长足迹并改变现有布局，确定转移吗？", moptions, tags, picid);
        } else {
            mSwitchPopuwindow = new SwitchPopuwindow(this,
                    moptions, tags, new SwitchPopuwindow.onItemClickListener() {
                @Override
                public void onItemClick(int postion, String curOption, String tag) {
                    // Shows the wait dialog before the request; `movePic`'s callbacks dismiss it
                    // on success or error.
                    showWaitProgressDialog(false);
                    movePic(picid, tag);
                }
            });
            // Shows the popup anchored to the bottom of the root layout if it isn't visible, and
            // dismisses it if it already is.
            if (mSwitchPopuwindow != null && !mSwitchPopuwindow.isShowing()) {
                mSwitchPopuwindow.showAtLocation(llt_all, Gravity.BOTTOM, 0, 0);
            } else if (mSwitchPopuwindow != null && mSwitchPopuwindow.isShowing()) {
                mSwitchPopuwindow.dismiss();
            }
        }

    }

    /**
     * Dialog for the "DELETE" path. It cannot be dismissed by tapping outside, and only `OnSure`
     * leads on to the options popup; cancel does nothing.
     */
    private void tipDialog(String message, final List<String> moptions, final List<String> tags, final List<WeiDuPicInfo> picid) {
        TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(this, message, false);
        twoButtonOneWarnDialog.setBtText("确认", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
                mSwitchPopuwindow = new SwitchPopuwindow(ImgZoomGalleryActivity.this,
                        moptions, tags, new SwitchPopuwindow.onItemClickListener() {
                    @Override
                    public void onItemClick(int postion, String curOption, String tag) {
                        // Unlike the direct path in `initSwitchPopu`, no wait dialog is shown
                        // before this request.
                        movePic(picid, tag);
                    }
                });
                if (mSwitchPopuwindow != null && !mSwitchPopuwindow.isShowing()) {
                    mSwitchPopuwindow.showAtLocation(llt_all, Gravity.BOTTOM, 0, 0);
                } else if (mSwitchPopuwindow != null && mSwitchPopuwindow.isShowing()) {
                    mSwitchPopuwindow.dismiss();
                }
            }

            @Override
            public void OnCancle() {
            }
        });
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }

    /**
     * Sends one request item per picked photo, each carrying that photo's id and the tag chosen in
     * the popup as its action id. Their `flag` stays at its empty default.
     */
    private void movePic(List<WeiDuPicInfo> picid, String actionID) {

        List<bean514202> dealList = new ArrayList<>();
        for (WeiDuPicInfo mWeiDuPicInfo : picid) {
            bean514202 mbean514202 = new bean514202();
            mbean514202.setPicid(mWeiDuPicInfo.getPicid());
            mbean514202.setActionid(actionID);
            dealList.add(mbean514202);
        }

        // The photo count goes into the request header as a decimal string, e.g. "1" for a single
        // photo.
        Map<String, String> params = getRequestMessage(dealList, "514202", null, "05", null, picid.size() + "", "1", null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.select514202, params,
                "1.1.2　转移照片 (514202)", new AsyncHttpManagerMiddle.ResultCallback<List<WeiduPicManagerBean>>() {

                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                        MyToast.makeMyText(ImgZoomGalleryActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<WeiduPicManagerBean> mWeiduPicManagerBeans) {
                        dismissWaitDialog();
                        // Only a response code equal to the `success_code` resource counts as
                        // success; any other code shows the server's own message and leaves the
                        // lists unchanged.
                        if (responseHeader.getRspcode().equals(getString(R.string.success_code))) {
                            MyToast.makeMyText(ImgZoomGalleryActivity.this, "移动成功");
                            WeiDuPicInfo mWeiDuPicInfo = new WeiDuPicInfo();
                            mWeiDuPicInfo.setAddlocal("2");
                            // Posted with addlocal "2" so EventBus subscribers elsewhere can react
                            // to the change.
                            EventBus.getDefault().post(mWeiDuPicInfo);

                            // With one photo left, moving it empties the gallery, so the screen
                            // closes with RESULT_OK instead of removing the entry.
                            if (dataUrlList.size() == 1) {
                                Intent data = new Intent();
                                setResult(RESULT_OK, data);
                                finish();
                            } else {
                                // Removing the last page moves `location` back one, e.g. size 3 at
                                // location 2 becomes size 2 at location 1. Otherwise `location` is
                                // kept and now points at the photo that followed the removed one.
                                if (location == dataUrlList.size() - 1) {
                                    dataUrlList.remove(location);
                                    photoIdList.remove(location);
                                    location = dataUrlList.size() - 1;
                                    // Setting the adapter again makes the pager rebuild its pages;
                                    // a `FragmentStatePagerAdapter` that keeps the default
                                    // `getItemPosition` would otherwise keep showing fragments it
                                    // already holds.
                                    pager.setAdapter(imageadapter);
                                    pager.setCurrentItem(location);
                                    setTalkImageCount(location);

                                } else {
                                    dataUrlList.remove(location);
                                    photoIdList.remove(location);
                                    imageadapter.notifyDataSetChanged();
                                    pager.setAdapter(imageadapter);
                                    pager.setCurrentItem(location);
                                    setTalkImageCount(location);
                                }
                            }
                        } else {
                            MyToast.makeMyText(ImgZoomGalleryActivity.this, responseHeader.getRspmsg());
                        }

                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<WeiduPicManagerBean>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * Request item for the move and delete calls. Its fields default to empty strings, so any
     * field a caller doesn't set goes out as "" rather than null.
     */
    public class bean514202 {
        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        String picid = "";
        String actionid = "";
        String flag = "";

        public String getPicid() {
            return picid;
        }

        public void setPicid(String picid) {
            this.picid = picid;
        }

        public String getActionid() {
            return actionid;
        }

        public void setActionid(String actionid) {
            this.actionid = actionid;
        }

    }

    /**
     * Builds the confirm text from the number of photos: one wording for a single photo, another
     * that includes the count for several.
     */
    private void deletePic(final List<WeiDuPicInfo> picid) {
        String warn = "";
        if (picid.size() == 1) {
            warn = "确定删除这张照片吗?";
        } else {

            warn = "确定删除这" + picid.size() + "张照片吗？";
        }
        TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(this, warn, false);
        twoButtonOneWarnDialog.setBtText("确认", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
                // The network is checked only after the user confirms; when it is offline a toast
                // is shown and no request or wait dialog follows.
                if (!checkNetwork()) {
                    MyToast.makeMyText(ImgZoomGalleryActivity.this, getResources().getString(R.string.netstate_warn));
                } else {
                    showWaitProgressDialog(false);
                    deletePhoto(picid);
                }
            }

            @Override
            public void OnCancle() {
            }
        });
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();

    }

    /**
     * Posts the delete request for the given photos; on success it updates the lists and pager the
     * same way `movePic` does.
     */
    private void deletePhoto(List<WeiDuPicInfo> picid) {
        List<bean514202> dealList = new ArrayList<>();
        for (WeiDuPicInfo mWeiDuPicInfo : picid) {
            bean514202 mbean514202Item = new bean514202();
            mbean514202Item.setPicid(mWeiDuPicInfo.getPicid());
            String DELETE = getIntent().getStringExtra("DELETE");
            // The flag is set to "1" unless the screen was opened with the "DELETE" extra equal to
            // "DELETE"; in that case it keeps its empty default.
            if (!"DELETE".equals(DELETE)) {
                mbean514202Item.setFlag("1");
            }

            dealList.add(mbean514202Item);
        }

        Map<String, String> params = getRequestMessage(dealList, "514203", null, "05", null, picid.size() + "", "1", null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.select514203, params,
                "1.1.3　删除照片 (514203)", new AsyncHttpManagerMiddle.ResultCallback<List<WeiduPicManagerBean>>() {

                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                        MyToast.makeMyText(ImgZoomGalleryActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<WeiduPicManagerBean> mWeiduPicManagerBeans) {
                        dismissWaitDialog();
                        if (responseHeader.getRspcode().equals(getString(R.string.success_code))) {
                            WeiDuPicInfo mWeiDuPicInfo = new WeiDuPicInfo();
                            mWeiDuPicInfo.setAddlocal("2");
                            EventBus.getDefault().post(mWeiDuPicInfo);
                            MyToast.makeMyText(ImgZoomGalleryActivity.this, "删除成功");
                            // Deleting the only remaining photo closes the screen with RESULT_OK,
                            // because there is nothing left to page through.
                            if (dataUrlList.size() == 1) {
                                Intent data = new Intent();
                                setResult(RESULT_OK, data);
                                finish();
                            } else {
                                // Same removal rule as for a move: at the last index `location`
                                // steps back one, and elsewhere it stays and shows the next photo.
                                if (location == dataUrlList.size() - 1) {
                                    dataUrlList.remove(location);
                                    photoIdList.remove(location);
                                    location = dataUrlList.size() - 1;
                                    pager.setAdapter(imageadapter);
                                    pager.setCurrentItem(location);
                                    setTalkImageCount(location);

                                } else {
                                    dataUrlList.remove(location);
                                    photoIdList.remove(location);
                                    imageadapter.notifyDataSetChanged();
                                    pager.setAdapter(imageadapter);
                                    pager.setCurrentItem(location);
                                    setTalkImageCount(location);
                                }
                            }
                        } else {
                            MyToast.makeMyText(ImgZoomGalleryActivity.this, responseHeader.getRspmsg());
                        }

                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<WeiduPicManagerBean>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * Turns the zero-based position into a one-based counter over the current list size, e.g.
     * position 0 of 5 photos shows "1/5".
     */
    public void setTalkImageCount(int position) {
        talk_image_count.setText((position + 1) + "/" + dataUrlList.size());
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void init() {
        // The HTTP helper is bound to this activity; the title comes from the "title" extra.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.footprint_zoom_activity);
    }

    @Override
    protected void findViews() {
        // The pager, counter, text and action views found here are all used later by
        // `setListeners`, `operationUI` and the request callbacks.
        pager = (ViewPagerFixed) findViewById(R.id.gallery01);

        talk_content_msg = (TextView) findViewById(R.id.talk_content_msg);
        talk_image_count = (TextView) findViewById(R.id.talk_image_count);

        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_moveto = (TextView) findViewById(R.id.tv_moveto);
        llt_all = (LinearLayout) findViewById(R.id.llt_all);
    }

    @Override
    protected void setListeners() {

        // Without this listener `location` would stay at its start value, and move or delete would
        // act on the wrong photo after a swipe.
        pager.setOnPageChangeListener(pageChangeListener);

        tv_moveto.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
        // Reads all gallery data from the intent before building the pager, because `initPageData`
        // and the counter depend on these lists.
        location = getIntent().getIntExtra("IMG_GALLERY_POSITION", 0);
        dataUrlList = getIntent().getStringArrayListExtra("IMG_GALLERY_URL");
        photoIdList = getIntent().getStringArrayListExtra("photoid");
        talkRemark = getIntent().getStringExtra("TALK_CONTENT_KEY");
        talk_content_msg.setText(talkRemark);
        initPageData();
    }

    @Override
    public void onBackPressed() {
        // When `isDeleted` is set, the caller is sent RESULT_OK with an empty intent before the
        // normal back handling finishes the activity.
        if (isDeleted) {
            Intent data = new Intent();
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }
}
