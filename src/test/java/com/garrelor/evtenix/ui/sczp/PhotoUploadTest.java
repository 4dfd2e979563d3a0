/*
 * Runs the real upload path end to end against the stub backend. A JPEG written to the cache
 * directory is wrapped as a selected Image and handed to the gallery preview, whose upload button
 * goes through the bound upload service. The stub's actionpics table is then polled until the
 * photo appears under the behaviour and the student given in the intent.
 */
package com.garrelor.evtenix.ui.sczp;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.server.WeiduPostPictureServer;
import com.garrelor.evtenix.stub.BackendServer;
import com.google.gson.JsonElement;
import com.yancy.imageselector.ZoomWidget.SelectImgZoomGalleryActivity;
import com.yancy.imageselector.bean.Image;
import com.yancy.imageselector.bean.ImageListSerisee;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A photo picked for a behaviour is uploaded by the app's upload service to the object store and filed under that
 * behaviour (the picker's preview is opened with what the picker hands it).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh stub for each test keeps tables from leaking between tests; the After method
        // stops it.
        server = new BackendServer().start(BackendServer.PORT);
        session(server, "3001", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String picked() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 400x400 bitmap saved as JPEG at quality 90, so the preview gets a real,
            // decodable image file and not only a path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /**
     * Counts the behaviour's actionpics rows whose picpath sits under the student's folder. 300001
     * is the studentcode the test puts in the intent, so a photo filed for another student is not
     * counted.
     */
    private int filed(String actionid) {
        int n = 0;
        for (JsonElement e : server.select("actionpics", "actionid", actionid)) {
            n += BackendServer.str(e.getAsJsonObject(), "picpath").startsWith("uploads/piclib/300001/") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void pickedPhotoIsUploadedAndFiled() throws Exception {
        // Robolectric does not start services on bindService by itself. Creating the service here
        // and registering its binder for that component lets the preview's bind reach a real
        // upload service.
        IBinder uploads = Robolectric.buildService(WeiduPostPictureServer.class).create().get().onBind(new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), WeiduPostPictureServer.class), uploads);
        Image image = new Image(picked(), "picked.jpg", 0);
        image.setIsSelected(true);
        ImageListSerisee list = new ImageListSerisee();
        list.setImageList(Collections.singletonList(image));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectImgZoomGalleryActivity.class)
                .putExtra("IMG_GALLERY_URL", list).putExtra("actionid", "A101").putExtra("tempValue", 2)
                .putExtra("studentcode", "300001").putExtra("totalNum", 5);
        SelectImgZoomGalleryActivity preview = Robolectric.buildActivity(SelectImgZoomGalleryActivity.class, open).setup().get();
        preview.findViewById(R.id.tv_upload).performClick();
        // Guarded so the test passes whether or not a confirmation dialog comes up.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            PhotosTesting.confirm(); // not on wifi: the upload is confirmed
        }
        idleUntil(() -> filed("A101") == 1);
        // Exactly one, so a photo stored twice fails just as a missing one does.
        assertEquals(1, filed("A101"));
    }
}
