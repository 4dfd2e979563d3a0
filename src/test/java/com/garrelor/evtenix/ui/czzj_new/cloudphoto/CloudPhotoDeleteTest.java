/*
 * A single Robolectric test opens the photo viewer at the first of two cloud photos, deletes it
 * and confirms. The URL list and the photoid list line up by index. It then waits for the counter
 * to read 1/1, one photo left at position one, and checks that the server's cloudphotos table has
 * no entry with id 501.
 */
package com.garrelor.evtenix.ui.czzj_new.cloudphoto;

import android.content.Intent;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static com.garrelor.evtenix.ui.sczp.PhotosTesting.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The class cloud album's photo viewer (its album screen is opened by nothing in the app: the test opens the viewer with
 * the extras the album hands it): a photo deleted there is gone from the album.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPhotoDeleteTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
        session(server, "3001", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void deletedPhotoLeavesTheAlbum() {
        // IMG_GALLERY_POSITION 0 selects the first entry, so photo 501 and its URL are the ones
        // deleted and 502 remains.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImgZoomGalleryActivity.class)
                .putStringArrayListExtra("IMG_GALLERY_URL", new ArrayList<>(Arrays.asList("uploads/cloud/200001/501.jpg", "uploads/cloud/200001/502.jpg")))
                .putStringArrayListExtra("photoid", new ArrayList<>(Arrays.asList("501", "502")))
                .putExtra("IMG_GALLERY_POSITION", 0);
        ImgZoomGalleryActivity gallery = Robolectric.buildActivity(ImgZoomGalleryActivity.class, open).setup().get();
        gallery.findViewById(R.id.delete).performClick();
        // confirm, from the photo test helpers, answers the prompt raised by the delete tap before
        // the counter is awaited.
        confirm();
        TextView count = gallery.findViewById(R.id.talk_image_count);
        idleUntil(() -> "1/1".equals(count.getText().toString()));
        assertEquals("1/1", count.getText().toString());
        assertNull(server.find("cloudphotos", "ccpmxid", "501"));
    }
}
