/*
 * Shows a monthly sign-in calendar, lets the user sign in once, and can schedule a daily reminder
 * alarm. On creation it reads the student code and signed-in flag from the launching intent, binds
 * the views, and requests the month's sign-in records. Those records fill a day-by-day list drawn
 * by the custom calendar view; they also supply the hint text, the reminder text and the
 * points-rules link opened from the title bar. A successful sign-in flips the shared isSignin
 * flag, restyles the button, broadcasts the change on EventBus and reloads the records. Choosing
 * an hour in the picker stores it and, when reminders are on, sets a repeating daily alarm.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EventBusSignBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.GrowScore;
import com.garrelor.evtenix.ui.fzpg.v2_1.MyView;
import com.garrelor.evtenix.ui.fzpg.v2_1.SignInListBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.Unit;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.AlarmReceiver;
import com.garrelor.evtenix.ui.mine.MyHelpActivity;
import com.garrelor.evtenix.utils.DateCalculateUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.pickerview.OptionsPickerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.talmerio.textstyleplus.ClickListener;
import org.talmerio.textstyleplus.StyleBuilder;

public class ParentSignActivity extends CommonTitleActivity implements View.OnClickListener, OptionsPickerView.OnOptionsSelectListener, ClickListener {
    protected TextView everyDayHint;
    protected Button btnOkClick;
    protected MyView myview;
    private Calendar mCalendar;
    /**
     * Read from the "isSign" extra at start and set true after a successful sign-in; it gates both
     * the button style and whether a click sends a request.
     */
    boolean isSignin;
    private TextView remind;
    private OptionsPickerView optionsPickerView;
    /**
     * Reminder hour in 0–23, overwritten by each picker choice; it starts at 10, the same row the
     * picker preselects.
     */
    private int curSetHour = 10;
    private boolean isReMind;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * One entry per day of the current month, built by splitToVO and handed to the calendar view.
     */
    private List<Unit> mSignInDays;
    private ArrayList<String> selectTimeList = new ArrayList<>();
    String stuCode;
    /**
     * Stays null until the sign-in list arrives, so opening the rules page earlier passes a null
     * url.
     */
    private String integralUrl;
    /**
     * Starts the screen with the two extras that onActivityCreate reads back by the same keys.
     */
    public static void startToMe(Context context, String stuCode, boolean isSign) {
        Intent intent = new Intent(context, ParentSignActivity.class);
        intent.putExtra("stuCode", stuCode);
        intent.putExtra("isSign", isSign);
        context.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_parent_sign;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        isSignin = getIntent().getBooleanExtra("isSign",false);
        stuCode = getIntent().getStringExtra("stuCode");
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to show months 1–12 in the title.
        int month = cal.get(Calendar.MONTH) + 1;
        setTtle(year + "年" + month + "月");
        setTtleRightView("积分规则");
        initView();
        initSelectTime();
        // The calendar view needs the screen width before it gets data, so it is set before the
        // list request goes out.
        int width = DeviceUtil.getScreenWidth(this);
        myview.setWidth(width);
        getSigninDataList();
        changeBtnBg();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok_click:
                // Once signed in, further clicks do nothing, so at most one sign-in request
                // follows from the button while isSignin stays true.
                if(!isSignin){
                    signIn();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 改变按钮背景
     */
    private void changeBtnBg() {
        // Only the signed-in branch hides the daily hint; the unsigned branch leaves its
        // visibility unchanged.
        if (isSignin) {
            everyDayHint.setVisibility(View.GONE);
            btnOkClick.setText("已签到");
            btnOkClick.setTextColor(Color.parseColor("#999999"));
            btnOkClick.setBackgroundResource(R.drawable.button_background_gray_bg);
        } else {
            btnOkClick.setText("签到");
            btnOkClick.setTextColor(Color.parseColor("#ffffff"));
            btnOkClick.setBackgroundResource(R.drawable.background_button_themecolor);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        btnOkClick = (Button) findViewById(R.id.btn_ok_click);
        btnOkClick.setOnClickListener(this);
        everyDayHint = (TextView) findViewById(R.id.every_day_hint);
        myview = (MyView) findViewById(R.id.myview);
        remind = (TextView) findViewById(R.id.remind);
        changeBtnBg();
    }

    /**
     * Adds 24 entries so the list index equals the hour; onOptionsSelect relies on every entry
     * ending in ":00".
     */
    private void initSelectTime() {
        selectTimeList.add("00:00");
        selectTimeList.add("1:00");
        selectTimeList.add("2:00");
        selectTimeList.add("3:00");
        selectTimeList.add("4:00");
        selectTimeList.add("5:00");
        selectTimeList.add("6:00");
        selectTimeList.add("7:00");
        selectTimeList.add("8:00");
        selectTimeList.add("9:00");
        selectTimeList.add("10:00");
        selectTimeList.add("11:00");
        selectTimeList.add("12:00");
        selectTimeList.add("13:00");
        selectTimeList.add("14:00");
        selectTimeList.add("15:00");
        selectTimeList.add("16:00");
        selectTimeList.add("17:00");
        selectTimeList.add("18:00");
        selectTimeList.add("19:00");
        selectTimeList.add("20:00");
        selectTimeList.add("21:00");
        selectTimeList.add("22:00");
        selectTimeList.add("23:00");

    }

    /**
     * 标题栏右边组件
     */
    @Override
    protected void OnRightViewClik(View view) {
        Intent intent = new Intent();
        intent.setClass(this, MyHelpActivity.class);
        intent.putExtra("url", integralUrl);
        startActivity(intent);
    }

    /**
     * The picker is created once and reused, and each call resets its items and listener; row 10
     * is preselected, which is "10:00".
     */
    private void setOptionsPickerView(ArrayList list) {
        if (optionsPickerView == null) {
            optionsPickerView = new OptionsPickerView(this);
        }
        optionsPickerView.setPicker(list);//一级选择器
        optionsPickerView.setSelectOptions(10);
        optionsPickerView.setCyclic(false);
        optionsPickerView.setOnoptionsSelectListener(this);
        optionsPickerView.show();
    }

    /**
     * 签到
     */
    private void signIn() {
        List<String> dealList = new ArrayList<String>();
        // A new manager replaces the field on each request, so the field always holds the latest
        // one.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(ParentSignActivity.this);
        Map<String, String> map = NetParamtProvider.getRequestMessage(
                dealList, "801003", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, map, "签到:", new AsyncHttpManagerMiddle.ResultCallback<List<GrowScore>>() {

            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<GrowScore> dealList) {
                // Only the code "0000" counts as success; any other code shows the server's
                // message and leaves the screen unchanged.
                if ("0000".equals(responseHeader.getRspcode())) {
                    MyToast.makeMyText(ParentSignActivity.this, "签到成功");
                    isSignin = true;
                    everyDayHint.setVisibility(View.GONE);
                    // Tells other screens that the sign-in state changed before the list is
                    // reloaded to show today's mark.
                    EventBus.getDefault().post(new EventBusSignBean(true)); //通知签到状态改变
                    changeBtnBg();
                    getSigninDataList();
                } else {
                    MyToast.makeMyText(ParentSignActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type, so the response is
                // parsed as a message holding a list of GrowScore.
                return new TypeToken<ResponseMessage<List<GrowScore>>>() {
                }.getType();
            }
        });
    }

    /**
     * 获取签到天数列表
     */

    public void getSigninDataList() {
        List<String> dealList = new ArrayList<String>();
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(ParentSignActivity.this);
        Map<String, String> map = NetParamtProvider.getRequestMessage(
                dealList, "509106", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.GET_SIGN_LIST, map, "获取签到记录:", new AsyncHttpManagerMiddle.ResultCallback<List<SignInListBean>>() {

            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<SignInListBean> dealList) {

                // Only the first bean is used; an empty or null list leaves the calendar, texts
                // and rules link as they were.
                if (dealList != null && !dealList.isEmpty()) {
                    SignInListBean bean = dealList.get(0);
                    drawSigninList(bean.getDays());
                    everyDayHint.setText(bean.getSignedinfo());
                    integralUrl=bean.getUrl();
                    remind.setText(bean.getInfo());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<SignInListBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * 画签到列表
     */
    private void drawSigninList(List<Unit> list) {
        mSignInDays = splitToVO(list);
        myview.setData(mSignInDays);
        myview.invalidate();
    }

    /**
     * 一个月的天数集合(列表一个月)
     */
    private List<Unit> splitToVO(List<Unit> list) {
        // Days in the current month; the result always has exactly this many entries.
        int totalDays = DateCalculateUtil.getDayOfMonth();
        int count = 0;
        List<Unit> mList = new ArrayList<Unit>(totalDays);
        for (int i = 0; i < totalDays; i++) {
            // Walks the month while stepping through the server list with count, which assumes the
            // days are ascending and 1-based. Example for a 30-day month with days [2, 5]: index 0
            // gets a placeholder, index 1 takes day 2, indexes 2–3 get placeholders, index 4 takes
            // day 5, and the rest are placeholders. A repeated or out-of-order day is never
            // matched, so every later index becomes a placeholder.
            if (count < list.size()) {
                Unit u = list.get(count);
                if (i == u.getDay() - 1) {
                    mList.add(u);
                    count++;
                } else {
                    // Placeholders carry the loop index i as their day and a value of 0.
                    Unit u1 = new Unit();
                    u1.setDay(i);
                    u1.setValue(0);
                    mList.add(u1);
                }
            } else {
                Unit u1 = new Unit();
                u1.setDay(i);
                u1.setValue(0);
                mList.add(u1);
            }
        }
        return mList;
    }

    /**
     * 开启提醒
     */
    private void startRemind(int hour) {
        //设置闹钟时间
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        long systemTime = System.currentTimeMillis();
        mCalendar.setTimeInMillis(System.currentTimeMillis());

        // Setting the zone keeps the current instant, so the hour fields below are set in UTC+8
        // regardless of the device zone.
        mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        // 选择的定时时间
        long selectTime = mCalendar.getTimeInMillis();
        // 如果当前时间大于设置的时间，那么就从第二天的设定时间开始
        if (systemTime > selectTime) {
            // If that hour already passed today, the first alarm moves to tomorrow; at 14:30 with
            // hour 10, it first fires at 10:00 the next day.
            mCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // AlarmReceiver 是一个广播Class
        Intent intent = new Intent(ParentSignActivity.this, AlarmReceiver.class);
        intent.putExtra("alarm", "yes");
        // PendingIntent 意之为待定意图
        PendingIntent pi = PendingIntent.getBroadcast(ParentSignActivity.this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // 每天重复提醒
        am.setRepeating(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), 24 * 60 * 60 * 1000, pi);
    }

    //关闭提醒
    private void stopRemind() {
        // This intent has no "alarm" extra, yet still matches the one set in startRemind because
        // extras are ignored when PendingIntents are compared.
        Intent intent = new Intent(ParentSignActivity.this, AlarmReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(ParentSignActivity.this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(pi);
        Toast.makeText(ParentSignActivity.this, "关闭提醒成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        //返回的分别是选中的元素位置
        String time = selectTimeList.get(options1);
        // Drops the trailing ":00" to get the hour, so "10:00" gives 10 and "00:00" gives 0.
        curSetHour = Integer.parseInt(time.substring(0, time.length() - 3));
        StyleBuilder styleBuilder = new StyleBuilder();
        // The chosen hour is always stored, but an alarm is scheduled only while reminders are on.
        if (isReMind) {
            startRemind(curSetHour);
        }
    }

    @Override
    public void click(String str) {
        // Called from the styled text's click callback to open the hour picker over the 24 time
        // entries.
        setOptionsPickerView(selectTimeList);
    }

}
