/*
 * Draws a month calendar as a 7-column, 6-row grid of day numbers, with a coloured attendance dot
 * under each day and a filled circle behind the selected day. The circle and dot colours depend on
 * which of four day-number lists contains that day. Every draw rebuilds dayStr, a cell-to-day
 * table that doClickAction later reads to turn a tap into a new SelDay. onLeftClick and
 * onRightClick shift SelYear/SelMonth and report the change through DateInterface. setDate
 * supplies a date string whose day part becomes the selection on the next draw and which is shown
 * once in the linked TextView.
 */
package com.garrelor.evtenix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garrelor.evtenix.utils.DateCalculateUtil;

import java.util.Calendar;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 家长端月视图控件
 */
public class MonthParentsDayView extends View {

    /**
     * Fixed grid of 7 columns by 6 rows; initSize divides the view's width and height by these
     * counts to get the cell size.
     */
    private static final int Columns = 7;
    private static final int MaxRows = 6;

    private Paint mPaint;
    /**
     * Maps each grid cell to its day of the month and is rebuilt on every draw. Cells that hold no
     * day stay 0, so a tap on them selects day 0, which matches no drawn day.
     */
    private int[][] dayStr;
    private int mColumnSize, mRowSize;
    private DisplayMetrics metrics;
    /*当前选中的年份和月份*/
    private int SelYear, SelMonth, SelDay;//计算数据的存储
    /**
     * Today's date, read once in the two-argument constructor and used as the first selection; the
     * month is 0-based, as Calendar returns it.
     */
    private int CurrYear, CurrMonth, CurrDay;//当前系统日期的存储

    private DateInterface dateInterface;

    private int mCircleColor = Color.parseColor("#ef7482");
    private int leaveColor = Color.parseColor("#c18317");
    private int holidayColor = Color.parseColor("#6470af");
    private int attendColor = Color.parseColor("#76bb27");
    private int mSelectDayColor = Color.parseColor("#ffffff");
    private int mDayColor = Color.parseColor("#000000");
    private int weekendColor = Color.parseColor("#a8a8a8"); //周末颜色
    /*文字大小,单位是sp*/
    private int daySize = 18;

    private int mCircleRadius = DensityUtil.dip2px(3);    //考勤圆点的半径
    private int mBGRadius = DensityUtil.dip2px(16);      //选择天的背景圆的半径
    /**
     * Radius for leave and absent dots, and also for weekday dots with no status; weekend dots
     * with no status use the smaller mCircleRadius.
     */
    private int tempRadius = DensityUtil.dip2px(4);   //请假，离校等考勤状态的显示
    private int downX = 0;
    private int downY = 0;
    private String date;
    private DateClick dateClick;//日期点击回调
    /**
     * All four lists hold 1-based day numbers of the shown month, and null or empty means no days.
     * When a day is in several lists, the background circle takes the last matching check
     * (holiday, then absent, then leave, then attendance). The dot takes the first match, with
     * attendance first.
     */
    private List<Integer> list;//正常
    private List<Integer> leaveList;//请假
    private List<Integer> holidayList;//假期
    private List<Integer> noToList;//未到

    /**
     * Column of the day being drawn in the current loop pass; columns 0 and 6 count as weekend for
     * colours and dot size.
     */
    private int index = -1; //当前日期所在的列，0和6为周末

    public MonthParentsDayView(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads the display metrics, creates the paint and seeds the selection
     * with today's date; onDraw uses all of these.
     */
    public MonthParentsDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        metrics = getResources().getDisplayMetrics();
        this.mPaint = new Paint();
        //初始化系统时间
        Calendar mCalendar = Calendar.getInstance();
        CurrYear = mCalendar.get(Calendar.YEAR);
        CurrMonth = mCalendar.get(Calendar.MONTH);
        CurrDay = mCalendar.get(Calendar.DATE);
        setSelectYearMonthDay(CurrYear, CurrMonth, CurrDay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cell sizes are recomputed on every draw, so they follow the view's current width and
        // height.
        initSize();
        dayStr = new int[MaxRows][Columns];
        // Converts daySize from sp to pixels; for example, 18 sp at a scaledDensity of 2 gives a
        // 36 px text size.
        mPaint.setTextSize((daySize * metrics.scaledDensity));
        int mDays = DateCalculateUtil.getMonthDays(SelYear, SelMonth);
        int mWeeks = DateCalculateUtil.getFirstDayWeek(SelYear, SelMonth);

        // Draws one cell per day. i is 0-based, so the day number is i + 1.
        for (int i = 0; i < mDays; i++) {
            String dayValue = (i + 1) + "";
            // getFirstDayWeek is treated as 1-based, so a value of 1 puts day 1 in column 0. If it
            // returns 3, day 1 (i = 0) lands in column 2, row 0, and day 6 (i = 5) gives 7 % 7 = 0
            // and 7 / 7 = 1, which wraps to column 0 of row 1.
            int column = (i + mWeeks - 1) % 7;
            int rows = (i + mWeeks - 1) / 7;
            dayStr[rows][column] = i + 1;
            index = column;
            // Centres the text horizontally: cell left edge plus half of the space the text leaves
            // free. With mColumnSize 100 and a 20 px wide "12" in column 1, x = 100 + 40 = 140.
            int startX = (int) (mColumnSize * column + (mColumnSize - mPaint.measureText(dayValue)) / 2.0f);
            // ascent is negative, so subtracting half of ascent plus descent places the baseline
            // where the glyphs sit vertically centred in the row.
            int startY = (int) (mRowSize * rows + mRowSize / 2 - (mPaint.ascent() + mPaint.descent()) / 2.0f);

            // Taken when no date has been set through setDate. It also covers every day after the
            // first one of a jump draw, because date is cleared during day 1's pass.
            if (TextUtils.isEmpty(date)) { //第一次加载进入，考勤视图显示选中所在日期
                if (dayValue.equals(SelDay + "")) {
                    //画出背景的扇区
                    int startRecX = mColumnSize * column;
                    int startRecY = mRowSize * rows;
                    // endRecX/endRecY are the cell centre, not a corner. For column 2 with
                    // mColumnSize 100, endRecX = 200 + 50 = 250.
                    int endRecX = startRecX + mColumnSize / 2;
                    int endRecY = startRecY + mRowSize / 2;
                    // Starts from the absent colour; each later matching list overrides it, so
                    // holiday beats absent, absent beats leave, and leave beats attendance.
                    mPaint.setColor(mCircleColor);
                    if (list != null && list.size() > 0 && list.contains(i + 1)) {
                        mPaint.setColor(attendColor);
                    }
                    if (leaveList != null && leaveList.size() > 0 && leaveList.contains(i + 1)) {
                        mPaint.setColor(leaveColor);
                    }
                    if (noToList != null && noToList.size() > 0 && noToList.contains(i + 1)) {
                        mPaint.setColor(mCircleColor);
                    }
                    if (holidayList != null && holidayList.size() > 0 && holidayList.contains(i + 1)) {
                        mPaint.setColor(holidayColor);
                    }
                    canvas.drawCircle(endRecX, endRecY, mBGRadius, mPaint);
                }
                invalidate();
            } else {
                // Extracts the day from the set date string; see formatDates for the character
                // positions it reads.
                String jump = formatDates(date);
                if (TextUtils.isEmpty(jump)) { //正常点击事件的
                    if (dayValue.equals(SelDay + "")) {
                        //画出背景的扇区
                        int startRecX = mColumnSize * column;
                        int startRecY = mRowSize * rows;
                        int endRecX = startRecX + mColumnSize / 2;
                        int endRecY = startRecY + mRowSize / 2;
                        // In this branch a weekend selection with no status is filled with the
                        // holiday colour instead of the default.
                        if (index == 0 || index == 6) {
                            mPaint.setColor(holidayColor);
                        } else {
                            mPaint.setColor(mCircleColor);
                        }

                        if (list != null && list.size() > 0 && list.contains(i + 1)) {
                            mPaint.setColor(attendColor);
                        }
                        if (leaveList != null && leaveList.size() > 0 && leaveList.contains(i + 1)) {
                            mPaint.setColor(leaveColor);
                        }
                        if (noToList != null && noToList.size() > 0 && noToList.contains(i + 1)) {
                            mPaint.setColor(mCircleColor);
                        }
                        if (holidayList != null && holidayList.size() > 0 && holidayList.contains(i + 1)) {
                            mPaint.setColor(holidayColor);
                        }
                        canvas.drawCircle(endRecX, endRecY, mBGRadius, mPaint);
                    }
                } else {
                    // Makes the day parsed from date the selection. Unlike the other branches,
                    // this one draws the background for the current cell without comparing it to
                    // SelDay, coloured by that day's lists.
                    SelDay = Integer.parseInt(jump);
                    setSelDay(Integer.parseInt(jump));
                    int startRecX = mColumnSize * column;
                    int startRecY = mRowSize * rows;
                    int endRecX = startRecX + mColumnSize / 2;
                    int endRecY = startRecY + mRowSize / 2;

                    mPaint.setColor(mCircleColor);

                    if (list != null && list.size() > 0 && list.contains(i + 1)) {
                        mPaint.setColor(attendColor);
                    }
                    if (leaveList != null && leaveList.size() > 0 && leaveList.contains(i + 1)) {
                        mPaint.setColor(leaveColor);
                    }
                    if (noToList != null && noToList.size() > 0 && noToList.contains(i + 1)) {
                        mPaint.setColor(mCircleColor);
                    }
                    if (holidayList != null && holidayList.size() > 0 && holidayList.contains(i + 1)) {
                        mPaint.setColor(holidayColor);
                    }
                    canvas.drawCircle(endRecX, endRecY, mBGRadius, mPaint);
                }
            }
            //画出底部的考勤圆点，宽度比例是0.5，高度比例是0.76（周末和工作日无考勤状态时圆点半径不同）
            if (index == 0 || index == 6) {
                // Dot centre sits at 0.5 of the cell width and 0.76 of the cell height, below the
                // number. The first list that contains the day decides its colour and radius.
                if (list != null && list.size() > 0 && list.contains(i + 1)) {
                    drawCircle(attendColor, 0.5, 0.76, mCircleRadius, rows, column, canvas);
                } else if (leaveList != null && leaveList.size() > 0 && leaveList.contains(i + 1)) {
                    drawCircle(leaveColor, 0.5, 0.76, tempRadius, rows, column, canvas);
                } else if (noToList != null && noToList.size() > 0 && noToList.contains(i + 1)) {
                    drawCircle(mCircleColor, 0.5, 0.76, tempRadius, rows, column, canvas);
                } else if (holidayList != null && holidayList.size() > 0 && holidayList.contains(i + 1)) {
                    drawCircle(holidayColor, 0.5, 0.76, mCircleRadius, rows, column, canvas);
                } else {
                    // A weekend day with no status gets the small mCircleRadius dot; the matching
                    // weekday case uses tempRadius.
                    drawCircle(mCircleColor, 0.5, 0.76, mCircleRadius, rows, column, canvas);
                }

            } else {
                if (list != null && list.size() > 0 && list.contains(i + 1)) {
                    drawCircle(attendColor, 0.5, 0.76, mCircleRadius, rows, column, canvas);
                } else if (leaveList != null && leaveList.size() > 0 && leaveList.contains(i + 1)) {
                    drawCircle(leaveColor, 0.5, 0.76, tempRadius, rows, column, canvas);
                } else if (noToList != null && noToList.size() > 0 && noToList.contains(i + 1)) {
                    drawCircle(mCircleColor, 0.5, 0.76, tempRadius, rows, column, canvas);
                } else if (holidayList != null && holidayList.size() > 0 && holidayList.contains(i + 1)) {
                    drawCircle(holidayColor, 0.5, 0.76, mCircleRadius, rows, column, canvas);
                } else {
                    drawCircle(mCircleColor, 0.5, 0.76, tempRadius, rows, column, canvas);
                }
            }
            invalidate();

            //画出顶部的日期数（如果index是6或者0，即周末，就显示灰色）
            if (dayValue.equals(SelDay + "")) {
                // The selected day is drawn in white so it reads on its filled circle. Other days
                // are grey on weekends and black otherwise.
                mPaint.setColor(mSelectDayColor);
            } else {
                if (index == 0 || index == 6) {
                    mPaint.setColor(weekendColor);
                } else {
                    mPaint.setColor(mDayColor);
                }
            }
            // startY is a text baseline, not the top of the text, as drawText expects.
            canvas.drawText(dayValue, startX, startY, mPaint);
            //标题栏
            if (date != null && !"".equals(date)) {
                // A set date is shown in the title once and then cleared, so the next loop pass
                // writes the title as year-month again when a TextView is linked.
                tv_date.setText(date);
                date = null;
            } else {
                if (tv_date != null) {
                    // SelMonth is 0-based, so 1 is added; SelMonth 0 shows as "-1" after the year.
                    tv_date.setText(SelYear + "-" + (SelMonth + 1));
                }
            }
        }
    }

    /**
     * 画出底部的考勤点
     *
     * @param color  颜色
     * @param x      中心X轴比例
     * @param y      中心Y轴比例
     * @param rowS   行数
     * @param column 列数
     */
    private void drawCircle(int color, double x, double y, int radius, int rowS, int column, Canvas canvas) {
        // Converts cell position plus fractional offsets into pixels. For column 1, mColumnSize
        // 100 and x 0.5, circleX = 100 + 50 = 150.
        mPaint.setColor(color);
        float circleX = (float) (mColumnSize * column + mColumnSize * x);
        float circley = (float) (mRowSize * rowS + mRowSize * y);
        canvas.drawCircle(circleX, circley, radius, mPaint);
    }

    /**
     * 响应点击
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventCode = event.getAction();
        switch (eventCode) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                // Counts as a tap only if the finger moved less than 10 px on both axes between
                // down and up; anything larger is treated as a drag and ignored.
                if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
                    performClick();
                    // Uses the midpoint of the down and up positions as the tapped point.
                    doClickAction((downX + upX) / 2, (downY + upY) / 2);
                }
                break;
        }
        // Returning true consumes ACTION_DOWN, which is needed for this view to receive the later
        // ACTION_UP.
        return true;
    }

    /**
     * 响应点击屏幕的方法
     */
    private void doClickAction(int x, int y) {
        // Integer division turns pixels into a cell. This relies on mRowSize, mColumnSize and
        // dayStr from an earlier draw; for example, y 250 with mRowSize 100 gives row 2.
        int row = y / mRowSize;
        int column = x / mColumnSize;
        try {
            // A tap past the last row or column indexes outside dayStr, and the exception is
            // dropped so the selection stays as it was. An empty cell yields day 0.
            setSelectYearMonthDay(SelYear, SelMonth, dayStr[row][column]);
        } catch (Exception e) {
        }
        invalidate();
        // Redraw and callback run on every tap, even when the selection did not change.
        if (dateClick != null) {
            dateClick.onClickOnDate();
        }
    }

    public interface DateClick {
        /*响应日期上点击事件*/
        void onClickOnDate();
    }

    /**
     * 响应日期上点击事件
     */
    public void setDateClick(DateClick dateClick) {
        this.dateClick = dateClick;
    }

    public void setDateInterface(DateInterface dateInterface) {
        this.dateInterface = dateInterface;
    }

    public interface DateInterface {
        /*响应日期上点击事件*/
        void setDateInfo(String year, String month);
    }

    /**
     * 响应左点击事件，日期往前减一个月
     */
    public void onLeftClick() {
        int year = SelYear;
        int month = SelMonth;
        int day = SelDay;
        // January wraps to December of the previous year and keeps the same day number.
        if (month == 0) {
            year = SelYear - 1;
            month = 11;
        } else {
            // If the selection is the current month's last day, it moves to the previous month's
            // last day; for example, 31 in a 31-day month becomes 30 in a 30-day month. Otherwise
            // the day number is kept.
            if (DateCalculateUtil.getMonthDays(year, month) == day) {
                month--;
                day = DateCalculateUtil.getMonthDays(year, month);
            } else {
                month--;
            }
        }
        setSelectYearMonthDay(year, month, day);
        // dateInterface must be set before this is called, since it is used without a null check.
        // The month is reported 1-based.
        dateInterface.setDateInfo(SelYear + "", (SelMonth + 1) + "");
        invalidate();
    }

    /**
     * 响应右点击事件
     * 日期往后加一个月
     */
    public void onRightClick() {
        int year = SelYear;
        int month = SelMonth;
        int day = SelDay;
        // December wraps to January of the next year with the same day number.
        if (month == 11) {
            year = SelYear + 1;
            month = 0;
        } else {
            // Mirrors onLeftClick: the last day of this month maps to the last day of the next
            // month, as computed by getMonthDays.
            if (DateCalculateUtil.getMonthDays(year, month) == day) {
                month++;
                day = DateCalculateUtil.getMonthDays(year, month);
            } else {
                month++;
            }
        }
        setSelectYearMonthDay(year, month, day);
        dateInterface.setDateInfo(SelYear + "", (SelMonth + 1) + "");
        invalidate();
    }

    private void initSize() {
        // Integer division: with width 705, each column is 100 px and the 5 leftover pixels stay
        // unused at the right edge.
        mColumnSize = this.getWidth() / 7;
        mRowSize = this.getHeight() / 6;
    }

    /*设置选中时间*/
    private void setSelectYearMonthDay(int year, int month, int day) {
        this.SelYear = year;
        this.SelMonth = month;
        this.SelDay = day;
    }

    private TextView tv_date;

    /*根据给定的TextView，随着日期联动*/
    public void setTextView(TextView textView) {
        this.tv_date = textView;
        // Redraws so the new TextView gets its title text on the next onDraw.
        this.invalidate();
    }

    public int getSelYear() {
        return SelYear;
    }

    public int getSelMonth() {
        return SelMonth;
    }

    public int getSelDay() {
        return SelDay;
    }

    public void setSelDay(int selDay) {
        SelDay = selDay;
    }

    public void setList(List<Integer> list) {
        this.list = list;
    }

    public void setLeaveList(List<Integer> leaveList) {
        this.leaveList = leaveList;
    }

    public void setHolidayList(List<Integer> holidayList) {
        this.holidayList = holidayList;
    }

    public void setNoToList(List<Integer> noToList) {
        this.noToList = noToList;
    }

    /**
     * 设置要跳转显示的日期
     */
    public void setDate(String date) {
        // The string is read on the next draw; its characters at positions 8 and 9 must be the day
        // digits.
        this.date = date;
    }

    /**
     * 格式化日期，取出日期中的天
     * 需求：01就取1
     */
    private String formatDates(String currentDate) {
        if (!TextUtils.isEmpty(currentDate)) {
            // Reads the two characters at positions 8 and 9 and drops a leading zero. Digits
            // "0","7" give "7" and "1","7" give "17". A non-empty string shorter than 10
            // characters throws; a null or empty string returns "".
            String dates = currentDate.substring(8, 9);
            if (dates.equals("0")) {
                dates = currentDate.substring(9, 10);
            } else {
                dates = currentDate.substring(8, 10);
            }
            return dates;
        }
        return "";
    }

}
