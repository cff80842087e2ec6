/*
 * Robolectric tests of the update offer that MainActivity makes when it starts, run against the
 * local TestServer that setUp starts before each test. The first test reads the dialog after
 * TestServer.flush(). It taps the positive button and checks that exactly one DownloadManager
 * request goes to the server's download path. Fetching that address must then give the package
 * with the Android package media type and the same bytes as the copy bundled beside AppServer. The
 * second test points the API host at a closed port and expects no dialog at all.
 */
package com.yl.mlpz.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.yl.mlpz.TestServer;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Okio;
import standin.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Reads the text of the standard message view that AlertDialog fills; a dialog without that
     * view makes findViewById return null and this line throw a NullPointerException.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void newerVersionAtStartIsOfferedAndDownloadedByDownloadManager() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.flush();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(message(dialog).contains("新增农产品溯源"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever is queued on the main looper, so work the button click posted has finished
        // before the download manager's shadow is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowDownloadManager downloads = shadowOf(
                (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The request's address is only reachable through its Robolectric shadow, which records
        // what was enqueued.
        Uri uri = shadowOf(downloads.getRequest(0)).getUri();
        assertEquals(Uri.parse(OKHttpApi.HTTP_FULL_HOST + "download/mlpz-1.1.apk"), uri);
        // what the download manager fetches from that address: the update package itself
        Request get = new Request.Builder().url(uri.toString()).build();
        try (Response response = new OkHttpClient().newCall(get).execute()) {
            assertEquals(200, response.code());
            assertEquals("application/vnd.android.package-archive", response.header("Content-Type"));
            // The expected bytes come from the resource download/mlpz-1.1.apk, looked up relative
            // to AppServer's package; the body must match it byte for byte.
            assertArrayEquals(Okio.buffer(Okio.source(AppServer.class.getResourceAsStream("download/mlpz-1.1.apk")))
                    .readByteArray(), response.body().bytes());
        }
    }

    @Test
    public void quietCheckWithServerDownShowsNothing() {
        // Changes a static field read by the app, so every request in this test goes to port 1 on
        // the loopback address, where nothing is expected to listen.
        OKHttpApi.HTTP_FULL_HOST = "http://127.0.0.1:1/";
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.flush();

        // getLatestDialog gives null when no dialog has been shown in this test, so a failed quiet
        // check must not surface any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
