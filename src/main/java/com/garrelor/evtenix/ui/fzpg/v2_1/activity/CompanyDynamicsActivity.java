/*
 * Shows a student's companionship-time statistics by day, week or month: a horizontal bar chart of
 * periods, plus totals, averages and up to two parent rows for the chosen period. onActivityCreate
 * reads the launch extras, builds the child-picker names from login data, binds views and the
 * chart adapter, then opens the day tab through changeButton. changeButton re-inflates the
 * statistics layout, rebinds its views, marks the tab and calls getData. getData's success
 * callback replaces or extends mList, rebuilds the chart items from it and shows the first entry
 * through setData. DAY_WEEK_MONTH, mList, list, shareUrl and avtime are shared by all these steps,
 * so the period must be set before a fetch runs.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.view.CircleImageView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.ClassReportChartVO;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.AccompanyRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.CompanyReqBean;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.StudentInfo;
import com.garrelor.evtenix.ui.cqjl.v2_1.adapter.BarChartClassAdapter;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ItemDialog;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.ui.mxy.callback.WebViewUtils;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.listener.MyRecyclerViewItemTouchListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.talmerio.textstyleplus.StyleBuilder;

/**
 * @description:陪伴动态
 */

public class CompanyDynamicsActivity extends CommonTitleActivity implements View.OnClickListener {

    protected CircleImageView headIv;
    protected TextView nameTv;
    protected TextView totalTimeTv;
    protected LinearLayout headLin;
    protected RecyclerView rcvChart;
    protected LinearLayout chart;

    protected ScrollView viewGroupLin;
    protected TextView dateBtn;
    protected RelativeLayout dayRel;
    protected TextView weekBtn;
    protected RelativeLayout weekRel;
    protected TextView monthBtn;
    protected RelativeLayout monthRel;
    protected TextView semesterBtn;
    protected RelativeLayout termRel;

    protected TextView weekTotalTv;
    protected TextView weekTotalTimeTv;
    protected TextView dayAverageTv;
    protected TextView dayAverageTimeTv;
    protected TextView dayTimeTv;
    protected TextView dayTimeIncTv;
    protected TextView peibanTv;

    private LinearLayout ll_person1;

    private LinearLayout ll_person2;
    protected TextView fatherTv;
    protected TextView fatherTimeTv;
    protected TextView fatherAverageTimeTv;
    protected TextView momTv;
    protected TextView momFatherTimeTv;
    protected TextView momAverageTimeTv;

    protected TextView parentTime1;
    protected TextView parentTime2;

    private BarChartClassAdapter adapter;

    /**
     * Current period: 0 is day, 1 is week, 2 is month. It picks the inflated labels, the title
     * format and the chart's full-bar reference in getData.
     */
    private int DAY_WEEK_MONTH;

    /**
     * Set from the first entry of each successful response and again on each bar tap, then handed
     * to the share dialog.
     */
    private String shareUrl;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Raw entries in chart order. Bar positions from the touch listener index straight into this
     * list.
     */
    List<AccompanyRspBean> mList = new ArrayList<AccompanyRspBean>();
    /**
     * Chart items rebuilt from mList on every successful response, one per entry at the same
     * index, so a bar's position matches its mList entry.
     */
    List<ClassReportChartVO> list = new ArrayList<ClassReportChartVO>();

    private String stuPic;
    private String stuName;
    String stuCode;
    /**
     * Kept as the string from the response and converted to an int only when the share text is
     * built.
     */
    private String avtime;

    /**
     * Extra keys written here must match the keys onActivityCreate reads back.
     */
    public static void startToMe(Context cn, String stucode, String studentpic, String studentname) {
        Intent intent = new Intent(cn, CompanyDynamicsActivity.class);
        intent.putExtra("stuCode", stucode);
        intent.putExtra("stuPic", studentpic);
        intent.putExtra("stuName", studentname);
        cn.startActivity(intent);
    }

    @Override
    protected void OnRightViewClik(View v) {
        WebViewUtils.showShare(this, "我在数阅成长已陪伴" +StrUtils.string2Int(avtime) +"分钟", "", shareUrl, "");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_company_dynamics;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        stuCode = getIntent().getStringExtra("stuCode");
        stuPic = getIntent().getStringExtra("stuPic");
        stuName = getIntent().getStringExtra("stuName");
        setTtleRightView(R.mipmap.ic_fzpg_share);
        LoginDeal loginDeal = LoginHelperUtil.getLoginData();
        if (loginDeal != null) {
            studentlist = loginDeal.getStudentlist();
            // The list is created at its declaration, so this check is always true here. Clearing
            // stops names from piling up if this method runs again.
            if (mChildNameList != null)
                mChildNameList.clear();
            for (int i = 0; studentlist != null && i < studentlist.size(); i++) {
                mChildNameList.add(studentlist.get(i).getStudentname());
            }
            // The cancel label is added after the real children, so its index equals the number of
            // students.
            mChildNameList.add("取消");
        }
        initView();
        initAdapter();
        changeButton(dayRel);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.day_rel || v.getId() == R.id.week_rel || v.getId() == R.id.month_rel) {
            changeButton(v);
        } else if (v.getId() == R.id.head_iv) {
            new ItemDialog(this, Color.RED, mChildNameList, null, new ItemDialog.OnDialogItemClickListener() {
                @Override
                public void onDialogItemClick(int position, String clickText) {
                    if (studentlist != null && studentlist.size() != 0) {
                        stuPic = studentlist.get(position).getPicname();
                        stuName = studentlist.get(position).getStudentname();
                        stuCode = studentlist.get(position).getStudentcode();
                    }
                    // Refetches the current period for the newly chosen student, with no date, so
                    // mList is replaced rather than extended.
                    getData(DAY_WEEK_MONTH+"", "", true);
                }
            }).show();
        }
    }

    /**
     * Both lists are filled in onActivityCreate and read by the child-picker dialog in onClick.
     */
    List<StudentInfo> studentlist;
    List<String> mChildNameList = new ArrayList<String>();

    /**
     * All three tabs inflate the same layout and differ only in DAY_WEEK_MONTH. A ScrollView
     * accepts a single direct child, which is why removeAllViews runs before each inflate.
     */
    private void changeButton(View v) {
        if (v.getId() == R.id.day_rel) {
            DAY_WEEK_MONTH = 0;
            viewGroupLin.removeAllViews();
            LayoutInflater.from(this).inflate(R.layout.company_dynamics_week_month, viewGroupLin, true);
        } else if (v.getId() == R.id.week_rel) {
            DAY_WEEK_MONTH = 1;
            viewGroupLin.removeAllViews();
            LayoutInflater.from(this).inflate(R.layout.company_dynamics_week_month, viewGroupLin, true);
        } else if (v.getId() == R.id.month_rel) {
            DAY_WEEK_MONTH = 2;
            viewGroupLin.removeAllViews();
            LayoutInflater.from(this).inflate(R.layout.company_dynamics_week_month, viewGroupLin, true);
        }
        // The old statistics views are gone after the re-inflate, so the fields must be rebound
        // before setData writes to them.
        initChageView();
        changeButtonStaus();
        // Empty date: the response replaces mList instead of being appended.
        getData(DAY_WEEK_MONTH+"", "", true);
    }

    private void initView() {
        headIv = (CircleImageView) findViewById(R.id.head_iv);
        headIv.setOnClickListener(this);
        nameTv = (TextView) findViewById(R.id.name_tv);
        totalTimeTv = (TextView) findViewById(R.id.total_time_tv);
        headLin = (LinearLayout) findViewById(R.id.head_lin);
        rcvChart = (RecyclerView) findViewById(R.id.rcv_chart);
        chart = (LinearLayout) findViewById(R.id.chart);

        viewGroupLin = (ScrollView) findViewById(R.id.view_group_lin);

        dateBtn = (TextView) findViewById(R.id.date_btn);
        dayRel = (RelativeLayout) findViewById(R.id.day_rel);
        dayRel.setOnClickListener(this);
        weekBtn = (TextView) findViewById(R.id.week_btn);
        weekRel = (RelativeLayout) findViewById(R.id.week_rel);
        weekRel.setOnClickListener(this);
        monthBtn = (TextView) findViewById(R.id.month_btn);
        monthRel = (RelativeLayout) findViewById(R.id.month_rel);
        monthRel.setOnClickListener(this);
        semesterBtn = (TextView) findViewById(R.id.semester_btn);
        termRel = (RelativeLayout) findViewById(R.id.term_rel);
        // Hidden, so the semester tab is never offered.
        termRel.setVisibility(View.GONE);


        ImageDisplay.displayUserImage(stuPic, headIv);
        nameTv.setText(stuName);
    }

    private void changeButtonStaus() {
        // All three are cleared first so exactly one tab ends up selected. Any period other than 0
        // or 1 selects month.
        dateBtn.setSelected(false);
        weekBtn.setSelected(false);
        monthBtn.setSelected(false);
        if (DAY_WEEK_MONTH == 0) {
            dateBtn.setSelected(true);
        } else if (DAY_WEEK_MONTH == 1) {
            weekBtn.setSelected(true);
        } else {
            monthBtn.setSelected(true);
        }
    }

    /**
     * Looks up views inside the layout that changeButton inflates into viewGroupLin. It must run
     * after each inflate, or the fields point at detached views.
     */
    private void initChageView() {
        weekTotalTv = (TextView) findViewById(R.id.week_total_tv);
        weekTotalTimeTv = (TextView) findViewById(R.id.week_total_time_tv);
        dayAverageTv = (TextView) findViewById(R.id.day_average_tv);
        dayAverageTimeTv = (TextView) findViewById(R.id.day_average_time_tv);

        fatherTv = (TextView) findViewById(R.id.father_tv);
        fatherTimeTv = (TextView) findViewById(R.id.father_time_tv);
        fatherAverageTimeTv = (TextView) findViewById(R.id.father_average_time_tv);
        momTv = (TextView) findViewById(R.id.mom_tv);
        momFatherTimeTv = (TextView) findViewById(R.id.mom_father_time_tv);
        momAverageTimeTv = (TextView) findViewById(R.id.mom_average_time_tv);

        ll_person1 = (LinearLayout) findViewById(R.id.ll_person1);
        ll_person2 = (LinearLayout) findViewById(R.id.ll_person2);
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal layout so each period becomes one bar that can be scrolled sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvChart.setHasFixedSize(true);
        rcvChart.setLayoutManager(layoutManager);
        adapter = new BarChartClassAdapter();
        rcvChart.setAdapter(adapter);
        rcvChart.addOnItemTouchListener(new MyRecyclerViewItemTouchListener(this, new MyRecyclerViewItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bounds check skips touches that report no valid item, such as -1 or a
                // position past the end of the data.
                if (position >= 0 && position < mList.size()) {
                    shareUrl = mList.get(position).getShareurl();
                    setData(mList.get(position));
                    adapter.setSelected(position);
                    // Tapping the last bar sends its sdate. The non-empty date makes getData
                    // append the response to mList, so older periods load by tapping the end of
                    // the chart.
                    if (position == mList.size() - 1) {
                        getData("" + 0, mList.get(position).getSdate(), true);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int posotion) {
            }
        }));
    }

    /**
     * Fills the header and statistics panel from one entry. It needs initChageView to have run for
     * the current inflate, because the parent rows are written without null checks.
     */
    private void setData(AccompanyRspBean bean) {
        if (DAY_WEEK_MONTH == 0) {
            // Day entries come as yyyy-MM-dd and are shortened to an M/dd title. Week and month
            // titles use the server text as it is.
            setTtle(StringUtils.formatDate(bean.getTime(), "yyyy-MM-dd", "M/dd"));
        } else {
            setTtle(bean.getTime());
        }
        // Label and unit in grey at 14dp and the minutes in dark grey at 16dp. The sizes go
        // through dip2px, so they are pixel values for this screen density.
        new StyleBuilder()
                .addTextStyle("总共陪伴").textColor(Color.parseColor("#999999")).textSize(dip2px(this, 14)).commit()
                .addTextStyle(bean.getLongtime() + "").textColor(Color.parseColor("#333333")).textSize(dip2px(this, 16)).commit()
                .addTextStyle("分钟").textColor(Color.parseColor("#999999")).textSize(dip2px(this, 14)).commit()
                .show(totalTimeTv);

        // Only this label is null-checked, but the value views below are written without checks.
        if (DAY_WEEK_MONTH == 0 && (weekTotalTv) != null) {
            weekTotalTv.setText("本日陪伴时长");
        }
        if (DAY_WEEK_MONTH == 1 && weekTotalTv != null) {
            weekTotalTv.setText("本周陪伴时长");
        }
        if (DAY_WEEK_MONTH == 2 && weekTotalTv != null) {
            weekTotalTv.setText("本月陪伴时长");
        }

        if (bean.getTotaltime() != null) {
            new StyleBuilder()
                    .addTextStyle(bean.getTotaltime() + "").typeFaceStyle(Typeface.BOLD).textColor(Color.BLACK).commit()
                    .text("分钟")
                    .show(weekTotalTimeTv);
        } else {
            weekTotalTimeTv.setText("");
        }
        if (bean.getAveragetime() != null) {
            new StyleBuilder()
                    .addTextStyle(bean.getAveragetime()).typeFaceStyle(Typeface.BOLD).textColor(Color.BLACK).commit()
                    .text("分钟")
                    .show(dayAverageTimeTv);
        } else {
            dayAverageTimeTv.setText("");
        }

        // No parent data: all six texts are cleared and both rows become INVISIBLE, so they keep
        // their space and the layout does not shift.
        if (bean.getParentlist() == null || bean.getParentlist().size() == 0) {
            fatherTv.setText("");
            fatherTimeTv.setText("");
            fatherAverageTimeTv.setText("");
            momTv.setText("");
            momFatherTimeTv.setText("");
            momAverageTimeTv.setText("");
            ll_person1.setVisibility(View.INVISIBLE);
            ll_person2.setVisibility(View.INVISIBLE);
        }
        if (bean.getParentlist() != null && bean.getParentlist().size() != 0) {
            // With one parent the first row shows, and the second stays hidden but keeps its
            // space.
            if (bean.getParentlist().size() == 1) {
                ll_person1.setVisibility(View.VISIBLE);
                ll_person2.setVisibility(View.INVISIBLE);
                if (bean.getParentlist().get(0).getChildreltname() != null) {
                    fatherTv.setText(bean.getParentlist().get(0).getChildreltname() + " ");
                } else {
                    fatherTv.setText("");
                }
                if (bean.getParentlist().get(0).getTotaltime() != null) {
                    new StyleBuilder()
                            .addTextStyle(bean.getParentlist().get(0).getTotaltime()).typeFaceStyle(Typeface.BOLD).textColor(Color.BLACK).commit()
                            .text("分钟")
                            .show(fatherTimeTv);
                } else {
                    fatherTimeTv.setText("");
                }
                if (bean.getParentlist().get(0).getAveragetime() != null) {
                    new StyleBuilder()
                            .addTextStyle(bean.getParentlist().get(0).getAveragetime()).typeFaceStyle(Typeface.BOLD).textColor(Color.BLACK).commit()
                            .text("分钟")
                            .show(fatherAverageTimeTv);
                } else {
                    fatherAverageTimeTv.setText("");
                }
            }
            // Two parents: both rows show and the second entry fills the second row.
            if (bean.getParentlist().size() == 2) {
                ll_person1.setVisibility(View.VISIBLE);
                ll_person2.setVisibility(View.VISIBLE);
                if (bean.getParentlist().get(1).getChildreltname() != null) {
                    momTv.setText(bean.getParentlist().get(1).getChildreltname() + " ");
                } else {
                    momTv.setText("");
                }
                if (bean.getParentlist().get(1).getTotaltime() != null) {
                    new StyleBuilder()
                            .addTextStyle(bean.getParentlist().get(1).getTotaltime()).typeFaceStyle(Typeface.BOLD).textColor(Color.BLACK).commit()
                            .text("分钟")
                            .show(momFatherTimeTv);
                } else {
                    momFatherTimeTv.setText("");
                }
                if (bean.getParentlist().get(1).getAveragetime() != null) {
                    new StyleBuilder()
                            .addTextStyle(bean.getParentlist().get(1).getAveragetime()).typeFaceStyle(Typeface.BOLD).textColor(Color.BLACK).commit()
                            .text("分钟")
                            .show(momAverageTimeTv);
                } else {
                    momAverageTimeTv.setText("");
                }
            } else {
                // Any list size other than 2 clears the second row's texts.
                momTv.setText("");
                momFatherTimeTv.setText("");
                momAverageTimeTv.setText("");
            }
        }
    }


    /**
     * type is the period code sent to the server. date is included only when non-empty, and it
     * also decides later whether the response replaces or extends mList. isShowDialog ties the
     * wait dialog's show and dismiss to the same request.
     */
    private void getData(String type, String date, boolean isShowDialog) {
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }
        // The request body is a list that holds a single bean.
        List<CompanyReqBean> strList = new ArrayList<CompanyReqBean>();
        CompanyReqBean CompanyReqBean = new CompanyReqBean();
        CompanyReqBean.setStudentcode(stuCode);
        CompanyReqBean.setType(type);
        if (!TextUtils.isEmpty(date)) {
            CompanyReqBean.setSdate(date);
        }
        strList.add(CompanyReqBean);
        Map<String, String> params = getRequestMessage(strList, "510166", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_company_parent_url, params, "陪伴时间：", new AsyncHttpManagerMiddle.ResultCallback<List<AccompanyRspBean>>() {

            @Override
            public void onError(Throwable ex) {
                // The dialog is dismissed only if this request opened it, so a call made without
                // the dialog does not close one opened by another request.
                if (isShowDialog) {
                    dismissWaitDialog();
                }
                MyToast.makeMyText(CompanyDynamicsActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<AccompanyRspBean> bean) {
                if (isShowDialog) {
                    dismissWaitDialog();
                }
                // Any response code other than 0000 counts as a business failure and shows the
                // server's message instead of data.
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(CompanyDynamicsActivity.this, responseHeader.getRspmsg());
                } else {
                    // An empty result returns early, so the chart, mList and the panel keep what
                    // they last showed.
                    if (bean == null || bean.size() == 0)
                        return;
                    // Share URL and minutes always come from the first entry of this response,
                    // even when it is appended behind older data.
                    shareUrl = bean.get(0).getShareurl();
                    avtime = bean.get(0).getLongtime();
                    if (TextUtils.isEmpty(date) && mList != null) {
                        mList.clear();
                    }
                    mList.addAll(bean);
                    if (mList != null && mList.size() > 0) {
                        if (list != null) {
                            list.clear();
                        }
                        // The chart is rebuilt from all of mList, not only this response, so
                        // appended pages are redrawn together with earlier ones.
                        for (int i = 0; i < mList.size(); i++) {
                            ClassReportChartVO classReportChartVO = new ClassReportChartVO();
                            // reference minutes that make a full bar for day / week / month
                            int total = 30;
                            if (DAY_WEEK_MONTH == 0) {
                                total = 30;
                            } else if (DAY_WEEK_MONTH == 1) {
                                total = 150;
                            } else {
                                total = 660;
                            }
                            int timeNum = mList.get(i).getValue();
                            // Bar height is the percentage of the reference, truncated. For
                            // example, a week value of 75 gives 75 / 150 * 100 = 50, and a day
                            // value of 45 gives 150, above 100.
                            double ratio = (double) timeNum / (double) total * 100;
                            int progress = (int) ratio;
                            classReportChartVO.setAnswernum(progress + "");
                            if (DAY_WEEK_MONTH == 0) {
                                classReportChartVO.setClassName(StringUtils.formatDate(mList.get(i).getTime(), "yyyy-MM-dd", "M/dd"));
                            } else if (DAY_WEEK_MONTH == 1) {
                                classReportChartVO.setClassName(mList.get(i).getTime());
                            } else if (DAY_WEEK_MONTH == 2) {
                                classReportChartVO.setClassName(mList.get(i).getTime());
                            }
                            list.add(classReportChartVO);
                        }
                    }
                    if (adapter != null) {
                        adapter.setNewData(list);
                    }
                    // After every load, the panel shows the first entry, even when the response
                    // was appended after a tap on the last bar.
                    setData(mList.get(0));
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<AccompanyRspBean>>>() {
                }.getType();
            }

        });
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: 14dp at density 2.0 gives 28 + 0.5 =
     * 28.5, which truncates to 28.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
