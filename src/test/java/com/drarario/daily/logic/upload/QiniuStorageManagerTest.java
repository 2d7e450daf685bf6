/*
 * Uploads generated PNG files through the QiniuStorageManager singleton against a local StubServer
 * and checks what the server ends up holding. Each test starts a new server, points
 * AppConfig.HOST_SETTING at it, logs in through Reply, and releases and resets the singleton.
 * addImage writes a small image to the app cache, queues it as a RequestTask under a key from
 * generateKey, and returns that key. Each test picks a mode, queues images and calls startUpload,
 * then polls with await until the server shows the result.
 */
package com.drarario.daily.logic.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.Reply;
import com.drarario.daily.api.model.PicturesResult;
import com.drarario.daily.api.model.SearchResult;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.logic.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** Image uploads to the stand-in storage host: a batch publishes an image post, the avatar mode sets the avatar. */
@RunWith(RobolectricTestRunner.class)
public class QiniuStorageManagerTest {
    /**
     * Started in setUp and stopped in tearDown, so no test sees another test's uploads.
     */
    private StubServer server;
    private QiniuStorageManager manager;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        // Both tests need a logged-in user; tearDown undoes this with Reply.logOut.
        Reply.logIn();
        // The manager takes its upload host when it is made, and this test's server is new.
        QiniuStorageManager.getInstance().release();
        manager = QiniuStorageManager.getInstance().reset();
    }

    @After
    public void tearDown() throws Exception {
        // Releases the manager reset in setUp before the server it was pointed at is stopped.
        manager.release();
        Reply.logOut();
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    /**
     * Each round advances the Robolectric main looper by 10 ms of fake time and sleeps 10 ms of
     * real time, so both main-thread callbacks and background work can move; after 1000 rounds, at
     * least 10 s, a last check decides, so a condition that turns true on the final round still
     * passes.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Only the width differs between images: addImage(3) writes a 3x2 RGB PNG. The returned key
     * lets callers match what the server stored.
     */
    private String addImage(int width) throws Exception {
        File file = File.createTempFile("upload", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        ImageIO.write(new BufferedImage(width, 2, BufferedImage.TYPE_INT_RGB), "png", file);
        QiniuStorageManager.RequestTask task = new QiniuStorageManager.RequestTask();
        task.path = file.getPath();
        task.key = manager.generateKey();
        manager.addTask(task);
        return task.key;
    }

    @Test
    public void twoImagesUploadInBatchAndPublishOnePostWithBothKeys() throws Exception {
        // The bucket name is what the search below looks for, so it must match the search text
        // exactly.
        manager.setMode(QiniuStorageManager.MODE_BATCH).setBucket("two pictures");
        HashSet<String> keys = new HashSet<String>(Arrays.asList(addImage(3), addImage(4)));
        manager.startUpload(false);
        // Array of one so the lambda can replace the Reply on every poll, and the last one is
        // still readable after await returns.
        Reply<SearchResult>[] found = new Reply[1];
        await(() -> {
            // A new Reply each round, since each search is a separate request; polling ends once a
            // search returns any item.
            found[0] = new Reply<SearchResult>();
            DrararioApi.search("", "two pictures", found[0]);
            return !found[0].await().result.getItems().isEmpty();
        });
        // Two images in batch mode give exactly one post, not one per image.
        assertEquals(1, found[0].result.getItems().size());
        Reply<PicturesResult> pictures = new Reply<PicturesResult>();
        DrararioApi.fetchPictures("", found[0].result.getItems().get(0).id, pictures);
        // Compared as sets, so the order the server lists the pictures in does not matter, but
        // both keys must be there and nothing else.
        assertEquals(keys, new HashSet<String>(pictures.await().result.pictures));
    }

    @Test
    public void anAvatarUploadChangesTheUsersAvatar() throws Exception {
        // In this mode the single upload becomes the user's avatar instead of a post, so the test
        // waits on UserManager's user rather than a search.
        manager.setMode(QiniuStorageManager.MODE_CHECK);
        String key = addImage(5);
        manager.startUpload(false);
        await(() -> key.equals(UserManager.getInstance().getUser().avatar));
    }
}
