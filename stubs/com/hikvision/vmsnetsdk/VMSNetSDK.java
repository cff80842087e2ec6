// Stand-in for the closed camera-platform SDK (com.hikvision.vmsnetsdk.VMSNetSDK): a plain platform whose
// control units, cameras, devices and recordings come from the data file platform.json beside this file
// (a class-path resource). It makes no network connection: the platform addresses passed in are not contacted.
package com.hikvision.vmsnetsdk;

import com.hikvision.vmsnetsdk.netLayer.mag.MAGServer;
import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public class VMSNetSDK {
    /** error codes of getLastErrorCode() */
    static final int ERR_PARAM = 100, ERR_NOT_FOUND = 150, ERR_NO_RECORD = 160, ERR_SESSION = 162;

    private static VMSNetSDK instance;
    private final JSONObject data;
    private final Set<String> sessions = new HashSet<String>();
    private int lastError;

    private VMSNetSDK(JSONObject data) {
        this.data = data;
    }

    public static synchronized VMSNetSDK getInstance() {
        if (instance == null) {
            try {
                InputStream in = VMSNetSDK.class.getResourceAsStream("platform.json");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
                instance = new VMSNetSDK(new JSONObject(out.toString("UTF-8")));
            } catch (Exception e) {
                throw new IllegalStateException("platform data file unreadable", e);
            }
        }
        return instance;
    }

    public synchronized boolean login(String addr, String user, String pwd, int addrType, String mac,
                                      int versionType, ServInfo servInfo) {
        // The password, address type, MAC and version type are ignored here and any non-empty user
        // name is accepted, whereas the real SDK sends the login to the platform, which can refuse
        // the credentials.
        if (addr == null || addr.isEmpty() || user == null || user.isEmpty() || servInfo == null) {
            return fail(ERR_PARAM);
        }
        JSONObject mag = data.optJSONObject("mag");
        servInfo.sessionID = UUID.randomUUID().toString().replace("-", "");
        servInfo.magServer = new MAGServer(mag.optString("addr"), mag.optInt("httpPort"), mag.optInt("streamPort"));
        servInfo.tokenVerify = data.optBoolean("tokenVerify");
        servInfo.appNetId = data.optInt("appNetId");
        servInfo.userAuthority = data.optInt("userAuthority");
        servInfo.internet = data.optBoolean("internet");
        sessions.add(servInfo.sessionID);
        return true;
    }

    /** the control units under parentId, one page of them */
    public synchronized boolean getControlUnitList(String addr, String session, String parentId, int numPerPage,
                                                   int curPage, List<ControlUnitInfo> list) {
        if (!sessions.contains(session)) {
            return fail(ERR_SESSION);
        }
        List<ControlUnitInfo> all = new ArrayList<ControlUnitInfo>();
        JSONArray units = data.optJSONArray("controlUnits");
        for (int i = 0; i < units.length(); i++) {
            JSONObject u = units.optJSONObject(i);
            if (u.optString("parent").equals(parentId)) {
                ControlUnitInfo info = new ControlUnitInfo();
                info.controlUnitID = u.optString("id");
                all.add(info);
            }
        }
        list.addAll(page(all, numPerPage, curPage));
        return true;
    }

    public synchronized boolean getCameraListFromCtrlUnit(String addr, String session, String ctrlUnitId,
                                                          int numPerPage, int curPage, List<CameraInfo> list) {
        if (!sessions.contains(session)) {
            return fail(ERR_SESSION);
        }
        List<CameraInfo> all = new ArrayList<CameraInfo>();
        JSONArray cameras = data.optJSONArray("cameras");
        for (int i = 0; i < cameras.length(); i++) {
            JSONObject c = cameras.optJSONObject(i);
            if (c.optString("controlUnit").equals(ctrlUnitId)) {
                CameraInfo info = new CameraInfo();
                info.name = c.optString("name");
                info.deviceID = c.optString("device");
                all.add(info);
            }
        }
        list.addAll(page(all, numPerPage, curPage));
        return true;
    }

    public synchronized boolean getCameraInfoEx(String addr, String session, String cameraId, CameraInfoEx info) {
        if (!sessions.contains(session)) {
            return fail(ERR_SESSION);
        }
        JSONObject c = find("cameras", cameraId);
        if (c == null) {
            return fail(ERR_NOT_FOUND);
        }
        info.deviceId = c.optString("device");
        info.deviceNetId = c.optInt("deviceNetId");
        info.cascadeFlag = c.optInt("cascadeFlag");
        JSONArray pos = c.optJSONArray("recordPos");
        info.recordPos = null;
        if (pos != null) {
            info.recordPos = new ArrayList<Integer>();
            for (int i = 0; i < pos.length(); i++) {
                info.recordPos.add(pos.optInt(i));
            }
        }
        return true;
    }

    public synchronized boolean getDeviceInfo(String addr, String session, String deviceId, DeviceInfo info) {
        if (!sessions.contains(session)) {
            return fail(ERR_SESSION);
        }
        JSONObject d = find("devices", deviceId);
        if (d == null) {
            return fail(ERR_NOT_FOUND);
        }
        info.setLoginName(d.optString("loginName"));
        info.setLoginPsw(d.optString("loginPsw"));
        return true;
    }

    /**
     * The recordings of a camera on one storage medium, of the listed types, that overlap [start, end].
     * A recording whose "to" is empty is still running (up to now).
     */
    public synchronized boolean queryCameraRecord(String magHead, String session, String cameraId, String recordType,
                                                  String medium, ABS_TIME start, ABS_TIME end, RecordInfo info) {
        if (!sessions.contains(session)) {
            return fail(ERR_SESSION);
        }
        List<String> types = Arrays.asList(recordType.split(","));
        long from = start.toMillis(), to = end.toMillis();
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat out = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        out.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONArray records = data.optJSONArray("records");
        List<String> found = new ArrayList<String>();
        try {
            for (int i = 0; i < records.length(); i++) {
                JSONObject r = records.optJSONObject(i);
                if (!r.optString("camera").equals(cameraId) || !r.optString("medium").equals(medium)
                        || !types.contains(r.optString("type"))) {
                    continue;
                }
                long b = Math.max(from, in.parse(r.optString("from")).getTime());
                String toText = r.optString("to");
                long e = Math.min(to, toText.isEmpty() ? System.currentTimeMillis() : in.parse(toText).getTime());
                if (b < e) {
                    found.add(out.format(b) + "-" + out.format(e));
                }
            }
        } catch (java.text.ParseException e) {
            throw new IllegalStateException("bad time in platform data file", e);
        }
        if (found.isEmpty()) {
            return fail(ERR_NO_RECORD);
        }
        JSONObject storage = data.optJSONObject("storage");
        info.recSegmentList.addAll(found);
        info.segmentListPlayUrl = "pcnvr://pcnvrAddr=" + storage.optString("addr") + "&pcnvrPort="
                + storage.optInt("port") + "&cameraId=" + cameraId + "&recordPos=" + medium;
        return true;
    }

    public synchronized int getLastErrorCode() {
        return lastError;
    }

    /** a one-time play token of a logged-in session; null for an unknown session */
    public synchronized String getPlayToken(String session) {
        if (!sessions.contains(session)) {
            fail(ERR_SESSION);
            return null;
        }
        return UUID.randomUUID().toString().replace("-", "");
    }

    public int isNewMagVersion() {
        return data.optInt("magVersion");
    }

    private boolean fail(int code) {
        lastError = code;
        return false;
    }

    private JSONObject find(String table, String id) {
        JSONArray rows = data.optJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.optJSONObject(i).optString("id").equals(id)) {
                return rows.optJSONObject(i);
            }
        }
        return null;
    }

    private static <T> List<T> page(List<T> all, int numPerPage, int curPage) {
        int from = Math.min(all.size(), Math.max(0, (curPage - 1) * numPerPage));
        return all.subList(from, Math.min(all.size(), from + numPerPage));
    }
}
