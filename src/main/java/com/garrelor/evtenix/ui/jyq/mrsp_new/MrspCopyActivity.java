/*
 * Screen that copies one week's daily recipes onto another week. findExtras reads school year,
 * term, total weeks and current week from the intent, and operationUI fills default source and
 * target weeks. Tapping a week label opens a drop-down list of weeks 1..totalweeks whose pick,
 * routed by mflag, updates startWeek or endWeek, and the see buttons open MrspSelectorActivity for
 * the chosen week. The title-bar action shows a confirmation dialog whose confirm button posts the
 * copy request, and a success response closes the screen.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/* 每日食谱复制*/
@ContentView(R.layout.activity_mrsp_copy_layout)
public class MrspCopyActivity extends TempTitleBarActivity implements View.OnClickListener {


    @ViewInject(R.id.tv_mrsp_start)
    private TextView tv_mrsp_start;
    @ViewInject(R.id.tv_mrsp_end)
    private TextView tv_mrsp_end;
    @ViewInject(R.id.mrsp_see_start)
    private TextView mrsp_see_start;
    @ViewInject(R.id.mrsp_see_end)
    private TextView mrsp_see_end;
    /**
     * Intent extras set in findExtras; totalweeks and weeknum must be numeric strings because
     * operationUI, onClick and initPopupWindow pass them to Integer.parseInt.
     */
    String schoolyear;
    String term;
    String totalweeks;
    String weeknum;
    private PopupWindow popupWindow = null;
    /**
     * Chosen source and target week numbers as strings, shown in the confirmation dialog and sent
     * as weeknum and weeknum1.
     */
    String startWeek;
    String endWeek;
    /**
     * Which label opened the current popup: 16 for the start week, 17 for the end week; the item
     * click reads it to decide which field to update.
     */
    int mflag = 0;
    boolean isData = false;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    @Override
    protected void init() {
        // Created here so postCopyData has a client to send its request through.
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

        tv_mrsp_start.setOnClickListener(this);
        tv_mrsp_end.setOnClickListener(this);

        mrsp_see_start.setOnClickListener(this);
        mrsp_see_end.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {

        // Defaults are set only when totalweeks came in non-empty; otherwise startWeek and endWeek
        // stay null until the user picks a week or a see button fills them.
        if (!TextUtils.isEmpty(totalweeks)) {
            tv_mrsp_start.setText("第1周");
            startWeek = String.valueOf(1);
             // The target defaults to the week after the current one unless that would pass the
             // last week: totalweeks 20 and weeknum 5 give week 6, while weeknum 20 keeps week 20.
             if (Integer.parseInt(totalweeks) > Integer.parseInt(weeknum)) {
                 tv_mrsp_end.setText("第" + (Integer.parseInt(weeknum) + 1) + "周");
                 endWeek = String.valueOf(Integer.parseInt(weeknum) + 1);
             } else {
                 tv_mrsp_end.setText("第" + weeknum + "周");
                 endWeek = weeknum;

             }


        }





    }

    @Override
    protected void findExtras() {
        schoolyear = getIntent().getStringExtra("schoolyear");
        term = getIntent().getStringExtra("term");
        totalweeks = getIntent().getStringExtra("totalweeks");
        weeknum = getIntent().getStringExtra("weeknum");
    }

    @Override
    protected void clearMemory() {
        // The popup is dismissed and its reference dropped only when it is still showing; a popup
        // that was already closed keeps its reference.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("复制食谱");
        getTitlebar().getMenuView().setText("确定");
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
        // The title-bar action does not copy directly; it first asks the user to confirm, as the
        // dialog warns that existing data in the target week will be overwritten.
        showTipsDialog(this);

    }

    public void showTipsDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确认将第" + startWeek + "周的每日食谱复制到第" + endWeek + "周，会覆盖已有数据？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                postCopyData();

            }
        });
        // Cancel does nothing beyond closing the dialog, leaving both chosen weeks as they are.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();

    }

    private void postCopyData() {
        // Copying a week onto itself is refused with a toast, and no request is sent.
        if (startWeek.equals(endWeek)) {
            MyToast.makeMyText(MrspCopyActivity.this, "复制周数不能相同");
        } else {
            // The request sends a one-element list holding the school and class codes from
            // UserInfoStatic, the school year, term, source week and target week.
            List<MrspCopyRequest> dealList = new ArrayList<MrspCopyRequest>();
            //请求参数
            MrspCopyRequest data = new MrspCopyRequest();
            data.setSchoolcode(UserInfoStatic.schoolcode);
            data.setClasscode(UserInfoStatic.classcode);
            data.setSchoolyear(schoolyear);
            data.setTerm(term);
            data.setWeeknum(startWeek);//被复制的周
            data.setWeeknum1(endWeek);//复制的周
            data.setFlag("2");
            dealList.add(data);
            //请求
            Map<String, String> params = getRequestMessage(dealList, "506226", "", "06", "", "", "", "", "", "", "", "");
            // The progress dialog shown here is dismissed in both onError and onSuccess.
            showWaitProgressDialog(false);
            mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.mrsp_copy_url, params, "每日食谱复制请求", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
                @Override
                public void onError(Throwable ex) {
                    dismissWaitDialog();
                    MyToast.makeMyText(MrspCopyActivity.this, getResources().getString(R.string.connect_error_warnning));
                }

                @Override
                public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> respone) {
                    dismissWaitDialog();
                    // Only a response code equal to the success_code resource closes the screen;
                    // any other code shows the server's rspmsg and keeps the screen open for
                    // another try.
                    if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {

                        MrspCopyActivity.this.finish();
                    } else {
                        MyToast.makeMyText(MrspCopyActivity.this, responseHeader.getRspmsg());
                    }

                }

                @Override
                public void onCancelled(String ex) {

                }

                @Override
                public Type getType() {
                    // Gives the middleware the full generic type it needs to parse the response
                    // envelope, since the list element type is erased at runtime.
                    return new TypeToken<ResponseMessage<List<String>>>() {
                    }.getType();
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //开始周
            case R.id.tv_mrsp_start:
                mflag = 16;
                initPopupWindow(tv_mrsp_start);
                break;
            case R.id.mrsp_see_start:
                // Falls back to week 1 when operationUI set no default, then opens
                // MrspSelectorActivity for that week with the same school year and term.
                if (startWeek == null) {
                    startWeek = String.valueOf(1);
                }
                Intent in = new Intent(MrspCopyActivity.this, MrspSelectorActivity.class);
                in.putExtra("weeknum", startWeek);
                in.putExtra("schoolyear", schoolyear);
                in.putExtra("term", term);
                startActivity(in);
                break;
            //结束周
            case R.id.tv_mrsp_end:
                mflag = 17;
                initPopupWindow(tv_mrsp_end);
                break;
            case R.id.mrsp_see_end:
                // Uses the same end-week default rule as operationUI when no end week has been set
                // yet.
                if (endWeek == null) {
                    if (Integer.parseInt(totalweeks) > Integer.parseInt(weeknum)) {
                        endWeek = String.valueOf(Integer.parseInt(weeknum) + 1);
                    } else {
                        endWeek = String.valueOf(Integer.parseInt(weeknum));

                    }
                }
                Intent in2 = new Intent(MrspCopyActivity.this, MrspSelectorActivity.class);
                in2.putExtra("weeknum", endWeek);
                in2.putExtra("schoolyear", schoolyear);
                in2.putExtra("term", term);
                startActivity(in2);
                break;

            default:
                break;
        }
    }

    //创建对话框
    @SuppressLint("NewApi")
    private void initPopupWindow(final View view) {
        View contentView = LayoutInflater.from(view.getContext()).inflate(
                R.layout.yzjh_copy_popuwindow, null);
        // The popup is as wide as the tapped label, wraps its height, is focusable, and drops down
        // beneath that label.
        popupWindow = new PopupWindow(contentView, view.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView lv_mylv = (ListView) contentView.findViewById(R.id.lv_mylv);
        final MrspCopyAdapter adapter = new MrspCopyAdapter();
        final ArrayList<String> list = new ArrayList<String>();
        if (list != null && list.size() > 0) {
            list.clear();
        }
        // Builds the choices 1..totalweeks as strings; totalweeks 3 gives "1", "2", "3", so list
        // position i maps to week i+1.
        for (int i = 1; i <= Integer.parseInt(totalweeks); i++) {
            list.add("" + i);
        }
        adapter.setDatas(list);
        lv_mylv.setAdapter(adapter);
        lv_mylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // mflag was set by the label click just before this popup opened, so the pick
                // updates only the field for that label.
                switch (mflag) {
                    case 16:
                        tv_mrsp_start.setText("第" + list.get(i) + "周");
                        startWeek = (String) list.get(i);
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        break;
                    case 17:
                        // The end label gets a current-week marker when the picked week equals
                        // weeknum; the start label never does.
                        if (weeknum.equals(list.get(i))) {
                            tv_mrsp_end.setText("第" + list.get(i) + "周(当前)");
                        } else {
                            tv_mrsp_end.setText("第" + list.get(i) + "周");
                        }

                        endWeek = (String) list.get(i);
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        break;

                    default:
                        break;
                }


            }
        });


        Drawable background = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(background);
        popupWindow.showAsDropDown(view);
    }
}
