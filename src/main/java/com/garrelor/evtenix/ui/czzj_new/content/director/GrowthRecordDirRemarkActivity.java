/*
 * Screen for writing the director's message (园长寄语) and saving it to the server. On start it
 * focuses the text field and raises the keyboard after a short delay. Unless the launching intent
 * sets isUpData to true, it also fetches the existing message, fills the field with it and keeps
 * the returned record, so a later save carries that record's id. Tapping the title bar's 完成 menu
 * sends the text as a single record. A successful save sets result code 25 and closes, which the
 * detail screen reads to reload; a counter shows the typed length against 300.
 */
package com.garrelor.evtenix.ui.czzj_new.content.director;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_new.content.director.DirRemarkDeal;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 园长寄语
 */
@ContentView(R.layout.growth_record_dir_remark_layout)
public class GrowthRecordDirRemarkActivity extends TempTitleBarActivity implements TextWatcher {
    @ViewInject(R.id.dir_remark_edit)
    private EditText dir_remark_edit;

    @ViewInject(R.id.font_size)
    private TextView font_size;


    /**
     * Holds the text read from the field at the last menu tap; it starts empty and is refreshed
     * only there.
     */
    private String content = "";

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Read from the launching intent in findExtras and checked in operationUI; when true the fetch
     * is skipped, so mDirRemarkDeal stays null and a save is sent without an id.
     */
    boolean isUpData;

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("园长寄语");
        getTitlebar().getMenuView().setText("完成");
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();

        // Reads the field only at tap time; text typed earlier is not tracked here.
        content = dir_remark_edit.getText().toString();

        // isEmpty rejects only a zero-length string, so a message of spaces alone is still sent.
        if (!TextUtils.isEmpty(content)) {
            postDirRemarkData(content);

        } else {
            MyToast.makeMyText(this, "请输入寄语！");
        }
    }

    @Override
    protected void setLayoutView() {
    }

    @Override
    protected void findViews() {
        // Requests focus now and shows the keyboard after a delay.
        atuoInputManager(dir_remark_edit);
    }

    /**
     * 定时弹输入法
     */
    private void atuoInputManager(final EditText editText) {
        editText.requestFocus();
        // The task fires once after 300 ms and runs on the Timer's own thread, not the UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) GrowthRecordDirRemarkActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 2);
                inputManager.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 300);
    }

    @Override
    protected void setListeners() {
        dir_remark_edit.addTextChangedListener(this);
    }

    @Override
    protected void operationUI() {
        if (!isUpData) {
            postDirRemarkShowData();
        }
    }

    @Override
    protected void findExtras() {
        isUpData = getIntent().getBooleanExtra("isUpData", false);
    }

    /**
     * First record from the fetch, or null when the fetch is skipped, fails or returns nothing;
     * postDirRemarkData copies only its id.
     */
    DirRemarkDeal mDirRemarkDeal;

    private void postDirRemarkShowData() {
        List<String> deals = new ArrayList<>();
        // The show request carries an empty list as its body, the same request the detail screen
        // uses to display the message.
        Map<String, String> paramsMap = getRequestMessage(deals, "514024", "", "05", "", "", "", "", "", "", "", "");
        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.growth_dir_remark_show, paramsMap, "园长寄语回显示",
                new AsyncHttpManagerMiddle.ResultCallback<List<DirRemarkDeal>>() {
                    @Override
                    public void onSuccess(com.ixrorel.middleware.net.bean.Header header, ResponseBusinessHeader responseBusinessHeader, List<DirRemarkDeal> tag) {
                        dismissWaitDialog();
                        // Success means the response code equals the success_code string resource;
                        // any other code shows the server's message as a toast.
                        if (responseBusinessHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {

                            // Only the first record is used; a null or empty list leaves both the
                            // field and mDirRemarkDeal unchanged.
                            if (tag != null && tag.size() > 0) {
                                mDirRemarkDeal = tag.get(0);
                                dir_remark_edit.setText(tag.get(0).getContent());
                            }
                        } else {
                            MyToast.makeMyText(GrowthRecordDirRemarkActivity.this, responseBusinessHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // A network error only closes the progress dialog; the field stays empty
                        // and no message is shown.
                        dismissWaitDialog();
                    }

                    @Override
                    public void onCancelled(String cex) {

                    }

                    @Override
                    public Type getType() {
                        // Tells the HTTP helper to parse the body as a ResponseMessage of
                        // DirRemarkDeal list, which is what onSuccess receives as tag.
                        return new TypeToken<ResponseMessage<List<DirRemarkDeal>>>() {
                        }.getType();
                    }
                });

    }

    private void postDirRemarkData(String content) {
        List<DirRemarkDeal> deals = new ArrayList<>();
        DirRemarkDeal deal = new DirRemarkDeal();

        // With a fetched id the save updates that record; without one the record goes out with
        // only its content.
        if (mDirRemarkDeal != null && mDirRemarkDeal.getId() != null) {
            deal.setId(mDirRemarkDeal.getId());
        }

        deal.setContent(content);
        deals.add(deal);
        Map<String, String> paramsMap = getRequestMessage(deals, "514023", "", "05", "", "", "", "", "", "", "", "");
        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.growth_dir_remark, paramsMap, "园长寄语新增，修改",
                new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseBusinessHeader, List<String> bean) {
                        dismissWaitDialog();
                        if (responseBusinessHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                            // Result code 25 is what the detail screen checks, together with
                            // request code 18, before reloading.
                            setResult(25);
                            finish();
                        } else {
                            MyToast.makeMyText(GrowthRecordDirRemarkActivity.this, responseBusinessHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                    }

                    @Override
                    public void onCancelled(String cex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<String>>>() {
                        }.getType();
                    }
                });

    }

    @Override
    protected void clearMemory() {

    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The label counts characters in the field, e.g. 12 typed characters show 12/300; the
        // watcher only updates the label.
        int str = editable.length();
        font_size.setText(str + "/300");
    }
}
