/*
 * Shows the user's level page with their avatar, current and next level names, progress toward the
 * next level, privilege text and tips. onActivityCreate calls initView to bind views and create
 * the HTTP helper, then getLevelData posts the level request. The first result is kept in response
 * and passed to setBasicData, which computes the progress and fills the views. Clicks on the two
 * link texts open MyWebViewActivity with URLs from that stored response.
 */
package com.garrelor.evtenix.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.view.CircleImageView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.ui.mine.bean.MyLevelResponse;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.CircleProgressView1;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.talmerio.textstyleplus.StyleBuilder;

public class MyLevelActivity extends CommonTitleActivity implements View.OnClickListener {
    protected CircleImageView civHeadStudent;
    protected TextView tvLevelNumber;
    protected FrameLayout levelState;
    protected ProgressBar cpvLevelUncheck;
    protected ProgressBar cpvLevelCheck;
    protected TextView tvRefreshDate;
    protected TextView tvLevelTitle;
    protected TextView tvLevel;
    protected TextView tvToLevel;
    protected TextView tvLevelTips;
    protected TextView tvExpValue;
    private CircleProgressView1 cpv;
    private TextView tv;
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * First level record from the last successful response; it stays null until then, and onClick
     * checks it.
     */
    MyLevelResponse response;
    private void getLevelData() {
        showLoading();
        List<String> dealList = new ArrayList<>();//传空数据
        // The request carries an empty deal list; "509114" is the only set argument besides it.
        Map map = NetParamtProvider.getRequestMessage(dealList, "509114", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.MineCenter.MyLevel_URL, map, "我的等级", new AsyncHttpManagerMiddle.ResultCallback<List<MyLevelResponse>>() {

            @Override
            public void onError(Throwable ex) {
                dismissLoading();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader reponseBusinessHeder, List<MyLevelResponse> infoList) {
                dismissLoading();
                if (reponseBusinessHeder.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // Only the first record is used; an empty list leaves the screen unchanged.
                    if (infoList.size() > 0) {
                        response = infoList.get(0);
                        setBasicData(infoList.get(0));
                    }
                } else {
                    MyToast.makeMyText(MyLevelActivity.this, reponseBusinessHeder.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String cex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<MyLevelResponse>>>() {
                }.getType();
            }

        });

    }

    private void setBasicData(MyLevelResponse info) {
        //pointgrade 本等级下限
       //nextgrade 本等级上限
        //grade 教师经验值
        //1）等级进度=（教师经验值-本等级下限）/（本等级上限-本等级下限）
        //2）还需“本等级上限-教师经验值”经验值。
        int pointgrade = info.getPointgrade();
        int nextgrade = info.getNextgrade();
        int currentGrade = info.getGrade();
        // Formatting to two decimals and parsing back only turns the ints into doubles, since both
        // are whole numbers.
        DecimalFormat df1=new DecimalFormat("0.00");//设置保留位数
        int off=nextgrade - pointgrade;
        int diff=currentGrade - pointgrade;
        // The check avoids dividing by zero when both bounds are equal, and progress is then not
        // set. Example: pointgrade 100, nextgrade 300, grade 150 gives off 200, diff 50, so d is
        // 50.0/200*100 = 25.0 and progress becomes 25.
        if (off!=0){
            String num1 = df1.format(diff);
            String num2 = df1.format(off);
            double one = Double.parseDouble(num1);
            double two = Double.parseDouble(num2);
            double d=one/two*100;

            // Pattern "0" rounds to a whole number using DecimalFormat's default HALF_EVEN mode,
            // so 12.5 becomes "12" and 13.5 becomes "14".
            DecimalFormat df2=new DecimalFormat("0");
            int progress = StrUtils.string2Int(df2.format(d));
            cpv.setProgress(progress,18);
            cpvLevelCheck.setProgress(progress);
        }

        tvLevel.setText(info.getPrivilege());
        // With the example above, this reads 还需150经验值; the result is negative if grade is above
        // nextgrade.
        cpv.setmTxtHint1("还需"+(nextgrade - currentGrade)+"经验值");
        String gradname = info.getGradename();
        if (gradname==null){//做运营配置失败 兼容
            gradname="Lv0";
        }
        StyleBuilder styleBuilder=new StyleBuilder();
        styleBuilder.addTextStyle(getString(R.string.current_level))
                .textColor(ContextCompat.getColor(this, R.color.text_coclor_333333))
                .commit()
                .addTextStyle(gradname)
                .textColor(ContextCompat.getColor(this,R.color.green_4CE261))
                .commit()
                .show(tvLevelNumber);
        // The avatar comes from the stored login data, not from the level response.
        String picname = LoginHelperUtil.getLoginData().getPicname();
        ImageDisplay.displayUserImage(picname,civHeadStudent);
        String nextname = info.getNextgradename();
        // If the next-level name is missing it defaults to "Lv1", just as a missing current name
        // defaults to "Lv0".
        if (nextname==null){
            nextname="Lv1";
        }
        StyleBuilder styleBuilder1=new StyleBuilder();
        styleBuilder1.addTextStyle(getString(R.string.to_level))
                .textColor(ContextCompat.getColor(this, R.color.text_coclor_666666))
                .commit()
                .addTextStyle(nextname)
                .textColor(ContextCompat.getColor(this,R.color.green_4CE261))
                .commit()
                .show(tvToLevel);
        String s = info.getGetinfo();
        // A missing tip falls back to the R.string.level_get_path resource.
        if (s==null){
            s=getString(R.string.level_get_path);
        }
        tvLevelTips.setText(s);

    }

    @Override
    public void onClick(View v) {
        // Clicks before a successful load are ignored, because both URLs come from response.
        if (response == null) {
            return;
        }
        if (v.equals(tv)){//了解特权
            Intent in=new Intent(this, MyWebViewActivity.class);
            in.putExtra("weburl",response.getPrivilegeurl());
            in.putExtra("title","了解等级特权");
            startActivity(in);
        }
        else if (v.equals(tvExpValue)){//了解经验值获取规则
            Intent in=new Intent(this, MyWebViewActivity.class);
            in.putExtra("weburl",response.getGradeurl());
            in.putExtra("title","了解经验值获取规则");
            startActivity(in);

        }
    }

    @Override
    protected int setLayout() {
        return R.layout.my_level_layout;
    }
    private void initView() {
        setTtle("我的等级");
        civHeadStudent = (CircleImageView) findViewById(R.id.civ_head_student);
        tvLevelNumber = (TextView) findViewById(R.id.tv_level_number);
        cpvLevelUncheck = (ProgressBar) findViewById(R.id.cpv_level_uncheck);
        cpvLevelCheck = (ProgressBar) findViewById(R.id.cpv_level_check);
        levelState = (FrameLayout) findViewById(R.id.level_state);
        tvRefreshDate = (TextView) findViewById(R.id.tv_refresh_date);
        tvLevelTitle = (TextView) findViewById(R.id.tv_level_title);
        tvLevel = (TextView) findViewById(R.id.tv_level);
        tvToLevel = (TextView) findViewById(R.id.tv_to_level);
        tvLevelTips = (TextView) findViewById(R.id.tv_level_tips);
        tvExpValue = (TextView) findViewById(R.id.tv_exp_value);
        cpv = (CircleProgressView1) findViewById(R.id.cpv_level_progress);
        tv = (TextView) findViewById(R.id.tv_realize_prerogative);
        tv.setOnClickListener(this);
        tvExpValue.setOnClickListener(this);
        // The helper is created here, so initView must run before getLevelData.
        mAsyncHttpManagerMiddle=new AsyncHttpManagerMiddle(this);
    }
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initView();
        getLevelData();
    }

}
