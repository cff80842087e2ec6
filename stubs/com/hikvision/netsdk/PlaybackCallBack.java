// Stand-in for the closed device SDK (com.hikvision.netsdk): the playback stream listener.
package com.hikvision.netsdk;

public interface PlaybackCallBack {
    /** dataType 1: stream header, 2: stream data */
    void fPlayDataCallBack(int playViewNo, int dataType, byte[] buf, int size);
}
