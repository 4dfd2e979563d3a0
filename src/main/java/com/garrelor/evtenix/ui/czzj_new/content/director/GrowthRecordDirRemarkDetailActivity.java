/*
 * Screen that shows the director's message and sends the user to the edit screen to add, change or
 * delete it. On start it fetches the message; when a record with an id comes back, the title bar
 * gets a more icon and the text is shown, otherwise the empty-state view appears and the menu
 * reads 新增. The menu tap opens a drop-down with edit and delete when a record is held, else goes
 * straight to the edit screen. After a successful delete, or when the edit screen returns result
 * 25 for request 18, the message is fetched again without a progress dialog, keeping
 * mDirRemarkDeal and the title bar in step with the server.
 */
package com.garrelor.evtenix.ui.czzj_new.content.director;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_new.content.director.DirRemarkDeal;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.growth_dir_remark_detail_layout)
public class GrowthRecordDirRemarkDetailActivity extends TempTitleBarActivity implements View.OnClickListener {
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    @ViewInject(R.id.dir_remark_detail)
    private TextView dir_remark_detail;

    /**
     * Tapping this image opens the edit screen in add mode, the same as the 新增 menu.
     */
    @ViewInject(R.id.loading_ivs)
    private ImageView loading_ivs;

    /**
     * Empty-state layout, made visible only when a successful fetch returns no records and hidden
     * again when one does.
     */
    @ViewInject(R.id.add_data_hide)
    private RelativeLayout add_data_hide;

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("园长寄语");
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
        // A held record with an id means the menu shows the more icon, so it opens edit and
        // delete; otherwise the menu is 新增 and goes to the edit screen directly.
        if (mDirRemarkDeal != null && mDirRemarkDeal.getId() != null) {
            showPopupWindow(getTitlebar().getMenuView());
        } else {
            jumpToEditPage();
        }
    }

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
        loading_ivs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToEditPage();
            }
        });
    }

    private void jumpToEditPage() {
        // Passing isUpData true makes the edit screen skip its own fetch, so its save is sent
        // without an id and adds a new message.
        Intent in = new Intent(GrowthRecordDirRemarkDetailActivity.this, GrowthRecordDirRemarkActivity.class);
        in.putExtra("isUpData", true);
        startActivityForResult(in, 18);
    }

    @Override
    protected void operationUI() {
        postDirRemarkDetailData(true);
    }

    /**
     * Record from the latest successful fetch, set to null when the fetch returns no records; its
     * id decides the menu action and which record delete targets.
     */
    DirRemarkDeal mDirRemarkDeal;

    // 显示
    private void postDirRemarkDetailData(final boolean isWait) {
        List<String> deals = new ArrayList<>();
        Map<String, String> paramsMap = getRequestMessage(deals, "514024", "", "05", "", "", "", "", "", "", "", "");
        // The first load shows a progress dialog; reloads after delete or edit pass false, while
        // dismissWaitDialog still runs in both callbacks.
        if (isWait) {
            showWaitProgressDialog(false);
        }
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.growth_dir_remark_show, paramsMap, "园长寄语显示",
                new AsyncHttpManagerMiddle.ResultCallback<List<DirRemarkDeal>>() {
                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseBusinessHeader, List<DirRemarkDeal> tag) {
                        dismissWaitDialog();
                        if (responseBusinessHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {

                            // Only the first record is used, and the title bar is rebound each
                            // time so the menu switches between the more icon and 新增.
                            if (tag != null && tag.size() > 0) {
                                add_data_hide.setVisibility(View.GONE);
                                mDirRemarkDeal = tag.get(0);
                                // A first record without an id still hides the empty view but
                                // leaves the title bar and text as they were.
                                if (mDirRemarkDeal != null && mDirRemarkDeal.getId() != null) {
                                    getTitlebar().bindValue(new Titlebar.TitleBuilder(GrowthRecordDirRemarkDetailActivity.this).title("园长寄语")
                                            .menuDrawable(getResources().getDrawable(R.mipmap.com_more))
                                            .backDrawable(getResources().getDrawable(R.mipmap.ic_left_back)));
                                    dir_remark_detail.setText(mDirRemarkDeal.getContent());
                                }
                            } else {
                                // Clearing the record here makes the next menu tap go to add mode
                                // and keeps delete from targeting a record that is gone.
                                mDirRemarkDeal = null;
                                dir_remark_detail.setText("");
                                add_data_hide.setVisibility(View.VISIBLE);
                                getTitlebar().bindValue(new Titlebar.TitleBuilder(GrowthRecordDirRemarkDetailActivity.this).title("园长寄语")
                                        .menuText("新增")
                                        .backDrawable(getResources().getDrawable(R.mipmap.ic_left_back)));
                            }
                        } else {
                            MyToast.makeMyText(GrowthRecordDirRemarkDetailActivity.this, responseBusinessHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Network errors only close the dialog; the shown text and title bar keep
                        // their previous state.
                        dismissWaitDialog();
                    }

                    @Override
                    public void onCancelled(String cex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<DirRemarkDeal>>>() {
                        }.getType();
                    }
                });
    }

    // 删除
    private void deleteDirRemarkData() {
        List<DirRemarkDeal> deals = new ArrayList<>();
        DirRemarkDeal deal = new DirRemarkDeal();
        // Relies on a held record with an id; delete is reachable only from the popup, which the
        // menu opens only in that case.
        deal.setId(mDirRemarkDeal.getId());
        deals.add(deal);
        Map<String, String> paramsMap = getRequestMessage(deals, "514025", "", "05", "", "", "", "", "", "", "", "");
        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.growth_dir_remark_delete, paramsMap, "园长寄语删除",
                new AsyncHttpManagerMiddle.ResultCallback<List<DirRemarkDeal>>() {
                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseBusinessHeader, List<DirRemarkDeal> bean) {
                        dismissWaitDialog();
                        if (responseBusinessHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                            // A successful delete reloads quietly, which normally takes the empty
                            // branch and switches the screen to the add state.
                            postDirRemarkDetailData(false);
                        } else {
                            MyToast.makeMyText(GrowthRecordDirRemarkDetailActivity.this, responseBusinessHeader.getRspmsg());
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
                        return new TypeToken<ResponseMessage<List<DirRemarkDeal>>>() {
                        }.getType();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 25 for request 18 triggers a reload; a cancelled edit returns another code
        // and changes nothing.
        switch (resultCode) {
            case 25:
                if (requestCode == 18) {
                    postDirRemarkDetailData(false);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    PopupWindow popupWindow = null;

    private void showPopupWindow(View parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dimension_meun, null);
        // A new popup is inflated on every call; both menu items report to this activity's
        // onClick.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        view.findViewById(R.id.tv_dimens_updata).setOnClickListener(this);
        view.findViewById(R.id.tv_dimens_delete).setOnClickListener(this);

        // This size replaces the wrap-content size given to the constructor, so the popup covers
        // the full width and height.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Transparent background drawable for the popup window.
        ColorDrawable dw = new ColorDrawable(0x00);
        popupWindow.setBackgroundDrawable(dw);
        // 设置弹出窗体的动画效果
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        // Because the popup was just created, isShowing is false here and the drop-down branch
        // runs.
        if (!popupWindow.isShowing()) {
            // 以下拉方式显示popupwindow
            popupWindow.showAsDropDown(parent);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Dismisses and drops the popup reference; when the popup is not showing, nothing is changed.
     */
    private void cloosePopuWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dimens_updata:
                // No isUpData extra here, so the edit screen fetches the message, keeps its id and
                // its save updates the existing record.
                Intent in = new Intent(GrowthRecordDirRemarkDetailActivity.this, GrowthRecordDirRemarkActivity.class);
                startActivityForResult(in, 18);
                cloosePopuWindow();
                break;
            case R.id.tv_dimens_delete:
                // The popup is closed before the confirmation dialog opens.
                cloosePopuWindow();
                showDeleteDialog(GrowthRecordDirRemarkDetailActivity.this);
                break;
        }
    }

    public void showDeleteDialog(final Context context) {
        final TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(context, "确定删除园长寄语？", false);
        twoButtonOneWarnDialog.setBtText("确认", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {

            @Override
            public void OnSure() {
                // Without a network the delete is not sent and a warning toast is shown instead.
                if (!checkNetwork()) {
                    MyToast.makeMyText(context, getResources().getString(R.string.netstate_warn));
                } else {
                    deleteDirRemarkData();
                }
            }

            @Override
            public void OnCancle() {

            }
        });
        // Outside taps do not close the dialog, so a choice must be made with its buttons.
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }

    @Override
    protected void clearMemory() {

    }
}
