package com.garrelor.evtenix.ui.czzj_V1_2;

import com.kevin.crop.UCropActivity;

/**
 * The app's crop screen for the growth book cover (started through UCrop.withTargetActivity).
 */
public class CropActivity extends UCropActivity {
}
