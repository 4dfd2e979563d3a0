/*
 * Lets the user view and change four circle switches backed by a server-side four-character flag.
 * operationUI fetches the current settings with request code 119100, keeps the first record and
 * turns each switch on where its flag character is "0". Every tap sets the tapped switch, then
 * sends the full flag rebuilt from all four switches with code 119003, reusing the setid from the
 * fetch. If the post fails or returns a non-success code, only the tapped switch is put back to
 * its former state. The HTTP manager created in init is shared by both requests.
 */
package com.garrelor.evtenix.ui.community;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.quanzi.CircleSettingsRspone;
import com.garrelor.evtenix.net.bean.quanzi.settingReqest;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.SwitchView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettingsActivity extends TempTitleBarActivity implements SwitchView.OnStateChangedListener {

    /**
     * Each switch maps to one flag position: toggle_my_qz is character 0, toggle_teacher_qz 1,
     * toggle_school_qz 2 and toggle_bottom 3.
     */
    private SwitchView toggle_bottom;
    private SwitchView toggle_my_qz;
    private SwitchView toggle_teacher_qz;
    private SwitchView toggle_school_qz;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;


    @Override
    protected void init() {
        // Must exist before operationUI runs, since both setSettins and postCircleSettings send
        // through it.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void findExtras() {
    }


    @Override
    protected void setLayoutView() {
        setContentView(R.layout.atctivity_setting_layout);
    }


    @Override
    protected void findViews() {
        toggle_my_qz = (SwitchView) findViewById(R.id.toggle_my_qz);
        toggle_teacher_qz = (SwitchView) findViewById(R.id.toggle_teacher_qz);
        toggle_school_qz = (SwitchView) findViewById(R.id.toggle_school_qz);
        toggle_bottom = (SwitchView) findViewById(R.id.toggle_bottom);
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void setListeners() {
        // All four switches share this activity as listener; toggleToOn and toggleToOff act on
        // whichever view they receive.
        toggle_my_qz.setOnStateChangedListener(this);
        toggle_teacher_qz.setOnStateChangedListener(this);
        toggle_school_qz.setOnStateChangedListener(this);
        toggle_bottom.setOnStateChangedListener(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("设置");
    }


    @Override
    protected void operationUI() {
        setSettins();
    }


    /**
     * First record from the last successful fetch; stays null if the fetch failed or returned an
     * empty list, and then posts go out without a setid.
     */
    CircleSettingsRspone circleSettingsRspone;

    private void setSettins() {
        List<String> dealList = new ArrayList<>();
        // The fetch sends an empty body list; the service code 119100 is what selects reading the
        // settings.
        Map<String, String> params = getRequestMessage(dealList, "119100", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.circle_settings_url, params, "圈子个人设置接口:", new AsyncHttpManagerMiddle.ResultCallback<List<CircleSettingsRspone>>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(SettingsActivity.this, R.string.connect_error_warnning);

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CircleSettingsRspone> respone) {
                // Only a success code applies settings; any other code shows the server's message
                // and leaves the switches as laid out.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (respone != null && respone.size() > 0) {
                        circleSettingsRspone = respone.get(0);
                        setAttribute(respone.get(0));
                    }
                } else {
                    MyToast.makeMyText(SettingsActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CircleSettingsRspone>>>() {
                }.getType();
            }
        });
    }

    /**
     * Reads one character per switch, "0" meaning on: for setflag "0110" my circle is on, teacher
     * and other-school are off, and the bottom bar is on.
     */
    private void setAttribute(CircleSettingsRspone respone) {
        String setflag = respone.getSetflag();
        // A null flag leaves every switch unchanged; a non-null flag must hold at least four
        // characters or substring throws.
        if (setflag != null) {
            //我的圈子
            if (setflag.substring(0, 1).equals("0")) {
                toggle_my_qz.setOpened(true);
            } else {
                toggle_my_qz.setOpened(false);
            }
            //老师圈子
            if (setflag.substring(1, 2).equals("0")) {
                toggle_teacher_qz.setOpened(true);
            } else {
                toggle_teacher_qz.setOpened(false);
            }
            //其他学校
            if (setflag.substring(2, 3).equals("0")) {
                toggle_school_qz.setOpened(true);
            } else {
                toggle_school_qz.setOpened(false);
            }
            //侧底栏
            if (setflag.substring(3, 4).equals("0")) {
                toggle_bottom.setOpened(true);
            } else {
                toggle_bottom.setOpened(false);
            }
        }
    }

    /**
     * isNetWrok is the state the tapped view had before the tap, written back to it if the request
     * fails.
     */
    private void postCircleSettings(final View view, final boolean isNetWrok) {
        List<settingReqest> dealList = new ArrayList<>();
        settingReqest respone = new settingReqest();
        // setid arrives as a string and is parsed to an int; a non-numeric value makes parseInt
        // throw.
        if (circleSettingsRspone != null && circleSettingsRspone.getSetid() != null)
            respone.setSetid(Integer.parseInt(circleSettingsRspone.getSetid()));
        // Rebuilds the flag in the same order setAttribute reads it, so with all switches on
        // except the bottom bar the result is "0001".
        String opend = "";
        if (toggle_my_qz.isOpened()) {
            opend = opend + "0";
        } else {
            opend = opend + "1";
        }
        if (toggle_teacher_qz.isOpened()) {
            opend = opend + "0";
        } else {
            opend = opend + "1";
        }
        if (toggle_school_qz.isOpened()) {
            opend = opend + "0";
        } else {
            opend = opend + "1";
        }
        if (toggle_bottom.isOpened()) {
            opend = opend + "0";
        } else {
            opend = opend + "1";
        }
        respone.setSetflag(opend);
        dealList.add(respone);
        Map<String, String> params = getRequestMessage(dealList, "119003", null, "06", null, null, null, null, null, null, null, null);
        // The wait dialog is dismissed in onError and onSuccess.
        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.circle_settings_post_url, params, "圈子提交个人设置接口:", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(SettingsActivity.this, R.string.connect_error_warnning);
                SwitchView swv = (SwitchView) view;
                // Puts the tapped switch back to its state before the tap.
                swv.setOpened(isNetWrok);
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> respone) {
                dismissWaitDialog();
                // The server message is shown for success and failure codes alike; only a failure
                // code also reverts the switch.
                MyToast.makeMyText(SettingsActivity.this, responseHeader.getRspmsg());
                if (!responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    SwitchView swv = (SwitchView) view;
                    swv.setOpened(isNetWrok);
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }
        });
    }

    @Override
    public void toggleToOn(View view) {
        // The switch is set before posting because postCircleSettings builds the flag from the
        // switches' current states; false is the state restored if the post fails.
        SwitchView swv = (SwitchView) view;
        swv.setOpened(true);
        postCircleSettings(swv, false);
    }

    @Override
    public void toggleToOff(View view) {
        // Mirror of toggleToOn: the switch is turned off first and true is the state restored if
        // the post fails.
        SwitchView swv = (SwitchView) view;
        swv.setOpened(false);
        postCircleSettings(swv, true);
    }
}
