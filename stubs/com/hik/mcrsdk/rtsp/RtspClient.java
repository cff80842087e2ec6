// Stand-in for the closed platform RTSP client (com.hik.mcrsdk.rtsp.RtspClient): only the members the code calls.
// It makes no network connection: a started engine "receives" a stream made on the spot (stub.camera.CameraStream)
// and hands it to its callback; playback runs from the start to the end time, then reports message 256.
package com.hik.mcrsdk.rtsp;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import stub.camera.CameraStream;

public class RtspClient {
    /** getLastError() codes */
    public static final int ERR_PARAM = 1, ERR_ENGINE = 2, ERR_NO_ENGINE_LEFT = 3, ERR_STATE = 4;
    /** message of onMessageCallBack: playback reached its end */
    public static final int MSG_PLAYBACK_FINISH = 256;
    private static final int MAX_ENGINES = 16;
    private static final int PS_FORMAT = 2;

    private static final RtspClient instance = new RtspClient();

    private final Map<Integer, Engine> engines = new HashMap<Integer, Engine>();
    private int lastError;

    private static class Engine {
        RtspClientCallback callback;
        CameraStream stream;
        int packetNo;
    }

    public static RtspClient getInstance() {
        return instance;
    }

    /** loads the client library; the stand-in has nothing to load */
    public static void initLib() {
    }

    public synchronized int createRtspClientEngine(RtspClientCallback callback, int mode) {
        if (callback == null) {
            return error(ERR_PARAM, -1);
        }
        for (int i = 0; i < MAX_ENGINES; i++) {
            if (!engines.containsKey(i)) {
                Engine e = new Engine();
                e.callback = callback;
                engines.put(i, e);
                return i;
            }
        }
        return error(ERR_NO_ENGINE_LEFT, -1);
    }

    public synchronized boolean startRtspProc(int index, String url) {
        return begin(index, url, 0, 0);
    }

    public synchronized boolean playbackByTime(int index, String url, String deviceName, String devicePassword,
                                               ABS_TIME start, ABS_TIME end) {
        if (start == null || end == null || millis(start) >= millis(end)) {
            return error(ERR_PARAM, false);
        }
        return begin(index, url, millis(start), millis(end));
    }

    public boolean stopRtspProc(int index) {
        CameraStream s;
        synchronized (this) {
            Engine e = engines.get(index);
            if (e == null || e.stream == null) {
                return error(e == null ? ERR_ENGINE : ERR_STATE, false);
            }
            s = e.stream;
            e.stream = null;
        }
        s.stop();
        return true;
    }

    public boolean releaseRtspClientEngineer(int index) {
        Engine e;
        synchronized (this) {
            e = engines.remove(index);
        }
        if (e == null) {
            return error(ERR_ENGINE, false);
        }
        if (e.stream != null) {
            e.stream.stop();
        }
        return true;
    }

    public synchronized boolean pause(int index) {
        CameraStream s = stream(index);
        if (s != null) {
            s.pause(true);
        }
        return s != null;
    }

    public synchronized boolean resume(int index) {
        CameraStream s = stream(index);
        if (s != null) {
            s.pause(false);
        }
        return s != null;
    }

    public synchronized boolean playbackFast(int index) {
        CameraStream s = stream(index);
        return s != null && (s.changeSpeed(1) || error(ERR_PARAM, false));
    }

    public synchronized boolean playbackSlow(int index) {
        CameraStream s = stream(index);
        return s != null && (s.changeSpeed(-1) || error(ERR_PARAM, false));
    }

    public synchronized int getLastError() {
        return lastError;
    }

    /** rtsp://magIp:magPort/realplay://cameraIndexCode:streamType:mcuNetID:deviceNetID:priority:cascade:internet:transcode */
    public String generateLiveUrl(LiveInfo info) {
        return "rtsp://" + info.magIp + ":" + info.magPort + "/realplay://" + info.cameraIndexCode + ":"
                + info.streamType + ":" + info.mcuNetID + ":" + info.deviceNetID + ":" + info.iPriority + ":"
                + info.cascadeFlag + ":" + info.isInternet + ":" + (info.bTranscode ? 1 : 0);
    }

    /** rtsp://magIp:magPort/playbackUrl&begin=..&end=..&magVersion=..[&token=..] */
    public String generatePlaybackUrl(PlaybackInfo info) {
        return "rtsp://" + info.magIp + ":" + info.magPort + "/" + info.playbackUrl + "&begin=" + info.begin
                + "&end=" + info.end + "&magVersion=" + info.magVersion
                + (info.token != null ? "&token=" + info.token : "");
    }

    private boolean begin(final int index, String url, long start, long end) {
        final Engine e = engines.get(index);
        if (e == null) {
            return error(ERR_ENGINE, false);
        }
        if (url == null || !url.toLowerCase().startsWith("rtsp://")) {
            return error(ERR_PARAM, false);
        }
        if (e.stream != null) {
            return error(ERR_STATE, false);
        }
        e.stream = new CameraStream(new CameraStream.Sink() {
            public void onHeader(byte[] head, int len) {
                e.callback.onDataCallBack(index, 1, head, len, 0, e.packetNo++, 0);
            }

            public void onFrame(byte[] frame, int len, long time) {
                e.callback.onDataCallBack(index, 2, frame, len, (int) (time / 1000), e.packetNo++, 0);
            }

            public void onEnd() {
                e.callback.onMessageCallBack(index, MSG_PLAYBACK_FINISH, 0, 0, 0);
            }
        }, PS_FORMAT, end > 0 ? start : System.currentTimeMillis(), end);
        e.stream.start();
        return true;
    }

    private CameraStream stream(int index) {
        Engine e = engines.get(index);
        if (e == null || e.stream == null) {
            return error(e == null ? ERR_ENGINE : ERR_STATE, null);
        }
        return e.stream;
    }

    private <T> T error(int code, T result) {
        lastError = code;
        return result;
    }

    private static long millis(ABS_TIME t) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(t.getYear(), t.getMonth() - 1, t.getDay(), t.getHour(), t.getMinute(), t.getSecond());
        return c.getTimeInMillis();
    }
}
