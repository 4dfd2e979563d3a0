/*
 * Single host screen that shows one of four flows chosen by the resId extra: picking a picture for
 * a daily review, choosing a style, a move editor, or a comment library. findExtras reads resId,
 * the request and isstyle from the launching Intent. init then sets the title bar and right-hand
 * button for that mode and commits the matching fragment into the container. The button and back
 * key either finish with a result or post EventBus string events for the child fragments to
 * handle. The activity also listens for strings that close it and passes results from screens it
 * launched back to its own caller under new result codes.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.garrelor.evtenix.net.bean.move.request.PublicParamRequest;
import com.garrelor.evtenix.net.bean.move.respone.CommentLibRespone;
import com.garrelor.evtenix.net.bean.move.respone.StyleListRespone;
import com.garrelor.evtenix.net.bean.sczp.WeiDuPicInfo;
import com.garrelor.evtenix.ui.czzj_V1_2.create.commentlib.ComLibFragment;
import com.garrelor.evtenix.ui.czzj_V1_2.create.commentlib.CommentFragment;
import com.garrelor.evtenix.ui.czzj_V1_2.create.move.MoveFragment;
import com.garrelor.evtenix.ui.czzj_V1_2.create.photpool.DimensListFragment;
import com.garrelor.evtenix.ui.czzj_V1_2.create.photpool.PhotPoolListFragment;
import com.garrelor.evtenix.ui.czzj_V1_2.create.photpool.PoolDimensFragment;
import com.garrelor.evtenix.ui.czzj_V1_2.create.style.StyleClassifyFragment;
import com.garrelor.evtenix.view.MyToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 公共activity
 */
public class PublicEvalAnecdoteActivity extends TempFragmentActivity implements View.OnClickListener {
    public Intent intent;
    private ImageView iv_return;
    public TextView tvDelete;
    public ImageView imgSeacrch;
    private TextView titlebar;
    /**
     * Mode selector, 0 to 3, read from the "resId" extra and defaulting to 0 when absent.
     */
    int resId;
    PublicParamRequest request;
    /**
     * Shared by getSeletorImg and getOtherObsSeletorImg, which both store the last pick found
     * here.
     */
    WeiDuPicInfo info = null;
    public boolean isStyle = false;
    FragmentManager fm;
    public FragmentTransaction ft;
    /**
     * The single fragment committed in init; the casts in getCommentLibCheck, getSeletorImg and
     * getOtherObsSeletorImg hold only when resId selected the matching fragment type.
     */
    Fragment fragment = null;


    @Override
    protected void setLayoutView() {
        setContentView(R.layout.public_eval_anecdote_layout);
    }

    @Override
    protected void findViews() {
        iv_return = (ImageView) findViewById(R.id.iv_return);
        titlebar = (TextView) findViewById(R.id.tv_title);
        tvDelete = (TextView) findViewById(R.id.img_delete);
        imgSeacrch = (ImageView) findViewById(R.id.img_search);
    }

    @Override
    protected void setListeners() {
        tvDelete.setOnClickListener(this);
        imgSeacrch.setOnClickListener(this);
        iv_return.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {

    }


    @Override
    protected void findExtras() {
        intent = getIntent();
        resId = intent.getIntExtra("resId", 0);
        request = (PublicParamRequest) getIntent().getSerializableExtra("item");
        isStyle = getIntent().getBooleanExtra("isstyle", false);
    }

    @Override
    protected void init() {
        // Registered here and unregistered in clearMemory, so string events reach this activity
        // only while it lives.
        EventBus.getDefault().register(this);
        switch (resId) {
            case 0://日常点评
                titlebar.setText("" + request.getStudentname());
                // Clearing the background leaves the button as plain text; modes 1 and 3 keep its
                // layout default.
                tvDelete.setBackgroundResource(0);
                tvDelete.setTextColor(getResources().getColor(R.color.no_all_white));
                tvDelete.setText("确定");
                tvDelete.setVisibility(View.VISIBLE);
                break;
            case 1://选择style
                titlebar.setText("选择样式");
                break;
            case 2://动动动
                titlebar.setText(request.getTitle());
                tvDelete.setBackgroundResource(0);
                tvDelete.setText("完成");
                tvDelete.setVisibility(View.VISIBLE);
                break;
            case 3://评语库
                titlebar.setText(request.getTitle());
                break;
        }

        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();

        switch (resId) {
            case 0://日常点评--首页
                fragment = new PoolDimensFragment();
                break;
            case 1://选择样式
                fragment = new StyleClassifyFragment();
                break;
            case 2://动动动
                fragment = new MoveFragment();
                break;
            case 3://评语库
                fragment = new ComLibFragment();
                break;
        }
        ft.replace(R.id.fl_click_button, fragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // In the move editor, back does not close the screen; it posts "result" so the move
        // fragment decides what happens. The title-bar return arrow ends up here too.
        if (resId == 2) {//动动动发送事件---返回和完成按钮共用
            EventBus.getDefault().post("result");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                onBackPressed();
                break;
            case R.id.img_delete:
                // Daily review needs a picked picture; the pick is returned to the caller under
                // "PICPATH" with result code 10002.
                if (resId == 0) {//日常点评
                    WeiDuPicInfo info = getSeletorImg();
                    if (info == null) {
                        MyToast.makeMyText(this, "请选择一张图片");
                        return;
                    }
                    Intent mIntent = new Intent();
                    mIntent.putExtra("PICPATH", info);
                    setResult(10002, mIntent);
                    finish();
                } else if (resId == 2) {//动动动
                    // The move and comment library modes only post an event; the child fragments
                    // act on "submit" and "delete". Mode 1 has no action for this button.
                    EventBus.getDefault().post("submit");
                } else if (resId == 3) {
                    EventBus.getDefault().post("delete");
                }
                break;
        }
    }

    /**
     * Returns true when two neighbouring CommentFragments in the comment library both hold a
     * selection. Index 0 is compared with index 1, and every later index with the one before it.
     * Example: with three lists, selections in 1 and 2 give true at i=2, while selections in 0 and
     * 2 only give false. Valid only in mode 3.
     */
    public boolean getCommentLibCheck() {
        List<CommentFragment> fragments = null;
        ComLibFragment pdFragment = (ComLibFragment) fragment;
        fragments = pdFragment.mList;
        for (int i = 0; i < fragments.size(); i++) {
            if (i == 0) {
                CommentLibRespone respone = fragments.get(i).getCommentSeletorData();
                CommentLibRespone respone1 = fragments.get(i + 1).getCommentSeletorData();
                if (respone != null && respone1 != null) {
                    return true;
                }
            } else {
                CommentLibRespone respone = fragments.get(i).getCommentSeletorData();
                CommentLibRespone respone1 = fragments.get(i - 1).getCommentSeletorData();
                if (respone != null && respone1 != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies the launch request field by field into a new StyleListRespone on each call; the
     * semester comes from getSemestercon.
     */
    public StyleListRespone getPublicParameter() {
        StyleListRespone respone = new StyleListRespone();
        respone.setStudentcode(request.getStudentcode());
        respone.setStudentname(request.getStudentname());
        respone.setActionid(request.getActionid());
        respone.setObsvtfield(request.getObsvtfield());
        respone.setAtid(request.getAtid());
        respone.setAscid(request.getAscid());
        respone.setNo(request.getNo());
        respone.setBookcode(request.getBookcode());
        respone.setYear(request.getYear());
        respone.setNickname(request.getNickname());
        respone.setSemester(request.getSemestercon());
        respone.setActionname(request.getActionname());
        respone.setNumber(request.getNumber());
        respone.setIsAdd(request.getIsAdd());
        respone.setNumcode(request.getNumcode());
        respone.setPicparam(request.getPicparam());
        respone.setContent(request.getContent());
        respone.setPageDetail(request.getPageDetail());
        respone.setDtailid(request.getDtailid());
        respone.setPageid(request.getPageid());
        respone.setTitle(request.getTitle());
        respone.setObsvtbehvcode(request.getObsvtbehvcode());
        return respone;
    }


    //获取到最终的路径
    private WeiDuPicInfo getSeletorImg() {
        PoolDimensFragment pdFragment = (PoolDimensFragment) fragment;
        List<Fragment> fragments = pdFragment.fmList;
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fmt = fragments.get(i);
                if (fmt instanceof PhotPoolListFragment) {
                    //照片池数据
                    info = ((PhotPoolListFragment) fmt).getPhotChooseathList();
                    if (info != null) {
                        return info;
                    }
                } else if (fmt instanceof DimensListFragment) {//维度数据
                    info = ((DimensListFragment) fmt).getCurrentDimensChoosePath();
                    if (info != null) {
                        return info;
                    }
                }
            }
        }

        return info;
    }

    /**
     * Runs the same search as getSeletorImg but reports only whether a pick exists, leaving the
     * pick in info.
     */
    public boolean getOtherObsSeletorImg() {
        PoolDimensFragment pdFragment = (PoolDimensFragment) fragment;
        List<Fragment> fragments = pdFragment.fmList;
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fmt = fragments.get(i);
            if (fmt instanceof PhotPoolListFragment) {
                //照片池数据
                info = ((PhotPoolListFragment) fmt).getPhotChooseathList();
                if (info != null) {
                    return true;
                }
            } else if (fmt instanceof DimensListFragment) {//维度数据
                info = ((DimensListFragment) fmt).getCurrentDimensChoosePath();
                if (info != null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. A picker result 10008 is forwarded as 10002 under
        // "PICPATH", and a comment result 10005 is forwarded as 1001 under "item". Both then
        // finish, and a null data Intent is ignored.
        if (resultCode == 10008 && data != null) {
            WeiDuPicInfo picpath = (WeiDuPicInfo) data.getSerializableExtra("PICPATH");
            Intent mIntent = new Intent();
            mIntent.putExtra("PICPATH", picpath);
            setResult(10002, mIntent);
            finish();
        } else if (resultCode == 10005 && data != null) {
            CommentLibRespone item = (CommentLibRespone) data.getSerializableExtra("item");
            Intent in = new Intent();
            in.putExtra("item", item);
            setResult(1001, in);
            finish();
        }
    }

    @Override
    protected void clearMemory() {
        EventBus.getDefault().unregister(this);
    }

    //接受发来的事件
    @Subscribe
    public void onEventMainThread(String item) {
        if (!TextUtils.isEmpty(item)) {
            if ("-300".equals(item)) {
                finish();
            } else if ("FootprintNewSelectBehaviorActivity".equals(item)) {
                finish();
            }
        }
    }
}
