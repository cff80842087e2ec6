// Stand-in for the closed device SDK (com.hikvision.netsdk): a point in time, month 1-based.
package com.hikvision.netsdk;

public class NET_DVR_TIME {
    public int dwYear, dwMonth, dwDay, dwHour, dwMinute, dwSecond;

    public String ToString() {
        return String.format("%04d-%02d-%02d %02d:%02d:%02d", dwYear, dwMonth, dwDay, dwHour, dwMinute, dwSecond);
    }
}
