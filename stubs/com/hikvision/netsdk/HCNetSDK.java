// Stand-in for the closed device SDK (com.hikvision.netsdk.HCNetSDK): only the members the code calls. A plain
// device: logins are accepted without contacting the address (no network), live views and playbacks "receive"
// a stream made on the spot (stub.camera.CameraStream), the recording search finds one file an hour up to now.
package com.hikvision.netsdk;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.camera.CameraStream;

public class HCNetSDK {
    public static final int NET_DVR_FILE_SUCCESS = 1000, NET_DVR_FILE_NOFIND = 1001, NET_DVR_ISFINDING = 1002,
            NET_DVR_NOMOREFILE = 1003;
    /** NET_DVR_GetLastError() codes */
    public static final int ERR_NOT_INIT = 1, ERR_PARAM = 2, ERR_USER = 3, ERR_HANDLE = 4, ERR_ORDER = 5;
    private static final int RTP_FORMAT = 4, PS_FORMAT = 2, HOUR = 3600 * 1000;

    private static final HCNetSDK instance = new HCNetSDK();

    private boolean initialised;
    private int lastError;
    private int nextId;
    private final Map<Integer, String> users = new HashMap<Integer, String>();
    private final Map<Integer, Play> plays = new HashMap<Integer, Play>();
    private final Map<Integer, Find> finds = new HashMap<Integer, Find>();

    private static class Play {
        CameraStream stream;
        PlaybackCallBack callback;
        long start, end;
        volatile boolean ended, started;
    }

    private static class Find {
        final List<long[]> files = new ArrayList<long[]>();
        boolean foundAny;
    }

    public static HCNetSDK getInstance() {
        return instance;
    }

    public synchronized boolean NET_DVR_Init() {
        initialised = true;
        return true;
    }

    public int NET_DVR_GetSDKVersion() {
        return 0x04000000;
    }

    public synchronized int NET_DVR_GetLastError() {
        return lastError;
    }

    /**
     * Ignores all three arguments and writes no log anywhere, whereas the device SDK writes its
     * log to files in the given directory.
     */
    public boolean NET_DVR_SetLogToFile(int level, String dir, boolean autoDelete) {
        return true;
    }

    /**
     * Any user name and password are accepted, and deviceInfo is left as it was passed in; the
     * device SDK checks the credentials against the device and fills deviceInfo with the device's
     * details.
     */
    public synchronized int NET_DVR_Login_V30(String ip, int port, String user, String password,
                                              NET_DVR_DEVICEINFO_V30 deviceInfo) {
        if (!initialised) {
            return error(ERR_NOT_INIT, -1);
        }
        if (ip == null || user == null || password == null || deviceInfo == null) {
            return error(ERR_PARAM, -1);
        }
        users.put(nextId, ip + ":" + port);
        return nextId++;
    }

    public synchronized int NET_DVR_RealPlay_V30(int userId, NET_DVR_CLIENTINFO info, final RealPlayCallBack callback,
                                                 boolean blocked) {
        if (!users.containsKey(userId)) {
            return error(ERR_USER, -1);
        }
        if (info == null || callback == null) {
            return error(ERR_PARAM, -1);
        }
        final int handle = nextId++;
        Play p = new Play();
        p.stream = new CameraStream(new CameraStream.Sink() {
            public void onHeader(byte[] head, int len) {
                callback.fRealDataCallBack(handle, 1, head, len);
            }

            public void onFrame(byte[] frame, int len, long time) {
                callback.fRealDataCallBack(handle, 2, frame, len);
            }

            public void onEnd() {
            }
        }, RTP_FORMAT, System.currentTimeMillis(), 0);
        plays.put(handle, p);
        p.stream.start();
        return handle;
    }

    public boolean NET_DVR_StopRealPlay(int handle) {
        return stop(handle);
    }

    public synchronized int NET_DVR_PlayBackByTime(int userId, int channel, NET_DVR_TIME start, NET_DVR_TIME stop) {
        if (!users.containsKey(userId)) {
            return error(ERR_USER, -1);
        }
        if (start == null || stop == null || millis(start) >= millis(stop)) {
            return error(ERR_PARAM, -1);
        }
        final int handle = nextId++;
        final Play p = new Play();
        p.start = millis(start);
        p.end = millis(stop);
        p.stream = new CameraStream(new CameraStream.Sink() {
            public void onHeader(byte[] head, int len) {
                p.callback.fPlayDataCallBack(handle, 1, head, len);
            }

            public void onFrame(byte[] frame, int len, long time) {
                p.callback.fPlayDataCallBack(handle, 2, frame, len);
            }

            public void onEnd() {
                p.ended = true;
            }
        }, PS_FORMAT, p.start, p.end);
        plays.put(handle, p);
        return handle;
    }

    public synchronized boolean NET_DVR_SetPlayDataCallBack(int handle, PlaybackCallBack callback) {
        Play p = plays.get(handle);
        if (p == null) {
            return error(ERR_HANDLE, false);
        }
        p.callback = callback;
        return true;
    }

    /** cmd 1 start, 3 pause, 4 resume, 5 fast, 6 slow */
    public synchronized boolean NET_DVR_PlayBackControl_V40(int handle, int cmd, byte[] in, int inLen, byte[] out) {
        Play p = plays.get(handle);
        if (p == null) {
            return error(ERR_HANDLE, false);
        }
        switch (cmd) {
            case 1:
                if (p.started || p.callback == null) {
                    return error(ERR_ORDER, false);
                }
                p.started = true;
                p.stream.start();
                return true;
            case 3:
            case 4:
                p.stream.pause(cmd == 3);
                return true;
            case 5:
            case 6:
                return p.stream.changeSpeed(cmd == 5 ? 1 : -1) || error(ERR_PARAM, false);
            default:
                return error(ERR_PARAM, false);
        }
    }

    /** percent of the playback done; 100 at its end */
    public synchronized int NET_DVR_GetPlayBackPos(int handle) {
        Play p = plays.get(handle);
        if (p == null || p.end == 0) {
            return error(ERR_HANDLE, -1);
        }
        return p.ended ? 100 : (int) Math.min(99, (p.stream.getTime() - p.start) * 100 / (p.end - p.start));
    }

    public boolean NET_DVR_StopPlayBack(int handle) {
        return stop(handle);
    }

    public synchronized int NET_DVR_FindFile_V30(int userId, NET_DVR_FILECOND cond) {
        if (!users.containsKey(userId)) {
            return error(ERR_USER, -1);
        }
        if (cond == null) {
            return error(ERR_PARAM, -1);
        }
        Find find = new Find();
        long end = Math.min(millis(cond.struStopTime), System.currentTimeMillis());
        for (long t = millis(cond.struStartTime); t < end; t = t - t % HOUR + HOUR) {
            find.files.add(new long[]{t, Math.min(end, t - t % HOUR + HOUR), cond.lChannel});
        }
        int handle = nextId++;
        finds.put(handle, find);
        return handle;
    }

    public synchronized int NET_DVR_FindNextFile_V30(int handle, NET_DVR_FINDDATA_V30 data) {
        Find find = finds.get(handle);
        if (find == null || data == null) {
            return error(find == null ? ERR_HANDLE : ERR_PARAM, -1);
        }
        if (find.files.isEmpty()) {
            return find.foundAny ? NET_DVR_NOMOREFILE : NET_DVR_FILE_NOFIND;
        }
        find.foundAny = true;
        long[] f = find.files.remove(0);
        data.struStartTime = time(f[0]);
        data.struStopTime = time(f[1]);
        data.sFileName = "ch" + f[2] + "_" + f[0];
        data.dwFileSize = (int) ((f[1] - f[0]) / CameraStream.FRAME_MS * CameraStream.FRAME_LEN);
        return NET_DVR_FILE_SUCCESS;
    }

    public synchronized boolean NET_DVR_FindClose_V30(int handle) {
        return finds.remove(handle) != null || error(ERR_HANDLE, false);
    }

    private boolean stop(int handle) {
        Play p;
        synchronized (this) {
            p = plays.remove(handle);
        }
        if (p == null) {
            return error(ERR_HANDLE, false);
        }
        p.stream.stop();
        return true;
    }

    private synchronized <T> T error(int code, T result) {
        lastError = code;
        return result;
    }

    private static long millis(NET_DVR_TIME t) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(t.dwYear, t.dwMonth - 1, t.dwDay, t.dwHour, t.dwMinute, t.dwSecond);
        return c.getTimeInMillis();
    }

    private static NET_DVR_TIME time(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        NET_DVR_TIME t = new NET_DVR_TIME();
        t.dwYear = c.get(Calendar.YEAR);
        t.dwMonth = c.get(Calendar.MONTH) + 1;
        t.dwDay = c.get(Calendar.DAY_OF_MONTH);
        t.dwHour = c.get(Calendar.HOUR_OF_DAY);
        t.dwMinute = c.get(Calendar.MINUTE);
        t.dwSecond = c.get(Calendar.SECOND);
        return t;
    }
}
