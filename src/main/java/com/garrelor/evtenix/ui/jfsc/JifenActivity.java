/*
 * Inflates a layout and puts the points detail fragment into its container.
 */
package com.garrelor.evtenix.ui.jfsc;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garrelor.evtenix.R;

/**
 * 积分: hosts the points history (JfDetailFragment).
 */
public class JifenActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen);
        // Runs on every onCreate, so after the activity is re-created a fresh fragment replaces
        // the one the manager restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.jifen_container, new JfDetailFragment()).commit();
    }
}
