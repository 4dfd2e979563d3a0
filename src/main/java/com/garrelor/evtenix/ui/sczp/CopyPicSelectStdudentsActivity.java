/*
 * Screen for choosing which students a set of pictures is copied to. It loads candidate students
 * with the 514038 request, using the student code, action id and picture count from the intent,
 * then sorts and shows them. The user can filter by name and tick students one at a time or all at
 * once. The search listener, the adapter's select callback and selectAllOrClear keep mTotal,
 * mSelectedNum, the select-all icon, the people label and the title-bar menu in step. Tapping the
 * menu joins the chosen codes and sends them, with the picture ids, in the 514208 request.
 */
package com.garrelor.evtenix.ui.sczp;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.view.SearchEditTextView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.sczp.CopyRequestBean;
import com.garrelor.evtenix.net.bean.sczp.CopySelChildResquestBean;
import com.garrelor.evtenix.net.bean.sczp.CopySelectStudentBean;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.index.SectionBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/***
 * @description:选择复制对象
 */
public class CopyPicSelectStdudentsActivity extends TempTitleBarActivity implements View.OnClickListener {

    /**
     * Full server list. searchChildList is the shown subset and starts as this same list object;
     * later subsets hold the same bean objects, so a tick made through either list shows in both.
     */
    private List<CopySelectStudentBean> childList;
    private List<CopySelectStudentBean> searchChildList;
    private SearchEditTextView searchEditTextView;
    private ListView childListView;
    private SectionBar sectionBar;
    private FootprintCopySelectChildAdapter selectChildAdapter;
    private TextView people_num_tv;

    private LinearLayout select_all_ll;

    private ImageView select_all_iv;

    /**
     * State of the select-all toggle. onClick flips it, and the search listener and the select
     * callback set it from whether mSelectedNum equals mTotal.
     */
    private boolean mIsSelected = false;

    /**
     * Number shown in people_num_tv as "N人". Each adapter tick or untick moves it by one, and
     * searches and select-all reset it.
     */
    private int mSelectedNum = 0;

    /**
     * Count of beans whose umark is "0" in the list that was last counted; the select-all icon
     * shows as ticked when mSelectedNum equals it.
     */
    private int mTotal = 0;

    /**
     * Handed to every new adapter; it stays null unless the intent carries a non-empty action
     * extra.
     */
    private String action = null;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    private String mStudentCode;
    private String mActionid;
    private String mPicids;

    /**
     * Comma-joined student codes, built by getStudentCodes just before copyData sends them.
     */
    private String mStudentCodes;
    private int mPicNum;

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.zpsc_select_student_activity);
    }

    @Override
    protected void findViews() {
        childListView = (ListView) findViewById(R.id.evaluate_select_child_list);
        sectionBar = (SectionBar) findViewById(R.id.evaluate_select_child_index_view);
        searchEditTextView = (SearchEditTextView) findViewById(R.id.searchtxt_filter_edit);

        people_num_tv = (TextView) findViewById(R.id.people_num_tv);
        select_all_iv = (ImageView) findViewById(R.id.select_all_iv);
        select_all_ll = (LinearLayout) findViewById(R.id.select_all_ll);

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().getTitleView().setText("选择复制对象");
        getTitlebar().getMenuView().setText("开始复制");
        // The copy menu starts hidden and appears only after a student is ticked.
        getTitlebar().getMenuView().setVisibility(View.GONE);
    }

    @Override
    protected void setListeners() {

        // Each text change rebuilds the shown list from the full childList, so a new filter never
        // narrows an earlier result.
        searchEditTextView.setChangeListener(new SearchEditTextView.OnTextChangeListener() {

            @Override
            public void onTextChanged(String newstr) {

                String searchContent = searchEditTextView.getText().toString();//得到搜索框的搜索内容

                // The select-all row is shown only while the search box is empty, which is when
                // the shown list holds every student.
                if (TextUtils.isEmpty(searchContent)) {
                    select_all_ll.setVisibility(View.VISIBLE);
                } else {
                    select_all_ll.setVisibility(View.GONE);
                }

                if (childList != null && childList.size() > 0) {
                    //根据搜索的内容得到新的服务器数据集合
                    searchChildList = searchChild(childList, searchContent);

                    // Counts are taken over the filtered list only, with umark "0" beans as the
                    // total; tick flags carry over because the beans are shared. Example: 4
                    // matches, 3 of them with umark "0" and 2 of those ticked, give mTotal 3,
                    // mSelectedNum 2, the label "2人" and the unticked icon.
                    mTotal = 0;
                    mSelectedNum = 0;
                    for (CopySelectStudentBean bean : searchChildList){
                        if ("0".equals(bean.getUmark())){
                            mTotal++;
                            if (bean.isSelected()){
                                mSelectedNum++;
                            }
                        }
                    }
                    if (mSelectedNum == mTotal) {
                        mIsSelected = true;
                        select_all_iv.setImageResource(R.mipmap.video_item_selected);
                    } else {
                        mIsSelected = false;
                        select_all_iv.setImageResource(R.mipmap.video_item_unselected);
                    }
                    people_num_tv.setText(mSelectedNum + "人");

                    //刷新
                    setAdapter(searchChildList);

                }

            }
        });

        select_all_ll.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
        // action stays null when the extra is missing or empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("action"))) {
            action = getIntent().getStringExtra("action");
        }
        setFragmentPageCode("31141061");
        getRequestChildList();
    }

    @Override
    protected void findExtras() {
        mStudentCode = getIntent().getStringExtra("studentcode");
        mActionid = getIntent().getStringExtra("actionid");
        mPicids = getIntent().getStringExtra("picids");
        mPicNum = getIntent().getIntExtra("picnunm", 0);
    }

    @Override
    protected void clearMemory() {
        Glide.get(this).clearMemory();
    }


    /**
     * Requests candidate students with one request bean built from the intent values.
     * mStudentCode, mActionid and mPicNum are filled by findExtras, and the picture count is sent
     * as a string, for example 3 becomes "3".
     */
    private void getRequestChildList() {
        showLoadingImage();
        List<CopySelChildResquestBean> dealList = new ArrayList<>();
        CopySelChildResquestBean requestBean = new CopySelChildResquestBean();
        requestBean.setStudentcode(mStudentCode);
        requestBean.setActionid(mActionid);
        requestBean.setPicchangenum("" + mPicNum);
        dealList.add(requestBean);

        // getRequestMessage wraps the bean list with the 514038 code; the remaining arguments are
        // passed exactly as written here.
        Map<String, String> params = getRequestMessage(dealList, "514038",
                null, "07", null, null, null,
                null, null, null, null, null);


        // getType supplies the Gson TypeToken for ResponseMessage<List<CopySelectStudentBean>>,
        // and onCancelled does nothing.
        mAsyncHttpManagerMiddle.postHttp(NetConstants.Footprint.copyObject514038, params, "获取复制选择对象接口:", new AsyncHttpManagerMiddle.ResultCallback<List<CopySelectStudentBean>>() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage();
                MyToast.makeMyText(CopyPicSelectStdudentsActivity.this, getResources().getString(R.string.connect_error_warnning));
                showEmptyImage(2, 1);
            }

            @Override
            public void onSuccess(Header resultHeader, ResponseBusinessHeader responseHeader, List<CopySelectStudentBean> returnBeans) {
                hideLoadingImage();
                // A null or empty reply shows the empty view and leaves childList unset, so the
                // search listener's guard then skips all its list work.
                if (returnBeans != null && returnBeans.size() > 0) {
                    // Both fields point at the same list, which setAdapter then sorts in place.
                    CopyPicSelectStdudentsActivity.this.childList = returnBeans;
                    CopyPicSelectStdudentsActivity.this.searchChildList = returnBeans;

                    mTotal = 0;
                    for (CopySelectStudentBean bean : returnBeans){
                        if ("0".equals(bean.getUmark())){
                            mTotal++;
                        }
                    }
                    // When no bean has umark "0", a toast says that none of the listed children
                    // can take the chosen photo count; the list is still shown.
                    if (mTotal == 0){
                        MyToast.makeMyText(CopyPicSelectStdudentsActivity.this, "列表中所有孩子的这个行为都不足以放下您勾选的照片张数");
                    }

                    setAdapter(returnBeans);
                } else {
                    showEmptyImage(2, 1);
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CopySelectStudentBean>>>() {
                }.getType();
            }
        });


    }

    /***
     * 根据服务器返回的联系人集合， 和搜索框的内容，得到搜索框的搜索结果（集合）
     *
     * @param list
     * @param searchContent
     * @return
     */
    private List<CopySelectStudentBean> searchChild(List<CopySelectStudentBean> list, String searchContent) {
        // Replaces the field with a new list on each call. String.contains is case-sensitive, and
        // an empty search matches every name, so clearing the box gives back the full list as a
        // new list of the same beans.
        searchChildList = null;
        searchChildList = new ArrayList<>();
        for (CopySelectStudentBean contact : list) {
            //如果服务器数据集合的某个对象的名字包含搜索框的搜索内容，说明其为一项搜索结果，则将其加入到新的结果集合中去.
            if (contact.getStudentname().contains(searchContent)) {
                searchChildList.add(contact);
            }
        }

        return searchChildList;
    }

    /**
     * Sorts the given list in place with CopyPicSelectChildComparator, then builds a fresh adapter
     * and attaches it to the ListView, along with the SectionBar. It runs after the first load and
     * on every search.
     */
    private void setAdapter(List<CopySelectStudentBean> returnBeans) {

        Collections.sort(returnBeans, new CopyPicSelectChildComparator());
        selectChildAdapter = null;
        selectChildAdapter = new FootprintCopySelectChildAdapter(
                getApplicationContext(), returnBeans, action);
        childListView.setAdapter(selectChildAdapter);
        sectionBar.setListView(childListView);

        selectChildAdapter
                .setOnClickSelectLisener(new FootprintCopySelectChildAdapter.OnClickSelectLisener() {

                    @Override
                    public void OnSelectClick(boolean isselect) {

                        // The adapter reports one tap at a time, so the count moves by exactly one
                        // each time.
                        if (isselect) {
                            mSelectedNum++;
                        } else {
                            mSelectedNum--;
                        }

                        // After each tap the menu is shown if any bean in either list is ticked;
                        // each loop stops at the first ticked bean it finds.
                        boolean isCheck = false;

                        for (CopySelectStudentBean studentBean : childList){
                            if (studentBean.isSelected()){
                                isCheck = true;
                                break;
                            }
                        }

                        for (CopySelectStudentBean studentBean : searchChildList){
                            if (studentBean.isSelected()){
                                isCheck = true;
                                break;
                            }
                        }

                        if (isCheck) {
                            getTitlebar().getMenuView().setVisibility(View.VISIBLE);
                        } else {
                            getTitlebar().getMenuView().setVisibility(View.GONE);
                        }

                        people_num_tv.setText(mSelectedNum + "人");
                        // The select-all icon follows the count. For example, with mTotal 3, the
                        // third tick makes mSelectedNum 3 and shows the ticked icon.
                        if (mSelectedNum == mTotal) {
                            mIsSelected = true;
                            select_all_iv.setImageResource(R.mipmap.video_item_selected);
                        } else {
                            mIsSelected = false;
                            select_all_iv.setImageResource(R.mipmap.video_item_unselected);
                        }
                    }
                });
    }


    @Override
    protected void onMenuBackTitleBarClick() {
        // The menu stays unclickable until copyData gets a reply, which makes it clickable again
        // in both onError and onSuccess, so a second tap cannot send the copy twice while it
        // waits.
        getTitlebar().getMenuView().setClickable(false);
        mStudentCodes = getStudentCodes();
        copyData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all_ll:

                // Flips the toggle and applies the new state to the shown list.
                mIsSelected = !mIsSelected;
                selectAllOrClear(mIsSelected);

                break;
        }
    }

    /***
     * 复制图片数据
     */
    private void copyData() {
        showWaitProgressDialog(false);
        // Builds one CopyRequestBean from the cached school and class codes, the intent's action
        // id and picture ids, and mStudentCodes, then posts it with code 514208.
        List<CopyRequestBean> dealList = new ArrayList<>();
        CopyRequestBean requestBean = new CopyRequestBean();
        requestBean.setSchoolcode(UserInfoStatic.schoolcode);
        requestBean.setClasscode(UserInfoStatic.classcode);
        requestBean.setActionid(mActionid);
        requestBean.setPicids(mPicids);
        requestBean.setStudentcodes(mStudentCodes);
        dealList.add(requestBean);

        Map<String, String> params = getRequestMessage(dealList, "514208",
                null, "07", null, null, null,
                null, null, null, null, null);


        mAsyncHttpManagerMiddle.postHttp(NetConstants.Footprint.copyPic514208, params, "复制图片接口:",
                new AsyncHttpManagerMiddle.ResultCallback<List<CopySelectStudentBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                        getTitlebar().getMenuView().setClickable(true);
                        MyToast.makeMyText(CopyPicSelectStdudentsActivity.this,
                                getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header resultHeader, ResponseBusinessHeader responseHeader,
                                          List<CopySelectStudentBean> returnBeans) {
                        dismissWaitDialog();
                        getTitlebar().getMenuView().setClickable(true);
                        // The copy counts as done only when rspcode equals the success_code
                        // resource; any other code just shows the server's message and leaves the
                        // screen open.
                        if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                            MyToast.makeMyText(CopyPicSelectStdudentsActivity.this, responseHeader.getRspmsg());
                            // On success it closes all activities through AppFrameApplication,
                            // posts the string "1" on the default EventBus, and then finishes this
                            // one.
                            AppFrameApplication.getInstance().finishAllActivity();
                            EventBus.getDefault().post("1");
                            finish();
                        } else {
                            MyToast.makeMyText(CopyPicSelectStdudentsActivity.this, responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<CopySelectStudentBean>>>() {
                        }.getType();
                    }
                });


    }


    /***
     * 全选/取消全选按钮
     *
     * @param isSelectall
     */
    private void selectAllOrClear(boolean isSelectall) {
        if (isSelectall) {
            select_all_iv.setImageResource(R.mipmap.video_item_selected);
        } else {
            select_all_iv.setImageResource(R.mipmap.video_item_unselected);
        }

        // Ticks or unticks every shown bean, whatever its umark.
        for (int i = 0; i < searchChildList.size(); i++) {
            searchChildList.get(i).setIsSelected(isSelectall);
        }
        // Selecting all sets mSelectedNum to the number of umark "0" beans rather than the list
        // size. For example, 5 shown beans with 3 at "0" give "3人".
        if (isSelectall) {
            mTotal = 0;
            for (CopySelectStudentBean bean : searchChildList){
                if ("0".equals(bean.getUmark())){
                    mTotal++;
                }
            }
            mSelectedNum = mTotal;
        } else {
            mSelectedNum = 0;
        }

        selectChildAdapter.notifyDataSetChanged();
        people_num_tv.setText(mSelectedNum + "人");
        // Here the menu's visibility follows the count, not the beans' flags.
        if (mSelectedNum == 0){
            getTitlebar().getMenuView().setVisibility(View.GONE);
        }else {
            getTitlebar().getMenuView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks the full childList, not the filtered one, so students ticked before a search are still
     * included; only ticked beans with umark "0" are added.
     */
    private String getStudentCodes() {

        StringBuffer result = new StringBuffer();
        for (int i = 0; i < childList.size(); i++) {
            if ("0".equals(childList.get(i).getUmark())){
                if (childList.get(i).isSelected()) {
                    result.append(childList.get(i).getStudentcode());
                    result.append(",");
                }
            }
        }

        // Drops the trailing comma: ticked codes A1 and B2 build "A1,B2,", which becomes "A1,B2".
        result.delete(result.length() - 1, result.length());
        return result.toString();
    }
}
