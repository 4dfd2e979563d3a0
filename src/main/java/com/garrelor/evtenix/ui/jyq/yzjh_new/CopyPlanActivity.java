/*
 * Lets the user choose a source week and a target week from a list supplied by the calling screen,
 * preview either week's plan, and ask the server to copy one week's plan over the other. The
 * chosen weeks live in week_start and week_end. operationUI sets them first, the popup list
 * changes them, and the preview intents, the confirmation dialog and the request all read them.
 * The title-bar callback checks them, a dialog confirms the overwrite, and getDataFromServer posts
 * the copy; on success the screen finishes with result code 32.
 */
package com.garrelor.evtenix.ui.jyq.yzjh_new;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.yzjh_new.YzjhCopyadapter;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.MyWeeksData;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.weekcopybean;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @描述 复制一周计划界面
 */
@ContentView(R.layout.activity_yzjh_copy)
public class CopyPlanActivity extends TempTitleBarActivity implements View.OnClickListener {
    /**
     * Created in init and used by getDataFromServer to post the copy.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Popup rows index into this list by position, and its size decides the default target week.
     */
    private ArrayList<MyWeeksData> weekdata;
    private String schoolyear;
    private int weeknum;
    private String term;
    /**
     * Both start at 1, so an untouched selection fails the equal-weeks check; the validation
     * treats -1 as unselected.
     */
    int week_start = 1;//起始周数
    int week_end = 1;//结束周数
    @ViewInject(R.id.tv_title_start)
    TextView tv_title_start;
    @ViewInject(R.id.tv_title_end)
    TextView tv_title_end;
    @ViewInject(R.id.tv_see_start)
    TextView tv_see_start;
    @ViewInject(R.id.tv_see_end)
    TextView tv_see_end;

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
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().bindValue(new Titlebar.TitleBuilder(this)
                .title("复制一周计划")
                .menuText("确定")
                .backDrawable(getResources().getDrawable(R.mipmap.ic_left_back)));
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
        // Runs after the base handling. Equal weeks or a -1 value stop here, and the request
        // starts only once the dialog is confirmed.
        if (week_start == -1 || week_end == -1) {
            MyToast.makeMyText(this, "请选择起始周数");
        } else if (week_end == week_start) {
            MyToast.makeMyText(this, "周数不能相同");
        } else {
            showTipsDialog(this);
        }
    }


    public void showTipsDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Example: start 3 and end 4 asks to copy week 3's plan onto week 4, overwriting week 4's
        // data.
        builder.setMessage("确认将第" + week_start + "周的一周计划复制到第" + week_end + "周，会覆盖已有数据");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button posts the copy; the negative listener is empty, so
                // cancelling just closes the dialog.
                getDataFromServer();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }

        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    @Override
    protected void setListeners() {
        tv_title_start.setOnClickListener(this);
        tv_title_end.setOnClickListener(this);
        tv_see_start.setOnClickListener(this);
        tv_see_end.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
        // With no week list, both weeks keep their defaults of 1.
        if (weekdata != null && weekdata.size() > 0) {
            // Example: weeknum 5 with 8 weeks listed gives start 1 and end 6. With only 5 listed,
            // both stay 1 and the user must pick before confirming.
            if (weekdata.size() >= weeknum + 1) {
                //weekdata中可获取到第weeknum+1周日期
                week_start = 1;//当前没限定
                week_end = weeknum + 1;
                // The current-week suffix is added only when the shown week equals weeknum.
                if (week_start == weeknum) {
                    tv_title_start.setText("第" + week_start + "周(当前)");
                } else {
                    tv_title_start.setText("第" + week_start + "周");
                }
                tv_title_end.setText("第" + week_end + "周");
            } else {
                //weekdata中只可获取到weeknum周日期
                week_start = 1;//当前没限定
                week_end = 1;
                if (week_start == weeknum) {
                    tv_title_start.setText("第" + week_start + "周(当前)");
                } else {
                    tv_title_start.setText("第" + week_start + "周");
                }
                if (week_end == weeknum) {
                    tv_title_end.setText("第" + week_end + "周(当前)");
                } else {
                    tv_title_end.setText("第" + week_end + "周");
                }
            }
        }
    }

    @Override
    protected void findExtras() {
        weekdata = (ArrayList<MyWeeksData>) getIntent().getSerializableExtra("weekdata");
        schoolyear = getIntent().getStringExtra("schoolyear");
        // Defaults to week 1 when the caller passes no weeknum.
        weeknum = getIntent().getIntExtra("weeknum", 1);
        term = getIntent().getStringExtra("term");
    }

    @Override
    protected void clearMemory() {

    }

    PopupWindow popupWindow = null;
    /**
     * onClick sets this before opening the popup, so an item click knows which side to update; at
     * -1 a click changes nothing.
     */
    int pickSide = -1;//选取在起点或终点  0起点，1终点

    private void showPopupWindow(final View view) {
        // 加载popupWindow的布局文件
        View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.yzjh_copy_popuwindow, null);
        // The popup is as wide as the tapped label and is focusable, so it takes input until
        // dismissed.
        popupWindow = new PopupWindow(contentView, view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView lv_mylv = (ListView) contentView.findViewById(R.id.lv_mylv);

        YzjhCopyadapter mYzjhCopyadapter = new YzjhCopyadapter();
        // Both branches pass the same full list, so start and end offer the same choices.
        if (view.getId() == tv_title_start.getId()) {
            mYzjhCopyadapter.setDatas(weekdata);//暂列出当前数
        } else {
            mYzjhCopyadapter.setDatas(weekdata);//暂时列出当前数
        }
        lv_mylv.setAdapter(mYzjhCopyadapter);
        lv_mylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The position maps straight into weekdata, which relies on the adapter showing
                // that list in order; getWeek must hold a number or parseInt throws.
                MyWeeksData mMyWeeksData = weekdata.get(position);
                if (pickSide == 0) {
                    week_start = Integer.parseInt(mMyWeeksData.getWeek());
                    if (week_start == weeknum) {
                        tv_title_start.setText("第" + week_start + "周(当前)");
                    } else {
                        tv_title_start.setText("第" + week_start + "周");
                    }
                } else if (pickSide == 1) {
                    week_end = Integer.parseInt(mMyWeeksData.getWeek());
                    if (week_end == weeknum) {
                        tv_title_end.setText("第" + week_end + "周(当前)");
                    } else {
                        tv_title_end.setText("第" + week_end + "周");
                    }
                }
            }
        });
        // A background is set because older Android versions dismiss a popup on an outside touch
        // or Back only when it has one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_start:
                pickSide = 0;
                showPopupWindow(tv_title_start);
                break;
            case R.id.tv_see_start:
                // Opens the plan viewer for the chosen start week with flag false. It forwards
                // schoolcode and classcode from this screen's own intent, which may be null.
                Intent intent_start = new Intent(this, SelectPlanActivity.class);
                intent_start.putExtra("flag", false);
                intent_start.putExtra("schoolyear", schoolyear);
                intent_start.putExtra("weeknum", week_start);
                intent_start.putExtra("term", term);
                String schoolcode = getIntent().getStringExtra("schoolcode");
                intent_start.putExtra("schoolcode", schoolcode);
                String classcode = getIntent().getStringExtra("classcode");
                intent_start.putExtra("classcode", classcode);
                startActivity(intent_start);
                break;
            case R.id.tv_title_end:
                pickSide = 1;
                showPopupWindow(tv_title_end);
                break;
            case R.id.tv_see_end:
                // Same as the start preview, but for the target week.
                Intent intent_end = new Intent(this, SelectPlanActivity.class);
                intent_end.putExtra("flag", false);
                intent_end.putExtra("schoolyear", schoolyear);
                intent_end.putExtra("weeknum", week_end);
                intent_end.putExtra("term", term);
                String schoolcode1 = getIntent().getStringExtra("schoolcode");
                intent_end.putExtra("schoolcode", schoolcode1);
                String classcode1 = getIntent().getStringExtra("classcode");
                intent_end.putExtra("classcode", classcode1);
                startActivity(intent_end);
                break;
        }
    }

    private void getDataFromServer() {
        // The request carries a one-item list holding school, class, term and both week numbers as
        // strings.
        List<weekcopybean> WeeksList = new ArrayList<>();
        weekcopybean data = new weekcopybean();
        data.setSchoolyear(schoolyear);
        String schoolcode = getIntent().getStringExtra("schoolcode");
        // Falls back to the logged-in user's codes in UserInfoStatic when the caller passed none.
        if (schoolcode == null) {
            schoolcode = UserInfoStatic.schoolcode;
        }
        data.setSchoolcode(schoolcode);
        String classcode = getIntent().getStringExtra("classcode");
        if (classcode == null) {
            classcode = UserInfoStatic.classcode;
        }
        data.setClasscode(classcode);
        data.setTerm(term);
        data.setWeeknum(week_start + "");
        data.setWeeknum1(week_end + "");
        WeeksList.add(data);

        // The inherited getRequestMessage turns the list and fixed code values into request
        // parameters.
        Map<String, String> params = getRequestMessage(WeeksList, "506217", "", "06", "", "", "", "", "", "", "", "");

        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.weekplan_copy, params, "一周计划复制接口", new AsyncHttpManagerMiddle.ResultCallback<List<weekcopybean>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                hideLoadingImage();
                MyToast.makeMyText(CopyPlanActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header mHeader, ResponseBusinessHeader responseHeader, List<weekcopybean> weekPlanResponseListDatas) {
                dismissWaitDialog();
                hideLoadingImage();

                // Success is judged only by the response code matching the success_code string;
                // result code 32 is returned to the caller before this screen closes.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    setResult(32);
                    CopyPlanActivity.this.finish();

                } else {
                    // Any other code leaves the screen open and shows the server's message.
                    MyToast.makeMyText(CopyPlanActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
                // A cancelled request only hides the loading image.
                hideLoadingImage();
            }

            @Override
            public Type getType() {
                // Gives the full generic response type so the reply can be parsed; an anonymous
                // TypeToken subclass keeps the list's element type, which erasure would otherwise
                // lose at runtime.
                return new TypeToken<ResponseMessage<List<weekcopybean>>>() {
                }.getType();
            }

        });
    }
}
