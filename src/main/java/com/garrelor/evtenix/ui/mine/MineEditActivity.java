/*
 * Edits the nickname, showing the current UserInfoStatic.username as the hint. The title bar menu
 * returns the trimmed text to the caller as the "cause" extra with RESULT_OK, then finishes.
 */
package com.garrelor.evtenix.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_askforleave_edit_cause)
public class MineEditActivity extends TempTitleBarActivity {

    @ViewInject(R.id.askforleave_editcause)
    EditText askforleave_editcause;

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void init() {
        // The hint is set only when a username is cached.
        if (UserInfoStatic.username != null) {
            askforleave_editcause.setHint(UserInfoStatic.username);
        }
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void initTitleBar() {

        super.initTitleBar();
        TextView edit = getTitlebar().getTitleView();
        edit.setText("更改昵称");

        getTitlebar().getMenuView().setText("确定");
    }

    /**
     * trim never returns null, so this always returns a result; an empty field returns "". The
     * text goes into the launching intent's extras bundle, which must exist.
     */
    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
        String str = askforleave_editcause.getText().toString().trim();
        if (str != null) {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            bundle.putString("cause", str);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            this.finish();
        }
    }
}
