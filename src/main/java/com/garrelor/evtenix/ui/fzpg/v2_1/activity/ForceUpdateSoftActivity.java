package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garrelor.evtenix.R;

/**
 * Shown while a forced update downloads (SoftUpdateServer shows the progress and installs it).
 */
public class ForceUpdateSoftActivity extends Activity {

    public static void startToMe(Context cn) {
        Intent intent = new Intent(cn, ForceUpdateSoftActivity.class);
        cn.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update_soft);
    }
}
