/*
 * Checks that MinePhoto loads into its WebView the share URL of the WebDataItem passed under the
 * DATA extra. No server is started, and only the last URL handed to the WebView is compared.
 */
package com.garrelor.evtenix.ui.mine;

import android.content.Intent;
import android.webkit.WebView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.mine.WebDataItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MinePhotoTest {

    /** The photo page shows the web page of the item it is opened with. */
    @Test
    public void showsThePageOfTheItem() {
        WebDataItem item = new WebDataItem();
        item.setTitle("班级相册");
        item.setShareurl("http://127.0.0.1/photo/1.html");
        // The item is passed under the key DATA, the extra the activity is opened with.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MinePhoto.class).putExtra("DATA", item);
        MinePhoto page = Robolectric.buildActivity(MinePhoto.class, open).setup().get();
        assertEquals("http://127.0.0.1/photo/1.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
