// Stand-in for the closed platform RTSP client (com.hik.mcrsdk.rtsp): the stream and message listener.
package com.hik.mcrsdk.rtsp;

public interface RtspClientCallback {
    /** dataType 1: stream header, 2: video */
    void onDataCallBack(int handle, int dataType, byte[] buf, int len, int timestamp, int packetNo, int useId);

    /** msgType 256: playback finished */
    void onMessageCallBack(int handle, int msgType, int receiver, int msgData, int useId);
}
