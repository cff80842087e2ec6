/*
 * Checks which MediaPlayer subclass MediaPlayerFactory returns for a Uri, and which
 * MediaPlayerException code it throws when it cannot build one. create keeps a null string as a
 * null Uri so the factory's null case is reached, and assertError passes only when the expected
 * code is thrown.
 */
package com.mobile.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.mobile.exception.MediaPlayerException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The factory's Uri rules: file scheme, playback path keywords, live otherwise, errors 6 and 7. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerFactoryTest {
    private static MediaPlayer create(String uri) throws MediaPlayerException {
        return MediaPlayerFactory.createMediaPlayer(uri == null ? null : Uri.parse(uri));
    }

    private static void assertError(String uri, int code) {
        try {
            create(uri);
            // fail sits outside the catch, so a Uri that yields a player fails the test with the
            // Uri as its message.
            fail(uri);
        } catch (MediaPlayerException e) {
            assertEquals(code, e.getErrorCode());
        }
    }

    @Test
    public void choosesThePlayerByUri() throws Exception {
        // The upper-case FILE scheme is expected to match as well.
        assertTrue(create("FILE:///sdcard/a.mp4") instanceof FilePlayer);
        assertTrue(create("rtsp://h:554/pcnvr://pcnvrAddr=a&b") instanceof VodPlayer);
        assertTrue(create("hik://h:8000/VodByTime/u.mp4?userid=0") instanceof VodPlayer);
        assertTrue(create("rtsp://h:554/vodbyname/x") instanceof VodPlayer);
        // a keyword must be a whole path segment
        assertEquals(Live.class, create("rtsp://h:554/hc8://vodserver:8000").getClass());
        assertEquals(Live.class, create("hik://h:8000/live/userid=0").getClass());
    }

    @Test
    public void rejectsMissingOrUnparsableUris() {
        assertError(null, 6);
        assertError("no-scheme/path", 7);
        // A Uri with a scheme but no path is expected to fail in the same way as one with no
        // scheme.
        assertError("rtsp://h:554", 7);
        // a scheme that names no net engine leaves the player without one
        assertError("http://h/live", 5);
    }
}
