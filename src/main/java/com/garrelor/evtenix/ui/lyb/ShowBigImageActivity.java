/*
 * Shows one image full-screen in a zoomable photo view, loaded by Glide from a path passed in the
 * starting intent's "imagepath" extra. The base class's hooks split the work: init stores the
 * path, setListeners wires the close icon, and operationUI starts the load from whatever init
 * stored. Tapping the close icon leaves through the normal back path.
 */
package com.garrelor.evtenix.ui.lyb;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.prisano.lixamchatlib.widget.photoview.EasePhotoView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ease_activity_show_big_image)
public class ShowBigImageActivity extends TempFragmentActivity implements View.OnClickListener {
    @ViewInject(R.id.image_EasePhotoView)
    private EasePhotoView image_EasePhotoView;
    @ViewInject(R.id.pb_load_local)
    private ProgressDialog pb_load_local;
    @ViewInject(R.id.clear)
    private ImageView clear;
    private String serverImagePath = "";
    private String localImagePath = "";

    @Override
    protected void init() {
        // If the extra is absent, getStringExtra returns null and replaces the empty default, so
        // Glide is then given a null model.
        serverImagePath = getIntent().getStringExtra("imagepath");
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        // clear is filled by the xUtils ViewInject injection declared on the field, so this hook
        // relies on that injection having already run.
        clear.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
        // Glide.with(this) ties the request to this activity's lifecycle, so the load is dropped
        // if the screen is destroyed first.
        Glide.with(this).load(serverImagePath).into(image_EasePhotoView);

    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        // Only the clear icon registers this listener, so its id is the only case handled.
        switch (v.getId()) {
            case R.id.clear:
                onBackPressed();
                break;
        }
    }
}
