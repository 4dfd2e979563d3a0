/*
 * Shows a list of classes with student counts and page totals for one chosen school semester, and
 * lets the user switch semesters from a bottom popup. On start, loadData picks a source by network
 * state: online it fetches the semester list and caches it, offline it reads that list back from
 * ACache. Either path builds the popup and selects the first entry through setSelect. setSelect
 * stores the year and term name in fields, then fills the list from the class-statistics request
 * or its cached copy. Tapping a class opens SelectChildActivity with that class and the stored
 * semester.
 */
package com.garrelor.evtenix.ui.czzj_new.content.director;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.MyMultiListViewAdapterUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_new.content.director.ClassPageInfo;
import com.garrelor.evtenix.net.bean.czzj_new.content.director.ClassTJRequestDeal;
import com.garrelor.evtenix.net.bean.czzj_new.content.director.TeacherPageInfo;
import com.garrelor.evtenix.net.bean.evaluate.request.SemesterRequest;
import com.garrelor.evtenix.net.bean.evaluate.response.SemesterResponse;
import com.garrelor.evtenix.ui.czzj_new.content.SelectChildActivity;
import com.garrelor.evtenix.view.PopWindowView.SwitchPopuwindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is inflated and the annotated views are injected from the content-view annotation, so
 * the lifecycle hooks can leave setLayoutView and findViews empty.
 */
@ContentView(R.layout.growth_record_director_activity)
public class GrowthRecordDirectorActivity extends TempTitleBarActivity {

    /**
     * Stays null until a semester list with at least one entry arrives, either from the server or
     * from the cache; the switch button's click handler checks for null before using it.
     */
    private SwitchPopuwindow mSwitchPopuwindow;

    @ViewInject(R.id.llt_switch)
    LinearLayout llt_switch;

    @ViewInject(R.id.switch_click)
    ImageView switch_click;
    @ViewInject(R.id.yeyname_des)
    TextView yeyname_des;

    @ViewInject(R.id.parent_ll)
    LinearLayout parent_ll;


    /**
     * Built in init around mMyListView; the field below keeps the content object that every later
     * list refresh goes through.
     */
    private MyMultiListViewAdapterUtil<ClassPageInfo> mMyMultiListViewAdapterUtil;
    private MyMultiListViewAdapterContent<ClassPageInfo> mMyMultiListViewAdapterContent;
    @ViewInject(R.id.lv_contentlist)
    private MyListView mMyListView;


    private MyMultiListViewAdapterContent<TeacherPageInfo> mTeacherListAdapterContent;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Semester entries shown in the popup; a popup position maps to the same index here, which is
     * how setSelect finds the chosen semester.
     */
    private List<SemesterResponse> mNavData = new ArrayList<>();

    /**
     * Year of the current selection; kept so each class row's click can pass it on to
     * SelectChildActivity.
     */
    private String yearStr = "";
    /**
     * Holds the selected entry's term name, not its term tag; that same text goes into the
     * statistics request, the cache key and the extras for SelectChildActivity.
     */
    private String semesterconStr = "";

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void setListeners() {


        // Acts as a toggle: a tap shows the popup anchored to the bottom of parent_ll, and a
        // second tap dismisses it. Before any semester list has loaded, a tap does nothing.
        switch_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSwitchPopuwindow != null && !mSwitchPopuwindow.isShowing()) {
                    mSwitchPopuwindow.showAtLocation(parent_ll, Gravity.BOTTOM, 0, 0);
                } else if (mSwitchPopuwindow != null && mSwitchPopuwindow.isShowing()) {
                    mSwitchPopuwindow.dismiss();
                }
            }
        });
    }

    @Override
    protected void init() {
        // The HTTP helper and the list adapter must exist before operationUI runs, because
        // loadData uses both.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        mMyMultiListViewAdapterUtil = new MyMultiListViewAdapterUtil<>(this, ClassPageInfo.class, null, mMyListView);
        mMyMultiListViewAdapterContent = mMyMultiListViewAdapterUtil.getMyMultiListViewAdapterContent();
        // Rows are drawn by the anonymous adapter from getAdapter, with one class row per
        // ClassPageInfo.
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
    }

    @Override
    protected void operationUI() {
        // Runs after init, so mMyListView has already been wired to its adapter content when data
        // starts to arrive.
        loadData();
    }

    @Override
    protected void clearMemory() {

    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The menu button is given its label for every user, but only the user type checked below
        // can see it; other types keep the space as INVISIBLE, not GONE.
        getTitlebar().getTitleView().setText(getResources().getString(R.string.growth_text));
        getTitlebar().getMenuView().setText("园长寄语");
        if (UserInfoStatic.usertypecode.equals("3002")) {
            getTitlebar().getMenuView().setVisibility(View.VISIBLE);
        } else {
            getTitlebar().getMenuView().setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
        // Repeats the visibility check, so a click that somehow reaches this handler opens the
        // remark detail screen only for that same user type.
        if (UserInfoStatic.usertypecode.equals("3002")) {
            Intent in = new Intent(this, GrowthRecordDirRemarkDetailActivity.class);
            startActivity(in);
        }
    }

    /**
     * Offline path for the semester list. It reads what getNavMenuFromServer last stored. If
     * nothing was cached, the deserialized list is null or empty, so no popup is built and no
     * class data loads.
     */
    private void getFromCache() {
        String navcache = ACache.get(this).getAsString("growth_nav_yuanzhang");
        mNavData = JsonUtil.deserializeList(navcache, SemesterResponse.class);
        if (mNavData != null && mNavData.size() > 0) {
            List<String> option = new ArrayList();
            List<String> tag = new ArrayList();
            for (int i = 0; i < mNavData.size(); i++) {
                SemesterResponse mGrowthNavBean = mNavData.get(i);
                option.add(mGrowthNavBean.getSchoolyear() + "年" + mGrowthNavBean.getTermname());
                tag.add(mGrowthNavBean.getTerm());
            }
            // Selecting a popup item sets the header text to the option and reloads statistics for
            // that index, which matches the mNavData index.
            mSwitchPopuwindow = new SwitchPopuwindow(this, option, tag, new SwitchPopuwindow.onItemClickListener() {
                @Override
                public void onItemClick(int position, String curOption, String tag) {
                    yeyname_des.setText(curOption);
                    setSelect(position);
                }
            });
            // Starts on the first semester, just as the online path does.
            yeyname_des.setText(option.get(0));
            setSelect(0);
        }
    }

    /**
     * Asks the server for the semester list of the user's school. It caches the raw result before
     * checking it, so an empty answer also overwrites the cached list.
     */
    private void getNavMenuFromServer() {
        List<SemesterRequest> dealList = new ArrayList<>();
        SemesterRequest requestBean = new SemesterRequest();
        requestBean.setSchoolcode(UserInfoStatic.schoolcode);
        dealList.add(requestBean);
        // The request body is a one-element list holding only the school code; the other header
        // arguments are passed as null.
        Map<String, String> params = getRequestMessage(dealList, "503111", null, "07", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.Evaluate.semesterUrl, params, "班级统计的导航栏接口:", new AsyncHttpManagerMiddle.ResultCallback<List<SemesterResponse>>() {
            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<SemesterResponse> dealList) {
                String navstr = JsonUtil.serialize(dealList);
                ACache.get(GrowthRecordDirectorActivity.this).put("growth_nav_yuanzhang", navstr);
                // A non-empty list shows the switch row and builds the popup. An empty or null
                // list hides the row entirely, and the class list is never requested.
                if (dealList != null && dealList.size() > 0) {
                    llt_switch.setVisibility(View.VISIBLE);
                    List<String> option = new ArrayList();
                    List<String> tag = new ArrayList();
                    for (int i = 0; i < dealList.size(); i++) {
                        SemesterResponse mGrowthNavBean = dealList.get(i);
                        // Each option label joins the school year, the character 年 and the term
                        // name; a year "A" and term name "B" give "A年B".
                        option.add(mGrowthNavBean.getSchoolyear() + "年" + mGrowthNavBean.getTermname());
                        tag.add(mGrowthNavBean.getTerm());
                    }
                    mSwitchPopuwindow = new SwitchPopuwindow(GrowthRecordDirectorActivity.this, option, tag, new SwitchPopuwindow.onItemClickListener() {
                        @Override
                        public void onItemClick(int position, String curOption, String tag) {
                            yeyname_des.setText(curOption);
                            setSelect(position);
                        }
                    });
                    // Must be assigned before setSelect(0), because setSelect reads its year and
                    // term name from mNavData; otherwise it would use the old or empty list.
                    mNavData = dealList;
                    setSelect(0);
                    yeyname_des.setText(option.get(0));
                } else {
                    llt_switch.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // Gives the HTTP helper the full envelope type, so it can parse the reply and hand
                // the inner list to onSuccess.
                return new TypeToken<ResponseMessage<List<SemesterResponse>>>() {
                }.getType();
            }
        });
    }

    /**
     * Fetches per-class statistics for one year and term name. Both parameters are final so the
     * callback can build the matching cache key; for year "A" and term "B" the key is
     * growth_tj_A_B.
     */
    private void getDataFromServer(final String year, final String semestercon) {
        ClassTJRequestDeal classTJRequestDeal = new ClassTJRequestDeal();
        classTJRequestDeal.setYear(year);
        classTJRequestDeal.setSemestercon(semestercon);
        List<ClassTJRequestDeal> requestDealList = new ArrayList<>();

        requestDealList.add(classTJRequestDeal);
        Map<String, String> params = getRequestMessage(requestDealList, "514021", null, "05", null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.class_tongji_url, params, "园长角色班级统计接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ClassPageInfo>>() {
            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ClassPageInfo> dealList) {
                String dataliststr = JsonUtil.serialize(dealList);
                // cached per year and semester for offline use
                ACache.get(GrowthRecordDirectorActivity.this).put("growth_tj_" + year + "_" + semestercon, dataliststr);
                // Replaces the rows shown with the server result. A later reply for another
                // semester likewise replaces whatever is on screen.
                mMyMultiListViewAdapterContent.updateDataFromServer(dealList);
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ClassPageInfo>>>() {
                }.getType();
            }
        });
    }

    /**
     * Does nothing when mNavData is empty. Otherwise index must be a valid position in mNavData;
     * both callers pass 0 or a popup position built from the same list.
     */
    private void setSelect(int index) {
        if (mNavData.size() > 0) {
            yearStr = mNavData.get(index).getSchoolyear();
            semesterconStr = mNavData.get(index).getTermname();
            // Network state is checked again at each selection, not only at startup, so a semester
            // picked after losing connection is read from the cache.
            if (checkNetwork()) {
                getDataFromServer(yearStr, semesterconStr);
            } else {
                // Uses the same key format as the online callback; a semester never loaded online
                // finds no entry, and the list is updated with whatever deserializeList returns
                // for it.
                String liststr =
                        ACache.get(this).getAsString("growth_tj_" + yearStr + "_" + semesterconStr);
                List<ClassPageInfo> classPageInfoList = JsonUtil.deserializeList(liststr, ClassPageInfo.class);
                mMyMultiListViewAdapterContent.updateDataFromServer(classPageInfoList);
            }
        }
    }

    /**
     * Chooses a single source for the whole screen: the cache when offline, the server when
     * online.
     */
    private void loadData() {
        if (!checkNetwork()) {
            getFromCache();
        } else {
            getNavMenuFromServer();
        }
    }

    private MultiQuickAdapterImp<ClassPageInfo> getAdapter() {
        return new MultiQuickAdapterImp<ClassPageInfo>() {
            @Override
            public int[] getBaseItemResource() {
                // A single layout means only view type 0 occurs, which is the one case convert
                // handles.
                int[] res = {R.layout.director_statistics_list_item};
                return res;
            }

            @Override
            public void convert(final MultiViewHolder holder, final ClassPageInfo item, int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        holder.setText(R.id.class_name, item.getClassname());
                        holder.setText(R.id.student_num, item.getStudentnum() + "位学生");
                        // An empty or null page total is shown as "0页" rather than being appended
                        // to the suffix.
                        if (TextUtils.isEmpty(item.getTotalpage())) {
                            holder.setText(R.id.class_page_num, "0页");
                        } else {
                            holder.setText(R.id.class_page_num, item.getTotalpage() + "页");
                        }

                        List<TeacherPageInfo> picmx = item.getTeachers();
                        // The arrow is hidden on every row.
                        holder.getView(R.id.up_arrow).setVisibility(View.GONE);

                        // The whole class info area is the click target; the class code and name
                        // come from this row's item, captured when the row is bound.
                        holder.getView(R.id.class_info_ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(GrowthRecordDirectorActivity.this, SelectChildActivity.class);
                                intent.putExtra("classcode", item.getClasscode());
                                intent.putExtra("classname", item.getClassname());
                                // Reads the fields at click time, so the semester passed on is the
                                // one selected when the row is tapped.
                                intent.putExtra("yearStr", yearStr);
                                intent.putExtra("semesterconStr", semesterconStr);
                                startActivity(intent);
                            }
                        });
                        break;
                }
            }
        };
    }

    private void setTeacherData(MultiViewHolder holder, List<TeacherPageInfo> picmx, int position) {
        mTeacherListAdapterContent = new MyMultiListViewAdapterContent<>(this, TeacherPageInfo.class,
                (MyListView) holder.getView(R.id.teacher_list));

        mTeacherListAdapterContent.setBaseAdapter(getTeacherListAdapter(position));

        mTeacherListAdapterContent.setData(picmx);
    }

    private MultiQuickAdapterImp<TeacherPageInfo> getTeacherListAdapter(final int pos) {
        return new MultiQuickAdapterImp<TeacherPageInfo>() {
            @Override
            public int[] getBaseItemResource() {
                int[] res = {R.layout.teacher_page_list_item};
                return res;
            }

            @Override
            public void convert(MultiViewHolder holder, final TeacherPageInfo item, int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        holder.setText(R.id.teacher_name, item.getTeachname());
                        if (TextUtils.isEmpty(item.getPagesize())) {
                            holder.setText(R.id.teacher_page_num, "0页");
                        } else {
                            holder.setText(R.id.teacher_page_num, item.getPagesize() + "页");
                        }
                        break;
                }
            }
        };
    }
}
