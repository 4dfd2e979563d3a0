/*
 * Fetches a class's student list over HTTP, sorts it by the pinyin initial of each name, shows it
 * in a list with a section index bar and opens an evaluation screen for the tapped student.
 * Callers launch it through startToMe with a class code, year, semester and an optional title, and
 * onActivityCreate then sets the title, binds the views and sends the request. A successful
 * non-empty response is cached as JSON, and a network error loads that cached list instead. mList
 * holds the list last shown and is what the click handler indexes into.
 */
package com.garrelor.evtenix.ui.czzj_new.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.common.StudentBaseInfoDeal;
import com.garrelor.evtenix.ui.czzj_new.adapter.SelectChildAdapter;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirLookEvlauteActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluateStoryFromChildActivity;
import com.garrelor.evtenix.utils.StringHelper;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.index.SectionBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 选择小孩
 */
public class SelectChildActivity extends CommonTitleActivity {
    private ListView childListView;
    private SelectChildAdapter mSelectChildAdapter;// 加载小孩列表的adapter
    /**
     * Same key for the write on success and the read on error, so changing it leaves earlier
     * cached lists unreachable.
     */
    private String STUDENTLIST_CACHE = "STUDENTLIST_CACHE";
    private String mClassname = "";
    private SectionBar sectionBar;

    /**
     * No titleName extra is put here, so onActivityCreate falls back to the default title.
     */
    public static void startToMe(Context cn, String classcode, String yearStr, String semesterconStr) {
        Intent intent = new Intent(cn, SelectChildActivity.class);
        intent.putExtra("classcode", classcode);
        intent.putExtra("yearStr", yearStr);
        intent.putExtra("semesterconStr", semesterconStr);
        cn.startActivity(intent);
    }

    public static void startToMe(Context cn, String classcode, String yearStr, String semesterconStr, String titleName) {
        Intent intent = new Intent(cn, SelectChildActivity.class);
        intent.putExtra("classcode", classcode);
        intent.putExtra("yearStr", yearStr);
        intent.putExtra("semesterconStr", semesterconStr);
        intent.putExtra("titleName", titleName);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.select_student_activity;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Kept in the titleName field as well as shown in the title bar.
        titleName = getIntent().getStringExtra("titleName");
        if (!TextUtils.isEmpty(titleName)) {
            setTtle(titleName);
        } else {
            setTtle("评估轶事");
        }

        // findViews must run before the request because both callbacks use the adapter, the
        // section bar and the list view it sets up.
        findViews();
        getRequestChildList();
    }

    protected void findViews() {

        childListView = (ListView) findViewById(R.id.select_child_list);
        sectionBar = (SectionBar) findViewById(R.id.select_child_index_view);

        mSelectChildAdapter = new SelectChildAdapter(SelectChildActivity.this);
        childListView.setAdapter(mSelectChildAdapter);

        childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The nested if is the whole body of this unbraced if, so taps do nothing until a
                // list has loaded; position maps straight into mList because the same sorted list
                // was given to the adapter.
                if (mList != null && mList.size() > 0)
                    if ("3002".equals(UserInfoStatic.usertypecode)) {
                        DirLookEvlauteActivity.startToMe(SelectChildActivity.this,mList.get(position).getStudentcode(), mList.get(position).getStudentname());
                    } else {
                        EvaluateStoryFromChildActivity.startToMe(SelectChildActivity.this, mList.get(position).getStudentcode(), mList.get(position).getStudentname());
                    }
            }
        });

    }

    /**
     * Stays null until a successful response or the cache fallback yields a non-empty list.
     */
    List<StudentBaseInfoDeal> mList;
    String titleName;

    // 拼装网络请求数据
    private void getRequestChildList() {

        showWaitProgressDialog(false);
        List<StudentBaseInfoDeal> dealList = new ArrayList<>();
        StudentBaseInfoDeal mStudentBaseInfoDeal = new StudentBaseInfoDeal();
        mStudentBaseInfoDeal.setType("1");
        String classcode = getIntent().getStringExtra("classcode");
        if (!TextUtils.isEmpty(classcode)) {
            // The class code goes into the shared static field rather than into the request bean,
            // and an empty extra leaves whatever value that field already had.
            UserInfoStatic.classcode = classcode;
        }
        String yearStr = getIntent().getStringExtra("yearStr");
        if (!TextUtils.isEmpty(yearStr)) {
            mStudentBaseInfoDeal.setYear(yearStr);
        }
        String semesterconStr = getIntent().getStringExtra("semesterconStr");
        if (!TextUtils.isEmpty(semesterconStr)) {
            mStudentBaseInfoDeal.setSemestercon(semesterconStr);
        }

        dealList.add(mStudentBaseInfoDeal);

        Map<String, String> params = getRequestMessage(dealList, "503103", null, "08", null, null, null, null, "1",
                "500", null, null);
        AsyncHttpManagerMiddle mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(SelectChildActivity.this);
        // 请求接口，获取孩子列表
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.studentlist, params,
                "选择孩子列表接口：", new AsyncHttpManagerMiddle.ResultCallback<List<StudentBaseInfoDeal>>() {

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
                                          List<StudentBaseInfoDeal> returnBeans) {
                        // A non-success code shows nothing and does not fall back to the cache; it
                        // only closes the wait dialog.
                        if (responseHeader.getRspcode().equals(
                                getResources().getString(R.string.success_code))) {

                            if (returnBeans != null && returnBeans.size() > 0) {
                                // Sorting happens before setData so that adapter rows, section bar
                                // indexing and mList positions all share one order.
                                Collections.sort(returnBeans, new PinyinComparator());
                                mSelectChildAdapter.setData(returnBeans);
                                mSelectChildAdapter.notifyDataSetChanged();
                                sectionBar.setListView(childListView);
                                String json = JsonUtil.serialize(returnBeans);
                                // The cache is written only for a non-empty list, so an empty
                                // response keeps the previous cached copy.
                                ACache.get(SelectChildActivity.this).put(STUDENTLIST_CACHE, json);
                                mList = returnBeans;
                            }
                        }
                        dismissWaitDialog();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        MyToast.makeMyText(SelectChildActivity.this, getResources().getString(R.string.connect_error_warnning));
                        // The cached list is shown only if it deserializes to a non-empty list;
                        // otherwise the screen stays as it was after the error toast.
                        String json = ACache.get(SelectChildActivity.this).getAsString(STUDENTLIST_CACHE);
                        List<StudentBaseInfoDeal> returnBeans = JsonUtil.deserializeList(json,
                                StudentBaseInfoDeal.class);
                        if (returnBeans != null && returnBeans.size() > 0) {
                            Collections.sort(returnBeans, new PinyinComparator());
                            mSelectChildAdapter.setData(returnBeans);
                            mSelectChildAdapter.notifyDataSetChanged();
                            sectionBar.setListView(childListView);
                            mList = returnBeans;
                        }
                        dismissWaitDialog();
                    }

                    @Override
                    public Type getType() {
                        // The TypeToken carries the full generic response type so the JSON parser
                        // can build the list of StudentBaseInfoDeal inside the response envelope.
                        return new TypeToken<ResponseMessage<List<StudentBaseInfoDeal>>>() {
                        }.getType();
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }
                });
    }

    /**
     * 根据拼音来排列ListView里面的数据类
     *
     */
    public class PinyinComparator implements Comparator<StudentBaseInfoDeal> {

        /**
         * Names that are null or empty sort before all others, and two such names count as equal.
         * Otherwise only the first character is used: it is upper-cased, passed through
         * StringHelper.getPinYinHeadChar, and the two results are compared. For example, "Anna"
         * and "Alex" both reduce to "A" and compare as 0, and because Collections.sort is stable
         * they keep the order the server sent.
         */
        @Override
        public int compare(StudentBaseInfoDeal child1, StudentBaseInfoDeal child2) {
            int rl = 0;
            String childName1 = child1.getStudentname();
            String childName2 = child2.getStudentname();

            if (TextUtils.isEmpty(childName1) && TextUtils.isEmpty(childName2)) {
                return 0;
            } else if (TextUtils.isEmpty(childName1)) {
                return -1;
            } else if (TextUtils.isEmpty(childName2)) {
                return 1;
            }

            String childSrrt1 = "";
            String childSrrt2 = "";
            // If anything here throws, the values assigned before the failure are compared as they
            // stand and are not replaced.
            try {
                childSrrt1 = child1.getStudentname().toUpperCase().substring(0, 1);
                childSrrt2 = child2.getStudentname().toUpperCase().substring(0, 1);

                childSrrt1 = StringHelper.getPinYinHeadChar(childSrrt1);
                childSrrt2 = StringHelper.getPinYinHeadChar(childSrrt2);
            } catch (Exception e) {
                System.out.println("某个str为\" \" 空");
            }

            // Plain String ordering of the two head characters; a negative result places child1
            // first.
            rl = childSrrt1.compareTo(childSrrt2);

            return rl;
        }

    }

}
