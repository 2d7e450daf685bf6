/*
 * Tests the download managers and the download page under Robolectric. setUp starts a
 * com.sun.net.httpserver server on the loopback address. Any path under /media/ gets BODY with
 * status 200, and every other path gets a 404 with no body. The HOST_SETTING property carries that
 * server's port. Each callback adds to a list, and waitFor idles the main looper until the list
 * has an entry. The last test points the property at a StubServer for ListActivity and stops that
 * server in its finally block. tearDown then clears the property and stops the HTTP server.
 */
package com.drarario.daily.logic.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.download.core.DownloadTask;
import com.drarario.daily.R;
import com.drarario.daily.api.Reply;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.logic.download.file.DownloadManager;
import com.drarario.daily.logic.download.video.VideoDownloader;
import com.drarario.daily.ui.download.ListActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Downloads against a loopback server that the daily.host setting points the URLs at. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Holds the body every /media/ request returns, and the video test compares the saved file to
     * it byte for byte.
     */
    private static final byte[] BODY = new byte[40000];
    private HttpServer server;

    @Before
    public void setUp() throws IOException {
        for (int i = 0; i < BODY.length; i++) {
            // The cast keeps only the low eight bits, so the pattern repeats every 256 bytes:
            // index 300 holds 44.
            BODY[i] = (byte) i;
        }
        // Port 0 picks a free port, and a backlog of 0 leaves the queue length to the system
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                boolean found = exchange.getRequestURI().getPath().startsWith("/media/");
                // A length of -1 tells HttpServer that no body follows, while 200 replies state
                // the exact 40000-byte length.
                exchange.sendResponseHeaders(found ? 200 : 404, found ? BODY.length : -1);
                if (found) {
                    OutputStream out = exchange.getResponseBody();
                    out.write(BODY);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
        // The URLs in the tests name other hosts, so only this port tells the app where the server
        // is.
        System.setProperty(AppConfig.HOST_SETTING, "127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop(0);
    }

    @Test
    public void videoDownloadCompletesToTheCachedFile() throws Exception {
        final List<File> done = new ArrayList<File>();
        String url = "http://cdn.example/media/effect.mp4";
        // The id 7 passes through the downloader unchanged and is checked when it comes back in
        // onComplete.
        VideoDownloader.getInstance().download(url, 7L, new VideoDownloader.DownloadCallback() {
            @Override
            public void onComplete(File file, long id) {
                assertEquals(7L, id);
                done.add(file);
            }
        });
        waitFor(done);
        // The file found by URL lookup must be the same file the callback reported.
        File cached = VideoDownloader.getInstance().getCachedFile(url);
        assertEquals(cached, done.get(0));
        assertTrue(cached.getName().endsWith(".mp4"));
        // Equal bytes show the whole body was written, not only part of it.
        assertArrayEquals(BODY, Files.readAllBytes(cached.toPath()));
    }

    @Test
    public void failedDownloadReportsAnErrorAndLeavesNoFile() {
        final List<Long> errors = new ArrayList<Long>();
        // This path is not under /media/, so the server answers 404.
        String url = "http://cdn.example/missing.gif";
        DownloadManager.getInstance().download(url, 3L, new DownloadManager.DownloadCallback() {
            @Override
            public void onProgress(String fullPath, long id) {
            }

            @Override
            public void onError(long id) {
                errors.add(id);
            }

            @Override
            public void onComplete(String fullPath, long id) {
                // A completion also ends the wait, but it adds -1, which then fails the check that
                // the first entry is 3.
                errors.add(-1L);
            }
        });
        waitFor(errors);
        assertEquals(Long.valueOf(3L), errors.get(0));
        // After the failure, no local path is recorded for the URL.
        assertNull(DownloadManager.getInstance().getLocalPath(url));
    }

    /** The download page (ListActivity, no screen links to it) fetches its samples from the stand-in, one per tap. */
    @Test
    public void theDownloadPageCompletesItsSamplesFromTheStandInServer() throws Exception {
        StubServer stub = StubServer.start(0);
        // This overrides the loopback server's port set in setUp, and tearDown still clears the
        // property.
        System.setProperty(AppConfig.HOST_SETTING, stub.host());
        try {
            ListActivity page = Robolectric.buildActivity(ListActivity.class).setup().get();
            ListAdapter tasks = ((ListView) page.findViewById(R.id.download_list)).getAdapter();
            // Each tap on the start button adds one task, so three taps give the three tasks
            // awaited below.
            for (int i = 0; i < 3; i++) {
                page.findViewById(R.id.download_start).performClick();
            }
            // Waits until the adapter lists three tasks and all three report STATUS_FINISHED.
            Reply.awaitTrue(() -> tasks.getCount() == 3
                    && ((DownloadTask) tasks.getItem(0)).getStatus() == DownloadTask.STATUS_FINISHED
                    && ((DownloadTask) tasks.getItem(1)).getStatus() == DownloadTask.STATUS_FINISHED
                    && ((DownloadTask) tasks.getItem(2)).getStatus() == DownloadTask.STATUS_FINISHED);
            assertTrue(((DownloadTask) tasks.getItem(2)).getDownloadedBytes() > 0);
        } finally {
            stub.stop();
        }
    }

    /**
     * Waits on a wall-clock deadline of ten seconds, idling the looper between 10 ms sleeps. An
     * interrupt ends the wait early, and the assert fails if the list is still empty.
     */
    private static void waitFor(List<?> results) {
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertFalse("no result in time", results.isEmpty());
    }
}
