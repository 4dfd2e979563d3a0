/*
 * Lets the user edit a leave reason. findExtras prefills the box from the "str" extra, and the
 * title bar's save menu returns the trimmed text under "cause" with RESULT_OK.
 */
package com.garrelor.evtenix.ui.dzqj;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_askforleave_edit_cause)
public class AskForLeaveEditActivity extends TempTitleBarActivity {

/**
 *  假条原因
 */
    @ViewInject(R.id.askforleave_editcause)
    private EditText askforleave_editcause;


    @Override
    protected void init() {

    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {

    }

    @Override
    protected void findExtras() {
    // getExtras throws NullPointerException when the intent has no extras, and a missing "str" key
    // leaves the box empty.
    Intent intent = this.getIntent();
        String cuase = intent.getExtras().getString("str");
        if (cuase!=null){
            askforleave_editcause.setText(cuase);
        }

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().getTitleView().setText("假条原因");
        getTitlebar().getMenuView().setText("保存");
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
        // trim never returns null, so the block below runs on every save, and an empty box returns
        // an empty cause.
        String  result = askforleave_editcause.getText().toString().trim();
        if (result!=null){
            Intent intent = this.getIntent();
            // getExtras returns a copy that still holds the original extras, including "str".
            // putExtras is needed to write "cause" back into the returned intent.
            Bundle bundle = intent.getExtras();
            bundle.putString("cause", result);
            intent.putExtras(bundle);
            this.setResult(RESULT_OK, intent);
            this.finish();

        }

    }
}
