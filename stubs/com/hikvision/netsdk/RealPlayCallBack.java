// Stand-in for the closed device SDK (com.hikvision.netsdk): the live stream listener.
package com.hikvision.netsdk;

public interface RealPlayCallBack {
    /** dataType 1: stream header, 2: stream data */
    void fRealDataCallBack(int playViewNo, int dataType, byte[] buf, int size);
}
