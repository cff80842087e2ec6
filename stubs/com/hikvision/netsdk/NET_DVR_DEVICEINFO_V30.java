// Stand-in for the closed device SDK (com.hikvision.netsdk): the device description a login fills (nothing of it is read).
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
}
