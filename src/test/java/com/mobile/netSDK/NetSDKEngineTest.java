/*
 * Checks NetSDKEngineFactory's choice of engine by Uri scheme, and the error codes thrown by the
 * platform engine (PNetSDKEngine) and the device engine (DNetSDKEngine). code builds an engine
 * from one Uri, runs a lambda on it and returns the code of the first PNetSDKException or
 * DNetSDKException; any other exception, or none at all, fails the test. The Uri an engine is
 * built from and the Uris passed to its calls are separate, so one engine built from PB can be
 * started on other streams.
 */
package com.mobile.netSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.hik.mcrsdk.rtsp.RtspClient;
import com.hikvision.netsdk.HCNetSDK;
import com.mobile.exception.DNetSDKException;
import com.mobile.exception.PNetSDKException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The engine factory's scheme rules, the engines' Uri parsing and the codes of their error paths. */
@RunWith(RobolectricTestRunner.class)
public class NetSDKEngineTest {
    /**
     * A platform playback whose startTime and endTime are 60000 ms apart and which lacks
     * deviceName and devicePassword; tests append these when a call must get past that check.
     */
    private static final String PB = "rtsp://h:554/pcnvr://a=1|&startTime=1400000000000&endTime=1400000060000";

    private interface Call {
        void run(NetSDKEngine e) throws Exception;
    }

    private static int code(String uri, Call call) {
        try {
            call.run(NetSDKEngineFactory.createNetSDKEngine(Uri.parse(uri)));
        } catch (PNetSDKException e) {
            return e.getErrorCode();
        } catch (DNetSDKException e) {
            return e.getErrorCode();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Reached only when the call threw nothing; fail throws, so the return after it is never
        // reached.
        fail(uri);
        return 0;
    }

    @Test
    public void choosesTheEngineByScheme() {
        // Scheme matching ignores case.
        assertTrue(NetSDKEngineFactory.createNetSDKEngine(Uri.parse("HIK://h/live")) instanceof DNetSDKEngine);
        // the device mark wins over the platform mark
        assertTrue(NetSDKEngineFactory.createNetSDKEngine(Uri.parse("hikrtsp://h/live")) instanceof DNetSDKEngine);
        assertTrue(NetSDKEngineFactory.createNetSDKEngine(Uri.parse("rtsp://h/live")) instanceof PNetSDKEngine);
        // An unknown scheme or a null Uri gives null, not an exception.
        assertNull(NetSDKEngineFactory.createNetSDKEngine(Uri.parse("http://h/live")));
        assertNull(NetSDKEngineFactory.createNetSDKEngine(null));
    }

    @Test
    public void platformEngineErrors() {
        assertEquals(1001, code(PB, e -> e.playbackStart(null)));
        // device name and password are required
        assertEquals(1002, code(PB, e -> e.playbackStart(Uri.parse(PB))));
        // replace changes both "=14" prefixes, e.g. to startTime=x00000000000, so neither time is
        // a number and 1002 comes back even with credentials present.
        assertEquals(1002, code(PB, e -> e.playbackStart(Uri.parse(PB.replace("=14", "=x")
                + "&deviceName=a&devicePassword=b"))));
        assertEquals(1000, code(PB, NetSDKEngine::playbackPause));
        // stopped: no engine open any more
        assertEquals(1003, code(PB, e -> {
            e.playbackStart(Uri.parse(PB + "&deviceName=a&devicePassword=b"));
            e.playbackStop();
            // After stop, a pause gives 1003, unlike the 1000 of a pause with no start at all.
            e.playbackPause();
        }));
        // the client's own code: an end before the start
        assertEquals(RtspClient.ERR_PARAM, code(PB, e -> e.playbackStart(Uri.parse(
                "rtsp://h/pcnvr:/|&startTime=1400000060000&endTime=1400000000000&deviceName=a&devicePassword=b"))));
        // a new stream without a start time
        assertEquals(1002, code(PB, e -> e.playbackLocate(1000, Uri.parse(
                "rtsp://h/pcnvr:/|&endTime=1400000060000&deviceName=a&devicePassword=b"))));
    }

    @Test
    public void platformEngineFailedStartsLeaveNoEngineOpen() {
        // live: the client refuses a stream that is not rtsp
        assertEquals(1003, code(PB, e -> {
            try {
                e.liveStart(Uri.parse("http://h/live"));
            } catch (PNetSDKException refused) {
                // The refusal itself is swallowed; the code measured comes from the pause after
                // it, and 1003 shows that the failed start left no engine open.
                e.playbackPause();
            }
        }));
        // playback: an end before the start
        assertEquals(1003, code(PB, e -> {
            try {
                e.playbackStart(Uri.parse(
                        "rtsp://h/pcnvr:/|&startTime=1400000060000&endTime=1400000000000&deviceName=a&devicePassword=b"));
            } catch (PNetSDKException refused) {
                e.playbackResume();
            }
        }));
    }

    @Test
    public void platformPlaybackKeepsTheCaseOfThePassword() throws Exception {
        NetSDKEngine e = NetSDKEngineFactory.createNetSDKEngine(Uri.parse(PB));
        e.playbackStart(Uri.parse(PB + "&deviceName=Admin&devicePassword=Pass1234"));
        e.playbackStop();
        // The password field is read by reflection after stop; it must still hold the mixed-case
        // value exactly as given.
        assertEquals("Pass1234", ReflectionHelpers.getField(e, "mDevicePassword"));
    }

    @Test
    public void deviceEngineErrors() {
        // %s takes the user id: x is not a number, and 999 was never logged in. The engine itself
        // is built from the template, whose scheme alone picks the engine.
        String live = "hik://h:8000/live/userid=%s&channelNo=1";
        assertEquals(1001, code(live, e -> e.liveStart(null)));
        assertEquals(1002, code(live, e -> e.liveStart(Uri.parse(String.format(live, "x")))));
        // the device's own code: nobody logged in as user 999
        assertEquals(HCNetSDK.ERR_USER, code(live, e -> e.liveStart(Uri.parse(String.format(live, "999")))));
        // A device playback whose endTime comes before its startTime gives 1003.
        assertEquals(1003, code(live, e -> e.playbackStart(Uri.parse(
                "hik://h/vodbytime?userid=0&startTime=20&endTime=10"))));
        assertEquals(1000, code(live, NetSDKEngine::playbackFast));
    }

    @Test
    public void recordingNeedsAStartedStream() {
        // startRecord reports a missing stream by returning false rather than throwing, on both
        // engines.
        assertFalse(NetSDKEngineFactory.createNetSDKEngine(Uri.parse(PB)).startRecord("/tmp", "x.mp4"));
        assertFalse(NetSDKEngineFactory.createNetSDKEngine(Uri.parse("hik://h/live")).startRecord("/tmp", "x.mp4"));
    }
}
