/*
 * Shows a guide layout without a title bar. A tap on the guide area or the back key closes it and
 * stores true through ACache under the key "phot_1.2.1".
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create.manager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.ixrorel.appframe.cache.ACache;
import com.garrelor.evtenix.R;

/**
 * 注释：使用引导页
 */

public class PhotFunGuideActivity extends Activity {
    LinearLayout ll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.phto_fun_guide_layout);
        ll = (LinearLayout)findViewById(R.id.ll_phot_onclick);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules closing, so signPhot still runs after it.
                PhotFunGuideActivity.this.finish();
                signPhot();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        signPhot();
    }

    /**
     * Both exits record the same flag, so the key is set however the guide is left.
     */
    private void signPhot(){
        ACache.get(this).put("phot_1.2.1", Boolean.valueOf(true));
    }
}
