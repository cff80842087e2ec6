// Stand-in for the closed device SDK (com.hikvision.netsdk): what a recording search asks for.
package com.hikvision.netsdk;

public class NET_DVR_FILECOND {
    public int dwFileType, lChannel, dwIsLocked, dwUseCardNo;
    public NET_DVR_TIME struStartTime = new NET_DVR_TIME();
    public NET_DVR_TIME struStopTime = new NET_DVR_TIME();
}
