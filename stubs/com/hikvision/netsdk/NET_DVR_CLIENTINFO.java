// Stand-in for the closed device SDK (com.hikvision.netsdk): what a live view asks for.
package com.hikvision.netsdk;

public class NET_DVR_CLIENTINFO {
    public int lChannel;
    /** the stream type in the top bit */
    public int lLinkMode;
    public String sMultiCastIP;
}
