/*
 * Shows the answer options of one observation point for one student as a single-choice list,
 * caches the student's choice locally and submits it. The base activity's hooks drive it: init
 * builds the HTTP helper, findViews reads and checks the intent extras (finishing the screen when
 * they are incomplete), and operationUI fetches the option list. The fetched list becomes radio
 * buttons. Each tap writes the choice into an AnswerStateDao cache keyed by point code, student
 * code, batch number and point type. The submit button sends the cached choice, or else the
 * answers the server returned, and clears the cache on success.
 */
package com.garrelor.evtenix.ui.fzpg;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.bean.evaluate.CollectTopicRequestBean;
import com.garrelor.evtenix.bean.evaluate.TopicReturnBean;
import com.garrelor.evtenix.bean.evaluate.request.TopicResquestBean;
import com.garrelor.evtenix.bean.evaluate.respond.EvaluateBean;
import com.garrelor.evtenix.db.bean.evaluate.AnswerState;
import com.garrelor.evtenix.db.evaluate.AnswerStateDao;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 观察点题目页面
 **/
public class CollectTopicActivity extends TempTitleBarActivity implements
        View.OnClickListener {

    /**
     * 网络访问层
     **/
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * iconView only gets a background image chosen from obsvtbehvcode; titleView shows the point
     * code and name.
     */
    private TextView titleView, iconView;

    /**
     * submitBtn starts enabled or disabled depending on cached or returned answers; helpBtn opens
     * the help dialog and is hidden when there is no help text.
     */
    private Button submitBtn, helpBtn;

    /**
     * obsvpointcode, studentcode, batchno and obsvpointtype together form the key for every cache
     * query, delete and insert. content is the help text, and status "1" means the server's own
     * answers are shown instead of the cache.
     */
    private String content, obsvpointname, obsvtbehvname, obsvpointcode,
            studentcode, status, batchno, obsvpointtype;

    /**
     * Must be greater than zero for the screen to open; values 1 to 9 pick the icon.
     */
    private int obsvtbehvcode;

    /**
     * Holds the list from the topic request; the radio click handlers and submitAnswernum read
     * items from it by index.
     */
    private List<TopicReturnBean> topicList;

    /**
     * Container for the generated radio buttons; selection is toggled by hand in each button's
     * click handler.
     */
    private RadioGroup group;

    /**
     * Rebuilt on every option tap and inserted into the cache right away.
     */
    private AnswerState answerState;

    /**
     * layout receives the generated RadioGroup once the topic list arrives.
     */
    private LinearLayout layout, viewRootLayout;

    @Override
    public void onClick(View v) {
        // Dispatches on view id, so only helpBtn and submitBtn have actions here; any other id
        // falls through to default.
        switch (v.getId()) {
            case R.id.evaluation_report_help_btn:
                final AlertDialog dialog = new AlertDialog.Builder(this,
                        R.style.MenuDialog).create();
                // The dialog is shown before its window content is replaced, because AlertDialog
                // installs its own layout when first shown and would otherwise overwrite the
                // custom one.
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.activity_evaluation_dialog_layout);
                TextView contentView = (TextView) window
                        .findViewById(R.id.evaluation_help_dialog_content_view);
                // Lets long help text scroll inside the TextView instead of being cut off.
                contentView.setMovementMethod(ScrollingMovementMethod
                        .getInstance());
                contentView.setText(content);
                TextView closeView = (TextView) window
                        .findViewById(R.id.evaluation_help_dialog_close_view);
                // The dialog reference is final so this inner listener can capture it and dismiss
                // the same instance.
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                break;
            case R.id.evaluation_report_submit_btn:
                submitAnswernum();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_evaluation_select_layout);
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void findViews() {
        layout = (LinearLayout) findViewById(R.id.evaluation_select_layout);
        titleView = (TextView) findViewById(R.id.evaluation_item_title_view);
        submitBtn = (Button) findViewById(R.id.evaluation_report_submit_btn);
        helpBtn = (Button) findViewById(R.id.evaluation_report_help_btn);
        iconView = (TextView) findViewById(R.id.evaluation_report_help_icon_view);
        viewRootLayout = (LinearLayout) findViewById(R.id.topic_layout);

        // Every required extra must be non-empty and obsvtbehvcode positive; content,
        // obsvtbehvname and status are optional and may be null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("obsvpointcode"))
                && !TextUtils.isEmpty(getIntent().getStringExtra("studentcode"))
                && !TextUtils.isEmpty(getIntent().getStringExtra("obsvpointname"))
                && !TextUtils.isEmpty(getIntent().getStringExtra("obsvpointname"))
                && getIntent().getExtras().getInt("obsvtbehvcode") > 0
                && !TextUtils.isEmpty(getIntent().getStringExtra("obsvpointtype"))) {
            obsvpointcode = getIntent().getStringExtra("obsvpointcode");
            studentcode = getIntent().getStringExtra("studentcode");
            content = getIntent().getStringExtra("content");
            obsvtbehvname = getIntent().getStringExtra("obsvtbehvname");
            obsvpointname = getIntent().getStringExtra("obsvpointname");
            obsvtbehvcode = getIntent().getExtras().getInt("obsvtbehvcode");
            status = getIntent().getStringExtra("status");
            // Fixed batch value; since it is part of the cache key, rows written with another
            // batch value are never found by this screen.
            batchno = "110231";
            obsvpointtype = getIntent().getStringExtra("obsvpointtype");
            // Each code from 1 to 9 maps to one icon; any other positive code leaves the icon
            // view's default background.
            if (obsvtbehvcode == 1) {
                iconView.setBackgroundResource(R.mipmap.evalution_collect_icon9);
            }
            if (obsvtbehvcode == 2) {
                iconView.setBackgroundResource(R.mipmap.evalution_collect_icon7);
            }
            if (obsvtbehvcode == 3) {
                iconView.setBackgroundResource(R.mipmap.evalution_collect_icon8);
            }
            if (obsvtbehvcode == 4) {
                iconView.setBackgroundResource(R.mipmap.evalution_collect_icon2);
            }
            if (obsvtbehvcode == 5) {
                iconView.setBackgroundResource(R.mipmap.evalution_collect_icon4);
            }
            if (obsvtbehvcode == 6) {
                iconView.setBackgroundResource(R.mipmap.evalution_collect_icon1);
            }
            if (obsvtbehvcode == 7) {
                iconView.setBackgroundResource(R.mipmap.evalution_collect_icon3);
            }
            if (obsvtbehvcode == 8) {
                iconView.setBackgroundResource(R.mipmap.evalution_collect_icon5);
            }
            if (obsvtbehvcode == 9) {
                iconView.setBackgroundResource(R.mipmap.evalution_collect_icon6);
            }
            submitBtn.setOnClickListener(this);

            // INVISIBLE rather than GONE keeps the help button's space, so the layout does not
            // shift when there is no help text.
            if (!TextUtils.isEmpty(content)) {
                helpBtn.setOnClickListener(this);
            } else {
                helpBtn.setVisibility(View.INVISIBLE);
            }
            // For example, code "3" and name "Reading" give the title "3.Reading".
            titleView.setText(obsvpointcode + "." + obsvpointname);

        } else {
            // Reached when any required extra is missing; the screen closes without requesting
            // data.
            MyToast.makeMyText(getApplicationContext(), "获取信息失败，请稍后重试");
            finish();
        }
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        // Uses the fields findViews set, so it depends on findViews having passed its check.
        getRequestTopicList(obsvpointcode, studentcode);
    }

    /**
     * 题目列表接口
     */
    private void getRequestTopicList(String obsvpointcode, String studentcode) {
        // The request body is a one-element list holding the point and student codes; the
        // inherited getRequestMessage turns it and the fixed codes into the query parameters.
        showLoadingImage();
        List<CollectTopicRequestBean> dealList = new ArrayList<>();
        CollectTopicRequestBean requestBean = new CollectTopicRequestBean();
        requestBean.setObsvpointcode(obsvpointcode);
        requestBean.setStudentcode(studentcode);
        dealList.add(requestBean);
        Map<String, String> params = getRequestMessage(dealList, "110102",
                null, "07", null, null, null, null,
                null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(
                NetConstants.URL_CONFIG.evaluation_collect_data_url, params,
                "观察点列表接口：",
                new AsyncHttpManagerMiddle.ResultCallback<List<TopicReturnBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        // On failure the loading image is swapped for the empty-state image, and
                        // no option list is built.
                        ex.printStackTrace();
                        MyToast.makeMyText(getApplicationContext(),
                                getResources().getString(R.string.connect_error_warnning));
                        hideLoadingImage();
                        showEmptyImage(2, 1);
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
                                          List<TopicReturnBean> returnBeans) {
                        hideLoadingImage();
                        // One DAO instance is shared by this response and by every radio click
                        // handler created below.
                        final AnswerStateDao topicAnwserDaos = new AnswerStateDao();
                        //清除另一类型观察点的缓存答案
                        if ("0".equals(obsvpointtype)) {
                            // For type "0" this removes rows cached under type "1" for the same
                            // point, student and batch; a type other than "0" or "1" deletes
                            // nothing.
                            topicAnwserDaos.delete(obsvpointcode, studentcode, batchno, "1");
                        }
                        if ("1".equals(obsvpointtype)) {
                            topicAnwserDaos.delete(obsvpointcode, studentcode, batchno, "0");
                        }

                        // A null or empty list takes the else branch, which disables submit and
                        // shows the empty-state image.
                        if (returnBeans != null && returnBeans.size() > 0) {
                            topicList = new ArrayList<>();
                            // topicList ends up referring to returnBeans itself.
                            topicList = returnBeans;
                            group = new RadioGroup(CollectTopicActivity.this);
                            // The array has the same indexes as topicList, so a click handler can
                            // reach every sibling button to uncheck it.
                            final RadioButton[] radioButtons = new RadioButton[returnBeans.size()];
                            for (int i = 0; i < topicList.size(); i++) {
                                final RadioButton radio = new RadioButton(CollectTopicActivity.this);
                                radio.setPadding(20, 10, 0, 10);
                                radio.setButtonDrawable(getResources().getDrawable(
                                        R.mipmap.video_item_unselected));
                                radio.setTextSize(13f);
                                radio.setTextColor(getResources().getColor(R.color.black));
                                radio.setText(topicList.get(i).getNo() + "."
                                        + topicList.get(i).getGauge());
                                radioButtons[i] = radio;
                                // Copies the loop index into an effectively final local so the
                                // click handler below can capture it.
                                final int temp = i;

                                //已提交过答案时，回显服务端返回的答案并启用提交按钮
                                if (!TextUtils.isEmpty(status) && "1".equals(status)) {
                                    //获取答案中数据
                                    if (topicList.get(i).getAnswernum() != null) {
                                        // Every item with a non-null answernum is checked here,
                                        // and submit is enabled as soon as one such item exists.
                                        radio.setChecked(true);
                                        radio.setButtonDrawable(getResources().getDrawable(
                                                R.mipmap.video_item_selected1));
                                        submitBtn.setBackgroundResource(R.drawable.round_task_evaluate_submit_btn);
                                        submitBtn.setEnabled(true);
                                    }
                                } else {

                                    //缓存中查看有没有选择过答案，如果有返回之前的答案点
                                    if (topicAnwserDaos.query(obsvpointcode, studentcode, batchno, obsvpointtype) != null &&
                                            topicAnwserDaos.query(obsvpointcode, studentcode, batchno, obsvpointtype).size() > 0) {
                                        // The cached rows for this point's key; a radio is checked
                                        // when a cached row's no equals this item's no, e.g. a
                                        // cached no of 2 checks option 2.
                                        List<AnswerState> answerStateList = topicAnwserDaos.query(obsvpointcode, studentcode, batchno, obsvpointtype);
                                        // Submit is enabled whenever any cached row exists, even
                                        // if its no matches none of the returned items.
                                        submitBtn.setBackgroundResource(R.drawable.round_task_evaluate_submit_btn);
                                        submitBtn.setEnabled(true);
                                        // The drawable ends up reflecting the comparison with the
                                        // last cached row, because each pass overwrites it.
                                        for (int j = 0; j < answerStateList.size(); j++) {
                                            if (answerStateList.get(j).getNo() == topicList.get(i).getNo()) {
                                                radio.setChecked(true);
                                                radio.setButtonDrawable(getResources().getDrawable(
                                                        R.mipmap.video_item_selected1));
                                            } else {
                                                radio.setButtonDrawable(getResources().getDrawable(
                                                        R.mipmap.video_item_unselected));
                                            }
                                        }
                                    } else {
                                        // With neither server answers nor cached rows, submit
                                        // stays disabled until an option is tapped.
                                        submitBtn.setBackgroundResource(R.drawable.round_task_evaluate_report_btn);
                                        submitBtn.setEnabled(false);
                                    }

                                }

                                // Selection is exclusive: the tapped index is checked and shown
                                // selected, and every other button is unchecked and shown
                                // unselected.
                                radio.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        for (int j = 0; j < radioButtons.length; j++) {
                                            if (temp == j) {
                                                radioButtons[j].setChecked(true);
                                                radioButtons[j].setButtonDrawable(getResources().getDrawable(
                                                        R.mipmap.video_item_selected1));
                                            } else {
                                                radioButtons[j].setChecked(false);
                                                radioButtons[j].setButtonDrawable(getResources().getDrawable(
                                                        R.mipmap.video_item_unselected));
                                            }
                                        }
                                        submitBtn.setBackgroundResource(R.drawable.round_task_evaluate_submit_btn);
                                        submitBtn.setEnabled(true);
                                        // answernum is the item's no as text, for example no 3
                                        // becomes "3", which submitAnswernum parses back to an
                                        // int.
                                        answerState = new AnswerState();
                                        answerState.setAnswernum(String.valueOf(topicList.get(temp).getNo()));
                                        answerState.setDpevltid(topicList.get(temp).getDpevltid());
                                        answerState.setObsvpointtype(topicList.get(temp).getObsvpointtype());
                                        answerState.setNo(topicList.get(temp).getNo());
                                        answerState.setObsvpointcode(topicList.get(temp).getObsvpointcode());
                                        answerState.setStudentcode(studentcode);
                                        // This overwrites the type copied from the item two lines
                                        // earlier, so the stored row always matches this screen's
                                        // cache key.
                                        answerState.setObsvpointtype(obsvpointtype);
                                        answerState.setBatchno(batchno);

                                        // Existing rows for the key are deleted before the insert,
                                        // so each tap replaces the previous choice rather than
                                        // adding to it.
                                        if (topicAnwserDaos.query(obsvpointcode, studentcode, batchno, obsvpointtype) != null &&
                                                topicAnwserDaos.query(obsvpointcode, studentcode, batchno, obsvpointtype).size() > 0) {
                                            topicAnwserDaos.delete(obsvpointcode, studentcode, batchno, obsvpointtype);
                                        }
                                        topicAnwserDaos.insert(answerState);
                                    }
                                });
                                group.addView(radio);
                            }
                            group.setPadding(10, 0, 0, 0);
                            // The group is attached only after all buttons are created and added.
                            layout.addView(group);
                        } else {
                            // No options came back, so submit is disabled and the empty-state
                            // image is shown.
                            MyToast.makeMyText(getApplicationContext(), "获取信息失败，请稍后重试");
                            submitBtn.setBackgroundResource(R.drawable.round_task_evaluate_report_btn);
                            submitBtn.setEnabled(false);
                            showEmptyImage(2, 1);
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        // The anonymous TypeToken subclass keeps the full generic type so Gson can
                        // parse the wrapped list of TopicReturnBean.
                        return new TypeToken<ResponseMessage<List<TopicReturnBean>>>() {
                        }.getType();
                    }
                });
    }


    //提交答案接口
    private void submitAnswernum() {
        // Builds the request from cached rows first; only when the cache is empty does it fall
        // back to topicList items that carry a server answer.
        showWaitProgressDialog(false);
        List<TopicResquestBean> dealList = new ArrayList<>();
        AnswerStateDao topicAnwserDao = new AnswerStateDao();
        List<AnswerState> answerStateList = topicAnwserDao.query(obsvpointcode, studentcode, batchno, obsvpointtype);
        if (answerStateList != null && answerStateList.size() > 0) {
            for (int i = 0; i < answerStateList.size(); i++) {
                TopicResquestBean respondBean = new TopicResquestBean();
                respondBean.setObsvpointcode(answerStateList.get(i).getObsvpointcode());
                // The cached answernum was written from an int no, so it parses back to the same
                // number.
                respondBean.setAnswernum(Integer.parseInt(answerStateList.get(i).getAnswernum()));
                respondBean.setDpevltid(answerStateList.get(i).getDpevltid());
                respondBean.setNo(answerStateList.get(i).getNo());
                respondBean.setObsvpointtype(answerStateList.get(i).getObsvpointtype());
                // studentcode comes from the screen rather than from the cached row.
                respondBean.setStudentcode(studentcode);
                dealList.add(respondBean);
            }
        } else {
            if (topicList != null && topicList.size() > 0) {
                for (int i = 0; i < topicList.size(); i++) {
                    if (topicList.get(i).getAnswernum() != null) {
                        TopicResquestBean respondBean = new TopicResquestBean();
                        respondBean.setObsvpointcode(topicList.get(i).getObsvpointcode());
                        // The server's answernum is parsed as an int; a non-numeric value throws
                        // NumberFormatException here.
                        respondBean.setAnswernum(Integer.parseInt(topicList.get(i).getAnswernum()));
                        respondBean.setDpevltid(topicList.get(i).getDpevltid());
                        respondBean.setNo(topicList.get(i).getNo());
                        respondBean.setObsvpointtype(topicList.get(i).getObsvpointtype());
                        respondBean.setStudentcode(studentcode);
                        dealList.add(respondBean);
                    }
                }
            } else {
                // With no cached choice and no topic list there is nothing to send, so the wait
                // dialog is closed and the method returns before any request.
                dismissWaitDialog();
                MyToast.makeMyText(getApplicationContext(), "您还未答题");
                return;
            }

        }

        // The same parameter builder as the topic request, with a different request code and the
        // answer list as the body.
        Map<String, String> params = getRequestMessage(dealList, "110103", null,
                "07", null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(
                NetConstants.URL_CONFIG.evaluation_submit_report_url, params,
                "提交答案接口：",
                new AsyncHttpManagerMiddle.ResultCallback<List<EvaluateBean>>() {

                    @Override
                    public void onError(Throwable ex) {
                        // On a network error the cache is kept, so the same choice can be
                        // submitted again.
                        dismissWaitDialog();
                        MyToast.makeMyText(getApplicationContext(),
                                getResources().getString(
                                        R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header,
                                          ResponseBusinessHeader responseHeader,
                                          List<EvaluateBean> evaluateBeans) {
                        dismissWaitDialog();
                        // Success is judged by comparing rspcode with the success_code string
                        // resource; only then is the cache cleared and the screen closed.
                        // Otherwise the server's message is shown and the cached choice stays.
                        if (responseHeader.getRspcode().equals(
                                getResources().getString(R.string.success_code))) {
                            AnswerStateDao topicAnwserDao = new AnswerStateDao();
                            topicAnwserDao.delete(obsvpointcode, studentcode, batchno, obsvpointtype);
                            MyToast.makeMyText(getApplicationContext(), "提交成功");
                            finish();
                        } else {
                            MyToast.makeMyText(getApplicationContext(), responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {
                        // Closes the wait dialog so the screen is usable again after a cancelled
                        // request.
                        dismissWaitDialog();
                    }

                    @Override
                    public Type getType() {
                        // Gives the full generic response type so the body parses into a list of
                        // EvaluateBean.
                        return new TypeToken<ResponseMessage<List<EvaluateBean>>>() {
                        }.getType();
                    }
                });

    }


    @Override
    protected void clearMemory() {

    }

    @Override
    protected void init() {
        // Built with the application context; operationUI and submitAnswernum use this helper, so
        // it has to exist before either runs.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(
                getApplicationContext());
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The title text is set after the base title bar has been set up.
        getTitlebar().getTitleView().setText("发展评估");

    }

}
