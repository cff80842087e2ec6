/*
 * Runs each MediaPlayer kind end to end under Robolectric: a live platform stream whose recording
 * then plays in a file player, a thumbnail of bytes that form no image, and a device playback by
 * time. The players report through callback, which writes to a synchronized list because messages
 * may arrive off the test thread. waitFor polls for each expected state or message, and captures
 * and recordings go to a fresh temporary folder for each test.
 */
package com.mobile.mediaplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.net.Uri;
import android.view.SurfaceView;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.mobile.exception.MediaPlayerException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Each player's start, stop, pause, capture and record through the vendor stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SurfaceView surface;
    private final List<Integer> messages = Collections.synchronizedList(new ArrayList<Integer>());
    private final MediaPlayerMessageCallback callback = new MediaPlayerMessageCallback() {
        @Override
        public void onMessageCallback(int message, int arg1, int arg2) {
            messages.add(message);
        }
    };

    @Before
    public void setUp() {
        // SurfaceView needs a context, so a throwaway activity is set up before each test.
        surface = new SurfaceView(Robolectric.setupActivity(Activity.class));
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before the first 20 ms sleep, so a condition that is already
        // true returns at once; otherwise the wait fails after about ten seconds.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
        }
    }

    private static byte[] head(File f, int n) throws Exception {
        byte[] b = new byte[n];
        FileInputStream in = new FileInputStream(f);
        in.read(b);
        in.close();
        return b;
    }

    @Test
    public void livePlatformStream_capturesRecordsAndTheRecordingPlaysAsAFile() throws Exception {
        final MediaPlayer live = MediaPlayerFactory.createMediaPlayer(Uri.parse("rtsp://203.0.113.20:554/realplay://1:1"));
        live.setMessageCallback(callback);
        live.start(surface);
        // start returns before the stream is up, so state 1 is awaited before message 1 is
        // checked.
        waitFor(() -> live.getState() == 1);
        assertTrue(messages.contains(1));
        try {
            // A live stream cannot pause: the call must throw with code 2.
            live.pause();
            fail();
        } catch (MediaPlayerException e) {
            assertEquals(2, e.getErrorCode());
        }
        String dir = tmp.getRoot().getPath();
        live.capture(dir, "a.jpg");
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head(new File(dir, "a.jpg"), 2));
        assertTrue(live.captureThumbnailPicture(dir, "t.jpg").length() > 0);
        live.startAudio();
        live.stopAudio();
        live.startRecord(dir, "r.mp4");
        final File rec = new File(dir, "r.mp4");
        // Waits until the recording passes 40 + 3 * 1024 = 3112 bytes, so the file player below
        // has data to play.
        waitFor(() -> rec.length() > 40 + 3 * 1024);
        live.stopRecord();
        assertTrue(live.getStreamRate() > rec.length());
        live.stop();
        assertEquals(0, live.getState());
        assertEquals(0, live.getStreamRate());

        // The second half plays r.mp4, so it depends on the live half having written that file.
        final MediaPlayer file = MediaPlayerFactory.createMediaPlayer(Uri.fromFile(rec));
        file.start(surface);
        file.setMessageCallback(callback);
        assertEquals(1, file.getState());
        file.pause();
        assertEquals(2, file.getState());
        file.resume();
        file.capture(dir, "b.jpg");
        assertTrue(new File(dir, "b.jpg").length() > 0);
        // messages is cleared after the seek, so the awaited message 1 has to come from playback
        // after setPlayedTime(0).
        file.setPlayedTime(0);
        messages.clear();
        waitFor(() -> messages.contains(1));
        file.stop();
        assertEquals(0, file.getState());
    }

    @Test
    public void liveThumbnailOfAFrameThatDoesNotDecodeIsNull() throws Exception {
        // as on a device: bytes that are no picture decode to null
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        MediaPlayer live = MediaPlayerFactory.createMediaPlayer(Uri.parse("rtsp://h:554/realplay://1:1"));
        // getThumbnailBitmap is private, so it is called by reflection; three bytes that form no
        // image must give null rather than an exception.
        assertNull(ReflectionHelpers.callInstanceMethod(live, "getThumbnailBitmap",
                ClassParameter.from(byte[].class, new byte[]{1, 2, 3}), ClassParameter.from(int.class, 3)));
    }

    @Test
    public void deviceVod_pausesResumesChangesSpeedAndEnds() throws Exception {
        HCNetSDK sdk = HCNetSDK.getInstance();
        sdk.NET_DVR_Init();
        // The device SDK is initialised and logged in first; the user id it returns goes into the
        // Uri's userid parameter.
        int user = sdk.NET_DVR_Login_V30("203.0.113.30", 8000, "admin", "x", new NET_DVR_DEVICEINFO_V30());
        long start = 1400000000000L;
        final MediaPlayer vod = MediaPlayerFactory.createMediaPlayer(Uri.parse("hik://203.0.113.30:8000/vodbytime/x.mp4?userid="
                + user + "&channelNo=1&startTime=" + start + "&endTime=" + (start + 3000)));
        vod.setMessageCallback(callback);
        vod.start(surface);
        waitFor(() -> vod.getState() == 1);
        vod.pause();
        vod.resume();
        vod.fast();
        vod.slow();
        vod.startRecord(tmp.getRoot().getPath(), "v.mp4");
        waitFor(() -> messages.contains(101));
        // startTime and endTime are 3000 ms apart; after message 101, at least two seconds of that
        // span must have played.
        assertTrue(vod.getPlayedTime() >= 2);
        vod.stop();
        assertEquals(2, head(new File(tmp.getRoot(), "v.mp4"), 9)[8]);
    }
}
