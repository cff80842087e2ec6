// Stand-in for the closed device SDK (com.hikvision.netsdk): one recording file found.
package com.hikvision.netsdk;

public class NET_DVR_FINDDATA_V30 {
    public String sFileName;
    public byte byFileType, byLocked;
    public int dwFileSize;
    public byte[] byRes = new byte[0];
    public String sCardNum = "";
    public NET_DVR_TIME struStartTime = new NET_DVR_TIME();
    public NET_DVR_TIME struStopTime = new NET_DVR_TIME();
}
