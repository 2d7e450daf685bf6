/*
 * Fetches a post's picture URLs from a StubServer, wraps each URL as a PhotoModel path and opens
 * PhotoPreviewActivity with them at position 1. It then checks that the pager holds every picture
 * and that the "shown/total" counter follows page changes. setUp and tearDown bracket each test by
 * pointing AppConfig's host at the server and clearing it again.
 */
package com.drarario.daily.ui.photopicker;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.Reply;
import com.drarario.daily.api.model.PicturesResult;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.ui.photopicker.model.PhotoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewActivityTest {

    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // The host property sends the API calls to this server, and tearDown clears it so later
        // tests do not inherit it.
        System.setProperty(AppConfig.HOST_SETTING, server.host());
    }

    @After
    public void tearDown() {
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    @Test
    public void pagesThroughAPostsPictures() {
        Reply<PicturesResult> pictures = new Reply<PicturesResult>();
        // The call is made with an empty session token, and await blocks until the reply arrives.
        DrararioApi.fetchPictures("", 200000059L, pictures);
        ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
        for (String url : pictures.await().result.pictures) {
            PhotoModel photo = new PhotoModel();
            photo.setPath(url);
            photos.add(photo);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class);
        intent.putExtra("photos", photos);
        // Position 1 is the second of the two pictures, so the counter starts at "2/2" and reads
        // "1/2" after the move to page 0.
        intent.putExtra("position", 1);
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) preview.findViewById(R.id.viewpager_photo_background);
        TextView count = (TextView) preview.findViewById(R.id.textview_widget_photo_view_viewcount);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("2/2", count.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/2", count.getText().toString());
    }
}
